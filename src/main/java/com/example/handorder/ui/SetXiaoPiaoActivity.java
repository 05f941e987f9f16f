/*
 * Edits the receipt print settings kept in the "print" SharedPreferences file: which columns
 * print, a remark switch, a font switch, and text fields for company name, operator, a closing
 * line and phone number. Each switch is stored as a "true" or "false" string and shown as a
 * TextView whose background color stands for its state, #FAF0E6 for one value and #FF0000 for the
 * other. initDefaults seeds the column keys once, guarded by the "zskdinit" marker. onCreate then
 * opens one shared Editor that onClick writes through. Every click commits it, while the text
 * fields are written only when the header save item is tapped. The font switch uses the two colors
 * the other way round.
 */
package com.example.handorder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;

public class SetXiaoPiaoActivity extends Activity implements View.OnClickListener {
	SharedPreferences prefs;
	/**
	 * One Editor made in onCreate is reused for the whole activity. onClick commits it after every
	 * click, so a toggle is saved the moment it is tapped.
	 */
	SharedPreferences.Editor prefsEditor;
	private TextView headBackView, headTitleView, headMenuView;
	private EditText companyNameEdit;
	private EditText operatorEdit;
	private EditText phoneEdit;
	private TextView productNameView;
	private TextView codeView, specView, priceView, unitView, quantityView, priceTotalView, remarkView, fontView;
	private EditText xiexieEdit;

