/*
 * Abstract Activity-hosted web container: subclasses load URLs, handle back and release resources;
 * the shared cookie helper is kept here.
 */
package app.webdialog;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

public abstract class BaseWebView extends FrameLayout {

	protected Activity activity;

	public BaseWebView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public abstract void loadUrl(String url);

	public abstract boolean onBack();

	public abstract void release();

	public void syncCookie(String url, String cookie) {
		// A null or empty cookie is skipped; createInstance must run before
		// CookieSyncManager.getInstance, which needs an existing instance.
		if (!TextUtils.isEmpty(cookie)) {
			CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
			CookieManager.getInstance().setCookie(url, cookie);
			CookieSyncManager.getInstance().sync();
		}
	}
}
