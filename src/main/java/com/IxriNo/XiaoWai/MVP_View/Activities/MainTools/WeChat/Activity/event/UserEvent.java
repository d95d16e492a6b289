/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.event;

public class UserEvent {
}
