/*
 * Callback contract reporting a request's success flag, response text and request code.
 */
package com.pridatec.mclibrary.port;

public interface InternetCallBack {
    void onGetting(Boolean isSuccess, String response, int requestCode);
}
