package com.vallenix.android.zebramath.lesson2.data;

/**
 * Chosen by ConfigDeserializer for "type" 2; nothing reads fields of its own.
 */
public class SectionItemConfig extends BaseConfig {
}
