// Stand-in for Fast Android Networking (com.androidnetworking, not served): a GET request that
// runs on the served OkHttp 3 client and answers its listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final GetRequestBuilder builder;

    private ANRequest(GetRequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl url = HttpUrl.parse(builder.url);
        if (url == null) {
            main.post(() -> listener.onError(new ANError("Bad url: " + builder.url)));
            return;
        }
        Request request = new Request.Builder().url(url).tag(builder.tag)
                .header("User-Agent", builder.userAgent).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> listener.onResponse(body));
                    } else {
                        // A failed status gives only the message "HTTP <code>" here, while the
                        // library's ANError also carries the status code and the error body.
                        main.post(() -> listener.onError(new ANError("HTTP " + response.code())));
                    }
                } catch (IOException e) {
                    main.post(() -> listener.onError(new ANError(e.toString())));
                } finally {
                    response.close();
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;
        private String userAgent = "okhttp";

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * The priority is dropped, so requests run in OkHttp's order, while the library queues
         * them by priority.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
