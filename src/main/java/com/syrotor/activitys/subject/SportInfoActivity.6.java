package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import com.syrotor.widget.SlowGallery;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener,View.OnClickListener{
	
	private Context mContext;
	// 运动信息
	private MainPgDateEntity mains;
	// 点赞列表
	private ArrayList<FriendEntity> likeList = new ArrayList<FriendEntity>();
	// 评论回复
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	// 评论提交entity
	private CmtEntity cmtEntity = new CmtEntity();
	// 评论提交数据库
	public SavaCmtTextDaoImp savaCmtTextDaoImp;
	private CmtFailDaoImp cmtFailDaoImp;
	// 是否评论到底flg
	public static boolean isLoadingCmtFlg = false;
	// 评论数量
	public static int cmtCounts = 0;
	
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();
	
	private View listFootView;
	private ListView listView;
	public RelativeLayout sport_info_item_cmt;
	private RelativeLayout sport_info_et,
			sport_info_like_layout, sport_info_item_like;
	private TextView sport_info_like_img, sport_info_like_btn,
			sport_info_course_text;
	private ImageView sport_info_publish_type;
	private ChatEditText et_addCmt;
	
	private String userName, userId, youKeFlag;
	
	private RelativeLayout.LayoutParams flp;
	
	private View sport_full;
	private SlowGallery sport_info_item_img;
	private LinearLayout frame_center, sport_info_imges, sport_info_center_first_part;
	private SportQImageView sport_info_course_img, sport_info_single_img;
	private RelativeLayout sport_info_course_layout;
	private FrameLayout sport_info_single_layout,sport_info_like_frame;
	
	// 视频播放按钮
	private TextureView video;
	private ImageView video_play;
	private View single_view;
	private View face_view;
	private View course_view;
	
	private ImageView sport_publish_type02;
	private LinearLayout sport_publish_type02_layout;
	private ImageView sport_publish_type01;
	private LinearLayout sport_publish_type01_layout;
	
	private LinearLayout haode;
	private RelativeLayout.LayoutParams gflp;
	private ImageView img2, img1, loader_more_icon01, loader_more_icon02;
	private double strMobileAPIVersion = -1;
	
	private SptinfoAdapter adapter;

	// Gallery adapter for several images; getView builds a new view on every call and ignores
	// convertView.
	class SlowAdapter extends BaseAdapter {
		private Context mContext;
		ArrayList<String> urls;

		public SlowAdapter(Context c, ArrayList<String> urls) {
			mContext = c;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RelativeLayout relaLyout = new RelativeLayout(mContext);
			SportQImageView imagex = new SportQImageView(mContext);
			imagex.loadMainImage(urls.get(position), 0.88f);
			relaLyout.setPadding(-3, -3, -3, -3);
			relaLyout.addView(imagex);
			relaLyout.setBackgroundColor(mContext.getResources().getColor(
					R.color.default_img_bg_color));
			return relaLyout;
		}
	}
    
    private void loadLikeAndCmtsuccess(SptCmtHandler.SptCmtResult cmtResult){
    	
		stopLoadingProgressbar(img1,img2);
		// The keyboard and reply hint are set up only while no comments are loaded yet.
		if (cmtLevmsgList == null || (cmtLevmsgList != null && cmtLevmsgList.size() == 0)) {
			Trace.e("评论页面 弹出软键盘","评论页面 弹出软键盘");
			// 弹出键盘
			if(!NewMainAdapter.codeFlag){
				InputMethodManager ime = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
				ime.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				et_addCmt.requestFocus();
				sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);

				setInputParams();
			}
			
			if (!StringUtils.isNull(userName)) {
				if (userName.length() > 17) {
					// Names over 17 characters are shortened with adapterResp and end with "..."
					// instead of ":".
					userName = BaseActivity.adapterResp(userName, 37) + "...";
				} else {
					userName = userName + ":";
				}

				et_addCmt.setText("");
				et_addCmt.setHint(SmileyParser.getInstance(mContext).addSmileySpans("回复" + userName));
				et_addCmt.setFocusable(true);
				et_addCmt.requestFocus();
				adapter.setReplyUserId(userId);
				adapter.setReplyUserName(userName);
				InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService (INPUT_METHOD_SERVICE);
				imm2.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		}
		
		if (cmtResult != null
				&& "SUCCESS".equals(cmtResult.getResult())) {

			isLoadingCmtFlg = false;
			ArrayList<FriendEntity> likeEnts = cmtResult.getLikeEntities();
			// likeList takes the result's list itself, so it may be null here.
			likeList = likeEnts;
			// 刷新点赞数
			mains.setLikeFlag(cmtResult.getStrLikeFlg());
 			mains.setLikeCount(cmtResult.getLikeCnt());
 			mains.setCmtCount(cmtResult.getCmtCnt());
 			mains.setStrCmtFlg(cmtResult.getCmtFlg());
 			// cmtCounts is static and shared with every other instance of this screen.
 			cmtCounts = mains.getCmtCount();
			
			if (likeEnts != null && likeEnts.size() > 0) {
				sport_info_imges.setVisibility(View.VISIBLE);
				sport_info_like_layout.setVisibility(View.VISIBLE);
				sport_info_item_like.setVisibility(View.INVISIBLE);
				sport_info_like_frame.setClickable(false);
				setLikeListIcon(likeEnts);
			} else {
				// cmtLevmsgList is tested before this page's comments are appended below, so the
				// like area collapses only when there are no likes and no earlier comments.
				if (cmtLevmsgList.size() == 0) {
					// 隐藏点赞布局
					sport_info_item_like.setVisibility(View.VISIBLE);
					sport_info_like_layout.setVisibility(View.GONE);
					sport_info_imges.setVisibility(View.GONE);
					sport_info_like_frame.setClickable(true);
				}

			}
			// A like flag of "0" shows black text; any other value uses the highlight colour.
			if ("0".equals(mains.getLikeFlag())) {
				sport_info_like_img.setTextColor(getResources().getColor(R.color.black));
				sport_info_like_btn .setTextColor(getResources().getColor(R.color.black));
			} else {
				sport_info_like_img.setTextColor(getResources().getColor(R.color.text_color_s));
				sport_info_like_btn .setTextColor(getResources().getColor(R.color.text_color_s));
			}
			if(cmtResult.getCmtEntities()!=null&&cmtResult.getCmtEntities().size()>0){
				
				sport_info_item_cmt.setVisibility(View.GONE);
				// 添加评论数据
				cmtLevmsgList.addAll(cmtResult.getCmtEntities());
				adapter.notifyDataSetChanged();
				// The check uses the cumulative list size, so a first page of 12 comments ends
				// paging at once (12 < 18), while 18 or more keeps the footer for another load.
				if(cmtLevmsgList.size()<18){
					isLoadingCmtFlg = true;
					stopLoadingProgressbar(loader_more_icon01, loader_more_icon02);
					listView.removeFooterView(listFootView);
				}
			}else{
				isLoadingCmtFlg = true;
				stopLoadingProgressbar(loader_more_icon01, loader_more_icon02);
				listView.removeFooterView(listFootView);
			}
			listView.setVisibility(View.VISIBLE);
			// Retries one stored failed comment only when the saved flag is "1"; if the refresh
			// check fails, the stored comment and the flag are dropped instead.
			if (checkNetwork()) {
				if (SportQSharePreference.getSptCmtFlag(mContext) != null
						&& "1".equals(SportQSharePreference.getSptCmtFlag(mContext))) {
					if (PullToRefreshCheck.sptDataRefCheck(mContext)) {
						
						ArrayList<CmtEntity> entities	= cmtFailDaoImp.getEntities();
						if (entities != null && entities.size() > 0) {
							cmtEntity = entities.get(0); 
							// The table is cleared before resubmitting, so if addCmt fails again
							// it reinserts this comment as the only stored entry.
							cmtFailDaoImp.deleteAll();
							addCmt();
						}
					}else {
						cmtFailDaoImp.deleteAll();
						SportQSharePreference.putSptCmtFlag(mContext,"");
					}
				}
			}else {
				CustomToast.showLongText(mContext,BaseActivity.no_network);
			}
		}
    }
    
	/**
	 * 添加评论
	 */
	private void addCmt() {
		
		SportQSportInfoAPI.getInstance_2(mContext).getSi_ax(cmtEntity, new SportApiRequestListener() {
			@Override
			public void reqSuccess(JsonResult result) {
				AddCmtHandler.AddCmtResult jsonResult = (AddCmtHandler.AddCmtResult) result;
				
				try {
					if (opeExecuteDialog!=null&&opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}
					if (jsonResult != null
							&& jsonResult.getResult() != null
							&& "SUCCESS".equals(jsonResult.getResult())) {
						savaCmtTextDaoImp.getDeleteBySptCmtId(cmtEntity.getCmtReplyId());
						SportQSharePreference.putSptCmtFlag(mContext,"");
						// The list and count are touched only when the comment belongs to the
						// sport info on screen; cmtEntity is reset only in that case.
						if (mains != null && mains.getSptInfoId() != null
								&& mains.getSptInfoId().equals(cmtEntity.getSptInfoId())) {
							cmtCounts = cmtCounts + 1;
							sport_info_item_cmt.setVisibility(View.GONE);
							cmtEntity.setCommentId(String.valueOf(jsonResult.getCommentId()));
							if(!TextUtils.isEmpty(cmtEntity.getCmtContent())){
								// Overwrites entry 0 with the submitted comment, which now carries
								// the server's comment id; on an empty list set throws and the
								// catch below absorbs it.
								cmtLevmsgList.set(0, cmtEntity);
								adapter.notifyDataSetChanged();
							}
							cmtEntity = new CmtEntity();
						}
					}else {
						// On a non-success reply the flag is set to "1" and the fail table holds
						// just this comment, which loadLikeAndCmtsuccess resubmits later.
						SportQSharePreference.putSptCmtFlag(mContext,"1");
						cmtFailDaoImp.deleteAll();
						cmtFailDaoImp.insert(cmtEntity);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void reqFail() {
				// 记录评论失败信息
				SportQSharePreference.putSptCmtFlag(mContext,"1");
				cmtFailDaoImp.deleteAll();
				cmtFailDaoImp.insert(cmtEntity);
			}
		});
	}
	
    // Picks which publish-type icon slot is shown: text, single image or several images. showType
    // "0" uses temBitmap, any other value uses the asset icon.
    private void checkPubSptTypeShow(String strSptInfo, ArrayList<ImageEntity> urlEntityList, Bitmap temBitmap, String showType){
    	if(strSptInfo != null && !"".equals(strSptInfo)){// 有文字
			sport_info_center_first_part.setVisibility(View.VISIBLE);
			sport_publish_type01_layout.setVisibility(View.INVISIBLE);
			sport_publish_type02_layout.setVisibility(View.GONE);
			if("0".equals(showType)){
				sport_info_publish_type.setImageBitmap(temBitmap);
			}else{
				sport_info_publish_type.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
			}
		}else if(strSptInfo != null && (!"".equals(strSptInfo) || urlEntityList == null || urlEntityList.size() == 0)){// 其它情况
			sport_info_center_first_part.setVisibility(View.GONE);
			sport_publish_type01_layout.setVisibility(View.INVISIBLE);
			sport_publish_type02_layout.setVisibility(View.GONE);
		}else if(urlEntityList!=null&&urlEntityList.size()==1){// 单图的时候
			// A single image with course text shows no type icon at all.
			if (!StringUtils.isNull(mains.getLesTC())) {
				sport_info_center_first_part.setVisibility(View.GONE);
				sport_publish_type01_layout.setVisibility(View.INVISIBLE);
				sport_publish_type02_layout.setVisibility(View.GONE);
			}else{
				sport_info_center_first_part.setVisibility(View.GONE);
				sport_publish_type01_layout.setVisibility(View.INVISIBLE);
				sport_publish_type02_layout.setVisibility(View.VISIBLE);
				if("0".equals(showType)){
					sport_publish_type02.setImageBitmap(temBitmap);
				}else{
					sport_publish_type02.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
				}
			}
		}else{// 多图的时候
			sport_info_center_first_part.setVisibility(View.GONE);
			sport_publish_type02_layout.setVisibility(View.GONE);
			sport_publish_type01_layout.setVisibility(View.VISIBLE);
			if("0".equals(showType)){
				sport_publish_type01.setImageBitmap(temBitmap);
			}else{
				sport_publish_type01.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
			}
		}
    }
    
    private void imgList(final MainPgDateEntity entity){
		
		// Layout params are built once and reused on later calls.
		if(flp==null || gflp==null){
			
			getFramParams();
		}
		
		sport_full.setLayoutParams(flp);
		sport_info_item_img.setLayoutParams(gflp);
		
		final ArrayList<ImageEntity> entities = mains.getUrlEntityList();
		// 训练计划
		String lesTC = mains.getLesTC();
		if(!StringUtils.isNull(lesTC)){
			int courseW = SportQApplication.displayWidth - DpTransferPxUtils.dip2px(mContext, 40.0f);
			// The course image keeps a 0.403 height-to-width ratio: with displayWidth 1080 and
			// 40dp at 3x density (120px), courseW is 960 and the height is 386.
			RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW,(int)(courseW * 0.403));
			sport_info_course_img.setLayoutParams(courseParams);
			// 显示运动图片
			frame_center.setVisibility(View.GONE);
			sport_info_item_img.setVisibility(View.GONE);
			sport_info_single_layout.setVisibility(View.GONE);
			sport_info_course_layout.setVisibility(View.VISIBLE);
			sport_info_course_img.loadFindImg(BaseActivity.checkImg(mains.getLesBI()),courseW,(int)(courseW * 0.403));
			sport_info_course_text.setText(mains.getLesTT()+": "+lesTC);
            face_view.setVisibility(View.GONE);
			if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
				course_view.setVisibility(View.GONE);
	            single_view.setVisibility(View.VISIBLE);
			}else{
				course_view.setVisibility(View.VISIBLE);
	            single_view.setVisibility(View.GONE);
			}
			// This overrides the course_view visibility set just above, so feeling text alone
			// decides it.
			if(!StringUtils.isNull(entity.getFeeling())){
	            course_view.setVisibility(View.GONE);
			}else{
			    course_view.setVisibility(View.VISIBLE);
			}
		}else if(entities!=null){// 判断单图与多图显示
			// More than one image goes to the gallery, with one URL per image passed through
			// checkImg.
			if(entities.size() > 1){// 多图
				// 显示运动图片
				frame_center.setVisibility(View.VISIBLE);
				sport_info_item_img.setVisibility(View.VISIBLE);
				sport_info_single_img.setVisibility(View.GONE);
				ArrayList<String> moreImgURLList = new ArrayList<String>();
				for(int k = 0 ; k < entities.size() ; k++){
					moreImgURLList.add(BaseActivity.checkImg(entities.get(k).getBigImg()));
				}
				sport_info_item_img.setAdapter(new SlowAdapter(mContext, moreImgURLList));
				haode.setVisibility(View.GONE);
				
				if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
		            face_view.setVisibility(View.VISIBLE);
				}else{
				    face_view.setVisibility(View.GONE);
				}
	            single_view.setVisibility(View.GONE);

			}else if(entities.size()==1){// 单图
				sport_info_course_layout.setVisibility(View.GONE);
				sport_info_single_layout.setVisibility(View.VISIBLE);
				// 是否显示视频播放按钮
				if(mains != null && "1".equals(entity.getVdFlg())){
					AnimUtil.clearControlAnim(video_play, true);
					video_play.setImageResource(R.drawable.sport_vd);
					video_play.setVisibility(View.VISIBLE);
					// strMobileAPIVersion starts at -1, so the TextureView is left alone until a
					// version of 4.0 or above is stored.
					if (strMobileAPIVersion >= 4.0) {
						video.setVisibility(View.VISIBLE);
					}
				}else{
					video_play.setVisibility(View.GONE);
					if (strMobileAPIVersion >= 4.0) {
						video.setVisibility(View.GONE);
					}
				}
				
				String propor = mains.getStrProportion();		// 获取图片宽高
				// 显示运动图片
				frame_center.setVisibility(View.GONE);
				sport_info_item_img.setVisibility(View.GONE);
				sport_info_single_img.setVisibility(View.VISIBLE);
				// A missing proportion passes 0 to loadMainImage; non-numeric text makes
				// Float.parseFloat throw NumberFormatException.
				float fsize = 0f;
				if(propor != null && !"".equals(propor)){
					fsize = Float.parseFloat(propor);
				}
				sport_info_single_img.setVisibility(View.VISIBLE);
				sport_info_single_img.loadMainImage(BaseActivity.checkImg(entities.get(0).getBigImg()), fsize);
				
	            face_view.setVisibility(View.GONE);
				if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
		            single_view.setVisibility(View.VISIBLE);
				}else{
				    single_view.setVisibility(View.GONE);
				}
			}
		}else{// 都没有
			// 显示运动图片
			frame_center.setVisibility(View.GONE);
			sport_info_item_img.setVisibility(View.GONE);
			sport_info_single_img.setVisibility(View.GONE);
			haode.setVisibility(View.GONE);
			
			face_view.setVisibility(View.GONE);
            single_view.setVisibility(View.GONE);
		}
		
		sport_info_item_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The shared click flag blocks repeat taps; it is set before the preview opens and
				// stays set until something clears it.
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent in = new Intent(SportInfoActivity.this,MainSptImgPreview.class);
				in.putExtra("mainSptImgList", mains.getUrlEntityList());
				in.putExtra("com.sportq.entity", mains);
				in.putExtra("youKe", youKeFlag);
				in.putExtra("image.index", String.valueOf(arg2));
				// Request code 48 must match the result handling for the preview screen.
				startActivityForResult(in, 48);
				overridePendingTransition(R.anim.vistor_in, 0);
			}
		});
		
	}
}
