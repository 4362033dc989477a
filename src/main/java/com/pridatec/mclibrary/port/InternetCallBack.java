package com.pridatec.mclibrary.port;

public interface InternetCallBack {
    void onGetting(Boolean falg, String response, int requestCode);
}
