/*
 * Dialog button handler that deletes the product shown in ChangeGoodsDetial, choosing the path
 * from the global loginType string. With "true" the product is deleted on the server through
 * DeleteProductTask; with "false" the local "product" row is removed at once.
 */
package com.example.handorder.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ChangeGoodsDetial activity;
	
	DeleteConfirmListener(ChangeGoodsDetial activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other loginType value, null included, does nothing; calling equals on the literal
		// avoids dereferencing null.
		if ("true".equals(AppGlobals.loginType)) {
			// On the server path this handler does not finish the activity; the task's completion
			// callback does that.
			new DeleteProductTask(activity).execute(new Void[0]);

			Toast.makeText(activity, "删除商品信息", Toast.LENGTH_SHORT).show();
		} else if ("false".equals(AppGlobals.loginType)) {
			Toast.makeText(activity, "删除商品信息", Toast.LENGTH_SHORT).show();
			AppDelegate
					.getInstance()
					.getDatabaseHelper()
					.deleteRecord(activity.goods.getId(), "product");
			// Result code 1006 reports the removal to the caller, the same code DeleteProductTask
			// sets when the server delete succeeds.
			activity.setResult(1006);
			activity.finish();
		}
	}

}
