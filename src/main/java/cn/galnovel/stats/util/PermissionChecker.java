package cn.galnovel.stats.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
	private final Context context;

	private PermissionChecker(Context context) {
		this.context = context;
	}

	public static PermissionChecker getInstance(Context context) {
		return new PermissionChecker(context);
	}

	public boolean hasPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
