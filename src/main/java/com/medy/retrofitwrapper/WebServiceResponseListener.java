/*
 * Receives one finished request; WebRequestHelper always calls it on the main thread.
 */
package com.medy.retrofitwrapper;

public interface WebServiceResponseListener {
    void onWebRequestResponse(WebRequest webRequest);
}
