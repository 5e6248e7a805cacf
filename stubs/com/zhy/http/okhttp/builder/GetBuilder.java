// Stand-in for okhttputils (com.zhy.http.okhttp.builder.GetBuilder), which Maven Central does not serve:
// collects the URL and query parameters of a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

public class GetBuilder {

    private String url;
    private final List<String[]> params = new ArrayList<String[]>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.add(new String[]{key, val});
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
