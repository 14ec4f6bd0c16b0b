/*
 * Builds and shows the app's dialogs: a loading dialog, confirmation prompts, list menus, guide
 * overlays, a signature editor, and the training pause and rest boxes, reporting choices through
 * onCallBackListener with a which code or through BtnClickListener. Callers reach one shared
 * object through getInstance. Its fields hold the current loading dialog and the listener that the
 * back-key handler reports to; creatProgressDialog opens that loading dialog, and closeDialog,
 * removeDialog, postPlan_c and the signature save close it. A static Dialog field is shared by the
 * sport-card and plan-finished dialogs so closeChatDialog can close the last one opened. Several
 * confirm buttons dismiss first and post their callback 150 ms later on a Handler, and methods
 * that read the window manager or start transitions cast the Context to Activity.
 */
package com.syrotor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.SoundManager;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.db.MyInfoDB;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.FindCourseActEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {
	private static AnimationDrawable animDrawable;
	/**
	 * Written by fChatSCardDialog and findCourseFinishDialog, each overwriting it; closeChatDialog
	 * dismisses whichever was stored last, and showAbandonDialog's cancel callback passes this
	 * field on.
	 */
	private static Dialog dialog;
	private static DialogUtil instance;
	/**
	 * The loading dialog from creatProgressDialog; isShow and isDialogShowing test it, and
	 * closeDialog and removeDialog reset it to null so later checks see no dialog.
	 */
	private Dialog opeExecuteDialog;
	private ImageView operateExecuteIcon01, operateExecuteIcon02;
	/**
	 * Message view inside the loading dialog; setOperateExecuteText writes to it once and then
	 * drops the reference, so a second write does nothing until creatProgressDialog looks the view
	 * up again.
	 */
	private TextView operateExecuteText;
	DatePickerDialog dateDialog;
	/**
	 * Listener from the latest dialogContent, showAbandonDialog or findCourseMediaDialog call;
	 * MyDialogOnKeyListener also reports back presses here, so a newer dialog replaces the target
	 * of an older one's callbacks.
	 */
	private onCallBackListener onCallListener;
	/**
	 * Key that marks the signature editor in MyDialogOnKeyListener; any other key takes the
	 * dismiss-and-report path.
	 */
	private String strKey = "qianming";
	/**
	 * True for 400 ms after MyDialogOnKeyListener dismisses a dialog on back, so the key-up of the
	 * same press, or another press in that window, does not report again.
	 */
	private boolean backFlag = false;
	/**
	 * 训练暂停框中显示背景音乐名的TextView
	 */
	private TextView museNameText;

	/**
	 * Creates the shared object on the first call and returns it afterwards; the loading dialog,
	 * callback listener and pause-box music label all live on this one object.
	 */
	public static DialogUtil getInstance() {
		if (instance == null)
			synchronized (DialogUtil.class) {
				instance = new DialogUtil();
			}
		return instance;
	}
	
	/**
	 * Builds and shows a full-width, untitled loading dialog with two animated icons. msg appears
	 * below them, or the text view is hidden when StringUtils.isNull reports msg empty. context
	 * must be an Activity because its window manager is read for the screen size.
	 */
	public void creatProgressDialog(final Context context,String msg) {
		  opeExecuteDialog = new Dialog(context);
		  opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		  opeExecuteDialog.setCanceledOnTouchOutside(false);
		  opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		  DisplayMetrics dm = new DisplayMetrics();
	      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
	      // Refreshes the cached screen size only when both measures are positive; otherwise the
	      // earlier SportQApplication values set the width below.
	      if (dm != null && dm.widthPixels > 0&&dm.heightPixels > 0) {  
	          SportQApplication.displayHeight=dm.heightPixels;
	          SportQApplication.displayWidth=dm.widthPixels;
	      } 
		  WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		  lp.width = SportQApplication.displayWidth;
		  lp.gravity = Gravity.CENTER_VERTICAL;
		  opeExecuteDialog.getWindow().setAttributes(lp);
		  operateExecuteIcon01 = (ImageView)opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
		  operateExecuteIcon02 = (ImageView)opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
		  // Starts the icon animation; closeDialog and removeDialog stop it through the same two
		  // fields before dismissing.
		  AnimUtil.startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		  operateExecuteText=(TextView)opeExecuteDialog.findViewById(R.id.operate_execute_text);
		  if(!StringUtils.isNull(msg)){
			  operateExecuteText.setText(msg);
			  operateExecuteText.setVisibility(View.VISIBLE);
		  }else{
			  operateExecuteText.setVisibility(View.GONE);
		  }
		  opeExecuteDialog.show();
	 }
	
	/**
	 * Same loading dialog as the two-argument form, plus a back-key hook that gives the caller a
	 * chance to stop its work when the user backs out.
	 */
	public void creatProgressDialog(final Context context,String msg,final BaseActivity.onCancleListener listener) {
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		DisplayMetrics dm = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    if (dm != null && dm.widthPixels > 0&&dm.heightPixels > 0) {  
	          SportQApplication.displayHeight=dm.heightPixels;
	          SportQApplication.displayWidth=dm.widthPixels;
	    } 
	    WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
	    lp.width = SportQApplication.displayWidth;
	    lp.gravity = Gravity.CENTER_VERTICAL;
	    opeExecuteDialog.getWindow().setAttributes(lp);
	    operateExecuteIcon01 = (ImageView)opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
	    operateExecuteIcon02 = (ImageView)opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
	    AnimUtil.startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
	    operateExecuteText=(TextView)opeExecuteDialog.findViewById(R.id.operate_execute_text);
	    if(!StringUtils.isNull(msg)){
	    	operateExecuteText.setText(msg);
	    	operateExecuteText.setVisibility(View.VISIBLE);
	    }else{
	    	operateExecuteText.setVisibility(View.GONE);
	    }
	    opeExecuteDialog.show();
	    // onCancle runs once per back press, on key up. Returning false lets the dialog still
	    // handle the key, and back then cancels it.
	    opeExecuteDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(listener!=null && keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP){
					listener.onCancle();
				}
				return false;
			}
		});
	}
	
	/**
	 * Same test as isShow: true only while the loading dialog exists and is on screen.
	 */
	public boolean isDialogShowing(){
		if(opeExecuteDialog != null && opeExecuteDialog.isShowing()){
			return true;
		}
		return false;
	}
	
	/**
	 * Stops the icons, dismisses the loading dialog and drops it; when none is showing the call
	 * does nothing, so repeated calls have no effect.
	 */
	public void closeDialog(){
		if(opeExecuteDialog != null && opeExecuteDialog.isShowing()){
		  AnimUtil.stopLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		  opeExecuteDialog.dismiss();
		  opeExecuteDialog=null;
		}
	}
	
	/**
	 * Like closeDialog, but cancel rather than dismiss, which also triggers any cancel listener
	 * set on the dialog.
	 */
	public void removeDialog(){
		if(opeExecuteDialog != null && opeExecuteDialog.isShowing()){
			AnimUtil.stopLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
			opeExecuteDialog.cancel();
			opeExecuteDialog=null;
		}
	}
	
	public TextView getOperateExecuteText() {
		return operateExecuteText;
	}
	
	/**
	 * Dropping the reference makes a later setOperateExecuteText call change nothing.
	 */
	public void setOperateExecuteTextNull() {
		this.operateExecuteText = null;
	}
	
	/**
	 * Writes the text into the loading dialog's message view once and then clears the field; with
	 * no view held the call is a no-op.
	 */
	public void setOperateExecuteText(String operateExecuteText) {
		if(this.operateExecuteText!=null){
			this.operateExecuteText.setText(operateExecuteText);
			this.operateExecuteText=null;
		}
	}
	
	public boolean isShow() {
		return opeExecuteDialog != null && opeExecuteDialog.isShowing()==true;
	}
	/** 
     * AlertDialog 
     * @param strContent String[] 内容 
     * @param context 
     * @param onListener 内容回调 
     */ 
	public void dialogContent(String[] strContent, Context context, final onCallBackListener onListener) {
		onCallListener = onListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);   
        builder.setTitle("举报");
        builder.setItems(strContent,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(onCallListener != null){
					onCallListener.onCallBack(dialog, which);
				}
			}
		});
        builder.create().show();
	}
	
	/**
	 * Builds a transparent, untitled dialog with layoutid but does not show it; touching outside
	 * closes it. FlagToString 0 makes it the full screen width, 1 wraps its content, and any other
	 * value keeps the window's default width. context must be an Activity.
	 */
	public static Dialog guide_Dialog(Context context, int layoutid,int FlagToString) {
		Dialog guidedialog = new Dialog(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Only the width is cached here; the stored height is left as it was.
		if (dm != null && dm.widthPixels > 0 && dm.heightPixels > 0) {
			SportQApplication.displayWidth = dm.widthPixels;
		}
		int dialogWindowsWidth = SportQApplication.displayWidth;
		guidedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		guidedialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		guidedialog.setCanceledOnTouchOutside(true);
		guidedialog.setContentView(layoutid);
		WindowManager.LayoutParams lp = guidedialog.getWindow().getAttributes();
		if(FlagToString==0){
			lp.width = dialogWindowsWidth;
		}else if(FlagToString==1){
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		guidedialog.getWindow().setAttributes(lp);
		return guidedialog;
	}
	
	/** 
	 * 不再关注此人Dialog
	 **/
	public static void noLongerConcerned(Context context,
			final onCallBackListener onListener){
	    // Confirm dismisses, then calls onListener 150 ms later through a Handler on the current
	    // thread's looper; cancel closes with no callback.
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定不再关注此人？");
		builder.setPositiveButton(context.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Handler h =new Handler();
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (onListener != null) {
									onListener.onCallBack(dialog, which);
								}
							}
						}, 150);
					}
				});
		builder.setNegativeButton(
				context.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	public static void registerDialog(Context  context,final onCallBackListener onListener){
	    // Same confirm-then-delayed-callback pattern as noLongerConcerned, with a message asking
	    // the user to turn on location in the phone settings.
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("需要你在手机设置开启定位服务");
		builder.setPositiveButton(context.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Handler h =new Handler();
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (onListener != null) {
									onListener.onCallBack(dialog, which);
								}
							}
						}, 150);
					}
				});
		builder.setNegativeButton(
				context.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	/** 
     * 确认是否发送名片
     */  
	public void showAbandonDialog(Context mContext, String userName,onCallBackListener callListener) {
		// Confirm reports which 19, while the cancel button or cancelling the dialog report 1, all
		// through the shared onCallListener. The message is built from two string resources around
		// userName and passed through SmileyParser.addSmileySpans.
		onCallListener = callListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String title = mContext.getResources().getString(R.string.chatting_send) + userName + mContext.getResources().getString(R.string.chatting_card_end);  
		builder.setMessage(SmileyParser.getInstance(mContext).addSmileySpans(title));
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onCallListener != null) {
							onCallListener.onCallBack(dialog, 19);
						}
					}
				});
		builder.setNegativeButton(
				mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onCallListener != null) {
							onCallListener.onCallBack(dialog, 1);
						}
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface cancelledDialog) {
				if (onCallListener != null) {
					onCallListener.onCallBack(DialogUtil.dialog, 1);
				}
			}
		});
		builder.create().show();
	}
	
	
	/** 
     * 
     * @param mContext 
     * @return void 返回类型 
     */ 
	public void showDialog(final Context mContext){
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.change_bg_img);
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER ;
		dialog.getWindow().setAttributes(lp);
		
		RelativeLayout rel_change_bg = (RelativeLayout) dialog.findViewById(R.id.rel_change_bg);
		TextView text_change_bg = (TextView) dialog.findViewById(R.id.text_change_bg);
		
		rel_change_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		text_change_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ChoiseAlbumImage.class);
				intent.putExtra("jump.flg", "chat.windows.event");
				intent.putExtra("comein.flg", "chatting");
				intent.putExtra("road.flg", "photo");
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.choise_img_roll_up, 0);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Two-item menu: item 0 saves the image at imgUrl to the photo store, and item 1 closes.
	 * Saving needs mounted external storage, and a toast from imgLongClickHint reports the
	 * outcome.
	 */
	public void chatPritureDialog(final Context mContext,final String imgUrl) {
		  AlertDialog.Builder buider = new AlertDialog.Builder(mContext);
		  buider.setTitle(mContext.getResources().getString(R.string.operate));
		  String[] arr={mContext.getResources().getString(R.string.MSG_Q0089),mContext.getResources().getString(R.string.cancle)};
		  buider.setItems(arr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int w) {
				switch (w) {
				case 0:
					if (imgUrl != null) {
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							imgLongClickHint(mContext, 4);
						} else {
							// The saveImageToPhoto result 0, 1 or 2 picks the toast; any other
							// value shows none.
							int resultVal = ImageUtils.saveImageToPhoto(BaseActivity.checkImg(imgUrl));
							if(0 == resultVal){
								imgLongClickHint(mContext, 0);
							}else if(1 == resultVal){
								imgLongClickHint(mContext, 1);
							}else if(2 == resultVal){
								imgLongClickHint(mContext, 2);
							}
						}
					} else {
						// A null URL uses hint type 3, which shares its message with type 2.
						imgLongClickHint(mContext, 3);
					}
					break;
				case 1:
					dialog.dismiss();
					break;
				}
			}
		});
		  buider.create().show();
	}

	/** 
     * ToastConstantUtil 提示消息提示 
     *
     * @param mContext 
     * @param hintType 
     * @return void 返回类型 
     */ 
	private void imgLongClickHint(Context mContext, int hintType) {
		int msgType = -1;
		if (hintType == 0) {
			msgType = R.string.MSG_Q0070;
		} else if (hintType == 1) {
			msgType = R.string.MSG_Q0040;
		} else if (hintType == 2) {
			msgType = R.string.MSG_Q0071;
		} else if (hintType == 3) {
			msgType = R.string.MSG_Q0071;
		} else if (hintType == 4) {
			msgType = R.string.MSG_Q0069;
		}
		ToastConstantUtil.showShortText(mContext,mContext.getResources().getString(msgType));
	}
	
	
	 /** 
     * 引导排名背景
     * @param mContext 
     * dip2px 解决分辨率兼容问题
     * @return void 返回类型 
     */ 
	public void showRaningDialog(final Context mContext,int itemHeight) {
		String ranking_flag = SharePreferenceUtil.getGuideRankingViewFlg(mContext);
		if(StringUtils.isNull(ranking_flag)){
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.guide_my_ranking);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = SportQApplication.displayWidth;
			dialog.getWindow().setAttributes(lp);
			final RelativeLayout guide_ranking_top = (RelativeLayout) dialog.findViewById(R.id.guide_ranking_top);
			final RelativeLayout guide_ranking_topbox = (RelativeLayout) dialog.findViewById(R.id.guide_ranking_topbox);
			TextView guide_choose_topline = (TextView) dialog.findViewById(R.id.guide_choose_topline);
			ImageView guide_my_top = (ImageView) dialog.findViewById(R.id.guide_my_top);
			FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Lifts the pointer image 40 dp plus itemHeight pixels above the bottom and 15 dp from
			// the right; if dip2px turns 40 dp into 120 px, an itemHeight of 120 gives a 240 px
			// bottom margin.
			pa.bottomMargin = OtherToolsUtil.dip2px(mContext, 40)+itemHeight;
			pa.rightMargin = OtherToolsUtil.dip2px(mContext, 15);
			guide_my_top.setLayoutParams(pa);
			
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim);
			guide_choose_topline.startAnimation(anim);
			// When the line animation ends, the top guide replaces the box, and only then does a
			// tap on the whole layout close the dialog, so taps during the animation do not close
			// it.
			AnimUtil.guideAnumate(anim,new AnimUtil.OnAnimationEndListener() {
				@Override
				public void animationStart() {
					
				}
				@Override
				public void animationEnd() {
					guide_ranking_top.setVisibility(View.VISIBLE);
					guide_ranking_topbox.setVisibility(View.GONE);
					dialog.findViewById(R.id.guide_my_ranking_layout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
			dialog.show();
			SharePreferenceUtil.putGuideRankingViewFlg(mContext, "1");
		}
	}
	
	
	/** 
     * 运动卡生成加载框
     * @param mContext
     * @param flg
     * @return Dialog 返回类型 
     */ 
	public static Dialog fChatSCardDialog(final Context mContext,String flg) {
		// Shows a spinning loading dialog, using the first layout when flg is "0" and the second
		// layout otherwise. The dialog goes into the static field so closeChatDialog can close it;
		// a second call overwrites that reference.
		dialog = new Dialog(mContext);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		if("0".equals(flg)){
			dialog.setContentView(R.layout.chat_sport_card_dialog_f);
		}else{
			dialog.setContentView(R.layout.chat_sport_card_dialog_s);
		}
		ProgressWheel loader = (ProgressWheel)dialog.findViewById(R.id.operate_execute_loader_icon01);
		loader.setVisibility(View.VISIBLE);
		loader.spin();
		dialog.show();
		return dialog;
	}
	
	/**
	 * Dismisses the dialog in the static field if it is showing, either the last one from
	 * fChatSCardDialog or the last one from findCourseFinishDialog; the field itself keeps the
	 * reference.
	 */
	public static void closeChatDialog(){
		if(dialog != null && dialog.isShowing()){
			if(animDrawable != null){
				animDrawable.stop();
			}
			dialog.dismiss();  
		}
	}
	
	/** 
     *
     * @return void 返回类型 
     */ 
	public void stausDialog(Context mContext, final onCallBackListener callListener) {   
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);   
        builder.setMessage("确定不再关注此人？");   
        builder.setNegativeButton(mContext.getResources().getString(R.string.confirm), 
        		new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            		dialog.dismiss();
            		Handler h =new Handler();   
            		   h.postDelayed(new Runnable(){
            		   @Override
            		public void run() {
            			   callListener.onCallBack(dialog, which); 
            			  }
            		   }, 150);              
            }
        });
        builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
        builder.create().show();
	}
	
	/** 
     *
     * @param mContext 
     * @param callListener 
     * @return void 返回类型 
     */ 
	public void planErrorDialog(String bFlg,
			Context mContext,
			final onCallBackListener callListener) {
		// Uses the stored "is_plan_str" value when present, otherwise the text SportPlanPushText
		// gives for bFlg; in that case bFlg must be a decimal integer or Integer.valueOf throws.
		String title = (String) OtherToolsUtil.getValue(mContext, "is_plan_str").get("is_plan_str");
		if (StringUtils.isNull(title))
			title = OtherToolsUtil.SportPlanPushText(Integer.valueOf(bFlg));
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);   
        builder.setMessage(title);   
        builder.setNegativeButton(mContext.getResources().getString(R.string.confirm), 
        		new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            		dialog.dismiss();
            }
        });
        builder.create().show();
	}
	
	/** 
     * 
     * @param mContext
     * @param callListener
     * @return void 返回类型 
     */ 
	public void findPlanDialog(Context mContext, final onCallBackListener callListener,final String strType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);   
        builder.setTitle(mContext.getResources().getString(R.string.please_chooose));
        String[] strList;
        // strType "2" lists three items (load all videos, leave plan, cancel), and any other value
        // lists four with the course-profile check at index 1. which 1 therefore means leave plan
        // in one case and check course in the other, so callers must read it against the same
        // strType.
        if("2".equals(strType)){
        	strList = new String[] {mContext.getResources().getString(R.string.load_all_video),
        			mContext.getResources().getString(R.string.goout_plan),
        			"取消"};
        }else{
        	strList = new String[] {mContext.getResources().getString(R.string.load_all_video),
        			mContext.getResources().getString(R.string.check_course_pro),
        			mContext.getResources().getString(R.string.goout_plan),
        			"取消"};
        }
        builder.setItems(strList, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
				callListener.onCallBack(dialog, which); 
			}
		});
        builder.create().show(); 
	}
	
	public void findOnClose(Context mContext, final onCallBackListener callListener,
			String strMsg, String strConfirm, String strCancle,String type) { 
		// Two-item list where which 0 is strConfirm and which 1 is strCancle; type "1" replaces
		// the title with the dialogdemo layout. Outside touches do not close it, but back still
		// cancels it with no callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
		builder.setTitle(strMsg);
		if("1".equals(type)){
			View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.dialogdemo,null);
			builder.setCustomTitle(textEntryView);
		}
		String[] iList = new String[] {strConfirm,strCancle};
		builder.setItems(iList,new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,int which) {
                            	dialog.dismiss();
                            	callListener.onCallBack(dialog, which);
                            }
                        });
		AlertDialog al=builder.create();
		al.setCanceledOnTouchOutside(false);
		al.show();
	}
	
	/** 
     *
     * @param mContext 
     * @param callListener 
     * @param strMsg 文字内容 
     * @param strConfirm 确定  
     * @param strCancle 取消 
     * @return void 返回类型 
     */ 
	public void trainDataReportDailog(Context mContext,
			final onCallBackListener callListener, String strMsg,
			String strConfirm, String strCancle) {
		// Confirm dismisses explicitly before calling back; the negative button calls back
		// directly and relies on AlertDialog closing itself after a button press. callListener
		// must be non-null.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(strMsg);
		builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callListener.onCallBack(dialog, which);
			}
		});
		builder.setNegativeButton(strCancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callListener.onCallBack(dialog, which);
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	/** 
     * 计划结束提示更多计划
     *
     * @return void 返回类型 
     */ 
	public void findCourseFinishDialog(final Context mContext,
			final String strPlanId,
			final String jumpflg,
			final onCallBackListener onListener) {
		// The plan-finished dialog is kept in the static field. Both buttons log an event with the
		// same plan id and source tag and differ in the fourth argument: "1" for close and "0" for
		// go now. Go now also reports which 1 to onListener before dismissing.
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.find_finished_course);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.height = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		RelativeLayout find_finish_clost_btn = (RelativeLayout)dialog.findViewById(R.id.find_finish_clost_btn);
		final String s;
		// Only exactly "jumpflg" selects the plan source tag; null, empty or any other text
		// selects the single-training tag.
		if(!StringUtils.isNull(jumpflg)){
			if(jumpflg.equals("jumpflg")){
				s = "s.p.tran.plan";
			}else{
				s = "s.p.tran.single";
			}
		}else{
			s = "s.p.tran.single";
		}
		find_finish_clost_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "3","1", strPlanId, s);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.now_go_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "3","0", strPlanId, s);
				onListener.onCallBack(dialog, 1);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/** 
     *
     * @param mContext 
     * @param strMsgFlg 
     * @param onListener 
     * @return void 返回类型 
     */ 
	public static void joiningPlainExitDialog(Context  mContext,String strMsgFlg,
			final onCallBackListener onListener) {
	    // The message depends on strMsgFlg: "0" leaves the plan, "2" clears offline videos, "3"
	    // downloads all videos, and anything else, including null, restarts the plan. Confirm sits
	    // on the negative button and calls onListener 150 ms after dismissing, so onListener must
	    // be non-null.
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    if("0".equals(strMsgFlg)){
	    	builder.setMessage("确定退出计划后，可以添加其他计划。");
	    }else if("2".equals(strMsgFlg)){
	    	builder.setMessage("是否清除已离线保存的视频数据？");
	    }else if("3".equals(strMsgFlg)){
	    	builder.setMessage("确定下载训练中的所有视频吗？");
	    }else{
	    	builder.setMessage("确定重启计划后，将回到计划第一天开始训练。");
	    }
		builder.setNegativeButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Handler h =new Handler();   
	            		   h.postDelayed(new Runnable(){
	            		   @Override
	            		public void run() {
	            			   onListener.onCallBack(dialog, which);
	            		   }
	            		   }, 150); 
					}
				});
		builder.setPositiveButton(
				mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	/** 
     * 加入退出计划回调
     *
     * @param onListener 
     * @param mContext 
     * @param planId 
     * @param strType 
     * @return void 返回类型 
     */ 
	public void postPlan_c(final onCallBackListener onListener,
			final Context mContext, 
			String planId,
			String strType){
		// Sends the join or exit request and acts on the "rs" code: "OK" reports which 0 to
		// onListener, and known MSG codes or any other value show a toast. Every outcome, failure
		// included, closes the shared loading dialog, so this pairs with a creatProgressDialog
		// shown before the call.
		SportQFindModelAPI.getInstance(mContext).setPlan_c(planId,strType,new SportQApiCallBack.JoinOrExitCoursePlanListener() {
			@Override
			public void reqSuccess(JSONObject jsonObject) {
				String strResult = null;
				try {
					// A missing "rs" leaves strResult null, which falls through to the generic
					// server-error toast.
					strResult = jsonObject.getString("rs");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if("OK".equals(strResult)){
					onListener.onCallBack(dateDialog, 0);
				}else if("MSG000002".equals(strResult)){
					ToastConstantUtil.showShortText(mContext, "当前仅支持同时进行3个计划");
				}else if("MSG000003".equals(strResult)){
					ToastConstantUtil.showShortText(mContext, "不能再次加入");
				}else if("MSG000001".equals(strResult)){
					ToastConstantUtil.showShortText(mContext, "参数错误");
				}else{
					ToastConstantUtil.showShortText(mContext, "请求服务器异常");
				}
				DialogUtil.getInstance().closeDialog();
			}
			@Override
			public void reqFail() {
				ToastConstantUtil.showShortText(mContext, "请求服务器异常");
				DialogUtil.getInstance().closeDialog();
			}
		});
	}
	
	/** 
     * 显示
     *
     * @param listener 
     * @param context 
     * @param strTitle 
     * @param strMessage 
     * @return void 返回类型 
     */ 
	public void showDialog(final BtnClickListener listener,
			final Context context,
			final String strTitle, final String strMessage) {
		// Confirm calls listener.onConfirmClick when a listener is given; cancel closes with no
		// listener call.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitle);
		builder.setMessage(strMessage);
		builder.setPositiveButton(context.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if (listener != null) {
							listener.onConfirmClick();
						}
					}
				});
		builder.setNegativeButton(context.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	
	/** 
	 * @param listener  
     * @param context 
     * @param strTitle 
     * @param strContent 
     * @return void 返回类型 
     */ 
	public void showChoiseConfirmDialog(final BtnClickListener listener,
			final Context context,
			final String strTitle, final String strContent) {
		// Like showDialog, but leaves out the title or message when StringUtils.isNull reports it
		// empty.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(!StringUtils.isNull(strTitle)){
			builder.setTitle(strTitle);
		}
		if(!StringUtils.isNull(strContent)){
			builder.setMessage(strContent);
		}
		builder.setPositiveButton(context.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if (listener != null) {
							listener.onConfirmClick();
						}
					}
				});
		builder.setNegativeButton(context.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	//编辑个性签名
	public void showDialogSeeTv(final Context mContext, final TextView qTv, final String devSptId,
			  final String msgId,final String frist_id) {
		// Opens a top-aligned signature editor and hides qTv while it is open. Cancel restores
		// qTv. Save either closes with no request when the text is unchanged, or checks the
		// network and a 20-character limit, shows the loading dialog and sends the signature.
		// mContext must be a BaseActivity.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_see_tv);
		
		dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(lp);
		
		final EditText see_edt = (EditText) dialog.findViewById(R.id.see_edt);
		// The keyboard opens 500 ms after posting, once the dialog is up. The cursor then moves to
		// the end, because a non-empty field was filled from qTv and so has the same length.
		Handler h =new Handler();   
	    h.postDelayed(new Runnable() { 
	    @Override    
	        public void run() { 
	    		InputMethodManager inputManager = 
	    	        (InputMethodManager)see_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
	    		inputManager.showSoftInput(see_edt, 0);
	    		if (see_edt.length() > 0){
					see_edt.setSelection(qTv.getText().length());		
				}
	        }    
	    }, 500);  
	    
		ImageView see_false = (ImageView) dialog.findViewById(R.id.see_false);
		ImageView see_true = (ImageView) dialog.findViewById(R.id.see_true);
		
		// Only a real signature is copied in; the placeholder text R.string.too_ley_show is left
		// out, so the field starts empty.
		if (qTv.getText().length() > 0 && !qTv.getText().toString().equals(mContext.getResources().getString(R.string.too_ley_show))){
			see_edt.setText(qTv.getText());
		}
		
		//取消
		see_false.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View arg0)
			{
				((BaseActivity)mContext).closeKeyboard(see_edt);
				dialog.dismiss();
				qTv.setVisibility(View.VISIBLE);
			}
		});
		
		//保存
		see_true.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View arg0)
			{
				if (qTv.getText().equals(mContext.getResources().getString(R.string.too_ley_show))){
					((BaseActivity)mContext).closeKeyboard(see_edt);
					dialog.dismiss();
					qTv.setVisibility(View.VISIBLE);	
						
				}else if(see_edt.getText().toString().equals(qTv.getText())){
					((BaseActivity)mContext).closeKeyboard(see_edt);
					dialog.dismiss();
					qTv.setVisibility(View.VISIBLE);	
				}else{
					if (CheckClickUtil.getInstance().checkNetwork()){
						if(see_edt.getText().toString().length() > 20){
							ToastConstantUtil.makeToast(mContext, "填写内容20字以内");
						}else{
							DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");		
							final String tvStr;
							// Empty input saves and displays the placeholder text instead of an
							// empty signature.
							if (see_edt.getText().length() > 0){
								tvStr = see_edt.getText().toString();
								
							}else{
								tvStr = ((BaseActivity)mContext).getResources().getString(R.string.too_ley_show);
							}
							SportQSportDataApi.getInstance(mContext).putXm_d(devSptId, null,null,"",tvStr , 
									new SportQApiCallBack.RankingNewsSettingListener() {
								@Override
								public void reqSuccess(final JSONObject jsonObject) {
									qTv.setText(tvStr);
									MyInfoDB   myInfoDB =new MyInfoDB(mContext);
									// The database gets the raw edit text, which may be empty,
									// while qTv shows tvStr. When frist_id is the current user,
									// the entry keyed by msgId is updated too.
									myInfoDB.setNewSignature( SportQApplication.getInstance().getUserID(), see_edt.getText().toString());
								    if( SportQApplication.getInstance().getUserID().equals(frist_id)){
								    	myInfoDB.setNewSignatureMine(msgId, see_edt.getText().toString());
								    }
								    ((BaseActivity)mContext).closeKeyboard(see_edt);
									// Dismisses the loading dialog directly without stopping its
									// icons or clearing the field, so isShow turns false but the
									// reference stays.
									opeExecuteDialog.dismiss();
									dialog.dismiss();
									qTv.setVisibility(View.VISIBLE);	
								}
								@Override
								public void reqFail() {
									closeDialog();
									ToastConstantUtil.makeToast(mContext, "操作失败");
								}
							});
						}
					}else{
						ToastConstantUtil.makeToast(mContext, "请检查网络是否连接");
					}
				}
			}
		});
		
		// Back goes to MyDialogOnKeyListener with strKey, which makes qTv visible again and lets
		// the dialog cancel itself.
		dialog.setOnKeyListener(new MyDialogOnKeyListener(dialog,strKey,qTv));
		dialog.show();
		qTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * 训练暂停框：which 0继续训练 1上一首 2下一首 3静音；返回键同继续训练（由MyDialogOnKeyListener交给onCallListener）
	 */
	public void findCourseMediaDialog(String bgMusicName, String actTitle, Context mContext,
			SoundManager soundManager, int actPro, ArrayList<FindCourseActEntity> lstAct,
			final onCallBackListener callListener) {
		// Also stored in onCallListener so the back key's which 0 reaches it. The counter reads
		// actPro + 1 over lstAct.size(), so actPro 2 with 8 actions shows 3/8. Buttons do not
		// close the dialog themselves; the callback receives mediaDialog for that.
		onCallListener = callListener;
		final Dialog mediaDialog = new Dialog(mContext);
		mediaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mediaDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mediaDialog.setCanceledOnTouchOutside(false);
		mediaDialog.setContentView(R.layout.course_media_pause);
		((TextView) mediaDialog.findViewById(R.id.media_act_title)).setText(actTitle);
		((TextView) mediaDialog.findViewById(R.id.media_act_pro)).setText((actPro + 1) + "/" + lstAct.size());
		// Kept so setMuseName can change the label later; each call replaces it with the new box's
		// label.
		museNameText = (TextView) mediaDialog.findViewById(R.id.bg_text);
		setMuseName(bgMusicName);
		int[] btnIds = {R.id.media_continue_btn, R.id.music_last_btn, R.id.music_next_btn, R.id.bg_mus_btn};
		for (int i = 0; i < btnIds.length; i++) {
			// The position of each id in btnIds gives its which value.
			final int which = i;
			mediaDialog.findViewById(btnIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callListener.onCallBack(mediaDialog, which);
				}
			});
		}
		// "media" differs from strKey, so back dismisses the box and reports 0; the null tv is
		// never touched on that path.
		mediaDialog.setOnKeyListener(new MyDialogOnKeyListener(mediaDialog, "media", null));
		mediaDialog.show();
	}

	/**
	 * 训练暂停框中换上切换后的背景音乐名
	 */
	public void setMuseName(String strMusicName) {
		// Does nothing until findCourseMediaDialog has stored a label; after that it writes to the
		// latest pause box's label, even if that box is closed.
		if (museNameText != null) {
			museNameText.setText(strMusicName);
		}
	}

	/**
	 * 组间休息：倒数restTime秒后which为0，点击跳过休息which为1，两者都关闭对话框
	 */
	public void takeRest(Context mContext, String strTitle, int restTime, int cutStaue,
			ArrayList<FindCourseActEntity> lstAct, final onCallBackListener callListener) {
		final Dialog restDialog = new Dialog(mContext);
		restDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		restDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Not cancelable, so back and outside touches do nothing; only the skip button or the
		// countdown close this dialog.
		restDialog.setCancelable(false);
		restDialog.setContentView(R.layout.find_take_a_rest_layout);
		((TextView) restDialog.findViewById(R.id.rest_act_title)).setText(strTitle);
		((TextView) restDialog.findViewById(R.id.rest_act_pro)).setText((cutStaue + 1) + "/" + lstAct.size());
		final TextView restTimeText = (TextView) restDialog.findViewById(R.id.rest_time_text);
		// A one-element array lets the runnable count the remaining seconds down.
		final int[] restSecs = {restTime};
		final Handler handler = new Handler();
		restDialog.findViewById(R.id.rest_skip_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restDialog.dismiss();
				callListener.onCallBack(restDialog, 1);
			}
		});
		restDialog.show();
		// The first tick runs at once. With restTime 3 it shows 3, 2 and 1 a second apart, then
		// sees 0 on the next tick and reports 0 about three seconds after showing. A restTime of 0
		// or less reports 0 on the first tick.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 跳过休息后不再倒数
				if (!restDialog.isShowing()) {
					return;
				}
				if (restSecs[0] <= 0) {
					restDialog.dismiss();
					callListener.onCallBack(restDialog, 0);
					return;
				}
				// The label shows the remaining seconds followed by a double-quote mark.
				restTimeText.setText(restSecs[0] + "\"");
				restSecs[0]--;
				handler.postDelayed(this, 1000);
			}
		});
	}

	/**
	 * Callback for the dialogs here. which is either Android's list or button index or a code the
	 * method picks, such as 19 and 1 in showAbandonDialog.
	 */
	public interface onCallBackListener {
		void onCallBack(DialogInterface dialog, int which);
	};

	/**
	 * Key handler shared by the signature editor and the pause box, with the key passed in picking
	 * the behaviour. Back on a first event (repeat 0) either restores tv and lets the dialog
	 * handle it (strKey), or dismisses and reports which 0 to onCallListener. Delete passes
	 * through, and all other keys return true and are consumed.
	 */
	private class MyDialogOnKeyListener implements OnKeyListener {
		Dialog dialog;
		String strKy;
		TextView tv;
		public MyDialogOnKeyListener(final Dialog dialog, final String strKy, final TextView tv) {
			this.dialog = dialog;
			this.strKy = strKy;
			this.tv = tv;
		}
		@Override
		public boolean onKey(final DialogInterface mDialog,
				final int keyCode, final KeyEvent event) {

			boolean boolFlag = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					if (strKey .equals(strKy)){
						tv.setVisibility(View.VISIBLE);
						// let the dialog handle the back key itself
						boolFlag = false;
					}else{
						// Key down and key up both arrive with repeat count 0; backFlag lets only
						// the first one dismiss and report, and it is cleared 400 ms later.
						if (backFlag == false) {
							backFlag = true;
							dialog.dismiss();
							onCallListener.onCallBack(dialog, 0);
							
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									backFlag = false;
								}
							}, 400);
						}
					}
				}
				break;
			case KeyEvent.KEYCODE_DEL:
				// Returning false lets Delete through to the editor's EditText instead of
				// consuming it.
				boolFlag = false;
				break;
			default:
				break;
			}
			return boolFlag;
		}
	}
	
	/**
	 * showDialog and showChoiseConfirmDialog call only onConfirmClick on this listener.
	 */
	public interface BtnClickListener{
		void onConfirmClick();
		void onCancleClick();
	}

 
}
