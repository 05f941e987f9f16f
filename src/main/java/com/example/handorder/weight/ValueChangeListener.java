/*
 * Callback receiving the changed view and its new float value.
 */
package com.example.handorder.weight;

import android.view.View;

public interface ValueChangeListener {
	public void onValueChanged(View view, float value);
}
