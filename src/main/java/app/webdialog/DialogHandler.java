/*
 * Calls the controller's dismissDialog for any message delivered on the given looper, so the
 * delayed message 1 acts as a timeout.
 */
package app.webdialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogHandler extends Handler
{
	DialogHandler(DialogController master,Looper looper)
	{
		super(looper);
		this.owner = master;
	}
	
	@Override
	public void dispatchMessage(Message msg)
	{
		owner.dismissDialog();
	}
	
	final DialogController owner;
}
