/*
 * Shows TongXunBean contacts in xiaoshou_item rows, one name and one number each, reading from the
 * list reference passed in. Row views are recycled, and each keeps its ContactHolder on its tag.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.handorder.R;
import com.example.handorder.bean.TongXunBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	private Context context;
	private List<TongXunBean> contacts;
	
	public ContactAdapter(Context context, List<TongXunBean> contacts) {
		this.context = context;
		this.contacts = contacts;
		Log.d("Log", "adapter---" + contacts.size());
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder = null;

		// Only a freshly inflated row gets a new holder; a recycled row already carries one on its
		// tag.
		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.xiaoshou_item, null);
			holder = new ContactHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}
		// 绑定数据
		holder.nameText.setText(contacts.get(position).getuName() + ""); // 姓名
		holder.numberText.setText(contacts.get(position).getuNumber() + ""); // 电话号码
		return convertView;
	}
}
