/*
 * Click handler for AmountInputView's plus and minus buttons, chosen by the view tag "+" or "-".
 * It steps the shared value by 1 and writes it back into the text field, with a '%' suffix in
 * percent mode. It then notifies the value listener.
 */
package com.example.handorder.weight;

import android.view.View;
import android.widget.Toast;

class StepButtonListener implements View.OnClickListener {

    final AmountInputView view;

    StepButtonListener(AmountInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The text is checked only for emptiness. The step is applied to the stored value, not to
        // the parsed text.
        String valueString = view.valueText.getText().toString().replace("%", "");
        // An empty field, after removing '%', resets the value to 0 and writes "0" or "0%" without
        // notifying the listener.
        if (valueString == null || valueString.equals("")) {
            view.value = 0;
            if (view.isPercent)
                view.valueText.setText("0%");
            else
                view.valueText.setText("0");
        } else {
            // The tag must be set, or getTag() returns null and this throws. Any other tag does
            // nothing.
            if (v.getTag().equals("+")) {
                view.value += 1;
                // A result below 0 is rolled back and only a toast is shown, so the value is never
                // left negative by a step.
                if (view.value < 0) {
                    view.value -= 1;
                    Toast.makeText(view.context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // String.valueOf on a float always includes a decimal part, so 3 is shown as
                    // "3.0" or "3.0%".
                    if (view.isPercent)
                        view.valueText.setText(String.valueOf(view.value) + "%");
                    else
                        view.valueText.setText(String.valueOf(view.value));
                    if (view.valueChangeListener != null)
                        view.valueChangeListener.onValueChanged(view, view.value);
                }
            } else if (v.getTag().equals("-")) {
                view.value -= 1;
                // Same rollback as for plus: 0.5 minus 1 gives -0.5, which is undone back to 0.5.
                if (view.value < 0) {
                    view.value += 1;
                    Toast.makeText(view.context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (view.isPercent)
                        view.valueText.setText(String.valueOf(view.value) + "%");
                    else
                        view.valueText.setText(String.valueOf(view.value));
                    if (view.valueChangeListener != null)
                        view.valueChangeListener.onValueChanged(view, view.value);
                }
            }
        }
    }
}
