/*
 * Drives the Mine tab through the whole app against the server replacement. Each test logs in with
 * its own phone number, so server-side state such as balances and reset counts stays separate
 * between tests. A test opens the tab, scrolls with up, taps through the account screens and then
 * checks toasts, texts and the user store. header looks views up inside the tab's own fragment
 * because list rows reuse ids, tapLink fires the clickable span under a piece of text, and url
 * reads what a WebView was last asked to load. Server state set before login, such as a balance,
 * reset count or version, is what the app picks up on logging in.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.ContactCustomerServiceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.H5Activity;
import com.IxriNo.XiaoWai.MVP_View.Activities.H5XActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.AwardExplainActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.ExchangeVipActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.MineWalletActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.PromotionCodeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.SettingsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipAuthLogActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.WithdrawDepositActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.PayActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.MVP_View.Fragments.MineFragment;
import com.IxriNo.XiaoWai.MVP_View.FragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppConfig;
import storage.KeyValueStore;

/** The Mine tab (the main screen's account page) and the account screens it opens. */
public class MineJobTest extends JobTest {

    /** Logged in, on the Mine tab once the pager has slid to it. */
    private Host mine(String mobile) {
        // ll2 switches the main screen to the Mine tab; the 1000 ms wait lets the pager finish
        // sliding before anything on it is looked up.
        return loggedIn(mobile).tap("ll2").waitFor(1000);
    }

    /** The Mine tab's page. */
    private static View page() {
        // Takes the fragment through BaseFragment.getInstance, so lookups stay inside that page
        // and cannot reach views of other screens.
        return BaseFragment.getInstance(MineFragment.class).getView();
    }

    /** A view of the Mine tab's header (the list's rows reuse some of its ids). */
    private static <T extends View> T header(String id) {
        // Resolves the id by its name at run time, so tests can name ids as strings just as they
        // do with host.
        return page().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Swipes the Mine tab's page (its header, then the list under it) up this many times; 3 reach its end. */
    private Host up(int swipes) {
        // Every swipe goes to the viewPager. Callers choose the count by how far down the target
        // sits: 1 for the header's avatar and invite entries, 2 for the VIP, wallet and reset
        // entries, and 3 for settings and customer service.
        for (int i = 0; i < swipes; i++) host.swipe("viewPager", "up");
        return host;
    }

    /** Taps the link (a clickable span) on this text. */
    private Host tapLink(String text) {
        TextView view = (TextView) host.find(text);
        Spanned spanned = (Spanned) view.getText();
        // Only the first occurrence of the text is searched, and the first span over it is
        // clicked; with no span there, the array access throws.
        int at = spanned.toString().indexOf(text);
        spanned.getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(view);
        // settle lets the screen the span opens come up before the caller checks it.
        return host.settle();
    }

    private static String url(WebView view) {
        // Reports the last URL the view was asked to load, which is enough to tell which page a
        // link opened.
        return shadowOf(view).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ 1. profile

    @Test
    public void nicknameAndPickedAvatarAreSavedAndShownOnTheMineTab() throws IOException {
        // Written before login so the picker lists it once it is opened.
        picture("Camera/me.png", 200, 120, Color.BLUE);
        mine("13800000701");
        up(1).tap("img_icon").current(SettingsActivity.class);

        // tv_confirm here saves the nickname typed into the edit dialog.
        host.tap("rl_name").type("edt_text", "小王").tap("tv_confirm");
        assertEquals("修改昵称成功~", toast());
        assertEquals("小王", host.text("tv_nick_name"));

        // Picked (the system's dialog allows the storage), cropped, uploaded and saved.
        host.tap("rl_img").tap("tv_local").tap("recy_selector", 1).tap("text_bar_right");
        // This confirm, on the crop screen, starts the upload; the 1000 ms wait lets the answer
        // return before the toast is read.
        host.tap("tv_confirm").waitFor(1000).current(SettingsActivity.class);
        assertEquals("修改头像成功~", toast());
        // The cropped copy is kept on external storage under the picked picture's file name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/ExampleApp/cliped/me.png").exists());

        host.back().waitFor(1000).current(FragmentsActivity.class);
        assertEquals("小王", ((TextView) header("tv_name")).getText().toString());
        // The upload lands in a folder matched by \w+ and keeps its file name, so the saved head
        // image URL ends in /me.png; the first argument prints the actual value if the match
        // fails.
        assertTrue(AppConfig.UserStore.getHeadImage(), AppConfig.UserStore.getHeadImage().matches(server.baseUrl() + "/uploads/\\w+/me.png"));
    }

    @Test
    public void avatarShotWithTheCameraIsCroppedAndSaved() {
        mine("13800000702");
        // tv_photo opens the camera screen; the shot it returns goes through the same confirm and
        // upload as a picked picture.
        up(1).tap("img_icon").tap("rl_img").tap("tv_photo").waitFor(500);
        host.tap("img_camera").tap("tv_use_photo_hint").tap("tv_confirm").waitFor(1000);
        assertEquals("修改头像成功~", toast());

        host.back().waitFor(1000);
        assertTrue(AppConfig.UserStore.getHeadImage(), AppConfig.UserStore.getHeadImage().matches(server.baseUrl() + "/uploads/\\w+/\\d+\\.jpeg\\.jpeg"));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        mine("13800000703");
        // Three swipes reach the settings entry at the foot of the list.
        up(3).tap("个人设置").current(SettingsActivity.class);
        // The 108 dp dialog shows its question and both buttons.
        host.tap("tv_logout");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("退出登录", "确定退出当前账号吗？", "取消")));
        host.tap("确定");
        assertFalse(AppConfig.UserStore.isLoggedIn());
        // Confirming clears the user at once, and the app restarts at the splash, which moves on
        // to login after its delay; hence the 3000 ms wait.
        host.current(SplashActivity.class);
        host.waitFor(3000).current(LoginActivity.class);
    }

