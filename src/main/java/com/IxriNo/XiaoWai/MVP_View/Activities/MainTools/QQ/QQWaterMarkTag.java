package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.QQ;

/**
 * A final class with no members, so it cannot be subclassed.
 */
public final class QQWaterMarkTag {
}
