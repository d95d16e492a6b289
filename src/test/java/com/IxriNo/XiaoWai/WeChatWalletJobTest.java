/*
 * Exercises the Me page and the wallet under Robolectric: each test signs in, opens the home
 * activity on its Me tab, and drives the profile, status, font and money screens through taps,
 * typed text and the on-screen number pad. Results are checked on screen and in WeChatStore, where
 * the edits are kept. Two helpers tap pad keys in order and read one text from a wallet row found
 * by its label. Camera and storage permissions are granted before every test, so the photo steps
 * never stop at a prompt.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MineQrCodeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.PersonalInformationActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.mitenia.medialib.MultiSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.prefs.AppConfig.WeChatStore;

/** The WeChat Me page (profile, QR card, status, chat font) and the wallet behind it. */
public class WeChatWalletJobTest extends JobTest {

    /** The WeChat home on its Me tab. */
    private void me() {
        // The home activity is opened by intent rather than through the hub, and the 1000 ms wait
        // lets the Me tab load before the first tap.
        host.start(new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        host.tap("我").waitFor(1000);
    }

    @Before
    public void grantCameraAndStorage() {
        // Granted on the application's shadow before each test, so the camera and picture flows
        // run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void meEditsNameAvatarIdPatAndQrCard() {
        loggedIn("13900011101");
        me();
        // A fresh account shows a generated id starting with wxid_ before any edit.
        assertTrue(host.text("tv_wc_no").startsWith("微信号:wxid_"));

        // The header is found by the stored nickname. On the profile, ll_icon is tapped twice
        // before the 拍照 choice, and the camera page then takes and uses the photo.
        host.tap(WeChatStore.getNickname()).tap("ll_icon").tap("ll_icon").tap("拍照").waitFor(500);
        host.tap("img_camera").tap("tv_use_photo_hint");
        host.type("edt_wechat_name", "阿明").type("edt_wechat_pat", "拍了拍我的头").type("edt_wechat_number", "wxid_aming");
        host.tap("tv_save");
        host.current(PersonalInformationActivity.class);
        assertEquals("阿明 拍了拍我的头 wxid_aming", host.text("tv_wechat_name") + " " + host.text("tv_wechat_pat") + " " + host.text("tv_wechat_number"));
        // The taken photo is saved as a file, and its path is kept in the store.
        assertTrue(new File(WeChatStore.getImage()).isFile());

        host.tap("ll_card");
        host.current(MineQrCodeActivity.class);
        assertEquals("阿明", host.text("tv_name"));
        host.type("edt_address", "上海 浦东").tap("img_sex").tap("img_qr_code");
        ((MultiSelectorActivity) host.current()).onImageSelected(picture("qr.png", 60, 60, Color.BLUE).getPath());
        host.tap("btn_commit").tap("tv_confirm");
        assertTrue(new File(WeChatStore.getQrImage()).isFile());
        host.tap("img_left").back();
        assertEquals("上海 浦东", WeChatStore.getWechatAddress());
        // After one tap on img_sex, the stored sex flag reads false.
        assertEquals(false, WeChatStore.isWechatSex());

        assertEquals("阿明", host.text("tv_name"));
        // Back on Me, the header shows the new name and the new id after 微信号:.
        assertEquals("微信号:wxid_aming", host.text("tv_wc_no"));
    }

    @Test
    public void meSetsAStatusAndTheChatFontSize() {
        loggedIn("13900011102");
        me();
        // img_state_btn opens the status choices; ll_item_menu3 sets a status with a text and a
        // location.
        host.tap("img_state_btn").tap("ll_item_menu3");
        host.type("edt_mine_state_content", "在海边").tap("ll_mine_state_location");
        host.type("edt_text", "三亚").tap("tv_confirm").tap("tv_finish");
        assertEquals("在海边 三亚 1个朋友也在哈哈哈", host.text("tv_state_content") + " " + host.text("tv_state_location") + " " + host.text("tv_friends_state"));
        // Ended from the bottom menu, the status goes with its friends line.
        host.tap("rl_state");
        // The bottom menu must offer both setting and ending a status.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("设置状态", "结束状态")) && !host.texts().contains("rl_root"));
        // The 结束状态 label must fit on a single line.
        assertEquals(1, ((TextView) host.find("结束状态")).getLineCount());
        host.tap("结束状态");
        // The Me page is reached as cl_0's parent so that its status views can be checked.
        View page = (View) host.find("cl_0").getParent();
        assertTrue(!page.findViewById(R.id.rl_state).isShown() && !page.findViewById(R.id.tv_friends_state).isShown());

        // The fifth grade of the slider is size 20.
        host.tap("cl_settings");
        View slider = host.find("font_resize_view");
        float density = slider.getResources().getDisplayMetrics().density;
        // The track is inset 24 dp at each end and split into 7 equal steps, giving grades 0–7,
        // and grade 4 is the fifth. For a 400 px wide view at density 1, x = 24 + 4 × 352 / 7 ≈
        // 225 px.
        float x = 24 * density + 4 * (slider.getWidth() - 48 * density) / 7;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 100 ms apart, make a tap on that grade.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        host.tap("tv_finish");

        Friend2 friend = Friend2.create("", "小明", true);
        ChatItem chat = ChatItem.FriendChat.newFriendChat(false, "", (short) 0, friend.recordId);
        chat.setTimeStampId(Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
        host.start(new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chat_id", chat.chatId)).waitFor(500);
        host.type("edt_input", "你好").tap("tv_send").waitFor(500);
        TextView said = (TextView) host.find("你好");
        // The sent bubble's text size must equal 20 sp converted to pixels, within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, said.getResources().getDisplayMetrics()), said.getTextSize(), 0.01);
    }

    /** Taps these keys of the number pad on the screen, one by one. */
    private Host keys(String... keys) {
        // Returns host so that further taps can chain after the keys.
        for (String key : keys) host.tap(key);
        return host;
    }

    /** A text of the wallet's row with this name. */
    private String walletRow(String name, int id) {
        // The label and the wanted text share a parent, so the text is looked up by id from the
        // label's parent.
        return ((TextView) ((View) host.find(name).getParent()).findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletTopsUpAndWithdrawsChangeAndListsIt() {
        loggedIn("13900011201");
        me();
        host.tap("cl_pay");
        // A new wallet starts at ¥0.00.
        assertEquals("¥0.00", host.text("tv_wallet_money"));
        host.tap("ll_wallet").tap("零钱");
        host.tap("tv_save");
        // Keys 1, 0, 0 then 完成 on the pad top up 100, shown as 100.00.
        keys("1", "0", "0", "完成");
        assertEquals("100.00", host.text("tv_money"));

        // 30 yuan to a card: the service fee is 0.10, and both leave the change.
        host.tap("tv_withdraw").waitFor(1500);
        host.tap("edt_input");
        keys("3", "0").tap("tv_bank").tap("ll_choose_back").tap("中国建设银行").tap("ll_bank_num");
        keys("8", "8", "8", "8", "完成").tap("tv_draw");
        // Before the password, the 30 withdrawal shows a fee of 0.10. The result page shows the
        // fee as ￥0.1 and the card as bank plus its last four digits, and 100.00 − 30.00 − 0.10
        // leaves 69.90.
        assertEquals("￥30.00 ￥0.10", host.text("tv_money_pass") + " " + host.text("tv_service_charge"));
        keys("1", "2", "3", "4", "5", "6");
        assertEquals("￥30.00 中国建设银行(8888) ￥0.1", host.text("tv_money") + " " + host.text("tv_bank_info") + " " + host.text("tv_fee"));
        host.tap("tv_finish");
        assertEquals("69.90", host.text("tv_money"));

        host.tap("零钱明细  ");
        // The change detail lists the top-up with its signed amount and the balance after it.
        assertTrue(host.texts().containsAll(Arrays.asList("充值", "+100.00", "余额 100.00")));
        host.back().back();
        assertEquals("￥69.90", walletRow("零钱", R.id.tv_1));
        host.back();
        // The wallet row uses the full-width ￥ and the Me page the narrow ¥, so each assertion
        // matches its own screen's sign.
        assertEquals("¥69.90", host.text("tv_wallet_money"));
    }

    @Test
    public void theInterestAccountTakesItsBalanceRateEarningsAndDetailRows() {
        loggedIn("13900011202");
        me();
        host.tap("cl_pay").tap("ll_wallet").tap("零钱通");
        host.tap("tv_money");
        keys(".", "完成");
        // A lone decimal point is refused with a toast, and the field is then cleared before the
        // real amount is entered.
        assertEquals("请输入金额", toast());
        host.type("edt_save_money", "");
        keys("5", "0", "0", "完成").tap("tv_annual_rate");
        keys("2", ".", "5", "完成").tap("tv_earnings");
        keys("1", "2", ".", "3", "4", "5", "完成").tap("tv_earnings_title");
        keys("0", ".", "3", "5", "完成").tap("tv_annual_rate_title");
        host.type("edt_text", "七日年化").tap("tv_confirm");
        // Each value keeps the form it is shown in: 500 without decimals, the rate with %, 12.345
        // shown as ￥12.34, and the earnings title prefixed with 昨日.
        assertEquals("500 2.5% ￥12.34 昨日￥0.35 七日年化", String.join(" ", host.text("tv_money"), host.text("tv_annual_rate"),
                host.text("tv_earnings"), host.text("tv_earnings_title"), host.text("tv_annual_rate_title")));

        host.tap("tv_account").tap("零钱通明细");
        ((Spinner) host.find("sp_through_detail_create_type")).setSelection(2);
        // With the spinner's third kind chosen, tv_send1 confirms the time wheel at its preset.
        // The typed 1.5 and 501.5 then appear as +1.50 and 余额 501.50 under a header for the
        // current month.
        host.settle().tap("ll_choose_time").tap("tv_send1");
        host.type("edt_money", "1.5").type("edt_balance", "501.5").tap("tv_create");
        assertTrue(host.texts().containsAll(Arrays.asList("收益入账", "+1.50", "余额 501.50", "¥1.50", "¥0.00", new SimpleDateFormat("yyyy年M月").format(System.currentTimeMillis()))));
        host.back().back();
        // Back on the wallet, the 零钱通 row shows the typed balance and the rate.
        assertEquals("￥500 收益率 2.5%", walletRow("零钱通", R.id.tv_1) + " " + walletRow("零钱通", R.id.tv_4));
    }
}
