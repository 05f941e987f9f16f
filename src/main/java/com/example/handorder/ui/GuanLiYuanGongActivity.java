/*
 * Employee management screen: the radio group sets the role code in type, and the add button and
 * list-item taps go to listener objects that are given this activity. Those listeners report back
 * through onResult, the YuanGongListCallback. It always toasts the message and, on success with a
 * list, puts a new adapter built from that list on the ListView. The header's back text also gets
 * its own listener that is given this activity.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.EmployeeAdapter;
import com.example.handorder.api.YuanGongListCallback;
import com.example.handorder.bean.YuanGongBean;

import java.util.List;

/**
 * 员工管理：添加员工（收银员"1"、开单员"2"），点击列表项移除
 */
public class GuanLiYuanGongActivity extends Activity implements YuanGongListCallback,
		RadioGroup.OnCheckedChangeListener {
	EditText idInput, passwordInput;
	/**
	 * Role code sent with a new employee; it stays "1" until the radio group reports a change.
	 */
	String type = "1";
	EmployeeAdapter adapter;
	private ListView listView;
	private TextView backView, titleView;

	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		backView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backView.setText("设置");
		titleView.setText("管理员工");
		Drawable backIcon = getResources().getDrawable(R.drawable.back_2);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; with no bounds set, nothing would be drawn.
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
		backView.setCompoundDrawables(backIcon, null, null, null);
		backView.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onResult(boolean success, String message, List<YuanGongBean> list) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// A failure or a null list keeps the current adapter, so the old rows stay on screen.
		if (success && list != null) {
			adapter = new EmployeeAdapter(this, list);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the kaidan button maps back to "1", the cashier button
		// included.
		type = checkedId == R.id.yuangong_type_kaidan ? "2" : "1";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanliyuangong);
		initHeader();
		idInput = (EditText) findViewById(R.id.yuangong_et_id);
		passwordInput = (EditText) findViewById(R.id.yuangong_et_pwd);
		((RadioGroup) findViewById(R.id.yuangong_type)).setOnCheckedChangeListener(this);
		findViewById(R.id.yuangong_btn_add).setOnClickListener(new AddStaffClickListener(this));
		listView = (ListView) findViewById(R.id.yuangong_list);
		listView.setOnItemClickListener(new YuanGongDeleteClickListener(this));
	}
}
