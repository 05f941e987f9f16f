/*
 * Keeps one process-wide instance that holds the application context, a lazily built
 * PreferenceStore and a DatabaseHelper. attachApplication must run before any preference access,
 * because getPreferenceStore builds the store from the attached context. saveUserInfo and
 * loadUserInfo share a fixed set of preference keys, so a profile written by one can be read back
 * by the other. Connectivity is checked on demand through the system connectivity service.
 */
package com.example.handorder.codec;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.db.DatabaseHelper;

public class AppDelegate {

	private Context appContext;
	private PreferenceStore preferenceStore;
	private DatabaseHelper databaseHelper;

	/**
	 * Eagerly created, so getInstance never returns null.
	 */
	private static final AppDelegate instance = new AppDelegate();

	public static AppDelegate getInstance() {
		return instance;
	}

	/**
	 * Null until initDatabaseHelper has run.
	 */
	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	/**
	 * Only an Application instance is accepted, so the stored context can outlive any single
	 * screen.
	 */
	public void attachApplication(Context context) {
		if (!(context instanceof Application)) {
			throw new IllegalStateException(
					"LFAppdelegate must inited with an Application context");
		}
		appContext = context;
	}

	public void initDatabaseHelper(Context context, String dbFullPath) {

		// Each call replaces any earlier helper, and migrateTables runs right after construction.
		databaseHelper = new DatabaseHelper(context, dbFullPath);
		databaseHelper.migrateTables();
	}

	/**
	 * Each putString commits separately. Null fields are skipped, so the values saved earlier for
	 * those keys stay in place.
	 */
	public void saveUserInfo(PersonInFoBean bean) {
		PreferenceStore store = getPreferenceStore();
		if (bean != null) {
			if (bean.getUserId() != null) {
				store.putString("userId", bean.getUserId());
			}
			
			// 密码为空或为字符串"null"时不保存
			String pwd=bean.getPwd();
			if(pwd!=null && pwd.compareTo("null")!=0) {
				store.putString("pwd", pwd);
			}
			if (bean.getUserName() != null) {
				store.putString("userName", bean.getUserName());
			}
			if (bean.getEndTime() != null) {
				store.putString("endTime", bean.getEndTime());
			}
			// Numbers are stored as decimal text. For example, a level of 3 is saved as "3" and
			// parsed back by loadUserInfo.
			store.putString("userLevel", bean.getUserLevel()+"");
			store.putString("userType", bean.getUserType()+"");
			
			if (bean.getType() != null) {
				store.putString("type", bean.getType());
			}
			// Key names here must match those read in loadUserInfo, including the
			// "intvite_register" spelling.
			store.putString("invite_buy", bean.getInvitePoint() + "");
			store.putString("intvite_register", bean.getEffectPoint() + "");
		} else {
			Log.e("set personinfo ", "clear all");

            // Only these six keys are removed; type, invite_buy and intvite_register keep their
            // last values.
            store.removeKeys("userName", "pwd", "userId", "userLevel", "userType", "endTime");
		}
	}


	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both yield false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

	public PreferenceStore getPreferenceStore() {
		// Built on first use from appContext, which is null if attachApplication was never called.
		if (preferenceStore == null) {
			preferenceStore = new PreferenceStore(appContext);
		}
		return preferenceStore;
	}

	public PersonInFoBean loadUserInfo() {

		PreferenceStore store = getPreferenceStore();
		PersonInFoBean bean = new PersonInFoBean();

		// Without a stored userId, an empty bean is returned rather than null.
		if (store.getString("userId", null) == null) {
			Log.e("get personinfo ", "无uid=null");
		} else {
			// userName, uid, userLevel, userType from preference
			String uName = store.getString("userName", null);
			String uid = store.getString("userId", null);
			String pwd = store.getString("pwd", null);
			String endTime = store.getString("endTime", "");
			String userLevel = store.getString("userLevel", "");
			String userType = store.getString("userType", "");
			String stype = store.getString("type", null);

			bean.setUserName(uName);
			bean.setPwd(pwd);
			bean.setUserId(uid);
			// saveUserInfo writes userLevel and userType whenever it writes userId for a non-null
			// bean, so both are present here as integer text.
			bean.setUserLevel(Integer.parseInt(userLevel));
			bean.setUserType(Integer.parseInt(userType));
			bean.setEndTime(endTime);
			bean.setType(stype);

			bean.setEffectPoint(Integer.parseInt(store.getString(
					"intvite_register", "0")));
			bean.setInvitePoint(Integer.parseInt(store.getString("invite_buy",
					"0")));
			
		}
		return bean;
	}

}
