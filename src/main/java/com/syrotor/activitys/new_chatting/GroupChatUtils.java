/*
 * Builds a square group avatar by drawing up to four member thumbnails onto a 112-pixel canvas,
 * writes it to a temporary JPEG and returns it in a list. It also decodes drawable resources,
 * checks the network and toggles the soft keyboard. The two avatar builders follow the same steps
 * and differ only in where member bitmaps come from. Each builder stores its Context in the static
 * field that readBitMap(int) reads, so that field must be set before any resource is decoded.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 群聊相关方法工具类
 */
public class GroupChatUtils {

	/**
	 * Read by readBitMap(int). Each avatar build overwrites it, while readBitMap(Context,int) sets
	 * it only when it is still null.
	 */
	private static Context context = null; // 上下文
    /**
     * 合成群头像
     * @param selFriList
     * @param mContext
     */
    public static ArrayList<File> createGroupIcon(ArrayList<FriendEntity> selFriList, Context mContext) {
        ArrayList<File> fileList = new ArrayList<File>();
        context = mContext;
        Bitmap userIconBitmap01 = null;
        Bitmap userIconBitmap02 = null;
        Bitmap userIconBitmap03 = null;
        Bitmap userIconBitmap04 = null;
    	FriendEntity entity;
    	// Runs over indexes 0 to 4 at most, and only 0 to 3 fetch a bitmap, so a fifth member is
    	// skipped. The first icon comes from IconBitmapCache after the URL passes through
    	// BitmapCache.checkImageUrl; the other three come from SportQueue.
    	for (int i=0; i<selFriList.size() && i!=5; i++) {
    		entity = selFriList.get(i);
    		if(i==0) {
    			userIconBitmap01 = IconBitmapCache.getInstance().getAdBitmap(BitmapCache.checkImageUrl(entity.getThumburl()));
    		}
    		else if(i==1) {
    			userIconBitmap02 = SportQueue.getInstance().getCreatBitmap(entity.getThumburl());
    		}
    		else if(i==2) {
    			userIconBitmap03 = SportQueue.getInstance().getCreatBitmap(entity.getThumburl());
    		}
    		else if(i==3) {
    			userIconBitmap04 = SportQueue.getInstance().getCreatBitmap(entity.getThumburl());
    		}
    	}
		// Any slot still null, whether its fetch failed or the list was short, gets the default
		// user icon. This way the resize and draw calls below always receive a bitmap.
		Bitmap iconBgBitmap = readBitMap(R.drawable.default_img_icon);
		if(userIconBitmap01==null) {
			userIconBitmap01 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap02==null) {
			userIconBitmap02 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap03==null) {
			userIconBitmap03 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap04==null) {
			userIconBitmap04 = readBitMap( R.drawable.user_default_icon);
		}
		// The draw offsets below depend on these sizes. 4 + 50 + 4 = 58 starts the second column
		// or row, and (112 - 50) / 2 = 31 centres a single icon.
		iconBgBitmap = ImageUtils.createBitmapBySize(iconBgBitmap, 112, 112);
		userIconBitmap01 = ImageUtils.createBitmapBySize(userIconBitmap01, 50, 50);
		userIconBitmap02 = ImageUtils.createBitmapBySize(userIconBitmap02, 50, 50);
		userIconBitmap03 = ImageUtils.createBitmapBySize(userIconBitmap03, 50, 50);
		userIconBitmap04 = ImageUtils.createBitmapBySize(userIconBitmap04, 50, 50);

        Canvas canvas = new Canvas(iconBgBitmap);
        // The fill colour covers whatever the background drawable showed, so only gr_bg_color
        // stays behind the icons.
        canvas.drawColor(context.getResources().getColor(R.color.gr_bg_color));
		
		// The layout follows the member count, not how many bitmaps loaded. One icon is centred;
		// two sit side by side on the middle row; three are one at top centre over two; four or
		// more form a 2x2 grid. With zero members only the fill colour is saved.
		switch (selFriList.size()) {
		case 0:
			break;
		case 1:
			canvas.drawBitmap(userIconBitmap01, 31, 31, null);
			break;
		case 2:
			canvas.drawBitmap(userIconBitmap01, 4, 31, null);
			canvas.drawBitmap(userIconBitmap02, 58, 31, null);
			break;
		case 3:
			canvas.drawBitmap(userIconBitmap01, 31, 4, null);
			canvas.drawBitmap(userIconBitmap02, 4, 58, null);
			canvas.drawBitmap(userIconBitmap03, 58, 58, null);
			break;
		default:
			canvas.drawBitmap(userIconBitmap01, 4, 4, null);
			canvas.drawBitmap(userIconBitmap02, 58, 4, null);
			canvas.drawBitmap(userIconBitmap03, 4, 58, null);
			canvas.drawBitmap(userIconBitmap04, 58, 58, null);
			break;
		}

        // The name is the system date string with '-', ':' and spaces removed, plus .jpg. Two
        // builds that get the same date string use the same name.
        String strGroupChatName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "")+ ".jpg";

