/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.opensdk.openapi).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Declares two of the SDK interface's methods; handleIntent and isWXAppInstalled are absent.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
