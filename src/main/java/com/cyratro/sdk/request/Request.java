/*
 * Immutable holder of a request body string, set once at construction.
 */
package com.cyratro.sdk.request;

public class Request {
    private final String body;

    public Request(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
