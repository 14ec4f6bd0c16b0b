/*
 * Adapts a list of MainEntity feed items for a ListView, with one row layout per item. One
 * constructor serves a TabView1 host and the other a HostEventsActivity host; each picks a
 * data-type code and then runs initData, which creates a NewMainSptTimeTools helper and hands it
 * this adapter. getView inflates a row or reuses a recycled one, caches its child views in a
 * ViewHolder, and passes the holder to the helper's fill methods in a fixed order. The public
 * fields (players, list views, play index, host fragment) are shared state that the helper can
 * reach through the adapter it was given.
 */
package com.syrotor.activitys.new_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.IndividualListView;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.TabView1;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.util.ArrayList;

/**
 * Rows are inflated with a null parent, so LayoutInflater never attaches them and the root layout
 * params in the XML are not resolved against the list; this annotation silences the lint warning
 * about that.
 */
@SuppressLint("InflateParams")
public class NewMainSptTimeAdapter extends BaseAdapter {

	private Context mContext;
	public ArrayList<MainEntity> mainPgEntities;
	public UserDefineMainListView listView = null;
	public IndividualListView hcListView = null;
     public  HostEventsActivity hostEventsActivity;
	/**
	 * Selects the row layout in getView and the extra video lookup in setInitView; at its initial
	 * value of -1 the ">= 4.0" check fails and the video layout is used.
	 */
	public double strMobileAPIVersion =-1;
	public NewMainSptTimeTools newMainSptTimeTools;
	public SpannableString spannableString = null;
	public boolean showShareDialogFlg = false;
	/**
	 * "0" or "4" for the TabView1 constructor and "1" for the HostEventsActivity one; getView
	 * passes it on to setHolder.
	 */
	private String strDataType = null;
	/**
	 * Both flags are static, so every adapter instance shares and overwrites the same values.
	 */
	public static boolean clickFlag = true;
	public static boolean imgLoaderFlg = true;
	public Thread loderVideoThread;
	public MediaPlayer mMediaPlayer;
	public MainViewFragment mainViewFragment;
	public SsoHandler mSsoHandler;
	/**
	 * Starts at -1, a value no list position can take.
	 */
	public int currentPlayIndex = -1;
	public TabView1 view;
	
	/**
	 * An activityflg of exactly "0" gives type "0", and any other value gives "4"; a null
	 * activityflg throws NullPointerException because equals is called on it.
	 */
	public NewMainSptTimeAdapter(Context mContext,
			String activityflg, ArrayList<MainEntity> mainPgEntities,
			TabView1 view) {
		if (activityflg.equals("0")) {
			this.strDataType = "0";
		} else {
			this.strDataType  ="4";
		}
		initData(mContext, mainPgEntities,view,null);
	}
	
	/**
	 * Feed shown inside HostEventsActivity; TabView1 is passed as null, so hcListView is taken
	 * from the activity.
	 */
	public NewMainSptTimeAdapter(Context mContext,
			 ArrayList<MainEntity> mainPgEntities,HostEventsActivity hostEventsActivity) {
		this.strDataType  ="1";
		initData(mContext, mainPgEntities,null,hostEventsActivity);
	}
	
	public void setListView(UserDefineMainListView listView) {
		this.listView = listView;
	}

	/**
	 * mainPgEntities must be non-null; getCount, getItem and getView all read it directly.
	 */
	public int getCount() {
		return mainPgEntities.size();
	}

	public Object getItem(int position) {
		return mainPgEntities.get(position);
	}

