/*
 * Builds a three-page ViewPager with a matching tab bar, sends every tap on the tabs and page
 * items to one onClick switch that mostly starts other activities, and keeps tab text colours and
 * the header title in step through selectTab. onCreate fixes the order: the saved user's database
 * helper is set up and a SettingTask started, then the header, pages and page bindings are built,
 * and last the saved login is checked. An incomplete login goes to LoginActivity; otherwise a
 * UserRefreshTask runs. SettingTask reports back through onResult, which copies the returned
 * settings into ClientConfig. Some entries are gated by user level or by network availability.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.ViewPagerAdapter;
import com.example.handorder.api.SettingCallback;
import com.example.handorder.api.SettingTask;
import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.bean.SettingBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.ClientConfig;
import com.example.handorder.weight.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tab and page item and as the SettingCallback of the
 * SettingTask started in onCreate.
 */
public class MainActivity extends Activity implements View.OnClickListener, SettingCallback {

	private ViewPager viewPager;
	// 页卡集合
	private List<View> pageViews;
	/**
	 * Page roots inflated in initPages; the bind*Page methods look up children inside them, so
	 * those methods must run after initPages.
	 */
	private View kaidanView, jiluView, shezhiView;

	// tab
	private RelativeLayout kaidanTab, jiluTab, shezhiTab;
	private ImageView kaidanIcon, jiluIcon, shezhiIcon;
	private TextView kaidanTabText, jiluTabText, shezhiTabText;
	

	private TextView loginText;

	BasePopupWindow customDialog;

	/**
	 * Must run before initPages, which sets the adapter on the viewPager found here.
	 */
	private void bindTabViews() {
		viewPager = (ViewPager) findViewById(R.id.main_vPager);
		kaidanIcon = (ImageView) findViewById(R.id.main_iv_kaidan);
		jiluIcon = (ImageView) findViewById(R.id.main_iv_jilu);
		shezhiIcon = (ImageView) findViewById(R.id.main_iv_shezhi);
		kaidanTab = (RelativeLayout) findViewById(R.id.main_rel_kaidan);
		jiluTab = (RelativeLayout) findViewById(R.id.main_rel_jilu);
		shezhiTab = (RelativeLayout) findViewById(R.id.main_rel_shezhi);
		kaidanTabText = (TextView) findViewById(R.id.main_tv_kd);
		jiluTabText = (TextView) findViewById(R.id.main_tv_jl);
		shezhiTabText = (TextView) findViewById(R.id.main_tv_sz);
		// bind the tab clicks
		kaidanTab.setOnClickListener(this);
		jiluTab.setOnClickListener(this);
		shezhiTab.setOnClickListener(this);
	}

	/**
	 * Colours the tab at index 0, 1 or 2 with the accent colour, turns the other two white and
	 * sets the header title; any other index changes nothing. It writes to headTitle, so initHead
	 * must have run first.
	 */
	final void selectTab(int index) {
		switch (index) {
		case 0:
			kaidanTabText.setTextColor(Color.parseColor("#2370cf"));
			jiluTabText.setTextColor(Color.WHITE);
			shezhiTabText.setTextColor(Color.WHITE);
			
			headTitle.setText("掌上开单");
			break;
		case 1:
			kaidanTabText.setTextColor(Color.WHITE);
			jiluTabText.setTextColor(Color.parseColor("#2370cf"));
			shezhiTabText.setTextColor(Color.WHITE);
			
			headTitle.setText("记录");
			break;
		case 2:
			kaidanTabText.setTextColor(Color.WHITE);
			jiluTabText.setTextColor(Color.WHITE);
			shezhiTabText.setTextColor(Color.parseColor("#2370cf"));
			
			headTitle.setText("设置");
			break;
		}

	}
	
	

	

	private TextView headBack, headTitle, headMenu;

	private void initHead() {
		headBack = (TextView) findViewById(R.id.tv_head_back);
		headTitle = (TextView) findViewById(R.id.tv_head_title);
		headMenu = (TextView) findViewById(R.id.tv_head_menu);

		// Only the title shows on this screen; the back and menu labels are hidden.
		headTitle.setVisibility(View.VISIBLE);
		headBack.setVisibility(View.GONE);
		headMenu.setVisibility(View.GONE);

	}

