/*
 * Composes one post and publishes it: free text, up to four images or one video, an optional
 * place, tagged friends, sport check-in data and three share toggles. Values arrive from intent
 * extras in initLayout and from child screens through onActivityResult. Most of them are gathered
 * into the Issue in entity while the views mirror them. choImgList, tempList and tempOriPathList
 * are parallel by index and are reordered or trimmed together by drag swaps and deletions, and
 * static maps are copied to and from PictureFilterActivity. Publishing runs checkPublishStatus,
 * then pubNewSportAction, which calls insertDataToIssueDB before copyDataToSptInfoDB because the
 * copy reads fields the insert fills.
 */
package com.syrotor.activitys.publish;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.activitys.issue.PictureFilterActivity;
import com.syrotor.activitys.issue.SelectPartnerActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.service.ChatWebSocket;
import com.syrotor.activitys.subject.VideoPlayActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPublishEventAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.SuperWaterMarkDB;
import com.syrotor.db.WaterMarkDB;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.model.entity.ALLWaterMarkEntity;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.issue_img.IssueImgLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *	发布动态
 *
 */
@SuppressLint("HandlerLeak")
public class DynamicReleaseActivity extends BaseActivity {

	/**
	 * Clickable rows of the screen; the return, publish, location, topic and friend rows send
	 * clicks to onClick, while train_layout is only made visible for course check-ins.
	 */
	private RelativeLayout return_layout, publish_layout, location_layout,
			pub_topic_layout, and_who_layout, train_layout;

	private TextView return_img, publish_hint, pub_event_edittext,
			location_icon, and_who_icon, select_friends_num,

			location_hint, and_who_hint, display_icon,

			train_label, select_location_s, pub_select_friends, 
			
			card_name, card_content;

	/**
	 * Per-target share state written by checkShareState: "0" when the toggle is on and "-1" when
	 * it is off.
	 */
	private String wchatflg = "", qzoneflg = "", sinaflg = "";

	private ArrayList<FriendEntity> stayWithList = new ArrayList<FriendEntity>();

	// 保存所有水印
	private ArrayList<String> waterMarkList = new ArrayList<String>();
	
	// 好友名
	private ArrayList<String> choiseNameList = new ArrayList<String>();
	// id
	private ArrayList<String> choiseIdList = new ArrayList<String>();
	
	private ImageView topic_icon, card_icon;
	
	// 新浪微博
	private TextView share_to_sina;
	// 微信好友
	private TextView share_to_wechat;
	// qq空间
	private TextView share_to_qqzone;
	// 新浪微博
	private boolean sinaClickFlg = false;
	// 微信
	private boolean wechatClickFlg = false;
	// qqzone
	private boolean qqzoneClickFlg = false;

	// 签到过后还可以再修改 地址
	private boolean locaChangeFlg = true;
	// 数据保存入库处理标志
	private boolean pubFlg = true;
	
	/**
	 * Tagged friend names and ids joined with "#"; insertDataToIssueDB appends to both in one loop
	 * and copyDataToSptInfoDB splits them back, pairing entries by position.
	 */
	private StringBuilder ssb = new StringBuilder();
	private StringBuilder strsb = new StringBuilder();

	private IWXAPI wx_api;
	/**
	 * Height-to-width ratio of the first compressed image, set in compIssueImage and sent as sPtn;
	 * stays 1 when no local image is compressed.
	 */
	private float imgPot = 1;
	private RelativeLayout sport_card, img_layout01, img_layout02, img_layout03,
			img_layout04, img_del01, img_del02, img_del03, img_del04,
			default_imglayout, video_layout;
	private LinearLayout img_layout;
	private ImageView img_01, img_02, img_03, img_04, video_img, video_del;
	/**
	 * The post being built; the pickers write into it and insertDataToIssueDB stores it.
	 */
	private Issue entity;

	private SiteDetailEntity location;
	private HashMap<Integer, FriendEntity> selFriHashMap;
	
	/**
	 * Ordered display paths of the chosen images. Entry i is drawn in slot i+1 and matches entry i
	 * of tempList and tempOriPathList, so any reorder or removal has to touch all three lists at
	 * the same index.
	 */
	private ArrayList<String> choImgList;
	private WaterMarkDB waterMarkDB;
	private SuperWaterMarkDB superWaterMarkDB;
	
	// 保存到相册
	private String cdnImageUrl,cdnUid;
	
	private SnsDictDB dictDB;

	// 动态广场过来
	private String sptData, strMiddleCode, kaluliString, strJumpFlg,
				   strStartTime, strKeepTime, strCalorie, strDisTime, strdisplaytime, 
				   strCourseTitle, strPlanType, strPlanId, 
				   sportType, sCDays, strSptStatus, sportDate, strActionNum,
				   longti, lat, sportName;

	private IssueImgLoader imgLoader;

	/**
	 * publishflg is "1" by default and "2" when the caller passes "2" with calendar check-in
	 * extras; it is forwarded to the sport pickers.
	 */
	private String strTopic = null, publishflg = "1";
	/**
	 * Static, so a video chosen on another screen survives into onResume; a non-empty value puts
	 * the media area into video mode and makes the post count as non-empty.
	 */
	public static String strVideoPath;
	
	// 调用高清相机获取到的图片结果刷新画面
	public static String strChangeTag = null, strChangeFlg = null;
	/**
	 * Passed as the image list when onResume replays a camera result through choiseAlbumImgResult.
	 */
	private ArrayList<String> changeImgList = new ArrayList<String>();
	// 总天数
	private String strTrainPro = null, strAllDay = null; 
	
	private Bitmap imageBg;
	/**
	 * Static filter bitmaps keyed by original image path, copied into PictureFilterActivity before
	 * preview or album entry and set to null in onDestroy.
	 */
	public static HashMap<String, HashMap<String, Bitmap>> tempFilterHMap = 
			new HashMap<String, HashMap<String, Bitmap>>();
	
	// 交换view之前的icon顺序
	private ArrayList<String> tempOriPathList = new ArrayList<String>();
	// 交换view之前的icon顺序
	private ArrayList<String> tempList = new ArrayList<String>();
	/**
	 * Static slot views keyed by original path; recreated in initLayout when null and shared with
	 * PictureFilterActivity the same way as tempFilterHMap.
	 */
	public static HashMap<String, ImageView> tempViewHMap;
	// 图片对应的水印
	private HashMap<String, String> waterList = new HashMap<String, String>();
	/**
	 * Filter index per original path; indexBooleanHMap and waterList are keyed by temp path
	 * instead, which delChoiseImg relies on when removing entries.
	 */
	private HashMap<String, Integer> pathFilterIndexHMap = new HashMap<String, Integer>();
	
	// 滤镜打马赛克
	private HashMap<String, Boolean> indexBooleanHMap = new HashMap<String, Boolean>();
	
	// 拖拽时图片所在的父布局
	private ViewGroup viewGroup;
	
	/**
	 * Set by swapViewGroupChildren; when it is true at drag end the image row is rebuilt from
	 * choImgList.
	 */
	private boolean swapflg = false;
	
