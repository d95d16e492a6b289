package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay;

/**
 * Final and empty; only its package name is read, to mark the AliPay screens for the watermark.
 */
public final class AliPayWaterMarkTag {
}
