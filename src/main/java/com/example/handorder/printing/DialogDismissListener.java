/*
 * Positive-button listener for printText's level dialog; its empty onClick leaves the dialog's own
 * dismiss as the only effect.
 */
package com.example.handorder.printing;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final PrintManager printManager;

	DialogDismissListener(final PrintManager printManager)
	{
		this.printManager = printManager;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
