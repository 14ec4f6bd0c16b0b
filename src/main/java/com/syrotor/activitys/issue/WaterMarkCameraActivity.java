/*
 * Runs a full-screen camera screen that previews, focuses, switches lens, cycles the flash and
 * captures a photo, with links to the album picker and the video recorder. onResume opens the
 * shared CameraInterface singleton on a worker thread, and cameraHasOpened then starts the preview
 * on the UI thread; onPause stops it again. A capture goes from the take listener into
 * jumpPictureFilterActivity, which rotates the image by the last device orientation. It then
 * either crops a square and returns it as a result, sends it through the chat preview, or opens
 * the clip screen. The extras read in onCreate choose the layout and the route, and
 * onActivityResult passes child results back up.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.camera.CameraInterface;
import com.syrotor.activitys.issue.camera.CameraSurfaceView;
import com.syrotor.activitys.issue.video.record.VideoRecorder;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_login.RegisterActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.CamParaUtil;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.publish.DisplayUtil;
import com.syrotor.activitys.subject.PreviewPictureActivity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.issue_img.IssueImgLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class WaterMarkCameraActivity extends BaseActivity implements View.OnClickListener, CameraInterface.CamOpenOverCallback, View.OnTouchListener{
private RelativeLayout close_btn, bottom_bar_height;
private ImageView takeAPictureBtn, camera_overturn, focusImg, album_image, fouse, video_recorder_icon; 
private TextView flashlight_btn;
private View black_screen;
private FrameLayout priview_area;
private Context mContext;

private String strJumpFlg;
/**
 * Lens in use: 1 means back-facing and 0 means front-facing, as overturnCamera sets them; onResume
 * resets it to 1.
 */
private int cameraPosition = 1;
private View cover_view;
/**
 * Last known device rotation in degrees, written by the orientation listener only when it is
 * known. It stays 0 until the first reading arrives, so bitmapHandler treats an early shot as
 * upright.
 */
private int orientations;
private OrientationEventListener orientationListener;

private IssueImgLoader imgLoader;
/**
 * Image path handed in by the caller; when it is set, the album scan is skipped and this path is
 * used for the thumbnail.
 */
private String strFirImgPath = null;
private String strTakeType, strOperateFlg, strChatV, strChatR;

private String strAlbumVideoHaveFlg = null;
private ArrayList<String> choiseImgList = new ArrayList<String> ();

/**
 * Preview aspect ratio (height over width) passed to doStartPreview; it stays -1 until initControl
 * computes it.
 */
private float previewRate = -1f;
private CameraSurfaceView surfaceView = null;
private SurfaceHolder surfaceHolder;
private int mScreenW, mScreenH;
private FrameLayout frameLayout;
private int choImgNumber;
/**
 * First image found by the background album scan; myHandler uses it only when strFirImgPath is
 * empty.
 */
private String strFirstImgPath;
private String publishflg;
/**
 * Parsed Android release number; anything below 4.0, including the initial -1, makes onCreate use
 * the application-wide display size.
 */
private double strMobileAPIVersion = -1;
/**
 * Set while a tap-to-focus round is running so that further touches are ignored; the cleanup
 * runnable or a caught exception clears it.
 */
