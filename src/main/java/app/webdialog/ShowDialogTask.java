/*
 * Creates the controller's loading dialog on first run, applying owner.cancelable only then. It
 * shows the dialog if hidden and schedules message 1 after 15000 ms, which DialogHandler turns
 * into a dismiss.
 */
package app.webdialog;

import app.util.Logger;

class ShowDialogTask implements Runnable
{
	ShowDialogTask(DialogController controller)
	{
		this.owner = controller;
	}
	@Override
	public void run()
	{
		if(owner.dialog == null)
		{
			owner.dialog = owner.new LoadingDialog(owner.context);
			owner.dialog.setCancelable(owner.cancelable);
		}
		
		try
		{
			if(owner.dialog.isShowing() == false)
			{
				owner.dialog.show();
				owner.handler.sendEmptyMessageDelayed(1, 15000);
			}
		}
		catch(Exception e)
		{
			Logger.logThrowable(e);
		}
		
	}
	
	final DialogController owner;
}
