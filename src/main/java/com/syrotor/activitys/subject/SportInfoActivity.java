package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.SlowGallery;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.hot_event.ImageFetcher;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	private Button button1, button2;
	private ImageView img1, img2;
	private ImageView video_play;
	private TextView sport_info_course_text;
	private RelativeLayout sport_info_et;//输入框布局
	public RelativeLayout sport_info_item_cmt;
	// Static, so the value is shared by all instances of this screen.
	public  static boolean isLoadingCmtFlg = false;
	private String smallUrl;

	private QQAuth mQQAuth;
	private SptinfoAdapter adapter;
	private ImageView sport_info_publish_type;
	private TextView sport_info_publish_loc;		//地理位置
	private RelativeLayout sport_info_item_like;
	private ChatEditText et_addCmt;
	private LinearLayout sport_info_center_first_part;
	private SlowGallery sport_info_item_img;
	private FrameLayout sport_info_single_layout;
	private RelativeLayout sport_info_course_layout;
	private  RelativeLayout sport_info_publish_content2_layout;
	private TextView sport_info_like_btn;//赞
	private FrameLayout sport_info_like_frame;
	private ImageView sport_publish_type01, sport_publish_type02; 
	private LinearLayout sport_publish_type01_layout, sport_publish_type02_layout;
	private RelativeLayout sport_info_like_layout;

	private LinearLayout sport_info_imges;

	private TextView sport_info_like_img;

	private String strContent;

	private LinearLayout haode;//头布局。展现运动信息的第一 部分

	private RelativeLayout add_comment_layout;//回复赞评论的父布局
	private ListView listView;
	private TextView sport_info_user_name;
	private TextView sport_info_sportTime;
	private TextView sport_info_publish_time;
	private SportQImageView sport_info_course_img;
	private TextView sport_info_publish_loc_img;
	private TextView sport_info_publish_content1;
	private TextView sport_info_publish_content2;
	private TextView sport_info_codoon;
	private TextView sport_info_strsptstatus;

	private LinearLayout frame_center;
	private ImageView no_like_layout_height;
	private ImageView no_cmt_layout_height;

	private SportQImageView sport_info_single_img;

	private SportInfoDaoImp sportInfoDB;
	private View sport_full;
	public SavaCmtTextDaoImp savaCmtTextDaoImp;
	private SptTpcInfoDaoImp sptTpcInfoDao;

	private List<View> listViews = null;
	private ImageFetcher mImageFetcher;

	private RelativeLayout expression_linearlayout_cmtn;
	private ViewPager expresstion_Pager_cmtn;
	private LinearLayout linear_pointers_cmtn;
	private ArrayList<GridView> faceList;
	private ArrayList<ImageView> pointerList;
	private TextView cmt_face, like_text, like_font, cmt_text, cmt_font;
	private ImgViewIcon imgViewIcon;

	private Toolbar tools;
	private int galleryWid;

	private RelativeLayout.LayoutParams gflp;
	private RelativeLayout share_layout, succ;
	private String userId;
	private TextView btn_addCmt;
	private TextView private_flg_text;
	private String userName;
	private RelativeLayout.LayoutParams flp;

	private String shareImgUrl;

	private RelativeLayout loading_more_layout; 
	private ImageView loader_more_icon01;
	private ImageView loader_more_icon02;
	private View listFootView;
	// Static, so the count is shared by all instances and outlives any one of them.
	public static int cmtCounts=0;
	private View face_view, single_view, course_view;

	private ArrayList<FriendEntity> likeList = new ArrayList<FriendEntity>();

	private String sptInfoId = null;
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	private int lastItem = 0;
	private Thread loderVideoThread;
	private int position = -1;
	private TextureView video;

	private CmtEntity cmtEntity = new CmtEntity();
	private CmtFailDaoImp cmtFailDaoImp;

	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();

	private File shareImgFile = null;

	// Heights scale with screen width; on a 1080-pixel-wide screen this gives 131 and the input
	// height 110.
	private int highSize = (int)(SportQApplication.displayWidth*0.1222);
	private int etHighSize = (int)(SportQApplication.displayWidth*0.1027);
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();

	private Dialog dialog;

	private String jumpFlg;
	private QQShare mQQShare = null;

	private boolean showShareDialogFlg = false;

	private boolean dialogClickFlag = true;
	private String youKeFlag;
	private static final int SIZE = 28;
	private static final int TOTAL_PAGE = 6;
	private static boolean clickFlag = true;
	private boolean playFlag = false;
	private double strMobileAPIVersion = -1;
	private boolean videoPlayFlg = false;

	private Context mContext;
	private Oauth2AccessToken token;
	private MainPgDateEntity mains;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The message kind travels in arg1, not in what; 1 adds the current user's like, 0
			// removes it, 3 reports a finished share.
			switch(msg.arg1){
			case 1:
				//在点赞的集合中，把自己的信息add进去！
				FriendEntity user = new FriendEntity();
				user.setFriendId(SportQApplication.getInstance().getUserID());
				user.setSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				user.setThumburl(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				if(likeList == null){
					likeList = new ArrayList<FriendEntity>();
				}
				// The current user goes to position 0 so the own avatar is shown first among the
				// likes.
				likeList.add(0,user);
				setLikeListIcon(likeList);
				break;

			case 2:
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				break;

			case 3:
				// Clearing the file after a successful share means the next share starts without
				// the previous image.
				shareImgFile = null;
				CustomToast.makeToast(mContext, "分享成功");
				break;
				
			case 0:
				// The loop keeps the last matching index, so only one entry for the current user
				// is removed even if several exist.
				int delete=-1;
				if(likeList !=null && likeList.size() >0){
					for (int i = 0; i < likeList.size(); i++) {
						if(SportQApplication.getInstance().getUserID().equals(likeList.get(i).getFriendId())){
							delete = i;
						}
					}
					
					if(delete != -1){
						likeList.remove(delete);
						setLikeListIcon(likeList);
					}
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Any exception during setup is only printed, so every step after the failing one is
		// skipped for this instance.
		try {
			mContext = this;
			// Published before the rest of setup, so other code can reach this instance even if a
			// later step fails.
			SportQApplication.sportInfoActivity = this;
			mMediaPlayer = new MediaPlayer();
			token = AccessTokenKeeper.readAccessToken(mContext);
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
			savaCmtTextDaoImp = DaoSession.getInstance().getSavaCmtTextDao();
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			// Keeps the major version and one digit after the first dot, so "4.4.2" gives 4.4 and
			// "5." gives 5.0; a release with no dot leaves the value at -1.
			String vpiVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
			if (vpiVersion != null && vpiVersion.contains(".")) {
				int index = vpiVersion.indexOf(".");
				// Only true when nothing follows the dot, in which case the whole string is
				// parsed.
				if ((index + 2) > vpiVersion.length()) {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, vpiVersion.length()));
				} else {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, index + 2));
				}
			}
			setContentView(R.layout.comment);
			sportInfoDB = DaoSession.getInstance().getSportInfoDao();
			cmtFailDaoImp = DaoSession.getInstance().getCmtFailDao();
			jumpFlg = getIntent().getStringExtra("jumpCommentFlg");// 是否跳转到评论
			position = getIntent().getIntExtra("com.sportq.position", -1);
	        youKeFlag = getIntent().getStringExtra("youKeFlag");
			sptInfoId = getIntent().getStringExtra("sptInfoId");
			
			cmtEntity.setUserId(SportQApplication.getInstance().getUserID());
			MainPgDateEntity haha = (MainPgDateEntity) this.getIntent().getSerializableExtra("mainentity");
			// An id passed directly wins; otherwise it comes from the serialized entity, and only
			// when that is absent are the strMsgId, userName and userId extras read.
			if(sptInfoId == null || "".equals(sptInfoId)){
				if (haha != null) {
					sptInfoId = haha.getSptInfoId();
					smallUrl = haha.getMiduserPhotoUrl();
				} else {
					sptInfoId = this.getIntent().getStringExtra("com.sportq.strMsgId");
					userName = this.getIntent().getStringExtra("com.sportq.userName");
					userId = this.getIntent().getStringExtra("com.sportq.userId");
				}
			}
			
			img1 = (ImageView)findViewById(R.id.cmt_loader_icon01);	
			img2 = (ImageView)findViewById(R.id.cmt_loader_icon02);
			cmt_face = (TextView)findViewById(R.id.cmt_face);
			cmt_face.setTypeface(SportQApplication.getInstance().getFontFace());
			cmt_face.setText(String.valueOf(charArry[95]));
			cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			cmt_face.setOnClickListener(this);
			btn_addCmt = (TextView)findViewById(R.id.btn_addCmt);
			btn_addCmt.setOnClickListener(this);
			// Sending stays disabled until something else enables it.
			btn_addCmt.setClickable(false);
			add_comment_layout = (RelativeLayout)findViewById(R.id.add_comment_layout);
			sport_info_et = (RelativeLayout)findViewById(R.id.sport_info_et);
			setInputParams();
			add_comment_layout.setMinimumHeight(highSize);
			init();
			// Any non-empty flag counts here, while onResume only reacts to the exact value "1".
			if(!StringUtils.isNull(youKeFlag)){
				SportQApplication.checkFlag = "2";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onResume()
	{
		super.onResume();
		// This flag is static, so resetting it here affects every instance of this screen.
		clickFlag = true;
		if(youKeFlag != null && "1".equals(youKeFlag)){
			SportQApplication.checkFlag = "2";
			if(mains!=null) {
				SportQApplication.mainEntity = mains;
			}
		}
		
		deleteCache();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	private SsoHandler mSsoHandler;
	private int tenDp;
	private SurfaceTexture surface;
	private MediaPlayer mMediaPlayer;

	// Clears the saved comment drafts once the stored time is more than a day old
	private void deleteCache()
	{
		String strOldExitTime = SportQSharePreference.getCmtTime(mContext);
		// An empty or missing stored time is written back as it is, so the check starts over on
		// the next resume.
		if (!"".equals(strOldExitTime) && strOldExitTime != null) {
			// This pattern must match the format the stored time was written in, or parsing fails.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date oldExitTime = formatter.parse(strOldExitTime);
				Date currentTime = new Date();
				// Integer seconds must be strictly over 86400, one full day, before drafts are
				// deleted.
				if ((currentTime.getTime() - oldExitTime.getTime()) / 1000 > 86400) {
					savaCmtTextDaoImp.deleteAllData();
					// The old time is stored again, not the current one, so the one-day window is
					// still measured from it.
					SportQSharePreference.putCmtTime(mContext, strOldExitTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			SportQSharePreference.putCmtTime(mContext, strOldExitTime);
		}
	}
}
