/*
 * Stand-in for the GeTui push SDK's FeedbackCmdMessage (com.igexin.sdk.message): the result of a
 * receipt sent for a message.
 */
package com.igexin.sdk.message;

/**
 * Holds a receipt result's six values, set once in the constructor, under action code 10006.
 */
public class FeedbackCmdMessage extends GTCmdMessage {

    private final String appId;
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timestamp;
    private final String clientId;

    public FeedbackCmdMessage(String appId, String taskId, String actionId, String result,
                              long timestamp, String clientId) {
        super(10006);
        this.appId = appId;
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timestamp = timestamp;
        this.clientId = clientId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getClientId() {
        return clientId;
    }
}
