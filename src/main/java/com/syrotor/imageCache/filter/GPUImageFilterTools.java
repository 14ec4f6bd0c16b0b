/*
 * Applies one of seven colour filters to a bitmap off the main thread. getFilterBitmap starts an
 * AsyncTask whose doInBackground calls applyFilter, and onPostExecute passes the result or the
 * failure to the QueueCallback on the main thread. applyFilter copies the pixels into an int array
 * and builds the filter's 4x5 matrix by chaining contrast, saturation and tint through concat. It
 * multiplies each pixel's RGBA through that matrix, can darken it with a radial vignette, clamps
 * each channel to 0..255 and writes a new ARGB_8888 bitmap. Alpha is copied unchanged, and the
 * source is only read.
 */
package com.syrotor.imageCache.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.syrotor.imageCache.QueueCallback;
import com.syrotor.utils.LogUtils;

/**
 * 图片滤镜工具：在后台按滤镜类型逐像素计算出新图片，完成后在主线程回调。
 * 每种滤镜由一个 4x5 颜色矩阵（与 android.graphics.ColorMatrix 同一排列）加暗角组成。
 */
public class GPUImageFilterTools {

	public enum FilterType {
		XPRO2, SIERRA, VALENCIA, EARLYBIRD, HUDSON, AMARO, WILLOW
	}

