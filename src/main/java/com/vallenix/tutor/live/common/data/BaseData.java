package com.vallenix.tutor.live.common.data;

/**
 * The live-class code's name for the common data base class.
 */
public class BaseData extends com.vallenix.tutor.common.model.BaseData {
}
