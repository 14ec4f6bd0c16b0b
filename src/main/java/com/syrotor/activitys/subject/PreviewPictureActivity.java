/*
 * Shows a camera photo full-screen, loaded from a path given in the intent, and returns the user's
 * choice to the caller. Cancel and back return RESULT_OK with "com.sportq.affirm" set to false.
 * Confirm posts a message whose handler writes the processed bitmap to a temp file and returns its
 * path; it also stores the path in static fields of three other activities. When "jump.flg" is
 * non-empty, every close path uses the roll-down animation.
 */
package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.new_chatting.MyRankingListActivity;
import com.syrotor.activitys.new_chatting.MySportQFlagActivity;
import com.syrotor.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

/**
 * Description：预览发帖子调用相机拍摄的照片 </br>
 */
@SuppressLint("HandlerLeak") 
public class PreviewPictureActivity extends BaseActivity{
	//加载的图片
	private ImageView preview_picture;
	//取消
	private Button cancle;
	//确认
	private Button affirm;
	
	private Bitmap mBitmap;
	//图片地址
	private String imgPath;
	//判断跳转过来标志
	private String strJumpFlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before super.onCreate and setContentView, because
		// requestWindowFeature must come before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		if(getIntent() != null)
		{
			//获取图片的本地绝对路径(相机保存的原图)
			imgPath = getIntent().getStringExtra("com.sportq.photopath");
			//返回是否跳转过来的
			strJumpFlg = getIntent().getStringExtra("jump.flg");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_issue_pictue);
		//初始化
		initView();
		//通过图片的本地路径生成bitmap
		mBitmap = ImageUtils.getImage(imgPath);
		if(mBitmap != null){//bitmap不为空
			// The preview shows the bitmap after handleCameraPhoto processes it together with its
			// path.
			preview_picture.setImageBitmap(handleCameraPhoto(mBitmap, imgPath));
		}else{
			finish();
			if(strJumpFlg != null && !"".equals(strJumpFlg))
			{
				overridePendingTransition(0, R.anim.roll_down);
			}
		}
	}
	
	/**
	 * 初始化
	 * */
	private void initView() {
		preview_picture = (ImageView) findViewById(R.id.preview_picture);
		cancle = (Button) findViewById(R.id.cancle);
		affirm = (Button) findViewById(R.id.affirm);
		
		cancle.setOnClickListener(this);
		affirm.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		intent.setAction("inline-data");
		
		switch (v.getId()) {
		//取消
		case R.id.cancle:
			intent.putExtra("com.sportq.affirm", false);
			setResult(RESULT_OK, intent);
			finish();
			if(strJumpFlg != null && !"".equals(strJumpFlg))
			{
				overridePendingTransition(0, R.anim.roll_down);
			}
			break;
			//确定
		case R.id.affirm:
			// Disabling the button stops a second save while the message is still queued.
			affirm.setClickable(false);
			handler.sendEmptyMessage(0);
			break;
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mBitmap != null){
				Intent intent = new Intent();
				intent.putExtra("com.sportq.affirm", true);
				// 保存修改后的图片
				File mcropPhoto = CropUtil.makeTempFile(handleCameraPhoto(mBitmap, imgPath), UUID.randomUUID().toString());
				// If no file was created, the result still carries affirm true but no image path.
				if(mcropPhoto != null)
				{ 
					String imgPath = mcropPhoto.getAbsolutePath();
					Bundle extras = new Bundle();
					extras.putString("com.sportq.issuebitmapurl", imgPath);
					ChatActivity.strSImgPath = imgPath;
					MySportQFlagActivity.strSImgBgPath = imgPath;
					MyRankingListActivity.strSImgBgPath = imgPath;
					intent.putExtras(extras);
					if(strJumpFlg != null && !"".equals(strJumpFlg))
					{
						intent.putExtra("choise.image", mcropPhoto.getAbsolutePath());
					}
				}
				// The bitmap is recycled only after the file has been written, just before the
				// activity finishes.
				if (mBitmap != null) {	
					//回收内存
					ImageUtils.imageRecycle(mBitmap);
				}
				//将执行的结果返回到主界面
				setResult(RESULT_OK, intent);
				finish();
				// The stored camera activity is closed as well, and its reference is cleared.
				if (SportQApplication.waterMarkCameraActivity != null) {
					SportQApplication.waterMarkCameraActivity.finish();
					SportQApplication.waterMarkCameraActivity = null;
				}
				if(strJumpFlg != null && !"".equals(strJumpFlg))
				{
					overridePendingTransition(0, R.anim.roll_down);
				}
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and returns true after sending the same result as cancel. Other
		// keys go to super.
		boolean returnFlg = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("com.sportq.affirm", false);
			setResult(RESULT_OK, intent);
			finish();
			if(strJumpFlg != null && !"".equals(strJumpFlg))
			{
				overridePendingTransition(0, R.anim.roll_down);
			}
			returnFlg = true;
		}else{
			returnFlg =super.onKeyDown(keyCode, event);
		}
		return  returnFlg;
	}
}
