/*
 * Writes images to disk as JPEG files. The path-based makeTempFile recompresses an image file in
 * place and steps the quality down toward a 120 KB limit. For an .mp4 or .gif path, it first turns
 * the input into a square thumbnail saved under ConstantUtil.CAMARE_PATH. The Bitmap overloads
 * save a given bitmap into that directory, either at quality 100 or at a quality the caller
 * chooses. Each writer returns the File only if it exists with non-zero length, returns null when
 * writing throws, and closes its stream through closeIO in a finally block.
 */
package com.syrotor.activitys.login.imgcrop;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 裁切相关工具类
 */
public class CropUtil {
	/**
	 * 释放I/O流
	 * @param inStream 输入流
	 * @param outStream 输出流
	 */
	public static void closeIO(InputStream inStream,OutputStream outStream){
		// Either argument may be null. An IOException is reported through
		// SportQApplication.reortError and swallowed, so callers never see it.
		try {
			if (inStream != null) {
				inStream.close();
			}
			if (outStream != null) {
				outStream.close();
			}
		} catch (IOException e) {
			SportQApplication.reortError(e, "CropUtil", "closeIO");
			e.printStackTrace();
		}
	}
	
	/** 压缩图片并写回文件（视频、gif先取缩略图）
	 * @return
	 */
	public static File makeTempFile(String oPath){
		// Returns null when oPath is null or the thumbnail cannot be saved; otherwise the compressed JPEG ends up in the file at
		// oPath, or at the thumbnail file for video and gif input.
		File bFile=null;
		String strPath = oPath;
		if (oPath!=null) {
			// This is a substring test anywhere in the path, so a path such as /a/clip.mp4.bak
			// also takes the thumbnail route.
			if(oPath.contains(".mp4") || oPath.contains(".gif")){
				Bitmap strImgPath=retrieveVideoImageData(oPath);
				if(strImgPath!=null){
					// The name is the system date string with '-', ':' and spaces removed, plus
					// ".jpg". The two-argument overload places it under CAMARE_PATH.
					String photoName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "") + ".jpg";
					File mFile = makeTempFile(strImgPath, photoName);
					if (mFile == null) {
						return null;
					}
					// From here on, the thumbnail file is the one recompressed and overwritten. If
					// no thumbnail could be made, strPath stays equal to oPath.
					strPath = mFile.getAbsolutePath();
				}
			}else{
				strPath = oPath;
			}
			
			// bFile points at the same path that was just decoded, so the recompressed bytes
			// replace that file's contents.
			bFile = new File(strPath);
			// 获取bitmap对象
			Bitmap newBitmap = ImageUtils.getImage(strPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// compress到输出流，输出流的格式为JPEG
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			// 转换为字节数组输出
			byte[] tempData = baos.toByteArray();
			// The quality drops by 10 per pass, to 80, 70, 60 and then 50. If 50 is reached and
			// the data is still over 120 KB, the loop stops and the quality-50 bytes are written
			// anyway.
			int baseQuality=90;
			// 在循环中，如果实在不能压到120K，就把质量压缩为50折扣
			while (tempData.length > 120 * 1024) {
				if (baseQuality != 50) {
					baos.reset();
					newBitmap.compress(Bitmap.CompressFormat.JPEG, baseQuality -= 10, baos);
					tempData = baos.toByteArray();
				} else
					break;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bFile);
				fos.write(tempData);
				fos.flush();
				// Success is judged by the file existing with non-zero length after the write.
				if (bFile.exists() && bFile.length() > 0) {
					return bFile;
				} else
					return null;
			} catch (Exception e) {
				SportQApplication.reortError(e, "CropUtil", "makeTempFile");
				e.printStackTrace();
				return null;
			} finally {
				// The decoded bitmap is recycled in finally whether the write succeeded or failed.
				ImageUtils.imageRecycle(newBitmap);
				CropUtil.closeIO(null, fos);
			}
		}
		return bFile;
	}
	private static Bitmap retrieveVideoImageData(String strImgPath)
	{
		 int  imgWidth=SportQApplication.displayWidth;
		 // The thumbnail is taken at MINI_KIND size, then scaled and cropped to a square that is
		 // displayWidth pixels on each side. The caller checks the result for null and skips the
		 // thumbnail step in that case.
		 Bitmap mbitmap=ThumbnailUtils.createVideoThumbnail(strImgPath, MediaStore.Video.Thumbnails.MINI_KIND);
		 Bitmap bitmap = ThumbnailUtils.extractThumbnail(mbitmap, imgWidth, imgWidth,
		 ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		 if (mbitmap != null) mbitmap.recycle();
		 return bitmap;
	}

	/** 保存bitmap到临时文件
	 * @param photo
	 * @param nameKey
	 * @return
	 */
	public static File makeTempFile(Bitmap photo,String nameKey) {
		if (photo != null) {
			// The CAMARE_PATH directory is created on demand before each save.
			File tmpFile = new File(ConstantUtil.CAMARE_PATH);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			File bFile = new File(tmpFile,nameKey);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bFile);
				// Flush and close run only when compress reports success. Either way, the
				// existence and length check decides the result, and closeIO in finally closes the
				// stream.
				if (photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					fos.flush();
					fos.close();
				}
				if (bFile.exists() && bFile.length() > 0) {
					return bFile;
				} else
					return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				CropUtil.closeIO(null, fos);
			}
		} else {
			return null;
		}
	}
	
	/** 保存bitmap到临时文件
	 * @param photo
	 * @param nameKey
	 * @return
	 */
	public static File makeTempFile2(Bitmap photo,String nameKey) {//不设置百分比
		// This method matches the two-argument makeTempFile, except that it also reports the
		// exception through reortError.
		if (photo != null) {
			File tmpFile = new File(ConstantUtil.CAMARE_PATH);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			File bFile = new File(tmpFile,nameKey);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bFile);
				if (photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					fos.flush();
					fos.close();
				}
				if (bFile.exists() && bFile.length() > 0) {
					return bFile;
				} else
					return null;
			} catch (Exception e) {
				SportQApplication.reortError(e, "CropUtil", "makeTempFile2");
				e.printStackTrace();
				return null;
			} finally {
				CropUtil.closeIO(null, fos);
			}
		} else {
			return null;
		}
	}
	
	/** 按指定质量压缩bitmap并保存到临时文件
	 * @param photo
	 * @param nameKey
	 * @param quality
	 * @return
	 */
	public static File makeTempFile(Bitmap photo,String nameKey,int quality) {
		if (photo != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// compress到输出流，输出流的格式为JPEG
			photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// 转换为字节数组输出
			byte[] tempData = baos.toByteArray();
			File tmpFile = new File(ConstantUtil.CAMARE_PATH);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			File bFile = new File(tmpFile,nameKey);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bFile);
				fos.write(tempData);
				fos.flush();
				if (bFile.exists() && bFile.length() > 0) {
					return bFile;
				} else
					return null;
			} catch (Exception e) {
				SportQApplication.reortError(e, "CropUtil", "压缩倍数makeTempFile");
				e.printStackTrace();
				return null;
			} finally {
				CropUtil.closeIO(null, fos);
			}
		} else {
			return null;
		}
	}
}
