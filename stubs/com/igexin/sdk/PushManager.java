/*
 * Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk). Push is not rebuilt here: there
 * is no push server to send a receipt to, so sendFeedbackMessage answers false.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
