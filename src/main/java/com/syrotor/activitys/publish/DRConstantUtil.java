/*
 * Holds constants and shared static state for the publishing screens: source and page codes, GPS
 * source names, activity request codes, storage paths and user-facing hint texts.
 */
package com.syrotor.activitys.publish;

import android.os.Environment;

import com.syrotor.model.entity.MainEntity;

import java.io.File;

/**
 * 发布动态所用的工具类。
 */
public class DRConstantUtil {
	/**
	 * Values repeat across groups (USER and BABYDETAIL are both 1), so a code is only meaningful
	 * alongside the group it is compared with.
	 */
	public final static int USER = 1;
	public final static int CACHE = 2;
	public final static int SYSTEM = 3;
	// baby的3个大页
	public final static int BABYDETAIL = 1;
	public final static int BABYDFIRSTETAIL = 2;
	public final static int BABYDOTHERETAIL = 3;
	// 调用GPS的来源
	public final static String STR_STRAVA = "Strava";
	public final static String STR_UP = "UP";
	public final static String STR_RUNKEEPER = "Runkeeper";
	public final static String STR_GRAMIN = "Garmin";
	// 记录进入DayPictureEdit_Act 操作来源
	public final static int HOST_JUMP_ALBUM_IMAGE = 90;
	public final static int PRILETTER_JUMP_ALBUM_IMAGE = 91;
	public final static int PRILETTER_JUMP_ALBUM_IMAGE_CAMERA = 92;
	public final static int VIDEO_RECORDER_CHANGE_ALBUM_IMG = 93;
	public final static int MAINVIEW_PUBLISH = 94;
	public final static int PUBLISH_AT = 95;
	public final static int PUBLISH_SIGN_CARD = 96;
	public static final String STR_DEVICES_TYPE = "devicesType";
	// 用来存放选中的@人
	public static MainEntity pubilcEntity;

	/**
	 * Computed once from the external storage root when the class loads; IMGDIR and WELCOME_PIC
	 * are built on it, and each directory ends in File.separator so names can be appended
	 * directly.
	 */
	public static final String DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Android/data/sportQ_WaterMark" + File.separator;

	// Image 目录
	public static final String IMGDIR = DIR + "pic" + File.separator;

	// 欢迎界面图片
	public static final String WELCOME_PIC = DIR + "welcome_pic.jpg";
	// 最多选四张图片
	public static final String STR_CHOISE_IMG_MAX_HINT = "最多选择四张图片";
	// 发布内容过长
	public static final String STR_PUB_CONTENT_MAX_HINT = "您输入的内容过多";

	public static final String SOURCE = "1";

	public final static int WATERMARK_FILTER_EDIT = 82;
	public final static int CLIP_PICTURE_JUMP_WATERMARK_FILTER = 84;
	public final static int JUMP_ALBUM_VIDEO_PREVIEW = 86;
	public final static int JUMP_VIDEO_PREVIEW = 87;
	public final static int ALBUM_VIDEO_JUMP_PREVIEW = 85;

	// 相册多选后，进入pictureedit
	public final static int IMAGE_JUMP_EDIT_ACTION = 88;
	// 从preview中拍照后重新剪切进入pictureedit
	public final static int PREVIEW_JUMP_CLIP_IMAGE = 89;

	// 拍照后剪裁
	public final static int PICTURE_CLIP_BY_CAMERA_JUMP = 83;
	// 从相册选择多张图片
	public final static int CHOISE_ALBUM_IMG = 80;
	// 从相册预览界面选择图片
	public final static int ALBUM_IMG_PREVIEW = 81;
}
