/*
 * Shows the signed-in user's name and id, and a QR code built from a fixed link prefix plus their
 * user id with their portrait drawn in the middle; a toolbar button opens the scanner. onCreate
 * stores the "sportq" flag, then runs initControl for the toolbar and views, and initLayout for
 * the texts, which ends in createQRCode. createQRCode makes the image view square and loads the
 * portrait asynchronously behind a progress dialog. The load callbacks and the no-URL case all end
 * in showPortrait, which closes the dialog, rounds and scales the portrait, encodes the code and
 * stamps the portrait into its center.
 */
package com.syrotor.activitys.friend;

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
 * 个人二维码
 * 
 */
@SuppressLint("HandlerLeak")
public class MineQRCodeActivity extends BaseActivity
{
	private ImageView indivdua_bg;
	/**
	 * The code bitmap is requested at 600×600, and the centering in createQRCodeBitmapWithPortrait
	 * computes its offsets from this same value.
	 */
	private static final int QRCODE_SIZE = 600;// 二维码图片大小
	/**
	 * A 150×150 portrait covers 22500 of 360000 pixels, 6.25% of the code, which level H error
	 * correction is meant to absorb.
	 */
	private static final int PORTRAIT_SIZE = 150;// 头像图片大小
	private TextView card_user_name;
	private TextView nameid_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before initControl, which uses it for colors and dip conversion.
		mContext = MineQRCodeActivity.this;
		SharePreferenceUtil.putSportQFlag(mContext, "sportq");
		setContentView(R.layout.send_sina);
		initControl();
		initLayout();
	}

	private void initControl()
	{
		Toolbar tool = new Toolbar(this);
		tool.showCentreTextView();
		tool.setToolbarCentreText("我的二维码");
		tool.right_btn_text.setVisibility(View.GONE);
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		this.findViewById(R.id.title);
		// Clicks go to this right-hand container; the text view inside it only shows the "扫一扫"
		// label.
		RelativeLayout succ = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		TextView success = (TextView) findViewById(R.id.pub_eve_btn);
		success.setText("扫一扫");
		success.setTextColor(mContext.getResources().getColor(R.color.white));
		success.setVisibility(View.VISIBLE);
		success.setTextSize(14);
		// 10 dp of horizontal padding, converted to pixels on each side.
		success.setPadding(OtherToolsUtil.dip2px(mContext, 10), 0,
				OtherToolsUtil.dip2px(mContext, 10), 0);
		((TextView) findViewById(R.id.success_btn)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg))
				.setVisibility(View.GONE);
		succ.setOnClickListener(this);
		indivdua_bg = (ImageView) findViewById(R.id.indivdua_bg);
		card_user_name = (TextView) findViewById(R.id.card_user_name);
		nameid_textview = (TextView) findViewById(R.id.nameid_textview);
	}

	private void initLayout()
	{
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
				.getLength();
		if (atFlag != null && !"".equals(atFlag)
				&& atFlag.contains("atFlag")) {
			String userid = atFlag.substring(
					atFlag.indexOf("atFlag") + 6, atFlag.length());
		}
		// The name goes through the smiley parser so emoticon codes in it render as images.
		card_user_name.setText(SmileyParser.getInstance(mContext)
				.addSmileySpans(
						SportQApplication.getInstance().getUserInfoEntiy()
								.getUserName()));
		nameid_textview.setText(SportQApplication.getInstance().getUserID());
		createQRCode();
	}

	/**
	 * 生成个人二维码
	 */
	private void createQRCode()
	{
		// Example: a screen 1080 px wide gives a 972 px square view, centered horizontally.
		int widthpx = (int) (SportQApplication.displayWidth * 0.9);
		@SuppressWarnings("deprecation")
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthpx, widthpx);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		indivdua_bg.setLayoutParams(layoutParams);
		String strUrl = SportQApplication.getInstance().getUserInfoEntiy()
				.getImageurl();
		// With no portrait URL, no dialog is opened and the default icon is used at once;
		// showPortrait's closeDialog runs either way.
		if (!StringUtils.isNull(strUrl))
		{
			DialogUtil.getInstance().creatProgressDialog(this, "正在生成二维码");
			SportQueue.getInstance().loadSportQImageView(strUrl,
					new QueueCallback()
					{
						@Override
						public void onResponse(Object response)
						{
							// Only a non-null bitmap reaches showPortrait from this callback.
							if (response != null)
							{
								showPortrait((Bitmap) response);
							}
						}

						@Override
						public void onErrorResponse()
						{
							showDefaultPortrait();
						}

					});
		}
		else
		{
			showDefaultPortrait();
		}
	}

	/**
	 * Closes the progress dialog and shows the QR code with the default icon as its portrait.
	 */
	private void showDefaultPortrait()
	{
		showPortrait(BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.user_default_icon));
	}

	/**
	 * Closes the progress dialog and shows the QR code with the portrait rounded and scaled into
	 * its middle.
	 */
	private void showPortrait(Bitmap portrait)
	{
		DialogUtil.getInstance().closeDialog();
		// Rounding happens before scaling, and the scale is set per axis: a 300×200 bitmap gets
		// factors 0.5 and 0.75 and becomes 150×150, so non-square portraits are stretched to a
		// square.
		Bitmap bitmap = ImageUtils.getRoundedCornerBitmap(portrait);
		Matrix mMatrix = new Matrix();
		float bitmapWidth = bitmap.getWidth();
		float height = bitmap.getHeight();
		mMatrix.setScale(PORTRAIT_SIZE / bitmapWidth, PORTRAIT_SIZE
				/ height);
		bitmap = Bitmap.createBitmap(bitmap,
				0, 0, (int) bitmapWidth, (int) height, mMatrix, true);
		// A new code bitmap is encoded each time this runs and is drawn on in place before it is
		// shown.
		Bitmap qr = createQRCodeBitmap();
		createQRCodeBitmapWithPortrait(qr, bitmap);
		indivdua_bg.setImageBitmap(qr);
	}

	/**
	 * 生成二维码
	 * 
	 * @return 生成后的二维码图片
	 */
	private Bitmap createQRCodeBitmap()
	{
		// 用于设置QR二维码参数
		Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
		// 设置QR二维码的纠错级别（H为最高级别）具体级别信息
		qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// 设置编码方式
		qrParam.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Level H and the UTF-8 hint are set above; the encoded content is a fixed link prefix
		// followed by the user id.
		String content = "http://www.fitness.example/checkClient.html?APP/QRCODE/GENERATOR/"+SportQApplication.getInstance().getUserID();
		Bitmap bitmap = null;
		try
		{
			BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, qrParam);
			// Width and height are read from the matrix, which the writer was asked to make
			// 600×600.
			int w = bitMatrix.getWidth();
			int h = bitMatrix.getHeight();
			int[] data = new int[w * h];

			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					// Each set module becomes opaque black and every other pixel opaque white,
					// stored row-major: with w = 600, (x = 10, y = 2) lands at index 1210.
					if (bitMatrix.get(x, y))
						data[y * w + x] = 0xff000000;// 黑色块像素设置
					else
						data[y * w + x] = 0xffffffff;// 白色块像素设置
				}
			}
			// ARGB_8888 holds the full 32-bit colors passed to setPixels, and a bitmap created
			// this way is mutable, so the Canvas below can draw on it.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(data, 0, w, 0, 0, w, h);
		}
		catch (WriterException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 在二维码中间添加头像图片
	 * 
	 * @param qrBitmap
	 *            原始的二维码
	 * @param portrait
	 *            头像图片
	 */
	private void createQRCodeBitmapWithPortrait(Bitmap qrBitmap, Bitmap portrait)
	{
		int portrait_W = portrait.getWidth();
		int portrait_H = portrait.getHeight();
		// For a 150-pixel portrait, left and top are (600 − 150) / 2 = 225, and right and bottom
		// are 375.
		int left = (QRCODE_SIZE - portrait_W) / 2;
		int top = (QRCODE_SIZE - portrait_H) / 2;
		int right = left + portrait_W;
		int bottom = top + portrait_H;
		// 头像在二维码中间的目标区域
		Rect rect1 = new Rect(left, top, right, bottom);
		// The Canvas draws straight into qrBitmap, so the caller's bitmap is changed in place and
		// nothing is returned.
		Canvas canvas = new Canvas(qrBitmap);
		// 头像图片的源区域
		Rect rect2 = new Rect(0, 0, portrait_W, portrait_H);
		// The source is the whole portrait and the target is a rectangle of the same size, so the
		// portrait is copied without further scaling.
		canvas.drawBitmap(portrait, rect2, rect1, null);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.mecool_toolbar_leftbtn:
				finish();
				// No enter animation; this screen leaves with pub_img_left_out.
				overridePendingTransition(0, R.anim.pub_img_left_out);
				break;
			case R.id.mecool_toolbar_rightbtn:
				Intent intentnear1 = new Intent(mContext,
						CaptureActivity.class);
				// Opens the scanner with the MoveWays enter transition.
				mContext.startActivity(intentnear1);
				MoveWays.getInstance(mContext).In();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes with the same animation as the toolbar button, and the key is still passed
		// on to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{ // 监控/拦截/屏蔽返回键
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
