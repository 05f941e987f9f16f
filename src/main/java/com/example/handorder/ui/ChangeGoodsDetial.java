/*
 * Edits an existing goods item or adds a new one, keeping a picker history of categories, brands,
 * specs and units. onCreate loads four string sets from SharedPreferences, copies them into lists
 * and then into TextInfo rows for the wheel picker, and reads "goodsFlag" from the intent:
 * "change" fills the form from the passed GoodsBean, "add" starts from an empty one. Each picker
 * icon loads one row list into the shared wheel, and the submit button copies the chosen row into
 * the matching field. The header's save text copies the form into the bean, checks the required
 * fields, records the picker values, then saves remotely or in the local database according to
 * AppGlobals.loginType.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.WheelTextAdapter;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.TextInfo;
import com.example.handorder.weight.MyScrollView;
import com.example.handorder.whellview.WheelListener;
import com.example.handorder.whellview.WheelView;
import com.wyy.twodimcode.CaptureActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChangeGoodsDetial extends Activity implements View.OnClickListener{
	
	private Button submitButton, deleteButton;
	/**
	 * Each preferences file holds one string set, stored under a key equal to the file's own name.
	 */
	private SharedPreferences fenleiPrefs, pinpaiPrefs, guigePrefs, danweiPrefs;
	private RelativeLayout bottomLayout;
	/**
	 * Stored picker history, or null when nothing has been saved yet; saveHistory swaps each one
	 * for an enlarged copy.
	 */
	private Set<String> categorySet;
	private Set<String> brandSet;
	private Set<String> specSet;
	private Set<String> unitSet;
	/**
	 * Copies of the sets that the pickers can index by position.
	 */
	private List<String> categoryList = new ArrayList<String>();
	private List<String> brandList = new ArrayList<String>();
	private List<String> specList = new ArrayList<String>();
	private List<String> unitList = new ArrayList<String>();
	
	private boolean busy = false;
	
	/**
	 * Row that the submit button copies into a field; each picker resets it to 0 when it opens.
	 */
	int selectedIndex = 0;
	private boolean saving = false;
	private TextView menuText, titleText, backText, barcodeText;
	/**
	 * Built once in onCreate, so values saved on this screen appear in the pickers only the next
	 * time it opens.
	 */
	ArrayList<TextInfo> categoryInfos,brandInfos,specInfos,unitInfos;
	private ImageView categoryIcon,brandIcon, specIcon, unitIcon;
	/**
	 * goodsFlag is "add" or "change" from the intent; currentType names the open picker, such as
	 * "fenlei".
	 */
	String goodsFlag, currentType;
	private WheelView wheelView;
	WheelTextAdapter infoAdapter;
	MyScrollView scrollView;
	GoodsBean goods;
	private EditText nameEdit, buyPriceEdit, sellPriceEdit, categoryEdit,brandEdit, specEdit, unitEdit,codeEdit;
	
	private Handler handler = new ScrollUpHandler(this);
	
	/**
	 * Set as the wheel's end-fling listener in bindViews.
	 */
	private WheelListener wheelListener = new WheelSelectListener(this);
	
	/**
	 * Called only for "change". Name, category, brand, spec and unit must be non-null because they
	 * are trimmed; code and prices are only concatenated into text.
	 */
	private void fillFields(){
		deleteButton.setVisibility(View.VISIBLE);
		codeEdit.setText(goods.getCode() + "");
		nameEdit.setText(goods.getName().trim() + "");
		sellPriceEdit.setText(goods.getSellPrice() + "");
		buyPriceEdit.setText(goods.getBuyPrice() + "");
		categoryEdit.setText(goods.getCategory().trim() + "");
		brandEdit.setText(goods.getBrand().trim() + "");
		specEdit.setText(goods.getSpec().trim() + "");
		unitEdit.setText(goods.getUnit().trim() + "");
	}
	
	/**
	 * The adapter made here is fetched again with getAdapter() and cast in onClick, so this must
	 * run before any picker opens.
	 */
	private void bindViews(){
		wheelView = (WheelView) findViewById(R.id.goods_detial_whellview);
		
		infoAdapter = new WheelTextAdapter(this);
		
		wheelView.setAdapter(infoAdapter);
		
		wheelView.setOnEndFlingListener(wheelListener);
		
		barcodeText = (TextView) findViewById(R.id.goods_detial_tv_saoma);
		categoryIcon = (ImageView) findViewById(R.id.goods_detial_iv_fenlei);
		brandIcon = (ImageView) findViewById(R.id.goods_detial_iv_pinpai);
		specIcon = (ImageView) findViewById(R.id.goods_detial_iv_guige);
		unitIcon = (ImageView) findViewById(R.id.goods_detial_iv_danwei);
		categoryEdit = (EditText) findViewById(R.id.goods_detial_et_fenlei);
		brandEdit = (EditText) findViewById(R.id.goods_detial_et_pinpai);
		specEdit = (EditText) findViewById(R.id.goods_detial_et_guige);
		unitEdit = (EditText) findViewById(R.id.goods_detial_et_danwei);
		codeEdit = (EditText) findViewById(R.id.goods_detial_et_bianhao);
		nameEdit = (EditText) findViewById(R.id.goods_detial_et_pinming);
		buyPriceEdit = (EditText) findViewById(R.id.goods_detial_et_jinjia);
		sellPriceEdit = (EditText) findViewById(R.id.goods_detial_et_shoujia);
		submitButton = (Button) findViewById(R.id.goods_detial_btn_submit);
		bottomLayout = (RelativeLayout) findViewById(R.id.goods_detial_rel_bottom);
		scrollView = (MyScrollView) findViewById(R.id.goods_detial_myScrollView);
		deleteButton = (Button) findViewById(R.id.goods_detial_btn_del);
		
		// Each of these clicks goes to onClick; the header's listeners are set in initHeader.
		barcodeText.setOnClickListener(this);
		categoryIcon.setOnClickListener(this);
		specIcon.setOnClickListener(this);
		unitIcon.setOnClickListener(this);
		brandIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
	}
	
	private void initHeader() {
		backText = (TextView) findViewById(R.id.tv_head_back);
		titleText = (TextView) findViewById(R.id.tv_head_title);
		menuText = (TextView) findViewById(R.id.tv_head_menu);
		titleText.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		menuText.setVisibility(View.VISIBLE);
		backText.setText("商品列表");
		// The menu text acts as the save button and is handled by the tv_head_menu case in
		// onClick.
		menuText.setText("保存");
		Drawable backIcon = getResources().getDrawable(
				R.drawable.back_2);
		// setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
		// icon would not show.
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(),
				backIcon.getMinimumHeight());
		backText.setCompoundDrawables(backIcon, null, null, null);
		backText.setOnClickListener(this);
		menuText.setOnClickListener(this);
	}
	
	
	
	private void loadPrefs(){
		
		// Mode 0 is Context.MODE_PRIVATE.
		fenleiPrefs = this.getSharedPreferences("fenlei", 0);
		pinpaiPrefs = this.getSharedPreferences("pinpai", 0);
		guigePrefs = this.getSharedPreferences("guige", 0);
		danweiPrefs = this.getSharedPreferences("danwei", 0);
		categorySet =  new HashSet<String>();
		brandSet =  new HashSet<String>();
		specSet =  new HashSet<String>();
		unitSet =  new HashSet<String>();
		
		// getStringSet returns the null default when the key is missing, so these fields may be
		// null after this step.
		categorySet = fenleiPrefs.getStringSet("fenlei", null);
		brandSet = pinpaiPrefs.getStringSet("pinpai", null);
		specSet = guigePrefs.getStringSet("guige", null);
		unitSet = danweiPrefs.getStringSet("danwei", null);
		
		// A missing set leaves its list empty, which in turn gives an empty picker.
		if(categorySet!=null){
			Iterator<String> iter = categorySet.iterator();
			while(iter.hasNext()){
				String item = iter.next();
				categoryList.add(item);
			}
		}
		
		if(brandSet!=null){
			Iterator<String> iter = brandSet.iterator();
			while(iter.hasNext()){
				String item = iter.next();
				brandList.add(item);
			}
		}
		if(specSet!=null){
			Iterator<String> iter = specSet.iterator();
			while(iter.hasNext()){
				String item = iter.next();
				specList.add(item);
			}
		}
		if(unitSet!=null){
			Iterator<String> iter = unitSet.iterator();
			while(iter.hasNext()){
				String item = iter.next();
				unitList.add(item);
			}
		}
	}
	
	/**
	 * Must run after loadPrefs. Each row keeps its list index, e.g. ["A","B"] becomes
	 * TextInfo(0,"A",false) and TextInfo(1,"B",false).
	 */
	private void buildInfoLists(){
		categoryInfos = new ArrayList<TextInfo>();
		specInfos = new ArrayList<TextInfo>();
		unitInfos = new ArrayList<TextInfo>();
		brandInfos = new ArrayList<TextInfo>();
		
		for(int i = 0; i < categoryList.size();i++){
			categoryInfos.add(i, new TextInfo(i, categoryList.get(i),false));
		}
		for(int i = 0; i < brandList.size();i++){
			brandInfos.add(i, new TextInfo(i, brandList.get(i),false));
		}
		
		for(int i = 0; i < unitList.size();i++){
			unitInfos.add(i, new TextInfo(i, unitList.get(i),false));
		}
		
		for(int i = 0; i < specList.size();i++){
			specInfos.add(i, new TextInfo(i, specList.get(i),false));
		}
	}
	
	
	/**
	 * Copies every field into goods after trimming, so the checks in onClick see the trimmed
	 * values.
	 */
	private void readInputs() {
		String codeString = codeEdit.getText().toString();
		String nameString = nameEdit.getText().toString();
		String buyPriceString = buyPriceEdit.getText().toString();
		String sellPriceString = sellPriceEdit.getText().toString();
		String categoryString = categoryEdit.getText().toString();
		String brandString = brandEdit.getText().toString();
		String unitString = unitEdit.getText().toString();
		String  specString = specEdit.getText().toString();
		
		goods.setBrand(brandString.trim() + "");
		goods.setCategory(categoryString.trim() + "");
		
		// If either setter throws NumberFormatException, both id and code fall back to "0001".
		try {
			goods.setId(codeString.trim());
			goods.setCode(codeString.trim());
		} catch (NumberFormatException e1) {
			goods.setCode("0001");
			goods.setId("0001");
		}
		
		// A new item starts with a count of 0; a changed item keeps the count it already had.
		if("add".equals(goodsFlag)){
			goods.setCount(0);
		}
		// Empty or non-numeric text makes parseFloat throw, which gives 0, e.g. "12.5" gives 12.5
		// but "" gives 0.0.
		try {
			goods.setBuyPrice(Float.parseFloat(buyPriceString.trim()));
		} catch (NumberFormatException e) {
			goods.setBuyPrice(0.00);
		}
		try {
			goods.setSellPrice(Float.parseFloat(sellPriceString.trim()));
		} catch (NumberFormatException e) {
			goods.setSellPrice(0.00);
		}
		goods.setName(nameString.trim() + "");
		// The photo is set to an empty string on every save.
		goods.setPhoto("");
		goods.setSpec(specString.trim() + "");
		goods.setUnit(unitString.trim() + "");
	}
	
	/**
	 * Remembers each non-empty category, brand, unit and spec so the pickers offer it next time. The
	 * value goes into a copy of the set, so that SharedPreferences sees a change and writes it. A
	 * null set is replaced by a new one holding just this value. The finally block commits the set
	 * either way.
	 */
	private void saveHistory(){
		
		// Works on the value readInputs already trimmed, so a field holding only spaces is not
		// recorded.
		if(!"".equals(goods.getCategory())){
			try {
				categorySet = new HashSet<String>(categorySet);
				categorySet.add(goods.getCategory());
			} catch(NullPointerException e){
				categorySet = new HashSet<String>();
				categorySet.add(goods.getCategory());
			} finally {
				fenleiPrefs.edit().putStringSet("fenlei", categorySet).commit();
			}
		}
		
		if(!"".equals(goods.getBrand())){			
			try {
				brandSet = new HashSet<String>(brandSet);
				brandSet.add(goods.getBrand());
			} catch(NullPointerException e){
				brandSet = new HashSet<String>();
				brandSet.add(goods.getBrand());
			} finally {
				pinpaiPrefs.edit().putStringSet("pinpai", brandSet).commit();
			}
		}
		
		if(!"".equals(goods.getUnit())){			
			try {
				unitSet = new HashSet<String>(unitSet);
				unitSet.add(goods.getUnit());
			} catch(NullPointerException e){
				unitSet = new HashSet<String>();
				unitSet.add(goods.getUnit());
			} finally {
				danweiPrefs.edit().putStringSet("danwei", unitSet).commit();
			}
		}
		if(!"".equals(goods.getSpec())){
			try {
				specSet = new HashSet<String>(specSet);
				specSet.add(goods.getSpec());
			} catch(NullPointerException e){
				specSet = new HashSet<String>();
				specSet.add(goods.getSpec());
			} finally {
				guigePrefs.edit().putStringSet("guige", specSet).commit();
			}
		}
		
		
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// This request code is the one the scan icon passes to CaptureActivity. A scanResultCode
		// result carries the scanned code under "sao".
		if(requestCode == AppGlobals.scanRequestCode){
			if(resultCode == AppGlobals.scanResultCode){
				Log.e("Log", "hahah");
				
				// If the extra is missing, the concatenation shows the text "null".
				codeEdit.setText(data.getStringExtra("sao") + "");
			    
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.goods_detial_tv_saoma:
			// The result arrives in onActivityResult under AppGlobals.scanRequestCode.
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, AppGlobals.scanRequestCode);
			
			break;
		case R.id.goods_detial_iv_fenlei:
			// currentType records which field the wheel's submit button will fill. Each picker
			// starts from its own first row.
			currentType = "fenlei";
			selectedIndex = 0;
			((WheelTextAdapter) wheelView.getAdapter()).setItems(categoryInfos);
			wheelView.setSelection(selectedIndex);//设置选中项
			// Shows the picker panel; the submit case hides it again.
			bottomLayout.setVisibility(View.VISIBLE);
			
			break;
		case R.id.goods_detial_iv_pinpai:
			currentType = "pinpai";
			selectedIndex = 0;
			((WheelTextAdapter) wheelView.getAdapter()).setItems(brandInfos);
			wheelView.setSelection(selectedIndex);//设置选中项
			bottomLayout.setVisibility(View.VISIBLE);
			
			break;
		case R.id.goods_detial_iv_guige:
			currentType = "guige";
			selectedIndex = 0;
			((WheelTextAdapter) wheelView.getAdapter()).setItems(specInfos);
			wheelView.setSelection(selectedIndex);//设置选中项
			bottomLayout.setVisibility(View.VISIBLE);
			
			break;
		case R.id.goods_detial_iv_danwei:
			currentType = "danwei";
			selectedIndex = 0;
			((WheelTextAdapter) wheelView.getAdapter()).setItems(unitInfos);
			wheelView.setSelection(selectedIndex);//设置选中项
			bottomLayout.setVisibility(View.VISIBLE);
			
			break;
		case R.id.goods_detial_btn_submit:
			// The panel is hidden first, so it closes even when the list is empty and nothing is
			// copied.
			bottomLayout.setVisibility(View.GONE);
			
			// The size checks keep get() off an empty list.
			if("fenlei".equals(currentType) && categoryInfos.size()!=0){				
				categoryEdit.setText(categoryInfos.get(selectedIndex).mText);
			}
			if("pinpai".equals(currentType) && brandInfos.size()!=0){				
				brandEdit.setText(brandInfos.get(selectedIndex).mText);
			}
			if("danwei".equals(currentType) && unitInfos.size()!=0){				
				unitEdit.setText(unitInfos.get(selectedIndex).mText);
			}
			if("guige".equals(currentType) && specInfos.size()!=0){				
				specEdit.setText(specInfos.get(selectedIndex).mText);
			}
			
			break;
			
		// Only the positive button, handled by DeleteConfirmListener, acts; the null negative
		// listener just dismisses the dialog.
		case R.id.goods_detial_btn_del:
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setInverseBackgroundForced(true)
					.setMessage("您确定要删除此商品吗？")
					.setPositiveButton("确定",
							new DeleteConfirmListener(this))
					.setNegativeButton("取消", null)
					.show();
			break;
			
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.tv_head_menu:
			// Must run before the checks, because they read goods and not the fields.
			readInputs();
			// A blank code gives "" unless the setters threw, so it is rejected here; the "0001"
			// fallback passes.
			if("".equals(goods.getCode()) || "0".equals(goods.getCode())){//编号为必输项
        		Toast.makeText(this, "请输入商品编号", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
        	if("".equals(goods.getName())){//名称为必输项
        		Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
        	// The price is compared as text: 0 gives "0.0", so a missing, non-numeric or zero
        	// price is refused, e.g. "abc" becomes 0.0 and shows the toast.
        	if("".equals(String.valueOf(goods.getSellPrice())) || "0.0".equals(String.valueOf(goods.getSellPrice()))){//售价为必输项
        		Toast.makeText(this, "请输入商品售价", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
        	if("".equals(goods.getCode()) && ("0".equals(goods.getCode()) || "".equals(goods.getName()) || "".equals(goods.getSellPrice())) && "0.0".equals(goods.getSellPrice())){
        		return;
        	}
        	
        	// Runs only after every check passes, and before the save branch, so history is
        	// written whatever the login type is.
        	saveHistory();
        	
        	// "true" saves through SaveProductTask; "false" saves locally. Any other login type
        	// saves nothing and leaves the screen open.
        	if("true".equals(AppGlobals.loginType)) {
        		new SaveProductTask(this).execute();
        	} else if ("false".equals(AppGlobals.loginType)) {//本地修改或添加
        		if("add".equals(goodsFlag)){
        			Log.d("Log","本地添加成功");
					AppDelegate.getInstance().getDatabaseHelper().insertGoods(goods);
					Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
					// Result 1009 reports an add; a change returns 1010 with the updated bean
					// under "goodsDetial", the same key onCreate reads.
					this.setResult(1009);
					finish();
				} else if ("change".equals(goodsFlag)) {
					AppDelegate.getInstance().getDatabaseHelper().updateGoods(goods);
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					data.putExtra("goodsDetial", goods);
					this.setResult(1010,data);
					finish();
				}
        	}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_goods_detial);
		// The login type is read from the stored user info only when nothing has set it yet.
		if(AppGlobals.loginType == null)
		AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo().getType();
		// Order matters: the views must exist before fillFields, and buildInfoLists needs the
		// lists that loadPrefs fills.
		bindViews();
		loadPrefs();
		buildInfoLists();
		initHeader();
		goodsFlag = getIntent().getStringExtra("goodsFlag");
		
		if("change".equals(goodsFlag)){
			goods = (GoodsBean) getIntent().getSerializableExtra("goodsDetial");
			fillFields();
		}else if ("add".equals(goodsFlag)){
			goods = new GoodsBean();
		}
		
	}
	
}
