package com.zensazo.android.common.json;

/**
 * A data object that can write itself as JSON text.
 */
public interface IJsonable {
    String writeJson();
}
