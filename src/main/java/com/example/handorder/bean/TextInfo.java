/*
 * Pairs an index and a text with a display colour, which is fixed at construction as black if
 * selected and gray otherwise.
 */
package com.example.handorder.bean;

import android.graphics.Color;

public class TextInfo

{

	public int color = Color.GRAY;

	public int mIndex;

	public String mText;

	private boolean mIsSelected = false;

	public TextInfo(int index, String text, boolean isselected)

	{

		mIndex = index;

		mText = text;

		mIsSelected = isselected;

		// The colour is decided only here, so it does not follow any later change of selection.
		if (mIsSelected)

		{

			color = Color.BLACK;

		}

	}

}
