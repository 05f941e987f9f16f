/*
 * Converts dp to pixels by screen density: 10dp at density 1.5 gives 15px.
 */
package com.example.handorder.whellview;

import android.content.Context;

public class DisplayUtil {
	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