	// 后台线程获取到图片后刷新画面
	private Handler handler = new Handler() {
		// Runs on the main thread after the background fetch in setDataByGudong. The URL is added
		// to choImgList first because setBitmapFromCamera picks the slot by list size: with an
		// empty list the add makes size 1 and the bitmap lands in img_01.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (imageBg != null) {
				choImgList.add(cdnImageUrl);
			}
			setBitmapFromCamera(imageBg);
			// Only when no first-image path is recorded yet, the fetched bitmap is written to the
			// temp file gudoimage.jpg and its path, with a trailing "#", becomes the post's photo
			// path.
			if ((SportQApplication.strPubFirstImgPath == null || SportQApplication.strPubFirstImgPath.equals(""))
					&& imageBg != null) {
				File localFile = CropUtil.makeTempFile(imageBg, "gudoimage.jpg");
				SportQApplication.strPubFirstImgPath = null;
				SportQApplication.strPubFirstImgPath = localFile.getAbsolutePath();
				entity.setPhotoPath(localFile.getAbsolutePath() + "#");
			}
		}
	};
	
	/**
	 * Order matters: initControl creates the helpers and views that initLayout fills, and
	 * getWaterMarkList then starts the watermark download with superWaterMarkDB from initControl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		OtherToolsUtil.getDeviceWidthHeight(mContext);

		this.setContentView(R.layout.dynamic_release);
		// 始终隐藏软键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 初始化控件
		initControl();
		// 赋值处理
		initLayout();
		getWaterMarkList();

	}

	/**
	 * Runs on every return to the screen, so each step here is repeated: it refreshes hints and
	 * colours, redraws a pending video or camera result, finishes the picking screens and
	 * reattaches drag handling.
	 */
	protected void onResume() {

		super.onResume();

		// 内容为空时设置提示文字
		if (StringUtils.isNull(pub_event_edittext.getText().toString())) {

			// The hint depends on whether the screen was opened from a course; it is only set
			// while the text is empty, so typed content is never replaced.
			if ("course.jump".equals(strJumpFlg)) {
				pub_event_edittext.setHint(R.string.pub_havedata_hint);
			} else {
				pub_event_edittext.setHint(R.string.pub_nodata_hint);
			}
		}
		// 自己校验头像是否是选择状态
		if (selFriHashMap != null && selFriHashMap.size() > 0) {
			// The friend icon colour follows the selection map, which callBackChoFriendAction sets
			// to null when nothing is chosen.
			and_who_icon.setTextColor(mContext.getResources().getColor(
					R.color.text_color_s));
		} else {
			and_who_icon.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}

		// strVideoPath is static, so a video picked on another screen is drawn here.
		if (!StringUtils.isNull(strVideoPath)) {
			choiseVideoAction();
		}

		// 调用高清相机刷新画面显示
		if (!StringUtils.isNull(strChangeFlg)) {
			strChangeFlg = null;
			Intent imgintent = new Intent();
			imgintent.putExtra("choise.img", this.changeImgList);
			if (!StringUtils.isNull(strChangeFlg)) {
				imgintent.putExtra("image.tag", strChangeFlg);
			}

			choiseAlbumImgResult(imgintent);
		}

		// 返回可以正常点击
		CheckClickUtil.getInstance().resetClickFlgValue(300);

		// After 400 ms, finishes each picking screen that registered itself on SportQApplication
		// and clears the reference, so a later resume does not finish it again.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (SportQApplication.chooseSportActivity != null) {
					SportQApplication.chooseSportActivity.finish();
					SportQApplication.chooseSportActivity = null;
				}

				if (SportQApplication.chooseSportNewActivity != null) {
					SportQApplication.chooseSportNewActivity.finish();
					SportQApplication.chooseSportNewActivity = null;
				}

				if (SportQApplication.choiseAlbumImage != null) {
					SportQApplication.choiseAlbumImage.finish();
					SportQApplication.choiseAlbumImage = null;
				}
				
				if(SportQApplication.AlbumImagePreviewEdit != null){
					SportQApplication.AlbumImagePreviewEdit.finish();
					SportQApplication.AlbumImagePreviewEdit = null;
				}

				if(SportQApplication.PictureFilterActivity != null){
					SportQApplication.PictureFilterActivity.finish();
					SportQApplication.PictureFilterActivity = null;
				}
				
				if (SportQApplication.waterMarkCameraActivity != null) {
					SportQApplication.waterMarkCameraActivity.finish();
					SportQApplication.waterMarkCameraActivity = null;
				}

				if (SportQApplication.VideoPreviewActivity != null) {
					SportQApplication.VideoPreviewActivity.finish();
					SportQApplication.VideoPreviewActivity = null;
				}

				if (SportQApplication.videoRecorder != null) {
					SportQApplication.videoRecorder.finish();
					SportQApplication.videoRecorder = null;
				}
				
				if (SportQApplication.FillInSptDataActivity != null) {
					SportQApplication.FillInSptDataActivity.finish();
					SportQApplication.FillInSptDataActivity = null;
				}

			}
		}, 400);

		// 图片layout设置拖拽
		for (int i = 0; i < this.img_layout.getChildCount(); i++) {
			// Every child of img_layout, including a slot showing the add icon, gets long-press
			// drag listeners; repeating this on later resumes replaces the earlier listeners.
			View view = this.img_layout.getChildAt(i);
			dragLayout(view);
		}

		// 检验内容变更 - 改变发布颜色
		if ((this.choImgList == null || (this.choImgList != null && this.choImgList
				.size() == 0))
				&& "".equals(this.pub_event_edittext.getText().toString())
				&& ("".equals(this.entity.getLocation()) || this.entity
						.getLocation() == null)
				&& (this.selFriHashMap == null || (this.selFriHashMap != null && this.selFriHashMap
						.size() == 0))
				&& StringUtils.isNull(this.entity.getSportTime())
				&& (strVideoPath == null || "".equals(strVideoPath))) {

			// The publish label is dimmed when nothing is entered, using the same six checks as
			// checkPublishStatus and showAbandonDialog, and white otherwise; what counts as
			// content has to be kept the same in all three places.
			publish_hint.setTextColor(mContext.getResources().getColor(
					R.color.publish_hint));
		} else {
			publish_hint.setTextColor(mContext.getResources().getColor(
					R.color.white));
		}
	}
	
	/**
	 * Stores the same code as sport type and type image, then loads sportqtype/<code>.png from
	 * assets; for "B044" that is sportqtype/B044.png. The icon replaces the placeholder glyph only
	 * when the asset loads, otherwise the card keeps its previous look.
	 */
	private void setPubType(String strSptType){
		this.entity.setSportType(strSptType);
		this.entity.setSportTypeImg(strSptType);
		Bitmap bitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+ strSptType + ".png", mContext);
		
		if(bitmap != null){
			card_icon.setVisibility(View.VISIBLE);
			display_icon.setVisibility(View.GONE);
			card_icon.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Dispatches clicks by view id; super.onClick runs at the end except where a case returns
	 * early, as the locked sport card and the missing WeChat client do.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		// The share state is saved whether or not the dialog leads to leaving.
		case R.id.return_layout:
			showAbandonDialog();
			checkShareState();
			break;

		case R.id.publish_layout:

			checkShareState();

			checkPublishStatus();
			break;

		// 编辑内容
		case R.id.pub_event_edittext:
			// clickFLg blocks a second tap from opening the editor twice; onResume clears it
			// through resetClickFlgValue(300).
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				// The hint is sent to the editor only when there is no text yet, so the editor can
				// show the same prompt.
				String hintContent = null;
				String content = pub_event_edittext.getText().toString();
				if (StringUtils.isNull(content)) {
					hintContent = pub_event_edittext.getHint().toString();
				}
				// 编辑发布
				Intent intent02 = new Intent(mContext, TempEditActivity.class);
				// Request code 1; onActivityResult puts the returned "edit.content" straight into
				// the text view.
				intent02.putExtra("edit.content", content);
				intent02.putExtra("hint.content", hintContent);
				startActivityForResult(intent02, 1);
				overridePendingTransition(R.anim.roll_up, 0);
			}
			break;
			
		case R.id.default_imglayout:
			// 进入相册选择图片页面
			choiseImgVideoAction();
			break;

		case R.id.img_layout01:
			
			previewPubImg(0);
			break;

		case R.id.img_del01:
			
			delChoiseImg(0);
			break;

		// resetChoiseImg puts the add icon in the slot just after the last image, so slot 2 is the
		// add button when exactly one image exists; slots 3 and 4 follow the same rule with two
		// and three images.
		case R.id.img_layout02:
			// 如果只存在打开相册的图标,点击进入打开相册页面
			if (choImgList != null && choImgList.size() == 1) {
				choiseImgVideoAction();
			} 
			// 进入编辑页面
			else {
				previewPubImg(1);
			}
			break;

		case R.id.img_del02:

			delChoiseImg(1);
			break;

		case R.id.img_layout03:
			// 如果只存在打开相册的图标,点击进入打开相册页面
			if (choImgList != null && choImgList.size() == 2) {
				choiseImgVideoAction();
			} else {
				previewPubImg(2);
			}
			break;

		case R.id.img_del03:

			delChoiseImg(2);
			break;

		case R.id.img_layout04:
			// 如果只存在打开相册的图标,点击进入打开相册页面
			if (choImgList != null && choImgList.size() == 3) {
				choiseImgVideoAction();
			} else {
				previewPubImg(3);
			}
			break;

		case R.id.img_del04:
			delChoiseImg(3);
			break;

		case R.id.video_img:

			// Opens the player with request code 87; if it returns an empty "video.path" the video
			// is dropped.
			if (!(strVideoPath == null || "".equals(strVideoPath))) {
				Intent videointent = new Intent(this, VideoPlayActivity.class);
				videointent.putExtra("image.url", strVideoPath);
				videointent.putExtra("video.flg", "video");
				videointent.putExtra("video.url", strVideoPath);
				videointent.putExtra("jump.flg", "pubevent.jump");
				this.startActivityForResult(videointent, 87);
			}

			break;

		case R.id.video_del:

			// Clears the static path and shows the empty media placeholder again.
			strVideoPath = null;

			img_layout.setVisibility(View.GONE);
			default_imglayout.setVisibility(View.VISIBLE);
			video_layout.setVisibility(View.GONE);
			video_del.setVisibility(View.GONE);

			break;

		// 话题处理
		case R.id.pub_topic_layout:
			
			//	社交--发布分享--添加话题
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "6", "1", "s.p.social.spt");
			
			// The chosen topic text is appended to the end of the current text, then recorded as
			// the most recent topic by storageTopicList.
			SearchTopic.getInstance(mContext).showSearchLayout(new SearchTopic.ChoiseTopicListener() {
				
				@Override
				public void choiseFinish(String strTopic) {
					String  strContent = pub_event_edittext.getText().toString();
					strContent += strTopic;
					pub_event_edittext.setText(strContent);
					// 存储最近使用的话题
					storageTopicList();
					// 按钮颜色的处理
					if (!StringUtils.isNull(strContent)) {
						publish_hint.setTextColor(mContext.getResources().getColor(R.color.white));
					}
					
					// The statistics call receives the topic without its first and last
					// characters, so "#run#" is sent as "run".
					if (!StringUtils.isNull(strTopic) && strTopic.contains("#")) {
						// 发布分享-添加话题
						InformationCollectionUtils.readyStrToCollent01("p.c.tpc", strTopic.substring(1, strTopic.length() - 1), "s.p.social.spt");
					}
				}
			});
			break;
			
		case R.id.sport_card:
			
			// 从训练类课程或第三方应用过来的运动打卡信息不可修改
			if ("course.jump".equals(strJumpFlg) || "otherapp.flg".equals(strJumpFlg)) return;
			
			// Reached only for posts not bound to a course or an external app. The card label
			// decides the target: the placeholder text opens the sport chooser, anything else
			// opens the data form pre-filled with the current values and reset.flg "1". Both
			// return through request code 96.
			Intent intent03;
			if ("添加运动打卡".equals(card_name.getText())) {
				intent03 = new Intent(mContext, ChooseSportNewActivity.class);
				intent03.putExtra("publish.flg", publishflg);
			} else {
				intent03 = new Intent(mContext, FillInSptDataActivity.class);
				intent03.putExtra("reset.flg", "1");
				intent03.putExtra("sCDays", this.sCDays);
				intent03.putExtra("kaluli.string", this.kaluliString);
				intent03.putExtra("publish.flg", this.publishflg);
				intent03.putExtra("start.time", this.strStartTime);
				intent03.putExtra("keep.time", this.strKeepTime);
				intent03.putExtra("calorie.data", this.strCalorie);
				intent03.putExtra("sport.distance", this.strDisTime);
				intent03.putExtra("sport.name", this.sportName);
				intent03.putExtra("sportType.icon", this.sportType);
				intent03.putExtra("com.sportq.sporttype", this.sportType);
				intent03.putExtra("display.start.time", this.strdisplaytime);
			}
			startActivityForResult(intent03, 96);
			MoveWays.getInstance(mContext).In();
			break;

		case R.id.and_who_layout:
			// 发布分享-添加好友
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "6", "3", "s.p.social.spt");
			
			// The picker is pre-filled only when friends are already selected; the result comes
			// back on request code 10.
			Intent intent04 = new Intent(mContext, SelectPartnerActivity.class);
			if (selFriHashMap != null && selFriHashMap.size() > 0) {
				intent04.putExtra("staywith", selFriHashMap);
				intent04.putExtra("choise.username.list", choiseNameList);
				intent04.putExtra("choise.userid.list", choiseIdList);
			}
			intent04.putExtra("jump.flg", "pub.jump");
			intent04.putExtra("title.name", "选择关注的动友");
			startActivityForResult(intent04, 10);

			overridePendingTransition(R.anim.pub_img_left_in, 0);
			break;

		case R.id.location_layout:
			// 发布分享-当前位置
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "6", "2", "s.p.social.spt");
			choLocationAction();
			break;

		case R.id.share_to_sina:

			shareSinaIconClick();
			break;

		case R.id.share_to_qqzone:

			shareQQzoneIconClick();
			break;

		case R.id.share_to_wechat:
			// The WeChat toggle is refused when the client is not installed, and the method
			// returns before super.onClick.
			if (!wx_api.isWXAppInstalled()) {
				Toast.makeText(mContext, " 还未安装微信客户端", Toast.LENGTH_LONG).show();
				return;
			}
			shareWeiChatIconClick();
			break;
		}
		super.onClick(v);
	}
	
	/** 选择位置 */
	private void choLocationAction() {
		// Picks, changes or removes the place. A place passed in by the intent sets locaChangeFlg
		// to false and locks it. With no place shown, LocationActivity opens directly with request
		// code 16; otherwise a three-item dialog offers removal (0), replacement (1) and cancel
		// (2).
		try {
			if (!locaChangeFlg) {
				Toast.makeText(mContext, "当前签到的地址不能变更", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String strContent = select_location_s.getText().toString();
			
			// 为空进入直接进入选择位置的页面
			if (StringUtils.isNull(strContent)) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext, LocationActivity.class);
					startActivityForResult(intent, 16);
					overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			} else {// 不为空存在删除或者变更位置
				final String[] choiseList = {"删除地点","更换地点","取消"};
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(mContext.getResources().getString(
							R.string.please_chooose));
					builder.setItems(choiseList,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									// 删除地点
									case 0:
										// Removal clears city, location, code and coordinates so
										// the emptiness checks treat the place as unset;
										// insertDataToIssueDB later refills the coordinates from
										// stored preferences.
										dialog.dismiss();
										select_location_s.setText("");
										select_location_s.setTextColor(getResources().getColor(R.color.text_color_sg));
										select_location_s.setVisibility(View.GONE);
										location_hint.setVisibility(View.VISIBLE);
										entity.setStrCity(null);
										entity.setLocation(null);
										entity.setLocation_code(null);
										entity.setLatitude(null);
										entity.setLongitude(null);
										location_icon.setTextColor(mContext.getResources().getColor(R.color.black));
										break;
									
									// 更换地点
									case 1:
										dialog.dismiss();
										Intent intent = new Intent(mContext, LocationActivity.class);
										startActivityForResult(intent, 16);
										overridePendingTransition(R.anim.pub_img_left_in, 0);
										break;
										
									case 2:
										dialog.dismiss();
										break;

									default:
										break;
									}
								}
							});
					builder.create().show();
				}

				// Only the dialog branch resets clickFLg here, after 300 ms; the direct branch is
				// reset by onResume when the picker returns.
				CheckClickUtil.getInstance().resetClickFlgValue(300);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Toggles the WeChat share colour and flag, mirrors it into the static SportQApplication flag
	 * and saves the combined state at once.
	 */
	private void shareWeiChatIconClick() {
		if (!wechatClickFlg) {
			share_to_wechat.setTextColor(getResources().getColor(
					R.color.default_weichatfri));
			wechatClickFlg = true;
			SportQApplication.weChatShareFlg = true;
		} else {
			share_to_wechat.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			wechatClickFlg = false;
			SportQApplication.weChatShareFlg = false;
		}
		checkShareState();
	}

	private void shareQQzoneIconClick() {
		if (!qqzoneClickFlg) {
			share_to_qqzone.setTextColor(getResources().getColor(
					R.color.default_qqzone));
			qqzoneClickFlg = true;
			SportQApplication.qqzoneShareFlg = true;
		} else {
			share_to_qqzone.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			qqzoneClickFlg = false;
			SportQApplication.qqzoneShareFlg = false;
		}
		checkShareState();
	}

	/**
	 * Besides the toggle, writes the weibo fields of the post: "0" with a text snapshot when on,
	 * "1" when off; weiboCon is set only here, so it holds the text as it was at toggle time.
	 */
	private void shareSinaIconClick() {
		if (!sinaClickFlg) {
			share_to_sina.setTextColor(getResources().getColor(
					R.color.sina_color));
			sinaClickFlg = true;
			entity.setWeibo("0");
			entity.setWeiboFlg("0");
			entity.setWeiboCon(sinaShareContent(stayWithList));
			SportQApplication.sinaShareFlg = true;
		} else {
			sinaClickFlg = false;
			share_to_sina.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			entity.setWeibo("1");
			entity.setWeiboFlg("1");
			SportQApplication.sinaShareFlg = false;
		}
		checkShareState();
	}

	/**
	 * Saves the three toggles as "sina,qzone,wechat," with "0" for on and "-1" for off; with only
	 * the second on, the string is "-1,0,-1,". initLayout splits it by comma and restores
	 * positions 0 to 2.
	 */
	private void checkShareState() {
		StringBuilder strBuilder = new StringBuilder();
		if (sinaClickFlg)
			sinaflg = "0";
		else
			sinaflg = "-1";
		strBuilder.append(sinaflg).append(",");
		if (qqzoneClickFlg)
			qzoneflg = "0";
		else
			qzoneflg = "-1";
		strBuilder.append(qzoneflg).append(",");
		if (wechatClickFlg)
			wchatflg = "0";
		else
			wchatflg = "-1";
		strBuilder.append(wchatflg).append(",");
		// 存储用户的动态上次使用分享的情况
		SharePreferenceUtil.putLastShareState(mContext,
				String.valueOf(strBuilder));
	}
	
	/** 照片预览 */
	private void previewPubImg(int curIndex) {
		// Opens the filter screen for one image and does nothing without original paths. The
		// bitmap is read from the original path at curIndex, the static maps are copied into
		// PictureFilterActivity and all parallel lists go along; the result comes back on request
		// code 80 like the album.
		if (tempOriPathList == null || tempOriPathList.size() == 0) {
			return;
		}

		SportQApplication.pBitmap = BitmapCache.getInstance().getLocalImage(tempOriPathList.get(curIndex));
		
		if (tempViewHMap != null) {
			PictureFilterActivity.pathViewHMap = new HashMap<String, ImageView>(tempViewHMap);
		}
		
		if (tempFilterHMap != null) {
			PictureFilterActivity.pathFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(tempFilterHMap);
		}
		
		PictureFilterActivity.displayindex = curIndex;
	
		Intent intent = new Intent(this, PictureFilterActivity.class);
		intent.putExtra("jump.flg", strJumpFlg);
		intent.putExtra("continued.time", strKeepTime);
		intent.putExtra("calorie", strCalorie);
		intent.putExtra("course.title", strCourseTitle);
		intent.putExtra("str.train.pro", strTrainPro);
		intent.putExtra("str.train.day", strAllDay);
		intent.putExtra("plan.id", strPlanId);
		intent.putExtra("choise.img.path", choImgList); 
		intent.putExtra("display.img", choImgList.get(curIndex));
		intent.putExtra("img.index", curIndex);
		intent.putExtra("original.path.list", tempOriPathList);
		intent.putExtra("temp.ori.path.list", tempList);

		intent.putExtra("path.filterindex.list", pathFilterIndexHMap);

		intent.putExtra("choise.waterid.list", waterList);
		intent.putExtra("shape.boolean.list", indexBooleanHMap);
		this.startActivityForResult(intent, 80);
		overridePendingTransition(R.anim.pub_img_left_in, 0);
	}

	private void choiseImgVideoAction() {
		
		//	社交--发布分享--添加图片
		InformationCollectionUtils.readyStrToCollent01("p.c.spt", "6", "0", "s.p.social.spt");
		
		// With no original paths, earlier filter state on PictureFilterActivity is cleared before
		// this screen's maps are copied over it, so a fresh selection starts without old entries.
		if (tempOriPathList == null || tempOriPathList.size() == 0) {
			if(PictureFilterActivity.pathViewHMap != null){
				PictureFilterActivity.pathViewHMap.clear();	
			}
		}
		
		if (tempOriPathList == null || tempOriPathList.size() == 0) {
			if (PictureFilterActivity.pathFilterHMap != null) {
				PictureFilterActivity.pathFilterHMap.clear();
			}
		}
		
		if (tempViewHMap != null) {
			PictureFilterActivity.pathViewHMap = new HashMap<String, ImageView>(tempViewHMap);
		}
		
		if (tempFilterHMap != null) {
			PictureFilterActivity.pathFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(tempFilterHMap);
		}
			
		PictureFilterActivity.displayindex = 0; 
			
		Intent intent = new Intent(this, ChoiseAlbumImage.class);
		intent.putExtra("jump.flg", strJumpFlg);
		intent.putExtra("continued.time", strKeepTime);
		intent.putExtra("calorie", strCalorie);
		intent.putExtra("course.title", strCourseTitle);
		intent.putExtra("str.train.pro", strTrainPro);
		intent.putExtra("str.train.day", strAllDay);
		intent.putExtra("plan.id", strPlanId);
		intent.putExtra("choise.img.list", tempList);
		intent.putExtra("operate.action", "choise.album.image.action");
		intent.putExtra("choise.img.path", this.choImgList);
		intent.putExtra("original.path.list", tempOriPathList);
		intent.putExtra("temp.ori.path.list", tempList);

		intent.putExtra("path.filterindex.list", pathFilterIndexHMap);

		intent.putExtra("choise.waterid.list", waterList);
		intent.putExtra("shape.boolean.list", indexBooleanHMap);
		this.startActivityForResult(intent, 80);
		MoveWays.getInstance(mContext).In();

	}

	/**
	 * Publishes only when at least one of image, text, place, friend, sport time or video is
	 * present, and refuses text whose EditTextLimitedUtils.String_length exceeds 1500. pubFlg lets
	 * only the first accepted tap through. The progress dialog is shown, then pubNewSportAction
	 * runs on the UI thread 300 ms later.
	 */
	private void checkPublishStatus() {
		try {
			
			String strSptTime = this.entity.getSportTime();

			// 内容 地址 照片 运动数据 朋友 视频（至少有一项才可以发布）
			if ((this.choImgList == null || (this.choImgList != null && this.choImgList
					.size() == 0))
					&& "".equals(this.pub_event_edittext.getText().toString())
					&& ("".equals(this.entity.getLocation()) || this.entity
							.getLocation() == null)
					&& (this.selFriHashMap == null || (this.selFriHashMap != null && this.selFriHashMap
							.size() == 0))
					&& (strSptTime == null || "".equals(strSptTime))
					&& (strVideoPath == null || "".equals(strVideoPath))) {
				return;
			}

			String strContent = this.pub_event_edittext.getText().toString();
			if (!StringUtils.isNull(strContent)) {
				if (EditTextLimitedUtils.String_length(strContent) > 1500) {
					Toast.makeText(mContext, "您输入的内容过多", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}

			// pubFlg is not set back to true in this class, so every later tap returns here.
			if (pubFlg) {
				pubFlg = false;
			} else {
				return;
			}

			closeSoftInput();

			DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");

			// 新的发布
			new Handler().postDelayed(new Runnable() {
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pubNewSportAction();
						}
					});

				}
			}, 300);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	// 运动发布处理 
	private void pubNewSportAction() {
		// Saves the Issue, copies it into a MainEntity for immediate display, notifies
		// ChatWebSocket, saves watermarked images to the gallery, sets the result and finishes.
		// Any exception is printed and the screen stays open.
		try {
			
			// If the sport chooser is still alive it is closed here, and main_cha_img is made
			// visible first.
			if (SportQApplication.chooseSportNewActivity != null) {
				if(SportQApplication.main_cha_img != null){
					SportQApplication.main_cha_img.setVisibility(View.VISIBLE);	
				}
				
				SportQApplication.chooseSportNewActivity.finish();
				SportQApplication.chooseSportNewActivity = null;
			}
			
			// insertDataToIssueDB must run before copyDataToSptInfoDB, which reads the user id,
			// photo path, city and issue time it sets.
			final MainEntity publicEntity = new MainEntity();
			// 入库
			insertDataToIssueDB(publicEntity);
			
			// 避免报错
			if(StringUtils.isNull(entity.getSportTypeImg())){
				// The fallback type is applied after the insert and before the copy, so the
				// MainEntity always has a type image.
				entity.setSportType("B044");
				entity.setSportTypeImg("B044");
			}
			
			//拷贝发布体
			copyDataToSptInfoDB(entity,publicEntity);
			// The notification follows the local copy; the dialog is closed right after.
			ChatWebSocket.getInstance().issue();
			DialogUtil.getInstance().closeDialog();		

			//	发布分享--发布 
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "9","s.p.social.spt");
			// 保存选中的图片
			for (int i= 0; i<choImgList.size(); i++) {
				// Only paths containing "water" are rendered with their watermark and saved to the
				// gallery; other images are left alone.
				String oldPath = choImgList.get(i);
				if (oldPath.contains("water")) {
					Bitmap sbitmap = ImageUtils.getWaterMarkImage(oldPath);
					ImageUtils.executeSaveImage(sbitmap, mContext);
				}
			}
		
			// pubFlg is false here after checkPublishStatus, so the caller receives RESULT_OK with
			// "isrefresh" false.
			if (!pubFlg) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isrefresh", pubFlg);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}

			finish();
			overridePendingTransition(0, R.anim.roll_down);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 存入数据库 */
	private void insertDataToIssueDB(MainEntity publicEntity) {

		// Fills the Issue from the screen and stores it. Tagged ids become "id1#id2#", and the
		// same loop appends ids and names to strsb and ssb for copyDataToSptInfoDB; choiseIdList
		// and choiseNameList must be the same length.
		this.entity.setUserId(SportQApplication.getInstance().getUserID());
		this.entity.setPassword(SportQApplication.password);

		if (this.selFriHashMap != null && this.selFriHashMap.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < choiseIdList.size(); i++) {
				sb.append(choiseIdList.get(i)).append("#");

				strsb.append(choiseIdList.get(i)).append("#");
				ssb.append(choiseNameList.get(i)).append("#");
			}
			this.entity.setStayWiths(sb.toString());
		}

		this.entity.setFeeling(this.pub_event_edittext.getText().toString() == null ? ""
				: this.pub_event_edittext.getText().toString());

		// 保存后台的城市检索码
		publicEntity.setsLoc(entity.getStrCity());

		// 发布的时候显示所在的城市名称
		String strMyCity = SharePreferenceUtil.getMycity(mContext);
		// 截取市字段

		if (!StringUtils.isNull(strMyCity) && strMyCity.endsWith("市")) {
			// A trailing "市" is dropped from the stored city before "¤" and the plan label are
			// added: "X市" with label "7,Core," gives "X¤7,Core,". A null label is appended as the
			// text "null", as Java string concatenation does.
			strMyCity = strMyCity
					.substring(0, strMyCity.length() - 1);
		}
		strMyCity += "¤" + this.entity.getStrPlanLabel();

		this.entity.setStrCity(strMyCity);

		// For a video, a 320x320 thumbnail is saved under a name made from the system date string
		// with "-", ":" and spaces removed, and the photo path becomes "videoPath#thumbnailPath".
		// The static path is cleared so a later screen does not reopen in video mode.
		if (!(strVideoPath == null || "".equals(strVideoPath))) {

			Bitmap bitmap = getVideoBitmap(strVideoPath, 320, 320, 1);
			File videoFile = CropUtil.makeTempFile(
					bitmap,
					DateUtils.getSystemDateToString().replaceAll("-", "")
							.replaceAll(":", "").replaceAll(" ", "") + ".jpg");
			// 将文件路径与视频路径叠加
			this.entity.setPhotoPath(strVideoPath + "#" + videoFile);
			this.entity.setStrVurl(strVideoPath);
			this.entity.setStrVflg("1");
			strVideoPath = null;
		} else if (choImgList != null && choImgList.size() != 0) {// 有发布图片

			// Local images are recompressed into new temp files joined with "#", and the first new
			// path goes to SportQApplication.strPubFirstImgPath; when the first path contains
			// "http" the photo path is left as it was.
			if (!this.choImgList.get(0).contains("http")) {

				ArrayList<String> compImgPathList = compIssueImage(this.choImgList);

				StringBuilder strBuilder = new StringBuilder();
				for (int i = 0; i < compImgPathList.size(); i++) {
					strBuilder.append(compImgPathList.get(i)).append("#");
				}

				SportQApplication.strPubFirstImgPath = null;
				if(compImgPathList.size() > 0){
					SportQApplication.strPubFirstImgPath = compImgPathList.get(0);
				}
				
				this.entity.setPhotoPath(strBuilder.toString());
			}
		} else {
			// Without media, the shared first-image path is cleared.
			SportQApplication.strPubFirstImgPath = null;
		}

		this.entity.setIssueFlg("1");

		this.entity.setIssueTime(DateUtils.getSystemDateToString());
		// strRndNum holds the current time in milliseconds as text.
		this.entity.setStrRndNum(String.valueOf(System.currentTimeMillis()));
		if(cdnUid != null && !"".equals(cdnUid)){
			this.entity.setCodoonFlag(cdnUid);
		}

		// When the picked place did not set coordinates, the last stored ones are used.
		if(this.entity.getLatitude() == null||this.entity.getLongitude() == null){
			this.entity.setLatitude(SharePreferenceUtil.getLatitude(this));
			this.entity.setLongitude(SharePreferenceUtil.getlongitude(this));
		}
		
		// deleteAll before insert keeps the Issue table at one row, the post being published.
		IssueDao issueDao = DaoSession.getInstance().getIssueDao();
		issueDao.deleteAll();
		issueDao.insert(this.entity);
	}

	/**
	 * Builds the share text: the post text plus one space, cut when longer than 108 characters to
	 * its first 107 followed by "...", so a 200-character text gives 110 characters.
	 */
	private String sinaShareContent(ArrayList<FriendEntity> stayWithList) {

		StringBuffer sb = new StringBuffer();
		String strFeeling = this.pub_event_edittext.getText().toString();
		if (strFeeling != null && !"".equals(strFeeling))
			sb.append(strFeeling);
		sb.append(" ");
		String conString = sb.toString();
		if (conString.length() > 108) {
			conString = conString.substring(0, 107) + "...";
		}
		return conString;
	}

	/**
	 * Decodes each path, passes it through handleCameraPhoto and writes it to a new temp file,
	 * returning the new paths in the same order. An exception or OutOfMemoryError stops the loop,
	 * so the result holds only the paths made before the failure, possibly none.
	 */
	private ArrayList<String> compIssueImage(ArrayList<String> imgUrlList) {

		ArrayList<String> compImgPathList = new ArrayList<String>();

		try {
			for (int i = 0; i < imgUrlList.size(); i++) {
				Bitmap bitmap = ImageUtils.getImage(imgUrlList.get(i));
				// 照片的处理
				bitmap = handleCameraPhoto(bitmap, imgUrlList.get(i));
				if (i == 0) {
					// The ratio comes from the first image only: 900 high by 1200 wide gives 0.75.
					imgPot = (float) bitmap.getHeight() / bitmap.getWidth();
				}
				// The loop index is added to the date-based name so images written within the same
				// second get different names ending "0.jpg", "1.jpg" and so on.
				String strFileName = DateUtils.getSystemDateToString()
						.replaceAll("-", "").replaceAll(":", "")
						.replaceAll(" ", "")
						+ i + ".jpg";

				File newFile = CropUtil.makeTempFile(bitmap, strFileName);

				if (bitmap != null && !bitmap.isRecycled()
						&& bitmap.isRecycled()) {
					bitmap = null;
				}

				if (newFile.getAbsolutePath() != null
						&& !"".equals(newFile.getAbsolutePath())) {
					compImgPathList.add(newFile.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return compImgPathList;
	}

	// 数据本地入DB
	private void copyDataToSptInfoDB(Issue entity, MainEntity publicEntity) {

		// 发布的运动类型
		publicEntity.setSptTp(entity.getSportType());

		// 用户ID
		publicEntity.setsUid(entity.getUserId());

		// 卡路里
		if (entity.getCalorie() != null && !"".equals(entity.getCalorie())) {
			// copyDataToSptInfoDB builds a MainEntity from the saved Issue so the post can be
			// shown at once: counts start at "0", comment and like lists are empty, and the result
			// is kept in DRConstantUtil.pubilcEntity and as JSON through putSptFail. Calorie and
			// cost time are parsed with Integer.valueOf, so a non-numeric value throws and is
			// caught in pubNewSportAction.
			publicEntity.setsCal(Integer.valueOf(entity.getCalorie()));
		}

		// 运动距离
		if ((entity.getDistance() != null && !"".equals(entity.getDistance()))) {
			// 距离
			publicEntity.setsDis(entity.getDistance());
		}
		
		// 运动类型图标
		publicEntity.setsTpImg(entity.getSportTypeImg());
		// 运动时间
		publicEntity.setSptDt(entity.getSportTime());

		// 运动耗时
		if (entity.getCosttime() != null && !"".equals(entity.getCosttime())) {
			publicEntity.setsCost(Integer.valueOf(entity.getCosttime()));
		}

		// 同行好友
		if (ssb.toString() != null && !"".equals(ssb.toString())
				&& strsb.toString() != null
				&& !"".equals(strsb.toString())) {

			// Names and ids are split on "#" and paired by position; the id array needs at least
			// as many entries as the name array or the index fails.
			ArrayList<FriendEntity> entities = new ArrayList<FriendEntity>();
			String[] arr = ssb.toString().split("#");
			String[] arr1 = strsb.toString().split("#");

			for (int i = 0; i < arr.length; i++) {
				FriendEntity itemEntity = new FriendEntity();
				itemEntity.setFriendName(arr[i]);
				itemEntity.setFriendId(arr1[i]);
				entities.add(itemEntity);
			}
			publicEntity.setFdEnts(entities);
			publicEntity.setLesLL(ssb.toString());
			publicEntity.setLesICI(strsb.toString());
		}
		// 动态点赞数
		publicEntity.setsLike("0");
		// 动态评论数
		publicEntity.setsCmFg("0");
		// 动态转发数
		publicEntity.setsNwNum("0");
		// 动态发布内容
		publicEntity.setsFeel(entity.getFeeling());
		// 城市位置
		publicEntity.setsPCd(entity.getLocation_code());
		publicEntity.setsCity(entity.getStrCity());
		// 发布日期
		publicEntity.setsIpD(entity.getIssueTime());

		// The data source code comes from the first marker found in the id text, checked in the
		// order "-3", "-5", "-6", "-11"; a value containing none leaves dSrc unset.
		if (entity.getCodoonFlag() != null && !"".equals(entity.getCodoonFlag())
				&& entity.getCodoonFlag().contains("-3")) {
			publicEntity.setdSrc("3");

		} else if (entity.getCodoonFlag() != null
				&& !"".equals(entity.getCodoonFlag())
				&& entity.getCodoonFlag().contains("-5")) {
			publicEntity.setdSrc("5");
		} else if (entity.getCodoonFlag() != null
				&& !"".equals(entity.getCodoonFlag())
				&& entity.getCodoonFlag().contains("-6")) {
			publicEntity.setdSrc("6");
		} else if (entity.getCodoonFlag() != null
				&& !"".equals(entity.getCodoonFlag())
				&& entity.getCodoonFlag().contains("-11")) {
			publicEntity.setdSrc("11");
		}

		ArrayList<ImageEntity> imgEntities = new ArrayList<ImageEntity>();
		// 图片的处理
		if(!StringUtils.isNull(entity.getPhotoPath())){
			
			// Each "#" piece becomes one image used for all three sizes. split drops trailing
			// empty strings, so "a.jpg#b.jpg#" gives two images, and a video entry "v.mp4#t.jpg"
			// gives the video path and its thumbnail.
			String[] strImgPathList = entity.getPhotoPath().split("#");
			for (int i = 0; i < strImgPathList.length; i++) {
				ImageEntity imgEntity = new ImageEntity();
				imgEntity.setBigImg(strImgPathList[i]);
				imgEntity.setMidImg(strImgPathList[i]);
				imgEntity.setSmallImg(strImgPathList[i]);
				imgEntities.add(imgEntity);
			}
			publicEntity.setLstImg(imgEntities);
			publicEntity.setLesBI(entity.getPhotoPath());

			publicEntity.setsPtn(Float.toString(imgPot));
		}
		// @标志
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
				.getLength();
		if (atFlag != null && !"".equals(atFlag)) {
			if (atFlag.contains("atFlag")) {
				// Keeps only what follows the marker "atFlag": "xatFlag1" becomes "1"; text
				// without the marker is kept whole.
				atFlag = atFlag.substring(
						atFlag.indexOf("atFlag") + "atFlag".length(),
						atFlag.length());
			}
			publicEntity.setAtFlg(atFlag);
		}

		// 用户名称
		publicEntity.setUserName(SportQApplication.getInstance()
				.getUserInfoEntiy().getUserName());
		publicEntity.setUserPhotoUrl(SportQApplication.getInstance()
				.getUserInfoEntiy().getImageurl());
		// 运动信息表id
		publicEntity.setsInfId("-1");

		// 视频信息
		publicEntity.setVdFlg(entity.getStrVflg());
		publicEntity.setVdUrl(entity.getStrVurl());
		// 评论信息
		publicEntity.setEntCi(new ArrayList<CmtEntity>());
		// 点赞信息
		publicEntity.setEntLki(new ArrayList<LikeImageEntity>());
		// 加入训练类信息
		publicEntity.setStrPlanLabel(entity.getStrPlanLabel());
		// Stored both statically and in preferences, so the pending post can be read back from
		// either.
		DRConstantUtil.pubilcEntity = publicEntity;
		SharePreferenceUtil.putSptFail(mContext,
				JsonUtil.toStringForEntity(publicEntity));
	}

	/**
	 * Fills the screen from the intent extras; the Issue is created once, with private flag "2".
	 */
	private void initLayout() {

		if (this.entity == null) {
			this.entity = new Issue();
			this.entity.setPrivateFlag("2");
		}
		
		if (tempViewHMap == null) {
			tempViewHMap = new HashMap<String, ImageView>();
		}

		if (getIntent() != null) {

			String strTpcLbl = getIntent().getStringExtra("tpcLbl");

			sportType = getIntent().getStringExtra("com.sportq.sporttype");
			// 选好的运动（带名称）显示在运动打卡上，并随发布带上
			sportName = getIntent().getStringExtra("sport.name");
			// A sport name in the intent shows the chosen sport on the card straight away.
			if (sportName != null) {
				setPubType(sportType);
				card_name.setText(sportName);
				card_name.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			}
			strTopic = getIntent().getStringExtra("topic.flg");
			if(!StringUtils.isNull(strTpcLbl)){
				pub_event_edittext.setText(strTpcLbl);
				storageTopicList();
			}

			// An absent list becomes empty so later size checks and adds never meet null.
			choImgList = getIntent().getStringArrayListExtra("imglist.data");
			choImgList = (choImgList != null ? choImgList : new ArrayList<String>());

			// A video passed in switches the media area to video mode before the other extras are
			// read.
			strVideoPath = getIntent().getStringExtra("choise.video");

			if (!StringUtils.isNull(strVideoPath)) {
				choiseVideoAction();
			}

			strMiddleCode = getIntent().getStringExtra("middle.code");

			kaluliString = getIntent().getStringExtra("kaluli.string");

			sptData = getIntent().getStringExtra("main.toStringInfo1()");

			strJumpFlg = getIntent().getStringExtra("jump.flg");

			strStartTime = getIntent().getStringExtra("start.time");

			strKeepTime = getIntent().getStringExtra("continued.time");

			strCalorie = getIntent().getStringExtra("calorie");

			strCourseTitle = getIntent().getStringExtra("course.title");
			// 训练类课程标题
			if (!StringUtils.isNull(strCourseTitle)) {
				// Carriage returns and line feeds are removed from the title, which is then placed
				// in the one-line train label and the comma-separated plan label.
				if (strCourseTitle.contains("\r")) {
					strCourseTitle = strCourseTitle.replace("\r", "");
				}

				if (strCourseTitle.contains("\n")) {
					strCourseTitle = strCourseTitle.replace("\n", "");
				}
			}

			strPlanType = getIntent().getStringExtra("plan.type");

			strPlanId = getIntent().getStringExtra("plan.id");

			strTrainPro = getIntent().getStringExtra("str.train.pro");
			
			strActionNum = getIntent().getStringExtra("str.action.num");
			
			// 训练期数 总天数
			strAllDay = getIntent().getStringExtra("str.train.day");

			// 训练类课程过来的打卡信息
			if ("course.jump".equals(strJumpFlg)) {
				// Course check-ins carry fixed sport data. The plan label is
				// "planId,title,type,period,[days,]actions," where the day count appears only for
				// plan type "0": id 7, title "Core", type "0", progress "2", 30 days and 12
				// actions give "7,Core,0,3,30,12,". onClick later refuses to edit the sport card
				// of such a post.
				sptTime();

				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(strPlanId + ",");
				strBuilder.append(strCourseTitle + ",");
				strBuilder.append(strPlanType + ",");
				// Integer addition happens before string joining: progress "2" gives 2 + 1 = 3,
				// then ",". A non-numeric or missing progress throws here.
				strBuilder.append(Integer.valueOf(strTrainPro).intValue() + 1 + ",");// 锁定第训练期数
				if ("0".equals(strPlanType)) {
					strBuilder.append(strAllDay + ",");
				}
				
				strBuilder.append(strActionNum + ",");
				
				this.entity.setStrPlanLabel(strBuilder.toString());
				this.entity.setSportStatus("0");
							
				setPubType(sportType);
				
				card_name.setText("训练");
				card_name.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				
				setRemSptDataHint(strStartTime, strKeepTime, strCalorie, strDisTime, strSptStatus);
				
				train_label.setText(strCourseTitle);
				
				train_layout.setVisibility(View.VISIBLE);
			}
			
			String strPubFlg = getIntent().getStringExtra("publish.flg");
			if (!StringUtils.isNull(strPubFlg)) {
				publishflg = strPubFlg;
			}

			// Calendar entry: sets calendarClockInFlg and reads the check-in under other extra
			// names than the course path, such as "keep.time" and "calorie.data".
			if ("2".equals(publishflg)) {
				// 日历过来的运动打卡赋值
				SportQApplication.calendarClockInFlg = true;

				this.strStartTime = getIntent().getStringExtra("start.time");
				this.strKeepTime = getIntent().getStringExtra("keep.time");
				this.strCalorie = getIntent().getStringExtra("calorie.data");
				this.strDisTime = getIntent().getStringExtra("sport.distance");
				this.sportName = getIntent().getStringExtra("sport.name");

				sptTime();
				this.entity.setSportStatus("0");
				
				String sportType01 = getIntent().getStringExtra("sportType.icon");
				setPubType(sportType01);
				
				card_name.setText(sportName);
				card_name.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				
				setRemSptDataHint(strStartTime, strKeepTime, strCalorie, strDisTime, strSptStatus);
			}
		}

		return_img.setTypeface(SportQApplication.getInstance().getFontFace());
		return_img.setText(SportQApplication.charArry[86] + "");
		return_layout.setOnClickListener(this);

		publish_hint.setText("发布");

		share_to_wechat.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		share_to_wechat.setText(charArry[50] + "");
		share_to_wechat.setOnClickListener(this);

		share_to_qqzone.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		share_to_qqzone.setText(charArry[18] + "");
		share_to_qqzone.setOnClickListener(this);

		share_to_sina.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		share_to_sina.setText(charArry[15] + "");
		share_to_sina.setOnClickListener(this);

		// 定位位置
		location = (SiteDetailEntity) getIntent().getSerializableExtra(
				"location");
		// getExtras() assumes the intent carries a bundle.
		longti = getIntent().getExtras().getString("long");
		lat = getIntent().getExtras().getString("lat");
		wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		wx_api.registerApp("YOUR_WECHAT_APP_ID");
		this.entity.setLatitude(lat);
		this.entity.setLongitude(longti);
		// A place handed in by the caller is shown and locked; choLocationAction refuses to change
		// it.
		if (location != null) {
			location_hint.setVisibility(View.GONE);
			select_location_s.setVisibility(View.VISIBLE);
			select_location_s.setText(location.getPlaceName());
			select_location_s.setTextColor(getResources().getColor(
					R.color.text_color_s));
			this.entity.setStrCity(location.getPlaceName());
			this.entity.setLocation(location.getPlaceCd());
			this.entity.setLocation_code(location.getPlaceCd());
			locaChangeFlg = false;
			location_icon.setTextColor(mContext.getResources().getColor(
					R.color.text_color_s));
		}

		// 第三方运动数据
		if (sptData != null) {
			// The extra "main.toStringInfo1()" marks sport data from an external app, handled by
			// setDataByGudong.
			setDataByGudong();
		}

		// When name, calories or middle code are missing but a type code exists, all three are
		// taken from the dictionary entry for that code.
		if ((strMiddleCode == null || kaluliString == null || sportName == null)
				&& (this.sportType != null && !"".equals(this.sportType))) {
			// 获取运动名称
			SnsDictEntity entity = dictDB
					.getsnsDictEntiyBySCode(this.sportType);

			if (entity != null) {
				// 卡路里
				this.kaluliString = entity.getStrKaluli();
				// 运动描述
				this.sportName = entity.getsName();
				// 中间码
				this.strMiddleCode = entity.getMiddleCode();
			}
		}		
		
		// Restores the share toggles saved by checkShareState. Only positions present in the saved
		// string are applied, and any value other than "0" turns the toggle off.
		String strAtState = SharePreferenceUtil.getLastShareState(mContext);
		String[] strShareList = strAtState.split(",");

		for (int i = 0; i < strShareList.length; i++) {
			String strShareState = strShareList[i];
			switch (i) {
			// 新浪微博
			case 0:
				if ("0".equals(strShareState)) {
					share_to_sina.setTextColor(getResources().getColor(
							R.color.sina_color));
					sinaClickFlg = true;
					SportQApplication.sinaShareFlg = true;
				} else {
					sinaClickFlg = false;
					share_to_sina.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					SportQApplication.sinaShareFlg = false;
				}
				break;
			// QQ空间
			case 1:
				if ("0".equals(strShareState)) {
					share_to_qqzone.setTextColor(getResources().getColor(
							R.color.default_qqzone));
					qqzoneClickFlg = true;
					SportQApplication.qqzoneShareFlg = true;
				} else {
					share_to_qqzone.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					qqzoneClickFlg = false;
					SportQApplication.qqzoneShareFlg = false;
				}
				break;
			// 微信
			case 2:
				if ("0".equals(strShareState)) {
					share_to_wechat.setTextColor(getResources().getColor(
							R.color.default_weichatfri));
					wechatClickFlg = true;
					SportQApplication.weChatShareFlg = true;
				} else {
					share_to_wechat.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					wechatClickFlg = false;
					SportQApplication.weChatShareFlg = false;
				}
				break;
			}
		}
	}

	/**
	 * Reads external sport data and an optional remote image. If the bitmap is already cached it
	 * is added at once; otherwise a thread fetches it, saves it to the album when storage is
	 * mounted and posts to handler. Finally the card shows the sport from the dictionary plus a
	 * source label picked from markers in cdnUid.
	 */
	private void setDataByGudong() {

		this.strStartTime = getIntent().getStringExtra("sport.start.time");
		this.strKeepTime = getIntent().getStringExtra("sport.keep.time");
		this.strCalorie = getIntent().getStringExtra("sport.calorie");
		this.strDisTime = getIntent().getStringExtra("sport.dis.time");
		this.cdnUid = getIntent().getStringExtra("sport.codoon.uid");
		this.cdnImageUrl = getIntent().getStringExtra("sport.codoon.url");
		this.sportDate = getIntent().getStringExtra("sport.date");

		// 如果判断图片存在
		if (cdnImageUrl != null && !"".equals(cdnImageUrl)) {
			String cdnUrl = null;
			// Builds the cache file name from the URL. Each of : / , % ? & = becomes "+", runs of
			// "+" collapse to one, and the last 20 characters get ".jpg". E.g.
			// "ab:/cd/efgh/photo1.png?w=1" gives "ab+cd+efgh+photo1.png+w+1", then
			// "+efgh+photo1.png+w+1.jpg"; a shorter name is taken whole. If those characters
			// already contain ".jpg", cdnUrl stays null and no image is loaded.
			String strImageName = cdnImageUrl.replaceAll("[:/,%?&=]",
					"+").replaceAll("[+]+", "+");
			// 判断保存地址
			if (!(strImageName.substring(Math.max(0, strImageName.length() - 20)))
					.contains(".jpg")) {
				String strImg = strImageName
						.substring(Math.max(0, strImageName.length() - 20)) + ".jpg";
				// 缓存图片的路径
				cdnUrl = ConstantUtil.CAMERA_IMAGE_PATH + "/" + strImg;
			}
			// 选择左边第一个图片
			if (cdnUrl != null && !"".equals(cdnUrl)) {
				// Synchronous path: a cached bitmap is added as the next image and drawn, and
				// cdnImageUrl is replaced with the local cache path.
				this.imageBg = handleCameraPhoto(imgLoader.retrieveImageData(cdnUrl, 2), cdnUrl);
				
				if (imageBg != null) {

					this.choImgList.add(cdnUrl);
					resetChoiseImg(choImgList);
					setBitmapFromCamera(imageBg);	
					
					this.cdnImageUrl = cdnUrl;
					
				}else {
					
					// Background path: getSingletonImage may answer through its callback or return
					// a bitmap directly, and each way saves to the album; handler is told to draw
					// either way, and it skips adding the URL when imageBg is still null.
					new Thread() {
						public void run() {

							imageBg = BitmapCache.getInstance().getSingletonImage(cdnImageUrl, 1, new QueueCallback() {

										public void onResponse(Object response) { 

											if (response != null
													&& Environment
															.getExternalStorageState()
															.equals("mounted")) {
												ImageUtils.saveImageToPhoto(cdnImageUrl);
											}

										}

										@Override
										public void onErrorResponse() {

										}
									});
							
							if (imageBg != null
									&& Environment
											.getExternalStorageState()
											.equals("mounted")) {
								ImageUtils.saveImageToPhoto(cdnImageUrl);
							}

							handler.sendEmptyMessage(0);

						};
					}.start();
				}
			}
			
			// Only a bitmap obtained before this point is copied to gudoimage.jpg here; the
			// threaded fetch does the same inside handler.
			if (imageBg != null) {
				// 图片本地化处理
				File localFile = CropUtil.makeTempFile(imageBg,"gudoimage.jpg");

				SportQApplication.strPubFirstImgPath = null;
				SportQApplication.strPubFirstImgPath = localFile.getAbsolutePath();
				this.entity.setPhotoPath(localFile.getAbsolutePath() + "#");
			}
		}

		sptTime();
		String strFalg = null;
		String iconFlag = null;

		// The source label and glyph come from the first marker found in cdnUid, tested in the
		// order "-3", "-5", "-6", "-11".
		if (!StringUtils.isNull(cdnUid) && cdnUid.contains("-3")) {
			strFalg = " 咕咚";
			iconFlag = SportQApplication.charArry[75] + "";

		} else if (!StringUtils.isNull(cdnUid) && cdnUid.contains("-5")) {
			strFalg = " Strava";
			iconFlag = SportQApplication.charArry[92] + "";
		} else if (!StringUtils.isNull(cdnUid) && cdnUid.contains("-6")) {
			strFalg = " Runkeeper";
			iconFlag = SportQApplication.charArry[93] + "";
		} else if (!StringUtils.isNull(cdnUid) && cdnUid.contains("-11")) {
			strFalg = " Garmin";
			iconFlag = SportQApplication.charArry[124] + "";
		}

		// The sport type must exist in the dictionary; a missing entry makes entity01 null and
		// getsName throws.
		SnsDictEntity entity01 = dictDB.getsnsDictEntiyBySCode(sportType);
		String sportName = entity01.getsName();
		
		setPubType(sportType);
		card_name.setText(sportName);
		card_name.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		card_content.setVisibility(View.VISIBLE);
		card_content.setTypeface(SportQApplication.getInstance().getFontFace());
		card_content.setText(sptData + " " + iconFlag + strFalg);
		card_content.setTextColor(getResources().getColor(R.color.text_color_s));

	}
	
	/**
	 * Puts one bitmap into the slot whose number equals the current list size, so the caller must
	 * add the path to choImgList first; size 0 or above 4 draws no bitmap but still switches to
	 * image mode.
	 */
	private void setBitmapFromCamera(Bitmap bitmap) {
		
		if (bitmap != null) {

			img_layout.setVisibility(View.VISIBLE);
			default_imglayout.setVisibility(View.GONE);
			video_layout.setVisibility(View.GONE);
			video_del.setVisibility(View.GONE);
			
			int size = choImgList.size();

			switch (size) {
			case 1:
				img_01.setImageBitmap(bitmap);
				img_layout01.setVisibility(View.VISIBLE);
				break;

			case 2:
				img_02.setImageBitmap(bitmap);
				img_layout02.setVisibility(View.VISIBLE);
				break;

			case 3:
				img_03.setImageBitmap(bitmap);
				img_layout03.setVisibility(View.VISIBLE);
				break;

			case 4:
				img_04.setImageBitmap(bitmap);
				img_layout04.setVisibility(View.VISIBLE);
				break;
			}

		}
	}

	// 初始化布局
	private void initControl() {

		// Creates the helpers that initLayout and later calls use and wires most click listeners;
		// the share toggles and return row are wired in initLayout.
		dictDB = new SnsDictDB(mContext);
		this.choImgList = new ArrayList<String>();
		this.imgLoader = new IssueImgLoader(mContext);
		wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		wx_api.registerApp("YOUR_WECHAT_APP_ID");
		waterMarkDB = new WaterMarkDB(this);
		superWaterMarkDB = new SuperWaterMarkDB(this);

		return_img = (TextView) findViewById(R.id.return_img);
		return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		publish_hint = (TextView) findViewById(R.id.publish_hint);
		publish_layout = (RelativeLayout) findViewById(R.id.publish_layout);
		publish_layout.setOnClickListener(this);
		share_to_wechat = (TextView) findViewById(R.id.share_to_wechat);
		share_to_qqzone = (TextView) findViewById(R.id.share_to_qqzone);
		share_to_sina = (TextView) findViewById(R.id.share_to_sina);

		pub_event_edittext = (TextView) findViewById(R.id.pub_event_edittext);
		pub_event_edittext.setOnClickListener(this);
		
		sport_card = (RelativeLayout) findViewById(R.id.sport_card);
		sport_card.setOnClickListener(this);
		card_icon = (ImageView) findViewById(R.id.card_icon);
		card_icon.setVisibility(View.GONE);
		display_icon = (TextView)findViewById(R.id.display_icon);
		display_icon.setVisibility(View.VISIBLE);
		display_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		display_icon.setText(SportQApplication.charArry[132] + "");
		
		card_name = (TextView)findViewById(R.id.card_name);
		card_content = (TextView)findViewById(R.id.card_content);
		
		pub_topic_layout = (RelativeLayout) findViewById(R.id.pub_topic_layout);
		pub_topic_layout.setOnClickListener(this);

		location_icon = (TextView) findViewById(R.id.location_icon);

		OtherToolsUtil.setTextIcon(location_icon, 0);

		location_layout = (RelativeLayout) findViewById(R.id.location_layout);
		location_layout.setOnClickListener(this);

		location_hint = (TextView) findViewById(R.id.location_hint);

		and_who_layout = (RelativeLayout) findViewById(R.id.and_who_layout);
		and_who_layout.setOnClickListener(this);

		video_img = (ImageView) findViewById(R.id.video_img);
		video_img.setOnClickListener(this);

		select_location_s = (TextView) findViewById(R.id.select_location_s);
		pub_select_friends = (TextView) findViewById(R.id.pub_select_friends);
		// 头像图标
		and_who_icon = (TextView) findViewById(R.id.and_who_icon);
		OtherToolsUtil.setTextIcon(and_who_icon, 6);

		select_friends_num = (TextView) findViewById(R.id.select_friends_num);
		and_who_hint = (TextView) findViewById(R.id.and_who_hint);

		default_imglayout = (RelativeLayout) findViewById(R.id.default_imglayout);
		default_imglayout.setOnClickListener(this);

		img_layout = (LinearLayout) findViewById(R.id.img_layout);

		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		img_04 = (ImageView) findViewById(R.id.img_04);

		// 界面大小
		int imgSize = (SportQApplication.displayWidth - OtherToolsUtil
				.dip2px(this, 35)) / 4;

		// Four square slots share the screen width minus 35dp: on a 1080-pixel screen at density
		// 3, (1080 − 105) / 4 = 243 pixels each.
		RelativeLayout.LayoutParams iParams = new RelativeLayout.LayoutParams(
				imgSize, imgSize);

		img_01.setLayoutParams(iParams);
		img_02.setLayoutParams(iParams);
		img_03.setLayoutParams(iParams);
		img_04.setLayoutParams(iParams);

		img_del01 = (RelativeLayout) findViewById(R.id.img_del01);
		img_del01.setOnClickListener(this);
		img_del02 = (RelativeLayout) findViewById(R.id.img_del02);
		img_del02.setOnClickListener(this);
		img_del03 = (RelativeLayout) findViewById(R.id.img_del03);
		img_del03.setOnClickListener(this);
		img_del04 = (RelativeLayout) findViewById(R.id.img_del04);
		img_del04.setOnClickListener(this);

		img_layout01 = (RelativeLayout) findViewById(R.id.img_layout01);
		img_layout01.setOnClickListener(this);
		// Integer tags 1 to 4 are replaced by the image path in resetChoiseImg.
		img_layout01.setTag(1);// 对应集合的元素index（要跟图片对应）
		img_layout02 = (RelativeLayout) findViewById(R.id.img_layout02);
		img_layout02.setOnClickListener(this);
		img_layout02.setTag(2);// 对应集合的元素index（要跟图片对应）
		img_layout03 = (RelativeLayout) findViewById(R.id.img_layout03);
		img_layout03.setOnClickListener(this);
		img_layout03.setTag(3);// 对应集合的元素index（要跟图片对应）
		img_layout04 = (RelativeLayout) findViewById(R.id.img_layout04);
		img_layout04.setOnClickListener(this);
		img_layout04.setTag(4);// 对应集合的元素index（要跟图片对应）

		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		video_img = (ImageView) findViewById(R.id.video_img);

		video_del = (ImageView) findViewById(R.id.video_del);
		video_del.setOnClickListener(this);

		train_layout = (RelativeLayout) findViewById(R.id.train_layout);
		train_label = (TextView) findViewById(R.id.train_label);

	}

	/**
	 * Back without repeat goes to showAbandonDialog; the method returns false for every key, so
	 * the event is reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showAbandonDialog();
		}

		return false;
	}

	private void showAbandonDialog() {

		// 放弃输入
		String strSptTime = entity.getSportTime();
		// Nothing entered: the screen closes after 150 ms without asking. Otherwise a confirmation
		// dialog is shown and only confirming discards.
		if ((choImgList == null || (choImgList != null && choImgList.size() == 0))
				&& "".equals(pub_event_edittext.getText().toString())
				&& ("".equals(entity.getLocation()) || entity.getLocation() == null)
				&& (selFriHashMap == null || (selFriHashMap != null && selFriHashMap
						.size() == 0))
				&& (strSptTime == null || "".equals(strSptTime))
				&& (strVideoPath == null || "".equals(strVideoPath))) {
			closeSoftInput();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					((Activity) mContext).finish();
					overridePendingTransition(0, R.anim.pub_img_left_out);
				}
			}, 150);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("放弃输入？");
			builder.setMessage("如果返回，将丢失你输入的内容");
			builder.setPositiveButton(getResources().getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Confirming clears the static video path so it is not reopened, then
							// after 150 ms undoes caller state: the calendar flag, the course
							// refresh marker and progress screen, or the sport chooser when a
							// topic was passed in.
							strVideoPath = null;
							closeSoftInput();
							dialog.dismiss();

							new Handler().postDelayed(new Runnable() {
								public void run() {
									if ("2".equals(publishflg)) {
										// 刷新日历界面
										SportQApplication.calendarClockInFlg = false;
									}

									if ("course.jump".equals(strJumpFlg)) {
										TrainNotJoinPlainActivity.strRefresh = "refresh";
										if (SportQApplication.findCheckProActivity != null) {
											SportQApplication.findCheckProActivity
													.finish();
											SportQApplication.findCheckProActivity = null;
										}

										finish();
										overridePendingTransition(0,R.anim.pub_img_left_out);

									} else {
										
										if (!StringUtils.isNull(strTopic)) {
											if (SportQApplication.chooseSportActivity != null) {
												SportQApplication.chooseSportActivity.finish();
												SportQApplication.chooseSportActivity = null;
											}
										}

										finish();
										overridePendingTransition(0,R.anim.pub_img_left_out);
									}
								}
							}, 150);

						}
					});
			builder.setNegativeButton(mContext.getResources()
					.getString(R.string.cancle), null);
			builder.create().show();
		}
	}

	private void closeSoftInput() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(pub_event_edittext.getWindowToken(), 0);
	}

	/**
	 * Routes child results by request code: 1 text, 10 friends, 16 place, 80 images, 86 recorded
	 * video, 87 playback, 96 sport check-in. resultCode is not checked; a screen that returns no
	 * intent leaves the state unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1:

			if (intent != null) {
				String strContent = intent.getStringExtra("edit.content");
				pub_event_edittext.setText(strContent);
			}

			break;

		// 选择朋友
		case 10:
			callBackChoFriendAction(intent);
			break;

		// 选择地址
		case 16:
			callBackChoLocationAction(intent);
			break;

		// 选择图片返回
		case 80:
			choiseAlbumImgResult(intent);
			break;

		// 录制视频
		case 86:
			if (intent != null) {

				strVideoPath = intent.getStringExtra("choise.video");
				if (!StringUtils.isNull(strVideoPath)) {
					choiseVideoAction();
				}
			}

			break;

		// 视频播放
		case 87:
			if (intent != null) {

				// An empty path from the player means the video was removed there, so the screen
				// goes back to the empty placeholder.
				String strVideoUrl = intent.getStringExtra("video.path");
				if (StringUtils.isNull(strVideoUrl)) {

					strVideoPath = null;
					ChoiseAlbumVideo.strVideoRecorderFlg = null;
					
					// 刷新图片界面
					img_layout.setVisibility(View.GONE);
					default_imglayout.setVisibility(View.VISIBLE);
					video_layout.setVisibility(View.GONE);
					video_del.setVisibility(View.GONE);
				}
			}
			break;
	
		// 运动打卡返回
		case 96:
			callBackSignCard(intent);
			break;
		
		}
	}

	@SuppressWarnings("unchecked")
	private void callBackChoFriendAction(Intent intent) {
		
		// Replaces the selection with the returned map and lists. Names are joined with "、" and
		// the last separator is cut, so ["A", "B"] gives "A、B". The count shown is the map size;
		// an empty name list clears the selection and resets the row.
		if (intent != null) {

			selFriHashMap = (HashMap<Integer, FriendEntity>) intent .getSerializableExtra("staywith");
			choiseNameList = intent.getStringArrayListExtra("choise.username.list");
			choiseIdList = intent.getStringArrayListExtra("choise.userid.list");

			if (choiseNameList != null && choiseNameList.size() > 0) {
				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < choiseNameList.size(); i++) {
					sb.append(choiseNameList.get(i)).append("、");
				}
				
				String s = sb.toString();
				if (!TextUtils.isEmpty(s)) {

					s = s.substring(0, s.length() - 1);
					
					and_who_hint.setVisibility(View.GONE);

					pub_select_friends.setVisibility(View.VISIBLE);

					SmileyParser parser = SmileyParser.getInstance(mContext);

					pub_select_friends.setText(parser.addSmileySpans(s));
					pub_select_friends.setTextColor(getResources().getColor(R.color.text_color_s));
					
				} else {

					pub_select_friends.setText("");
					and_who_hint.setVisibility(View.VISIBLE);
					pub_select_friends.setVisibility(View.GONE);
					selFriHashMap = null;
				}

				// 头像颜色处理
				and_who_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				select_friends_num.setVisibility(View.VISIBLE);
				and_who_hint.setVisibility(View.GONE);
				
				// 显示选择的好友数
				if (selFriHashMap != null) {
					select_friends_num.setText(String.valueOf(selFriHashMap.size()));
				}
				
			} else {
				and_who_icon.setTextColor(mContext.getResources().getColor(
						R.color.black));

				pub_select_friends.setText("");
				pub_select_friends.setVisibility(View.GONE);
				and_who_hint.setVisibility(View.VISIBLE);
				select_friends_num.setVisibility(View.GONE);
				selFriHashMap = null;
			}
		}
		
	}

	// 选择地址操作
	private void callBackChoLocationAction(Intent intent) {
		// 选择位置
		if (intent != null) {
			// The returned place fills all location fields including coordinates, so
			// insertDataToIssueDB keeps them instead of the stored ones.
			SearchPlaceEntity place = (SearchPlaceEntity) intent .getSerializableExtra("location");

			if (place != null) {

				location_hint.setVisibility(View.GONE);

				select_location_s.setVisibility(View.VISIBLE);

				select_location_s.setText(place.getPlaceName());
				select_location_s.setTextColor(getResources().getColor(
						R.color.text_color_s));

				this.entity.setStrCity(place.getPlaceName());
				this.entity.setLocation(place.getPlaceCd());
				this.entity.setLocation_code(place.getPlaceCd());
				this.entity.setLatitude(place.getLatitude());
				this.entity.setLongitude(place.getLongitude());
				// 地址颜色变化
				location_icon.setTextColor(mContext.getResources().getColor(
						R.color.text_color_s));
			}
		}
	}
	
	// call back 相册数据
	@SuppressWarnings("unchecked")
	private void choiseAlbumImgResult(Intent intent) {
		// Handles the album or filter result. Watermark texts not already in the post text are
		// appended and saved as the latest topic. The parallel lists and maps are then replaced
		// wholesale from the result; "choise.img" must be present since addAll does not accept
		// null.
		if (intent != null) {
			
			// 选中提供的水印
			waterMarkList = intent.getStringArrayListExtra("choise.wtaermark.list");
			if (waterMarkList != null && waterMarkList.size() != 0) {
				
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(pub_event_edittext.getText().toString());
				
				for (int i = 0; i < waterMarkList.size(); i++) {
					if (!pub_event_edittext.getText().toString().contains(waterMarkList.get(i))) {
						strBuilder.append(waterMarkList.get(i));
					}	
				}
				pub_event_edittext.setText(strBuilder.toString());
				storageTopicList();
			}
			
			ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("choise.img");
			tempOriPathList = intent.getStringArrayListExtra("original.path.list");
			tempList = intent.getStringArrayListExtra("temp.ori.path.list");
			tempList = (tempList != null ? tempList : new ArrayList<String>());
			pathFilterIndexHMap = (HashMap<String, Integer>) intent .getSerializableExtra("path.filterindex.list");
			waterList = (HashMap<String, String>) intent .getSerializableExtra("choise.waterid.list");
			indexBooleanHMap = (HashMap<String, Boolean>) intent .getSerializableExtra("shape.boolean.list");
			this.choImgList = new ArrayList<String>();
			this.choImgList.clear();
			this.choImgList.addAll(list);
			resetChoiseImg(choImgList);
		}
	}
	
	private void callBackSignCard(Intent intent) {
		// 运动打卡相关处理
		if (intent != null) {

			// Takes the check-in values back from the form, converts them into the Issue through
			// sptTime and redraws the card.
			this.sCDays = intent.getStringExtra("sCDays");
			this.strStartTime = intent.getStringExtra("start.time");
			this.strKeepTime = intent.getStringExtra("keep.time");
			this.strCalorie = intent.getStringExtra("calorie.data");
			this.strDisTime = intent.getStringExtra("sport.distance");
			this.sportName = intent.getStringExtra("sport.name");
			this.strdisplaytime = intent.getStringExtra("display.start.time");
			this.kaluliString = intent.getStringExtra("kaluli.string"); 

			sptTime();
			this.entity.setSportStatus("0");
			
			this.sportType = intent.getStringExtra("com.sportq.sporttype");
			setPubType(sportType);
			
			card_name.setText(sportName);
			card_name.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			
			setRemSptDataHint(strStartTime, strKeepTime, strCalorie, strDisTime, strSptStatus);
	
		}
	}
	
	// 重设图片
	private void resetChoiseImg(ArrayList<String> choImgList) {
		// Redraws all four slots from the list. Every slot is first hidden, then the first size
		// slots get their bitmap, delete button and path tag, and the slot after the last image
		// shows the add icon. With two images, slots 1 and 2 show them, slot 3 is the add button
		// and slot 4 stays hidden; an empty list returns to the placeholder and clears the video
		// path.
		if (choImgList != null && choImgList.size() != 0) {
			img_layout.setVisibility(View.VISIBLE);
			default_imglayout.setVisibility(View.GONE);
			video_layout.setVisibility(View.GONE);
			video_del.setVisibility(View.GONE);

			int size = choImgList.size();

			img_layout01.setVisibility(View.INVISIBLE);
			img_layout02.setVisibility(View.INVISIBLE);
			img_layout03.setVisibility(View.INVISIBLE);
			img_layout04.setVisibility(View.INVISIBLE);

			for (int i = 0; i < size; i++) {
				String strImgUrl = choImgList.get(i);
				Bitmap imgBitmap = imgLoader.retrieveImageData(strImgUrl, 2);
				imgBitmap = handleCameraPhoto(imgBitmap,strImgUrl);
				switch (i) {
				case 0:
					img_01.setImageBitmap(imgBitmap);
					img_del01.setVisibility(View.VISIBLE);
					img_layout01.setVisibility(View.VISIBLE);
					img_layout01.setTag(strImgUrl);
					break;

				case 1:
					img_02.setImageBitmap(imgBitmap);
					img_del02.setVisibility(View.VISIBLE);
					img_layout02.setVisibility(View.VISIBLE);
					img_layout02.setTag(strImgUrl);
					break;

				case 2:
					img_03.setImageBitmap(imgBitmap);
					img_del03.setVisibility(View.VISIBLE);
					img_layout03.setVisibility(View.VISIBLE);
					img_layout03.setTag(strImgUrl);
					break;

				case 3:
					img_04.setImageBitmap(imgBitmap);
					img_del04.setVisibility(View.VISIBLE);
					img_layout04.setVisibility(View.VISIBLE);
					img_layout04.setTag(strImgUrl);
					break;
				}
			}

			if (size < 4) {
				if (size == 1) {
					img_02.setImageResource(R.drawable.pub_img_add);
					img_del02.setVisibility(View.INVISIBLE);
					img_layout02.setVisibility(View.VISIBLE);
				} else if (size == 2) {
					// 添加添加处理
					img_03.setImageResource(R.drawable.pub_img_add);
					img_del03.setVisibility(View.INVISIBLE);
					img_layout03.setVisibility(View.VISIBLE);
				} else if (size == 3) {
					// 添加添加处理
					img_04.setImageResource(R.drawable.pub_img_add);
					img_del04.setVisibility(View.INVISIBLE);
					img_layout04.setVisibility(View.VISIBLE);
				}
			}

		} else {
			strVideoPath = null;
			img_layout.setVisibility(View.GONE);
			default_imglayout.setVisibility(View.VISIBLE);
			video_layout.setVisibility(View.GONE);
			video_del.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a 60x60 thumbnail of strVideoPath, then deletes the files in the video folder on
	 * external storage.
	 */
	private void choiseVideoAction() {
		img_layout.setVisibility(View.GONE);
		default_imglayout.setVisibility(View.GONE);
		video_layout.setVisibility(View.VISIBLE);
		video_del.setVisibility(View.VISIBLE);

		video_img.setImageBitmap(getVideoBitmap(strVideoPath, 60, 60, 1));

		OtherToolsUtil.delAlbumAllFile(
				Environment.getExternalStorageDirectory()
						+ "/Android/data/com.sportq.video/", null);
	}

	// 删除选中的图片
	private void delChoiseImg(int index) {
		// Ignores indexes outside the list. Paths are read before removal because the maps are
		// keyed by path: the mosaic and watermark maps by temp path, the view, filter and
		// filter-index maps by original path. Deleting index 1 of three images leaves two and
		// moves the add icon to slot 3.
		if (choImgList == null || choImgList.isEmpty() || index <= -1
				|| index >= choImgList.size()) {
			return;
		}
		
		String deltemPath = index < tempList.size() ? tempList.get(index) : null;
		String delOriPath = index < tempOriPathList.size() ? tempOriPathList.get(index) : null;
		
		choImgList.remove(index);		
		indexBooleanHMap.remove(deltemPath);
		waterList.remove(deltemPath);
		if (index < tempList.size()) {
			tempList.remove(index);
		}
		if (index < tempOriPathList.size()) {
			tempOriPathList.remove(index);
		}
		
		if(tempViewHMap != null){
			tempViewHMap.remove(delOriPath);
		}
		
		if (tempFilterHMap != null) {
			tempFilterHMap.remove(delOriPath);
		}
		
		if (pathFilterIndexHMap != null) {
			pathFilterIndexHMap.remove(delOriPath);
		}
			
		resetChoiseImg(choImgList);
	}
		
	/**
	 * Copies start time, duration, calories and distance into the Issue. A start time of five
	 * "-"-separated parts is reformatted: "p0-p1-p2-p3-p4" becomes "p0-p1-p2 p3:p4:00"; fewer
	 * parts are stored unchanged.
	 */
	private void sptTime() {

		if (strStartTime != null && !"".equals(strStartTime)) {

			String[] spiltList = strStartTime.split("-");

			if (spiltList.length >= 5) {

				StringBuilder strBuilder = new StringBuilder();

				for (int i = 0; i < spiltList.length; i++) {
					if (i < 3) {
						strBuilder.append(spiltList[i]);
						if (i != 2) {
							strBuilder.append("-");
						}
					} else if (i == 3) {
						strBuilder.append(" ");
						strBuilder.append(spiltList[i]);

					} else {
						strBuilder.append(":");
						strBuilder.append(spiltList[i]);
						strBuilder.append(":");
					}

				}
				strBuilder.append("00");
				this.entity.setSportTime(strBuilder.toString());
			} else {
				this.entity.setSportTime(strStartTime);
			}

		}

		if (strKeepTime != null && !"".equals(strKeepTime)) {
			// The duration is stored in seconds via transform.
			this.entity.setCosttime(String.valueOf(transform(strKeepTime)));
		}

		if (strCalorie != null && !"".equals(strCalorie)) {
			// The last two characters are dropped from calories and distance, so the text "350ab"
			// stores "350"; a value shorter than two characters throws.
			this.entity.setCalorie(strCalorie.substring(0,
					strCalorie.length() - 2));
		}

		if (strDisTime != null && !"".equals(strDisTime)) {
			this.entity.setDistance(strDisTime.substring(0,
					strDisTime.length() - 2));
		}

	}
	
	/**
	 * Builds the card summary: glyph plus distance, duration and calories, then a status glyph for
	 * "0" to "4". An exception is printed and leaves the card as it was.
	 */
	private void setRemSptDataHint(String strStartTime, 
									String strKeepTime, 
									String strCalorie, 
									String strDisTime, 
									String strSptStatus){
		try {
			
			StringBuilder strBuilder = new StringBuilder();
			if (strDisTime != null && !"".equals(strDisTime)) {
				strBuilder.append(charArry[127] + "");
				strBuilder.append(strDisTime + " ");
			}
			
			if (strKeepTime != null && !"".equals(strKeepTime)) {
				String[] keeptimelist = strKeepTime.split(":");
				
				
				String s;
				// A zero hour is dropped: "00:25:10" shows "25:10", "01:05:00" stays whole; "00"
				// with fewer than three parts throws and is caught below.
				if ("00".equals(keeptimelist[0])) {
					s = keeptimelist[1] + ":" + keeptimelist[2];
				}else {
					s = strKeepTime;
				}
				
				strBuilder.append(charArry[125] + "");
				strBuilder.append(s +" ");
			}
			
			if (strCalorie != null && !"".equals(strCalorie)) {
				strBuilder.append(charArry[130] + "");
				strBuilder.append(strCalorie +" ");
			}

			if ("0".equals(strSptStatus)) {
				strBuilder.append(" " + charArry[42]);
			} else if ("1".equals(strSptStatus)) {
				strBuilder.append(" " + charArry[43]);
			} else if ("2".equals(strSptStatus)) {
				strBuilder.append(" " + charArry[44]);
			} else if ("3".equals(strSptStatus)) {
				strBuilder.append(" " + charArry[45]);
			} else if ("4".equals(strSptStatus)) {
				strBuilder.append(" " + charArry[46]);	
			}
			
			card_content.setVisibility(View.VISIBLE);
			card_content.setTypeface(SportQApplication.getInstance().getFontFace()); 
			card_content.setText(strBuilder.toString());
			card_content.setTextColor(getResources().getColor(R.color.text_color_s));
			
		} catch (Exception e) {

			e.printStackTrace();
		}	
	}
	
	private int transform(String time) {

		String[] temp = time.split(":"); // 拆分字符串
		// Converts "h:m" or "h:m:s" to seconds: "01:30:15" gives 3600 + 1800 + 15 = 5415 and
		// "00:45" gives 2700. Non-numeric parts or a single part throw.
		int hours = Integer.valueOf(temp[0]);
		int minutes = Integer.valueOf(temp[1]);

		int allSeconds;
		if (temp.length > 2) {
			allSeconds = hours * 60 * 60 + minutes * 60
					+ Integer.valueOf(temp[2]);
		} else {
			allSeconds = hours * 60 * 60 + minutes * 60 + 0;
		}
		return allSeconds; // 转换为秒
	}

	/**
	 * Takes a frame thumbnail of the given kind and crops it to width by height; extractThumbnail
	 * recycles the intermediate bitmap.
	 */
	private Bitmap getVideoBitmap(String videoPath, int width, int height, int kind) {
		// 创建缩略图

		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);

		// 按照大小压缩

		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return bitmap;
	}
	
	
	/** 获取水印list */
	private void getWaterMarkList(){
		
		// The date from the stored watermark info goes to the server, empty when none is stored.
		String lastDate = superWaterMarkDB.getWaterMarkInfo() == null ? "" : superWaterMarkDB.getWaterMarkInfo().getLastDate();

		SportQPublishEventAPI.getALLWaterMarkList(new SportQApiCallBack.GetAllWaterMarkListener() {
			
			@Override
			public void reqSuccess(GetWaterMarkHandler.WaterMarkResult result) {
				if (result != null) {
					getWaterMarkData(result);
				}
			}
			
			@Override
			public void reqFail() {
				LogUtils.e("获取水印失败", "获取水印失败");
			}
		}, mContext, lastDate);
	}
	
	/** 获取水印数据 本地操作 */
	private void getWaterMarkData(final GetWaterMarkHandler.WaterMarkResult result){
		
		// Database writes run off the main thread: the watermark list is inserted, then the super
		// table is dropped and refilled with the new entity.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				if(result != null){
					
					ALLWaterMarkEntity entity = result.getEntity();
					if(entity != null){
						
						waterMarkDB.insertWaterMarkInfo(entity.getwList());
						superWaterMarkDB.isExistAndDelTab("super_water_mark_table");
						
						superWaterMarkDB.insertWaterMarkInfo(entity);
					}
				}
			}
		}).start();	
	}
		
	/**
	 * 存储话题
	 * 
	 */
	private void storageTopicList(){
		// Records the last topic in the text as the most recent one, in a comma list. The last "#"
		// piece is wrapped again, so "hi #d#" yields "#d#" because split drops the trailing empty
		// piece, and "hello" yields "#hello#". A topic already listed is moved to the end;
		// otherwise, with three or more saved, only the last two are kept: "#a#,#b#,#c#," plus
		// "#d#" gives "#b#,#c#,#d#,".
		String strTopic = SharePreferenceUtil.getTopicLastUse(mContext);
		String strTopCont = pub_event_edittext.getText().toString();
		
		if(!StringUtils.isNull(strTopCont)){
			String[] topicList =strTopCont.split("#");
			String strLastTopic ="#"+topicList[topicList.length-1]+"#";
			
			if(!StringUtils.isNull(strTopic)){
				String[] splitList= strTopic.split(",");
				
				StringBuilder strBuilder = new StringBuilder();
				int repeatIndex = -1;
				for(int i = 0;i<splitList.length;i++){
					if(strLastTopic.equals(splitList[i])){
						repeatIndex = i;
						break;
					}
				}
				if (repeatIndex >= 0) {
					for (int i = 0; i < splitList.length; i++) {
						if (repeatIndex != i) {
							strBuilder.append(splitList[i]).append(",");
						}
					}
				} else if (splitList.length >= 3) {
					for (int j = splitList.length - 2; j < splitList.length; j++) {
						strBuilder.append(splitList[j]).append(",");
					}
				} else {
					for (int j = 0; j < splitList.length; j++) {
						strBuilder.append(splitList[j]).append(",");
					}
				}
				
				strBuilder.append(strLastTopic).append(",");
				
				SharePreferenceUtil.putTopicLastUse(mContext, strBuilder.toString());
			} else {
				SharePreferenceUtil.putTopicLastUse(mContext, strLastTopic);
			}
		}
	}

	// drag
	@SuppressLint("NewApi")
	private void dragLayout(View view) {

		// Long press starts a drag carrying the pressed slot as local state, with its own shadow
		// following the finger.
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				view.startDrag(null, new View.DragShadowBuilder(view), view, 0);
				return true;
			}
		});

		view.setOnDragListener(new View.OnDragListener() {

			@Override
			public boolean onDrag(View view, DragEvent event) {

				// Each drag event reads the dragged view and its current index afresh, since
				// earlier swaps move it.
				viewGroup = ((ViewGroup) view.getParent());
				// 通过events获取到被拖拽的View
				View dragView = (View) event.getLocalState();
				int dragViewindex = ((ViewGroup) dragView.getParent())
						.indexOfChild(dragView);

				switch (event.getAction()) {

				case DragEvent.ACTION_DRAG_STARTED:
					// 判定是否被拖拽的view，如果是，就设置不可见
					if (view == dragView) {
						view.setVisibility(View.INVISIBLE);
					}
					break;

				case DragEvent.ACTION_DRAG_LOCATION:
					// 获取被拖拽view的索引，判定是否移向左边或是右边
					if (view != dragView) {
						int viewIndex = viewGroup.indexOfChild(view);
							
						// Both branches reduce to the same test: another slot is passed once the
						// pointer is below half its height. Otherwise swapViewsBetweenIfNeeded
						// closes any gap of more than one slot.
						if ((viewIndex > dragViewindex && event.getY() > view.getHeight() / 2)
								|| (viewIndex < dragViewindex && event.getY() > view.getHeight()/ 2)) {
							
							swapViews(viewGroup, view, viewIndex, dragViewindex,dragView);

						}else {
							swapViewsBetweenIfNeeded(viewGroup,viewIndex, dragViewindex, dragView);
						}
					}
					break;

				case DragEvent.ACTION_DRAG_ENDED:
					// 一旦拖拽结束，则设置不可见的view可见
					
					if (view == dragView) {
						view.setVisibility(View.VISIBLE);
						// After a swap, the row is rebuilt 300 ms later in fixed slot order and
						// redrawn from choImgList, so slot 1 shows list entry 0 again.
						if (swapflg) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									img_layout.removeAllViews();
									img_layout.addView(img_layout01);
									img_layout.addView(img_layout02);
									img_layout.addView(img_layout03);
									img_layout.addView(img_layout04);
									resetChoiseImg(choImgList);
								}
							}, 300);
						}
					}
					break;
				}
				return true;
			}
		});
	}
	
	/**
	 * Swaps two slot views and the matching entries of the three parallel lists. The higher index
	 * is removed first so the lower one still points to the right element, and insertion goes
	 * lowest first. Nothing moves when the higher index is not below the image count, so the
	 * add-icon slot never takes part; swapflg is set on every call. With [A,B,C], indexes 0 and 2
	 * give [C,B,A].
	 */
	private void swapViewGroupChildren(ViewGroup viewGroup, View firstView,
			View secondView) {
		
		swapflg = true;

		// 如果交换的view都是选择图片框，swap
		int firstIndex = viewGroup.indexOfChild(firstView);
		int secondIndex = viewGroup.indexOfChild(secondView);

		if (firstIndex < secondIndex && secondIndex < choImgList.size()) {
			String firstImage = choImgList.get(firstIndex);
			String secondImage = choImgList.get(secondIndex);
			
			String tFirstImage = tempList.get(firstIndex);
			String tSecondImage = tempList.get(secondIndex);

			String oFirstImage = tempOriPathList.get(firstIndex);
			String oSecondImage = tempOriPathList.get(secondIndex);
			
			viewGroup.removeViewAt(secondIndex);
			viewGroup.removeViewAt(firstIndex);

			viewGroup.addView(secondView, firstIndex);
			viewGroup.addView(firstView, secondIndex);

			choImgList.remove(secondIndex);
			choImgList.remove(firstIndex);
			
			tempList.remove(secondIndex);
			tempList.remove(firstIndex);
			
			tempOriPathList.remove(secondIndex);
			tempOriPathList.remove(firstIndex);
					
			choImgList.add(firstIndex, secondImage);
			choImgList.add(secondIndex, firstImage);
			
			tempList.add(firstIndex, tSecondImage);
			tempList.add(secondIndex, tFirstImage);		
			
			tempOriPathList.add(firstIndex, oSecondImage);
			tempOriPathList.add(secondIndex, oFirstImage);
		} else if (secondIndex < firstIndex && firstIndex < choImgList.size()) {
			String firstImage = choImgList.get(firstIndex);
			String secondImage = choImgList.get(secondIndex);
			
			String tFirstImage = tempList.get(firstIndex);
			String tSecondImage = tempList.get(secondIndex);

			String oFirstImage = tempOriPathList.get(firstIndex);
			String oSecondImage = tempOriPathList.get(secondIndex);
			
			viewGroup.removeViewAt(firstIndex);
			viewGroup.removeViewAt(secondIndex);

			viewGroup.addView(firstView, secondIndex);
			viewGroup.addView(secondView, firstIndex);

			choImgList.remove(firstIndex);
			choImgList.remove(secondIndex);
			
			tempList.remove(firstIndex);
			tempList.remove(secondIndex);

			tempOriPathList.remove(firstIndex);
			tempOriPathList.remove(secondIndex);
			
			choImgList.add(secondIndex, firstImage);
			choImgList.add(firstIndex, secondImage);
			
			tempList.add(secondIndex, tFirstImage);		
			tempList.add(firstIndex, tSecondImage);		
			
			tempOriPathList.add(secondIndex, oFirstImage);
			tempOriPathList.add(firstIndex, oSecondImage);
		}
		
	}

	private void swapViewsBetweenIfNeeded(ViewGroup viewGroup,
			int viewIndex, int dragViewIndex, View dragView) {
		
		// Swaps the slot next to the target first when the gap exceeds one, so a long move happens
		// as a chain of neighbour swaps.
		if (viewIndex - dragViewIndex > 1) {
			int indexAbove = viewIndex - 1;
			
			swapViews(viewGroup, viewGroup.getChildAt(indexAbove),
					indexAbove, dragViewIndex, dragView);
			
		} else if (dragViewIndex - viewIndex > 1) {
			int indexBelow = viewIndex + 1;
			
			swapViews(viewGroup, viewGroup.getChildAt(indexBelow),
					indexBelow, dragViewIndex, dragView);
			
		}
	}

	@SuppressLint("NewApi")
	private void swapViews(ViewGroup viewGroup, final View view,
			int viewIndex, int dragViewIndex, View dragview) {

		// 先交换中间隔着的view
		swapViewsBetweenIfNeeded(viewGroup, viewIndex, dragViewIndex, dragview);

		// The slots in between are handled by the recursion above; the old Y is kept so the moved
		// view can animate from where it was to its new top once layout is done.
		final float viewY = view.getY();

		// 重新排列view
		swapViewGroupChildren(viewGroup, view, dragview);

		// Collapse and expand the view's positions
		postOnPreDraw(view, new Runnable() {
			@Override
			public void run() {
				ObjectAnimator.ofFloat(view, View.Y, viewY, view.getTop())
						.setDuration(getDuration(view)).start();
			}
		});
	}

	/**
	 * The platform's short animation time, read from resources.
	 */
	private int getDuration(View view) {
		return view.getResources().getInteger(
				android.R.integer.config_shortAnimTime);
	}

	/**
	 * 这是一个施加于视图树观察者的预绘制的方法
	 */
	public void postOnPreDraw(final View view, final Runnable runnable) {

		// Runs the task once just before the next draw: the listener removes itself while the
		// observer is alive and returns true so drawing goes on.
		final ViewTreeObserver observer = view.getViewTreeObserver();

		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				if (observer.isAlive()) {
					observer.removeOnPreDrawListener(this);
				}

				runnable.run();

				return true;
			}
		});
	}

	protected void onDestroy() {
		
		try {

			// Clears static maps so the next instance of this screen and PictureFilterActivity
			// start empty, then deletes the temp bitmap folder on external storage. Exceptions are
			// printed and super.onDestroy still runs.
			if (tempViewHMap != null) {// 清空相册页面
				tempViewHMap = null;
			}
			
			if (tempFilterHMap != null) {// 清空跳转页面
				tempFilterHMap = null;
											
			}
			
			if(PictureFilterActivity.pathViewHMap != null){
				PictureFilterActivity.pathViewHMap = null;
			}
			
			if (PictureFilterActivity.indexImageHMap != null) {
				PictureFilterActivity.indexImageHMap = null;
			}
			
			if (PictureFilterActivity.choiseWatMarkHmap != null) {
				PictureFilterActivity.choiseWatMarkHmap = null;
			}

			OtherToolsUtil.delAlbumAllFile(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/Data/tempBitmapFile", null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
}