	/**
	 * 对 bitmap 应用 type 滤镜，结果（新 Bitmap）交给 callback.onResponse；原图为空或处理失败时回调 onErrorResponse
	 */
	public static void getFilterBitmap(Context context, final Bitmap bitmap, final FilterType type, final QueueCallback callback) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Every Throwable, including an OutOfMemoryError from the pixel buffers, becomes a
				// null result and so an onErrorResponse call.
				try {
					return applyFilter(bitmap, type);
				} catch (Throwable e) {
					LogUtils.e("滤镜处理失败：" + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// With no callback the filtered bitmap is simply dropped.
				if (callback == null) {
					return;
				}
				if (result != null) {
					callback.onResponse(result);
				} else {
					callback.onErrorResponse();
				}
			}
		}.execute();
	}

	private static Bitmap applyFilter(Bitmap src, FilterType type) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		// The buffer holds width*height ints of 4 bytes each, so a 1000x1000 image needs about 4
		// MB here on top of the output bitmap.
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);

		float[] m = matrixOf(type);
		float vignette = vignetteOf(type);
		float cx = width / 2f;
		float cy = height / 2f;
		// This is the squared distance from the centre to a corner, so the ratio d runs from 0 at
		// the centre to 1 at a corner.
		float maxDist2 = cx * cx + cy * cy;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				int c = pixels[i];
				// The unsigned shift keeps alpha in 0..255 with no sign extension.
				int a = c >>> 24;
				int r = (c >> 16) & 0xff;
				int g = (c >> 8) & 0xff;
				int b = c & 0xff;
				// The matrix's alpha row is never evaluated, so the alpha written back is always
				// the alpha that was read.
				float nr = m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4];
				float ng = m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9];
				float nb = m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14];
				if (vignette > 0) {
					// 暗角：离中心越远越暗
					float dx = x - cx;
					float dy = y - cy;
					float d = (dx * dx + dy * dy) / maxDist2;
					// Example for XPRO2 (0.6): at a corner d is 1 and k is 0.4, and at d = 0.5 k
					// is 1 - 0.6*0.25 = 0.85. No strength is above 0.7, so k stays at or above
					// 0.3.
					float k = 1f - vignette * d * d;
					nr *= k;
					ng *= k;
					nb *= k;
				}
				// Each channel is clamped before shifting so it cannot spill into the bits of its
				// neighbour.
				pixels[i] = (a << 24) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
			}
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	private static int clamp(float v) {
		// Casting truncates toward zero, so 200.9 becomes 200, and negative results such as those
		// from AMARO's -8 offset become 0.
		return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
	}

	/** 各滤镜的暗角强度（0 为无暗角） */
	private static float vignetteOf(FilterType type) {
		// VALENCIA and WILLOW fall through to 0, so the vignette block is skipped for them.
		switch (type) {
		case XPRO2:
			return 0.6f;
		case SIERRA:
			return 0.35f;
		case EARLYBIRD:
			return 0.7f;
		case HUDSON:
			return 0.3f;
		case AMARO:
			return 0.45f;
		default:
			return 0f;
		}
	}

	/**
	 * 各滤镜的颜色矩阵：饱和度、对比度、亮度与色调的组合
	 */
	private static float[] matrixOf(FilterType type) {
		switch (type) {
		case XPRO2: // 有型：高对比、高饱和、暖高光
			// concat applies its arguments in order, so contrast acts first, then saturation, then
			// the tint gains and offset.
			return concat(contrast(1.35f), saturation(1.3f), tint(1.08f, 1.02f, 0.9f, 0f));
		case SIERRA: // 自信：柔和褪色、偏暖
			return concat(contrast(0.85f), saturation(0.85f), tint(1.05f, 1.0f, 0.92f, 18f));
		case VALENCIA: // 活力：偏暖、提亮
			return concat(contrast(1.08f), saturation(1.15f), tint(1.1f, 1.02f, 0.9f, 10f));
		case EARLYBIRD: // 聚焦：复古棕调
			return concat(contrast(1.1f), saturation(0.55f), tint(1.12f, 0.98f, 0.78f, 8f));
		case HUDSON: // 坚韧：冷色、清冷高光
			return concat(contrast(1.2f), saturation(1.05f), tint(0.9f, 1.0f, 1.15f, 6f));
		case AMARO: // 夜魅：偏紫偏冷、压暗
			return concat(contrast(1.15f), saturation(0.9f), tint(0.95f, 0.88f, 1.1f, -8f));
		case WILLOW: // 纯粹：黑白
			return concat(contrast(1.05f), saturation(0f), tint(1.0f, 1.0f, 1.0f, 8f));
		default:
			// concat with no matrices returns the identity, so colours pass through unchanged.
			return concat();
		}
	}

	private static float[] identity() {
		return new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	}

	private static float[] saturation(float s) {
		// 与 ColorMatrix.setSaturation 相同的亮度权重
		float ir = (1 - s) * 0.213f;
		float ig = (1 - s) * 0.715f;
		float ib = (1 - s) * 0.072f;
		// With s = 0 every channel becomes 0.213r + 0.715g + 0.072b, which gives WILLOW's grey,
		// and with s = 1 the matrix is the identity.
		return new float[] { ir + s, ig, ib, 0, 0, ir, ig + s, ib, 0, 0, ir, ig, ib + s, 0, 0, 0, 0, 0, 1, 0 };
	}

	private static float[] contrast(float c) {
		// The offset keeps 128 fixed, since c*128 + 128(1-c) = 128. For example, with c = 1.35 the
		// offset t is -44.8, so 200 becomes 225.2 and 60 becomes 36.2.
		float t = 128f * (1 - c);
		return new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 };
	}

	private static float[] tint(float r, float g, float b, float offset) {
		// Each channel gets its own gain, but all three get the same added offset.
		return new float[] { r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0 };
	}

	/** 依次应用各矩阵（与 ColorMatrix.postConcat 相同） */
	private static float[] concat(float[]... ms) {
		float[] result = identity();
		for (float[] m : ms) {
			float[] tmp = new float[20];
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 5; col++) {
					float v = 0;
					for (int k = 0; k < 4; k++) {
						// Each step computes m times result, so m acts on the output of the
						// matrices chained so far, and only m's offset column is added on top.
						v += m[row * 5 + k] * result[k * 5 + col];
					}
					if (col == 4) {
						v += m[row * 5 + 4];
					}
					tmp[row * 5 + col] = v;
				}
			}
			result = tmp;
		}
		return result;
	}
}
