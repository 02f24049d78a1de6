// Stand-in for Fast Android Networking (com.androidnetworking, not served): answer as a parsed object.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
