package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import java.util.ArrayList;

/**
 * @Description: 帖子详情
 */
@SuppressLint( {"NewApi", "HandlerLeak", "SimpleDateFormat"})
public class SportInfoActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{

	private Context mContext;
	private static boolean clickFlag = true;

	private int tenDp;
	private int galleryWid;
	private RelativeLayout.LayoutParams flp;
	private RelativeLayout.LayoutParams gflp;
	private TextView btn_addCmt;
	private TextView cmt_face;
	private ChatEditText et_addCmt;
	private CmtFailDaoImp cmtFailDaoImp;
	private RelativeLayout expression_linearlayout_cmtn;
	public RelativeLayout sport_info_item_cmt;
	private RelativeLayout sport_info_et;
	private RelativeLayout sport_info_course_layout;
	private TextView sport_info_like_btn;
	private FrameLayout sport_info_like_frame;
	private RelativeLayout sport_info_like_layout;

	private LinearLayout sport_info_imges;

	private ImageView video_play;

	private String jumpFlg;
	private MainPgDateEntity mains;
	/**
	 *  view中的控件
	 */
	private ListView listView;
	private Dialog dialog;
	private SportQImageView sport_info_single_img;
	private TextView sport_info_publish_content2;
	/**
	 * 评论list
	 */
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	
	private String sptInfoId=null;
	private String smallUrl;//大图头像的图片
	// This field is static, so the value is shared across instances. backUpPage writes it into
	// mains as the comment count.
	public static int cmtCounts = 0;
	private SptinfoAdapter adapter;
 
	private int position = -1;
	private CmtEntity cmtEntity = new CmtEntity();
	
	private String youKeFlag;
	
	private boolean playFlag=false;//是否播放视频 true.播放完成
	private MediaPlayer mMediaPlayer;

