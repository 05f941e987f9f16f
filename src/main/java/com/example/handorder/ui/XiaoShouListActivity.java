/*
 * Shows the device's phone contacts in a searchable list, can swap that list for goods delivered
 * through GoodsListCallback, and returns chosen goods to its caller. onCreate builds the header
 * and views, then queries the contacts provider. loadContacts copies every row into TongXunBean
 * objects, and setupAdapter binds them and registers the search and item listeners. Tapping submit
 * sends selectedGoods, the matching order lines and the on-screen totals back with result code
 * 1012.
 */
package com.example.handorder.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.ContactAdapter;
import com.example.handorder.adapter.GoodsListAdapter;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.TongXunBean;
import com.example.handorder.api.GoodsListCallback;
import com.example.handorder.weight.OffsetPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiaoShouListActivity extends Activity implements View.OnClickListener, GoodsListCallback{
	public static String NAME_KEY="mName"; //联系人姓名Intent key
	public static String NUMBER_KEY="mNumber"; //联系人电话号码Intent key
	public static String GOODS_KEY="mGoods"; //商品Intent key
	/**
	 * Column order matters: loadContacts reads the name at index 1 and the number at index 2,
	 * leaving CONTACT_ID at index 0 unread.
	 */
	String[] contactProjection=new String[]{ //指定要返回到Cursor的字段
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //联系人ID
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 查询到的联系人姓名
			ContactsContract.CommonDataKinds.Phone.NUMBER // 查询到的联系人电话号码
	};
	Cursor contactCursor; //联系人cursor
	ListView contactList; //联系人ListView
	List<TongXunBean> contacts; //联系人list
	private TongXunBean currentContact;
	ContactAdapter contactAdapter;
	private TextView backView,titleView,menuView;
	SearchView searchView;
	
	private LinearLayout bottomLayout;
	private String kaidanFlag;
	OffsetPopupWindow loadingDialog;
	private View.OnClickListener clickListener;
	private List<GoodsBean> goodsList;
	
	/**
	 * Starts empty, so submitting with nothing chosen returns empty lists.
	 */
	List<GoodsBean> selectedGoods=new ArrayList<GoodsBean>();
	GoodsBean currentGoods;  //全局商品变量
	TextView countView,totalPriceView;
	private Button submitButton;
	
	@SuppressLint("NewApi")
	private void initViews(){
		contactList=(ListView)findViewById(R.id.xiaoshou_list);
		bottomLayout=(LinearLayout)findViewById(R.id.xiaoshou_layout_bottom);
		searchView=(SearchView)findViewById(R.id.xiaoshou_et_search);//加载搜索框View
		// The search box opens expanded but without focus.
		searchView.setIconifiedByDefault(true); //设置为默认样式，当没有文字时显示Search图标
		searchView.onActionViewExpanded(); //设置SearchView为展开状态
		searchView.setFocusable(false);
		searchView.clearFocus();

		countView=(TextView)findViewById(R.id.xiaoshou_tv_zongshu);
		totalPriceView=(TextView)findViewById(R.id.xiaoshou_tv_jiaqian);
		submitButton=(Button)findViewById(R.id.xiaoshou_btn_submit);
		submitButton.setOnClickListener(this);
		clickListener=new XiaoShouListClickListener(XiaoShouListActivity.this);
		
	}
	/**
	 * 从cursor中提取联系人方法
	 * @param contactCursor
	 */
	final void loadContacts(Cursor contactCursor){
		contacts=new ArrayList<TongXunBean>();
		contactCursor.getColumnNames();
		// moveToNext starts from before the first row, so every row is read once.
		// Phone.CONTENT_URI holds one row per phone number, so a contact with two numbers is
		// listed twice.
		while(contactCursor.moveToNext()){
			currentContact=new TongXunBean();
			currentContact.setuName(contactCursor.getString(1));
			currentContact.setuNumber(contactCursor.getString(2));
			contacts.add(currentContact);
		}
		// The cursor is closed here, so the contactCursor field cannot be read again after
		// loading.
		contactCursor.close();
	}
	
	/**
	 * 依据提取到的联系人，设置适配器
	 */
	private void setupAdapter(){
		// Must run after loadContacts, which creates the contacts list this adapter shows.
		contactAdapter=new ContactAdapter(this, contacts);
		contactList.setAdapter(contactAdapter);
		contactAdapter.notifyDataSetChanged();
		searchView.setOnQueryTextListener(new XiaoShouListSearchListener(XiaoShouListActivity.this)); //搜索框监听
		contactList.setOnItemClickListener(new XiaoShouListItemClickListener(XiaoShouListActivity.this)); //ListView中Item监听器
	}
	
	
	//标题栏
	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		menuView = (TextView) findViewById(R.id.tv_head_menu);

		titleView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);
		backView.setText("销售单");
		// The title appears only when kaidanFlag equals "search"; otherwise the back label alone
		// heads the screen.
		if ("search".equals(kaidanFlag)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("商品列表");
		}
		Drawable drawable = getResources().getDrawable(R.drawable.back_2);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight()); // 第一0是距左边距离，第二0是距上边距离
		backView.setCompoundDrawables(drawable, null, null, null);
		backView.setOnClickListener(new XiaoShouListBackListener(XiaoShouListActivity.this));

	}
	 @Override
		public void onResult(List<GoodsBean> uList,boolean isSuccess,String message) {
			// On success, the goods adapter replaces the contact adapter on the same ListView. The
			// contacts stay held by contactAdapter.
			if(isSuccess){
				goodsList=uList;
				contactList.setAdapter(new GoodsListAdapter(XiaoShouListActivity.this, goodsList));
				
			}else{
				// On failure, the list keeps what it showed and only the message is toasted.
				Toast.makeText(XiaoShouListActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.xiaoshou_btn_submit:
			Intent intent_addorder=new Intent();
			List<AddOrderBean> addOrders = new ArrayList<AddOrderBean>();
			// prices and quantities are read at the same index as selectedGoods, so all three
			// lists must hold matching entries in the same order.
			for (int i = 0; i < selectedGoods.size(); i++) {
				GoodsBean g = selectedGoods.get(i);
				AddOrderBean addOrderBean = new AddOrderBean(g.getCode(), prices.get(i), quantities.get(i));
				addOrders.add(addOrderBean);
			}
			// ArrayList is Serializable, but every element must also be Serializable for the extra
			// to be written.
			intent_addorder.putExtra("ruku_list", (Serializable)selectedGoods);
			intent_addorder.putExtra("rukuBean_list", (Serializable) addOrders);
			// Count and total are taken from the displayed text, not recomputed from the lists.
			intent_addorder.putExtra("ruku_shuliang", countView.getText().toString().trim());
			Log.d("Log", "总金额"+totalPriceView.getText().toString().trim());
			intent_addorder.putExtra("ruku_jiage", totalPriceView.getText().toString().trim());
			// The caller receives 1012 as the result code, and this screen closes at once.
			setResult(1012, intent_addorder);
			finish();
			break;

		default:
			break;
		}
    }
    /**
     * Per-line quantity and price strings that onClick pairs with selectedGoods by index.
     */
    List<String> quantities;
	List<String> prices;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoshou);
		initHeader();
		initViews();
		// Falls back to the type saved in the stored profile when no login in this process has set
		// it.
		if(AppGlobals.loginType==null){
			AppGlobals.loginType=AppDelegate.getInstance().loadUserInfo().getType();
		}
		kaidanFlag=getIntent().getStringExtra("kaidanFlag");		
		// With no selection and no sort order, every phone row in the provider is returned.
		contactCursor=getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				contactProjection, null, null, null); //调用getContentResolver()获取ContentResovler对象，查询联系人数据
		loadContacts(contactCursor);
		setupAdapter();
		
		// The bottom bar with count, total and submit starts hidden.
		bottomLayout.setVisibility(View.GONE);
	}
	
}
