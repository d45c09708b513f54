/*
 * WebFrogData record that also stores a schema URL under extra "schema".
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

public class WebFrogDataWithSchema extends WebFrogData {
    public WebFrogDataWithSchema(String webUrl, String schemaUrl, String... frogPageTypes) {
        super(webUrl, frogPageTypes);
        this.extra("schema", schemaUrl);
    }
}
