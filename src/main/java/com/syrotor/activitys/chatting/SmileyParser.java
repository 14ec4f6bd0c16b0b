/*
 * Turns smiley codes in text into image spans or placeholder text, using one shared instance built
 * on the first getInstance(Context). Construction reads the smiley texts and the delete-key text
 * from resources, loads each smiley image from the emoji assets at a small and a large pixel size
 * into two text-to-bitmap maps, and compiles one regex that matches any of those texts. Image
 * loading scales to the static facesize, which buildSmileyToRes sets before each pass, so sizing
 * depends on call order. The adapter reads the static texts and the image helper directly.
 */
package com.syrotor.activitys.chatting;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
	private final Context mContext;
	/**
	 * Static so other classes can read them without the instance; they are null until the first
	 * getInstance(Context).
	 */
	public static String[] mSmileyTexts;
	public static Bitmap[] mSmileyIcons;
	public static String mSmileyDelTexts;

	private final Pattern mPattern;
	private final HashMap<String, Bitmap> mSmileyToRes;
	private final HashMap<String, Bitmap> mSmileyToResMax;
	/**
	 * Pixel side that getImageFromAssets scales to; after construction it holds facesizeMax, since
	 * the large map is built last.
	 */
	private static int facesize;
	private static int facesizeMax;
	private static int facesizeMin;

	private static SmileyParser sInstance;

	/**
	 * The context from the first call is kept by the instance; later contexts are ignored.
	 */
	public static SmileyParser getInstance(Context context) {
		if (sInstance == null) {
			init(context);
		}
		return sInstance;
	}

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static SmileyParser getInstance() {
		return sInstance;
	}

	private static void init(Context context) {
		// Both sizes must be set before the constructor, which builds the maps from them.
		facesizeMax = OtherToolsUtil.dip2px(context, 26);
		facesizeMin = OtherToolsUtil.dip2px(context, 20);

		sInstance = new SmileyParser(context);
	}

	private SmileyParser(Context context) {
		mContext = context;
		mSmileyTexts = mContext.getResources().getStringArray(
				R.array.default_smiley_texts);
		mSmileyDelTexts = mContext.getResources().getString(
				R.string.face_del_icon);
		// Texts and the delete text must be read first, since the maps and the pattern are keyed
		// by them; building the large map second leaves mSmileyIcons holding the large bitmaps.
		mSmileyToRes = buildSmileyToRes(facesizeMin);
		mSmileyToResMax = buildSmileyToRes(facesizeMax);
		mPattern = buildPattern();
	}

	/**
	 * Replaces smiley texts with small icon spans.
	 */
	public CharSequence addSmileySpans(CharSequence text) {
		// Spans cover the match ranges of the unchanged text, so no position shifting is needed;
		// null input is returned as is.
		if (text != null) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);

			Matcher matcher = mPattern.matcher(text);
			while (matcher.find()) {
				Bitmap resId = mSmileyToRes.get(matcher.group());

				spannable.setSpan(new ImageSpan(mContext, resId),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return spannable;
		}
		return text;
	}

	/**
	 * Replaces smiley texts with a plain text placeholder.
	 */
	public CharSequence addSmileySpans01(CharSequence text, Boolean flg) {
		// flg true picks the English placeholder. Unlike addSmileySpans, the text changes length,
		// so matches after the first are shifted: a 4-character smiley replaced by the 7-character
		// "[emoji]" moves later matches 3 to the right.
		if (text != null) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);

			Matcher matcher = mPattern.matcher(text);
			int shift = 0;
			while (matcher.find()) {

				int iStart = matcher.start() + shift;
				int iEnd = matcher.end() + shift;

				if (flg) {
					spannable.replace(iStart, iEnd, "[emoji]");
				} else {
					spannable.replace(iStart, iEnd, "[图片]");
				}
				// 占位文字与表情文字长短不同，后面的匹配位置随之移动
				shift = spannable.length() - text.length();
			}
			return spannable;
		}
		return text;
	}

	/**
	 * Same as addSmileySpans but with the large bitmaps, as the picker grid uses.
	 */
	public CharSequence addSmileySpansForV(CharSequence text) {

		if (text != null) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);

			Matcher matcher = mPattern.matcher(text);
			while (matcher.find()) {
				Bitmap resId = mSmileyToResMax.get(matcher.group());

				spannable.setSpan(new ImageSpan(mContext, resId),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return spannable;
		}

		return text;
	}

	public boolean checkSmileySpans(String strState) {
		// Returns true as soon as one smiley text is found anywhere in strState.
		Matcher matcher = mPattern.matcher(strState);
		boolean isFaceFlg = false;
		while (matcher.find()) {
			isFaceFlg = true;
			break;
		}

		return isFaceFlg;
	}

	public String spans(String strState) {
		// Builds a plain string with each smiley replaced by "[表情]"; e.g. "hi", a smiley, then
		// "yo" becomes "hi[表情]yo". iStart is the end of the previous match, and flg stays true
		// until the first match.
		Matcher matcher = mPattern.matcher(strState);

		StringBuffer strTmp = new StringBuffer();

		int iStart = 0;
		boolean flg = true;

		while (matcher.find()) {
			String substring = "";
			int iEnd = matcher.end();
			// 取第一个子串
			if (flg) {
				flg = false;
				substring = strState.substring(0, matcher.start());
				iStart = iEnd;
			} else {
				substring = strState.substring(iStart, matcher.start());
				iStart = iEnd;
			}

			substring = substring
					+ ("[" + "表" + "情" + "]");

			strTmp.append(substring);
		}

		// With no match the input is returned unchanged; otherwise the text after the last match
		// is appended.
		if (!flg) {
			String strLastSubStr = strState.substring(iStart);

			strTmp.append(strLastSubStr);
		} else {
			strTmp.append(strState);
		}

		return strTmp.toString();
	}

	private HashMap<String, Bitmap> buildSmileyToRes(int imgResId) {
		// The parameter is a pixel size, not a resource id; storing it in facesize makes each
		// getImageFromAssets call below scale to it.
		facesize = imgResId;

		String[] smiley_names = mContext.getResources().getStringArray(
				R.array.default_smiley_names);

		// Names and texts are paired by index, so their lengths must match.
		if (smiley_names.length != mSmileyTexts.length) {
			throw new IllegalStateException(
					"Smiley resource ID/text mismatch");
		}

		final int N = smiley_names.length;

		// Replaced on every call; where an image fails to load, its entry stays null and its text
		// is left out of the map.
		mSmileyIcons = new Bitmap[N];

		HashMap<String, Bitmap> smileyToRes = new HashMap<String, Bitmap>(N);

		for (int i = 0; i < N; i++) {
			String packageName = "emoji/";

			String iId = packageName + smiley_names[i] + ".png";
			
			Bitmap bean = getImageFromAssets(mContext, iId);

			if (null != bean) {
				mSmileyIcons[i] = bean;
				smileyToRes.put(mSmileyTexts[i], mSmileyIcons[i]);
			}

		}

		// The delete-key image is keyed under the delete text, so the pattern's delete match also
		// finds a bitmap.
		Bitmap deletebean = getImageFromAssets(mContext, "emoji/face_del_icon.png");
		smileyToRes.put(mSmileyDelTexts, deletebean);

		return smileyToRes;
	}

	private Pattern buildPattern() {
		// The capacity is only a starting hint. Each text is quoted so regex characters in it
		// match literally; texts A and B with delete text D give (\QA\E|\QB\E|\QD\E).
		StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);

		patternString.append('(');

		for (String s : mSmileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}

		patternString.append(Pattern.quote(mSmileyDelTexts));
		patternString.append('|');

		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	// 从Assets中读取图片
	public static Bitmap getImageFromAssets(Context context, String fileName) {
		Bitmap image = null;

		// The background name is never loaded and yields null.
		if (!"emoji/face_background.png".equals(fileName)) {

			AssetManager am = context.getResources().getAssets();
			try {
				InputStream is = am.open(fileName);
				image = decodeStream(is);
				is.close();
			} catch (IOException e) {
				SportQApplication.reortError(e, "HotEventAdapter",
						"getImageFromAssets:从Assets中读取图片");
			}
			if (null != image) {
				LogUtils.d("FACE_SIZE", "FACE_SIZE:" + facesize);
				image = ZoomToFixShape(image, facesize, facesize);
			}
		}

		return image;

	}

	public static Bitmap decodeStream(InputStream picStream) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 4;
		return BitmapFactoryInstrumentation.decodeStream(picStream);
	}

	public static Bitmap ZoomToFixShape(Bitmap pic, int toW, int toH) {
		int bitH = pic.getHeight();
		int bitW = pic.getWidth();
		float scoleW = 0;
		float scoleH = 0;

		Bitmap big = null;

		Matrix mMatrix = new Matrix();

		// Width and height scale independently, so the aspect ratio is not kept: a 64x48 image
		// fitted to 52x52 scales by 0.8125 and about 1.083.
		scoleW = ((float) toW) / bitW;
		scoleH = ((float) toH) / bitH;
		mMatrix.reset();
		mMatrix.postScale(scoleW, scoleH);

		big = Bitmap.createBitmap(pic, 0, 0, bitW, bitH, mMatrix, true);
		return big;

	}

	/**
	 * Both return null before the first construction; the icons are the large-size bitmaps.
	 */
	public static String[] getSmileTexts() {
		return mSmileyTexts;
	}

	public static Bitmap[] getSmileIcons() {
		return mSmileyIcons;
	}

}
