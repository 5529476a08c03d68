/*
 * A request's outcome: the response text on success, or a bare failure.
 */
package com.cyratro.sdk.request;

public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure();
}
