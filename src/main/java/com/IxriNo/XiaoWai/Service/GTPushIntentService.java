package com.IxriNo.XiaoWai.Service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的回调
 */
public class GTPushIntentService extends GTIntentService {


    /**
     * 接收服务 pid 的回调函数<br>
     *
     * @param context  上下文
     * @param pid      pid
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 此方法用于接收和处理透传消息
     *
     * @param context 上下文
     * @param gtMsg   消息对象
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtMsg) {
        // Only the task and message ids are used below. Feedback is sent before the payload check,
        // so it goes out even when the payload is null.
        String appId = gtMsg.getAppId();
        String taskId = gtMsg.getTaskId();
        String messageId = gtMsg.getMessageId();
        byte[] payload = gtMsg.getPayload();
        String pkg = gtMsg.getPkgName();
        String cid = gtMsg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
        }
    }

    /**
     * 此方法用于接收 cid
     *
     * @param context 上下文
     * @param clientId cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
    }

    /**
     * cid 在线离线通知处理
     *
     * @param context 上下文
     * @param online  true 上线, false 离线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 各种事件处理回执, 用于反馈指令执行的结果
     *
     * @param context 上下文
     * @param cmdMessage cmdMessage
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();
        // Each action code is paired with the subtype it is cast to. A message whose class differs
        // throws ClassCastException, and other codes are ignored.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            logCommandResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * 通知栏消息到达的回调
     * @param context 上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    /**
     * 通知栏消息被点击的回调
     * @param context 上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }

    /**
     * 输出指令执行结果的日志
     *
     * @param cmdMessage 指令
     */
    private void logCommandResult(FeedbackCmdMessage cmdMessage) {
        String appId = cmdMessage.getAppId();
        String taskId = cmdMessage.getTaskId();
        String actionId = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimestamp();
        String cid = cmdMessage.getClientId();
    }

    /**
     * 处理绑定别名的指令结果
     *
     * @param cmdMessage 指令
     */
    private void handleBindAliasResult(BindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // parseInt throws NumberFormatException when code is null or not a plain integer.
        int retCode = Integer.parseInt(code);
    }

    /**
     * 处理解绑别名的指令结果
     *
     * @param cmdMessage 指令
     */
    private void handleUnbindAliasResult(UnBindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();
    }

    /**
     * 处理设置标签的指令结果
     *
     * @param cmdMessage 指令
     */
    private void handleSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Same rule as the bind result: code must parse as an integer.
        int retCode = Integer.parseInt(code);
    }

}