	/**
	 * Both header items route to onClick: the back item closes without storing the text fields,
	 * and the menu item stores them.
	 */
	private void initHeader() {
		headBackView = (TextView) findViewById(R.id.tv_head_back);
		headTitleView = (TextView) findViewById(R.id.tv_head_title);
		headMenuView = (TextView) findViewById(R.id.tv_head_menu);
		headTitleView.setVisibility(View.GONE);
		headBackView.setVisibility(View.VISIBLE);
		headMenuView.setVisibility(View.VISIBLE);
		headMenuView.setText("保存");
		headBackView.setText("配置打印机");
		// setCompoundDrawables draws with the drawable's own bounds, so these bounds are needed
		// for the icon to show.
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back_2);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		headBackView.setCompoundDrawables(leftDrawable, null, null, null);
		headBackView.setOnClickListener(this);
		headMenuView.setOnClickListener(this);
	}

	private void initFields() {
		productNameView = (TextView) findViewById(R.id.pinming);
		codeView = (TextView) findViewById(R.id.bianhao);
		specView = (TextView) findViewById(R.id.guige);
		priceView = (TextView) findViewById(R.id.danjia);
		unitView = (TextView) findViewById(R.id.danwei);
		quantityView = (TextView) findViewById(R.id.shuliang);
		priceTotalView = (TextView) findViewById(R.id.jiage);

		companyNameEdit = (EditText) findViewById(R.id.companyName);
		operatorEdit = (EditText) findViewById(R.id.caozuoyuan);
		xiexieEdit = (EditText) findViewById(R.id.xiexiehuigu);
		phoneEdit = (EditText) findViewById(R.id.dianhua);
		remarkView = (TextView) findViewById(R.id.beizhu);
		fontView = (TextView) findViewById(R.id.ziti);
		// Company name falls back to a placeholder when unset; the other three text settings fall
		// back to an empty string.
		companyNameEdit.setText(prefs.getString("companyname", "公司名称"));
		// Column keys default to "true" when unset and then show #FAF0E6. Any other stored string,
		// not only "false", shows #FF0000.
		if (prefs.getString("pinming", "true").equals("true")) {
			productNameView.setBackgroundColor(Color.parseColor("#FAF0E6"));
		} else {
			productNameView.setBackgroundColor(Color.parseColor("#FF0000"));
		}

		if (prefs.getString("bianhao", "true").equals("true")) {
			codeView.setBackgroundColor(Color.parseColor("#FAF0E6"));
		} else {
			codeView.setBackgroundColor(Color.parseColor("#FF0000"));
		}
		if (prefs.getString("guige", "true").equals("true")) {
			specView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		} else {
			specView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		if (prefs.getString("danjia", "true").equals("true")) {
			priceView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		} else {
			priceView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		if (prefs.getString("danwei", "true").equals("true")) {
			unitView.setBackgroundColor(Color.parseColor("#FAF0E6"));
		} else {
			unitView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		if (prefs.getString("shuliang", "true").equals("true")) {
			quantityView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		} else {
			quantityView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		if (prefs.getString("jiage", "true").equals("true")) {
			priceTotalView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		} else {
			priceTotalView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		// Remark defaults to "false" and initDefaults does not seed it, so on first use it shows
		// #FF0000.
		if (prefs.getString("beizhu", "false").equals("true")) {
			remarkView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		} else {
			remarkView.setBackgroundColor(Color.parseColor("#FF0000"));

		}
		// The font switch is inverted: "true" shows #FF0000 and anything else shows #FAF0E6, and
		// onClick follows the same mapping.
		if (prefs.getString("ziti", "false").equals("true")) {
			fontView.setBackgroundColor(Color.parseColor("#FF0000"));

		} else {
			fontView.setBackgroundColor(Color.parseColor("#FAF0E6"));

		}
		operatorEdit.setText(prefs.getString("caozuoyuan", ""));
		xiexieEdit.setText(prefs.getString("xiexie", ""));
		phoneEdit.setText(prefs.getString("dianhua", ""));
		// All nine toggles share onClick, which tells them apart by view id.
		productNameView.setOnClickListener(this);
		codeView.setOnClickListener(this);
		specView.setOnClickListener(this);
		priceView.setOnClickListener(this);
		unitView.setOnClickListener(this);
		quantityView.setOnClickListener(this);
		priceTotalView.setOnClickListener(this);
		remarkView.setOnClickListener(this);
		fontView.setOnClickListener(this);
	}

	/**
	 * Seeds the column switches once. A missing or empty "zskdinit" triggers the writes, and
	 * storing "true" under it stops later runs. These values take the place of the "true" defaults
	 * in initFields, so pinming, shuliang, danjia and jiage start at "false", while bianhao, guige
	 * and danwei start at "true".
	 */
	void initDefaults(SharedPreferences settings) {
		if (settings.getString("zskdinit", "").length() <= 0) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("bianhao", "true");
			editor.putString("pinming", "false");
			editor.putString("guige", "true");
			editor.putString("danwei", "true");
			editor.putString("shuliang", "false");
			editor.putString("danjia", "false");
			editor.putString("jiage", "false");
			editor.putString("zskdinit", "true");
			// commit writes synchronously, so the seeded values are in place before onCreate makes
			// the shared editor and initFields reads them.
			editor.commit();
			this.getSharedPreferences("print", 0);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each toggle reads its current state from its view's background. #FF0000 flips to "true"
		// and #FAF0E6, or any other color, flips to "false".
		switch (v.getId()) {
		case R.id.pinming:
			// The cast holds because initFields sets every toggle's background with
			// setBackgroundColor, which gives the view a ColorDrawable.
			ColorDrawable colorDrawable = (ColorDrawable) productNameView.getBackground();
			colorDrawable.getColor();
			if (colorDrawable.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("pinming", "true");
				productNameView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("pinming", "false");
				productNameView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.bianhao:
			ColorDrawable colorDrawable1 = (ColorDrawable) codeView.getBackground();
			colorDrawable1.getColor();
			if (colorDrawable1.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("bianhao", "true");
				codeView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("bianhao", "false");
				codeView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.guige:
			ColorDrawable colorDrawable2 = (ColorDrawable) specView.getBackground();
			colorDrawable2.getColor();
			if (colorDrawable2.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("guige", "true");
				specView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("guige", "false");
				specView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.danjia:
			ColorDrawable colorDrawable3 = (ColorDrawable) priceView.getBackground();
			colorDrawable3.getColor();
			if (colorDrawable3.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("danjia", "true");
				priceView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("danjia", "false");
				priceView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.danwei:
			ColorDrawable colorDrawable4 = (ColorDrawable) unitView.getBackground();
			colorDrawable4.getColor();
			if (colorDrawable4.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("danwei", "true");
				unitView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("danwei", "false");
				unitView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.shuliang:
			ColorDrawable colorDrawable5 = (ColorDrawable) quantityView.getBackground();
			colorDrawable5.getColor();
			if (colorDrawable5.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("shuliang", "true");
				quantityView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("shuliang", "false");
				quantityView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.jiage:
			ColorDrawable colorDrawable6 = (ColorDrawable) priceTotalView.getBackground();
			colorDrawable6.getColor();
			if (colorDrawable6.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("jiage", "true");
				priceTotalView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("jiage", "false");
				priceTotalView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.beizhu:
			ColorDrawable colorDrawable7 = (ColorDrawable) remarkView.getBackground();
			colorDrawable7.getColor();
			if (colorDrawable7.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("beizhu", "true");
				remarkView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("beizhu", "false");
				remarkView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.ziti:
			ColorDrawable colorDrawable8 = (ColorDrawable) fontView.getBackground();
			colorDrawable8.getColor();
			// The font switch reverses the mapping, so #FF0000 is stored as "false" here.
			if (colorDrawable8.getColor() == Color.parseColor("#FF0000")) {
				prefsEditor.putString("ziti", "false");
				fontView.setBackgroundColor(Color.parseColor("#FAF0E6"));
			} else {
				prefsEditor.putString("ziti", "true");
				fontView.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		// Closes without storing the edited text. Toggle changes were already committed on their
		// own clicks and stay saved.
		case R.id.tv_head_back:
			finish();
			break;
		// Stores the four text fields and sets "flag" to "2". The toast appears before the commit
		// below actually runs.
		case R.id.tv_head_menu:
			prefsEditor.putString("companyname", companyNameEdit.getText().toString());
			prefsEditor.putString("caozuoyuan", operatorEdit.getText().toString());
			prefsEditor.putString("xiexie", xiexieEdit.getText().toString());
			prefsEditor.putString("dianhua", phoneEdit.getText().toString());
			prefsEditor.putString("flag", "2");
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Commit runs after every branch, including back and unmatched ids, where nothing new is
		// pending.
		prefsEditor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setxiaopiao);
		// Mode 0 is Context.MODE_PRIVATE, so only this app reads the "print" file.
		prefs = this.getSharedPreferences("print", 0);
		// Defaults are seeded before the editor is created and before initFields reads the stored
		// values.
		initDefaults(prefs);
		prefsEditor = prefs.edit();
		initHeader();
		initFields();
	}
}
