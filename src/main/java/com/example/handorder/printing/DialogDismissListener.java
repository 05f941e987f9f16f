package com.example.handorder.printing;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final PrintManager printer;

	DialogDismissListener(final PrintManager printer)
	{
		this.printer = printer;
	}

	/**
	 * No action is needed here, because the dialog closes itself when its button is pressed.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