private boolean focusFlg = false;
private String strTrainJump;
private String strPlanId;
private String strKeepTime,strCalorie,strCourseTitle, strTrainPro, strAllDay;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Published in a static slot so that other screens can reach and finish this activity.
	SportQApplication.waterMarkCameraActivity = this;
	mContext = this;
	// Only records the angle; the value is read later, when a shot is rotated and when the clip
	// screen is opened.
	orientationListener = new OrientationEventListener(this) {
		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation != ORIENTATION_UNKNOWN) {
				orientations = orientation;
			}
		}
	};
	
	//获取屏幕的宽高
	OtherToolsUtil.getDeviceWidthHeight(mContext);
	// Keeps the major version plus one character after the first dot, so "4.4.2" gives "4.4" = 4.4
	// and "10.0" stays 10.0. A release with no dot is judged by the SDK level.
	String vpiVersion = String.valueOf(Build.VERSION.RELEASE);
	if (vpiVersion!=null&&vpiVersion.contains(".")) {
		int index = vpiVersion.indexOf(".");
			
			if(index+2 > vpiVersion.length()){
				// A release such as "5." has its dot as the last character (index 1, 1+2 > 2), so
				// the whole string is parsed, and Double.valueOf gives 5.0.
				strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, vpiVersion.length()));
			}else{
				strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, index+2));
			}
	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		// If the release has no dot and the SDK is below Ice Cream Sandwich, the value stays -1
		// and the code below takes the pre-4.0 branch.
		strMobileAPIVersion = 4.0;
	}
	
	
	if (strMobileAPIVersion < 4.0) {
		mScreenW = SportQApplication.displayWidth;
		mScreenH = SportQApplication.displayHeight;
	}else {
		   //4.0及以上  
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		// getRealSize reports the full physical display, including system bar areas; these values
		// later feed previewRate.
		display.getRealSize(point);
		mScreenH = point.y;
		mScreenW = point.x;
	}
	
	//获取传递过来的值
	if(getIntent() != null){
		strJumpFlg = getIntent().getStringExtra("jump.flg");
		strFirImgPath = getIntent().getStringExtra("first.image.path");
		choImgNumber = getIntent().getIntExtra("choise.img.number", 0);
		strTakeType = getIntent().getStringExtra("take.picture.type");
		strOperateFlg = getIntent().getStringExtra("operate.action");
		strChatV = getIntent().getStringExtra("comein.flg");
		strChatR = getIntent().getStringExtra("road.flg");
		strAlbumVideoHaveFlg = getIntent().getStringExtra("album.video.have");
		choiseImgList = getIntent().getStringArrayListExtra("choise.img.path");
		choiseImgList = (choiseImgList == null) ? new ArrayList<String> () : choiseImgList;
		publishflg = getIntent().getStringExtra("publish.flg");
		strTrainJump = getIntent().getStringExtra("train.jump");
		strPlanId = getIntent().getStringExtra("plan.id");
		strKeepTime = getIntent().getStringExtra("continued.time");
		strCalorie = getIntent().getStringExtra("calorie");
		strCourseTitle = getIntent().getStringExtra("course.title");
		strTrainPro = getIntent().getStringExtra("str.train.pro");
		strAllDay = getIntent().getStringExtra("str.train.day");
	}
	
	// An empty jump flag selects the square-capture layout; initControl and
	// jumpPictureFilterActivity branch on the same flag, so the three must stay in step.
	if(StringUtils.isNull(strJumpFlg)){
		setContentView(R.layout.watermark_camera01);
	}else{
		setContentView(R.layout.watermark_camera);
	}
	//初始化控件
	initControl();
	//获取第一张图片的路径
	getFirstImagePath();
  
}

@Override
protected void onResume() {
  super.onResume();
  // The camera opens off the UI thread; when it is ready, CameraInterface calls back into
  // cameraHasOpened on this activity.
  new Thread(){public void run() {
	CameraInterface.getInstance(null).doOpenCamera(WaterMarkCameraActivity.this);
  }}.start();
  CheckClickUtil.getInstance().resetClickFlgValue(300);
  orientationListener.enable();
  // Back to back-facing, with the flash label at the start of its cycle, so the UI state matches a
  // freshly opened camera.
  cameraPosition = 1;
  fouse.clearAnimation();
  fouse.setVisibility(View.INVISIBLE);
  black_screen.setVisibility(View.GONE);
  flashlight_btn.setText("自动");
  //处理聊天跳转到拍照的一些特殊处理
  if("chatting".equals(strChatV)){
	  SportQApplication.waterMarkCameraActivity = WaterMarkCameraActivity.this;
  }
}




