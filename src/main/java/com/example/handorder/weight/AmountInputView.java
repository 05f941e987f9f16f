/*
 * Builds a horizontal row with a minus button, a stretching number field and a plus button around
 * a float value. Both buttons share one StepButtonListener, and edits in the field go to an
 * InputTextWatcher; each is given this view. The value change listener stays null until
 * setOnNumChangeListener is called.
 */
package com.example.handorder.weight;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量/折扣输入行："-"按钮、输入框、"+"按钮。按钮每次加减1，输入框的改动也会通知监听器；
 * 百分比模式下数值后面带"%"。
 */
public class AmountInputView extends LinearLayout {

	float value;
	boolean isPercent;
	Context context;
	EditText valueText;
	ValueChangeListener valueChangeListener;
	private Button plusButton, minusButton;

	public AmountInputView(Context context, int num) {
		this(context, num, false);
	}

	public AmountInputView(Context context, int num, boolean percent) {
		super(context);
		this.context = context;
		this.value = num;
		this.isPercent = percent;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		minusButton = new Button(context);
		minusButton.setText("-");
		minusButton.setTag("-");
		valueText = new EditText(context);
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		valueText.setGravity(Gravity.CENTER);
		plusButton = new Button(context);
		plusButton.setText("+");
		plusButton.setTag("+");
		addView(minusButton);
		// Width 0 with weight 1 gives the field all the space the two buttons leave.
		addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(plusButton);

		// The value is shown as an int here but as a float in init: with 3, this shows "3" while
		// init shows "3.0", or "3.0%" in percent mode.
		valueText.setText(num + (percent ? "%" : ""));
		StepButtonListener stepListener = new StepButtonListener(this);
		minusButton.setOnClickListener(stepListener);
		plusButton.setOnClickListener(stepListener);
		// The watcher is attached after the first setText, so that text does not notify it; a
		// later init() call does notify it.
		valueText.addTextChangedListener(new InputTextWatcher(this));
	}

	/**
	 * 按当前数值重新显示输入框内容
	 */
	public void init() {
		valueText.setText(String.valueOf(value) + (isPercent ? "%" : ""));
	}

	public void setButtonIcons(int plusRes, int minusRes) {
		plusButton.setBackgroundResource(plusRes);
		minusButton.setBackgroundResource(minusRes);
	}

	public void setOnNumChangeListener(ValueChangeListener listener) {
		this.valueChangeListener = listener;
	}
}
