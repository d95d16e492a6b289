/*
 * Replacement for OkGo's Request (com.lzy.okgo.request.base), which no registry here serves: a
 * request's url, headers and parameters; execute() sends it through OkGo's OkHttpClient and blocks
 * until the server answers.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

public abstract class Request<R extends Request<R>> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    /**
     * The library's constructor also adds OkGo's common headers and params and default
     * Accept-Language and User-Agent headers. None of these are added here.
     */
    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** The okhttp request for this url, without its headers. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public okhttp3.Response execute() throws IOException {
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute();
    }
}
