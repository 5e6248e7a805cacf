// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo), which Maven Central does not serve:
// the answer of a request, its body in the public field result.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
