/*
 * Exception holding a Retrofit Response; a response with code 404 gives the message
 * statusCode=404, and the code and response stay readable.
 */
package com.zensazo.android.common.network.exception;

import retrofit2.Response;

public class HttpStatusException extends ApiException {

    private static final long serialVersionUID = 7290535153973877283L;

    private final Response response;

    public HttpStatusException(Response response) {
        super("statusCode=" + response.code());
        this.response = response;
    }

    public int getStatusCode() {
        return response.code();
    }

    public Response getResponse() {
        return response;
    }
}
