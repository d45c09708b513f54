package com.vallenix.engine.client.http;

/**
 * One HTTP header line passed between the engine and the Java HTTP client.
 */
public class HttpHeader {

    private String name;
    private String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
