/*
 * Dismisses the controller's dialog when it is showing, first cancelling the pending timeout
 * message 1; failures are logged.
 */
package app.webdialog;

import app.util.Logger;

class DismissDialogTask implements Runnable
{
	DismissDialogTask(DialogController master)
	{
		this.owner = master;
	}
	@Override
	public void run()
	{
		if(owner.dialog == null || owner.dialog.isShowing() == false)
			return;
		try
		{
			owner.handler.removeMessages(1);
			owner.dialog.dismiss();
		}
		catch(Exception e)
		{
			Logger.logThrowable(e);
		}
	}
	
	final DialogController owner;
}
