/*
 * Stand-in for the GeTui push SDK's GTNotificationMessage (com.igexin.sdk.message): a notification
 * shown by the push service. The receiver reads nothing from it.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
