/*
 * Receives a request's outcome: a code and message on failure, or the typed result on success.
 */
package com.bokecc.sdk.mobile.live.draw.request;

public interface RequestCallback<T> {
    void onFailure(int code, String message);
    void onSuccess(T result);
}
