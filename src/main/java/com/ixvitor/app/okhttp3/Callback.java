/*
 * Listener contract: success and failure both receive a T, plus a completion signal.
 */
package com.ixvitor.app.okhttp3;

public interface Callback<T> {
     void onSuccess(T success);
     void onFailure(T failure);
     void onComplete();
}
