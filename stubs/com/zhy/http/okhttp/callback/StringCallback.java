package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Response;

import java.io.IOException;

/** Stand-in for okhttputils' StringCallback: the response body as a String. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
