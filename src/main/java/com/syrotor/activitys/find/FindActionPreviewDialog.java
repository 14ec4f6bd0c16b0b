/*
 * Shows a full-window dialog that previews one exercise from a list. It sizes the window to a
 * landscape shape, fills text, difficulty icons and an equipment line from the current entry, and
 * plays that entry's video in a loop. findActionDialog must run first, because it sets the
 * context, list, position and dialog that the other methods read. The previous and next buttons
 * move pos and rebuild the content through setData, which calls getVideoUrl to find a saved file
 * or download one before videoPlayFromAlbum starts playback. Closing by button or by the back key
 * dismisses the dialog and reports 0 to the listener.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.io.File;
import java.util.ArrayList;

public class FindActionPreviewDialog implements View.OnClickListener {
	
    private Context mContext = null;
    private Dialog dialog = null;
    private ProgressWheel loader_icon;
    private TextView por_pre_title,por_pre_mechTrain,por_pre_no_act,por_all_act,find_part,
    		pro_act_gist,v_blind_flange,last_action_btn,next_action_btn;
    private VideoView videoView;
    private ImageView difficulty1,difficulty2,difficulty3;
    /**
     * Folder searched for saved videos. getVideoUrl appends a bare file name to it, so it must end
     * with a separator.
     */
    private String dirName=null;
   private FindCourseActEntity entity;//课表动作的详情
    private ArrayList<FindCourseActEntity> actEntities;
    /**
     * Index of the shown entry in actEntities. The navigation buttons change it and setData reads
     * the list at it.
     */
    private int pos;
    private RelativeLayout por_pre_clost_btn,pro_view_layout,videoView_box;
    private DialogUtil.onCallBackListener onCallListener;
    
    /**
     * Stays true for 400 ms after a back press, so a second press in that window neither dismisses
     * nor calls back again.
     */
    private boolean backFlag = false;
    
    private static FindActionPreviewDialog dialogUtil;
    /**
     * Creates one shared instance on first use. Each findActionDialog call on it replaces the
     * previous context, list and dialog.
     */
    public static FindActionPreviewDialog getInstance() {
        if (dialogUtil == null) {
            synchronized (FindActionPreviewDialog.class) {
            	dialogUtil = new FindActionPreviewDialog();
            }
        }
        return dialogUtil;
    }
    
    /***
     * @param context
     * @param position 当前动作的下标
     * @param listEntity 动作列表
     * @param listener
     */
	public void findActionDialog(Context context,int position,ArrayList<FindCourseActEntity> listEntity,DialogUtil.onCallBackListener listener){
        onCallListener = listener;
        dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
        actEntities = listEntity;
        pos = position;
		mContext = context;
		dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.find_protrait_preview_cross);
        // 调整dialog背景大小
        WindowManager.LayoutParams linearParams = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        int height, width;
        // The window always takes the larger display side as its width and the smaller side as its
        // height. The height and width passed on are the larger and the smaller side. For example,
        // a 1080×1920 display gives a 1920×1080 window and initView(1920, 1080).
        if (SportQApplication.displayHeight > SportQApplication.displayWidth) {
            linearParams.height = SportQApplication.displayWidth;
            linearParams.width = SportQApplication.displayHeight;
            height = SportQApplication.displayHeight;
            width = SportQApplication.displayWidth;
        } else {
            linearParams.height = SportQApplication.displayHeight;
            linearParams.width = SportQApplication.displayWidth;
            height = SportQApplication.displayWidth;
            width = SportQApplication.displayHeight;
        }
        dialog.getWindow().setAttributes(linearParams); // 设置生效
		// The views must be bound before setData writes into them.
		initView(height,width);
        setData(pos);
		dialog.show();
		// Returning false lets the dialog's own back handling still run after this handler has
		// dismissed the dialog and notified the listener.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (!backFlag) {
						backFlag = true;
						FindActionPreviewDialog.this.dialog.dismiss();
                        if(onCallListener != null)
                            onCallListener.onCallBack(FindActionPreviewDialog.this.dialog, 0);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								backFlag = false;
							}
						}, 400);
					}
				}
				return false;
			} 
		});
	}
	
	/**
	 * Binds every view from the content layout, so setContentView must already have run. Clicks on
	 * close, previous and next all go to onClick.
	 */
	@SuppressLint("NewApi") 
	private void initView(int height, int width){
		pro_view_layout = (RelativeLayout) dialog.findViewById(R.id.pro_view_layout);
	    pro_view_layout.setAlpha(0.95f);
		por_pre_clost_btn = (RelativeLayout) dialog.findViewById(R.id.por_pre_clost_btn);
		por_pre_title = (TextView) dialog.findViewById(R.id.por_pre_title);
		por_pre_mechTrain = (TextView) dialog.findViewById(R.id.por_pre_mechTrain);
		videoView = (VideoView) dialog.findViewById(R.id.pro_video);
		find_part = (TextView) dialog.findViewById(R.id.find_part);
		pro_act_gist = (TextView) dialog.findViewById(R.id.pro_act_gist);
		last_action_btn = (TextView) dialog.findViewById(R.id.last_action_btn);
		next_action_btn = (TextView) dialog.findViewById(R.id.next_action_btn);
		por_pre_no_act = (TextView) dialog.findViewById(R.id.por_pre_no_act);
		por_all_act = (TextView) dialog.findViewById(R.id.por_all_act);
		difficulty1 = (ImageView) dialog.findViewById(R.id.por_pre_diff1);
		difficulty2 = (ImageView) dialog.findViewById(R.id.por_pre_diff2);
		difficulty3 = (ImageView) dialog.findViewById(R.id.por_pre_diff3);
		loader_icon = (ProgressWheel)dialog.findViewById(R.id.loader_icon);
		videoView_box = (RelativeLayout) dialog.findViewById(R.id.videoView_box);
		
		v_blind_flange = (TextView) dialog.findViewById(R.id.v_blind_flange);
		
        por_pre_clost_btn.setOnClickListener(this);
        last_action_btn.setOnClickListener(this);
        next_action_btn.setOnClickListener(this);
        
        resetVideoSize(height,width);
	}
	
	/**
	 * Gives the video box, the video and the cover view the same size: the full smaller side wide
	 * and 0.3184 of the larger side tall. With 1920 and 1080 the size is 1080×611, since 1920 ×
	 * 0.3184 = 611.3 and the cast truncates. The cover starts visible, so the video area stays
	 * covered until playback is ready.
	 */
	private void resetVideoSize(int height,int width){
			int actualWidth = width;
			int actualHeight = (int)(height*0.3184);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(actualWidth, actualHeight);
			linearParams.leftMargin=OtherToolsUtil.dip2px(mContext, 10);
			videoView_box.setLayoutParams(linearParams); 
			
			RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(actualWidth, actualHeight);
			videoView.setLayoutParams(linearParams2); 
			
			RelativeLayout.LayoutParams linearParams3 = new RelativeLayout.LayoutParams(actualWidth, actualHeight);
			v_blind_flange.setLayoutParams(linearParams3);
			v_blind_flange.setVisibility(View.VISIBLE);
	}
	
	 /**
	  * Fills every field for entry pos and starts loading its video. A null or empty list leaves
	  * the views unchanged.
	  */
	 private void setData(int pos){
		if(actEntities != null && actEntities.size() > 0){
			entity = actEntities.get(pos);
	        por_pre_title.setText(entity.getActExpTitle());
	        por_pre_mechTrain.setText(entity.getMechTrain());
	        find_part.setText(entity.getTrainPart());
	        pro_act_gist.setText(entity.getComment());
	        por_pre_no_act.setText(String.valueOf(pos + 1));
	        por_all_act.setText("/" + String.valueOf(actEntities.size()));
	        getVideoUrl(entity.getActVideo());
	        /***上下切换***/
				String cuNum = por_pre_no_act.getText().toString();
				if (cuNum != null && "1".equals(cuNum)) {
					last_action_btn.setVisibility(View.GONE);
				} else {
					last_action_btn.setVisibility(View.VISIBLE);
					last_action_btn.setText(actEntities.get(this.pos - 1).getActExpTitle());
				}
				if (cuNum != null && cuNum.equals(String.valueOf(actEntities.size()))) {
					next_action_btn.setVisibility(View.GONE);
				} else {
					next_action_btn.setText(actEntities.get(this.pos + 1).getActExpTitle());
					next_action_btn.setVisibility(View.VISIBLE);
				}
			/***难度***/
	        String diff_grade = entity.getDegreeDiff();
	        // Grade "1" shows two difficulty_icon_whrite and one difficulty_icon_trth. "2" shows
	        // three whrite, and "0" shows one whrite and two trth. Any other value, null included,
	        // shows three trth.
	        if(diff_grade != null && "1".equals(diff_grade)){
	        	difficulty1.setImageResource(R.drawable.difficulty_icon_whrite);
	        	difficulty2.setImageResource(R.drawable.difficulty_icon_whrite);
	        	difficulty3.setImageResource(R.drawable.difficulty_icon_trth);
	        }
	        else if(diff_grade != null && "2".equals(diff_grade)){
	        	difficulty1.setImageResource(R.drawable.difficulty_icon_whrite);
	        	difficulty2.setImageResource(R.drawable.difficulty_icon_whrite);
	        	difficulty3.setImageResource(R.drawable.difficulty_icon_whrite);
	        }
	        else if(diff_grade != null && "0".equals(diff_grade)){
	        	difficulty1.setImageResource(R.drawable.difficulty_icon_whrite);
	        	difficulty2.setImageResource(R.drawable.difficulty_icon_trth);
	        	difficulty3.setImageResource(R.drawable.difficulty_icon_trth);
	        }else{
	        	difficulty1.setImageResource(R.drawable.difficulty_icon_trth);
	        	difficulty2.setImageResource(R.drawable.difficulty_icon_trth);
	        	difficulty3.setImageResource(R.drawable.difficulty_icon_trth);
	        }
	        //器械
	    		String mech_train = entity.getMechTrain();
	    		// Equipment text that is neither empty nor "0" becomes a styled line: five spaces
	    		// in page_index_color, one glyph from the application's character table in its
	    		// font face, two spaces, then the name. The colour span covers only the five
	    		// spaces. A value of "无" builds the line but then hides it.
	    		if (mech_train.length() > 0&&!"0".equals(mech_train)) {//器械名称
	    			por_pre_mechTrain.setTypeface(SportQApplication.getInstance().getFontFace());//设置字体样式
	    			char cha = SportQApplication.charArry[113];
	    			String prefix = "  " + mech_train;
	    			SpannableStringBuilder style01 = new SpannableStringBuilder("     " + cha + prefix);
	    			if (mContext != null) {
	    				style01.setSpan(new ForegroundColorSpan(mContext .getResources().getColor(R.color.page_index_color)), 0, "     ".length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    			}
	    			
	    			por_pre_mechTrain.setText(style01);
	    			por_pre_mechTrain.setVisibility(View.VISIBLE);
	    			
	    			if("无".equals(mech_train)){
	    				por_pre_mechTrain.setVisibility(View.INVISIBLE);
	    			}
	    		}else{
	    			por_pre_mechTrain.setVisibility(View.INVISIBLE);
	    		}
		}
	 }
	 
	 /**
	  * Plays a saved copy when one exists under dirName, matched by the part of url after its last
	  * '/'. For example, ".../clips/b.mp4" looks for dirName + "b.mp4". A url containing
	  * "/storage" skips this lookup and goes straight to the download branch.
	  */
	 private void getVideoUrl(final String  url){
		 loader_icon.spin();
		 loader_icon.setVisibility(View.VISIBLE);
		 String fileUrl = null;
		 if(!url.contains("/storage")){
			 String urlName = url.substring(url.lastIndexOf("/") + 1);
			 File file = new File(dirName + urlName);
			 if(file != null && file.exists()){
				 fileUrl = file.getAbsolutePath();
			 }
		 }
		 
		 if(fileUrl == null){
			 // Downloads on a new thread, then plays on the UI thread, which needs mContext to be
			 // an Activity. The file is played only if the shown entry still has this url, so a
			 // download that finishes after the user has moved to another action is dropped.
			 new Thread(new Runnable() {
					@Override
					public void run() {
						ImageUtils.downLoad(url, new ImageUtils.DownLoadListener() {
							
							@Override
							public void downloadFinish(final String file, int flag) {
								((Activity) mContext).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (entity != null && url.equals(entity.getActVideo())) {
											videoPlayFromAlbum(file);
										}
									}
								});
							}
						});
					}
				}).start();
		 }else{
			 videoPlayFromAlbum(fileUrl);
		 }
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dismisses the dialog and reports 0, the same as the back key.
		case R.id.por_pre_clost_btn:
			dialog.dismiss();
            if(onCallListener != null)
                onCallListener.onCallBack(FindActionPreviewDialog.this.dialog, 0);
			break;
		case R.id.last_action_btn:
			// The cover hides the old video at once. The new content is built 100 ms later by a
			// posted runnable, which reads pos when it runs.
			pos--;
			v_blind_flange.setVisibility(View.VISIBLE);
	        if (pos < actEntities.size()) {
	            new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setData(pos);
					}
				}, 100);
	        	
			}
			break;
		case R.id.next_action_btn:
			pos ++;
			v_blind_flange.setVisibility(View.VISIBLE);
	        if (pos < actEntities.size()) {
	            new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setData(pos);
					}
				}, 100);
	        	
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Attaches a new MediaController and the given path. onPrepared hides the spinner, starts
	 * playback and removes the cover 200 ms later. Completion restarts the video so it loops, and
	 * an error clears the spinner and the cover. Returning true from onError marks the error as
	 * handled, so VideoView shows no error dialog. The listeners are set only while the controller
	 * reports visible, and the controller is hidden afterwards.
	 */
	public void videoPlayFromAlbum(String strVPath) {//本地视频操作
		loader_icon.spin();
		loader_icon.setVisibility(View.VISIBLE);
		MediaController mc = new MediaController(mContext);
		videoView.setMediaController(mc);
		videoView.setVideoPath(strVPath);
		mc.setMediaPlayer(videoView);
		if (mc.getVisibility() == View.VISIBLE) {
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					loader_icon.stopSpinning();
					loader_icon.setVisibility(View.GONE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							v_blind_flange.setVisibility(View.INVISIBLE);
						}
					}, 200);
					
					videoView.start();
				}
			});
			//循环播放
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					videoView.start();
				}
			});

	        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	            public boolean onError(MediaPlayer mp, int what, int extra) {
	                loader_icon.stopSpinning();
	                loader_icon.setVisibility(View.GONE);
	                v_blind_flange.setVisibility(View.INVISIBLE);
	                return true;
	            }
	        });
		}
		mc.setVisibility(View.INVISIBLE);
	}
    /**
     * Reapplies the landscape window size after the display dimensions change, and does nothing
     * unless the dialog exists and is showing. The video sizes set by resetVideoSize stay as they
     * were.
     */
    public void setDialogSize() {
        // 调整dialog背景大小
        if (dialog != null && dialog.isShowing()) {
            WindowManager.LayoutParams linearParams1 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            if (SportQApplication.displayHeight > SportQApplication.displayWidth) {
                linearParams1.height = SportQApplication.displayWidth;
                linearParams1.width = SportQApplication.displayHeight;
            } else {
                linearParams1.height = SportQApplication.displayHeight;
                linearParams1.width = SportQApplication.displayWidth;
            }
            dialog.getWindow().setAttributes(linearParams1); // 设置生效
        }
    }
}
