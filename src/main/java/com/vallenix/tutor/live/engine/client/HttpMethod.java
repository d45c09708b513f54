package com.vallenix.tutor.live.engine.client;

/**
 * HTTP methods as the engine numbers them.
 */
public enum HttpMethod {
    GET(0, "GET"),
    POST(1, "POST");

    private final int value;
    private final String methodName;

    HttpMethod(int value, String methodName) {
        this.value = value;
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /** The method of that number; any number but GET's is a POST. */
    public static HttpMethod fromValue(int value) {
        return value == GET.value ? GET : POST;
    }

    public static String nameFromValue(int value) {
        return fromValue(value).methodName;
    }

    public static boolean isGet(int value) {
        return fromValue(value) == GET;
    }
}
