/*
 * Replacement for OkGo's PostRequest (com.lzy.okgo.request), which no registry here serves.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).post(generateRequestBody());
    }
}
