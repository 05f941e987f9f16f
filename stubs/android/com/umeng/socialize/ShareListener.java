/*
 * Stand-in for the Umeng social SDK's share listener: onStart() when a share starts,
 * onComplete(platform, code, entity) when it ends; code 200 = shared.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;

public interface ShareListener {
	void onStart();

	void onComplete(SharePlatform platform, int code, ShareEntity entity);
}
