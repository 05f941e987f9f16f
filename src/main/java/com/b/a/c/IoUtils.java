package com.b.a.c;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

/**
 * Provides I/O operations.
 */
public final class IoUtils {

    /**
     * Closes stream and stays silent if any errors occurred
     * 
     * @param closeable
     *            {@link Closeable stream}. <b>NULL</b> value is permit
     */
    public static void closeSilently(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // Do nothing
        }
    }

    // 监听器要求停止且已拷贝不足75%时返回true
    private static boolean shouldStopCopying(CopyListener listener,
            int current, int total) {
        return listener != null && !listener.onBytesCopied(current, total) && current * 100 / total < 75;
    }

    /**
     * 拷贝两个流，返回是否拷贝成功
     */
    public static boolean copyStream(InputStream is, OutputStream os,
            CopyListener listener) throws IOException {
        return copyStream(is, os, listener, 32768); // 32 Kb
    }

    /**
     * Copies stream content from <b>is</b> to <b>os</b> using specified
     * <b>buffer</b> and calls <b>listener</b>'s callback after each buffer
     * copying. Both streams isn't closed.
     * 
     * @param is
     *            Input stream
     * @param os
     *            Output stream
     * @param listener
     *            null-ok; Listener of copying progress and controller of
     *            copying interrupting
     * @param bufferSize
     *            Buffer size for copying, also represents a step for
     *            firing progress listener callback, i.e. progress event will be
     *            fired after every copied <b>bufferSize</b> bytes
     * @return <b>true</b> - if stream copied successfully; <b>false</b> - if
     *         copying was interrupted by <b>listener</b>
     * @throws IOException
     */
    public static boolean copyStream(InputStream is, OutputStream os,
            CopyListener listener, int bufferSize) throws IOException {
        int current;
        int total = is.available();
        boolean shouldBeStopped = shouldStopCopying(listener, 0, total);
        if (shouldBeStopped) {
            return false;
        }

        byte[] bytes = new byte[bufferSize];
        int count = 0;
        for(;;){
            current = is.read(bytes, 0, bufferSize);
            if(current == -1){
                return true;
            }
            os.write(bytes, 0, current);
            count += current;
            shouldBeStopped = shouldStopCopying(listener, count, total);
            if(shouldBeStopped){
                return false;
            }
        }
    }

}
