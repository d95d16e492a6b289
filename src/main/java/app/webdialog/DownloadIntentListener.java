/*
 * Hands each WebView download URL to an ACTION_VIEW intent, started in a new task from the owner's
 * activity.
 */
package app.webdialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadIntentListener implements DownloadListener {

	final WebViewLayout owner;

	DownloadIntentListener(WebViewLayout instance)
	{
		this.owner = instance;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Any failure to start the intent is swallowed silently.
		try
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.activity.startActivity(intent);
		}
		catch(Throwable t)
		{
		}
	}
}
