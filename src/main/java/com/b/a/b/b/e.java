package com.b.a.b.b;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 载入任务对象，里面包含了载入图片必要的信息
 */
public class e {
    private final String a;
    private final String b;
    private final ImageLoadingListener c;
    private final ImageLoadingProgressListener e;
    private final ImageScaleType d;
    private final ImageAware f;
    /** 从配置中复制出的一份解码参数 */
    private final BitmapFactory.Options i;
    private final Object g;

    private final boolean h;

    public e(String uri, String memoryCacheKey, ImageLoadingListener loadingListener,
            ImageLoadingProgressListener progressListener, ImageAware imageAware,
            DisplayImageOptions options) {
        this.a = uri;
        this.b = memoryCacheKey;
        this.c = loadingListener;
        this.d = options.getImageScaleType();
        this.e = progressListener;
        this.f = imageAware;
        this.g = options.getExtraForDownloader();

        this.h = options.isConsiderExifParams();
        i = new BitmapFactory.Options();
        a(options.getDecodingOptions(), i);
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

    public ImageLoadingListener c() {
        return c;
    }

    public ImageScaleType d() {
        return d;
    }

    public ImageLoadingProgressListener e() {
        return e;
    }

    public ImageAware f() {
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
