package com.vallenix.tutor.live.common.interfaces;

/**
 * Marks a class whose members are read by name (JSON, JavaScript bridge) and so keep their names.
 */
public interface UnProguard {
}
