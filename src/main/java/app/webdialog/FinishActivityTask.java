/*
 * Runnable that finishes the host's activity when run.
 */
package app.webdialog;

class FinishActivityTask implements Runnable {
	FinishActivityTask(final ActivityHost host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.finish();
	}

	final ActivityHost host;
}
