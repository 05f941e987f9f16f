/*
 * Receives the printer's status messages for PrintManager, showing a toast for each handled state
 * and printing queued text once a connection is reported.
 */
package com.example.handorder.printing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.handorder.R;

class PrintHandler extends Handler
{
	final PrintManager printManager;

	PrintHandler(final PrintManager printManager)
	{
		// The no-argument Handler binds to the calling thread's Looper, so the PrintManager that
		// builds it must be created on a thread that has one.
		super();
		this.printManager = printManager;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 1:
				switch(msg.arg1)
				{
					case 5:
						Toast.makeText(printManager.context, printManager.context.getResources().getString(R.string.str_faileconnect), 2000).show();
						break;
					case 6:
						// Connected: print any text that was waiting for the connection
						Toast.makeText(printManager.context, printManager.context.getResources().getString(R.string.str_succonnect), 2000).show();
						// pendingText is static, so text queued by any PrintManager instance
						// prints here.
						if(printManager.pendingText!=null)
						{
							printManager.printText(printManager.pendingText);
							printManager.pendingText=null;
						}
						break;
					case 4:
						switch(msg.arg2)
						{
							case -1:
								Toast.makeText(printManager.context, printManager.context.getResources().getString(R.string.str_lose), 2000).show();
								break;
						}
				}
		}
	}
}
