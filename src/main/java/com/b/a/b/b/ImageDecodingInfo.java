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
public class ImageDecodingInfo {
    private final String uri;
    private final String memoryCacheKey;
    private final ImageLoadingListener loadingListener;
    private final ImageLoadingProgressListener progressListener;
    private final ImageScaleType imageScaleType;
    private final ImageAware imageAware;
    /** 从配置中复制出的一份解码参数 */
    private final BitmapFactory.Options decodingOptions;
    private final Object extraForDownloader;

    private final boolean considerExifParams;

    public ImageDecodingInfo(String uri, String memoryCacheKey, ImageLoadingListener loadingListener,
            ImageLoadingProgressListener progressListener, ImageAware imageAware,
            DisplayImageOptions options) {
        this.uri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.loadingListener = loadingListener;
        this.imageScaleType = options.getImageScaleType();
        this.progressListener = progressListener;
        this.imageAware = imageAware;
        this.extraForDownloader = options.getExtraForDownloader();

        this.considerExifParams = options.isConsiderExifParams();
        decodingOptions = new BitmapFactory.Options();
        copyOptions(options.getDecodingOptions(), decodingOptions);
    }

    private void copyOptions(BitmapFactory.Options from,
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
            copyGingerbreadMr1Options(from, to);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            copyHoneycombOptions(from, to);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void copyGingerbreadMr1Options(BitmapFactory.Options from,
            BitmapFactory.Options to) {
        to.inPreferQualityOverSpeed = from.inPreferQualityOverSpeed;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyHoneycombOptions(BitmapFactory.Options from,
            BitmapFactory.Options to) {
        to.inBitmap = from.inBitmap;
        to.inMutable = from.inMutable;
    }

    public String getUri() {
        return uri;
    }

    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    public ImageLoadingListener getLoadingListener() {
        return loadingListener;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public ImageLoadingProgressListener getProgressListener() {
        return progressListener;
    }

    public ImageAware getImageAware() {
        return imageAware;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }
    
    public boolean shouldConsiderExifParams() {
        return considerExifParams;
    }
    
    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

}
