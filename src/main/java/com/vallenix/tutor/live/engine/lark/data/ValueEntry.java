/*
 * Value-type entry holding one typed value, chosen by whichever setValue overload ran last, which
 * it writes into the proto next to a numeric value-type code.
 */
package com.vallenix.tutor.live.engine.lark.data;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

/**
 * Value相似数值型Entry.
 */
public class ValueEntry extends BaseEntry {
    /**
     * Null until a setValue call; it selects which of the five value fields below is serialised,
     * and the others are ignored.
     */
    private EntryValueType valueType;

    private int intValue;
    private long longValue;
    private double doubleValue;
    private boolean booleanValue;
    private String stringValue;

    public enum EntryValueType {
        INT(1),
        LONG(2),
        DOUBLE(3),
        BOOL(4),
        STRING(5);
        private int value;

        EntryValueType(int value) {
            this.value = value;
        }

        /**
         * Scans the constants linearly; a code with no match, such as 0 or 6, returns null rather
         * than a default.
         */
        public static EntryValueType fromValue(int value) {
            for (EntryValueType type : EntryValueType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public ValueEntry(String url, long timestamp,
                      Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_VALUE;
    }

    /**
     * Each overload overwrites the type, so setValue(3) then setValue("x") leaves a STRING entry;
     * the old int stays in its field but is not sent.
     */
    public void setValue(int value) {
        this.valueType = EntryValueType.INT;
        this.intValue = value;
    }

    public void setValue(long value) {
        this.valueType = EntryValueType.LONG;
        this.longValue = value;
    }

    public void setValue(double value) {
        this.valueType = EntryValueType.DOUBLE;
        this.doubleValue = value;
    }

    public void setValue(boolean value) {
        this.valueType = EntryValueType.BOOL;
        this.booleanValue = value;
    }

    public void setValue(String value) {
        this.valueType = EntryValueType.STRING;
        this.stringValue = value;
    }

    @Override
    public LarkProto.Entry toProto() {
        LarkProto.Entry.Builder builder = toBuilder();

        // With no value set, the proto carries neither a value type nor a value, only the base
        // fields.
        if (valueType != null) {
            // Writes the enum's own code (1 to 5), not its ordinal.
            builder.setValueType(valueType.value);
            switch (valueType) {
                case INT:
                    builder.setIntValue(intValue);
                    break;
                case LONG:
                    builder.setLongValue(longValue);
                    break;
                case DOUBLE:
                    builder.setDoubleValue(doubleValue);
                    break;
                case BOOL:
                    builder.setBooleanValue(booleanValue);
                    break;
                case STRING:
                    // setValue((String) null) is accepted but fails here, when the proto is built.
                    if (stringValue == null) {
                        throw new NullPointerException();
                    }
                    builder.setStringValue(stringValue);
                    break;
            }
        }
        return builder.build();
    }
}
