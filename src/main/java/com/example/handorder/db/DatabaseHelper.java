/*
 * Keeps a per-account SQLite store for products, sale orders, stock-in orders, their line items
 * and customers. It creates and migrates the schema, and it reads and writes orders and products.
 * Saving a sale or stock-in order writes the header row and one line-item row per product, and
 * moves product stock down or up by each quantity. Line items are linked to their order only
 * through the order's creation time string, which querySaleProducts and queryBuyProducts use to
 * read them back. Most methods open the database, do their work and close it before returning.
 * Query methods share one cursor field.
 */
package com.example.handorder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.bean.RuKuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables are not built in onCreate. Callers are expected to run createTables or migrateTables
 * before the read and write methods touch any table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared by migrateTables, queryGoods, queryAllGoods, the two order queries and the two
	 * line-item queries. Each of them replaces it and closes it before returning.
	 */
	private Cursor cursor;

	/**
	 * Each account gets its own file, named the account plus ".db4". The schema version is fixed
	 * at 1.
	 */
	public DatabaseHelper(Context context, String account){
	    super(context,account +".db4", null,1);
	}

	/**
	 * Makes sure every table exists, then upgrades an older layout in place. It checks the width
	 * of the product table to decide: a row with exactly 11 columns (more than 10 and fewer than
	 * 12) triggers the rebuild. The current product table has 13 columns, so it is left alone.
	 */
	public void migrateTables()
	{
		Log.e("haijian", "reloaddatabase(SQLiteDatabase db)");
		SQLiteDatabase db = getReadableDatabase();
		// IF NOT EXISTS leaves an old product table untouched, so the column count read below
		// still shows the old layout.
		createTables();
		try {
			// LIMIT 1 is used because only the column count matters here, and that is known even
			// when the table has no rows.
			cursor = db.rawQuery("SELECT * FROM product LIMIT 1", null);
		}catch  (Exception ignored){}
		if (cursor.getColumnCount()<12 && cursor.getColumnCount()>10){//没有costPrice信息
			db.execSQL("ALTER TABLE product RENAME to productold");
			db.execSQL("ALTER TABLE saleForm RENAME to saleFormold");
			db.execSQL("ALTER TABLE instorageForm RENAME to instorageFormold");
			db.execSQL("ALTER TABLE saleproduct RENAME to saleproductold");
			db.execSQL("ALTER TABLE buyproduct RENAME to buyproductold");
			// Runs after the five renames, so it creates fresh tables under the original names,
			// and the copies below read from the renamed ones.
			createTables();
			// The old table has no severid column, so the barcode fills both code and severid.
			// costPrice starts equal to inputPrice. For example, a product with code 6901 and
			// inputPrice 2.5 becomes severid 6901 with costPrice 2.5.
			db.execSQL("INSERT INTO  product (classification ,brand ,name ,code,severid " +
					"   ,specifications ,unit ,salePrice ,inputPrice,costPrice ,count   ) " +
					"SELECT  classification ,brand ,name ,code ,code  " +
					" ,specifications ,unit ,salePrice ,inputPrice ,inputPrice,count    " +
					"FROM productold");
			// dynamicpayedmoney is seeded from payedmoney. The same holds for stock-in orders
			// below.
			db.execSQL("INSERT INTO  saleForm (time ,saler ,buyer ,cunstomerIndex,payedmoney " +
					",dynamicpayedmoney ,sum  ,isfinished  ,oder ) " +
					"SELECT  time ,saler ,buyer ,cunstomerIndex,payedmoney, payedmoney " +
					",sum  ,isfinished  ,oder   " +
					"FROM saleFormold");
			db.execSQL("INSERT INTO  instorageForm (time ,saler ,buyer ,cunstomerIndex, payedmoney " +
					",dynamicpayedmoney,sum ,isfinished  ,oder ) " +
					"SELECT  time ,saler ,buyer ,cunstomerIndex " +
					",payedmoney ,payedmoney,sum ,isfinished  ,oder  " +
					"FROM instorageFormold");
			// Old line items stored the product under code. It is copied into severid, which
			// matches the severid that the product copy above derived from code.
			db.execSQL("INSERT INTO  saleproduct (myindex ,time ,severid ,salePrice ,saleCount) " +
					"SELECT  myindex ,time ,code ,salePrice ,saleCount  " +
					"FROM saleproductold");
			db.execSQL("INSERT INTO  buyproduct (myindex ,time ,severid ,salePrice ,saleCount) " +
					"SELECT  myindex ,time ,code ,salePrice ,saleCount  " +
					"FROM buyproductold");
			// The old tables are dropped only after all five copies have run. The customer table
			// was never renamed, so it stays as it was.
			db.execSQL("DROP TABLE productold ");
			db.execSQL("DROP TABLE saleFormold ");
			db.execSQL("DROP TABLE instorageFormold ");
			db.execSQL("DROP TABLE saleproductold ");
			db.execSQL("DROP TABLE buyproductold ");
		}
		// Also runs when no migration was needed, so the probe cursor never stays open.
		cursor.close();
	}

	/**
	 * 更新商品
	 * @param goods
	 */
	public void updateGoods(GoodsBean goods){
		SQLiteDatabase db = getReadableDatabase();
		Log.d("Log", (goods.getShuliang() + goods.getCount()) +"更新商品数量");
		// Rewrites every editable field of the row whose severid equals the bean's id. Each value
		// is bound as its String.valueOf form, and SQLite column affinity turns numeric text into
		// numbers. count is replaced outright, not adjusted.
		String sql = "update product set name = ?" +
				" , salePrice = ?" +
				",inputPrice = ?" +
				",classification = ?" +
				" ,brand = ?" +
				" ,specifications = ?" +
				",unit = ?" +
				",costPrice = ?" +
				",count = ?" +
				" where severid = ? ;";
		Log.d("Log","更新商品信息----"+sql);
		db.execSQL(sql, new Object[]{
				String.valueOf(goods.getName()),
				String.valueOf(goods.getSellPrice()),
				String.valueOf(goods.getBuyPrice()),
				String.valueOf(goods.getCategory()),
				String.valueOf(goods.getBrand()),
				String.valueOf(goods.getSpec()),
				String.valueOf(goods.getUnit()),
				String.valueOf(goods.getInstoragePrice()),
				String.valueOf(goods.getCount()),
				String.valueOf(goods.getId())});
		db.close();
	}


	/**
	 * Rewrites the sale header matched by oderindex. Every entry in goodsOrders is then added as a
	 * new saleproduct row under the order's creation time, and its quantity is subtracted from
	 * stock. The amount strings must parse as numbers, or the header update throws before anything
	 * is written.
	 */
	public void updateSaleOrder(KaiDanData kaiDan,List<AddOrderBean> goodsOrders){
		SQLiteDatabase db = getReadableDatabase();
		String sql ="update saleForm set " +
				"payedmoney = ?" +
				" ,sum = ?" +
				" ,isfinished = ?" +
				",comment = ? ," +
				"buyCount = ?" +
				" ,updataTime = ?" +
				" where oderindex = ? ;";
		db.execSQL(sql, new Object[]{
				String.valueOf(Double.parseDouble(kaiDan.getPayAmount())),
				" " + Double.parseDouble(kaiDan.getOderAmount()),
				String.valueOf(Integer.parseInt(kaiDan.getIsPayOff())),
				kaiDan.getComment(),
				String.valueOf(Double.parseDouble(kaiDan.getSaleCount())),
				kaiDan.getUpdateDate() + " ",
				String.valueOf(kaiDan.getId())});

		// A null list updates only the header, and stock stays as it is.
		if (goodsOrders!= null) {
			for (AddOrderBean order : goodsOrders) {
				//更新销售记录
				ContentValues value = new ContentValues();
				value.put("time", kaiDan.getCreateDate());
				value.put("severid", order.getProductId());
				value.put("saleCount", Double.parseDouble(order.getBuyCount()));
				value.put("salePrice", Double.parseDouble(order.getPrice()));
				db.insert("saleproduct", null, value);

				//更新库存
				sql = "update product set count = count-(?) " +
						"where severid = ? ;";
				Log.d("Log", "更新库存----" + sql);
				// The quantity is parsed as a float and bound as text. For example, "3" becomes
				// "3.0", so a count of 10 becomes 7.0.
				db.execSQL(sql, new Object[]{
						String.valueOf(Float.parseFloat(order.getBuyCount())),
						String.valueOf(order.getProductId())});
			}
		}
		db.close();
	}

	/**
	 * Mirror of updateSaleOrder for instorageForm. Here each line item goes to buyproduct and its
	 * quantity is added to stock.
	 */
	public void updateStorageOrder(RuKuData ruKu,List<AddOrderBean> goodsOrders){
		SQLiteDatabase db = getReadableDatabase();
		String sql ="update instorageForm set " +
				"payedmoney = ?" +
				" ,sum = ?" +
				" ,isfinished = ?" +
				",comment = ? ," +
				"buyCount = ?" +
				" ,updataTime = ?" +
				" where oderindex = ? ;";
		Log.d("Log", "更新销售信息----" + sql);
		db.execSQL(sql, new Object[]{
				String.valueOf(Double.parseDouble(ruKu.getPayAmount())),
				String.valueOf(Double.parseDouble(ruKu.getOderAmount())),
				String.valueOf(Integer.parseInt(ruKu.getIsPayOff())),
				ruKu.getComment(),
				String.valueOf(ruKu.getBuyCount()),
				String.valueOf(ruKu.getUpdateDate()),
				String.valueOf(ruKu.getOrderId())});

		// A null list skips both the line items and the stock change.
		if (goodsOrders!= null)
			for (AddOrderBean order : goodsOrders) {
				//更新进货记录
				ContentValues value = new ContentValues();
				value.put("time", ruKu.getCreateDate());
				value.put("severid", order.getProductId());
				value.put("saleCount", Double.parseDouble(order.getBuyCount()));
				value.put("salePrice", Double.parseDouble(order.getPrice()));
				db.insert("buyproduct", null, value);

				//更新库存
				sql = "update product set count = count+(?) " +
						"where severid = ? ;";
				// Stock goes up by the line quantity. For example, count 7 with a quantity of "5"
				// gives 12.0.
				db.execSQL(sql, new Object[]{
						String.valueOf(Float.parseFloat(order.getBuyCount())),
						String.valueOf(order.getProductId())});
			}
		db.close();
	}

	  //创建表
	public void createTables(){
		// Every statement uses IF NOT EXISTS, so this is safe to call repeatedly. migrateTables
		// calls it both before and after renaming.
		SQLiteDatabase db = getReadableDatabase();

		// Products are keyed by severid. code holds the barcode that queryGoods can also search
		// by. Declared lengths such as VARCHAR(5) are not enforced by SQLite.
		String CREATE_ZHUODAN = "CREATE TABLE IF NOT EXISTS product" +
				"(code VARCHAR(5) " +
				",severid VARCHAR(5) PRIMARY key" +
				",produceid VARCHAR(5) " +
				",classification VARCHAR(5) " +
				",brand VARCHAR(5) " +
				",name VARCHAR(5) " +
				",specifications VARCHAR(5) " +
				",unit VARCHAR(5) " +
				",salePrice DOUBLE " +
				",inputPrice DOUBLE " +
				",count DOUBLE " +
				",costPrice DOUBLE " +
				",imgUrl VARCHAR(5)" +
				");";
		db.execSQL(CREATE_ZHUODAN);

		// 销售单
		String CREATE_ORDERS = "CREATE TABLE IF NOT EXISTS saleForm" +
				"(oderindex INTEGER PRIMARY KEY " +
				",time VARCHAR(5) " +
				",saler VARCHAR(5) " +
				",buyer VARCHAR(5) " +
				",cunstomerIndex VARCHAR(5) " +
				",payedmoney DOUBLE " +
				",dynamicpayedmoney DOUBLE " +
				",sum DOUBLE " +// 出售商品总额
				",isfinished INTEGER " +
				",profit DOUBLE " +// 利润
				",comment VARCHAR(5) " +// 备注
				",buyCount DOUBLE " +// 出售商品总数
				",updataTime VARCHAR(5) " +// 修改日期
				",oder VARCHAR(5)" +
				");";
		db.execSQL(CREATE_ORDERS);

		// 入库单
		String CREATE_KAI_DAN = "CREATE TABLE IF NOT EXISTS instorageForm" +
				"(oderindex INTEGER PRIMARY KEY " +
				",time VARCHAR(5) " +
				",saler VARCHAR(5) " +
				",cunstomerIndex VARCHAR(5) " +
				",buyer VARCHAR(5) " +
				",payedmoney DOUBLE " +
				",dynamicpayedmoney DOUBLE " +
				",sum DOUBLE " +// 进货商品总额
				",isfinished INTEGER " +
				",comment VARCHAR(5) " +// 备注
				",buyCount DOUBLE " +       // 总数
				",updataTime VARCHAR(5) " +// 修改日期
				",oder VARCHAR(5)" +
				");";
		db.execSQL(CREATE_KAI_DAN);

		// 客户
		String CREATE_MONEY_FORM = "CREATE TABLE IF NOT EXISTS customer" +
				"(myindex INTEGER PRIMARY KEY " +
				",name VARCHAR(5) " +
				",phone VARCHAR(5) " +
				",namePhone VARCHAR(5) " +
				",addr VARCHAR(5) " +
				",type INTEGER " +
				",comment VARCHAR(5) " +
				");";
		db.execSQL(CREATE_MONEY_FORM);

		// 销售单中的商品：按time关联商品id、单价和数量
		String CREATE_SALE_GOODS = "CREATE TABLE IF NOT EXISTS saleproduct" +
				"(myindex INTEGER PRIMARY KEY " +
				",cunstomerIndex INTEGER " +
				",time VARCHAR(5) " +
				",severid VARCHAR(5) " +
				",saleCost DOUBLE " +
				",salePrice DOUBLE " +
				",saleCount DOUBLE " +
				");";
		db.execSQL(CREATE_SALE_GOODS);

		// 入库单中的商品：按time关联商品id、单价和数量
		String CREATE_BUY_GOODS = "CREATE TABLE IF NOT EXISTS buyproduct" +
				"(myindex INTEGER PRIMARY KEY " +
				",cunstomerIndex INTEGER " +
				",time VARCHAR(5) " +
				",severid VARCHAR(5) " +
				",saleCost DOUBLE " +
				",salePrice DOUBLE " +
				",saleCount DOUBLE " +
				");";
		db.execSQL(CREATE_BUY_GOODS);
	}
				
				
	
		  //通过条形码
	    public GoodsBean queryGoods(String code,String severId)
        {
	    	// Returns null when no row matches. Only the first matching row is used.
	    	GoodsBean bean = null;
            SQLiteDatabase db = getReadableDatabase();
            String sql ="select * from product "+"where code = ? ;";
            String arg = String.valueOf(code);
			// When severId is given it takes priority, and the lookup goes by primary key.
			// Otherwise the lookup goes by barcode.
			if (severId != null) {
            	sql ="select * from product "+"where severid = ? ;";
            	arg = severId;
			}
            
        	Log.d("Log","查询商品表"+sql);
            try
            {
            	cursor = db.rawQuery(sql, new String[]{arg});
            }catch (Exception ignored){}
            
            if (cursor.moveToNext()) {    
            	bean = new GoodsBean();    
	            // Adding "" turns a NULL column into the text "null". code is read without it, so
	            // a NULL barcode stays Java null.
	            bean.setId(cursor.getString(cursor.getColumnIndex("severid"))+"");
	            bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
	            bean.setSpec(cursor.getString(cursor.getColumnIndex("specifications"))+"");
	            bean.setBrand(cursor.getString(cursor.getColumnIndex("brand"))+"");
	            bean.setCount(cursor.getDouble(cursor.getColumnIndex("count")));
	            bean.setUnit(cursor.getString(cursor.getColumnIndex("unit"))+"");
	            bean.setName(cursor.getString(cursor.getColumnIndex("name"))+"");
 				bean.setBuyPrice(cursor.getFloat(cursor.getColumnIndex("inputPrice")));
 				bean.setSellPrice(cursor.getFloat(cursor.getColumnIndex("salePrice")));
 				bean.setPhoto(cursor.getString(cursor.getColumnIndex("imgUrl"))+"");
				bean.setCategory(cursor.getString(cursor.getColumnIndex("classification"))+"");
				bean.setInstoragePrice(cursor.getDouble(cursor.getColumnIndex("costPrice")));
			}
            cursor.close();
            db.close();
            return bean;
        }

	    /**
	     * Same field mapping as queryGoods, with one bean per product row and no ordering. An
	     * empty table gives an empty list.
	     */
	    public List<GoodsBean> queryAllGoods()
	    {
	    	GoodsBean bean = null;
	    	List<GoodsBean> list = new ArrayList<>();
	        SQLiteDatabase db = getReadableDatabase();
	        String sql = "select * from product";
        	
            try{
            	cursor = db.rawQuery(sql, null);
	        }catch (Exception ignored){}
            while (cursor.moveToNext()) {    
   	            bean = new GoodsBean();    
   	            bean.setId(cursor.getString(cursor.getColumnIndex("severid"))+"");
   	            bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
   	            bean.setSpec(cursor.getString(cursor.getColumnIndex("specifications"))+"");
   	            bean.setBrand(cursor.getString(cursor.getColumnIndex("brand"))+"");
   	            bean.setCount(cursor.getDouble(cursor.getColumnIndex("count")));
   	            bean.setUnit(cursor.getString(cursor.getColumnIndex("unit"))+"");
   	            bean.setName(cursor.getString(cursor.getColumnIndex("name"))+"");
    			bean.setBuyPrice(cursor.getFloat(cursor.getColumnIndex("inputPrice")));
    			bean.setSellPrice(cursor.getFloat(cursor.getColumnIndex("salePrice")));
					bean.setPhoto(cursor.getString(cursor.getColumnIndex("imgUrl"))+"");
				bean.setCategory(cursor.getString(cursor.getColumnIndex("classification"))+"");
				bean.setInstoragePrice(cursor.getDouble(cursor.getColumnIndex("costPrice")));
				list.add(bean);
   			}
            cursor.close();
            db.close();
            return list;
        }

	/**
	 * Returns every stock-in order, newest first.
	 */
	public List<RuKuData> queryStorageOrders()
	{
		SQLiteDatabase db = getReadableDatabase();
		List<RuKuData> orders = new ArrayList<>();
		RuKuData order;

		// time is a VARCHAR, so the ordering is textual. It is chronological only if the stored
		// time strings sort that way.
		String sql = "select * from instorageForm"+"  ORDER BY time DESC  " ;

		// If the first attempt throws, the query is tried once more, and a second failure
		// propagates.
		try{
			cursor = db.rawQuery(sql, null);
		}catch (Exception e)
		{
			cursor = db.rawQuery(sql, null);
		}


		while (cursor.moveToNext()) {
			order = new RuKuData();
			// The row key fills both orderId and id.
			order.setOrderId(cursor.getString(cursor.getColumnIndex("oderindex"))+"");
			order.setId(cursor.getString(cursor.getColumnIndex("oderindex"))+"");
			order.setSupplier(cursor.getString(cursor.getColumnIndex("saler"))+"");
			order.setIsPayOff(cursor.getString(cursor.getColumnIndex("isfinished")));
			order.setGoodsInSale(cursor.getString(cursor.getColumnIndex("oder"))+"");
			order.setPayAmount(cursor.getDouble(cursor.getColumnIndex("payedmoney"))+"");
			order.setBossMobile(cursor.getString(cursor.getColumnIndex("buyer"))+"");
			order.setOderAmount(cursor.getString(cursor.getColumnIndex("sum")));
			order.setCreateDate(cursor.getString(cursor.getColumnIndex("time"))+"");
			order.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			// buyCount is read as an int, so the fractional part of a stored count is dropped. For
			// example, 2.5 comes back as 2.
			order.setBuyCount(cursor.getInt(cursor.getColumnIndex("buyCount")));
			order.setUpdateDate(cursor.getString(cursor.getColumnIndex("updataTime")));
			order.setCunstomerId(cursor.getString(cursor.getColumnIndex("cunstomerIndex")));

			orders.add(order);
		}
		cursor.close();
		db.close();
		return orders;
	}

	/**
	 * Returns every sale order, newest first by the textual time order. buyCount is read as a
	 * string here, so fractions are kept.
	 */
	public List<KaiDanData> querySaleOrders()
	{
		SQLiteDatabase db = getReadableDatabase();
		List<KaiDanData> orders = new ArrayList<>();
		KaiDanData order;

		String sql = "select * from saleForm"+"  ORDER BY time DESC  ";

		try{
			cursor = db.rawQuery(sql, null);
		}catch (Exception e)
		{
			cursor = db.rawQuery(sql, null);
		}

		while (cursor.moveToNext()) {
			order = new KaiDanData();
			order.setId(cursor.getString(cursor.getColumnIndex("oderindex")));
			order.setCustomer(cursor.getString(cursor.getColumnIndex("buyer"))+"");
			order.setIsPayOff(cursor.getString(cursor.getColumnIndex("isfinished")));
			order.setGoodsInSale(cursor.getString(cursor.getColumnIndex("oder"))+"");
			order.setPayAmount(cursor.getDouble(cursor.getColumnIndex("payedmoney"))+"");
			// The buyer column fills both the customer and bossMobile fields.
			order.setBossMobile(cursor.getString(cursor.getColumnIndex("buyer"))+"");
			order.setOderAmount(cursor.getString(cursor.getColumnIndex("sum")));
			order.setCreateDate(cursor.getString(cursor.getColumnIndex("time"))+"");
			order.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			order.setSaleCount(cursor.getString(cursor.getColumnIndex("buyCount")));
			order.setSaler(cursor.getString(cursor.getColumnIndex("saler")));
			order.setUpdateDate(cursor.getString(cursor.getColumnIndex("updataTime")));
			order.setCunstomerId(cursor.getString(cursor.getColumnIndex("cunstomerIndex")));

			orders.add(order);
		}
		cursor.close();
		db.close();
		return orders;
	}

	/**
	 * Adds one product row. If a row with the same severid already exists, SQLiteDatabase.insert
	 * returns -1 and the row is not written.
	 */
	public void insertGoods(GoodsBean goods){
	    SQLiteDatabase db = getReadableDatabase();
	    ContentValues value =	new ContentValues();
		value.put("code",goods.getCode());
		value.put("severid", goods.getId());
		value.put("classification", goods.getCategory());
		value.put("brand", goods.getBrand());
		value.put("name", goods.getName());
		value.put("specifications", goods.getSpec());
		value.put("unit", goods.getUnit());
		// A price that fails to parse as a number is stored as 0.0, and the insert still goes
		// ahead.
		try{
			value.put("salePrice",Double.valueOf(goods.getSellPrice()));
		}catch (NumberFormatException e){
			value.put("salePrice",0.0);
		}
		try {
			value.put("inputPrice", Double.valueOf(goods.getBuyPrice()));
		}catch (NumberFormatException e){
			value.put("inputPrice", 0.0);
		}
		value.put("count", goods.getCount());
		value.put("imgUrl",goods.getPhoto());
		// Stored as the text of the double, which the DOUBLE column's affinity turns back into a
		// number.
		value.put("costPrice", goods.getInstoragePrice()+"");
		db.insert("product",null,value);
		Log.d("Log", "向商品表中插入数据"+value.get("code"));
		db.close();
	}

	public void insertSaleOrder(KaiDanData kaiDan,List<AddOrderBean> goodsOrders)
	{
		// Writes the sale header with the caller's id as oderindex. Each line item is then saved
		// under the same creation time, and its quantity is subtracted from product stock.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues value =	new ContentValues();
		//插入销售数据
		value.put("oderindex", kaiDan.getId());
		value.put("time", kaiDan.getCreateDate());
		value.put("saler", kaiDan.getSaler());
		value.put("buyer", kaiDan.getCustomer());
		value.put("payedmoney", Double.parseDouble(kaiDan.getPayAmount()));
		value.put("sum", Double.parseDouble(kaiDan.getOderAmount()));
		value.put("isfinished", Integer.parseInt(kaiDan.getIsPayOff()));
		value.put("oder", kaiDan.getGoodsInSale());
		value.put("comment", kaiDan.getComment());
		value.put("buyCount", kaiDan.getSaleCount());
		value.put("updataTime", "");
		value.put("cunstomerIndex", kaiDan.getCunstomerId());
			// Stock is not checked first, so a sale larger than stock leaves count negative.
			db.insert("saleForm",null,value);

			// Line items are linked to the header only by kaiDan's creation time, which
			// querySaleProducts later matches exactly.
			for (AddOrderBean order : goodsOrders) {
				//插入销售清单
				ContentValues valueBuy = new ContentValues();
				valueBuy.put("time", kaiDan.getCreateDate());
				valueBuy.put("severid", order.getProductId());
				valueBuy.put("saleCount", Double.parseDouble(order.getBuyCount()));
				valueBuy.put("salePrice", Double.parseDouble(order.getPrice()));
			db.insert("saleproduct", null, valueBuy);

			//更新库存
			String sql = "update product set count = count-? " +
					"where severid = ? ;";
				// The parsed float quantity is subtracted from the matching product. If no product
				// has that severid, nothing changes.
				db.execSQL(sql, new Object[]{
						String.valueOf(Float.parseFloat(order.getBuyCount())),
						String.valueOf(order.getProductId())});
			}
		db.close();
	}

	/**
	 * Stock-in counterpart of insertSaleOrder. The header goes to instorageForm, items go to
	 * buyproduct, and stock is increased.
	 */
	public void insertStorageOrder(RuKuData ruKu,List<AddOrderBean> goodsOrders){
		SQLiteDatabase db = getReadableDatabase();
		ContentValues value =	new ContentValues();
		//插入入库数据
		value.put("oderindex", ruKu.getOrderId());
		value.put("time", ruKu.getCreateDate());
		value.put("saler", ruKu.getSupplier());
		value.put("buyer", ruKu.getBossMobile());
		value.put("payedmoney", Double.parseDouble(ruKu.getPayAmount()));
		value.put("sum", Double.parseDouble(ruKu.getOderAmount()));
		value.put("isfinished", Integer.parseInt(ruKu.getIsPayOff()));
		value.put("comment", ruKu.getComment());
		// getBuyCount is boxed to a Float before it is stored.
		value.put("buyCount", Float.valueOf(ruKu.getBuyCount()));
		value.put("updataTime", "");
		value.put("cunstomerIndex", ruKu.getCunstomerId());
		db.insert("instorageForm", null, value);

		Log.d("Log", "入库---"+value.toString());

			// Each item is stored under ruKu's creation time, so queryBuyProducts(time) can find
			// it.
			for (AddOrderBean order : goodsOrders) {
				//插入进货清单
				ContentValues valueBuy = new ContentValues();
				valueBuy.put("time", ruKu.getCreateDate());
				valueBuy.put("severid", order.getProductId());
				valueBuy.put("saleCount", Double.parseDouble(order.getBuyCount()));
				valueBuy.put("salePrice", Double.parseDouble(order.getPrice()));
				db.insert("buyproduct", null, valueBuy);
				Log.d("Log", "入库 商品---"+valueBuy.toString());

			//更新库存
			String sql = "update product set count = count+? " +
					"where severid = ? ;";
			Log.d("Log", "入库库存---"+sql);
				db.execSQL(sql, new Object[]{
						String.valueOf(Float.parseFloat(order.getBuyCount())),
						String.valueOf(order.getProductId())});
			}
		db.close();
	}

	/**
	 * Loads the line items of the sale stored under this exact time string. Name, unit and photo
	 * are then filled in from the product table.
	 */
	public List<AddOrderBean> querySaleProducts(String time){
		SQLiteDatabase db = getReadableDatabase();
		String goodId,buyCount,price;
		List<AddOrderBean> goodsOrders = new ArrayList<>();
		// All three fields are read as strings. A NULL column becomes "null" through the added "".
		String sql = "select * from saleproduct where time = ?;";
		Log.e("haijian","sql="+sql);
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(time)});
		}catch(Exception e){
			cursor = db.rawQuery(sql, new String[]{String.valueOf(time)});
		}
		while (cursor.moveToNext()) {
			goodId = cursor.getString(cursor.getColumnIndex("severid"))+"";
			buyCount = cursor.getString(cursor.getColumnIndex("saleCount"))+"";
			price = cursor.getString(cursor.getColumnIndex("salePrice"))+"";
			AddOrderBean order = new AddOrderBean(goodId,price,buyCount);
			goodsOrders.add(order);
		}
		// Must close before the enrichment loop, because queryGoods replaces the shared cursor
		// field.
		cursor.close();
		db.close();
		// Each queryGoods call opens and closes the database on its own. Items whose product was
		// deleted keep only id, price and count.
		for (AddOrderBean order:goodsOrders){//补充信息
			GoodsBean goods = queryGoods(null,order.getProductId());
			if(goods !=null) {
				order.setName(goods.getName());
				order.setUnit(goods.getUnit());
				order.setPhoto(goods.getPhoto());
			}
		}
		return goodsOrders;
	}



	/**
	 * Same steps as querySaleProducts, but it reads buyproduct, the stock-in line items.
	 */
	public List<AddOrderBean> queryBuyProducts(String time){
		SQLiteDatabase db = getReadableDatabase();
		String goodId,buyCount,price;
		List<AddOrderBean> goodsOrders = new ArrayList<>();
		String sql = "select * from buyproduct where time = ?;";
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(time)});
		}catch(Exception e){
			cursor = db.rawQuery(sql, new String[]{String.valueOf(time)});
		}
		while (cursor.moveToNext()) {
			goodId = cursor.getString(cursor.getColumnIndex("severid"))+"";
			buyCount = cursor.getString(cursor.getColumnIndex("saleCount"))+"";
			price = cursor.getString(cursor.getColumnIndex("salePrice"))+"";
			AddOrderBean order = new AddOrderBean(goodId,price,buyCount);
			goodsOrders.add(order);
		}
		cursor.close();
		db.close();
		for (AddOrderBean order:goodsOrders){//补充信息
			GoodsBean goods = queryGoods(null,order.getProductId());
			if(goods !=null) {
				order.setName(goods.getName());
				order.setUnit(goods.getUnit());
				order.setPhoto(goods.getPhoto());
			}
		}
		return goodsOrders;
	}

	/**
	 * Deletes by key. Products match on severid, and saleForm and instorageForm match on
	 * oderindex. Deleting an order leaves its line items and product stock as they are.
	 */
	public void deleteRecord(String severId,String tableName)
	{
		SQLiteDatabase db = getReadableDatabase();
		String keyName = "severid";
		String sql = null;
		// The table name is inserted into the SQL only as one of these three literals.
		if   ("product".equals(tableName)){
			keyName = "severid";
			sql = "delete from "+"product"+" where "+keyName+" = ? ;";
		}else if ("saleForm".equals(tableName)) {
			keyName = "oderindex";
			sql = "delete from " + tableName + " where " + keyName + " = ? ;";
		}
		else if ("instorageForm".equals(tableName)){
			keyName = "oderindex";
			sql = "delete from " +tableName+" where "+keyName+" = ? ;";
		}
		Log.d("Log", "删除商品信息--"+sql);
		// The key is bound as text. Integer affinity on oderindex still lets "12" match row 12.
		db.execSQL(sql, new Object[]{String.valueOf(severId)});
		
		//关闭数据库
		db.close();
	}
	
		//把某张表dump成字符串
	public String dumpTable(String tableName)
	{
		// The first output line is the table name. When there are rows, the next line holds the
		// column names and each later line holds one row, with fields joined by "|". An empty
		// table yields just the name line.
		SQLiteDatabase db = getWritableDatabase();
		String query = "SELECT  * FROM "+tableName;
		StringBuffer sb = new StringBuffer();
		sb.append(tableName).append("\n");
		Cursor c =db.rawQuery(query, null);
		// looping through all rows
		if (c.moveToFirst()) {
			// The header is written only when at least one row exists.
			int count = c.getColumnCount();
			for (int i=0;i<count; ++i) {
				sb.append(c.getColumnName(i)).append("|");
			}

			// Removes the trailing "|" left after the last field.
			sb.deleteCharAt(sb.length()-1);
			sb.append("\n");
			do {
				Map<String, Object> map = new HashMap<>();
				for (int i=0;i<count; ++i) {
					sb.append(c.getString(i)).append("|");
				}

				sb.deleteCharAt(sb.length()-1);
				sb.append("\n");
			} while (c.moveToNext());
		}
		c.close();

		//关闭数据库
		db.close();
		return sb.toString();
	}
	
		//用dump的字符串source恢复tableName表
	public void restoreTable(String tableName, String source)
	{
		if (source == null ) return;
		String lines[] = source.split("\n");
		// With fewer than three lines there is no data row. It returns before the DELETE, so an
		// empty dump leaves the table as it is.
		if ( lines.length < 3) return;
		
		// The pipe is escaped because split takes a regular expression.
		String names[] = lines[1].split("\\|");
		
		//向数据表添加数据
		SQLiteDatabase db= getWritableDatabase();
		// Replaces the whole contents of the table. Rows are not merged.
		db.execSQL("DELETE  FROM "+ tableName);
		
		for (int j=2;j<lines.length;++j){
			String values[] = lines[j].split("\\|");

			ContentValues value = new ContentValues();
			// Uses the shorter of the header and the row. split drops trailing empty strings, so
			// for example the row "1|x|" against the header "a|b|c" fills only a and b.
			int count = names.length > values.length?values.length : names.length;
			for(int i=0;i<count;++i){
				String name = names[i];
				String val = values[i];
				// Every value is inserted as text, but the word "null" that dumpTable writes for
				// NULL goes back as NULL.
				value.put(name,"null".equals(val) ? null : val);
			}
			db.insert(tableName, null, value);
		}
			
		db.close();
	}

	/**
	 * Only logs. Tables come from createTables, so a new database file starts out empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		Log.e("haijian", "onCreate(SQLiteDatabase db)");
	}

	/**
	 * Only logs. With the version fixed at 1 in the constructor, schema changes go through
	 * migrateTables instead.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.e("haijian", "onUpgrade(SQLiteDatabase db)");
	}
}
