package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertNotNull;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;

import appserver.AppServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppConfig;
import storage.KeyValueStore;

/**
 * The jobs' tests: the app runs in its host against the server replacement, which is started
 * once on this machine and set as the app's server address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final AppServer server = new AppServer();

    static {
        try {
            System.setProperty("xiaowai.baseUrl", server.start(0));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final Host host = new Host();

    /** Past the policy and logged in through the server replacement (not VIP), on the main screen. */
    protected Host loggedIn(String mobile) {
        KeyValueStore.putBoolean("agreePolicy", true);
        host.launch();
        EasyListener quiet = new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
            }

            @Override
            public void onFailure(int code, Object response) {
            }
        };
        ApiProvider.getInstance().sendSmsCode(quiet, mobile);
        host.settle();
        ApiProvider.getInstance().loginBySms(quiet, mobile, server.smsCode(mobile));
        host.settle();
        assertNotNull("logged in", AppConfig.UserStore.getToken());
        return host.waitFor(3000);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
