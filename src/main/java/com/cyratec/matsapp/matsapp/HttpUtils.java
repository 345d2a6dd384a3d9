package com.cyratec.matsapp.matsapp;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one asynchronous HTTP client that the merchant screens use for their image lists.
 */
public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void getByUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }
}