        // If makeTempFile returns null, the returned list is empty, so callers must handle a size
        // of zero.
        File groupIconFile = CropUtil.makeTempFile(iconBgBitmap, strGroupChatName);
        if (groupIconFile != null) {
        	fileList.add(groupIconFile);
        }
        return fileList;
    }
    
    /**
     * 合成群头像
     * @param mChatUserList
     * @param mContext
     */
    public static ArrayList<File> getGroupIcon(ArrayList<ChatGroupEntity> mChatUserList, Context mContext) {
        // Same composition as createGroupIcon. The only difference is that each of the first four
        // bitmaps comes from SportQueue.getBitmap on the member's user photo, so the fallback and
        // layout rules there apply here too.
        ArrayList<File> fileList = new ArrayList<File>();
        context = mContext;
        Bitmap userIconBitmap01 = null;
        Bitmap userIconBitmap02 = null;
        Bitmap userIconBitmap03 = null;
        Bitmap userIconBitmap04 = null;
        ChatGroupEntity entity;
        for (int i=0; i<mChatUserList.size() && i!=5; i++) {
    		entity = mChatUserList.get(i);
    		if(i==0) {
    			userIconBitmap01 = SportQueue.getInstance().getBitmap(entity.getUserPhoto());
    		}
    		else if(i==1) {
    			userIconBitmap02 = SportQueue.getInstance().getBitmap(entity.getUserPhoto());
    		}
    		else if(i==2) {
    			userIconBitmap03 = SportQueue.getInstance().getBitmap(entity.getUserPhoto());
    		}
    		else if(i==3) {
    			userIconBitmap04 = SportQueue.getInstance().getBitmap(entity.getUserPhoto());
    		}
    	}
		Bitmap iconBgBitmap = readBitMap(R.drawable.default_img_icon);
		if(userIconBitmap01==null) {
			userIconBitmap01 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap02==null) {
			userIconBitmap02 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap03==null) {
			userIconBitmap03 = readBitMap( R.drawable.user_default_icon);
		}
		if(userIconBitmap04==null) {
			userIconBitmap04 = readBitMap( R.drawable.user_default_icon);
		}
		iconBgBitmap = ImageUtils.createBitmapBySize(iconBgBitmap, 112, 112);
		userIconBitmap01 = ImageUtils.createBitmapBySize(userIconBitmap01, 50, 50);
		userIconBitmap02 = ImageUtils.createBitmapBySize(userIconBitmap02, 50, 50);
		userIconBitmap03 = ImageUtils.createBitmapBySize(userIconBitmap03, 50, 50);
		userIconBitmap04 = ImageUtils.createBitmapBySize(userIconBitmap04, 50, 50);

        Canvas canvas = new Canvas(iconBgBitmap);
        canvas.drawColor(context.getResources().getColor(R.color.gr_bg_color));
		
		switch (mChatUserList.size()) {
		case 0:
			break;
		case 1:
			canvas.drawBitmap(userIconBitmap01, 31, 31, null);
			break;
		case 2:
			canvas.drawBitmap(userIconBitmap01, 4, 31, null);
			canvas.drawBitmap(userIconBitmap02, 58, 31, null);
			break;
		case 3:
			canvas.drawBitmap(userIconBitmap01, 31, 4, null);
			canvas.drawBitmap(userIconBitmap02, 4, 58, null);
			canvas.drawBitmap(userIconBitmap03, 58, 58, null);
			break;
		default:
			canvas.drawBitmap(userIconBitmap01, 4, 4, null);
			canvas.drawBitmap(userIconBitmap02, 58, 4, null);
			canvas.drawBitmap(userIconBitmap03, 4, 58, null);
			canvas.drawBitmap(userIconBitmap04, 58, 58, null);
			break;
		}

        String strGroupChatName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "")+ ".jpg";

        File groupIconFile = CropUtil.makeTempFile(iconBgBitmap, strGroupChatName);
        if (groupIconFile != null) {
        	fileList.add(groupIconFile);
        }
        return fileList;
    }

 
    /**
     * @Title: readBitMap 
     * @Description: 指定图片尺寸读图
     * @param id 图片资源ID
     * @return Bitmap
     */
	public static Bitmap readBitMap(int id){
		BitmapFactory.Options opt = new BitmapFactory.Options();
    	// RGB_565 takes 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
    	opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Needs the static context to be set already, either by an avatar build or by
        // readBitMap(Context,int).
        InputStream is = context.getResources().openRawResource(id);
        try {
            return BitmapFactoryInstrumentation.decodeStream(is, null,  opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }
	
    /**
     * @Title: readBitMap 
     * @Description: 指定图片尺寸读图
     * @param id 图片资源ID
     * @return Bitmap
     */
	public static Bitmap readBitMap(Context mContext, int id){
		// An existing context is kept, and mContext is then unused.
		if(context == null) {
			context = mContext;
		}
		return readBitMap(id);
    }
	
    /** 
     * @Title: checkNetwork 
     * @Description: 网络状态检查 
     * @return boolean  true：有网络状态，false：无网络状态
     */ 
    public static boolean checkNetwork() {
    	// Uses the application context, so it does not depend on the static field. It returns true
    	// only when an active network exists and reports itself available.
    	Context mContext = SportQApplication.getInstance().getApplicationContext();
    	ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    	if (activeNetInfo != null && activeNetInfo.isAvailable()) {
    		return true;
    	}
    	return false;
    }
   
    
    /**
     * 系统键盘弹出
     * 
     * @param context
     */
    public static void openKeyboard(final Context context) {
        // The toggle runs on the Timer's own thread with zero delay, so it happens after this
        // method returns. toggleSoftInput shows the keyboard if it is hidden and hides it if it is
        // shown.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }
   
}