@Override
public void onClick(View v) {
  switch (v.getId()) {
  case R.id.close_btn:
	  finish();
	  overridePendingTransition(R.anim.right_out, R.anim.right_in);
	  
	  break;
	  
  // Three-state cycle driven by the button label: 自动 switches to torch and shows 开启, 开启 switches
  // to off and shows 关闭, and 关闭 switches to auto and shows 自动. Any failure is caught and printed.
  case R.id.flashlight_btn:
	  try {
		  Camera camera = CameraInterface.getInstance(null).getmCamera();
		  if(camera!= null){
			  Camera.Parameters mParammeter = CameraInterface.getInstance(null).getmParams();
			  String strText = flashlight_btn.getText().toString();
			  
			  if("自动".equals(strText)){
				  
				  flashlight_btn.setText("开启");
				  // The middle state reads fresh parameters from the camera, while the other two
				  // states modify the cached parameter object taken above.
				  CameraInterface.getInstance(null).setmParams(camera.getParameters());
				  mParammeter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				  mParammeter.setJpegQuality(100);
				  camera.setParameters(mParammeter);
				  
			  }else if("开启".equals(strText)){
				  
				  flashlight_btn.setText("关闭");
				  
				 mParammeter = CameraInterface.getInstance(null).getmCamera().getParameters();
				  mParammeter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				  mParammeter.setJpegQuality(100);
				  camera.setParameters(mParammeter);
				  
			  }else if("关闭".equals(strText)){
				  flashlight_btn.setText("自动");
				  
				  CameraInterface.getInstance(null).setmParams(camera.getParameters());
				  mParammeter.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				  mParammeter.setJpegQuality(100);
				  camera.setParameters(mParammeter);
			  }
		  }
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	  break;
	  
  case R.id.surfaceview:
	  if(CameraInterface.getInstance(null).getmCamera()!=null){
		  CameraInterface.getInstance(null).getmCamera().autoFocus(null);
	  }
	  break;
	  
  case R.id.camera_overturn:
	  //翻转摄像头
	  overturnCamera();
	  break;
	  
  case R.id.take_a_picture_btn:
	  // 拍照按钮
	  CameraInterface.TakeListener takeListener = getTakePictureListener();
	  // The listener is passed to the singleton on every shot, so the result always comes back to
	  // this activity instance.
	  CameraInterface.getInstance(takeListener).doTakePicture();
	  // When launched from the album-video flow or from chat, the album picker left behind is
	  // finished through its static slot and the slot is cleared.
	  if(("choise.album.video.action".equals(strOperateFlg)||"chatting".equals(strChatV)) 
			  && SportQApplication.choiseAlbumImage != null){
		  SportQApplication.choiseAlbumImage.finish();
		  SportQApplication.choiseAlbumImage = null;
	  }
	  break;
	  
  case R.id.album_image://打开相册
	  selectPictiureByWaterMark();
	  break;
	 
  case R.id.video_recorder_icon://点击视频录制按钮
	  // Video recording is offered only for the three album or publish actions; for other actions
	  // the tap does nothing.
	  if("choise.album.image.action".equals(strOperateFlg)||"choise.album.video.action".equals(strOperateFlg)||"mian.view.publish.action".equals(strOperateFlg)){
		  // Stops the camera before the recorder screen starts, in the same way onPause does.
		  CameraInterface.getInstance(null).doStopCamera();
		  
		  Intent intent = new Intent(this, VideoRecorder.class);
		  intent.putExtra("jump.flg", "watermark.camera");
		  intent.putExtra("album.video.have", strAlbumVideoHaveFlg);
		  intent.putExtra("operate.action", strOperateFlg);
		  intent.putExtra("publish.flg", publishflg);
		  // The training summary extras are forwarded only on the training route, so that
		  // VideoRecorder can carry them on.
		  if("train.filter.data".equals(strTrainJump)){
				 intent.putExtra("train.jump", "train.filter.data");
				 intent.putExtra("continued.time", strKeepTime);
				 intent.putExtra("calorie", strCalorie);
				 intent.putExtra("course.title", strCourseTitle);
				 intent.putExtra("str.train.pro", strTrainPro);
				 intent.putExtra("str.train.day", strAllDay);
				 intent.putExtra("plan.id", strPlanId);
				}
		  startActivity(intent);
		  finish();
		  ((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
	  }
	  break;
  }
}




@SuppressLint("ClickableViewAccessibility")
@Override
public boolean onTouch(final View v, MotionEvent event) {
	switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN:
			//手点屏幕，相机聚焦
			if (!focusFlg) {
				focusFlg = true;
				//获取摄像头
				Camera camera = CameraInterface.getInstance(null).getmCamera();
				if (camera != null) {
					try {
						//对焦
						final Camera.Parameters mParammeter = CameraInterface.getInstance(null).getmParams();
						mParammeter.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
						camera.setParameters(mParammeter);
						
						camera.autoFocus(new Camera.AutoFocusCallback() {
							
							@SuppressLint("InlinedApi")
							@Override
							public void onAutoFocus(boolean success, final Camera camera) {
								// Focus03 is shown briefly as the success indicator, and focus01
								// replaces it when the delayed runnable fires.
								if (success && focusImg != null) {
									//对焦成功
									focusImg.setImageResource(R.drawable.focus03);
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											focusImg.setImageResource(R.drawable.focus01);
										
									        CamParaUtil.getInstance().printSupportFocusMode(mParammeter);
									        if (mParammeter.getSupportedFocusModes().contains(
									        		Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
									            mParammeter.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
									            camera.setParameters(mParammeter);
									        } 
										}
									}, 400);
									
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						focusFlg = false;
					}
				}
				try {
					// Removes the previous focus frame so that only one is ever attached to the
					// preview area.
					if (frameLayout != null) {
						focusImg.clearAnimation();
						priview_area.removeView(frameLayout);
					}
					//触摸屏幕坐标
					float x = event.getX();
					float y = event.getY();
					//对焦图片外框的宽高
					int fWidth = OtherToolsUtil.dip2px(mContext, 160);
					FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(fWidth, fWidth); 
					fParams.gravity = Gravity.LEFT | Gravity.TOP;
					frameLayout = new FrameLayout(mContext);
					frameLayout.setLayoutParams(fParams);

					focusImg = new ImageView(mContext);
					focusImg.setImageResource(R.drawable.focus02);
					int width = OtherToolsUtil.dip2px(mContext, 90);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
					params.gravity = Gravity.CENTER;
					focusImg.setLayoutParams(params);

					// Grows from 0.5 to 1.3 over 70 ms, then, from 100 ms, shrinks back to 0.5
					// over 120 ms, so the whole set ends at about 220 ms.
					AnimationSet animationSet = new AnimationSet(true);
					Animation scaleAnim = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnim.setDuration(70);
					scaleAnim.setInterpolator(new DecelerateInterpolator());
					
					Animation scaleAnim01 = new ScaleAnimation(1.3f, 0.5f, 1.3f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnim01.setStartOffset(100);// 开始之后延时
					scaleAnim01.setDuration(120);
					
					animationSet.addAnimation(scaleAnim);
					animationSet.addAnimation(scaleAnim01);
					focusImg.startAnimation(animationSet);
					
					animationSet.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// 动画结束之后一秒钟将聚焦框消除
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// This delayed cleanup is the normal place where focusFlg is
									// cleared, so a new tap is accepted about 1.2 s after the
									// previous one.
									if (focusImg != null) {
										focusImg.clearAnimation();
										focusImg.setVisibility(View.INVISIBLE);
										focusFlg = false;
									}
								}
							}, 1000);
						}
						
					});
					frameLayout.addView(focusImg);
					priview_area.addView(frameLayout);
					// The frame uses LEFT|TOP gravity, so this padding places its top-left corner,
					// and subtracting half its size centres it on the touch point.
					priview_area.setPadding((int) x - fWidth / 2, (int) y - fWidth / 2, 0, 0);
				} catch (Exception ex) {
					focusFlg = false;
					ex.printStackTrace();
				}
			}
			break;
		default:
			break;
	}     
	return true;
}


