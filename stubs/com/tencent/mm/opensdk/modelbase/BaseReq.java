/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.opensdk.modelbase): a request to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here; the SDK's BaseReq declares checkArgs, getType and fields.
 */
public abstract class BaseReq {
}
