/*
 * Stand-in for the barcode scanner screen (a camera device; not rebuilt): a plain screen where the
 * code is typed. It finishes with result code 2 and the code in the extra "sao".
 */
package com.wyy.twodimcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText codeEdit = new EditText(this);
		codeEdit.setHint("输入条形码");
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(2, new Intent().putExtra("sao", codeEdit.getText().toString().trim()));
				finish();
			}
		});
		layout.addView(codeEdit);
		layout.addView(okButton);
		setContentView(layout);
	}
}