    // ------------------------------------------------------------------ 2. VIP

    @Test
    public void noPaymentTrialOrCodeMakesAVipSoTheWatermarksStay() {
        mine("13800000704");
        // tv_exchange in the header opens the VIP centre.
        up(2).tap("tv_exchange").current(VipCenterActivity.class);
        List<String> texts = host.texts();
        // The four types, a price and the trial button all show before any type is chosen.
        for (String shown : new String[]{"体验会员", "月度会员", "季度会员", "年度会员", "￥19.90", "立即免费试用"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The privileges, below the types.
        RecyclerView privileges = host.current().findViewById(R.id.recy_desc);
        // Counts the list's laid-out rows: 5 privileges, the first of them about removing the
        // watermark.
        assertEquals(5, privileges.getChildCount());
        assertEquals("去除官方水印特权", ((TextView) privileges.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The free trial is refused.
        host.tap("tv_pay_it").tap("tv_pay");
        // The first tap opens the payment sheet and the second asks the server for the trial,
        // which it refuses for a plain user.
        assertEquals("暂无免费试用资格", toast());

        // A paid type: Alipay answers unpaid.
        host.tap("月度会员");
        // Choosing the month type relabels the buy button with that type's price, 19.9.
        assertEquals("立即以19.9元开通", host.text("tv_pay_it"));
        host.tap("tv_pay_it");
        assertEquals("19.9元", host.text("tv_money"));
        // The default payment route comes back unpaid; the app stays on the VIP centre and shows a
        // failure toast.
        host.tap("tv_pay").waitFor(1000).current(VipCenterActivity.class);
        assertEquals("支付失败了~", toast());

        // WeChat: the order's page opens; nothing is paid.
        host.tap("ll_wechat").tap("tv_pay").waitFor(500);
        // The second route opens the server replacement's order page in a web screen; the test
        // fixes only the URL's prefix, up to the order number.
        assertTrue(url(host.current(H5XActivity.class).findViewById(R.id.webview)).startsWith(server.baseUrl() + "/pay/order?orderNo="));
        // Two backs: first off the web screen, then off the payment screen.
        host.back().current(PayActivity.class);
        host.back().current(VipCenterActivity.class);

        // A code is refused; the records are empty.
        host.tap("tv_use_code").current(ExchangeVipActivity.class);
        // The server replacement refuses the code, so the exchange screen stays open.
        host.type("edt_input", "VIP-2024-0001").tap("tv_exchange").waitFor(500).current(ExchangeVipActivity.class);
        assertEquals("授权码无效或已被使用", toast());
        host.tap("img_detail").waitFor(500);
        // img_detail opens the records of redeemed codes, which are empty because no code was
        // accepted.
        assertEquals(0, ((RecyclerView) host.current(VipAuthLogActivity.class).findViewById(R.id.recy_log)).getAdapter().getItemCount());

        // Three backs return through the records, exchange and VIP centre screens to the main
        // screen.
        host.back().back().back().waitFor(1000).current(FragmentsActivity.class);
        assertFalse(AppConfig.UserStore.isVip());
        // The expiry line in the header stays hidden for a user who is not VIP.
        assertEquals(View.GONE, header("tv_valid_date").getVisibility());
        host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoWeiActivity.class)).waitFor(1000);
        // The chat screen still adds its watermark view, found by its tag under the content root.
        assertNotNull(host.current().findViewById(android.R.id.content).findViewWithTag("YG_TECHNOLOGY_WATER_MARK"));
    }

    // ------------------------------------------------------------------ 3. device reset

    @Test
    public void withNoResetsLeftAResetIsBoughtUnpaidSoNoneIsMade() {
        mine("13800000705");
        // With no resets left, the reset entry offers a purchase; its unpaid result leaves the
        // count at 0.
        up(2).tap("重置设备").tap("购买").waitFor(1000).current(FragmentsActivity.class);
        assertEquals("支付失败了~", toast());
        assertEquals(0, AppConfig.UserStore.getDeviceResetCount());
    }

    @Test
    public void withAResetLeftTheDeviceIsReset() {
        // Set before login because the count reaches the user store on logging in, as the
        // assertion just below checks.
        server.setResetCount("13800000706", 1);
        mine("13800000706");
        assertEquals(1, AppConfig.UserStore.getDeviceResetCount());
        up(2).tap("重置设备").tap("重置").waitFor(1000);
        assertEquals("重置成功~", toast());
        // A successful reset uses up the one left, so 1 becomes 0.
        assertEquals(0, AppConfig.UserStore.getDeviceResetCount());
    }

    // ------------------------------------------------------------------ 4. referral

    @Test
    public void inviteLinkWalletAndAWithdrawalToANewBankCard() {
        // Set before login so that the wallet shows it.
        server.setBalance("13800000707", "120.50");
        mine("13800000707");
        up(1).tap("img_award_explain").current(AwardExplainActivity.class);
        // The explanation states the same 50 minimum that the withdrawal screen enforces in the
        // next test.
        assertTrue(String.join(" ", host.texts()).contains("满50元即可提现"));
        host.back();

        up(1).tap("tv_invite_friends").waitFor(500).current(PromotionCodeActivity.class);
        String link = host.text("edt_inviteLink");
        // The link is built on the server's address with an invite code; a new user has no invite
        // records.
        assertTrue(link, link.startsWith(server.baseUrl() + "/invite?code="));
        assertEquals(0, ((RecyclerView) host.find("recy_log")).getAdapter().getItemCount());
        host.tap("tv_copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // tv_copy puts exactly the shown link on the system clipboard.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.back();

        host.tap("ll_mine_wallet").waitFor(500).current(MineWalletActivity.class);
        assertEquals("120.50", host.text("tv_money"));
        host.tap("tv_withdraw_deposit").waitFor(500).current(WithdrawDepositActivity.class);
        // Adds a bank card as the withdrawal account.
        host.tap("ll_add_account").tap("银行卡");
        host.type("edt_bank_account", "6222020200112233445").type("edt_name", "王小明").type("edt_bank_num", "110101199001011234");
        host.tap("tv_finish").waitFor(500).current(WithdrawDepositActivity.class);
        // The card number shows only its first six and last four digits, and the name only its
        // first character.
        assertEquals("622202********3445", host.text("tv_content"));
        assertEquals("王**", host.text("tv_name"));

        // Starting from 120.50, withdrawing 60 leaves 60.50 available and 60.00 frozen, and the
        // newest record shows 60.00; on success the app returns to the wallet.
        host.type("edt_input", "60").tap("tv_withdraw_deposit").waitFor(500).current(MineWalletActivity.class);
        assertEquals("60.50", ((TextView) host.current().findViewById(R.id.tv_money)).getText().toString());
        assertEquals("60.00", host.text("tv_freeze"));
        RecyclerView records = host.current().findViewById(R.id.recyclerView);
        assertEquals("60.00", ((TextView) records.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void withdrawalToAnAlipayAccountNeedsAtLeastFiftyAndAtMostTheBalance() {
        server.setBalance("13800000708", "80.00");
        mine("13800000708");
        up(2).tap("ll_mine_wallet").waitFor(500).tap("tv_withdraw_deposit").waitFor(500);
        host.tap("ll_add_account").tap("支付宝");
        host.type("edt_alipay_account", "wang@example.com").type("edt_alipay_name", "王小明").tap("tv_finish").waitFor(500);
        // The new account is confirmed by a toast before the withdrawal screen shows it.
        assertEquals("操作成功", toast());
        host.waitFor(500).current(WithdrawDepositActivity.class);
        assertEquals("支付宝账户", host.text("tv_account"));

        // Three refusals, in the order the checks run: an empty amount, 49.99 below the 50
        // minimum, and 80.01 above the 80.00 balance.
        host.tap("tv_withdraw_deposit");
        assertEquals("请输入正确的提现金额", toast());
        host.type("edt_input", "49.99").tap("tv_withdraw_deposit");
        assertEquals("最低提现金额为50", toast());
        host.type("edt_input", "80.01").tap("tv_withdraw_deposit");
        assertEquals("不能超过可提现余额", toast());
        host.waitFor(500).current(WithdrawDepositActivity.class);
        // None of the refused withdrawals touched the balance.
        assertEquals("80.00", host.text("tv_balance"));
    }

    // ------------------------------------------------------------------ 5. service, agreements, cancel

    @Test
    public void customerServiceShowsItsImageAndCancellingRestartsLoggedOut() {
        mine("13800000709");
        // The 2000 ms wait gives the service image time to load into iv_pic.
        up(3).tap("联系客服").waitFor(2000);
        ImageView image = host.current(ContactCustomerServiceActivity.class).findViewById(R.id.iv_pic);
        assertNotNull(image.getDrawable());
        host.back();

        // Cancelling the account ends on the same restart path as logging out.
        host.tap("账号注销");
        assertTrue(host.texts().contains("是否确认注销当前用户，注销后现有会员资格将一并注销"));
        // The confirm button's text fits on one line at the dialog's width.
        assertEquals(1, ((TextView) host.find("确定")).getLineCount());
        host.tap("确定");
        assertFalse(AppConfig.UserStore.isLoggedIn());
        host.current(SplashActivity.class);
        host.waitFor(3000).current(LoginActivity.class);
    }

    @Test
    public void agreementAndPrivacyPagesOpen() {
        // Launched without the policy accepted, so the policy dialog with its links shows first.
        host.launch();
        tapLink("《隐私政策》");
        assertEquals("https://privacy.app.example", url(host.current(H5Activity.class).findViewById(R.id.webview)));
        host.back();
        tapLink("《用户协议》");
        assertEquals("https://agreement.app.example", url(host.current(H5Activity.class).findViewById(R.id.webview)));
        // Dismisses the policy dialog; mine then sets the policy flag and launches the app again.
        host.back().tap("取消");

        mine("13800000710");
        up(2).tap("用户协议");
        // The Mine tab's entries open their own pages in a different web screen from the policy
        // dialog's links.
        assertEquals("https://agreement.vendor.example", url(host.current(CookieWebViewActivity.class).findViewById(R.id.webview)));
        assertTrue(host.texts().contains("用户协议"));
        host.back();
        host.tap("隐私政策");
        assertEquals("https://privacy.vendor.example", url(host.current(CookieWebViewActivity.class).findViewById(R.id.webview)));
        host.back();

        host.tap("tv_exchange").current(VipCenterActivity.class);
        tapLink("《会员服务协议》");
        // The membership link on the VIP centre opens in the same web screen as the payment order.
        assertEquals("http://membership.example", url(host.current(H5XActivity.class).findViewById(R.id.webview)));
    }

    // ------------------------------------------------------------------ 6. update check

    @Test
    public void theUpdateIsOfferedOnlyWhenTheServersVersionIsNewer() {
        String apk = server.baseUrl() + "/files/xiaowai.apk";
        try {
            // Version 1 is not newer than the app's, so no dialog appears and the main screen is
            // the only window.
            server.setVersion(1, "1.0", "当前已是最新版本", apk);
            loggedIn("13800000711").waitFor(500).current(FragmentsActivity.class);
            assertEquals(1, host.windows().size());

            server.setVersion(2, "1.1", "修复了已知问题", apk);
            // Starting the main screen again makes it check again, and it now shows the dialog
            // with the version name, the notes and the upgrade button.
            host.start(new Intent(RuntimeEnvironment.getApplication(), FragmentsActivity.class)).waitFor(500);
            assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("发现新版本 1.1", "修复了已知问题", "升级")));
        } finally {
            // Restores the shared server's version for the tests that follow, even when an
            // assertion above failed.
            server.setVersion(1, "1.0", "当前已是最新版本", "");
        }
    }

    // ------------------------------------------------------------------ 7. gates

    @Test
    public void loggedOutTheVipCentreAndTheResetAskForThePhoneStateThenLogin() {
        mine("13800000712");
        // Clears the user while the screen stays up, so the gates below are met logged out.
        AppConfig.UserStore.clearUser();

        up(2).tap("重置设备").current(LoginActivity.class);
        host.back();
        FragmentsActivity shell = host.current(FragmentsActivity.class);
        // Before sending the user to login, the main screen asked for the phone-state permission,
        // which the test environment reports as granted.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(shell).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.PERMISSION_GRANTED, shell.checkSelfPermission(Manifest.permission.READ_PHONE_STATE));

        // Swiping down brings the header back so that its v_operate button can be tapped.
        host.swipe("viewPager", "down").tap("v_operate").current(LoginActivity.class);
        host.back();
        // Logged out, the VIP centre does not stay open: a toast shows and the main screen is back
        // on top.
        host.start(new Intent(RuntimeEnvironment.getApplication(), VipCenterActivity.class));
        assertEquals("请先登陆", toast());
        host.current(FragmentsActivity.class);
    }

    @Test
    public void anExpiredTokenClearsTheUserAndRestarts() {
        mine("13800000713");
        // A token the server no longer knows.
        KeyValueStore.put("token", "Bearer expired", "user");
        // The next request meets the rejection, and the app shows a toast, clears the user and
        // restarts through the splash to login.
        up(2).tap("tv_exchange").waitFor(500);
        // showedToast looks at every toast shown, not just the latest, so later toasts cannot hide
        // this one.
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录~"));
        assertFalse(AppConfig.UserStore.isLoggedIn());
        host.current(SplashActivity.class);
        host.waitFor(3000).current(LoginActivity.class);
    }
}
