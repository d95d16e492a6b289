/*
 * Stand-in for the GeTui push SDK's GTTransmitMessage (com.igexin.sdk.message): a pass-through
 * message and its payload.
 */
package com.igexin.sdk.message;

/**
 * Holds a pass-through message's ids, payload bytes and package name, set once; getPayload returns
 * the stored array.
 */
public class GTTransmitMessage {

    private final String appId;
    private final String taskId;
    private final String messageId;
    private final byte[] payload;
    private final String pkgName;
    private final String clientId;

    public GTTransmitMessage(String appId, String taskId, String messageId, byte[] payload,
                             String pkgName, String clientId) {
        this.appId = appId;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
