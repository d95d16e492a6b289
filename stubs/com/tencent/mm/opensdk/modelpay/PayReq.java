/*
 * Stand-in for the WeChat SDK's PayReq (com.tencent.mm.opensdk.modelpay): the fields of a payment
 * request. WeChat payment is not rebuilt here (see WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
