package unnamed;

public abstract class EmptyArrays {
    /**
     * A zero-length array has no elements to change, so one instance can be shared.
     */
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * 'Empty' also includes 'null'.
     *
     * @param array to check
     * @return whether the argument is 'empty'
     */
    static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
