/*
 * Stand-in for the Umeng social SDK's share listener: a() when a share starts,
 * a(media, code, entity) when it ends; code 200 = shared.
 */
package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

public interface e {
	void a();

	void a(h media, int code, n entity);
}
