/*
 * Disk cache that keeps one file per key in a directory. openCache trims the directory once,
 * deleting files oldest first by modification time until the total size fits the limit.
 * createFilePath maps a key to a URL-encoded file name under a fixed prefix. containsKey only
 * checks whether that file exists.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 下载图片的磁盘缓存：每个地址一个文件，超过容量时删掉最旧的文件。
 */
public class DiskLruCache {
	private static final String CACHE_FILENAME_PREFIX = "cache_";
	private final File mCacheDir;

	private DiskLruCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	/**
	 * 打开缓存目录，并把目录里的文件总大小控制在 maxByteSize 以内
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// listFiles returns null when the path is not a readable directory, and then no trimming
		// happens.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			long size = 0;
			for (File f : files) {
				size += f.length();
			}
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					return Long.valueOf(lhs.lastModified()).compareTo(rhs.lastModified());
				}
			});
			// For example, with 4, 3 and 5 MB files, oldest first, and a 6 MB limit, deleting 4
			// leaves 8 MB, deleting 3 leaves 5 MB, and the loop stops.
			for (int i = 0; i < files.length && size > maxByteSize; i++) {
				size -= files[i].length();
				files[i].delete();
			}
		}
		return new DiskLruCache(cacheDir);
	}

	/**
	 * 有外部存储时用外部缓存目录，否则用应用内缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, uniqueName);
	}

	public boolean containsKey(String key) {
		return new File(createFilePath(key)).exists();
	}

	public String createFilePath(String key) {
		try {
			// "*" is removed before encoding, so keys that differ only by "*" map to the same
			// file.
			return mCacheDir.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX
					+ URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return mCacheDir.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX + key.hashCode();
		}
	}
}
