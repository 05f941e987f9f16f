/*
 * Parses the amount field after every edit into AmountInputView's shared value and notifies its
 * value listener, ignoring any percent signs. Empty text sets the value to 0.
 */
package com.example.handorder.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class InputTextWatcher implements TextWatcher {

    final AmountInputView view;

    InputTextWatcher(AmountInputView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        String inputText = s.toString();
        com.umeng.socialize.utils.Log.i("xxx", "input" + inputText);
        // 只剩百分号时也按空输入处理
        if (inputText == null || inputText.replace("%", "").equals("")) {
            view.value = 0;
            if (view.valueChangeListener != null)
                view.valueChangeListener.onValueChanged(view, view.value);
            return;
        }
        float f;
        try {
            // Percent signs are stripped before parsing, so "12.5%" yields 12.5 and a lone "." is
            // rejected here.
            f = Float.parseFloat(inputText.replace("%", ""));
        } catch (NumberFormatException e) {
            // 只有小数点等未输完的数字，等待继续输入
            return;
        }
        // A negative number only shows a toast. The value and listener stay as they were, so "-3"
        // keeps the previous value.
        if (f < 0) {
            Toast.makeText(view.context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
        } else {
            // The caret goes to the length without '%', so in "12%" it sits at 2, just before the
            // sign.
            view.valueText.setSelection(view.valueText.getText().toString()
                    .replace("%", "").length());
            view.value = f;
            if (view.valueChangeListener != null)
                view.valueChangeListener.onValueChanged(view, view.value);
        }
    }
}