	private boolean videoPlayFlg = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cmt_face:
			// A non-empty youKeFlag shows dialogShow in place of the action. The same check guards
			// most of the buttons below.
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}
			else{
				// A visibility of 0 is View.VISIBLE.
				if(listView.getVisibility()==0){
					sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();
					// The face button stays disabled until the delayed runnable re-enables it.
					// This stops repeated taps within the 200 ms from toggling the panel twice.
					cmt_face.setClickable(false);
					closeKeyboard(et_addCmt);
					// The 200 ms delay lets the keyboard close before the emoji panel is shown, or
					// before the keyboard reopens in its place.
					handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// A visibility of 8 is View.GONE. In that case the panel is opened
								// and the keyboard kept closed; otherwise the panel closes and the
								// keyboard opens.
								if(expression_linearlayout_cmtn.getVisibility()==8){
									expression_linearlayout_cmtn.setVisibility(0);
									cmt_face.setTextColor(getResources().getColor(R.color.text_color_s));
									cmt_face.setClickable(true);
									closeKeyboard(et_addCmt);
								}else{
									openKeyboard();
									expression_linearlayout_cmtn.setVisibility(8);
									cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
									cmt_face.setClickable(true);
								}
							}
					},200);
				}
			}
			break;
		case R.id.btn_addCmt:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}
			else{
				addCmtLevmsg();
			}
			
			break;
		case R.id.mecool_toolbar_leftbtn:
			// A negative position other than -2 means there is no list slot to report back to, so
			// the page closes without setting a result. Position -2 and any non-negative position
			// go through backUpPage, which returns the updated entity.
			if(position < 0&&position !=-2){
					if(mMediaPlayer!=null){
						mMediaPlayer.stop();
					}
					// A video still marked "ready" for this post is switched to "suspend.video" so
					// its loading is interrupted once the page closes. The same switch happens on
					// every exit path.
					if(mains!=null&&mains.getSptInfoId()!=null && "ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
						SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
						Trace.e("中断当前视频的加载","中断当前视频的加载");
					}
					finish();
					MoveWays.getInstance(mContext).Out();
			}else{
				backUpPage(1);
			}
			closeKeyboard(et_addCmt);
			break;
		case R.id.mecool_toolbar_rightbtn:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				if(checkNetwork()){
					deleteOrExpose();
				}else{
					Toast.makeText(this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.sport_info_course_layout:
		    // The shared click flag is set before starting the activity so that a second tap
		    // cannot open it again. It is not cleared here.
		    if(!CheckClickUtil.getInstance().clickFLg){
		        CheckClickUtil.getInstance().clickFLg = true;
                
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                intent.putExtra("webUrl",  mains.getLesLL());
                intent.putExtra("sSptType", mains.getSportType());
                intent.putExtra("sTpLbl", mains.getLesTT());
                intent.putExtra("sCon", mains.getLesTC());
                intent.putExtra("sIcon", mains.getLesICI());
                intent.putExtra("findFlag","findFlag");
                ((Activity)mContext).startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
            }
			break;	
		case R.id.sport_info_publish_content2://复制 
				if (clickFlag&&(youKeFlag==null||"".equals(youKeFlag))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("请选择");
				String[] stringItems = {"复制","取消"};
				builder.setItems(stringItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// 复制
							String copy= mains.toStringInfo2();
							ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
							dialog.dismiss();
							break;
						case 1:
							// 取消
							dialog.dismiss();
							break;
						}
					}
				});
				builder.create().show();
			}
			break;	
		case R.id.sport_info_item_cmt:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				et_addCmt.requestFocus();
				sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				setInputParams();
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			}
			break;
		
		case R.id.sport_info_imges://包括video_Play图片和video和image
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				// The like list opens only when there is at least one like. For a video post,
				// playback is stopped and the play icon restored first.
				if (mains.getLikeCount() > 0) {
					if("1".equals(mains.getVdFlg())){
						if(mMediaPlayer.isPlaying()){
							mMediaPlayer.stop();
						}
						playFlag=false;
						videoPlayFlg=false;
						video_play.clearAnimation();
				    	video_play.setImageResource(R.drawable.sport_vd);
				    	video_play.setVisibility(View.VISIBLE);
				    	sport_info_single_img.setVisibility(View.VISIBLE);
				    	if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
							SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
							Trace.e("中断当前视频的加载","中断当前视频的加载");
				    	}
					}
					
					Intent intent = new Intent(mContext,LikeListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("string", sptInfoId);
					bundle.putString("likeC", String.valueOf(mains.getLikeCount()));
					intent.putExtras(bundle);
					startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
			
			}
			break;	
		case R.id.sport_info_like_frame:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				clickLaudIcon();
			}
			break;
		case R.id.sport_info_like_layout:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				clickLaudIcon();
			}
			break;		
		default:
			break;
		}
	}
	
	/**
	 * 点击返回按钮，进行返回操作
	 * @param i
	 */
	private void backUpPage(int i) {
		// A result is set only when there is a network and mains is present. Otherwise the
		// activity finishes with no result intent.
		if(checkNetwork()&&mains!=null){
			
				mains.setCmtCount(cmtCounts);
		
				Bundle bundle = new Bundle();
				if(sport_info_like_btn!=null&&!"".equals(sport_info_like_btn.getText().toString())){
					// The like button's text is parsed as the like count, so it must hold digits
					// only when non-empty.
					mains.setLikeCount(Integer.valueOf(sport_info_like_btn.getText().toString()));
					bundle.putString("laudCount", sport_info_like_btn.getText().toString());
				}
				if(adapter!=null){
					
					String tempCFlg = adapter.getCmtFlag();
					if(StringUtils.isNull(tempCFlg)==false){
						// Only a comment flag of "0" is copied back onto mains. Any other value
						// leaves the entity's flag unchanged.
						if("0".equals(tempCFlg)){
							mains.setStrCmtFlg(tempCFlg);
						}
					}
				}
				if(StringUtils.isNull(smallUrl)==false){
					mains.setMiduserPhotoUrl(smallUrl);
				}
				if(StringUtils.isNull(sptInfoId)==false){ 
					mains.setSptInfoId(sptInfoId);
				}
				bundle.putInt("com.sportq.position", position);
				bundle.putSerializable("com.sportq.mainentity", mains);
				bundle.putInt("com.sportq.delflag", i);
				// A null jumpFlg is sent as "", so the caller always receives a string.
				if(jumpFlg==null){
					jumpFlg="";
				}
				bundle.putString("jumpCommentFlg", jumpFlg);
				
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
					SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
					Trace.e("中断当前视频的加载","中断当前视频的加载");
				}
	  	}
		 
		closeKeyboard(et_addCmt);
		SportQApplication.checkFlag=null;
		if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
		
		finish();
		whenFinish();
	}
	
	// The UI is changed before the request is posted, so the like toggles on screen without
	// waiting for the server.
	private synchronized void clickLaudIcon() {
		if(checkNetwork()){
			changeUI();
			SportQSportInfoAPI.getInstance_2(mContext).postSetLikeOrUnLike(mains,sptInfoId);
		}else{
			CustomToast.showLongText(mContext, no_network);
		}
		
	}
	/** 添加评论 */
	private void addCmtLevmsg() {
		try{
			String cmtContent =et_addCmt.getText().toString().trim();
			int temp = EditTextLimitedUtils.String_length(cmtContent);
			String emoLength=repEmoji2(cmtContent);
			// The limit counts the length from String_length minus the length of repEmoji2's
			// result. Only text over 560 by that measure is cut down by mainRep.
			if(!TextUtils.isEmpty(cmtContent)&&temp-emoLength.length()>560){
				cmtContent = mainRep(cmtContent, 560);
			}
			if(!TextUtils.isEmpty(cmtContent)){
				
				cmtEntity.setUserId(SportQApplication.getInstance().getUserID());
				cmtEntity.setCmtContent(cmtContent);//CMT_CONTENT:评论内容
				cmtEntity.setLikeFlg("2");//LIKE_FLG:点赞标识,因为是用户本人评论,所以喜欢标识是请求接口你里的2
				cmtEntity.setPrivateCmtFlg("1");//PRIVATE_CMT_FLG:评论可见标识(0:所有人可见,1:自己可见)
				cmtEntity.setSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				cmtEntity.setCmtUserName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
				cmtEntity.setCmtUserPhoto(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				
				if(TextUtils.isEmpty(adapter.getRepiyId())){
					cmtEntity.setCmtReplyId("-1");//回复评论人id
				}else{
					cmtEntity.setCmtReplyId(adapter.getRepiyId());//回复评论人id
				}
				
				if(adapter.getReplyUserId()!=null){
					cmtEntity.setReplyUserId(adapter.getReplyUserId());//回复用户id
				}else{
					cmtEntity.setReplyUserId("-1");//回复用户id
				}
				if(!TextUtils.isEmpty(adapter.getReplyUserName())){
					cmtEntity.setReplyUserName(adapter.getReplyUserName());//本评论回复人名字
				}
				
				cmtEntity.setCmtTime(DateUtils.getCurrentTime());
				// 设置主贴id
				cmtEntity.setSptInfoId(mains.getSptInfoId());
				// 把这个评论信息插入到数据库
				cmtFailDaoImp.deleteAll();
				cmtFailDaoImp.insert(cmtEntity);
				sport_info_item_cmt.setVisibility(View.GONE);
				if (cmtLevmsgList == null) {
					cmtLevmsgList = new ArrayList<CmtEntity>();
				}
				// When getLength holds "atFlag", only the text after that marker is stored as the
				// comment's at-flag.
				String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
				if(atFlag!=null&&!"".equals(atFlag)){
					if(atFlag.contains("atFlag")){
						// Adding 6 skips the marker "atFlag" itself. For example, "xxatFlag12"
						// becomes "12".
						atFlag=atFlag.substring(atFlag.indexOf("atFlag")+6,atFlag.length());
					}
					cmtEntity.setAtFlg(atFlag);
				}
				// 将临时增加的评论显示到listadapter里面
				if(!TextUtils.isEmpty(cmtEntity.getCmtContent())){
					// The new comment goes in at index 0 so it shows at the top straight away. It
					// stays in the list even when there is no network and addCmt is skipped.
					cmtLevmsgList.add(0, cmtEntity);
					adapter.notifyDataSetChanged();
				}
				adapter.clearReplyValue();
				
				mains.setStrCmtFlg("1");
				
				// 上传评论
				if(checkNetwork()){
					addCmt();
				}
				et_addCmt.setText("");
				et_addCmt.setHint(getResources().getString(R.string.MSG_Q0389));
				Message msg = new Message();
				// arg1 = 2 selects a case of this activity's handler.
				msg.arg1 = 2;
				handler.sendMessage(msg);
				cmt_face.setClickable(true);
				closeKeyboard(et_addCmt);
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			}
		}catch(Exception e){
			SportQApplication.reortError(e, "addCmtLevmsg", "详情页面添加评论");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN hides the keyboard and consumes nothing. Every other action goes to the
		// default handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0);
			break;
		default:
			return super.onTouchEvent(event);
		}
		return false;

	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel. Only when the panel is hidden does it leave the
		// page, using the same position rule as the toolbar back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { // 按下的如果是BACK，同时没有重复

			if (expression_linearlayout_cmtn.getVisibility() == RelativeLayout.VISIBLE) {
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
				expression_linearlayout_cmtn.setVisibility(View.GONE);

			} else if (position < 0&&position !=-2) {
				if(mains!=null){
					if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
					}
					if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
						SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
						Trace.e("中断当前视频的加载","中断当前视频的加载");
					}
				}
				finish();
				whenFinish();
			} else {
				backUpPage(1);
			}
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME){
			// Returning false leaves the HOME key to the system after the flag is set.
			NewMainAdapter.codeFlag=true;
			return false;
		} 
			 
		return super.onKeyDown(keyCode, event);
	}

	private void getFramParams() {
		// galleryWid is computed once as the screen width minus 40 dp. For example, 1080 px at
		// density 3 gives 1080 - 120 = 960.
		if(galleryWid == 0){
			galleryWid = SportQApplication.displayWidth -DpTransferPxUtils.dip2px(mContext, 40);
		}
		if(flp == null){
			// The height equals galleryWid. This layout gets 10 dp side margins, while gflp gets
			// none.
			flp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, galleryWid);
			if(tenDp == 0 ){
				tenDp = DpTransferPxUtils.dip2px(mContext, 10);
			}
			flp.setMargins(tenDp, 0, tenDp, 0);
		}
		if(gflp == null){
			gflp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, galleryWid);
		}
	}
	
	 
	/**
	 * 大图赞数据更新
	 * 
	 * @param containMain
	 */
	public void updateDateForImgReturn(MainPgDateEntity containMain){
		// The like is toggled only when the image preview set sptLikeFlag.
		if(MainSptImgPreview.sptLikeFlag){
			clickLaudIcon();
		}
	}
	
	 
}
