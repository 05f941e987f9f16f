/*
 * Opens the statistics SQLite database once per process through a lazily created singleton and
 * wraps count, insert, delete and query calls on it. The constructor chooses where the file lives.
 * When external storage isn't mounted, it uses a plain name. When storage is mounted and
 * WRITE_EXTERNAL_STORAGE is granted, it uses DatabaseHelper.storageDir/<package>. Otherwise, or
 * with a null context, no helper is made, and every method then logs a warning and returns 0, -1
 * or null.
 */
package cn.galnovel.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import cn.galnovel.stats.util.Logger;
import cn.galnovel.stats.util.PermissionChecker;

public class StatisticsDatabase {
	private Context context = null;
	private DatabaseHelper dbHelper = null;
	private static StatisticsDatabase instance = null;

	private StatisticsDatabase(Context context) {
		if (context == null) {
			Logger.logWarning("create db fail", "context is null!");
		} else {
			// The application context is kept because the singleton outlives whatever context was
			// passed in.
			this.context = context.getApplicationContext();
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dbHelper = new DatabaseHelper(this.context, "ssdk_statistics.db");
			} else {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
						&& PermissionChecker.getInstance(this.context)
								.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
					try {
						// The directory and an empty file are created ahead of time so the
						// absolute path given to DatabaseHelper exists; failures here are only
						// printed.
						File dir = new File(DatabaseHelper.storageDir,
								context.getPackageName());
						File file = new File(dir, "ssdk_statistics.db");
						if (!dir.exists()) {
							dir.mkdir();
						}
						if (!file.exists()) {
							file.createNewFile();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					String dbPath = DatabaseHelper.storageDir + "/" + context.getPackageName()
							+ "/ssdk_statistics.db";
					dbHelper = new DatabaseHelper(this.context, dbPath);
				} else {
					Logger.logWarning("create db fail",
							"lost permission--->android.permission.WRITE_EXTERNAL_STORAGE");
				}
			}
		}
	}

	/**
	 * Only the first call's context matters; later calls return the same instance, even one that
	 * has no helper.
	 */
	public static synchronized StatisticsDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsDatabase(context);
		}
		return instance;
	}

	/**
	 * 得到数据库的总数
	 */
	public int getCount(String table) {
		int count = 0;
		if (dbHelper == null) {
			Logger.logWarning("create db fail","lost permission--->android.permission.WRITE_EXTERNAL_STORAGE");
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// A query failure is logged and count stays 0, the same value callers see for an empty
			// table.
			cursor = db.rawQuery("select count(*) from " + table, null); 
			if(cursor.moveToNext()){
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			Logger.logWarning("getCount", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	return count;
	}
	

	/**
	 * 删除行数据
	 */
	public int deleteRows(String tableName, String selection,
			String[] selectionArgs) {
		int rows = 0;
		if (dbHelper == null) {
			Logger.logWarning("create db fail","lost permission--->android.permission.WRITE_EXTERNAL_STORAGE");
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
		
			try {
				// On error 0 is returned, so callers can't tell a failure from a selection that
				// matched nothing.
				rows = db.delete(tableName, selection, selectionArgs);
				Logger.logInfo("Deleted " + tableName + " rows from table: "
						+ rows, "delete");
			} catch (Exception e) {
				Logger.logWarning("when delete database occur error table:"
						+ tableName, e.getMessage());
			}
		}
		return rows;
	}

	/**
	 * sql 插入数据库
	 */
	public long insertRow(String tableName, ContentValues values) {
		long row = -1;
		if (dbHelper == null) {
			Logger.logWarning("create db fail","lost permission--->android.permission.WRITE_EXTERNAL_STORAGE");
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				Logger.logWarning("insert database ", "insert");
				// replace is insert-or-replace: a row that clashes with an existing unique key
				// overwrites it, and -1 comes back on failure.
				row = db.replace(tableName, null, values);
			} catch (Exception e) {
				Logger.logWarning("when insert database occur error table:"+ tableName, e.getMessage());
			}
		}
		return row;
	}

	
	/**
	 * sql 搜索数据
	 */
	public Cursor queryRows(String tableName, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
			Cursor c = null;
		if (dbHelper == null) {
			Logger.logWarning("create db fail","lost permission--->android.permission.WRITE_EXTERNAL_STORAGE");
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Logger.logInfo("Query table: " + tableName,"Query table");
			try {
				// The caller owns the returned cursor and must close it; null means there is no
				// database or the query failed.
				c = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
				Logger.logWarning("when query database occur error table:"+ tableName, e.getMessage());
				c = null;
			}
		}
		return c;
	}

}
