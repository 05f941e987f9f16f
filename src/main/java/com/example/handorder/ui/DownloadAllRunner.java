/*
 * Runnable that starts one DownloadTableTask per backed-up table, so a single run restores all
 * five tables from the server.
 */
package com.example.handorder.ui;

class DownloadAllRunner implements Runnable {
	final DataBackupActivity activity;
	
	DownloadAllRunner(DataBackupActivity activity)
	{
		this.activity= activity;
	}

	@Override
	public void run() {
		new DownloadTableTask(activity).execute(new String[]{"product"});
		new DownloadTableTask(activity).execute(new String[]{"saleForm"});
		new DownloadTableTask(activity).execute(new String[]{"instorageForm"});
		new DownloadTableTask(activity).execute(new String[]{"saleproduct"});
		// buyproduct must stay the last table queued, because its task is the one that sends the
		// 1002 completion message.
		new DownloadTableTask(activity).execute(new String[]{"buyproduct"});
	}
}
