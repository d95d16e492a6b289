/*
 * Declares an empty final class with no fields or methods.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat;

public final class WeChatWaterMarkTag {
}
