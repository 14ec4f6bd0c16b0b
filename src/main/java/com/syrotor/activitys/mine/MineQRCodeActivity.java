/*
 * Shows the signed-in user's name and ID and draws a QR code for a fixed prefix plus that ID, with
 * the user's photo (or a bundled default icon) rounded, scaled to 150 px and painted at its
 * centre. onCreate binds the views in initControl, then initLayout fills in the text and calls
 * createQRCode. createQRCode either waits for an asynchronous photo load or uses the drawable at
 * once. Both portrait paths build the code with createQRCodeBitmap and then paint the portrait
 * into that same bitmap with createQRCodeBitmapWithPortrait. The right toolbar button opens the
 * scanner screen, and the left button or back key closes the screen with a slide-out animation.
 */
package com.syrotor.activitys.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;
import com.zbar.lib.CaptureActivity;

import java.util.Hashtable;

/**
 * 我的二维码
 *
 */
@SuppressLint("HandlerLeak")
public class MineQRCodeActivity extends BaseActivity {

	/**金刚二维码边长*/
	private static final int QRCODE_SIZE = 600;
	/**二维码组成元素头像的边长*/
	private static final int PORTRAIT_SIZE = 150;
	private ImageView indivdua_bg;
	private TextView nameid_textview;
	private TextView card_user_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set first, because initControl and createQRCode use it for resources,
		// dp conversion and dialogs.
		this.mContext=this;
		SharePreferenceUtil.putSportQFlag(mContext, "sportq");
		setContentView(R.layout.send_sina);

		// initControl has to run before initLayout, since initLayout and createQRCode write into
		// card_user_name, nameid_textview and indivdua_bg, which only initControl assigns.
		this.initControl();
		this.initLayout();
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		Toolbar tool = new Toolbar(this);
		tool.showCentreTextView();
		tool.setToolbarCentreText("我的二维码");
		tool.right_btn_text.setVisibility(View.GONE);
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		this.findViewById(R.id.title);

		// This container gets the click listener below, and its id is the case in onClick that
		// starts the scanner.
		RelativeLayout succ = (RelativeLayout) this
				.findViewById(R.id.mecool_toolbar_rightbtn);
		TextView success = (TextView) this.findViewById(R.id.pub_eve_btn);
		success.setText("扫一扫");
		success.setTextColor(mContext.getResources()
				.getColor(R.color.white));
		success.setVisibility(View.VISIBLE);
		success.setTextSize(14);
		// Horizontal padding of 10 dp is converted to pixels for the screen density, for example
		// 20 px at a density of 2.
		success.setPadding(OtherToolsUtil.dip2px(mContext, 10), 0,
				OtherToolsUtil.dip2px(mContext, 10), 0);
		TextView success_btn = (TextView) this.findViewById(R.id.success_btn);
		success_btn.setVisibility(View.GONE);
		TextView toolbar_rightBtn = (TextView) this
				.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		toolbar_rightBtn.setVisibility(View.GONE);

		succ.setOnClickListener(this);

		indivdua_bg = (ImageView) findViewById(R.id.indivdua_bg);

