/*
 * PopupWindow carrying public x and y offsets that callers set and read.
 */
package com.example.handorder.weight;

import android.widget.PopupWindow;

public class OffsetPopupWindow extends PopupWindow {
	public float offsetX, offsetY;
}