	/**
	 * The order in pageViews fixes the indexes used by setCurrentItem and selectTab: 0 is the
	 * first layout added, 1 the second, 2 the third.
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		kaidanView = inflater.inflate(R.layout.activity_kaidan, null);
		jiluView = inflater.inflate(R.layout.activity_jilu, null);
		shezhiView = inflater.inflate(R.layout.activity_shezhi, null);
		pageViews.add(kaidanView);
		pageViews.add(jiluView);
		pageViews.add(shezhiView);

		viewPager.setAdapter(new ViewPagerAdapter(pageViews));

		// The page-change listener receives this activity; tab taps in onClick move the pager and
		// call selectTab themselves.
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	private void bindKaidanPage() {
		ImageView kaidan = (ImageView) kaidanView.findViewById(R.id.iv_kaidan);
		ImageView ruku = (ImageView) kaidanView.findViewById(R.id.iv_ruku);
		ImageView shangpin = (ImageView) kaidanView
				.findViewById(R.id.iv_shangpin);
		ImageView shezhi = (ImageView) kaidanView.findViewById(R.id.iv_shezhi);

		kaidan.setOnClickListener(this);
		ruku.setOnClickListener(this);
		shangpin.setOnClickListener(this);
		shezhi.setOnClickListener(this);
	}

	private void bindJiluPage() {
		ImageView riqi = (ImageView) jiluView
				.findViewById(R.id.jilu_iv_meiritongji);
		ImageView xiaoshou = (ImageView) jiluView
				.findViewById(R.id.jilu_iv_xiaoshou);
		ImageView caigou = (ImageView) jiluView
				.findViewById(R.id.jilu_iv_caigou);

		riqi.setOnClickListener(this);
		xiaoshou.setOnClickListener(this);
		caigou.setOnClickListener(this);
	}

	private void bindShezhiPage() {
		RelativeLayout share = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_share);
		RelativeLayout lianxi = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_lianXi);
		RelativeLayout yijian = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_yiJian);
		RelativeLayout login = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_login);
		RelativeLayout huiyuan = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_huiyuan);
		RelativeLayout guanli = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_guanli);
		RelativeLayout update = (RelativeLayout) shezhiView
				.findViewById(R.id.shezhi_rel_updata);

		// The login row's label depends on the saved user name: null shows the login prompt, any
		// other value offers to log out of that name.
		loginText = (TextView) login.findViewById(R.id.shezhi_tv_login);
		if (AppDelegate.getInstance().loadUserInfo().getUserName() == null) {
			loginText.setText("登陆");
		} else {
			loginText.setText("退出此账号   "
					+ AppDelegate.getInstance().loadUserInfo().getUserName());
		}

		share.setOnClickListener(this);
		lianxi.setOnClickListener(this);
		yijian.setOnClickListener(this);
		login.setOnClickListener(this);
		huiyuan.setOnClickListener(this);
		guanli.setOnClickListener(this);
		// guanli and yijian get listeners but are hidden, and a view set to GONE receives no taps,
		// so their onClick cases stay unreachable while hidden.
		guanli.setVisibility(View.GONE);
		yijian.setVisibility(View.GONE);
		update.setOnClickListener(this);

	}

	private View.OnClickListener callDialogListener=new MainCallDialogListener(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Each case keys on an id bound in bindTabViews or a bind*Page method; ids with no case
		// are ignored.
		switch (view.getId()) {
		// shezhiv
		case R.id.shezhi_rel_share:
			Intent intent = new Intent(MainActivity.this,
					InviteActivity.class);
			startActivity(intent);
			break;
		case R.id.shezhi_rel_lianXi:
			intent=new Intent(this,AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.shezhi_rel_yiJian:
			// Shows a toast, then syncs the feedback library's data and opens its feedback screen.
			Toast.makeText(this, "意见反馈", Toast.LENGTH_SHORT).show();
			com.umeng.fb.FeedbackAgent feedbackAgent=  new com.umeng.fb.FeedbackAgent(this);
			feedbackAgent.sync();
			feedbackAgent.showFeedback();
			break;
		case R.id.shezhi_rel_login:
			// The user name goes into the extra before saveUserInfo(null) clears the saved info,
			// so the two steps can't swap. The activity then finishes with a slide-out animation,
			// leaving LoginActivity on top without this screen behind it.
			intent = new Intent(this,
					LoginActivity.class);
			intent.putExtra("userName", AppDelegate.getInstance()
					.loadUserInfo().getUserName());
			startActivity(intent);
			AppDelegate.getInstance().saveUserInfo(null);
			loginText.setText("登录");
			MainActivity.this.overridePendingTransition(0,
					R.anim.push_up_out);
			finish();
			break;
		case R.id.shezhi_rel_huiyuan:
			// The purchase screen opens only when a network is available; otherwise a toast asks
			// the user to check the connection.
			if(AppDelegate.getInstance().isNetworkAvailable(this)){
				intent = new Intent(this,
						BuyHuiYuanActivity.class);
				startActivity(intent);
			}else {
				Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.shezhi_rel_guanli:
			intent = new Intent(this,
					GuanLiYuanGongActivity.class);
			startActivity(intent);
			break;
		case R.id.shezhi_rel_updata:
			// Levels below 3 get an info dialog instead of the backup screen: level 2 sees the
			// dialog, while level 3 or above opens DataBackupActivity.
			if(AppDelegate.getInstance().loadUserInfo().getUserLevel()<3){
				new AlertDialog.Builder(this).setTitle("提示").setMessage("此功能仅对高级账户开放").setPositiveButton("确定",new MainDialogNoOpListenerB(this)).show();
			}else {
				intent = new Intent(this,
						DataBackupActivity.class);
				startActivity(intent);
			}
			
			break;

		// kaidanv
		case R.id.iv_kaidan:
			intent = new Intent(this,
					KaiDanActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_ruku:
			intent = new Intent(this,
					RuKuActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_shangpin:
			intent = new Intent(this,
					GoodsListActivity.class);
			intent.putExtra("goodsList", "shangpin");
			startActivity(intent);
			break;
		case R.id.iv_shezhi:
			intent = new Intent(this,
					PrintMainActivity.class);
			startActivity(intent);
			break;	
		// jiluv
		case R.id.jilu_iv_meiritongji:
			// Same level gate as the backup entry: below 3 shows the dialog, 3 or above opens
			// MeiriJiLuActivity.
			if(AppDelegate.getInstance().loadUserInfo().getUserLevel()<3){
				new AlertDialog.Builder(this).setTitle("提示").setMessage("此功能仅对高级账户开放").setPositiveButton("确定", new MainDialogNoOpListenerA(this)).show();
			}else{
				intent = new Intent(this,
						MeiriJiLuActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.jilu_iv_xiaoshou:
			intent = new Intent(this,
					XiaoShouJiLuActivity.class);
			startActivity(intent);
			break;
		case R.id.jilu_iv_caigou:
			intent = new Intent(this,
					CaiGouListActivity.class);
			startActivity(intent);
			break;
		// tab
		case R.id.main_rel_kaidan:
			// Tab taps move the pager and restyle the tabs in the same step.
			viewPager.setCurrentItem(0);
			selectTab(0);
			break;
		case R.id.main_rel_jilu:
			viewPager.setCurrentItem(1);
			selectTab(1);
			break;
		case R.id.main_rel_shezhi:
			viewPager.setCurrentItem(2);
			selectTab(2);
			break;
		}
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform accepts window features only before content is set, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// The database helper is set up with the saved user name before SettingTask starts and before
		// any page is bound.
		AppDelegate.getInstance().initDatabaseHelper(this, AppDelegate.getInstance().loadUserInfo().getUserName());
		// Started before the login check below, so it runs even when this activity goes on to send
		// the user to login and finish.
		new SettingTask(this).execute();
		
		// bindTabViews, initHead and initPages assign the views that the page bindings and
		// selectTab read, so they must come first.
		bindTabViews();
		initHead();
		initPages();
		bindKaidanPage();
		bindJiluPage();
		bindShezhiPage();
		selectTab(0);
		headTitle.setText("掌上开单");
		// Starts the update library's check for a newer release.
		com.umeng.update.UpdateAgent.update(this);
		
		PersonInFoBean pib = AppDelegate.getInstance().loadUserInfo();
		String userName = pib.getUserName();
		// A login is incomplete when the user name is null or empty or the password is null. The
		// screen is already built at this point, yet the activity finishes and LoginActivity takes
		// over.
		if (userName == null || userName.length() <= 0
				|| pib.getPwd() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			new UserRefreshTask(this)
					.execute();
		}

 
	}

	@Override
	public void onResult(boolean isSuccess, String msg, SettingBean bean) {
		// Only success changes anything; on failure msg is ignored and ClientConfig keeps its
		// values. The settings go into ClientConfig's static fields and into a new ClientConfig,
		// whose instance is not kept here.
		if (isSuccess) {
			ClientConfig.appSecret = bean.getAlipaySellerId();
			ClientConfig.appId = bean.getAlipayPartnerId();
			ClientConfig.channel = bean.getAlipayPrivKey();
			new ClientConfig(bean.getAlipayPartnerId(),
					bean.getAlipaySellerId(), bean.getAlipayPrivKey());
		}

	}


}
