/*
 * An empty marker type: an instance carries no data, so only its class identifies the event.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.event;

public class GroupCreateSuccessEvent {
}