	/**
	 * The id is just the position, so ids do not stay with an item when the list is reordered or
	 * replaced.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// Only a fresh row is inflated and looked up; a recycled row keeps the holder stored in
		// its tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
				// With strMobileAPIVersion at 4.0 or above the plain layout is used, otherwise the
				// video layout; a recycled row keeps whichever layout it was first given.
				if (strMobileAPIVersion >= 4.0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_main_spt_time_layout, null);
				} else {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.new_main_spt_time_video_layout, null);
				
				}
				// The tag and the fields filled by setInitView belong to the same holder object,
				// so setting the tag first still stores a complete holder.
				convertView.setTag(holder);
				setInitView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset for each bound row, so a share-dialog request raised while filling an earlier row
		// does not carry over.
		showShareDialogFlg = false;
		
		// Read outside the try, so a position out of range is not caught here and reaches the
		// list.
		final MainEntity bactEntity = mainPgEntities.get(position);
		
		try {
			
			// Stores the entity's video flag on the play icon, so code that holds only the view
			// can read which kind of item the row shows.
			holder.video_play.setTag(bactEntity.getVdFlg());
			// The helper is called in a fixed order: video status first, then info, user, content,
			// type, images, holder setup with strDataType, and finally likes and comments.
			newMainSptTimeTools.checkVideoStatus(position);
			
			// 主控方法区
			newMainSptTimeTools.setPubSptInfoStatus(holder, position);
			
			newMainSptTimeTools.setUserPubInfo(holder, bactEntity, position);
			
			newMainSptTimeTools.setUserPubContent(position, bactEntity);
			
			newMainSptTimeTools.loadPubSptType(bactEntity, holder);
			
			newMainSptTimeTools.loadPubSptCont(bactEntity, holder);
			
			newMainSptTimeTools. setPubImgCheck(holder, bactEntity, position);
			
			newMainSptTimeTools.setHolder(position,convertView, holder, strDataType);
			
			newMainSptTimeTools.setLikeAndCmt(holder, bactEntity, position);
			
			
		} catch (Exception e) {
				// Any failure in the helper calls is only printed, and the row is still returned
				// with whatever fields were filled before the exception.
				e.printStackTrace();
		}
	
		return convertView;
	}
	
	/**
	 * Sets the shared state and starts the helper; when neither a TabView1 nor a
	 * HostEventsActivity is given, both list fields keep their current values.
	 */
	private void initData(Context mContext,
			ArrayList<MainEntity> mainPgEntities,TabView1 view,HostEventsActivity hostEventsActivity ) {
		
		
		try {
			this.mContext = mContext;
			this.mainPgEntities = mainPgEntities;
			this.hostEventsActivity = hostEventsActivity;
			this.view = view;
			// Exactly one list-view field is set from the host, and the other is cleared so the
			// helper can tell which host the feed belongs to.
			if(view!=null){
				hcListView = null;
				listView = view.listView;
			}else if(hostEventsActivity!=null){
				listView = null;
				hcListView = hostEventsActivity.listView;
			}
			
			// The helper must receive the adapter through setAdapter before InitTools runs, so
			// that setup can read the fields assigned above.
			newMainSptTimeTools= new NewMainSptTimeTools( mContext);
			
			 newMainSptTimeTools.setAdapter(this);
			
			 newMainSptTimeTools.InitTools();
			 
		} catch (Exception e) {
			// On failure the error is reported and construction still completes, possibly leaving
			// newMainSptTimeTools null; getView's try then catches the resulting
			// NullPointerException for each row.
			SportQApplication.reortError(e, "NewMainAdapter");
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setInitView(ViewHolder holder, View convertView) {

		holder.user_name = (TextView) convertView
				.findViewById(R.id.user_name);
		holder.pub_date_loaction = (TextView) convertView
				.findViewById(R.id.pub_date_loaction);
		holder.location_icon = (TextView) convertView
				.findViewById(R.id.location_icon);
		
		holder.add_like_layout = (LinearLayout) convertView
				.findViewById(R.id.add_like_layout);
		
		holder.first_cmt_content = (TextView) convertView.findViewById(R.id.first_cmt_content);
		holder.second_cmt_content = (TextView) convertView.findViewById(R.id.second_cmt_content);
		holder.thrid_cmt_content = (TextView) convertView.findViewById(R.id.thrid_cmt_content);
	
		holder.look_more_btn = (TextView) convertView.
				findViewById(R.id.look_more_btn);
		holder.pub_spt_info_layout = (LinearLayout) convertView.
				findViewById(R.id.pub_spt_info_layout);
		holder.main_publish_type = (ImageView) convertView.
				findViewById(R.id.main_publish_type);
		holder.main_publish_content1 = (TextView) convertView.
				findViewById(R.id.main_publish_content1);
		
		holder.main_publish_content_cd = (TextView) convertView.
				findViewById(R.id.main_publish_content_cd);
		holder.main_publish_content_ty = (TextView) convertView.
				findViewById(R.id.main_publish_content_ty);
		holder.main_publish_content_cd1 = (TextView) convertView.
				findViewById(R.id.main_publish_content_cd1);
		
		
		holder.hor_first_img = (SportQImageView) convertView
				.findViewById(R.id.hor_first_img);
		holder.hor_second_img = (SportQImageView) convertView
				.findViewById(R.id.hor_second_img);
		holder.hor_thrid_img = (SportQImageView) convertView
				.findViewById(R.id.hor_thrid_img);
		holder.hor_fourth_img = (SportQImageView) convertView
				.findViewById(R.id.hor_fourth_img);
		
		holder.ver_first_img = (SportQImageView) convertView
				.findViewById(R.id.ver_first_img);
		holder.ver_second_img = (SportQImageView) convertView
				.findViewById(R.id.ver_second_img);
		holder.ver_thrid_img = (SportQImageView) convertView
				.findViewById(R.id.ver_thrid_img);
		holder.ver_fourth_img = (SportQImageView) convertView
				.findViewById(R.id.ver_fourth_img);
		
		holder.video = (TextureView) convertView
				.findViewById(R.id.video);
		holder.pub_single_img = (SportQImageView) convertView
				.findViewById(R.id.pub_single_img);
		holder.video_play = (ImageView) convertView
				.findViewById(R.id.video_play);

		holder.main_course_layout = (RelativeLayout) convertView
				.findViewById(R.id.main_course_layout);
		holder.main_course_img = (SportQImageView) convertView
				.findViewById(R.id.main_course_img);
		holder.main_course_text = (TextView) convertView
				.findViewById(R.id.main_course_text);
		
		holder.arrow_img = (ImageView) convertView
				.findViewById(R.id.arrow_img);

		holder.default_layout = (ImageView) convertView
				.findViewById(R.id.default_layout);
		holder.no_click = (RelativeLayout) convertView
				.findViewById(R.id.no_click);
		
		holder.again_send_btn = (TextView) convertView
				.findViewById(R.id.again_send_btn);
		
		holder.spt_info_explain = (TextView) convertView.
				findViewById(R.id.spt_info_explain);
		// LinkMovementMethod makes ClickableSpans in this text react to taps; without it, spans
		// set by the helper would show but not respond.
		holder.spt_info_explain.setMovementMethod(LinkMovementMethod.getInstance());
		
		holder.main_like_btn = (TextView) convertView.
				findViewById(R.id.main_like_btn);
		holder.main_like_icon = (TextView) convertView.
				findViewById(R.id.main_like_icon);
		holder.main_like_btn_rl = (RelativeLayout) convertView.
				findViewById(R.id.main_like_btn_rl);
		
		holder.main_cmt_btn_rl = (RelativeLayout) convertView.
				findViewById(R.id.main_cmt_btn_rl);
		holder.main_cmt_icon = (TextView) convertView.
				findViewById(R.id.main_cmt_icon);
		holder.main_cmt_btn = (TextView) convertView.
				findViewById(R.id.main_cmt_btn);
	
	
		holder.main_share_btn = (TextView) convertView.
				findViewById(R.id.main_share_btn);

		
		holder.vertical_img_layout =convertView.
				findViewById(R.id.vertical_img_layout);
		holder.horizontal_img_layout =convertView.
				findViewById(R.id.horizontal_img_layout);
		holder.single_img_layout =convertView.
				findViewById(R.id.single_img_layout);
		holder.single_img_item_layout=(FrameLayout) convertView.findViewById(R.id.single_img_item_layout);
		holder.main_item_top=(RelativeLayout) convertView.findViewById(R.id.main_item_top);
		
		holder.like_and_cmt_layout=(LinearLayout) convertView.findViewById(R.id.like_and_cmt_layout);
		// Built from the whole row view, so it can find its own icons and text inside this row.
		holder.imgViewIcon= new ImgViewIcon(convertView);
		
		
		// The three comment lines get the same link handling so that spans inside comment text can
		// be tapped.
		holder.first_cmt_content.setMovementMethod(LinkMovementMethod.getInstance());
		holder.second_cmt_content.setMovementMethod(LinkMovementMethod.getInstance());
		holder.thrid_cmt_content.setMovementMethod(LinkMovementMethod.getInstance());
		
		holder.space=convertView.findViewById(R.id.host_space_view);
		holder.train_label_layout=(RelativeLayout) convertView.findViewById(R.id.train_label_layout);
		holder.train_label=(TextView) convertView.findViewById(R.id.train_label);
		holder.train_pro=(TextView) convertView.findViewById(R.id.train_pro);
		holder.sport_icon_lefttop_img=(ImageView) convertView.findViewById(R.id.sport_icon_lefttop_img);
		if (strMobileAPIVersion >= 4.0) {
			holder.video = (TextureView) convertView.findViewById(R.id.video);
		} 
	}

	
	/**
	 * One instance per inflated row, stored in the row's tag; the fields are package-private so
	 * the helper in this package can fill them directly.
	 */
	static class ViewHolder {
		
		TextView user_name;
		TextView pub_date_loaction;
		TextView location_icon;
		
		LinearLayout add_like_layout;
		
		TextView first_cmt_content;
		TextView second_cmt_content;
		TextView thrid_cmt_content;
		
		TextView look_more_btn;
		
		LinearLayout pub_spt_info_layout ;
		ImageView main_publish_type;
		TextView main_publish_content1;
		TextView main_publish_content_cd;
		TextView main_publish_content_ty;
		TextView main_publish_content_cd1;
		
		
		SportQImageView hor_first_img;
		SportQImageView hor_second_img;
		SportQImageView hor_thrid_img;
		SportQImageView hor_fourth_img;
		
		SportQImageView ver_first_img;
		SportQImageView ver_second_img;
		SportQImageView ver_thrid_img;
		SportQImageView ver_fourth_img;
	
		TextureView video;
		SportQImageView pub_single_img;
		ImageView  video_play;
		
		RelativeLayout main_course_layout ;
		SportQImageView main_course_img;
		TextView main_course_text;
		
		ImageView arrow_img;
		ImageView default_layout;
		
		RelativeLayout no_click;
		
		TextView again_send_btn;
		TextView spt_info_explain;
		
		TextView main_like_btn;
		TextView main_like_icon;
		RelativeLayout main_like_btn_rl;
		
		RelativeLayout main_cmt_btn_rl;
		TextView main_cmt_icon;
		TextView main_cmt_btn;
		
		TextView main_share_btn;
	
		View vertical_img_layout;
		View horizontal_img_layout;
		View single_img_layout;
		FrameLayout single_img_item_layout;
		RelativeLayout main_item_top;
		LinearLayout like_and_cmt_layout;
		/**
		 * 内容部分赞 评论图标文字工具类
		 */
		ImgViewIcon imgViewIcon;
		View space;
		RelativeLayout train_label_layout;
		TextView train_label;
		TextView train_pro;
		
		ImageView sport_icon_lefttop_img;
	}

	public ArrayList<MainEntity> getMainPgEntities() {
		return mainPgEntities;
	}

	/**
	 * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setMainPgEntities(ArrayList<MainEntity> mainPgEntities) {
		this.mainPgEntities = mainPgEntities;
	}
	
	/**
	 * Delegates to the helper, which holds the playback logic.
	 */
	public void stopMediaPlayer01(){
		newMainSptTimeTools.stopMediaPlayer01();

	}

	/**
	 * Returns the shared field as it stands; the adapter never assigns it, so it stays null until
	 * set from outside.
	 */
	public MediaPlayer getmMediaPlayer() {
		return mMediaPlayer;
	}

	public  MainViewFragment getMainViewFragment() {
		return mainViewFragment;
	}

	public  void setMainViewFragment(MainViewFragment mainViewFragment) {
		this.mainViewFragment = mainViewFragment;
	}

	public int getCurrentPlayIndex() {
		return currentPlayIndex;
	}

	/**
	 * Plain setter; the adapter itself never reads the value, which is kept here so other code can
	 * share it.
	 */
	public void setCurrentPlayIndex(int currentPlayIndex) {
		this.currentPlayIndex = currentPlayIndex;
	}

	

}
