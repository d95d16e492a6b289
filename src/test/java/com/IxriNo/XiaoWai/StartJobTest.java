/*
 * Drives the app from a fresh launch through the consent dialog, the SMS-code login and the main
 * screen's tabs, using the inherited host and server and the agreePolicy flag in KeyValueStore.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.XiaoWai.MVP_View.FragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.SplashActivity;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

import org.junit.Test;

import storage.KeyValueStore;

public class StartJobTest extends JobTest {

    @Test
    public void firstStartAsksForConsentThenShowsLogin() {
        host.launch();
        host.current(SplashActivity.class);
        assertTrue(String.join(" ", host.texts()).contains("《用户协议》"));
        // Tapping 确定 is what stores agreePolicy as true. The 3 s wait lets the splash screen hand
        // over to the login screen.
        host.tap("确定").waitFor(3000);
        host.current(LoginActivity.class);
        assertTrue(KeyValueStore.getBoolean("agreePolicy", false));
    }

    @Test
    public void loginOpensTheMainScreenWhoseTabsSwitch() {
        // With consent already stored, launch skips the dialog and lands on the login screen.
        KeyValueStore.putBoolean("agreePolicy", true);
        host.launch().waitFor(3000);
        host.type("edt_phone", "13800000001").tap("tv_code");
        // The server holds a code only after tv_code was tapped for a valid number; the refusal
        // test relies on this returning null otherwise.
        String code = server.smsCode("13800000001");
        host.waitFor(3000).type("edt_code", code).tap("cb_login").tap("tv_login").waitFor(3000);

        FragmentsActivity main = host.current(FragmentsActivity.class);
        FixedViewPager pager = main.findViewById(R.id.viewPager);
        host.tap("ll3");
        // Tabs map to pages out of order: ll3 is page 1, ll2 is page 2, ll1 is page 0.
        assertEquals(1, pager.getCurrentItem());
        host.tap("ll2");
        assertEquals(2, pager.getCurrentItem());
        host.tap("ll1");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void loginIsRefusedForABadNumberNoConsentOrAWrongCode() {
        KeyValueStore.putBoolean("agreePolicy", true);
        host.launch().waitFor(3000);
        host.type("edt_phone", "23800000002").tap("tv_code");
        assertEquals("请输入合法的手机号~", toast());
        assertNull(server.smsCode("23800000002"));

        host.type("edt_phone", "13800000002").type("edt_code", "1234").tap("tv_login");
        assertEquals("请先同意隐私政策", toast());

        // edt_code still holds the typed 1234 rather than the fetched code, so even with consent
        // ticked the login stays on LoginActivity without a success toast.
        host.tap("tv_code").waitFor(3000).tap("cb_login").tap("tv_login");
        host.current(LoginActivity.class);
        assertTrue(toast(), !toast().contains("成功"));
    }
}
