/*
 * Reports and clears Glide's image cache: getCacheSize sums the byte sizes of every file under
 * Glide's default disk-cache folder in the app cache directory and formats the total, and
 * clearImageAllCache empties the memory cache at once and the disk cache on a new thread.
 */
package com.pridatec.sapling.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide图片缓存：大小与清理
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    /**
     * Created on first call; the class has no fields besides this one, so the instance is just a
     * shared entry point.
     */
    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 获取Glide磁盘缓存大小
     */
    public String getCacheSize(Context context) {
        File dir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * 清除内存和磁盘缓存
     */
    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // Glide requires clearMemory on the main thread, so callers must invoke this method from
        // it.
        Glide.get(appContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache(); //必须在子线程
            }
        }).start();
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or a missing folder, so a cache that was never
        // created counts as 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private String getFormatSize(long size) {
        // Example: 1,572,864 bytes is 1536 KB, not below 1024, so it becomes "1.50MB"; Locale.US
        // keeps a dot as decimal separator.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
