/*
 * Covers parts that no user flow reaches. The push services are fed the calls the push SDK would
 * make. The float-window service's view is found through the shadow window manager, dragged and
 * then removed. Screens, a dialog and fragments that the app never opens are started one by one.
 * declared checks that each service has a manifest entry.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.DevelopingActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.InviteFriendActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipRenewActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AllToolsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.AddCaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.AddConnectionCardActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.AddProductActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardCaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardProductFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments.ConnectionTagsFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.ProductDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.ChangeHeadImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.ClearVideoWatermarkActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.QQ.QQFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadActivity11;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SetBackgroundActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.TemplateActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.RedPackageGroupDialog;
import com.IxriNo.XiaoWai.MVP_View.Fragments.BusinessCardFragment;
import com.IxriNo.XiaoWai.MVP_View.Fragments.ConnectionFragment;
import com.IxriNo.XiaoWai.MVP_View.Fragments.MessageFragment;
import com.IxriNo.XiaoWai.Service.GTPushIntentService;
import com.IxriNo.XiaoWai.Service.GTPushProxyService;
import com.IxriNo.XiaoWai.Service.WeChatService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import json.EmptyValue;

/** The push and float-window services, and the screens that nothing in the app opens, started directly. */
public class RemainingJobTest extends JobTest {

