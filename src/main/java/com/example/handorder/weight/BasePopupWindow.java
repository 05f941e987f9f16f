/*
 * PopupWindow subclass that adds no behaviour of its own.
 */
package com.example.handorder.weight;

import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
}
