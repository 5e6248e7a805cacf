// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback), which Maven Central does not serve:
// turns the OkHttp response into T (on OkHttp's thread); onResponse/onError run on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
