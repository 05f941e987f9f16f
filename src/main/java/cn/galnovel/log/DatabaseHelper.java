package cn.galnovel.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

/**
 * SQLite helper of the event store: table statistics_event (_id, event_type, event_data).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String storageDir = Environment.getExternalStorageDirectory().getPath();

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS statistics_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "event_type TEXT, event_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
