// Stand-in for Fast Android Networking (com.androidnetworking, not served): the called members
// only. Requests run on the served OkHttp 3 client; answers are parsed with Gson.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
