package com.b.a.b.b;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.b.a.b.a.g;
import com.b.a.b.a.h;
import com.b.a.b.a.n;
import com.b.a.b.d_2;

/**
 * 载入任务对象，里面包含了载入图片必要的信息
 */
public class e {
    private final String a;
    private final String b;
    private final h c;
    private final n e;
    private final g d;
    private final com.b.a.b.d.c_2 f;
    /** 从配置中复制出的一份解码参数 */
    private final BitmapFactory.Options i;
    private final Object g;

    private final boolean h;

    public e(String uri, String memoryCacheKey, h loadingListener,
            n progressListener, com.b.a.b.d.c_2 imageAware,
            d_2 options) {
        this.a = uri;
        this.b = memoryCacheKey;
        this.c = loadingListener;
        this.d = options.j();
        this.e = progressListener;
        this.f = imageAware;
        this.g = options.n();

        this.h = options.m();
        i = new BitmapFactory.Options();
        a(options.k(), i);
    }

    private void a(BitmapFactory.Options from,
            BitmapFactory.Options to) {
        to.inDensity = from.inDensity;
        to.inDither = from.inDither;
        to.inInputShareable = from.inInputShareable;
        to.inJustDecodeBounds = from.inJustDecodeBounds;
        to.inPreferredConfig = from.inPreferredConfig;
        to.inPurgeable = from.inPurgeable;
        to.inSampleSize = from.inSampleSize;
        to.inScaled = from.inScaled;
        to.inScreenDensity = from.inScreenDensity;
        to.inTargetDensity = from.inTargetDensity;
        to.inTempStorage = from.inTempStorage;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            b(from, to);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            c(from, to);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void b(BitmapFactory.Options from,
            BitmapFactory.Options to) {
        to.inPreferQualityOverSpeed = from.inPreferQualityOverSpeed;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void c(BitmapFactory.Options from,
            BitmapFactory.Options to) {
        to.inBitmap = from.inBitmap;
        to.inMutable = from.inMutable;
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    public h c() {
        return c;
    }

    public g d() {
        return d;
    }

    public n e() {
        return e;
    }

    public com.b.a.b.d.c_2 f() {
        return f;
    }

    public Object g() {
        return g;
    }
    
    public boolean h() {
        return h;
    }
    
    public BitmapFactory.Options i() {
        return i;
    }

}
