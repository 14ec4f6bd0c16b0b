/*
 * Static helpers used across the app's screens: unit and time formatting, view sizing through
 * LayoutParams, network and device checks, SharedPreferences storage, lookup of downloaded
 * training videos, background file work and navigation to training screens. Many helpers read or
 * write static fields on SportQApplication, such as screen size, status bar height, the icon font
 * and its character array, and the Weibo token. Values such as displayWidth must be filled by
 * getDeviceWidthHeight before helpers like setViewTitleR read them. Several methods cast the
 * Context to Activity, or a view's LayoutParams to a specific layout type, so they need a caller
 * of that kind. Asynchronous work reports back through callbacks, including the Qiniu upload in
 * putImgBg, the plan lookup in jumpTrainLayout, file deletion and the rest countdown. The shared
 * DialogUtil progress dialog is opened by haveNetWork or putImgBg and closed in those callbacks.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.ShortUrlAPI;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.model.entity.CalendarAllTabViewEntity;
import com.syrotor.model.entity.CalendarLineX;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.MapEntity;
import com.syrotor.model.entity.SingleTrainInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OtherToolsUtil{
	
	/**
	 * Multiplies by the display density and adds 0.5 before truncating, so the result rounds to
	 * the nearest pixel; at density 1.5, 13dp gives 19.5 + 0.5 = 20.
	 */
	public static int dip2px(Context context, float dpValue) {
	    float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (dpValue * scale + 0.5f);  
	}  

	/**
	 * Inverse of dip2px with the same round-half-up truncation; at density 2, 45px gives 22.5 +
	 * 0.5 = 23.
	 */
	public static int px2dip(Context context, float pxValue) {  
	    float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (pxValue / scale + 0.5f);  
	}
	/**
	 * 检测EditText内容发生变化
	 */
	public static void searchTextChang(EditText edit, final AfterTextChangListener listener) { 
	    // Calls listener.afterchang() after every change to the text. The other two hooks are
	    // empty, so the listener gets no detail of what changed and must read the EditText itself.
	    // Each call adds another watcher, so registering twice on one field fires the listener
	    // twice per edit.
	    edit.addTextChangedListener(new TextWatcher() 
	    {
         @Override  
         public void afterTextChanged(Editable s) 
         {  
        	 listener.afterchang();
         }  

         @Override  
         public void beforeTextChanged(CharSequence s, int start, int count, int after) 
         {  
             
         }  

         @Override  
         public void onTextChanged(CharSequence s, int start, int before, int count) 
         {  
         }  
     });  
	}
	/**
	 * Turns the display rotation into degrees and combines it with the camera sensor's mount angle
	 * so the preview appears upright. context must be an Activity, because it is cast to reach the
	 * window manager.
	 */
	@SuppressLint("NewApi")
	public static void setCameraDisplayOrientation(Context context, int cameraId, 
    	    android.hardware.Camera camera) 
	{
		android.hardware.Camera.CameraInfo info =new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation =((Activity) context).getWindowManager().getDefaultDisplay()
		.getRotation();
	    int degrees =0;
	    switch (rotation) 
	    {
	        case Surface.ROTATION_0: 
	        	degrees =0;
	        	break;
	        case Surface.ROTATION_90: 
	        	degrees =90;
	        	break;
	        case Surface.ROTATION_180: 
	        	degrees =180; 
	        	break;
	        case Surface.ROTATION_270: 
	        	degrees =270; 
	        	break;
	    }
	    int result;
	    // The front camera adds the angles and then mirrors the result. A front sensor at 270 with
	    // the display at 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. A back sensor at 90 with
	    // the display at 0 gives (90-0+360)%360 = 90, where the +360 keeps the value nonnegative
	    // before the modulo.
	    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
	    {
	        result = (info.orientation + degrees) % 360;
	        result = (360 - result) % 360;  // compensate the mirror
	    } 
	    else 
	    {
	        result = (info.orientation - degrees + 360) % 360;
	    } camera.setDisplayOrientation(result);
	}

    /**
     * 检查网络连接
     *
     * @return
     */
    /**
     * 七牛上传：上传地址为服务器的QINIU_IMG_URL（不用SDK默认的地址）
     */
    public static UploadManager newUploadManager() {
        // Both the upload host and the backup host of the zone are the same server address from
        // SportQAPIConnectUtil.QINIU_IMG_URL, so uploads go only to that host instead of the SDK's
        // defaults.
        ServiceAddress address = new ServiceAddress(SportQAPIConnectUtil.QINIU_IMG_URL);
        return new UploadManager(new Configuration.Builder().zone(new Zone(address, address)).build());
    }

    public static boolean checkNetwork()
    {
        // Uses the application context from SportQApplication, so it can be called without any
        // Activity. It returns true only when an active network exists and is marked available.
        ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.isAvailable());
    }
    
	/**
	 * 打开软键盘
	 */
	public static void openKeyboard(Context mContext, EditText text) {	
		// A null field makes this a no-op; SHOW_IMPLICIT asks for the keyboard without forcing it.
		if (text != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	/**
	 * 关闭软键盘
	 */
	public static void hideSoftInput(Context mContext, EditText text) {	
		if (text != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding uses the field's window token, so the field must be attached to a window for
			// the request to find it.
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
		}
	}

	/**
	 * 获取屏幕顶部信号栏高度
	 */
	public static int getNotifyBarHeight(Context context){
		// The height is computed once from the visible display frame and cached in
		// SportQApplication.displayStatusHeight. Zero is the not-yet-measured marker, so if the
		// frame top is still 0, for example before the first layout, it is measured again on the
		// next call. context must be an Activity.
		if(SportQApplication.displayStatusHeight == 0){
			Rect frame = new Rect();
			((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			SportQApplication.displayStatusHeight = frame.top;
		}
		return SportQApplication.displayStatusHeight;
	}
	/**
	 * 保存屏幕的宽高
	 */
	public static void getDeviceWidthHeight(Context context){
		// Writes the display size in pixels into SportQApplication.displayWidth and displayHeight;
		// helpers such as setViewTitleR read those fields and see 0 until this has run.
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		SportQApplication.displayWidth = dm.widthPixels;
		SportQApplication.displayHeight = dm.heightPixels;
	}
    
    /**
     * 更换背景到七牛平台
     */
    public static void putImgBg(String strImgPath, final Context mContext, final String devId, final DialogUtil.onCallBackListener callListener) throws NoSuchAlgorithmException
    {
        // The network is checked first, then the progress dialog is shown and the file is uploaded
        // to Qiniu under a key from ImageUtils.putManager. After that the uploaded image is
        // reported to the server through putXm_d. Without a network, only a toast is shown and no
        // dialog opens.
        if(checkNetwork())
        {
            DialogUtil.getInstance().creatProgressDialog(mContext, "正在更换背景");
            
            String token = SharePreferenceUtil.getQiniuToken(mContext);
            UploadManager uploadManager = newUploadManager();
            // ImageUtils.putManager fills strImgs while producing the key; the buffer is read
            // later inside the completion handler, which is why it is final.
            final StringBuffer strImgs = new StringBuffer();
            String strImgUrl = SportQAPIConnectUtil.QINIU_IMG_URL;
            
            String key = ImageUtils.putManager(strImgPath, strImgs, strImgUrl);
            uploadManager.put(new File(strImgPath), key, token,
                new UpCompletionHandler()
                {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response)
                    {
                        if (info.isOK())
                        {
                            // The image string sent to the server is strImgs with its last
                            // character removed. On server success callListener receives (null, 0)
                            // and the dialog is not closed here. A server failure or a failed
                            // upload closes the dialog without calling the listener.
                            SportQSportDataApi.getInstance(mContext).putXm_d(devId, "", "", strImgs.substring(0,strImgs.length() - 1), "", new SportQApiCallBack.RankingNewsSettingListener()
                            {
                                @Override
                                public void reqSuccess(JSONObject jsonObject)
                                {
                                    if (callListener != null){callListener.onCallBack(null, 0);}
                                }
                                @Override
                                public void reqFail() {DialogUtil.getInstance().closeDialog();}
                            });
                        }
                        else
                            DialogUtil.getInstance().closeDialog();
                    }
                }, null);
        }
        else
            Toast.makeText(mContext, mContext.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 检查图片地址，相对地址补全为完整地址
     * 
     * @return
     */
    public static String checkImg(String imgUrl) {
        try {
            if (imgUrl != null && !"".equals(imgUrl)) {
                if (imgUrl.contains("http://") || imgUrl.contains("https://"))
                    return imgUrl;
                else {
                    imgUrl = SportQAPIConnectUtil.BASE_IMG_URL + imgUrl;
                    return imgUrl;
                }
            }
        } catch (Exception e) {
            SportQApplication.reortError(e, "BaseActivity", "checkImg:检查图片是否是咕咚图片");
            e.printStackTrace();
        }
        return null;
    }
    
    
    @SuppressLint("DefaultLocale")
    public static String getAPNType(Context context){  
    	  // Returns a code for the active network: "-1" when there is none or the type is neither
    	  // mobile nor Wi-Fi, "1" for Wi-Fi, "2" for mobile, and "3" for mobile whose extra info
    	  // equals "cmnet" ignoring case. An exception is printed and leaves whatever code had
    	  // been set so far.
    	  String netType = "-1"; 
    	  try
    	  {  
    		  ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
    		  NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    		  if (networkInfo == null){  
    			  return netType;
    		  }
    		  int nType = networkInfo.getType();
    		  
    		  if (nType == ConnectivityManager.TYPE_MOBILE){
    			  if(networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet"))
    				  netType = "3";
    			  else
    				  netType = "2";
    		  }
    		  
    		  else if (nType == ConnectivityManager.TYPE_WIFI) 
    			  netType = "1";
    	  }
    	  catch(Exception ex)
    	  {
    		  ex.printStackTrace();
    	  }
    	  return netType; 
    	} 

    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height dimension by reflection on
            // com.android.internal.R$dimen and resolves it to pixels. If any step fails, such as
            // the class being absent, the exception is printed and 0 is returned, so callers get
            // no top offset.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    
    /**
     * 转换运动数据
     */
    public static String changeData(int sCost,String sDis,String dSrc,int sCal) 
    {
		StringBuffer stringBuilder = new StringBuffer();
		// Sources "3", "5" and "6" always show the distance and calorie parts, using 0km and 0千卡
		// when the values are missing or not positive. Other sources show each part only when it
		// has a value. In both branches the duration part appears only when sCost is above 0, and
		// labels come from SportQApplication.charArry at fixed indexes.
		if(dSrc != null && "3".equals(dSrc) 
				|| dSrc != null && "5".equals(dSrc) 
				|| dSrc != null && "6".equals(dSrc)
				)
		{
			if(sDis != null && !"".equals(String.valueOf(sDis)))
			{
				stringBuilder.append(SportQApplication.charArry[127]+ " ");
				if(String.valueOf(sDis).contains("."))
				{
					// Distance is cut, not rounded, to one digit after the dot: "3.456" has the
					// dot at index 1, so substring(0, 3) gives "3.4".
					int index = String.valueOf(sDis).indexOf(".");
					String sDis1 = String.valueOf(sDis).substring(0,index+2);
					stringBuilder.append(sDis1+ "km ");
				}
				else{
					stringBuilder.append(sDis+ "km ");
				}
		    }
			else 
			{
				stringBuilder.append(SportQApplication.charArry[127]+ " ");
				stringBuilder.append("0km ");
			}
			if(sCost > 0)
			{
				stringBuilder.append(SportQApplication.charArry[125]+ " ");
				// Duration goes through getsCost and then checkSptTimeFormat; 125 seconds becomes
				// "00:02:05" and then "02:05".
				stringBuilder.append(checkSptTimeFormat(getsCost(Integer.valueOf(sCost)))+ " ");
			}
			if(sCal > 0)
			{
				stringBuilder.append(SportQApplication.charArry[130]+ " ");
				stringBuilder.append(sCal+ "千卡");
			}
			else
			{
				stringBuilder.append(SportQApplication.charArry[130]+ " ");
				stringBuilder.append("0千卡");
			}
		}
		else
		{
			if(sDis != null && !"".equals(sDis) )
			{
				// In this branch sDis must parse as a number, and a value of 0 or less adds no
				// distance part.
				if(Double.valueOf(sDis) > 0)
				{
					stringBuilder.append(SportQApplication.charArry[127]+ " ");
					if(String.valueOf(sDis).contains("."))
					{
						int index = String.valueOf(sDis).indexOf(".");
						String sDis1 = String.valueOf(sDis).substring(0,index+2);
						stringBuilder.append(sDis1+ "km ");
					}
					else{
						stringBuilder.append(sDis+ "km ");
					}
				}
			}
			if(sCost > 0)
			{
				stringBuilder.append(SportQApplication.charArry[125]+ " ");
				stringBuilder.append(checkSptTimeFormat(getsCost(Integer.valueOf(sCost)))+ " ");
			}
			if(sCal > 0)
			{
				stringBuilder.append(SportQApplication.charArry[130]+ " ");
				stringBuilder.append(sCal+ "千卡");
			}
		}
		// toString never returns null, so the check only turns an empty result into null. A source
		// outside the listed three, with no distance and zero time and calories, returns null.
		return stringBuilder.toString() != null && !"".equals(stringBuilder.toString()) ? stringBuilder.toString() : null;
	}
    
    /**
     * 转换时间数据
     */
    private static String checkSptTimeFormat(String strTime)
    {
    	// Null or empty input gives null, and so does any string with fewer than three
    	// colon-separated parts. A leading hour of 0 is dropped, so "00:02:05" becomes "02:05"
    	// while "01:02:05" is returned as is. The hour part must parse as an integer, or
    	// Integer.valueOf throws.
    	if(StringUtils.isNull(strTime))
    	{
    		strTime = null;
    	}
    	else
    	{
    		String[] list = strTime.split(":");
    		if(list.length < 3)
    			strTime = null;
    		else
    		{
    			if(Integer.valueOf(list[0]) == 0)
        			strTime = list[1]+":"+list[2];
    		}
    	}
    	return strTime;
    }

	/**
	 * 转换运动时间长度
	 */
	private static String getsCost(int sCost) {
		String costtimgString = "";
		try {
			// Builds an "hh:mm:ss" string, padding two-digit fields by hand. Under 60 seconds only
			// the seconds are filled, so 5 gives "00:00:05". Under an hour, minutes and seconds
			// are filled, so 600 gives "00:10:00" and 125 gives "00:02:05".
			if (sCost < 60) {
				String strsCost = String.valueOf(sCost);
				if (strsCost.length() == 1)
					costtimgString = "00:00:0" + strsCost;
				else
					costtimgString = "00:00:" + String.valueOf(sCost);
			} 
			else if (sCost / 60 < 60) 
			{
				int min = sCost / 60;
				if (sCost % 60 == 0){
					if (String.valueOf(min).length() == 1)
						costtimgString = "00:0" + String.valueOf(min)+ ":00";
					else
						costtimgString = "00:" + String.valueOf(min)+ ":00";
				}
				else
					costtimgString = "00:"+ (String.valueOf(min).length() == 1 ? "0"+ String.valueOf(min) : String.valueOf(min))+ ":"
							+ (String.valueOf(sCost % 60).length() == 1 ? "0"
									+ String.valueOf(sCost % 60) : String
									.valueOf(sCost % 60));
			} else {
				// Here minute holds the seconds left after whole hours, not minutes; it is split
				// into minutes (/60) and seconds (%60). For 3725, hour is 1 and minute is 125,
				// giving "01:02:05". For 7200 nothing is left over, giving "02:00:00". Hours of
				// three or more digits are neither padded nor capped.
				int hour = sCost / 3600;
				int minute = sCost - hour * 60 * 60;
				if (minute > 0){
					if (minute % 60 == 0)
						costtimgString = (String.valueOf(hour).length() == 1 ? "0"+ String.valueOf(hour) : String.valueOf(hour))+ ":"
								+ (String.valueOf(minute / 60).length() == 1 ? "0"+ String.valueOf(minute / 60) : String.valueOf(minute / 60))+ ":"+ "00";
					else
						costtimgString = (String.valueOf(hour).length() == 1 ? "0"+ String.valueOf(hour) : String.valueOf(hour))+ ":"
								+ (String.valueOf(minute / 60).length() == 1 ? "0"+ String.valueOf(minute / 60) : String.valueOf(minute / 60))
								+ ":"
								+ (String.valueOf(minute % 60).length() == 1 ? "0" + String.valueOf(minute % 60) : String.valueOf(minute % 60));
				}
				else
					costtimgString = (String.valueOf(hour).length() == 1 ? "0" + String.valueOf(hour) : String.valueOf(hour))+ ":" + "00:00";
			}

		} catch (Exception e) {
			// Any exception is reported and whatever string had been built so far, normally the
			// empty one, is returned.
			SportQApplication.reortError(e, "MainPgDateEntity", "getsCost");
		}
		return costtimgString;
	}
	/**
	 * Returns a copy of the implicit intent pinned to a service component only when exactly one
	 * installed service matches. With zero or several matches it returns null, so callers must
	 * check before starting the service.
	 */
	public static Intent getExplicitIntent(Context context,Intent implicitIntent){   
	    
	    PackageManager pm = context.getPackageManager();  
	    List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);  
	    
	    Intent explicitIntent = null; 
	    if (resolveInfo != null && resolveInfo.size() == 1) {   
	            ResolveInfo serviceInfo = resolveInfo.get(0);   
	            String packageName = serviceInfo.serviceInfo.packageName;   
	            String className = serviceInfo.serviceInfo.name;   
	            ComponentName component = new ComponentName(packageName, className);  
	            explicitIntent = new Intent(implicitIntent);   
	            explicitIntent.setComponent(component);   
	    }      
	    return explicitIntent;  
	} 
	/**
	 * 在子线程中删除指定路径的文件或文件夹
	 */
	public static void delAlbumAllFile(final String strAlbumPath,final OtherToolsUtil.DelListener listener)
	{
		// Deletion runs on a new thread, so onDelSuccess is called on that background thread and
		// must post to the UI itself if it touches views. It is called once the walk ends, whether
		// or not each delete succeeded. System.gc is requested only when a listener is given.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				File file = new File(strAlbumPath);  
				deleteFile(file); 
				if(listener != null)
				{
					listener.onDelSuccess();
					System.gc();
				}
			}
		}).start();
		
	}
	private static void deleteFile(File file)
	{  
	    // Works depth-first: a directory's children are removed before the directory itself,
	    // because File.delete only removes empty directories. For a plain file the final delete is
	    // a second call on an already deleted path and just returns false. A path that does not
	    // exist does nothing.
	    if(file.exists())
	    {  
	       if(file.isFile()){  
	           file.delete();  
	       }else if(file.isDirectory()){  
	           File[] files = file.listFiles();  
	           for(int i=0;i<files.length;i++){  
	               deleteFile(files[i]);  
	           }  
	       }  
	       file.delete();  
	    }  
	   
	} 
	/**
     * 删除完成回调
     */
	public interface DelListener
	{  
		void onDelSuccess();
	}
	/**
     * 监听EditText改变接口
     */
	public interface AfterTextChangListener
	{  
		void afterchang();
	}
	/**
	 * 按比例缩放控件宽高
	 */
	public static void setNewLockIcon(View view,double hp,double wp)
	{
		// Measuring with UNSPECIFIED specs of size 0 gives the view's natural wrap-content size.
		// That size is scaled by hp and wp and truncated, so a height of 101 with hp 0.5 becomes
		// 50. The view's LayoutParams must be RelativeLayout.LayoutParams, or the cast throws.
		int w = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height =view.getMeasuredHeight(); 
		int width =view.getMeasuredWidth();
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) view.getLayoutParams(); 
		linearParams.height = (int) (height*hp);
		linearParams.width = (int) (width*wp);
		view.setLayoutParams(linearParams);
	}
	/**
	 * showView比hideView窄时，使用hideView的宽高
	 */
	public static void setPaiFristTextSize(View showView,View hideView)
	{
		// Both views are measured at natural size. Only when showView is narrower than hideView
		// does showView take hideView's height and width. showView must sit in a RelativeLayout.
		int sw = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		int sh = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		showView.measure(sw, sh);
		int swidth =showView.getMeasuredWidth();
		
		int hw = View.MeasureSpec.makeMeasureSpec(0,
	               View.MeasureSpec.UNSPECIFIED);
	    int hh = View.MeasureSpec.makeMeasureSpec(0,
	               View.MeasureSpec.UNSPECIFIED);
	    hideView.measure(hw, hh);
	    int hheight =hideView.getMeasuredHeight(); 
	    int hwidth =hideView.getMeasuredWidth();
	    if(swidth < hwidth)
	    {
		    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) showView.getLayoutParams();
		    linearParams.height = hheight;
		    linearParams.width = hwidth;
		    showView.setLayoutParams(linearParams);
	    }
	}
	/**
	 * 控件居左
	 */
	public static void setAllTitle(View view)
	{
		// The view must sit in a LinearLayout; layout_gravity LEFT places it at the left edge
		// within its parent.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) view.getLayoutParams(); 
		linearParams.gravity = Gravity.LEFT;
		view.setLayoutParams(linearParams);
	}
	/**
	 * 设置控件外边距
	 */
	public static void setTabPriPointM(View view,int left,int top,int right,int bottom)
	{	
		// Replaces all four margins with the given pixel values; the view must sit in a
		// RelativeLayout.
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) view.getLayoutParams();      
		linearParams.setMargins(left,top,right,bottom);
		view.setLayoutParams(linearParams);
	}
	
	/**
	 * 获取控件宽高
	 */
	
	public static int[] getViewHeigth(View view)
	{
		int w = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		// Returns {height, width} in that order, measured at natural size, which is the reverse of
		// the usual width-first order.
		view.measure(w, h);
		int HandW[] ={view.getMeasuredHeight(),
			view.getMeasuredWidth()};
		return HandW;
	}
	/**
	 * 按指定高度等比设置宽度
	 */
	public static void setChoosePlanBgRL(View tv,int length)
	{
		int w = View.MeasureSpec.makeMeasureSpec(0,
				               View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		// Keeps the measured aspect ratio while setting the height to length: a natural size of
		// 200x100 with length 50 gives a width of 200*50/100 = 100. Integer math truncates, and
		// the view must measure to a nonzero height or the division throws ArithmeticException.
		tv.measure(w, h);
		int height =tv.getMeasuredHeight(); 
		int width =tv.getMeasuredWidth();
		int pent = (width*length)/height;
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) tv.getLayoutParams();
		linearParams.height = length;
		linearParams.width = pent;
		tv.setLayoutParams(linearParams);
	}
	/**
	 * 设置LinearLayout 宽高
	 */
	public static void setViewHandQWLl(View view,int height,int width)
	{
		// The LinearLayout.LayoutParams constructor takes width first, so the fields are set again
		// below to give the intended height and width. The view's old params are replaced, which
		// drops any margins or weight.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(height,width);
		linearParams.height=height;
		linearParams.width=width;
		view.setLayoutParams(linearParams);
	}
	public static void setViewHandQWR(View view,int height,int width)
	{
		// Changes the existing RelativeLayout params in place, so margins and rules already on the
		// view are kept.
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) view.getLayoutParams();
		linearParams.height=height;
		linearParams.width=width;
		view.setLayoutParams(linearParams);
	}

	public static void setViewHandQRNewJ(View view,int height,int width)
	{
		// Creates new params centered in the parent. The constructor is width-first, so height and
		// width are reassigned afterwards, and any earlier rules and margins on the view are
		// discarded.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(height,width);
		linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearParams.height=height;
		linearParams.width=width;
		view.setLayoutParams(linearParams);
	}
	
	public static void setViewHandQRNewCZ(View view,int height,int width,boolean flg,
			int left,int top,int right,int bottom)
	{
		// Creates fresh RelativeLayout params with the given size; margins are applied only when
		// flg is true and are zero otherwise.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(height,width);
		linearParams.height=height;
		linearParams.width=width;
		if(flg)
			linearParams.setMargins(left,top,right,bottom);
		view.setLayoutParams(linearParams);
	}
	
	public static void setViewHandQWNewLive(View view,int height,int width,boolean flg,
			int left,int top,int right,int bottom)
	{
		// LinearLayout counterpart of setViewHandQRNewCZ, with the same reassignment of height and
		// width after the width-first constructor.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(height,width);
		linearParams.height=height;
		linearParams.width=width;
		if(flg)
			linearParams.setMargins(left,top,right,bottom);
		view.setLayoutParams(linearParams);
	}
	/**
	 * 设置底部外边距20dp
	 * @param view
	 */
	public static void setViewHandQWly(View view,Context mContext)
	{
		// Uses wrap-content params with a bottom margin of 20dp converted to pixels; the other
		// margins become 0.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(0,0,0,dip2px(mContext,20f));
		view.setLayoutParams(linearParams);
	}
	/**
	 * 设置宽度为屏幕宽度的一半
	 */
	public static void setViewTitleR(View view)
	{
		// Width is half of SportQApplication.displayWidth, truncated, so getDeviceWidthHeight must
		// have run first or the width is 0.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams((int) (0.5*(SportQApplication.displayWidth)),LayoutParams.MATCH_PARENT);
		view.setLayoutParams(linearParams);
	}

    /**
     * 设置图标字体
     */
    public static void setTextViewIcon(TextView textview, int type)
    {
        if (textview != null)
        {
        	// The icon font is always applied. Only type 0 also sets a glyph, taken from charArry
        	// index 24; any other type leaves the text unchanged.
        	textview.setTypeface(SportQApplication.getInstance().getFontFace());
            int index;
            switch (type)
            {
                case 0://时间
                	index=24;
                    textview.setText(String.valueOf(SportQApplication.charArry[index]));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 设置图标字体
     * @param textview
     */
    public static void setTextIcon(TextView textview,int index)
    {
    	 if (textview != null)
    	 {
    		// index must lie within SportQApplication.charArry, or the lookup throws.
    		textview.setTypeface(SportQApplication.getInstance().getFontFace());
    		textview.setText(String.valueOf(SportQApplication.charArry[index]));
    	 }
    }

    /**
     * 判断连接是否可用
     */
    public static boolean  haveNetWork(Context context)
    {
    	// Opens the shared progress dialog unless one is already showing, then checks the network.
    	// On failure the dialog is closed and a toast is shown. On success the dialog stays open
    	// and the caller must close it, as jumpTrainLayout does.
    	if(!DialogUtil.getInstance().isDialogShowing())DialogUtil.getInstance().creatProgressDialog(context, "请稍后");
	    if(!checkNetwork()) 
	    {
	    	DialogUtil.getInstance().closeDialog();
	    	ToastConstantUtil.makeToast(context, context.getResources().getString(R.string.MSG_Q0335));
	    	return false;
	    }
	    return true;
    }
    

    /**
	 * 设置数据源，每两项一组
	 */
	public static ArrayList<ArrayList<FindPlanEntity>> convertData(ArrayList<FindPlanEntity> mList)
	{
		// Groups the list into rows of two for display, so five items give [[0,1],[2,3],[4]]. A
		// row is closed when its second item is added, or at the last index for an odd count. An
		// empty input gives an empty list.
		ArrayList<ArrayList<FindPlanEntity>> showList = new ArrayList<ArrayList<FindPlanEntity>>();
		ArrayList<FindPlanEntity> list = new ArrayList<FindPlanEntity>();
		int size = mList.size();
		 for(int i=0;i<size;i++)
		 {
			 list.add(mList.get(i));
			 if((i+1)%2 ==0)
			 {
				 showList.add(list);
				 list = new ArrayList<FindPlanEntity>();
			 }
			 else if(i == (size-1))
			 {
				 showList.add(list);
				 list = new ArrayList<FindPlanEntity>();
			 }
		 }
		 return showList;
	}
	/**
	 * 设置单次训练数据源
	 */
	public static ArrayList<ArrayList<SingleTrainInfoEntity>> convertData1(ArrayList<SingleTrainInfoEntity> mList)
	{
		// Uses the same pairing as convertData, for single-training entries.
		ArrayList<ArrayList<SingleTrainInfoEntity>> showList = new ArrayList<ArrayList<SingleTrainInfoEntity>>();
		ArrayList<SingleTrainInfoEntity> list = new ArrayList<SingleTrainInfoEntity>();
		int size = mList.size();
		 for(int i=0;i<size;i++)
		 {
			 list.add(mList.get(i));
			 if((i+1)%2 ==0)
			 {
				 showList.add(list);
				 list = new ArrayList<SingleTrainInfoEntity>();
			 }
			 else if(i == (size-1))
			 {
				 showList.add(list);
				 list = new ArrayList<SingleTrainInfoEntity>();
			 }
		 }
		 return showList;
	}
	
	/**
	 * 检查是否有视频在本地不存在
	 */
	public static boolean checkHaveNoloaderVideo(String strTrianFileName,ArrayList<String> urlList)
	{
		// Local files live under external storage at
		// /Android/data/com.sportq/train.video/<strTrianFileName>/, named by the part of the URL
		// after its last slash. The method returns true as soon as one remote URL lacks its local
		// file. URLs containing "/storage" are treated as already local and skipped, and a null or
		// empty list returns false.
		if(urlList != null && !urlList.isEmpty())
		{
			String dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/train.video/"+strTrianFileName+"/";
			for(int i=0;i<urlList.size();i++)
			{
				String url= urlList.get(i);
				//跳过已是本地路径的地址
				if(!url.contains("/storage"))
				{
					String urlName = url.substring(url.lastIndexOf("/") + 1);
					File file = new File(dirName+urlName);
					if(file == null || !file.exists())
						return true;
				}
			}
		}
		return false;
	}
	

	/**
	 * 检测视频是否不存在
	 */
	public static boolean checkVideoExists(String strTrianFileName,String strVideoUrl)
	{
		String fileUrl = null;
		// Returns true only when a remote URL has no local file. A null or empty URL, a URL
		// containing "/storage", or a URL whose file exists all return false.
		if(StringUtils.isNull(strVideoUrl)) return false;
		//跳过已是本地路径的地址
		if(!strVideoUrl.contains("/storage"))
		{
			String dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/train.video/"+strTrianFileName+"/";
			String urlName = strVideoUrl.substring(strVideoUrl.lastIndexOf("/") + 1);
			File file = new File(dirName+urlName);
			if(file != null && file.exists())
				fileUrl=file.getAbsolutePath();
			if(fileUrl == null)
				return true;
		}
		return false;
	}
 
	/**
	 * 检查距上次记录的时间是否已超过x毫秒
	 */
	public static boolean checkTime(Context mContext,long x, String tableName, String lasttime)
	{
		boolean time_flag = false ;
		// The table's values are read through getAll and cast, so the value stored under lasttime
		// must be a long for the unboxing to work.
		SharedPreferences settings = mContext.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		Map<String, Long> map = (Map<String, Long>) settings.getAll();		
		// When no time is stored under the key, time is 0.
		long time = map.get(lasttime)==null ? 0 : map.get(lasttime);//判断是否有时间节点，有就取值
		// No stored time means first use, so the current time is stored and true is returned.
		// Otherwise true means at least x milliseconds have passed. The stored time is not
		// refreshed here, so the caller must call saveCheckTime to restart the interval. Example:
		// stored 10000, now 70000 and x 60000 give 60000 >= 60000, so true.
		if(time == 0)
		{
			saveCheckTime(mContext,settings,tableName,lasttime);
			time_flag = true;
		}
		else
		{
			long ti=System.currentTimeMillis()-time;//现在时间值 减去 存的时间值 相隔时间毫秒数
			if(ti >= x)time_flag = true;
		}
		return time_flag;
	}
	
	public static void saveCheckTime(Context mContext,SharedPreferences settings,String tableName,String lasttime){
		SharedPreferences.Editor editor;
		// A null settings is looked up from tableName; commit writes synchronously before
		// returning.
		if (settings == null) {
			settings = mContext.getSharedPreferences(tableName, Context.MODE_PRIVATE);
			editor = settings.edit();
		} else {
			editor = settings.edit();
		}

		editor.putLong(lasttime, System.currentTimeMillis());
		editor.commit();
	}
	/**
	 * 显示训练难度三个五星
	 */
	public static void checkTrainDiff(Context context,String strDiff,TextView textv01,TextView textv02,TextView textv03) 
	{
		// All three views show the same glyph, charArry index 111, in the icon font. strDiff only
		// sets how many of them take the default_bg color, left to right: "0" colors one, "1" two,
		// "2" three, and any other value, including null, none.
		Typeface ty = SportQApplication.getInstance().getFontFace();
		String strValue = String.valueOf(SportQApplication.charArry[111]);
		textv01.setTypeface(ty);
		textv01.setText(strValue);
		textv02.setTypeface(ty);
		textv02.setText(strValue);
		textv03.setTypeface(ty);
		textv03.setText(strValue);
		
		int resId01 = context.getResources().getColor(R.color.default_bg);
		int resId02 = context.getResources().getColor(R.color.text_color_sg);
		
		if("1".equals(strDiff))
		{
			textv01.setTextColor(resId01);
			textv02.setTextColor(resId01);
			textv03.setTextColor(resId02);
		}
		else if("2".equals(strDiff))
		{
			textv01.setTextColor(resId01);
			textv02.setTextColor(resId01);
			textv03.setTextColor(resId01);
		}
		else if("0".equals(strDiff))
		{
			textv01.setTextColor(resId01);
			textv02.setTextColor(resId02);
			textv03.setTextColor(resId02);
		}
		else
		{
			textv01.setTextColor(resId02);
			textv02.setTextColor(resId02);
			textv03.setTextColor(resId02);
		}
	}
	
	/**
	 * 保存数据
	 */

	public static void saveValue(Context mContext, SharedPreferences settings, String tableName, ArrayList<MapEntity> mapEntities){
		// Writes every key/value pair through one editor and commits once; entries in the table
		// that are not named in mapEntities are kept.
		SharedPreferences.Editor editor;
		if (settings == null)
		{
			settings = mContext.getSharedPreferences(tableName, Context.MODE_PRIVATE);
			editor = settings.edit();
		} else
		{
			editor = settings.edit();
		}

		for(int i=0;i<mapEntities.size();i++)
		{
			MapEntity entity = mapEntities.get(i);
			editor.putString(entity.getKey(), entity.getValue());
		}
		editor.commit();
	}

	/**
	 * Returns every entry stored in the named preference table.
	 */
	public static Map<String, ?> getValue(Context mContext, String tableName) {
		SharedPreferences settings = mContext.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return settings.getAll();
	}
	public static void saveSmpValue(Context mContext,String table, String key,String value)
	{
		// Writes one string and commits synchronously.
		SharedPreferences settings = mContext.getSharedPreferences(table, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveValueInMap(Map<String,Map<String,String>> mapAll, String table, ArrayList<CalendarLineX> linexhList)
	{
		// Flattens the list into keys "0x", "0h", "1x", "1h" and so on, in a new map that replaces
		// whatever was stored under table. getValueInMap relies on this two-keys-per-entry layout.
		Map<String,String> map = new HashMap<String,String>();
		for(int i=0;i<linexhList.size();i++)
		{
			CalendarLineX entity = linexhList.get(i);
			map.put(i+"x", entity.getxValue());
			map.put(i+"h", entity.gethValue());
		}
		mapAll.put(table, map);
	}

	public static ArrayList<CalendarLineX> getValueInMap(Map<String,Map<String,String>> mapAll, String table)
	{
		ArrayList<CalendarLineX> linexhList = new ArrayList<CalendarLineX>();
		Map<String,String> map = mapAll.get(table);
		// Reads back size()/2 entries, so a map written for three points (six keys) yields three
		// points. table must be present in mapAll; otherwise the lookup returns null and size()
		// throws.
		for(int i=0;i<map.size()/2;i++)
		{
			CalendarLineX entity = new CalendarLineX();
			entity.setxValue(map.get(i+"x"));
			entity.sethValue(map.get(i+"h"));
			linexhList.add(entity);
		}
		return linexhList;
	}

	public static void saveValueInMap(Map<String,Map<String,String>> mapAll, String table, CalendarAllTabViewEntity tabEntity){
		// Stores seven fields under fixed keys in a new map that replaces the table's previous
		// map. getValueInMapt also reads sWeiIn, sAvgWei, sWei and sCStep, which are not written
		// here, so those come back null for maps built by this method.
		Map<String,String> map = new HashMap<String,String>();
		map.put("sCFre", tabEntity.getsCFre());
		map.put("sCDur", tabEntity.getsCDur());
		map.put("sCDis", tabEntity.getsCDis());
		map.put("sCCal", tabEntity.getsCCal());
		map.put("sMCDays", tabEntity.getsMCDays());
		map.put("sBDate", tabEntity.getsBDate());
		map.put("sEDate", tabEntity.getsEDate());
		mapAll.put(table, map);
	}
	public static void saveValueInMap(Map<String,Map<String,String>> mapAll, String table, String key, String value){
		// Replaces the table's whole map with a single-entry map, so any other keys previously
		// stored under table are lost.
		Map<String,String> map = new HashMap<String,String>();
		map.put(key, value);
		mapAll.put(table, map);
	}
	public static String getValueInMap(Map<String,Map<String,String>> mapAll, String table, String key)
	{
		// table must exist in mapAll; a key missing from that table returns null.
		Map<String,String> map = mapAll.get(table);
		return map.get(key);
	}
	public static CalendarAllTabViewEntity getValueInMapt(Map<String,Map<String,String>> mapAll, String table)
	{
		CalendarAllTabViewEntity entity = new CalendarAllTabViewEntity();
		Map<String,String> map = mapAll.get(table);
		entity.setsCFre(map.get("sCFre"));
		entity.setsCDur(map.get("sCDur"));
		entity.setsCDis(map.get("sCDis"));
		entity.setsCCal(map.get("sCCal"));
		entity.setsMCDays(map.get("sMCDays"));
		entity.setsBDate(map.get("sBDate"));
		entity.setsEDate(map.get("sEDate"));
		entity.setsWeiIn(map.get("sWeiIn"));
		entity.setsAvgWei(map.get("sAvgWei"));
		entity.setsWei(map.get("sWei"));
		entity.setsCStep(map.get("sCStep"));
		return entity;
	}

	public static boolean guideShowFlg(Context mContext,SharedPreferences settings,String tableName){	
		// Returns true only when the preference table is empty, and in that case also writes
		// GUIDE_SHOW_TABLE_KEY = "0", so every later call returns false. Any existing key in the
		// table, whatever it is, makes it return false.
		Map<String,?> map= getValue(mContext, tableName);
         if(map.size()>0){
        	 return false;
         }else{
        	 ArrayList<MapEntity> mapEntities = new ArrayList<MapEntity>();
			 MapEntity mapEntity = new MapEntity();
			 mapEntity.setKey("GUIDE_SHOW_TABLE_KEY"); mapEntity.setValue("0");
			 mapEntities.add(mapEntity);
        	 saveValue(mContext,settings,tableName,mapEntities);
        	 return true;
         }
	}
	/**
	 * 跳转训练页面
	 * @param context
	 * @param strPlanId
	 * @param strType
	 * @param strSptId
	 * @param pageIndex
	 * @param IntoFrom
	 */
	public static void jumpTrainLayout(final Context context,final String strPlanId,final String strType,final String strSptId,final String pageIndex,final String IntoFrom)
	{
		// There are two routes. With no sport id, or with strType "1", the plan is fetched from
		// the server before a plan screen opens; otherwise the sport detail screen opens directly.
		// Without a network, CheckClickUtil.clickFLg is reset to false so the user can tap again.
		// context must be an Activity in both routes.
		if(StringUtils.isNull(strSptId) || "1".equals(strType))
		{
			//检查网络
			if(!haveNetWork(context))
				CheckClickUtil.getInstance().clickFLg =false;
			else
			{
				//判断是否参与过训练计划
				final String strSex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
				// getPlan_b looks up the plan for strPlanId and the user's sex. A strSin of "0" in
				// the result leads to TrainNotJoinPlainActivity, and any other value leads to
				// SingleTrianTeachActivity.
				SportQFindModelAPI.getInstance(context).getPlan_b(new SportQApiCallBack.TrainingCourseDataListener()
			  	{
					@Override
					public void reqSuccess(FindCourseInfoHandler.FindCourseInfoResult result)
					{
						// A null result and a null entity both close the dialog and show the same
						// error toast.
						if(result == null)
						{
							DialogUtil.getInstance().closeDialog();
							ToastConstantUtil.makeToast(context, "请求服务器异常");
						}
						else
						{
							FindCourseInfoEntity entity = result.getEntity();
							if(entity == null)
							{
								DialogUtil.getInstance().closeDialog();
								ToastConstantUtil.makeToast(context, "请求服务器异常");
							}
							else
							{
								// haveNetWork leaves the progress dialog open on success, and it
								// is closed here or before the error toasts above.
								DialogUtil.getInstance().closeDialog();
								String strSin = entity.getStrSin();
								Intent intent;
								Bundle bundle = null;
								if("0".equals(strSin))
								{
									// pageIndex must be non-null, and when it is "1" an extra
									// collection event is recorded. Then at most one source event
									// is chosen from the first non-null screen reference in
									// SportQApplication, checked in this order. The last case is
									// used only when sportsCalendar is null, and if no case
									// matches, no source event is recorded.
									if(pageIndex.equals("1"))
										//计划详情页
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
		    	                                "6", "4", entity.getPlanId(), "s.p.tran.index");
									//课程详情页
									if(SportQApplication.newSptInfoActivity != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
			                                "0", "1", entity.getPlanId(), "s.p.social.post");
									else if(SportQApplication.HostEventsActivity != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "0", "1", entity.getPlanId(), "s.p.social.personal");
									else if(SportQApplication.courseMainFragment != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "0", "1", entity.getPlanId(),"s.p.tran.index");
									else if(SportQApplication.sportsCalendar == null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "0", "1", entity.getPlanId(),"s.p.social.home");
									// The not-joined screen gets the plan id from the server's
									// entity, while the teach screen below gets the strPlanId
									// argument.
									intent = new Intent(context,TrainNotJoinPlainActivity.class);
									bundle = new Bundle();
									bundle.putString("imgUrl", entity.getBig_img());
									bundle.putString("planId", entity.getPlanId());
									bundle.putString("index", "0");
									intent.putExtras(bundle);
								}
								else
								{
									if(pageIndex.equals("1"))
										//计划详情已经开始
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
		    	                                "6", "5", entity.getPlanId(), "s.p.tran.index");
									//课程详情已经开始
									if(SportQApplication.newSptInfoActivity != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
			                                "1", "1", entity.getPlanId(), "s.p.social.post");
									else if(SportQApplication.HostEventsActivity != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "1", "1", entity.getPlanId(), "s.p.social.personal");
									else if(SportQApplication.courseMainFragment != null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "1", "1", entity.getPlanId(),"s.p.tran.index");
									else if(SportQApplication.sportsCalendar == null)
										InformationCollectionUtils.readyStrToCollent01("p.c.plan",
				                                "1", "1", entity.getPlanId(),"s.p.social.home");
									intent = new Intent(context, SingleTrianTeachActivity.class);
									bundle = new Bundle();
									bundle.putString("str.plan.id", strPlanId);
									bundle.putString("index", "0");
									bundle.putString("imgUrl", entity.getBig_img());
								
									intent.putExtras(bundle);
								}
								
								((Activity) context).startActivity(intent);
								((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
							}
						}
					}
					
					@Override
					public void reqFail()
					{
						// A failure closes the dialog and says so, as an answer without a result does.
						reqSuccess(null);
					}
				}, strPlanId, strSex,"");
			}
		}
		else
		{
			// Request code 16 identifies this launch in the caller's onActivityResult, and
			// IntoFrom is passed as jumpCommentFlg.
			Intent intent = new Intent(context,NewSptInfoActivity.class);
			intent.putExtra("com.sportq.sptId", strSptId);
			intent.putExtra("jumpCommentFlg", IntoFrom);
			((Activity) context).startActivityForResult(intent, 16);
			((Activity)context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}
	/**
	 * 制作运动指南标签
	 * @param context
	 */
    public static void sportGuideLabel(Context context,String[] list,LinearLayout labelLayout)
    {
    	// Clears the previous labels, then adds one TextView per string. "训练", "饮食" and "经验" get
    	// red, yellow and blue styling, and anything else is grey.
    	labelLayout.removeAllViews();
    	
    	for(int i=0;i<list.length;i++)
    	{
    		TextView text = new TextView(context);
    		text.setText(list[i]);

    		if (text.getText().toString().equals("训练")) {
                text.setTextColor(context.getResources().getColor(R.color.red));
                text.setBackgroundResource(R.drawable.red_tag);
			}else if (text.getText().toString().equals("饮食")) {
				text.setTextColor(context.getResources().getColor(R.color.yellow));
                text.setBackgroundResource(R.drawable.yellow_tag);
			} else if (text.getText().toString().equals("经验")) {
				text.setTextColor(context.getResources().getColor(R.color.text_color_s));
                text.setBackgroundResource(R.drawable.blue_tag);
			}else {
				text.setTextColor(context.getResources().getColor(R.color.text_color_sg));
                text.setBackgroundResource(R.drawable.grey_tag);
			}
            
            // Padding is 6dp horizontally and 3dp vertically and the text size is 11sp. Each label
            // after the first gets a 9dp left margin, so only the gaps between labels are spaced.
            int padding = dip2px(context,3);
            int spadding = dip2px(context,6);
            int sspadding = dip2px(context,9);
            text.setPadding(spadding, padding,spadding, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(11f);
            LinearLayout.LayoutParams sparams=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i!=0) sparams.leftMargin = sspadding;
            text.setLayoutParams(sparams);
            labelLayout.addView(text);
    	}
    }
    
    /**
     * 设置训练计划的提示文字，为空时创建默认计划
     * @param entity
     * @return
     */
    public static FindPlanEntity getNewFentity(FindPlanEntity entity)
    {
    	// A null entity is replaced by a placeholder with Fin_nums "-2" and prompt texts.
    	// Otherwise the second line reads as finished when costTime equals fin_nums, for example
    	// both "21". If they differ, it names the next day from fin_nums.
    	if(entity == null)
    	{
    		entity = new FindPlanEntity();
    		entity.setPlanTitle("你还没有参与训练计划");
    		entity.setStrSecondText("快点试试吧！");
    		entity.setFin_nums("-2");
    	}
    	else
    	{
    		if(entity.getCostTime() != null &&entity.getCostTime().equals(entity.getFin_nums()))
    			entity.setStrSecondText("已完成训练计划");
    		else
    			entity.setStrSecondText("接下来训练第"+entity.getFin_nums()+"天");
    	}
    	return entity;
    }

    /**
     * 使viewTo的高度与viewBase一致
     * @param viewBase
     * @param viewTo
     */
    public static void setViewSame(View viewBase,View viewTo)
    {
    	// Only viewTo's height follows viewBase's natural height, and its width is set to
    	// MATCH_PARENT. viewTo must sit in a RelativeLayout.
    	int w = View.MeasureSpec.makeMeasureSpec(0,
	               View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		viewBase.measure(w, h);
		int height =viewBase.getMeasuredHeight();
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) viewTo.getLayoutParams();
		linearParams.height = height;
		linearParams.width = LayoutParams.MATCH_PARENT;
		viewTo.setLayoutParams(linearParams);
    }
	/**
	 * Uses the same measure-and-scale steps as setNewLockIcon, with the same RelativeLayout
	 * requirement.
	 */
	public static void setMineSportPlan2(View view,double hp,double wp)
    {
    	int w = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		               View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) view.getLayoutParams(); 
		linearParams.height = (int) (height*hp);
		linearParams.width = (int) (width*wp);
		view.setLayoutParams(linearParams);
    }

	/*********************************************************************
	 * 训练提醒推送文字，随机选取
	 */
    public static String SportPlanPushText(int planFlg)
    {
    	String strReturn = "";
		// (int)(Math.random()*n) gives an index from 0 to n-1, so each message is equally likely:
		// one of two for flag 20 and one of three for flag 21. Every other flag gets the fixed
		// default text, which also appears in both random sets.
		if(planFlg == 20)
		{
			switch ((int)(Math.random()*2))
			{
			    case 0:
			    	strReturn = "来动一下，去动一下呗！";
			    	break;
			    case 1:
			    	strReturn = "Hey！你的甩肉时间到了";
			    	break;
			}
		}
		else if(planFlg == 21)
		{
			switch ((int)(Math.random()*3))
			{
			    case 0:
			    	strReturn = "再不会来流汗，教程可能会过期！";
			    	break;
			    case 1:
			    	strReturn = "我就在这静静地等你来练...";
			    	break;
			    case 2:
			    	strReturn = "Hey！你的甩肉时间到了";
			    	break;
			}
		}
		//其他
		else 
			strReturn = "Hey！你的甩肉时间到了";
		
    	return strReturn;
    }
    
    /**
     * 显示时间格式化时分秒
     * @param second
     * @return
     */
    public static String formatSecond(Object second)
    {
    	String s;
    	// second may be any object whose string form parses as a number. 3725 gives hours 1,
    	// minutes 2 and seconds 5, so "01:02:05"; 125 gives "02:05", 5 gives "00:05" and null
    	// gives "00:00". Fractions are dropped by the int casts, so 65.9 gives "01:05".
    	if(second!=null)
    	{
    		Double s1 = Double.valueOf(String.valueOf(second));
    		Integer hours=(int) (s1/3600);
    		Integer minutes = (int) ((s1/60) - hours*60);
    		Integer seconds = (int) (s1 - minutes*60 - hours*60*60);
    		
    		if(hours > 0)
    		{
    			String strHours = String.valueOf(hours).length() == 1 ? ("0"+hours) : String.valueOf(hours);
    			String strMin = String.valueOf(minutes).length() == 1 ? ("0"+minutes) : String.valueOf(minutes);
    			String strSec = String.valueOf(seconds).length() == 1 ? ("0"+seconds) : String.valueOf(seconds);
    			s=strHours + ":" +strMin + ":" + strSec;
    		}
    		else if(minutes > 0)
    		{//分钟是个位，添加“0”

    			String strMin = String.valueOf(minutes).length() == 1 ? ("0"+minutes) : String.valueOf(minutes);
    			String strSec = String.valueOf(seconds).length() == 1 ? ("0"+seconds) : String.valueOf(seconds);
    			s=strMin + ":" + strSec;
    		}
    		else 
    		{
    			s="00:" + (String.valueOf(seconds).length() == 1 ? ("0"+seconds) : String.valueOf(seconds));
    		}
    	}
    	else
    	{
    		s="00:00";
    	}
    	return s;
    }
    
    /**
	 * 转换视频本地路径
	 * @param curVUrlList
	 * @return
	 */
	public static ArrayList<String> convertVPath(String strTraName,ArrayList<String> curVUrlList)
	{
		// Maps each remote URL to its downloaded file under the training's video folder and keeps
		// only files that exist, so the result can be shorter than the input. URLs containing
		// "/storage" are not added to the result.
		ArrayList<String> uList = new ArrayList<String>();
		if(curVUrlList != null && curVUrlList.size() > 0)
		{
			String dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/train.video/"+strTraName+"/";
			for(int i=0;i<curVUrlList.size();i++)
			{
				String url= curVUrlList.get(i);
				//跳过已是本地路径的地址
				if(!url.contains("/storage"))
				{
					String urlName = url.substring(url.lastIndexOf("/") + 1);
					File file = new File(dirName+urlName);
					if(file != null && file.exists())
						uList.add(file.getAbsolutePath());
				}
			}
		}
		LogUtils.e("视频的个数是"+uList.size());
		return uList;
	}
	
	public static String getAlbumTrainPath(String strTraName,String strVPath)
	{
		// Returns the absolute local path of the downloaded video, or null when the file is
		// missing or strVPath already contains "/storage". strVPath must be non-null.
		String dirName = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/train.video/"+strTraName+"/";
		String strAlbumUrl = null;
		//跳过已是本地路径的地址
		if(!strVPath.contains("/storage"))
		{
			String urlName = strVPath.substring(strVPath.lastIndexOf("/") + 1);
			File file = new File(dirName+urlName);
			if(file != null && file.exists())
				strAlbumUrl = file.getAbsolutePath();
		}
		
		return strAlbumUrl;
	}
	/**
	 * @param titlelayout
	 * 设置 标题栏
	 */
	public static void setTitle(RelativeLayout titlelayout,Context mContext)
	{
		// Only on release versions of 4.3 and above, as parsed by getReleaseVersion, is the title
		// bar set to 45dp high with a top margin equal to the status bar height. Existing params
		// are replaced. On earlier versions, or when the version parses as -1, the layout is left
		// untouched.
		if(getReleaseVersion()>= 4.3)
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,OtherToolsUtil.dip2px(mContext,45));
			lp.setMargins(0, OtherToolsUtil.getStatusBarHeight(mContext), 0, 0);
			titlelayout.setLayoutParams(lp);
		}
	}
	 /**
	 * 获取系统版本号（保留一位小数），无法解析时返回-1
	 */
	
	@SuppressLint("NewApi")
	public static double getReleaseVersion()
	{
		double strMobileAPIVersion =-1;
		// String.valueOf turns a null RELEASE into "null", which matches neither case below and so
		// gives -1.
		String vpiVersion = String.valueOf(Build.VERSION.RELEASE);
		if(vpiVersion != null && vpiVersion.contains("."))
		{
			int index = vpiVersion.indexOf(".");
			// The version is taken up to one digit after the first dot. "4.4.2" gives 4.4 and "4."
			// gives 4.0. A version of digits only, such as "11", gives 11.0, and anything else stays -1.
			if(index + 2 > vpiVersion.length())
				strMobileAPIVersion =Double.valueOf(vpiVersion.substring(0,vpiVersion.length()));
			else
				strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0,index+2));
		}
		else if(vpiVersion != null && vpiVersion.matches("\\d+"))
			strMobileAPIVersion = Double.valueOf(vpiVersion);
		return strMobileAPIVersion;
	 }

	public static void restCountDown(Context mContext,final int restTime,final RestCallBack listener)
	{
		// Counts up on a background thread. After a one-second delay it calls callBack(0, i) on
		// the UI thread for each i from 1 to restTime, one second apart, and then calls
		// callBack(1, -1). With restTime 3 the ticks arrive at about 1s, 2s and 3s and the finish
		// at about 4s. mContext must be an Activity.
		final Context mContext1 = mContext;
		new Thread(new Runnable(){
			public void run(){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for(int i=1;i<restTime+1;i++){
					// Setting the static touchFlag to true from elsewhere stops the loop and
					// suppresses the finish callback. Nothing here resets it, so callers must set
					// it back to false before starting another countdown.
					if(!touchFlag)
					{
						final int index = i;
						((Activity)mContext1).runOnUiThread(new Runnable() {
							public void run() {
								listener.callBack(0,index);
							}
						});
		    			try {
		    				Thread.sleep(1000);
		    			} catch (InterruptedException e) {e.printStackTrace();}
					}
				   else
					   break;
				}
				if(!touchFlag)
				{
					((Activity)mContext1).runOnUiThread(new Runnable()
					{
						public void run() {listener.callBack(1,-1);}
					});
				}
			}
		}).start();
	}
	/**
	 * Shared by every countdown started through restCountDown.
	 */
	public static boolean touchFlag = false; //倒计时触摸标识
	
	/**
	 * type 0 carries the elapsed second count; type 1 marks completion and passes -1.
	 */
	public interface RestCallBack
    {
        /**
         * 0：每秒回调，1：倒计时结束
         */
        public void callBack(int type, int seconds);
    }



	public static String getAppVersionName(Context context){
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// versionName comes from the app's own package; on failure the empty string is
			// returned.
			versionName = String.valueOf(pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * getTopActivity
	 * @param context
	 * @return
	 */
	public static String getTopActivity(Activity context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for the single most recent task and returns its top activity's component string, or
		// null when the returned list itself is null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

		if (runningTaskInfos != null){
			return runningTaskInfos.get(0).topActivity.toString();
		}
		else
			return null;
	}

	/**
	 * 获取广告视频的绝对路径
	 */
	public static String getTrainAdVAlbumPath(Context context)
 	{
		// Uses the downloaded ad video under user.pub.video on external storage when it exists.
		// Otherwise it falls back to the path from StringUtils.readAssetsTrainVideo.
		String path = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/sport_train_ad_video.mp4";
		File file = new File(path);
		String fileUrl;
		if(file != null && file.exists())
		{
			fileUrl=file.getAbsolutePath();
			if(StringUtils.isNull(fileUrl))
				fileUrl=StringUtils.readAssetsTrainVideo(context);
		}
		else
		{
			fileUrl=StringUtils.readAssetsTrainVideo(context);
		}
		return fileUrl;
	}
	
	public static void updateShareUrl(Context mContext,String url,RequestListener requestlistener)
    {
		// The shortened URL reaches the caller only through requestlistener; the return value of
		// makeShortUrl is ignored here.
		makeShortUrl(mContext,url,requestlistener);
    }

	private static String makeShortUrl(Context mContext, String url,RequestListener requestlistener) 
	{
        String[] urls = {url};
        // The in-memory token on SportQApplication is preferred, and the token stored by
        // AccessTokenKeeper is read only when that one is null. The shortening call is
        // asynchronous, and this method returns the input url unchanged.
        Oauth2AccessToken token = SportQApplication.token;
        if(token == null)
        	token = AccessTokenKeeper.readAccessToken(mContext);
        ShortUrlAPI shortApi = new ShortUrlAPI(mContext, "YOUR_WEIBO_APP_KEY",token);
        shortApi.shorten(urls,requestlistener);
        return url;
    }
	  /**
     * 判断屏幕是否点亮
     *
     * @param context
     * @return
     */
    public static boolean isScreenOn(Context context) {
    	PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager mKeyguardManager=(KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        // Returns true only when the screen is on and the keyguard is not restricting input, so a
        // lit lock screen counts as off.
        return !mKeyguardManager.inKeyguardRestrictedInputMode() && pm.isScreenOn();
        
    }
    
    /**
     * 判断当前页面是否处于最前端
     */
    public static boolean isCurrentActivityOnTop(Context context, String className)
    {
    	//获取当前最前端显示的Activity，有可能不止一个Activity显示在最前端，就拿一个
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// Compares the top task's activity class name by substring, so className may be a simple
    	// name, but it also matches any longer name that contains it.
    	ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
    	LogUtils.d("isTopActivity = " + cn.getClassName());
    	//我们利用Activity的类名来判断，
    	return cn.getClassName().contains(className) ? true : false;
    }
    
    /**
     * 将内容追加写入文本文件
     */
    public static void setStrInTxt(String txtPath,String logInfo)
	{
		try 
		{
			File file = new File(txtPath);
			if(file.exists()){
				file.mkdirs();
			}else{
				file.createNewFile();
			}
			
			// Opens the file in append mode, so each call adds logInfo as UTF-8 bytes at the end.
			// The stream is closed in finally even if the write fails, and an IOException is
			// reported rather than thrown.
			FileOutputStream os = new FileOutputStream(file, true);
			try {
				os.write(logInfo.getBytes("utf-8"));
			} finally {
				os.close();
			}
		} catch (IOException e) {
			SportQApplication.reortError(e, "Trace", "timeLog");
		}
	}
    
    /**
     * Returns true when any file or directory exists at txtPath.
     */
    public static boolean getStrLifeFlg(String txtPath)
	{
		File file = new File(txtPath);
		return	file.exists();
	}
    
    /**
     * 获取文件中的内容
     */
    public static String getStrTxt(String txtPath)
    {
    	String readTxt = "";
    	FileInputStream fis = null;
    	byte[] mByte = new byte[512];
    	try {
			fis = new FileInputStream(new File(txtPath));
			// Makes a single read of at most 512 bytes, so anything beyond that is not returned.
			// The bytes are decoded with the platform default charset and trimmed, which also
			// strips the zero bytes left in the unused part of the buffer. Missing or unreadable
			// files give "".
			fis.read(mByte);
			readTxt = new String(mByte).toString().trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	return readTxt;
    }

	/**
	 * 转换公里数，保留一位小数
	 */
	public static String changOneDecimal(String data)
	{
		// Values below 0.05, including 0 and negatives, always show as "0.1". Others are rounded
		// half-up to one decimal, so "3.26" gives "3.3". data must parse as a float.
		float sDis = Float.valueOf(data);
		return sDis < 0.05 ? "0.1" : String.valueOf(new BigDecimal(sDis).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
	}
	/**
	 * 步数排行榜分享文字，同ShareTextUtil.rankingShareText（不带链接的形式）
	 * 
	 * @param type 0、4：当天的全站榜；2、6：当天的好友榜；1、7：不是当天的数据
	 */
	public static String getShareStrPai(String name, String step, String pent, int type, String strTime) {
		com.syrotor.model.entity.ShareRankingEntity entity = new com.syrotor.model.entity.ShareRankingEntity();
		entity.setUserName(name);
		entity.setMyCount(step);
		entity.setPent(pent);
		// Types 2 and 6 set PaiF to "0" and every other type sets "1". Types 1 and 7 keep the
		// given strTime, and all others use today's date. Only element [1] of the share text array
		// is returned.
		entity.setPaiF((type == 2 || type == 6) ? "0" : "1");
		entity.setGetTime((type == 1 || type == 7) ? strTime : DateUtils.getCurrentDate1());
		return com.syrotor.share.ShareTextUtil.rankingShareText(1, entity, "")[1];
	}

	/**
	 * 课程分享文字{标题, 内容}，同ShareTextUtil.planShareText，链接同ShareUrlUtil.getSportPlanUrl
	 */
	public static String[] planShareText(String joinNum, String diffGrade, int fromTo, String title, String planId) {
		// Fills a TrainInfoEntity with the given fields, builds the plan URL from that same
		// entity, and returns the title/content pair from ShareTextUtil.planShareText.
		com.syrotor.model.entity.TrainInfoEntity entity = new com.syrotor.model.entity.TrainInfoEntity();
		entity.setJoin_num(joinNum);
		entity.setDiff_grade(diffGrade);
		entity.setTitle(title);
		entity.setPlanId(planId);
		return com.syrotor.share.ShareTextUtil.planShareText(fromTo, entity,
				com.syrotor.share.ShareUrlUtil.getSportPlanUrl(entity));
	}

	/**
	 * Frees a metadata retriever's native resources; a null retriever is left alone.
	 */
	public static void releaseRetriever(android.media.MediaMetadataRetriever retriever) {
		if (retriever != null) {
			// An IOException from release is printed, not passed to the caller.
			try {
				retriever.release();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}
}
