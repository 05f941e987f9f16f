/*
 * Saves events as rows of the statistics_event table and reads them back as upload batches of at
 * most 50 rows. Each batch carries a JSON object that groups the parsed event_data by event_type,
 * plus the ids of the rows it came from. Keeping the ids lets deleteEvents remove exactly those
 * rows once a batch has been handled. Every method is synchronized on the class and goes through
 * the StatisticsDatabase singleton.
 */
package cn.galnovel.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.galnovel.stats.util.Logger;

public class EventStore {

	public static  int TYPE_FIRST = 0;
	public static  int TYPE_SECOND = 1;
	public static  int TYPE_THIRD = 2;
	
	/**
	 * 插入数据返回行ID
	 */
	public static synchronized long insertEvent(Context context,String type,String data)
	{
		// Empty or null data returns -1 without touching the database; insertRow also yields -1
		// when it fails or no database exists.
		long rowId = -1;
		
		if(TextUtils.isEmpty(data))
		{
			return rowId;
		}
		
		StatisticsDatabase dbAdapter = StatisticsDatabase.getInstance(context);
		
		// 插入到数据库
		ContentValues values = new ContentValues();
		values.put("event_type", type);
		values.put("event_data", data);
		rowId = dbAdapter.insertRow("statistics_event", values);
		
		return rowId;
	}
	
	/**
	 * 删除数据
	 */
	public static synchronized long deleteEvents(Context context,ArrayList<String>ids)
	{
		// Builds a quoted, comma-separated id list, so ids 3 and 7 give '3','7' once the trailing
		// comma is cut. ids must not be empty: with no ids the builder is empty and substring gets
		// end index -1.
		StringBuilder selectionBuilder = new StringBuilder();
		for (int idx = 0; idx < ids.size(); idx++) {
			selectionBuilder.append("'");
			selectionBuilder.append(ids.get(idx));
			selectionBuilder.append("'");
			selectionBuilder.append(",");
		}

		String selection = selectionBuilder
				.substring(0, selectionBuilder.length() - 1);

		StatisticsDatabase dbAdapter = StatisticsDatabase.getInstance(context);
		long deleted = dbAdapter.deleteRows(
				"statistics_event",
				"_id in ( " + selection
						+ " )", null);
		
		return deleted;
	}
	
	public static synchronized ArrayList<EventBatch> getPendingBatches(Context context)
	{
		ArrayList<EventBatch> allBatches = null;
		
		StatisticsDatabase dbAdapter = StatisticsDatabase.getInstance(context);
		// Counting first skips the query when the table is empty; getCount returns 0 when no
		// database exists, which gives an empty list.
		int count = dbAdapter.getCount("statistics_event");
		Logger.logWarning("db get message count ==>>", count+"");
		if (count > 0) {
			allBatches = queryBatches(context,null, null);
		} else {
			allBatches = new ArrayList<EventBatch>();
		}

		return allBatches;
	}
	
	/**
	 * 查询数据 返回batch
	 */
	private static synchronized ArrayList<EventBatch> queryBatches(Context context,String selection, String[] selectionArgs)
	{
		EventBatch lastBatch = new EventBatch();
		JSONObject content = new JSONObject();
		ArrayList<EventBatch> batches = new ArrayList<EventBatch>();
		StatisticsDatabase dbAdapter = StatisticsDatabase.getInstance(context);		
		Cursor cursor = dbAdapter.queryRows("statistics_event", new String[] {
				"_id",
				"event_type",
				"event_data" }, selection,
				selectionArgs, null);
		
		try 
		{
			while (cursor != null && cursor.moveToNext())
			{
				String id = cursor.getString(0);
				String type = cursor.getString(1);
				lastBatch.ids.add(id);
				try
				{
					JSONObject object = new JSONObject(cursor.getString(2));
					if (content.has(type)) 
					{
						content.getJSONArray(type).put(object);
					} else
					{
						JSONArray array = new JSONArray();
						// The first row of a type starts its array, and later rows of that type
						// append to it, so two rows of type a give {"a":[obj1,obj2]}.
						array.put(0, object);
						content.put(type, array);
					}
				} catch (JSONException e)
				{
					// 坏行不上传，但留在本批里，上传成功后随本批删除
					e.printStackTrace();
				}
				// 每批最多 50 条
				if (lastBatch.ids.size() == 50) 
				{
					// A batch closes at exactly 50 ids, and both the batch and content are reset,
					// so each JSON object holds only the events of its own ids.
					lastBatch.json = content.toString();
					batches.add(lastBatch);
					lastBatch = new EventBatch();
					content = new JSONObject();
				}
			}
			cursor.close();

			// 防止漏掉数据  最后一组数据 
			if (lastBatch.ids.size() != 0)
			{
				lastBatch.json = content.toString();
				batches.add(lastBatch);
			}
		} catch (Exception e)
		{
			// A read error stops reading. Batches finished before it are returned, and the partial
			// one is dropped.
			e.printStackTrace();
		}
		
		return batches;
	}

}
