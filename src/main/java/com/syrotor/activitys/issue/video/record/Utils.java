/*
 * Copies a raw resource into a file in 8 KB chunks. IO errors are logged instead of thrown, and
 * both streams are closed whatever happens.
 */
package com.syrotor.activitys.issue.video.record;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 视频处理工具类
 */
public class Utils {

	/**
	 * 把raw资源中的可执行文件（如ffmpeg）复制到指定文件
	 */
	public static void installBinaryFromRaw(Context context, int resId, File file) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getResources().openRawResource(resId);
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at end of stream, and each chunk writes only the len bytes actually
			// read.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
