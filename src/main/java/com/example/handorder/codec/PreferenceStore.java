/*
 * Wraps the app's private SharedPreferences file, named after the package, for string reads,
 * writes and removals.
 */
package com.example.handorder.codec;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	
	protected PreferenceStore(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
	}

	private SharedPreferences prefs;
	public String getString(String key, String def){
		
		return prefs.getString(key, def);
	}
	public void putString(String key, String def){
		
		// The second argument is the value stored. commit writes synchronously on the calling
		// thread.
		prefs.edit().putString(key, def).commit();
	}

    public void removeKeys(String... keys) {
        // Batches all removals into a single commit instead of one commit per key.
        SharedPreferences.Editor edit = prefs.edit();
        for (String key : keys) {
            edit.remove(key);
        }
        edit.commit();
    }

}