		card_user_name = (TextView) findViewById(R.id.card_user_name);
		nameid_textview = (TextView) findViewById(R.id.nameid_textview);
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
		if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
			// Keeps everything after the first "atFlag" marker, since 6 is the marker's length;
			// for example "xyatFlag12" becomes "12".
			atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,atFlag.length());
		}
		card_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(SportQApplication.getInstance().getUserInfoEntiy().getUserName()));
		nameid_textview.setText(SportQApplication.getInstance().getUserID());

		this.createQRCode();
	}

	/**
	 * 创建金刚二维码
	 */
	private void createQRCode() {
		// The view is made square at 90% of the display width, for example 972 px on a 1080 px
		// screen, independently of the 600 px bitmap it will show.
		int width = (int) (SportQApplication.displayWidth * 0.9);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		indivdua_bg.setLayoutParams(params);

		String strPhotoUrl = SportQApplication.getInstance()
				.getUserInfoEntiy().getImageurl();
		// Falls back to the thumbnail URL when the full image URL is null or empty; if both are
		// empty, the else branch uses the bundled icon.
		if (strPhotoUrl == null || "".equals(strPhotoUrl)) {
			strPhotoUrl = SportQApplication.getInstance().getUserInfoEntiy().getThumburl();
		}
		if(!StringUtils.isNull(strPhotoUrl)){
		// The progress dialog is opened only on this network path, and either callback below
		// closes it.
		DialogUtil.getInstance().creatProgressDialog(this, "正在生成二维码");
		SportQueue.getInstance().loadSportQImageView(strPhotoUrl,new QueueCallback() {

			@Override
			public void onErrorResponse() {
				DialogUtil.getInstance().closeDialog();
				// On a failed load the code is shown without any portrait.
				indivdua_bg.setImageBitmap(createQRCodeBitmap());
			}

			@Override
			public void onResponse(Object response) {
				if(response != null){
					// A null response only signals that loading has begun; the dialog closes
					// when the bitmap arrives or the load fails.
					DialogUtil.getInstance().closeDialog();
					Bitmap userPhotoBit = null;
					userPhotoBit = (Bitmap) response;
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(userPhotoBit);
					// 定义缩放矩阵对象
					Matrix mMatrix = new Matrix();
					float width = userPhotoBit.getWidth();
					float height = userPhotoBit.getHeight();
					// 缩放比
					mMatrix.setScale(PORTRAIT_SIZE / width, PORTRAIT_SIZE / height);
					userPhotoBit = Bitmap.createBitmap(userPhotoBit, 0, 0,
								(int) width, (int) height, mMatrix, true);

					// The portrait is drawn into qr in place, so the bitmap set on the view
					// afterwards already contains it.
					Bitmap qr = createQRCodeBitmap();
					createQRCodeBitmapWithPortrait(qr, userPhotoBit);

					indivdua_bg.setImageBitmap(qr);
				}
			}

		});
		}else{
			DialogUtil.getInstance().closeDialog();
			// Without any photo URL, the bundled default icon goes through the same rounding and
			// 150 px scaling as a downloaded photo.
			Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.user_default_icon);
			bitmap = ImageUtils.getRoundedCornerBitmap(bitmap);
			// 定义缩放矩阵对象
			Matrix mMatrix = new Matrix();
			float bmpWidth = bitmap.getWidth();
			float height = bitmap.getHeight();
			// 缩放比
			mMatrix.setScale(PORTRAIT_SIZE / bmpWidth, PORTRAIT_SIZE / height);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						(int) bmpWidth, (int) height, mMatrix, true);

			Bitmap qr = createQRCodeBitmap();
			createQRCodeBitmapWithPortrait(qr, bitmap);

			indivdua_bg.setImageBitmap(qr);
		}
	}

	/**
	 * 生成二维码Bitmap
	 */
	private Bitmap createQRCodeBitmap() {
		Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
		// Level H lets a reader recover about 30% damaged codewords, which leaves room for the
		// 150x150 portrait covering the centre of the 600x600 code.
		qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错级别
		qrParam.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置编码方式
		String content = com.syrotor.utils.ConstantUtil.SPORTQ_CHECKCLIENT +
				SportQApplication.getInstance().getUserID();
		BitMatrix matrix = null;
		int h = 0;
		int w = 0;
		Bitmap bmp = null;
		try {
			matrix = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, qrParam);
			// Width and height are read from the encoded matrix rather than taken as QRCODE_SIZE.
			w = matrix.getWidth();
			h = matrix.getHeight();
			int[] data = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are filled row-major at index y*w+x, with set modules opaque black
					// and the rest opaque white; for example, with w = 600 the point (3,2) lands
					// at index 1203.
					if (matrix.get(x, y))
						data[y * w + x] = 0xff000000;
					else
						data[y * w + x] = 0xffffffff;
				}
			}
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bmp.setPixels(data, 0, w, 0, 0, w, h);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return bmp;
	}

	/**
	 * 在Bitmap中加入Portrait
	 */
	private void createQRCodeBitmapWithPortrait(Bitmap qr, Bitmap portrait) {
		// 头像图片的大小
		int portrait_W = portrait.getWidth();
		int portrait_H = portrait.getHeight();

		// 计算头像位置
		int left = (QRCODE_SIZE - portrait_W) / 2;
		int top  = (QRCODE_SIZE - portrait_H) / 2;
		int right   = left + portrait_W;
		int bottom  = top  + portrait_H;
		// The destination is centred on a QRCODE_SIZE square; a 150 px portrait gives (600-150)/2
		// = 225, so the rect spans 225 to 375 on both axes.
		Rect rect1 = new Rect(left, top, right, bottom);

		// 加入头像作为二维码组成元素
		Canvas canvas = new Canvas(qr);
		// The source covers the whole portrait and matches the destination size, so the portrait
		// is copied without further scaling.
		Rect rect2 = new Rect(0, 0, portrait_W, portrait_H);
		canvas.drawBitmap(portrait, rect2, rect1, null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			this.finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
			break;
		case R.id.mecool_toolbar_rightbtn:
			Intent intentnear1 = new Intent(mContext, CaptureActivity.class);
			mContext.startActivity(intentnear1);
			MoveWays.getInstance(mContext).In();
			break;
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * 捕获按键点击事件
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes with the slide-out animation, and the event is still passed on to the
		// superclass below.
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
