package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

/**
 * 抢答类型
 */
public enum BallotType {

    /** 单选 */
    SINGLE_CHOICE(1, "singleChoice"),
    /** 多选 */
    MULTI_CHOICE(2, "multiChoice");

    /**
     * value is the number carried in the messages, and name is the text form. findByInt and
     * findByString match against these, not against ordinal() or name().
     */
    private final int value;
    private final String name;

    private BallotType(final int value, final String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Find BallotType by int value
     *
     * @param value
     *            Int value
     * @return BallotType
     * @throws IllegalArgumentException
     *             illegal arguments
     */
    public static BallotType findByInt(final int value) throws IllegalArgumentException {
        // An unknown number throws IllegalArgumentException instead of returning null. Callers
        // parsing messages get that exception uncaught.
        for (BallotType type : BallotType.values()) {
            if (type.toInt() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid BallotType value: " + value);
    }

    /**
     * Find BallotType by String name
     *
     * @param name
     *            String name
     * @return BallotType
     * @throws IllegalArgumentException
     *             illegal arguments
     */
    public static BallotType findByString(final String name) throws IllegalArgumentException {
        for (BallotType type : BallotType.values()) {
            // Matches the wire name, case-sensitive, e.g. "multiChoice", not "MULTI_CHOICE". A
            // null name matches nothing and throws.
            if (type.toString().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid BallotType name: " + name);
    }

    /**
     * Returns the wire name, which findByString relies on. Do not switch to the constant name.
     */
    @Override
    public final String toString() {
        return name;
    }

    /**
     * Translate BallotType to int value
     *
     * @return int value
     */
    public final int toInt() {
        return value;
    }

}
