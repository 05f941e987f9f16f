/*
 * Caches the name and number text views of one xiaoshou_item row so that ContactAdapter finds them
 * only once for each inflated row.
 */
package com.example.handorder.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

class ContactHolder {
    TextView nameText;
    TextView numberText;

    public ContactHolder(View convertView) {
        nameText = (TextView) convertView
                .findViewById(R.id.xiaoshou_name);
        numberText = (TextView) convertView
                .findViewById(R.id.xiaoshou_num);
    }
}
