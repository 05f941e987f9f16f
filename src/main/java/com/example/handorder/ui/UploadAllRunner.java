/*
 * Runnable that starts one UploadTableTask per local table, so a single run backs up all six
 * tables, including customer, which the download runner does not fetch.
 */
package com.example.handorder.ui;

class UploadAllRunner implements Runnable {
	final DataBackupActivity activity;
	
	UploadAllRunner(DataBackupActivity activity)
	{
		this.activity= activity;
	}
	@Override
	public void run() {
		new UploadTableTask(activity).execute(new String[]{"product"});
		new UploadTableTask(activity).execute(new String[]{"saleForm"});
		new UploadTableTask(activity).execute(new String[]{"instorageForm"});
		new UploadTableTask(activity).execute(new String[]{"customer"});
		new UploadTableTask(activity).execute(new String[]{"saleproduct"});
		// buyproduct is queued last because its task is the one that sends the 1001 completion
		// message.
		new UploadTableTask(activity).execute(new String[]{"buyproduct"});
		}
}
