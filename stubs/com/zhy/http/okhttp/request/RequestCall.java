// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall), which Maven Central does not serve:
// runs a GET over OkHttp 3 on OkHttp's threads and answers the callback on the main looper. The URL first
// goes through CommLinUtils.gateway, which points the code's gateway host at the "gateway" setting.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.talretix.onehourparents.utils.CommLinUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final List<String[]> params;
    /**
     * The id handed to every callback is always 0 in this stub, whereas okhttputils passes the id
     * that was set on the request builder with id(int).
     */
    private final int id = 0;

    public RequestCall(String url, List<String[]> params) {
        this.url = url;
        this.params = params;
    }

    public <T> void execute(final Callback<T> callback) {
        HttpUrl parsed = HttpUrl.parse(CommLinUtils.gateway(url));
        if (parsed == null) {
            final Exception e = new IllegalArgumentException("bad url: " + url);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (String[] p : params) {
            builder.addQueryParameter(p[0], p[1]);
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private void fail(final Callback<?> callback, final Call call, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
