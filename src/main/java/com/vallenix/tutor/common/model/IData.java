package com.vallenix.tutor.common.model;

/**
 * Marks a data class of the tutor model.
 */
public interface IData extends java.io.Serializable {
}