/**
 * Does nothing until initControl has set surfaceHolder. It then scans the cameras and takes the
 * first one whose facing is opposite to cameraPosition.
 */
@SuppressLint("NewApi") private void overturnCamera() {
	//转换方式
	if (surfaceHolder!=null) {
		
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = 0;
		
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		Camera camera = CameraInterface.getInstance(null).getmCamera();
		for ( int i = 0; i < cameraCount; i++ ) {
			Camera.getCameraInfo( i, cameraInfo ); // get camerainfo
			if ( cameraPosition == 1 ) {
				// 现在是后置，　变更为前置
				if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) { // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
					// The old camera is stopped and released before Camera.open, because the same
					// device cannot be opened while it is still held. The new handle is stored
					// back in the singleton so that all other calls use it.
					if (camera != null) {
						camera.stopPreview();
						camera.release();
						fouse.clearAnimation();
						fouse.setVisibility(View.INVISIBLE);
						camera = Camera.open(i);
						CameraInterface.getInstance(null).setmCamera(camera);
						try {
							camera.setPreviewDisplay(surfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Display orientation is set for the new facing before startPreview, so
						// the preview is not shown sideways or mirrored the wrong way.
						OtherToolsUtil.setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_FRONT, camera);
						camera.startPreview();
						cameraPosition = 0;
					}
					break;
				}
			} else {
				// 现在是前置， 变更为后置
				if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) { // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
					if (camera != null) {
						camera.stopPreview();
						camera.release();
						fouse.clearAnimation();
						fouse.setVisibility(View.INVISIBLE);
						camera = Camera.open(i);
						CameraInterface.getInstance(null).setmCamera(camera);
						try {
							camera.setPreviewDisplay(surfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						OtherToolsUtil.setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
						camera.startPreview();
						cameraPosition = 1;
					}
					break;
				}
			}
		}
	}
	
}
//获取第一张图片
private void getFirstImagePath() {
	// 将图片存入图片显示控件中
	 if(!StringUtils.isNull(strFirImgPath)){
		// The caller supplied a path, so the thumbnail is loaded at once without scanning the
		// album.
		myHandler.sendMessage(new Message());
	 }else{
		allScan();
		//判断SD卡是否存在
		if (hasSDCard()) {
		 // Scans the albums off the UI thread and takes the first image of each album; only the
		 // first one in that list is kept as the thumbnail.
		 new Thread(new Runnable() {
		 public void run() {
			 try {
				 		ImageServer imageServer = new ImageServer(mContext);
						ImageServer.AlbumEntity albumEntity = imageServer.getImage();
						ArrayList<String> everyFileFirstImgList = new ArrayList<String>();
						ArrayList<ArrayList<String>> albumImgPathList = null;
						
						if (albumEntity != null) {
							albumImgPathList = albumEntity.getAlbumImgPathList();
							if(albumImgPathList!=null && albumImgPathList.size()!=0){
								for (int i = 0; i < albumImgPathList.size(); i++) {
									// Each inner list is assumed to have at least one path; an
									// empty album throws, and the exception is caught and printed
									// below, so no message is sent.
									everyFileFirstImgList.add(albumImgPathList.get(i).get(0));
								}
							}
							
							if(everyFileFirstImgList != null && everyFileFirstImgList.size() != 0){
								strFirstImgPath = everyFileFirstImgList.get(0);
							}
							 LogUtils.e("第一张图片的路径是", strFirstImgPath);
							 // The message is sent only when an album entity was returned;
							 // otherwise the thumbnail keeps its layout default.
							 myHandler.sendMessage(new Message());
					    }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		 }
		 }).start();
		}
		
	}
	
}

/**
 * Created during field initialisation on the thread that builds the activity, so handleMessage
 * runs there and may touch views even when the scan thread sends the message.
 */
private Handler myHandler = new Handler(){
@Override
public void handleMessage(Message msg) {
	try {
		String strImgPath = null;
		//第一张照片的路径
		if(!StringUtils.isNull(strFirImgPath)){
			strImgPath = strFirImgPath;
		}else if(!StringUtils.isNull(strFirstImgPath)){
			strImgPath = strFirstImgPath;
		}
		
		Bitmap bm = imgLoader.retrieveImageData(strImgPath, 6);
		Bitmap myBitmap =  handleCameraPhoto(bm, strImgPath);
		if(myBitmap!=null){
			// The same bitmap is left in a static field of VideoRecorder, so the recorder screen
			// can reuse the thumbnail.
			VideoRecorder.strAlbumBitmap = myBitmap;
			album_image.setImageBitmap(myBitmap);
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	
}};




@Override
protected void onPause() {
  super.onPause();
  orientationListener.disable();
  // Stopping here pairs with the open in onResume, so the camera is never held while the screen is
  // in the background.
  CameraInterface.getInstance(null).doStopCamera();
  fouse.clearAnimation();
  fouse.setVisibility(View.INVISIBLE);

}

private CameraInterface.TakeListener getTakePictureListener() {
	return new CameraInterface.TakeListener() {
		
		@Override
		public void onTakeSuccess(String tempPath) {
			//判断处理
			jumpPictureFilterActivity(tempPath);
		}
	}; 
}

private void selectPictiureByWaterMark() {
	// Only the album-video flow goes back into the album picker; every other route simply closes
	// the camera.
	if("true".equals(strAlbumVideoHaveFlg)){
		
		if(SportQApplication.choiseAlbumVideo != null){
			SportQApplication.choiseAlbumVideo.finish();
			SportQApplication.choiseAlbumVideo = null; // 释放资源
		}
		
		if("choise.album.video.action".equals(strOperateFlg) && 
				  SportQApplication.choiseAlbumImage != null){
			SportQApplication.choiseAlbumImage.finish();
			SportQApplication.choiseAlbumImage = null;
		}
		// On the photo road this screen just closes and reveals the screen beneath it; otherwise
		// the chat album picker opens with the chat flags passed on.
		if("photo".equals(strChatR)){
			finish();
			overridePendingTransition(0, R.anim.roll_down);
		}else{
			//聊天发照片的路线
			Intent intent = new Intent(mContext, ChoiseAlbumImage.class);
			intent.putExtra("jump.flg", "chat.windows.event");
			intent.putExtra("comein.flg", strChatV);
			intent.putExtra("road.flg", strChatR);
			startActivity(intent);
			overridePendingTransition(R.anim.choise_img_roll_up, 0);
		}
		
	}else{
		finish();
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}
}

/**
 * 处理完拍照文件
 */
private void jumpPictureFilterActivity(String strPath) {
	//聊天窗口拍照的直接处理
	if ("chat.windows.event".equals(strJumpFlg)) {
	 // Chat shots skip cropping; handlerImage mirrors and resizes them and then opens the preview.
	 handlerImage(strPath);
	}else if(StringUtils.isNull(strJumpFlg)) {
	 //下一步
	 Bitmap bitmap = ImageUtils.getWaterMarkImage(strPath);
	 // Square-crop path. The height of a 56 dp band is scaled into bitmap pixels, and a square
	 // starting below it is cut out. Example: a 1080x1440 bitmap, a display height of 1920 and a
	 // 168 px band give 126 as the offset and a 1076 px square at (1, 126).
	 bitmap = bitmapHandler(bitmap);
     int orientationHeight = bitmap.getHeight();
     int orientationHeduction = (int) ((float)OtherToolsUtil.dip2px(mContext, 56)/(float)SportQApplication.displayHeight*(float)orientationHeight);
         int iwidth = bitmap.getWidth() - 4;
         // For a wide bitmap the square is limited by height. Example: for 1440x1080 with the same
         // offset of 126, the side becomes 1080 - 130 = 950.
         if(iwidth > bitmap.getHeight()){
        	 iwidth = bitmap.getHeight() - (orientationHeduction + 4);
         }
         Bitmap ccBitmap = Bitmap.createBitmap(bitmap, 1, orientationHeduction,
         		iwidth, iwidth);
         String strImgPath = ImageUtils.executeSaveImage(ccBitmap, this);
    	// With no take type, the new path is added to the picked list and returned to the caller
    	// as the result. Otherwise it is left in a static field, and any open video recorder is
    	// finished.
    	if(StringUtils.isNull(strTakeType)){
         	 Intent intent = new Intent();
         	 intent.putExtra("jump.flg", "clip.picture.jump");
         	 choiseImgList.add(strImgPath);
         	 intent.putExtra("choise.img.path", choiseImgList);
         	 intent.putExtra("take.path", strImgPath);
         	 setResult(Activity.RESULT_OK, intent);
         	 finish();
         }else{
         	SportQApplication.strTakePath = strImgPath;
         	if(SportQApplication.videoRecorder != null){
         		SportQApplication.videoRecorder.finish();
         		SportQApplication.videoRecorder = null;
         	}
         	finish();
         }
        	MoveWays.getInstance(mContext).In();
	}else{
		
		LogUtils.e("拍照文件的路径是", strPath);
		// The clip screen gets the raw file, the rotation and the lens. It is started only for the
		// two avatar routes, and its result returns under request code 90.
		Intent intent = new Intent(this, ClipPictureActivity.class);
		intent.putExtra("str.sel.picture.path", strPath);
		intent.putExtra("orientation.value", orientations);
		intent.putExtra("camera.type", cameraPosition);
		intent.putExtra("publish.flg", publishflg);
		intent.putExtra("jump.flg", "");
		//换头像跳过来的直接拍照处理
		if ("host.event".equals(strJumpFlg)|| 
				"register.event".equals(strJumpFlg)) {
			intent.putExtra("cuser.photo", strJumpFlg);
			startActivityForResult(intent, 90);
		}
		
	}
    fouse.clearAnimation();
    fouse.setVisibility(View.INVISIBLE);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   // Request 1 and 96 pass the child's data up unchanged; 90 returns a plain OK; 92 passes on only
   // a non-empty chosen image; 94 returns code 19 when the back flag is true.
   switch (requestCode) {
     case 1:
   	    if (data != null) {
   		  setResult(Activity.RESULT_OK, data);
   		  finish();
   	    }
        break;
       
       case 90:
     	  setResult(Activity.RESULT_OK);
  		  finish();
          break; 
          
       case 92:
     	  //聊天返回的文件路径
     	  if (data != null) {
		     String strChoiseImg = data.getStringExtra("choise.image");
		     if (!StringUtils.isNull(strChoiseImg)) {
			   data.putExtra("choise.image", strChoiseImg);
			   setResult(Activity.RESULT_OK, data);
			   finish();
		     }
     	  }
     	  break;
         case 94:
       	  if (data != null) {
       		 boolean backflg = data.getBooleanExtra("back.flg", false);
       		if(backflg){
       			Intent intent02 = new Intent();
       			intent02.putExtra("back.flg", data.getBooleanExtra("back.flg", false));
       			setResult(19, intent02);
       			finish();
       			((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
       		}
       	}
            break;
            
          case 96:
        	if(data!=null){
        		setResult(Activity.RESULT_OK, data);
    		    finish();
        		
        	}
        	  break;
       }

}

private void handlerImage(final String strPath) {
 Bitmap bitmap = ImageUtils.getWaterMarkImage(strPath);
 bitmap = bitmapHandler(bitmap);
 Bitmap mBitmap = null;
 // Front-facing shots are mirrored before resizing, so they match what the user saw in the
 // preview; back-facing shots are only resized.
 if (cameraPosition != 0) {
  if (bitmap != null) {
   mBitmap = resetBitmapSize(bitmap);
  }
 } else {
  if (bitmap != null) {
  //镜像翻转
   mBitmap = flipHorizintalImage(bitmap);
   if (mBitmap != null) {
    mBitmap = resetBitmapSize(mBitmap);
   }
  }
 }
 if (mBitmap != null) {
  // Dashes, colons and spaces are removed from the date string to give a file name without
  // separators.
  String strFileName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
  File photoFile = CropUtil.makeTempFile(mBitmap, strFileName+".jpg");
  ImageUtils.executeSaveImage(mBitmap, this);
  // Recycling must come after both writes above, because each of them reads mBitmap's pixels.
  if (mBitmap != null && !mBitmap.isRecycled()) {
	  mBitmap.recycle();
	  // 按回收空间
	  HostEventsActivity.uBitmap = null;
	  RegisterActivity.uBitmap = null;
	  RegisterFirstSteps.uBitmap = null;
  }
  if (photoFile.getAbsolutePath() != null && !"".equals(photoFile.getAbsolutePath())) {
   // cameraPosition is set to 0 before the preview opens; onResume sets it back to 1 when this
   // screen returns.
   cameraPosition = 0;
   Intent intent = new Intent(this, PreviewPictureActivity.class);
   intent.putExtra("com.sportq.photopath", photoFile.getAbsolutePath());
   intent.putExtra("jump.flg", "chat.window.jump");
   startActivityForResult(intent, 92);
  }
 }
}
/**
 * 改变Bitmap图形的大小
 * 
 * @param bitmap
 * @return
 */
private Bitmap resetBitmapSize(Bitmap bitmap) {
 	// Only upscales: a bitmap narrower than the display width is scaled to that width, and the
 	// height is scaled by the same ratio but capped at 2048. Example: 720x960 on a 1080-wide
 	// display gives a ratio of 1.5 and a 1080x1440 result, while 1000x1500 on 1440 gives 2160,
 	// capped at 2048.
 	Bitmap reBitmap = null;
 	if (bitmap == null)
 		return null;
 	int destWidth = SportQApplication.displayWidth;
 	int bmpWidth = bitmap.getWidth();
 	int bmpHeight = bitmap.getHeight();
 	if (bmpWidth < destWidth) {
 		float proportion = destWidth / (float) bmpWidth;
		float targetHeight = bmpHeight * proportion;
		if (targetHeight > 2048) {
			targetHeight = 2048;
		}
 		reBitmap = ImageUtils.createBitmapBySize(bitmap, destWidth, (int) targetHeight);
	}
 	
 	// When a new bitmap was made, the input is recycled; otherwise the input itself is returned.
 	// The caller must therefore use only the returned bitmap.
 	if (reBitmap == null) {
		reBitmap = bitmap;
	}else {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
 	return reBitmap;
}
/**
 * 镜像翻转
 * 
 * @param rSrc
 * @return
 */
private Bitmap flipHorizintalImage(Bitmap rSrc) {
 	// The output is one pixel narrower and shorter than the source. Scale(-1, 1) followed by the
 	// width translation maps source column x to width - x, which flips the image left to right.
 	Bitmap rImg = Bitmap.createBitmap(rSrc.getWidth() - 1, rSrc.getHeight() - 1, Bitmap.Config.ARGB_8888);
	Canvas rCanvas = new Canvas(rImg);
	Matrix rMatrix = rCanvas.getMatrix();
	/* mirror the image */
	rMatrix.setScale(-1, 1);
	/* move it back into the frame */
	rMatrix.postTranslate(rSrc.getWidth(), 0);
	rCanvas.drawBitmap(rSrc, rMatrix, null);
	return rImg;
}

/**
 * 设置图片的方向
 * 
 * @param bitmap
 * @return
 */
private Bitmap bitmapHandler(Bitmap bitmap) {
	Matrix matrixs = new Matrix();
	// 设置图片的方向
	if (orientations > 325 || orientations <= 45) {
		if (cameraPosition == 0) {
			matrixs.setRotate(-90);
		} else {
			matrixs.setRotate(90);
		}
	} else if (orientations > 45 && orientations <= 135) {
		matrixs.setRotate(180);
	} else if (orientations > 135 && orientations < 225) {
		matrixs.setRotate(270);
	} else {
		matrixs.setRotate(0);
	}
	// A new rotated bitmap is returned and the input is left as it is; filtering is enabled
	// because the transform is applied to every pixel.
	bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
			bitmap.getHeight(), matrixs, true);
	return bitmap;
}



@SuppressLint("NewApi") private void initControl() {
  fouse = (ImageView) findViewById(R.id.fouse);
  close_btn = (RelativeLayout)findViewById(R.id.close_btn);
  close_btn.setOnClickListener(this);
  
  surfaceView = (CameraSurfaceView) findViewById(R.id.surfaceview);
  ViewGroup.LayoutParams param = surfaceView.getLayoutParams();
  // The surface is sized to the full screen; previewRate comes from the real screen size stored in
  // onCreate, e.g. 1920/1080 ≈ 1.78.
  Point pint = DisplayUtil.getScreenMetrics(this);
  param.width = pint.x;
  param.height = pint.y;
  previewRate = getWScreenRate();
  surfaceView.setLayoutParams(param);
  
  album_image = (ImageView) findViewById(R.id.album_image);
  album_image.setOnClickListener(this);
  black_screen = findViewById(R.id.black_screen);
  imgLoader = new IssueImgLoader(this);
  takeAPictureBtn = (ImageView) findViewById(R.id.take_a_picture_btn);
  takeAPictureBtn.setOnClickListener(this);
  camera_overturn = (ImageView) findViewById(R.id.camera_overturn);
  camera_overturn.setOnClickListener(this);
  flashlight_btn = (TextView) findViewById(R.id.flashlight_btn);
  flashlight_btn.setOnClickListener(this);
  
  priview_area = (FrameLayout)findViewById(R.id.priview_area);
  priview_area.setOnTouchListener(this);
  bottom_bar_height = (RelativeLayout)findViewById(R.id.bottom_bar_layout);
  // The bottom bar is about 18.3% of the display height, e.g. 1920 gives 351 px; this height is
  // applied only when a jump flag is set.
  int height = (int)(SportQApplication.displayHeight * 0.1833333);
  
  if(!StringUtils.isNull(strJumpFlg)){
	  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
	  params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	  bottom_bar_height.setLayoutParams(params);
	  bottom_bar_height.setGravity(Gravity.CENTER_VERTICAL);
  }else{
	  // Square mode: the preview area becomes displayWidth by displayWidth below the action bar,
	  // which matches the square that jumpPictureFilterActivity crops.
	  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SportQApplication.displayWidth,
			  SportQApplication.displayWidth);
	  params.addRule(RelativeLayout.BELOW, ((RelativeLayout)findViewById(R.id.action_bar_layout)).getId());
	  priview_area.setLayoutParams(params);
	  
	  video_recorder_icon = (ImageView) findViewById(R.id.video_recorder_icon);
	  video_recorder_icon.setOnClickListener(this);
	  
	  
	  // Video recording is offered only when no images have been picked yet.
	  if(choImgNumber==0){
		  video_recorder_icon.setVisibility(View.VISIBLE);
	  }else{
		  video_recorder_icon.setVisibility(View.INVISIBLE);
	  }
	  
  }
  
  
 
  cover_view = findViewById(R.id.cover_view);
  // The cover view hides the preview while the camera starts up and is removed after 1.4 s.
  new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
    	  cover_view.setVisibility(View.GONE);
      }
  },1400);
  
  surfaceHolder = surfaceView.getSurfaceHolder();
  surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
  surfaceHolder.setKeepScreenOn(true);
 
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
 if (keyCode == KeyEvent.KEYCODE_BACK) {
	 // The camera is stopped before finishing so that the roll-down exit transition plays over a
	 // released camera; the key then goes on to the default handling.
	 CameraInterface.getInstance(null).doStopCamera();
	 finish();
	 overridePendingTransition(0, R.anim.roll_down);
 }
 return super.onKeyDown(keyCode, event);
}

@Override
public void cameraHasOpened() {
	// CameraInterface calls this from the opening thread, so starting the preview is posted to the
	// UI thread, where the surface holder is used.
	runOnUiThread(new Runnable() {
		@Override
		public void run() {
			SurfaceHolder holder = surfaceView.getSurfaceHolder();
			CameraInterface.getInstance(null).doStartPreview(holder, previewRate);
		}
	});
}

private Point getWScreenMetrics() {
	int w_screen = mScreenW;
	int h_screen = mScreenH;
	
	return new Point(w_screen, h_screen);
}
/**
 * Height divided by width of the stored real screen size, e.g. 1920 / 1080 ≈ 1.778.
 */
private float getWScreenRate() {
	Point P = getWScreenMetrics();
	float H = (float) P.y;
	float W = (float) P.x;
	return (H / W);
}
}