    /**
     * The test application, used for every lookup in this class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private boolean declared(Class<?> service) {
        // A service resolves only if the manifest declares it for this package.
        return app.getPackageManager().resolveService(new Intent(app, service), 0) != null;
    }

    @Test
    public void pushIntentServiceTakesAMessageAndTheCommandResults() {
        assertTrue(declared(GTPushProxyService.class));
        assertTrue(declared(GTPushIntentService.class));
        // Starting the proxy service checks only that its create and start run without throwing.
        Robolectric.buildService(GTPushProxyService.class).create().startCommand(0, 1);

        // The push SDK's part: it starts the app's intent service and hands it what arrives, a
        // pass-through message (with and without payload) and the results of its commands.
        GTPushIntentService service = Robolectric.buildService(GTPushIntentService.class).create().get();
        // These calls only have to run without throwing; nothing is asserted after them.
        service.onReceiveServicePid(service, 1234);
        service.onReceiveClientId(service, "cid-1");
        service.onReceiveOnlineState(service, true);
        // This message carries a JSON payload; the next one has null in its place.
        service.onReceiveMessageData(service, new GTTransmitMessage("app-1", "task-1", "msg-1",
                "{\"title\":\"新消息\"}".getBytes(StandardCharsets.UTF_8), app.getPackageName(), "cid-1"));
        service.onReceiveMessageData(service, new GTTransmitMessage("app-1", "task-2", "msg-2", null,
                app.getPackageName(), "cid-1"));
        // Each command result is read as the kind its action code names; other codes are let be.
        service.onReceiveCommandResult(service, new SetTagCmdMessage("sn-1", "0"));
        service.onReceiveCommandResult(service, new BindAliasCmdMessage("sn-2", "0"));
        // Carries a non-zero result code where the two before carry 0.
        service.onReceiveCommandResult(service, new UnBindAliasCmdMessage("sn-3", "30005"));
        service.onReceiveCommandResult(service, new FeedbackCmdMessage("app-1", "task-1", "90001", "200",
                System.currentTimeMillis(), "cid-1"));
        service.onReceiveCommandResult(service, new GTCmdMessage(10012));
    }

    @Test
    public void weChatServiceShowsAFloatWindowThatDragsAndGoesWhenStopped() {
        assertTrue(declared(WeChatService.class));
        ServiceController<WeChatService> controller = Robolectric.buildService(WeChatService.class,
                new Intent(app, WeChatService.class)).create().startCommand(0, 1);
        WindowManager windowManager = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Exactly one view was added to the window manager: the float window.
        assertEquals(1, views.size());
        View floatView = views.get(0);
        assertTrue(floatView.isAttachedToWindow());

        long now = SystemClock.uptimeMillis();
        // A press at (100,100) followed by moves to (115,130) and (120,120), all sharing one down
        // time.
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 115, 130, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 120, 120, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();
        // The expected 20 and 20 equal the pointer's net travel from the press, 100 to 120 on each
        // axis, with the detour through y 130 cancelling out.
        assertEquals(20, params.x);
        assertEquals(20, params.y);

        controller.destroy();
        // Destroying the service takes the view off the window.
        assertFalse(floatView.isAttachedToWindow());
    }

    @Test
    public void screensNothingOpensOpenWhenStartedDirectly() {
        // AllToolsActivity comes last, so the text checks after the loop read its screen, which is
        // then on top.
        List<Class<? extends Activity>> screens = Arrays.asList(VipRenewActivity.class,
                ChangeHeadImageActivity.class, ClearVideoWatermarkActivity.class, QQFragmentsActivity.class,
                DevelopingActivity.class, InviteFriendActivity.class, SetBackgroundActivity.class,
                TemplateActivity.class, AddCaseActivity.class, AddConnectionCardActivity.class,
                AddProductActivity.class, ProductDetailActivity.class, AllToolsActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Intent intent = new Intent(app, screen);
            // A screen missing from the manifest fails here, by name, rather than when it is
            // started.
            assertNotNull(screen.getSimpleName() + " in the manifest", app.getPackageManager().resolveActivity(intent, 0));
            host.start(intent).waitFor(300);
            // Checks each start reached the screen itself rather than some other screen.
            host.current(screen);
        }
        assertTrue(host.texts().contains("全部工具"));
        assertTrue(host.texts().toString(), host.texts().contains("微信零钱"));
        host.close();
        // The older head swap screen asks for a photo as it opens.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, ReplaceHeadActivity11.class), 0));
        host.start(new Intent(app, ReplaceHeadActivity11.class)).waitFor(300);
        // The older head swap screen is not checked itself; only the picker on top of it is.
        host.current(PhotoSelectorActivity.class);
        host.close();

        // The amount and the bank arrive as extras, and the amount shows with a currency sign in
        // front.
        host.start(new Intent(app, ChangeDrawDetailActivity.class).putExtra("money", "12.50")
                .putExtra("bank", "招商银行(1234)")).waitFor(300);
        host.current(ChangeDrawDetailActivity.class);
        assertTrue(host.texts().contains("￥12.50"));
        assertTrue(host.texts().contains("招商银行(1234)"));

        // The group red packet, shown over a screen: the sender's name and the packet's words.
        EmptyValue members = new EmptyValue();
        Friend2 sender = Friend2.create("", "阿强", true);
        // The sender becomes the group's only member.
        members.add(sender.recordId);
        ChatItem group = ChatItem.GroupChat.newGroupChat(members, "阿强");
        // setProviderId ties the packet to the sender, from whom the dialog takes the name in its
        // title.
        Message2.RedPackageMessage packet = Message2.RedPackageMessage.create(group, Message2.MessageProvider.Opponent,
                888, false, "恭喜发财", "", "", 2).setProviderId(sender.recordId);
        // Shown over whatever screen is on top, here the draw detail screen.
        RedPackageGroupDialog dialog = new RedPackageGroupDialog(host.current()).setMessage(packet);
        dialog.show();
        // settle lets the dialog lay out before its texts are read.
        host.settle();
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().toString(), host.texts().contains("阿强的红包"));
        assertTrue(host.texts().contains("恭喜发财"));
        dialog.dismiss();
        host.close();

        // The fragments, each hosted in a plain activity.
        List<Fragment> fragments = Arrays.asList(new BusinessCardFragment(), new ConnectionFragment(),
                new MessageFragment(), new CardCaseFragment(), new CardProductFragment(),
                ConnectionTagsFragment.newInstance(1));
        for (Fragment fragment : fragments) {
            // Each fragment gets a fresh plain activity, set up all the way to resumed, and is
            // added alone under android.R.id.content.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow runs the transaction at once, so the fragment is resumed and has a view by
            // the next line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(fragment.getClass().getSimpleName(), fragment.isResumed() && fragment.getView() != null);
        }
        // Index 2 is the MessageFragment, whose first time label reads 12:44.
        TextView time = fragments.get(2).getView().findViewById(R.id.tv_time_0);
        assertEquals("12:44", time.getText().toString());
    }
}
