package com.bramenia.android.common.data;

/** Marks data classes whose names and fields must survive obfuscation (they are (de)serialized). */
public interface UnProguard {
}
