/*
 * Binds one row of the sport-moment feed from a MainEntity into a NewMainSptTimeAdapter.ViewHolder
 * and wires every click in that row: avatars, like, comment, share, image grid, course card,
 * resend and inline video. A NewMainSptTimeAdapter holds the shared state: the entity list, the
 * list views, the MediaPlayer, the loader thread and the shared spannableString. setAdapter must
 * therefore run before any binding method, and InitTools must run before the video paths read
 * strMobileAPIVersion or the player. Within one row, setUserPubContent builds
 * adapter.spannableString and loadPubSptCont then shows it, and setUserPubInfo tags user_name with
 * the position that the visible-row scans read back later. Inline video is a per-position state
 * machine held in vPlayMap ("rest", "ready", "play", "pause"), with surfaces cached in surfMap and
 * half-downloaded files tracked in vBufferMap and iBufferList under dirName.
 */
package com.syrotor.activitys.new_main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.ShareWeiboDialog;
import com.syrotor.activitys.ShareWeiboListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.find.TrainPlanCollectionActivity;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter.ViewHolder;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.service.ChatWebSocket;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.activitys.subject.LikeListActivity;
import com.syrotor.activitys.subject.VideoPlayActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.TabView1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *@Summary 运动时刻中用到的工具类
 */
@SuppressLint("NewApi")
public class NewMainSptTimeTools implements ShareWeiboListener{
	/**
	 * Used as a Context for views, resources and dialogs, and cast to Activity by every navigation
	 * method, so it must be an Activity for clicks that open another screen to work.
	 */
	private Context mContext;
	/**
	 * Injected by setAdapter; almost every method reads its fields (mainPgEntities, listView,
	 * hcListView, mMediaPlayer, loderVideoThread), so it must be set before binding.
	 */
	private NewMainSptTimeAdapter adapter;
	private TextureView vdView;
	/**
	 * Fetched once from the DAO session in the constructor; inTopic queries it by message id to
	 * tell course topics from plain topics.
	 */
	private SptTpcInfoDaoImp sptTpcInfoDao;
	/**
	 * Assigned only in setPubSptInfoStatus when row 0 shows a pending publish; the resend and
	 * delete dialogs in resendAction use it, so that row must have been bound through
	 * setPubSptInfoStatus first.
	 */
	private IssueDao issDb;
	/**
	 * Dictionary used by loadPubSptType to turn a type code that starts with "B" into its display
	 * name.
	 */
	private SnsDictDB dictDB;
	/**
	 * Set by setHolder from the data type ("0", "1" or "4"); any other type keeps the previous
	 * value, which is null until one of those three has been seen.
	 */
	private String pageCode;//当前打点页码
	/**
	 * Last data type passed to setHolder; the share callbacks forward it unchanged to the share
	 * statistics.
	 */
	private String dataType;
	/**
	 * Replaced on every inTopic call by the DAO result; the initial empty list is never read
	 * before that assignment.
	 */
	private ArrayList<TopicEntity> tompicList              = new ArrayList<TopicEntity>();
	/**
	 * Positions whose video download was recorded, in order; deleteAllCacheFile walks this list to
	 * find the matching URL in vBufferMap and delete the partial file.
	 */
	private ArrayList<Integer> iBufferList                 = new ArrayList<Integer>();
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> vBufferMap            = new HashMap<Integer, String>();   //存储缓冲的position标志和视频url
	/**
	 * Width captured when the tool object is created; every image, card and video size below is a
	 * fraction of it.
	 */
	private final int scrWidth = SportQApplication.displayWidth;               //屏幕宽度
	/**
	 * 0.083333 is about one twelfth: on a 1080-pixel-wide screen (int)(1080*0.083333) = 89, so
	 * each like avatar is 89 x 89 pixels.
	 */
	private int viewSize = (int)(SportQApplication.displayWidth*0.083333);     //计算主图展示的大小
	/**
	 * Gap to the right of each like avatar when fewer than eight are shown; converted from 6.5 dp
	 * in the constructor.
	 */
	private int marginPx;   //左右边距
	/**
	 * State of the position handled most recently, copied from vPlayMap; the download callback
	 * checks this single field, so it reflects whichever row was touched last, not necessarily the
	 * row that is downloading.
	 */
	private String strVPlayFLg = null;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> vPlayMap              = new HashMap<Integer, String>();  //视频是否在播放的map映射关系
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Object> surfMap               = new HashMap<Integer, Object>(); //视频播放界面的map映射关系
	/**
	 * Download cache folder; a cached file is named by the last path segment of its URL, so two
	 * URLs that end in the same name map to the same file.
	 */
	private String dirName;
	/**
	 * A single fade shared by all rows: setDisIcon replaces its listener and restarts it on each
	 * call.
	 */
	AlphaAnimation animation                               = null; //添加动画
	/**
	 * Created lazily by shareSptCardAction and then reused; onDeleteOrExpose calls it for the
	 * expose action, so a share dialog must have been opened first.
	 */
	private ShareWeiboDialog sDialog;
	/**
	 * Toggles between 0 and 1 on topic taps; the topic statistic is sent only while it is 0, so
	 * every second topic tap is not recorded.
	 */
	private int caijiDouble = 0;
	/**
	 * Course-card type of the row bound or clicked last; the values "1", "2" and "3" choose the
	 * card label and the screen the card opens.
	 */
	String strmyType = null;
	/**
	 * Label chosen from strmyType in setPubImgCheck; as a field it is shared by all rows and keeps
	 * its last value between binds.
	 */
	String ctype = null;
	String ctitle = null;
	
	/**
	 * Besides storing the context, it reads the topic DAO, converts the avatar margin to pixels
	 * and builds the type-icon fade: 800 ms of delay, then 1000 ms from opaque to transparent, so
	 * the icon is gone about 1.8 s after the animation starts.
	 */
	public NewMainSptTimeTools(Context context) {
		this.mContext               = context;
		this.sptTpcInfoDao          = DaoSession.getInstance().getSptTpcInfoDao();
		marginPx                    = OtherToolsUtil.dip2px(mContext, 6.5f);        //转换为像素
		// The path ends with a slash, so callers append a bare file name to it without a
		// separator.
		this.dirName                = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
		
		animation                   = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);	// 动画持续时间
		animation.setStartOffset(800);	//设置动画延迟时间
		dictDB     					= new SnsDictDB(mContext);
	}
	
	/**
	 * 设置点赞与评论
	 * @param holder
	 * @param entity
	 * @param pos
	 */
	public void setLikeAndCmt(final ViewHolder holder, final MainEntity entity, final int pos){
		// The row may be recycled; setLikeListIcon clears the container only when there are likes,
		// so this clear covers the case of an entity with none.
		holder.add_like_layout.removeAllViews();  //清空容器
		ArrayList<LikeImageEntity> likeEntities = entity.getEntLki();
		ArrayList<CmtEntity> cmtEntities        = entity.getEntCi();
		holder.add_like_layout.setTag(pos);
		// Likes are laid out first with a null mainFlag, so no nine-entry cap applies; the comment
		// branches below then decide like_and_cmt_layout visibility and override what
		// setLikeListIcon set.
		this.setLikeListIcon(likeEntities,entity,holder.add_like_layout,null,holder.like_and_cmt_layout);
		// Up to three comments go into fixed slots, in list order; unused slots are set GONE
		// because a recycled holder can still show text from an earlier entity.
		if(cmtEntities != null && cmtEntities.size() > 0)
		{
			if(cmtEntities.size()==1)
			{
				this.setCmtInfo(cmtEntities.get(0), holder.first_cmt_content, pos, holder);
				holder.first_cmt_content.setVisibility(View.VISIBLE);
				holder.second_cmt_content.setVisibility(View.GONE);
				holder.thrid_cmt_content.setVisibility(View.GONE);
				holder.look_more_btn.setVisibility(View.GONE);
			}else if(cmtEntities.size()==2)
			{
				this.setCmtInfo(cmtEntities.get(0), holder.first_cmt_content, pos, holder);
				this.setCmtInfo(cmtEntities.get(1), holder.second_cmt_content, pos, holder);
				holder.first_cmt_content.setVisibility(View.VISIBLE);
				holder.second_cmt_content.setVisibility(View.VISIBLE);
				holder.thrid_cmt_content.setVisibility(View.GONE);
				holder.look_more_btn.setVisibility(View.GONE);
			}else if(cmtEntities.size()>=3)
			{
				this.setCmtInfo(cmtEntities.get(0), holder.first_cmt_content, pos, holder);
				this.setCmtInfo(cmtEntities.get(1), holder.second_cmt_content, pos, holder);
				this.setCmtInfo(cmtEntities.get(2), holder.thrid_cmt_content, pos, holder);
				holder.first_cmt_content.setVisibility(View.VISIBLE);
				holder.second_cmt_content.setVisibility(View.VISIBLE);
				holder.thrid_cmt_content.setVisibility(View.VISIBLE);
				// The "view all" button depends on the server total, not on the list size: three
				// listed comments with a total of 12 show "查看全部12条评论", while a total of exactly 3
				// hides the button.
				int cmtCount = entity.getsCmN();
				if(cmtCount > 3)
				{
					holder.look_more_btn.setVisibility(View.VISIBLE);
					holder.look_more_btn.setText("查看全部" + cmtCount + "条评论");
				}else{
					holder.look_more_btn.setVisibility(View.GONE);
				}
			}
			holder.like_and_cmt_layout.setVisibility(View.VISIBLE);
		}else{
			// No comments: every comment slot and the "view all" button are hidden, and the whole
			// block stays visible only when the entity has likes.
			holder.first_cmt_content.setVisibility(View.GONE);
			holder.second_cmt_content.setVisibility(View.GONE);
			holder.thrid_cmt_content.setVisibility(View.GONE);
			holder.look_more_btn.setVisibility(View.GONE);
			if(likeEntities != null && likeEntities.size() > 0){
				holder.like_and_cmt_layout.setVisibility(View.VISIBLE);
			}else{
				holder.like_and_cmt_layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 
	 * @param likeEntities
	 * @param entity
	 * @param add_like_layout
	 * @param mainFlag  不为空时最多处理9个点赞的人
	 */
    public void setLikeListIcon(ArrayList<LikeImageEntity> likeEntities, final MainEntity entity, LinearLayout add_like_layout, String mainFlag, LinearLayout like_and_cmt_layout){
		// Up to eight like avatars are laid out, followed by a count button, using one of two
		// layouts chosen by the number of likes; a null or empty list hides the avatar row
		// instead.
		if(likeEntities != null && likeEntities.size() > 0){
			if(like_and_cmt_layout != null){
				like_and_cmt_layout.setVisibility(View.VISIBLE);
			}
			add_like_layout.setVisibility(View.VISIBLE);
			add_like_layout.removeAllViews();  //清空容器
			for ( int i = 0; i < likeEntities.size(); i++) {
				// With a non-empty mainFlag the loop stops at index 9, so at most nine likes are
				// visited; with a null flag every like is visited.
				if(!StringUtils.isNull(mainFlag)){
					if(i==9){
						break;
	   				 }
    			 }
				// Only the first eight likes get an avatar; later indexes only make the count
				// button visible.
				if(i < 8){
					final MainImageView iv = new MainImageView(mContext);
					// Fewer than eight likes: fixed-size avatars packed from the left, each with
					// marginPx on its right, and the first one also indented 5 dp on its left.
					if(likeEntities.size() < 8)
					{
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
						llp.setMargins(0, 0, marginPx, 0);
						if(i == 0){
							llp.setMargins(OtherToolsUtil.dip2px(mContext, 5f), 0, marginPx, 0); //左
						}
						add_like_layout.addView(iv,llp); //添加子View在其组件List的末尾
	    			}else{
	    				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
						params.weight = 1.0f;
						if(i == 0){
    						params.setMargins(OtherToolsUtil.dip2px(mContext, 2f), 0, 0, 0); //左
    					}else if(i == 6){  //最后多少边距
    						params.setMargins(0, 0, OtherToolsUtil.dip2px(mContext, 2f), 0); //右
    					}
						iv.setLayoutParams(params);
						add_like_layout.addView(iv);
	    			}
		        	final String photoUrl = likeEntities.get(i).getStrSI();
		        	final String userId = likeEntities.get(i).getStrUid();
		        	// The tag keeps the avatar URL on the view, so loaderHeadImageAction can
		        	// reload the visible avatars later from the views alone.
		        	iv.setTag(photoUrl);
		        	SportQueue.getInstance().loadLikeImg(photoUrl, iv);
		        	iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping an avatar opens that user's profile through inHostEvent.
							inHostEvent(userId);
						}
					});
	    			// After the eighth avatar, a count button showing the entity's total like
	    			// count is added as child 8; tapping it opens LikeListActivity with the
	    			// message id and the count.
	    			if(i == 7){
	    				TextView likeBtn    = new TextView(mContext);
	    				likeBtn.setText(String.valueOf(entity.getsLn()));
	    				likeBtn.setGravity(Gravity.CENTER);
	    				likeBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
	    				likeBtn.setBackgroundResource(R.drawable.main_more_btn);
	    				// The button is viewSize plus two-thirds of it wide: with viewSize 89 that
	    				// is 89 + (int)(89/1.5) = 89 + 59 = 148 pixels, by 89 high.
	    				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize+(int)(viewSize/1.5F), viewSize);
	    				params.gravity = Gravity.CENTER;
	    				params.leftMargin = OtherToolsUtil.dip2px(mContext, 5f);
	    				params.rightMargin = OtherToolsUtil.dip2px(mContext, 5f);
	    				add_like_layout.addView(likeBtn, params);
	    				// INVISIBLE rather than GONE keeps its slot; with exactly eight likes the
	    				// loop ends at index 7 and the button stays hidden.
	    				likeBtn.setVisibility(View.INVISIBLE);
	    				likeBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, LikeListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("string", entity.getsInfId());
								bundle.putString("likeC", String.valueOf(entity.getsLn()));
								intent.putExtras(bundle);
								mContext.startActivity(intent);
								MoveWays.getInstance(mContext).In();
							}
						});
	    			}
				}else{
					// Reached from index 8 on, i.e. when there are nine or more likes; child 8 is
					// the count button added at index 7, so it becomes visible.
					for ( int j = 0; j < add_like_layout.getChildCount(); j++) {
						add_like_layout.getChildAt(8).setVisibility(View.VISIBLE);
					}
					
				}
				
			}
		}else{
			// No likes: the avatar row hides, and when the outer block is passed it stays visible
			// only if the entity has comments.
			add_like_layout.setVisibility(View.GONE);
			if(like_and_cmt_layout != null){
				if(entity.getEntCi() != null && entity.getEntCi().size() > 0){
					like_and_cmt_layout.setVisibility(View.VISIBLE);
				}else{
					like_and_cmt_layout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	/**
	 * 给评论的textview设置东西
	 * @param cmtEntity
	 * @param textView
	 * @param holder
	 */
	private void setCmtInfo(final CmtEntity cmtEntity, final TextView textView, final int pos, final ViewHolder holder){
		// Builds either "name: text" or "name 回复 reply: text", makes the names open the matching
		// profile, and sends a tap anywhere else on the line to the detail screen with this
		// comment attached.
		StringBuffer sb  = new StringBuffer();
		SpannableString cmtString = null;
		//判断是否是回复别人的评论
		if(!TextUtils.isEmpty(cmtEntity.getReplyUserId()) && !"-1".equals(cmtEntity.getReplyUserId())){
			sb.append(cmtEntity.getCmtUserName());
			sb.append(" 回复 ");
			sb.append(cmtEntity.getReplyUserName() + ": ");
			sb.append(cmtEntity.getCmtContent());
			// Example: commenter "ab" replying to "xyz" gives "ab 回复 xyz: ok"; the first span
			// covers 0..2 ("ab"), the second starts at 2+4 = 6 and ends at 6+3+1 = 10, so it
			// covers "xyz:".
			cmtString = new SpannableString(sb.toString());
			//评论者  点击事件
			cmtString.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inHostEvent(cmtEntity.getUserId());
				}
			},"0"),0, cmtEntity.getCmtUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			//被评论者  加4代表“回复+空格”
			cmtString.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inHostEvent(cmtEntity.getReplyUserId());
				}
			},"0"),
				cmtEntity.getCmtUserName().length()+4, 
				cmtEntity.getCmtUserName().length()+4+(cmtEntity.getReplyUserName().length())+1, 
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
		}else{
			sb.append(cmtEntity.getCmtUserName() + ": ");
			sb.append(cmtEntity.getCmtContent());
			cmtString = new SpannableString(sb.toString());
			// Plain form: the span runs to the name length plus one, so "ab: ok" gets 0..3 and the
			// colon is coloured with the name.
			cmtString.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inHostEvent(cmtEntity.getUserId());
				}
			},"0"),0, cmtEntity.getCmtUserName().length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		// Smiley spans are added on top of the name spans of the same SpannableString before it is
		// shown.
		textView.setText(SmileyParser.getInstance(mContext).addSmileySpans(cmtString));
	    textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clickable.onClick clears clickFlag, so a tap on a name span does not also open
				// the detail screen through this listener.
				if(NewMainSptTimeAdapter.clickFlag){
					goComment(pos, holder, cmtEntity);
				}
			}
		});
	}
	
	
	/**
	 * 列表中图片加载处理
	 * @param holder
	 * @param entity
	 * @param position
	 * 包含课程卡片、视频、竖直和水平多图的情况
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setPubImgCheck(ViewHolder holder, MainEntity entity , int position){
		// Picks one of four presentations for the row: course card, multi-image grid, single image
		// or video cover, or nothing. The layouts it does not use are hidden because holders are
		// recycled.
		ArrayList<ImageEntity> imgList = entity.getLstImg();
		// A non-empty cType makes the row a course card whatever images the entity carries.
		strmyType = entity.getcType();
		//用来在主页显示出来训练计划的东西---------------------------------------------
		if(!StringUtils.isNull(strmyType))
		{
			// Card width is the screen minus a 17 dp inset, height 0.441 of that: if the inset
			// converts to 51 pixels on a 1080 screen, the card is 1029 wide and (int)(1029*0.441)
			// = 453 high.
			int courseW = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 17.0f);
			RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW, (int)(courseW*0.441));
			holder.main_course_img.setLayoutParams(courseParams);
			holder.main_course_layout.setVisibility(View.VISIBLE);
			holder.single_img_item_layout.setVisibility(View.GONE); //本来的单张图片没有了
			holder.vertical_img_layout.setVisibility(View.GONE);    //竖张的
			holder.horizontal_img_layout.setVisibility(View.GONE);  //横张的
			holder.default_layout.setImageResource(R.drawable.xd_card_rim);
			int iHeight = (int)(courseW*0.441);
			holder.main_course_img.setVisibility(View.VISIBLE);
			holder.main_course_img.setVisibility(View.VISIBLE);
			holder.main_course_img.loadMainImages(entity.getcImg(), courseW, iHeight);
			
			//训练和运动指南---------------------------------------------------------------
			if("1".equals(strmyType))
			{
				ctype="训练";
			}
			if("2".equals(strmyType))
			{
				ctype="运动指南";
			}
			if("3".equals(strmyType))
			{
				ctype="网页";
			}
			ctitle=entity.getcTitle();
			String content = ctype + " | " + ctitle;
			SpannableString spanString = new SpannableString(content);
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			// The bold span covers the label, and the coloured span covers the next two
			// characters, the space and the bar: with "训练" (length 2) that is 2..4.
			spanString.setSpan(styleSpan, 0, ctype.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_sg)),ctype.length(),ctype.length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.main_course_text.setText(spanString);
			holder.main_course_text.setBackgroundResource(R.color.text_color_h);
			holder.main_course_text.setSingleLine(true);
			holder.main_course_text.setEllipsize(TextUtils.TruncateAt.END);
			int padding = OtherToolsUtil.dip2px(mContext, 15.0f);
			holder.main_course_text.setPadding(padding, padding, 0, padding);
			//--------------------------------------------------------------------------
			holder.arrow_img.setVisibility(View.VISIBLE);
		// 用来在主页显示出来训练计划的东西----------------------------------------------
		}else{
			if(imgList != null && imgList.size() > 0){
	  		    // A grid needs two or more images and a row that is not a video; a single image or
	  		    // any video falls to the single-image branch.
	  		    if(imgList.size() != 1 && !"1".equals(entity.getVdFlg())){   //最后会根据数量来显示布局
	  		    	// sPtn is the picture proportion; above 1.0 chooses the vertical grid, and
	  		    	// anything else the horizontal one.
	  		    	Double strProportion = Double.valueOf(entity.getsPtn());
	  		    	ArrayList<ImageEntity> imgUrlList = new ArrayList<ImageEntity>();
	  		    	for (int i = 0; i < imgList.size(); i++) {
	  		    		ImageEntity imgEntity = new ImageEntity();
		  		    	String imgUrl = ImageUtils.appendUrl(mContext, imgList.get(i).getBigImg(), i);
		  		    	if(imgUrl != null && !"".equals(imgUrl) && !imgUrl.contains("http://") && !imgUrl.contains("/storage")){
							imgUrl = SportQAPIConnectUtil.BASE_IMG_URL + imgUrl;
						}  
						imgEntity.setBigImg(imgUrl);
						imgEntity.setMidImg(imgUrl);
						imgUrlList.add(imgEntity);
					}
					
					if(imgUrlList != null && imgUrlList.size() > 0){
						// The absolute URLs are written back into the adapter's entity, so later
						// readers such as the image preview see full URLs.
						adapter.mainPgEntities.get(position).setLstImg(imgUrlList);
						imgList = imgUrlList;
					}
					
					String imgUrl1 = ImageUtils.appendUrl(mContext, imgList.get(0).getBigImg(), 0);
					String imgUrl2 = ImageUtils.appendUrl(mContext, imgList.get(1).getBigImg(), 1);
					// Side for the smaller grid images: 0.39 of the width, (int)(1080*0.39) = 421
					// pixels on a 1080 screen; the lead image of three- and four-image grids takes
					// 0.61, i.e. 658.
					int iWidth = (int)(scrWidth*0.39); //除了第一张图片其他图片的长宽
					if(strProportion > 1.0){ //竖直的
						holder.single_img_layout.setVisibility(View.GONE);
						holder.vertical_img_layout.setVisibility(View.VISIBLE);
						holder.horizontal_img_layout.setVisibility(View.GONE);
						// The vertical grid container is square, screen width on both sides.
						LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(scrWidth, scrWidth);
						holder.vertical_img_layout.setLayoutParams(li);
						if(imgList.size() == 2){ 
							holder.ver_first_img.setVisibility(View.VISIBLE);
							holder.ver_second_img.setVisibility(View.VISIBLE);
							holder.ver_thrid_img.setVisibility(View.GONE);
							holder.ver_fourth_img.setVisibility(View.GONE);
							// Two vertical images: each is half the width by the full width, 540 x
							// 1080 on a 1080 screen.
							imageLoaderCheck(holder.ver_first_img, holder.ver_second_img, null,
									null, imgUrl1, imgUrl2, null, null, 
									new int[]{scrWidth/2, scrWidth}, 
									new int[]{scrWidth/2, scrWidth},null,null);
						}else if(imgList.size() == 3){
							holder.ver_first_img.setVisibility(View.VISIBLE);
							holder.ver_second_img.setVisibility(View.VISIBLE);
							holder.ver_thrid_img.setVisibility(View.VISIBLE);
							holder.ver_fourth_img.setVisibility(View.GONE);
							// Three vertical images: a lead image of 658 x 1080 and two at 421 x
							// 540; the later two are loaded from their mid-size URLs.
							imageLoaderCheck(holder.ver_first_img, holder.ver_second_img, holder.ver_thrid_img,
									null, imgUrl1,
									ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(),1),
									ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(),1),
									null, new int[]{(int) (scrWidth*0.61), scrWidth}, 
									new int[]{iWidth, scrWidth / 2},
									new int[]{iWidth, scrWidth / 2},null);
						}else if(imgList.size() == 4){
							holder.ver_first_img.setVisibility(View.VISIBLE);
							holder.ver_second_img.setVisibility(View.VISIBLE);
							holder.ver_thrid_img.setVisibility(View.VISIBLE);
							holder.ver_fourth_img.setVisibility(View.VISIBLE);
							// Four vertical images: a lead image of 658 x 1080 and three at 421 x
							// 360, one third of 1080.
							imageLoaderCheck(holder.ver_first_img, holder.ver_second_img, holder.ver_thrid_img,
									holder.ver_fourth_img, imgUrl1,
									ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(),1),
									ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(),1),
									ImageUtils.appendUrl(mContext, imgList.get(3).getMidImg(),1),
									new int[]{(int)(scrWidth*0.61), scrWidth}, 
									new int[]{iWidth, scrWidth / 3},
									new int[]{iWidth, scrWidth / 3},
									new int[]{iWidth, scrWidth / 3});
						}
					}else{
						holder.single_img_layout.setVisibility(View.GONE);
						holder.vertical_img_layout.setVisibility(View.GONE);
						holder.horizontal_img_layout.setVisibility(View.VISIBLE);
						if(imgList.size() == 2){
							holder.hor_first_img.setVisibility(View.VISIBLE);
							holder.hor_second_img.setVisibility(View.VISIBLE);
							holder.hor_thrid_img.setVisibility(View.GONE);
							holder.hor_fourth_img.setVisibility(View.GONE);
							// Two horizontal images: each is full width by half width, 1080 x 540
							// on a 1080 screen.
							imageLoaderCheck(holder.hor_first_img, holder.hor_second_img, null, null, 
									imgUrl1, imgUrl2, null, null,
									new int[]{scrWidth, scrWidth / 2},
									new int[]{scrWidth, scrWidth / 2},
									null, null);
							// Gives the second horizontal image a negative right padding of 3 dp.
							holder.hor_second_img.setPadding(0, 0, OtherToolsUtil.dip2px(mContext, -3), 0);
						}else if(imgList.size() == 3){
							holder.hor_first_img.setVisibility(View.VISIBLE);
							holder.hor_second_img.setVisibility(View.VISIBLE);
							holder.hor_thrid_img.setVisibility(View.VISIBLE);
							holder.hor_fourth_img.setVisibility(View.GONE);
							// Three horizontal images: a lead of 1080 x 658 and two of 540 x 421;
							// four images make the small ones 360 x 421.
							imageLoaderCheck(holder.hor_first_img, holder.hor_second_img, holder.hor_thrid_img, null, 
									imgUrl1, ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(),1), 
									ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(),1),  null, 
									new int[]{scrWidth, (int) (scrWidth*0.61)}, 
									new int[]{scrWidth / 2, iWidth}, 
									new int[]{scrWidth / 2, iWidth}, null);
						}else if(imgList.size()==4){
							holder.hor_first_img.setVisibility(View.VISIBLE);
							holder.hor_second_img.setVisibility(View.VISIBLE);
							holder.hor_thrid_img.setVisibility(View.VISIBLE);
							holder.hor_fourth_img.setVisibility(View.VISIBLE);
							imageLoaderCheck(holder.hor_first_img, holder.hor_second_img, holder.hor_thrid_img, holder.hor_fourth_img, 
									imgUrl1, ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(),1), 
									ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(),1),
									ImageUtils.appendUrl(mContext, imgList.get(3).getMidImg(),1), 
									new int[]{scrWidth, (int) (scrWidth*0.61)}, 
									new int[]{scrWidth / 3, iWidth}, 
									new int[]{scrWidth / 3, iWidth}, 
									new int[]{scrWidth / 3, iWidth}); 
						}
					}
			    }else{
			    	// Single layout: the play icon and, on version 4 and above, the TextureView
			    	// are hidden first, then shown again only for video rows.
			    	holder.single_img_layout.setVisibility(View.VISIBLE);
			    	holder.vertical_img_layout.setVisibility(View.GONE);
			    	holder.horizontal_img_layout.setVisibility(View.GONE);
			    	//设置播放按钮消失
			    	holder.video_play.setVisibility(View.GONE);
			    	if(adapter.strMobileAPIVersion >= 4){
			    		holder.video.setVisibility(View.GONE);
			    	}
			    	
			    	//判断运动时刻中是否包含训练计划
			    	if(!StringUtils.isNull(entity.getLesTC())){
			    		int courseW = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 17.0f);
						RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW, (int)(courseW*0.403));
						holder.main_course_img.setLayoutParams(courseParams);
			    		holder.main_course_layout.setVisibility(View.VISIBLE);
			    		holder.single_img_item_layout.setVisibility(View.GONE); //本来的单图消失
			    		holder.default_layout.setImageResource(R.drawable.sport_course_bg);
			    		int iHeight = (int)(courseW*0.403);
			    		holder.main_course_img.setVisibility(View.VISIBLE);
			    		holder.main_course_img.loadMainImages(BaseActivity.checkImg(entity.getLesBI()), courseW, iHeight);//给照片
			    		holder.main_course_text.setText(entity.getLesTT()+": "+entity.getLesTC());
			    	}else{
			    		if("1".equals(entity.getVdFlg())){	 
			    			LogUtils.e("该运动信息是 视频", "该运动信息是 视频");
			    			// A download still running from another row is interrupted and dropped
			    			// before this row shows its cover.
			    			if(adapter.loderVideoThread != null){
			    				if(!adapter.loderVideoThread.isInterrupted()){
			    					adapter.loderVideoThread.interrupt();
			    					adapter.loderVideoThread = null;
			    				}
			    			 }
			    			 // Any running loader animation is stopped and the idle play icon is
			    			 // set, since the holder may come from a row that was loading.
			    			 AnimUtil.clearControlAnim(holder.video_play, true);//取消动画
			    			 holder.video_play.setImageResource(R.drawable.sport_vd);
			    			 holder.video_play.setVisibility(View.VISIBLE);
			    			 if(adapter.strMobileAPIVersion >= 4){
			    				 holder.video.setVisibility(View.VISIBLE);
					    	 }
			    		}else{
			    			holder.video_play.clearAnimation();
			    			holder.video_play.setVisibility(View.GONE);
			    			if(adapter.strMobileAPIVersion >= 4){
				    			 holder.video.setVisibility(View.GONE);
				    		 }
			    		}
			    		holder.main_course_layout.setVisibility(View.GONE); //图片
			    		holder.single_img_item_layout.setVisibility(View.VISIBLE);
			    		// The first image is the cover in every single-image case, including
			    		// videos.
			    		String imgUrl = ImageUtils.appendUrl(mContext, imgList.get(0).getBigImg(), 0);
			    		String strProportion = entity.getsPtn();
			    		holder.pub_single_img.setVisibility(View.VISIBLE);  //显示单张照片
			    		holder.pub_single_img.reset();
			    		// The view's aspect comes from sPtn when present, otherwise from 0.88.
			    		if(!StringUtils.isNull(strProportion))
						{
			    			float fsize = Float.parseFloat(strProportion);
			    			holder.pub_single_img.loadMainImage(imgUrl, fsize);
			    		}else{
			    			holder.pub_single_img.loadMainImage(imgUrl, 0.88f);
			    		}
			    		holder.pub_single_img.setVisibility(View.VISIBLE);
			    	}
			    }
		    }else{
		    	// No images at all: every image layout is hidden.
		    	holder.single_img_layout.setVisibility(View.GONE);
	    		holder.vertical_img_layout.setVisibility(View.GONE);
	    		holder.horizontal_img_layout.setVisibility(View.GONE);
		    }
		}
	}
	
	
	
	/**
	 * Loads up to four images; a null view skips its URL and size, so callers pass null for unused
	 * slots. Each size array is {width, height}, and a view that is not null needs a non-null
	 * array.
	 */
	private void imageLoaderCheck(SportQImageView image01, SportQImageView image02,SportQImageView image03,SportQImageView image04,
			String strUrl01,String strUrl02,String strUrl03,String strUrl04, int[] imgSize01, int[] imgSize02,int[] imgSize03,int[] imgSize04){
		if(image01 != null){
			image01.setVisibility(View.VISIBLE);
			image01.loadMainImages(strUrl01, imgSize01[0], imgSize01[1]);
		}
		if(image02 != null){
			image02.setVisibility(View.VISIBLE);
			image02.loadMainImages(strUrl02, imgSize02[0], imgSize02[1]);
		}
		if(image03 != null){
			image03.setVisibility(View.VISIBLE);
			image03.loadMainImages(strUrl03, imgSize03[0], imgSize03[1]);
		}
		if(image04 != null){
			image04.setVisibility(View.VISIBLE);
			image04.loadMainImages(strUrl04, imgSize04[0], imgSize04[1]);
		}
	}
	
	/**
	 * 重新加载列表项中的图片
	 * @param entity
	 * @param holder
	 * 分课程、单图、竖直和横张多图的情况
	 */
	public void loaderImage(MainEntity entity, ViewHolder holder){
		// Issues the image loads again for a row that is already bound, without changing which
		// layouts are visible. loaderImageAction calls it with a holder that has only image
		// fields, so only those are touched. Sizes match setPubImgCheck so the same requests
		// repeat.
		ArrayList<ImageEntity> imgList = entity.getLstImg();
		if(imgList != null && imgList.size() > 0){
			if(imgList.size() != 1 && !"1".equals(entity.getVdFlg())){
	    		Double strProportion = Double.valueOf(entity.getsPtn());
	    		ArrayList<ImageEntity> imgUrlList = new ArrayList<ImageEntity>();
	    		for (int i = 0; i < imgList.size(); i++) {
	    			ImageEntity imgEntity = new ImageEntity();
	    			String imgUrl = imgList.get(i).getBigImg();
	    			if(imgUrl != null && !"".equals(imgUrl) && !imgUrl.contains("http://") && !imgUrl.contains("/storage")){
						imgUrl = SportQAPIConnectUtil.BASE_IMG_URL + imgUrl;
					}  
					imgEntity.setBigImg(imgUrl);
					imgEntity.setMidImg(imgUrl);
					imgUrlList.add(imgEntity);
				}
				
	    		// The stored URLs go through appendUrl again; after setPubImgCheck rewrote them
	    		// they are already absolute.
	    		String imgUrl1 = ImageUtils.appendUrl(mContext,imgList.get(0).getBigImg(), 0);
				String imgUrl2 = ImageUtils.appendUrl(mContext,imgList.get(1).getBigImg(), 1);
				int iWidth=(int)(scrWidth*0.39);
				if(strProportion > 1.0){
					if(imgList.size() == 2){
						holder.ver_first_img.setVisibility(View.VISIBLE);
						holder.ver_first_img.loadMainImages(imgUrl1, scrWidth / 2, scrWidth);
						holder.ver_second_img.setVisibility(View.VISIBLE);
						holder.ver_second_img.loadMainImages(imgUrl2, scrWidth / 2, scrWidth);
					}else if(imgList.size() == 3){
						holder.ver_first_img.setVisibility(View.VISIBLE);
						holder.ver_first_img.loadMainImages(imgUrl1, (int) (scrWidth*0.61), scrWidth);
						holder.ver_second_img.setVisibility(View.VISIBLE);
						holder.ver_second_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(), 1),
								iWidth, scrWidth / 2);
						holder.ver_thrid_img.setVisibility(View.VISIBLE);
						holder.ver_thrid_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(), 1),
								iWidth, scrWidth / 2);
					}else if(imgList.size() == 4){
						holder.ver_first_img.setVisibility(View.VISIBLE);
						holder.ver_first_img.loadMainImages(imgUrl1, (int) (scrWidth*0.61), scrWidth);
						holder.ver_second_img.setVisibility(View.VISIBLE);
						holder.ver_second_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(), 1),
								iWidth, scrWidth / 3);
						holder.ver_thrid_img.setVisibility(View.VISIBLE);
						holder.ver_thrid_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(), 1),
								iWidth, scrWidth / 3);
						holder.ver_fourth_img.setVisibility(View.VISIBLE);
						holder.ver_fourth_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(3).getMidImg(), 1),
								iWidth, scrWidth / 3);
					}
				}else{
					if(imgList.size() == 2){
						holder.hor_first_img.setVisibility(View.VISIBLE);
						holder.hor_first_img.loadMainImages(imgUrl1, scrWidth, scrWidth / 2);
						holder.hor_second_img.setVisibility(View.VISIBLE);
						holder.hor_second_img.loadMainImages(imgUrl2, scrWidth, scrWidth / 2);
					}else if(imgList.size() == 3){
						holder.hor_first_img.setVisibility(View.VISIBLE);
						holder.hor_first_img.loadMainImages(imgUrl1, scrWidth, (int) (scrWidth*0.61));
						holder.hor_second_img.setVisibility(View.VISIBLE);
						holder.hor_second_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(), 1),
								scrWidth / 2, iWidth);
						holder.hor_thrid_img.setVisibility(View.VISIBLE);
						holder.hor_thrid_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(), 1),
								scrWidth / 2, iWidth);
					}else if(imgList.size() == 4){
						holder.hor_first_img.setVisibility(View.VISIBLE);
						holder.hor_first_img.loadMainImages(imgUrl1, scrWidth, (int) (scrWidth*0.61));
						holder.hor_second_img.setVisibility(View.VISIBLE);
						holder.hor_second_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(1).getMidImg(), 1),
								scrWidth / 3, iWidth);
						holder.hor_thrid_img.setVisibility(View.VISIBLE);
						holder.hor_thrid_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(2).getMidImg(), 1),
								scrWidth / 3, iWidth);
						holder.hor_fourth_img.setVisibility(View.VISIBLE);
						holder.hor_fourth_img.loadMainImages(ImageUtils.appendUrl(mContext, imgList.get(3).getMidImg(), 1),
								scrWidth / 3, iWidth);
					}
				}
	    	}else{
	    		// Video rows are skipped; only lesson cards and plain single images reload here.
	    		if(!"1".equals(entity.getVdFlg())){//判断这个不是视频的情况而已
	 			   //判断训练计划
	 			   if(!StringUtils.isNull(entity.getLesTC())){
	 				   int courseW = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 17.0f);
	 				   int iHeight = (int)(courseW*0.403);
	 				   holder.main_course_img.loadMainImages(BaseActivity.checkImg(entity.getLesBI()) , courseW, iHeight);
	 				   holder.main_course_img.setVisibility(View.VISIBLE);
	 			   }else{
	 				   String imgUrl = ImageUtils.appendUrl(mContext,imgList.get(0).getBigImg(), 0);
					   String strProportion = entity.getsPtn();
					   if(!StringUtils.isNull(strProportion) )
						{
							   float fsize = Float.parseFloat(strProportion);
							   holder.pub_single_img.loadMainImage(imgUrl, fsize);
						}else{
							   holder.pub_single_img.loadMainImage(imgUrl, 0.88f);
						}
					   holder.pub_single_img.setVisibility(View.VISIBLE);
	 			   }
	 		   }
		    }
		}
	}
	
	
	
	/**
	 * 是否显示左上角的运动类型图标
	 * @param holder
	 * @param entity
	 * @param showflg
	 */
	public void setDisIcon(final ViewHolder holder,MainEntity entity,boolean showflg){
		// A running fade is cleared first so a recycled icon does not finish hiding in the middle
		// of a new bind.
		holder.sport_icon_lefttop_img.clearAnimation();   //清除动画
		// Shown when showflg is true and the entity has images, or whenever it has a non-empty
		// video URL, even with showflg false.
		if((showflg && entity.getLstImg() != null && entity.getLstImg().size() > 0)
		 		 || (entity.getVdUrl()!= null && entity.getVdUrl().length() > 0)){//獲取滾動運動類型的圖標
			Bitmap temBitmap;
			// Both of these type codes use the same asset file.
			if("B028".equals(entity.getsTpImg()) || "B029".equals(entity.getsTpImg())){
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/B028.png", mContext);
			}else{
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + entity.getsTpImg() + ".png", mContext);
			}
			// Brought to the front so it draws over the image it sits on.
			holder.sport_icon_lefttop_img.bringToFront();	//把当前的ImageView移到最上面显示
			holder.sport_icon_lefttop_img.setImageBitmap(temBitmap);
			
			// The listener makes the icon visible as the fade starts and sets it GONE when it
			// ends; because the animation object is shared, only the holder from the latest call
			// gets these callbacks.
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					   if(holder.sport_icon_lefttop_img.getVisibility() == View.GONE){
						   holder.sport_icon_lefttop_img.setVisibility(View.VISIBLE);
					   }
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					holder.sport_icon_lefttop_img.setVisibility(View.GONE);
				}
			});
			holder.sport_icon_lefttop_img.startAnimation(animation); //开始动画
		}else{
			holder.sport_icon_lefttop_img.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 运动时刻显示
	 * @param entity
	 */
	public void loadPubSptCont(MainEntity entity, ViewHolder holder){
		//运动时刻展示--------------------------------------------------------
		if (adapter.spannableString != null) {
			// adapter.spannableString is the text built by setUserPubContent, so that call must
			// come first for the same row; null means the post had no text and the view hides.
			holder.spt_info_explain.setVisibility(View.VISIBLE);
			holder.spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());		
			holder.spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(adapter.spannableString));
		} else {
			holder.spt_info_explain.setVisibility(View.GONE);
		}
		
		//运动详情展示--------------
		//加油
		holder.main_like_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		// Each icon is a character from SportQApplication.charArry drawn in the app font face,
		// then resized through setNewLockIcon and set to 20 sp.
		holder.main_like_icon.setText(String.valueOf(SportQApplication.charArry[4]));
		holder.main_like_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		holder.main_like_btn.setText(String.valueOf(" 加油"));
		
		OtherToolsUtil.setNewLockIcon(holder.main_like_icon, 1.3, 1.3);
		holder.main_like_icon.setTextSize(20);
		//评论
		holder.main_cmt_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		holder.main_cmt_icon.setText(String.valueOf(SportQApplication.charArry[5]));
		holder.main_cmt_btn.setText(String.valueOf(" 评论"));
		OtherToolsUtil.setNewLockIcon(holder.main_cmt_icon, 1.3, 1.3);
		holder.main_cmt_icon.setTextSize(20);
		//分享
		holder.main_share_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		holder.main_share_btn.setText(String.valueOf(SportQApplication.charArry[63]));
		OtherToolsUtil.setNewLockIcon(holder.main_share_btn, 1.3, 1.3);
		holder.main_share_btn.setTextSize(20);
		// sLike "0" colours the like icon and label text_color_sg; any other value, including
		// null, gives text_color_s. The like click handler flips between "1" and "0" to match.
		String likeFlag = entity.getsLike();
		if(likeFlag != null && "0".equals(likeFlag)) //设置加油
		{
			holder.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
		}else
		{
			holder.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			holder.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}
		// Same rule for comments: sCmFg "0" gives text_color_sg to both views, anything else
		// text_color_s.
		String cmtFlag = entity.getsCmFg();
		if(cmtFlag != null && "0".equals(cmtFlag)) //设置评论
		{
			holder.main_cmt_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			holder.main_cmt_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
		}else
		{
			holder.main_cmt_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			holder.main_cmt_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}
	}
	
	//更新加油
    public LikeBtnClickListener getLikeBtnClickListener() {
		return likeBtnClickListener;
	}
	public void setLikeBtnClickListener(LikeBtnClickListener likeBtnClickListener) {
		this.likeBtnClickListener = likeBtnClickListener;
	}
    
	/**
	 * Called by the like click handler before the local toggle, with the flag as it was before the
	 * tap.
	 */
	public interface LikeBtnClickListener{
    	public   void  sendLikeFlag(String likeFlag, MainEntity entity, int postion);
    }
    /**
     * The default does nothing, so until setLikeBtnClickListener is called a tap only changes the
     * local entity and icon.
     */
    private LikeBtnClickListener likeBtnClickListener = new LikeBtnClickListener() {
		@Override
		public void sendLikeFlag(String likeFlag, MainEntity entity,int postion) {
		}
	};
	
	
	
	/**
	 * 运动类型
	 * @param entity
	 * @param holder
	 */
	public void loadPubSptType(MainEntity entity, ViewHolder holder){
		// The outer catch reports any failure to SportQApplication.reortError, including one from
		// an empty sptTp, and leaves the row as far as it got.
		try {
			   String strSptInfo = entity.toStringInfo1();
			   String strSptType = entity.getsTpImg();
			   String strPlanLabel = entity.getStrPlanLabel();
			   Bitmap temBitmap = null;
			   try {
				  // An entity without a type code uses "B044" for its icon.
				  if(StringUtils.isNull(strSptType)){
	   			   	strSptType = "B044";
				  }
	   			  if("B028".equals(strSptType) || "B029".equals(strSptType)){
	   				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/B028.png", mContext);
	   			  }else{
	   				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + strSptType + ".png", mContext);
	   			  }
			   } catch (Exception exception) {
				   SportQApplication.reortError(exception,"NewMainAdapter","loadPubSptType()_ImageUtils.getImageFromAssetsFile");
			   }
			
			if(!StringUtils.isNull(strSptInfo))
			{
				   holder.pub_spt_info_layout.setVisibility(View.VISIBLE);
				   holder.main_publish_type.setImageBitmap(temBitmap);
				   // Without a plan label, the shown name comes from sptTp; a value beginning with
				   // "B" is replaced by its dictionary name when the lookup finds one.
				   if(StringUtils.isNull(strPlanLabel))
				   {
					   String strName = entity.getSptTp();
					   if("B".equals(String.valueOf(strName.charAt(0)))){
						   	SnsDictEntity typeEntity =  dictDB.getsnsDictEntiyBySCode(strSptType);
						   	if(typeEntity != null){
						   		strName = typeEntity.getsName();
						   	}
					   }
					   // These two names both display as "训练".
					   if("力量训练".equals(strName) || "综合训练".equals(strName)){
						   strName = "训练";
					   }
					   // The resolved name is written back, so a later bind of the same entity
					   // skips the dictionary lookup.
					   entity.setSptTp(strName);
					   holder.main_publish_content_cd.setText(strName);
				   }else
				   {
					   // With a plan label the type text is always "训练".
					   holder.main_publish_content_cd.setText("训练");
				   }
				   holder.main_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
				   holder.main_publish_content1.setText(strSptInfo);
				   holder.main_publish_content_cd.setVisibility(View.VISIBLE);
			}else {
				   holder.pub_spt_info_layout.setVisibility(View.GONE);
			}
		   }catch (Exception e) {
			  SportQApplication.reortError(e,"NewMainAdapter");
		   }
	}
	
	
	/**
	 * 设置主页发布运动图标，重新再次发送
	 * @param holder
	 * @param position
	 */
	public void setPubSptInfoStatus(ViewHolder holder, int position){
		// Only row 0 can carry the publish status, and only while DRConstantUtil.pubilcEntity
		// exists and adapter.view is set; every other row hides the overlay and button.
		if( position == 0  && DRConstantUtil.pubilcEntity != null && adapter.view != null){
			issDb = DaoSession.getInstance().getIssueDao();
			Issue isEntity = issDb.getIssueEntity(issDb);//查询Issue数据库
			// Issue flag "1" shows the sending text and "2" the failed text, with no_click
			// covering the row in both cases; any other flag, or no Issue row, hides them.
			if(isEntity != null && "1".equals(isEntity.getIssueFlg())){
				holder.no_click.setVisibility(View.VISIBLE);
				holder.again_send_btn.setVisibility(View.VISIBLE);
				holder.again_send_btn.setText("发送中...");
			}else if(isEntity != null && "2".equals(isEntity.getIssueFlg())){
				holder.no_click.setVisibility(View.VISIBLE);
				holder.again_send_btn.setVisibility(View.VISIBLE);
				holder.again_send_btn.setText("发送失败，点击重发");
			}else{
				holder.no_click.setVisibility(View.GONE);
				holder.again_send_btn.setVisibility(View.GONE);      			
			}
		  }else{
			  holder.no_click.setVisibility(View.GONE);
			  holder.again_send_btn.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * 删除所有的缓存文件
	 */
	@SuppressLint("UseSparseArrays")
	public void deleteAllCacheFile(){
         try {
        	// Deletes the file of every recorded buffer by its URL name under dirName, then resets
        	// both collections; if the position list is empty, the map is left as it was.
        	if(vBufferMap != null && vBufferMap.size() != 0){
     			if(iBufferList != null && iBufferList.size() != 0){
     				for (int i = 0; i < iBufferList.size(); i++) {
     					int j = iBufferList.get(i);
     					String sUrl = vBufferMap.get(j);
     					if(sUrl != null && !"".equals(sUrl)){
     						// The file name is everything after the last "/", e.g. ".../v/123.mp4"
     						// maps to dirName + "123.mp4".
     						String newFilename = sUrl.substring(sUrl.lastIndexOf("/") + 1);
     						File file = new File(dirName + newFilename);
     						if(file != null && file.exists()){
     							file.delete();
     						}
     					}
     				}
     				vBufferMap = new HashMap<Integer, String>();
         			iBufferList = new ArrayList<Integer>();
     			}
     		 }
		} catch (Exception ex) {
			 ex.printStackTrace();
		}
	 }
	
	
	   /**
	     * 加载解析用户发布的信息
	     */
	   public void setUserPubContent(final int position,  final MainEntity entity){
		   // Builds adapter.spannableString for one row: long text is shortened, links are
		   // replaced by a clickable glyph, place and friend ranges are marked, then "#topic#"
		   // tags. An exception only prints its stack trace and leaves the string as far as it
		   // got.
		   try {
			   String withandlocStr = adapter.mainPgEntities.get(position).toStringInfo2();
			   
			   if(withandlocStr != null && !"".equals(withandlocStr)){
				   // Text over 150 characters is passed through BaseActivity.mainRep with 150 and
				   // "..." is appended.
				   if(withandlocStr.length() > 150  ){//超过150个字加...结尾
					   withandlocStr = BaseActivity.mainRep(withandlocStr,150)+"...";//压缩字符串长度
				   }
				   adapter.spannableString = new SpannableString(withandlocStr);
				   StringBuilder sb = new StringBuilder(withandlocStr);
				   
				   //关于网址链接----------------------------------------------------------------
				   if(entity.getdSrc() != null && "4".equals(entity.getdSrc())){            //如果内容中有链接的话
					    // Matches http, https or ftp URLs (scheme case-insensitive) with a 2 to 4
					    // letter top level, optional port and path, or the same form starting with
					    // "www".
					    Pattern pattern1 = Pattern.compile("(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)"); //定义网址正则表达式
						Matcher matcher1 = pattern1.matcher(withandlocStr);
						ArrayList<Integer>lin = new ArrayList<Integer>(); //存放替换后网址的位置，便于设置网址点击跳转链接
						ArrayList<String> urlList = new ArrayList<String>(); //存放真实的网址链接，便于更新
						String emo1;
						while(matcher1.find()){               //进行正则表达式匹配
							emo1 = matcher1.group();
							if (emo1 != null && !"".equals(emo1)) {
								int start = sb.indexOf(emo1); //完整的网址开始的位置
								int end = start + emo1.length();//完整网址的结束位置
								sb.delete(start, end);        //找到网址，并且删除
								sb.insert(start, String.valueOf(SportQApplication.charArry[78])); //将删除得地方，生成一个网址小标记
								lin.add(start);
								urlList.add(emo1);
								adapter.spannableString = new SpannableString(sb);
							}
						}
						// Each glyph gets a one-character span at its recorded start that opens
						// its link; when the start equals the text length, the second branch
						// clamps the span to the end.
						if (lin.size() > 0) {
							adapter.spannableString = new SpannableString(sb);
							for (int i = 0; i < lin.size(); i++) {
								final String url = urlList.get(i);
								if (lin.get(i) + 1 <= adapter.spannableString.length()) {
									adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inWebLink(url);         //如果有网址链接，那么点击会跳转到链接中
										}
									}, "1"), lin.get(i), lin.get(i) + 1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
									
								} else if (lin.get(i) <= adapter.spannableString.length()) {
									adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inWebLink(url);      //网址链接跳转
										}
									},"1"), lin.get(i), adapter.spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}
							}
						}
				   }
				   
				   //地点与同行的朋友--------------------------------------------
				   ArrayList<int[]> arrayList = adapter.mainPgEntities.get(position).getStrIndexList();
				   ArrayList<String> withFriends = adapter.mainPgEntities.get(position).getWithfdEnts();
				   int i = 0;
				   if(arrayList != null && arrayList.size() > 0){
					    for(int[] is : arrayList){
						    // Entries are compared by identity, so each range is matched to its
						    // own slot; a list with one range only ever takes this branch.
						    if(is == arrayList.get(0))
						    {
						    	// The first range opens the place only when there is a place code
						    	// and no friends; otherwise it is just coloured text_color_s.
						    	if(adapter.mainPgEntities.get(position).getsPCd() != null && !"".equals(adapter.mainPgEntities.get(position).getsPCd())&& withFriends.size() == 0){
						    		// A range that runs past the text, e.g. after shortening, is
						    		// clamped to the end; a range that starts past the end gets no
						    		// span.
						    		if(is[1] <= adapter.spannableString.length()){///点击跳转和改变颜色
							    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												inNewSite(adapter.mainPgEntities.get(position).getsPCd(), adapter.mainPgEntities.get(position).getsLoc());
											}
										},"1"), is[0], is[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}else if(is[0] <= adapter.spannableString.length()){
							    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												inNewSite(adapter.mainPgEntities.get(position).getsPCd(), adapter.mainPgEntities.get(position).getsLoc());
											}
										},"1"), is[0], adapter.spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}
						    	}else{
						    		if(is[1] <= adapter.spannableString.length()){
						    			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s));
						    			adapter.spannableString.setSpan(foregroundColorSpan, is[0], is[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}
						    	}
						    }else if(is == arrayList.get(arrayList.size() - 1) && adapter.mainPgEntities.get(position).getsPCd() != null&& !"".equals(adapter.mainPgEntities.get(position).getsPCd())){
						    	if(is[1] <= adapter.spannableString.length()){
						    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inNewSite(adapter.mainPgEntities.get(position).getsPCd(), adapter.mainPgEntities.get(position).getsLoc());
										}
									},"1"), is[0], is[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						    	}else if(is[0] <= adapter.spannableString.length()){
						    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											inNewSite(adapter.mainPgEntities.get(position).getsPCd(), adapter.mainPgEntities.get(position).getsLoc());
										}
									},"1"), is[0], adapter.spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						    	}
						    }else{
						    	// Friend ranges take friends in order; i counts only these, so the
						    	// second range of the list maps to withFriends[0], and extra
						    	// ranges beyond the friend count get no span.
						    	if(withFriends.size() > i ){
						    		final String friend = withFriends.get(i);
						    		if(is[1] <= adapter.spannableString.length()){
							    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												inHostEvent(friend);
											}
										},"1"), is[0], is[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}else if(is[0] <= adapter.spannableString.length()){
							    		adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												inHostEvent(friend);
											}
										},"1"), is[0], adapter.spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}
						    	}
						    	i++;
						    }
					    }
				   }
				   
				   //话题 #...# ----------------------------------------
				   if(sb.indexOf("#") == -1 || Integer.valueOf(sb.lastIndexOf("#"))==0){
				   }else{ //非贪婪匹配两个#之间的内容
					   // The lazy match pairs "#" left to right: "#a# x #b#" gives "#a#" and
					   // "#b#", while an empty "##" is ignored; the whole match, both "#"
					   // included, goes to inTopic.
					   Pattern pattern = Pattern.compile("\\#(.*?)\\#");   //定义正则表达式
					   Matcher matcher = pattern.matcher(sb);
					   while(matcher.find()){
						   String emo = matcher.group();
						   if("##".equals(emo)){
						   }else{
							   final String topic = emo;
							   // The offsets come from sb, which holds the same text as
							   // spannableString, so they can be used on it directly.
							   int start = matcher.start();
							   int end = matcher.end();
							   if(end <= adapter.spannableString.length()){
								   adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
									   @Override
									   public void onClick(View v) {
										   inTopic(topic, position);
									   }
								   },"1"), start, end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							   }else if(start <= adapter.spannableString.length()){
								   adapter.spannableString.setSpan(new Clickable(new View.OnClickListener() {
									   @Override
									   public void onClick(View v) {
										   inTopic(topic, position);
									   }
								   },"1"), start, adapter.spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							   }
						   }
					   }
				   }
				}else{
					// Empty text clears spannableString so that loadPubSptCont hides the text
					// view.
					adapter.spannableString = null;
				}
	   		 } catch (Exception e) {e.printStackTrace();}
	      }
	    
	    //跳转到个人详情
	    private void inHostEvent(String friend){
	    	// Opens the profile of the given user with relationFlag "5", started for result with
	    	// request code 404; while CheckClickUtil.clickFLg is set, this and the other
	    	// navigations here do nothing.
	    	if(!CheckClickUtil.getInstance().clickFLg){
				CheckClickUtil.getInstance().clickFLg = true;
				Bundle extra = new Bundle();
				extra.putString("userid", friend);
				extra.putString("relationFlag", "5");
				Intent intent = new Intent(mContext,HostEventsActivity.class);
				intent.putExtras(extra);
				((Activity) mContext).startActivityForResult(intent, 404);
				MoveWays.getInstance(mContext).In();
			}
	    }
	    
	    //跳转到话题的方法
	    private void inTopic(String topic,int position){
	    	// Decides whether a tapped "#label#" opens the course topic screen or the plain topic
	    	// screen, using the topics stored for this row's message id.
	    	int topicFalg = 0;
	    	String sLink = null;
	    	String sImg = null;
	    	String sTitle = null;
	    	String sSptType = null;
	    	tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(adapter.mainPgEntities.get(position).getsInfId());
	    	
	    	// A labeled block lets either kind of match leave the search at once.
	    	A:{
	    		if(tompicList != null && tompicList.size() > 0){
					for(TopicEntity  top : tompicList){
			    		String tpcLbl = "#" + top.getsLesT() + "#";
						// Course match: "#" + sLesT + "#" equals the tapped text and SptFlg is
						// "1"; its link, image, title and type are taken, and topic becomes the
						// stored tpcLbl.
						if(topic.equals(tpcLbl) && "1".equals(top.getSptFlg())){
			    			//带训练计划的话题
							topicFalg = 1;
							sLink = top.getsLesLnk();
							sImg = top.getsBigImg();
							sTitle = top.getsLesT();
							sSptType = top.getsType();
							topic = top.getTpcLbl();
							break A;
			    		}else{
			    			topicFalg = 0;
			    		}
						
						// A plain match on tpcLbl ends the search with topicFalg still 0.
						if(topic.equals(top.getTpcLbl())){
			    			//普通话题
			    			break A;
			    		}
			    	}
				}else{
					topicFalg = 0;
				}
			}
	    	
	    	if(topicFalg == 0){
	    		if(!CheckClickUtil.getInstance().clickFLg){
	    			if(caijiDouble == 0){
	    				// The substring strips the enclosing "#", so "#run#" is recorded as "run".
	    				InformationCollectionUtils.readyStrToCollent01("p.c.tpc", topic.substring(1, topic.length() - 1), pageCode);
	    				caijiDouble ++;
	    			}else {
	    				caijiDouble = 0;
	    			}
		    		CheckClickUtil.getInstance().clickFLg  = true;
		    		// The plain topic screen receives the label, the row's type image code and
		    		// topFlag "0".
		    		Intent intent = new Intent(mContext,TopicActivity.class);
		    		intent.putExtra("tpcLbl", topic);
		    		intent.putExtra("tpcType", adapter.mainPgEntities.get(position).getsTpImg());
		    		intent.putExtra("topFlag", "0");
		    		((Activity) mContext).startActivity(intent);
		    		((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
	    	}else if(topicFalg == 1){
	    		if(!CheckClickUtil.getInstance().clickFLg){
					if(caijiDouble == 0){
						InformationCollectionUtils.readyStrToCollent01("p.c.tpc", topic.substring(1, topic.length()-1), pageCode);
						caijiDouble ++;
    				}else {
    					caijiDouble = 0;
    				}
					CheckClickUtil.getInstance().clickFLg = true;
					// The course topic screen receives the link, image, label, title and type
					// found in the loop.
					Intent intent = new Intent(mContext, TopicFindCourseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("sLink", sLink);
					bundle.putSerializable("sImg", sImg);
					bundle.putSerializable("sTpLbl", topic);
					bundle.putSerializable("sTitle", sTitle);
					bundle.putSerializable("sSptType", sSptType);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
	    	}
	    }
	 
	    //网址链接跳转
	    public void inWebLink(String url){
	    	// Opens WebUrlActivity with an empty sLesId and the tapped link.
	    	if(!CheckClickUtil.getInstance().clickFLg){
	    		CheckClickUtil.getInstance().clickFLg  = true;
	    		Intent intent = new Intent(mContext, WebUrlActivity.class);
	    		intent.putExtra("sLesId", "");
				intent.putExtra("webUrl", url);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
			}
	    }
	    
	    //跳转到地点详情
	    public void inNewSite(String placeCode,String location){
			// Opens PlaceDetailsActivity with the place name and code.
			if(!CheckClickUtil.getInstance().clickFLg){                                         
				CheckClickUtil.getInstance().clickFLg  = true;
				Intent placeIntent = new Intent(mContext, PlaceDetailsActivity.class);
				placeIntent.putExtra("placeName",  location);
				placeIntent.putExtra("placeCode", placeCode);
				((Activity) mContext).startActivity(placeIntent);
				((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}

	    /**
	     * 设置用户发布信息（头像、名字、时间、位置、来源、训练标签）
	     * @param holder
	     * @param entity
	     * @param position
	     */
	    public void setUserPubInfo(ViewHolder holder, final MainEntity entity, final int position){
	    	  // Avatar size is 0.1 of the width, 108 pixels on a 1080 screen; the 15 dp value goes
	    	  // to setLayoutVisibility with the avatar flag and URL.
	    	  int userIconWidth = (int)(scrWidth*0.1);                     //设置用户头像的大小
	    	  final String strUrl = entity.getUserPhotoUrl();
	    	  holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), userIconWidth, strUrl, OtherToolsUtil.dip2px(mContext, 15.0f)); //设置头像
			  //设置跳转点击事件------------------------------
			  holder.imgViewIcon.imageView.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   try {
						    if(adapter.listView != null){
						    	if(adapter.mMediaPlayer != null){
						    		if(adapter.mMediaPlayer.isPlaying()){
						    			adapter.mMediaPlayer.stop();
						    		}
						    	}
						  	  	inHostEvent(adapter.mainPgEntities.get(position).getsUid());
						  	 }
					   	} catch (Exception ex) {ex.printStackTrace();}
					   }
				   });
			  //设置名字------------------------
			  holder.user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
			  // The position tag is read back by recoveryByVidePlay, videoBufferClickAction,
			  // stopMediaPlayer01 and loaderImageAction to map visible views to entities.
			  holder.user_name.setTag(position);
			  holder.video_play.setTag(adapter.mainPgEntities.get(position).getVdFlg());
			  
			  //展示时间和位置---------------------
			  if(entity.getsIpD() != null){
				  String strPubTime = DateUtils.formatTimen(entity.getsIpD().replace("T", " "));
				  if(strPubTime != null && !"".equals(strPubTime)){
					holder.pub_date_loaction.setText(strPubTime);
				  }
			  }
			  //位置--------------------------
			  String pubCity = entity.getsCity().split("¤")[0];  //城市
			  holder.location_icon.setTypeface(SportQApplication.getInstance().getFontFace());
			  if(pubCity != null && !"".equals(pubCity) && !"未知".equals(pubCity)){//这个位置的地点
				  if(pubCity.contains("市")){
					  pubCity = pubCity.replace("市", "");
				  }
				  holder.location_icon.setText(String.valueOf(SportQApplication.charArry[0]) + pubCity);
				  holder.location_icon.setVisibility(View.VISIBLE);
			  }else{
				   holder.location_icon.setVisibility(View.GONE);
				   holder.location_icon.setText(String.valueOf(SportQApplication.charArry[0]) + "未知城市");
			  }
			  
			  //分享的内容来自哪个App-------
			  if((entity.getdSrc() != null && "3".equals(entity.getdSrc())) 
					 || (entity.getSptTp() != null && entity.getSptTp().contains("-3"))){
				  
				  holder.main_publish_content_ty.setVisibility(View.VISIBLE);
				  holder.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
				  holder.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[75]));
				  holder.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.gudong));
				  holder.main_publish_content_cd1.setVisibility(View.VISIBLE);
				  holder.main_publish_content_cd1.setText("咕咚");
				  
			  }else if((entity.getdSrc() != null && "5".equals(entity.getdSrc())) 
					 || (entity.getSptTp() != null && entity.getSptTp().contains("-5"))){
				  
				  holder.main_publish_content_ty.setVisibility(View.VISIBLE);
				  holder.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
				  holder.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[92]));
				  holder.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.strava));
				  holder.main_publish_content_cd1.setVisibility(View.VISIBLE);
				  holder.main_publish_content_cd1.setText("Strava");
				  
			  }else if((entity.getdSrc() != null && "6".equals(entity.getdSrc())) 
					 || (entity.getSptTp() != null && entity.getSptTp().contains("-6"))){
				  
				  holder.main_publish_content_ty.setVisibility(View.VISIBLE);
				  holder.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
				  holder.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[93]));
				  holder.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.runkeeper));
				  holder.main_publish_content_cd1.setVisibility(View.VISIBLE);
				  holder.main_publish_content_cd1.setText("RunKeeper");
				  
			  }else if((entity.getdSrc()!= null && "11".equals(entity.getdSrc())) 
					 || (entity.getSptTp() != null && entity.getSptTp().contains("-11"))){
				  
				  holder.main_publish_content_ty.setVisibility(View.VISIBLE);
				  holder.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
				  holder.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[124]));
				  holder.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.garmin));
				  holder.main_publish_content_cd1.setVisibility(View.VISIBLE);
				  holder.main_publish_content_cd1.setText("Garmin");
				  
			  }else{
				  holder.main_publish_content_ty.setVisibility(View.GONE);
				  holder.main_publish_content_cd1.setVisibility(View.GONE);
			  }
			  
			  // The bottom spacer is shown only on the last row, and only in HostEventsActivity
			  // lists with spaceViewFlag set.
			  if(adapter.hostEventsActivity != null && adapter.hostEventsActivity.spaceViewFlag){
				  if(position == adapter.mainPgEntities.size() - 1){
					  holder.space.setVisibility(View.VISIBLE);
				  }else{
					  holder.space.setVisibility(View.GONE);
				  }
			  }

			  //训练计划标签
			  String strPlanLabel = entity.getStrPlanLabel();
			  if(StringUtils.isNull(strPlanLabel))
			  {
				  holder.train_label_layout.setVisibility(View.GONE);
			  }else
			  {
				   holder.train_label_layout.setVisibility(View.VISIBLE);
				   // The plan label holds comma-separated id, title, type, progress and total:
				   // "p,T,0,3,21" shows "T" and "完成第3天/共21天"; with a type other than "0" the fifth
				   // field is a count and the text reads "完成第3次".
				   final String[] spList = strPlanLabel.split(",");
				   String strTitle = null;
				   String strPlanType = null;
				   String strTrainPro = null;
				   String strTrainAllDay = null;
				   String strTrainAllNum = null;
				   if(spList.length > 1)
				   {
					   strTitle = spList[1].trim();
				   }
				   if(spList.length > 2)
				   {
					   strPlanType = spList[2];
				   }
				   if(spList.length > 3)
				   {
					   strTrainPro = spList[3];
				   }
				   if(spList.length > 4)
				   {
					   if("0".equals(strPlanType))
					   {
						   strTrainAllDay = spList[4];
					   }else
					   {
						   strTrainAllNum = spList[4];  
					   }
				   }
				   
				   if(spList.length > 5)
				   {
					   strTrainAllNum = spList[4];
				   }
				   holder.train_label.setText(strTitle);
				   if("0".equals(strPlanType))
				   {
					   holder.train_pro.setText("完成第"+strTrainPro+"天/共"+strTrainAllDay+"天");
				   }else
				   {
					   holder.train_pro.setText("完成第"+strTrainPro+"次");   
				   }
				   
				   // A tap sends the plan id (field 0) and type (field 2) to jumpTrainLayout; a
				   // field that is missing is passed as null.
				   holder.train_label_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String strPlanId    = null;
						//代表调用训练计划详情
						if(spList.length > 0)
						{
							strPlanId = spList[0];
						}
						
						String strType    = null;
						if(spList.length > 2)
						{
							strType = spList[2];
						}
						
						OtherToolsUtil.jumpTrainLayout(mContext, strPlanId,strType, "", "", "");
					}
				});
			  }
	    }
	    
	    /**
	     * 初始化播放器和系统版本
	     */
		public void InitTools(){
			// One MediaPlayer is created and kept on the adapter; every video method here uses
			// that one instance.
			if(adapter.mMediaPlayer == null){
				adapter.mMediaPlayer = new MediaPlayer();
			}
			// The version is reduced to "major.minor" as a double. "4.4.2" becomes substring(0, 3)
			// = "4.4", then 4.4. "5.0" becomes 5.0. A release without '.' is judged
			// by the SDK level.
			String vpiVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
			if(vpiVersion != null && vpiVersion.contains(".")){
				int index = vpiVersion.indexOf(".");
				// Guards a trailing dot: "5." has its dot at 1, and 1+2 > 2, so the whole "5." is
				// parsed, giving 5.0.
				if(index + 2 > vpiVersion.length()){ //防止出现数据溢出
					adapter.strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0,vpiVersion.length()));
				}else{
					adapter.strMobileAPIVersion =Double.valueOf(vpiVersion.substring(0,index + 2));
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				adapter.strMobileAPIVersion = 4.0;
			}
		}
		
		/**
		 * 设置列表项的各种点击监听
		 * @param position
		 * @param view
		 * @param holder
		 * @param strDataType
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		public void setHolder(final int position, View view, final ViewHolder holder, String strDataType) {
			// Every listener below reads adapter.mainPgEntities by position at click time, so the
			// entity used is the one at that index when the tap happens.
			this.dataType = strDataType;
			
			// dataType must be non-null, since equals is called on it.
			if(dataType.equals("0")){//从主页进入的
				this.pageCode = "s.p.social.home";
			}else if(dataType.equals("1")){//从个人主页进入的
				this.pageCode = "s.p.social.personal";
			}else if(dataType.equals("4")){//从话题列表进入的
				this.pageCode = "s.p.social.tpc.all";
			}

			// Each grid view gets its own listener; the image index comes from the view id.
			holder.hor_first_img.setOnClickListener(new ImgOnClickListener(position));
			holder.hor_second_img.setOnClickListener(new ImgOnClickListener(position));
			holder.hor_thrid_img.setOnClickListener(new ImgOnClickListener(position));
			holder.hor_fourth_img.setOnClickListener(new ImgOnClickListener(position));
			holder.ver_first_img.setOnClickListener(new ImgOnClickListener(position));
			holder.ver_second_img.setOnClickListener(new ImgOnClickListener(position));
			holder.ver_thrid_img.setOnClickListener(new ImgOnClickListener(position));
			holder.ver_fourth_img.setOnClickListener(new ImgOnClickListener(position));
			// "View all comments" stops playback and opens the detail screen with onScrollFlag
			// true, request code 400, started from the fragment's activity when a fragment is set.
			holder.look_more_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(adapter.mMediaPlayer != null){
				    		if(adapter.mMediaPlayer.isPlaying()){
				    			adapter.mMediaPlayer.stop();
				    		}
				    	}
						final MainEntity entityBtn = adapter.mainPgEntities.get(position);
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,NewSptInfoActivity.class);
							intent.putExtra("com.sportq.position", position);
							intent.putExtra("mainentity", entityBtn);
							intent.putExtra("jumpCommentFlg", "mainJump");
							intent.putExtra("onScrollFlag", true);
							if(adapter.mainViewFragment != null){
								adapter.mainViewFragment.getActivity().startActivityForResult(intent,400);
							}else{
								((Activity)mContext).startActivityForResult(intent,400);
							}
							((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
					}
			});
			
			// Course card: type 1 opens the plan via jumpTrainLayout when sPType is "0", else the
			// plan collection; type 2 opens the guide page with a "#title#" label; type 3 opens
			// the plain page; other numbers do nothing. Without cType the lesson link opens.
			holder.main_course_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						final String url = adapter.mainPgEntities.get(position).getcUrl();
						strmyType=adapter.mainPgEntities.get(position).getcType();
						if(!StringUtils.isNull(strmyType)){
							int type=Integer.valueOf(strmyType);   //再次是类型判断
							switch (type) {
							case 1:   																						//训练计划
									if("0".equals(adapter.mainPgEntities.get(position).getsPType())){
										OtherToolsUtil.jumpTrainLayout(mContext, adapter.mainPgEntities.get(position).getPlanId(), "0", "", "", "");
									}else{
										Intent intent=new Intent(mContext,TrainPlanCollectionActivity.class);
										Bundle bundle=new Bundle();
										bundle.putString("planId", adapter.mainPgEntities.get(position).getPlanId());
										bundle.putString("title", adapter.mainPgEntities.get(position).getcTitle());
										bundle.putString("big_img", adapter.mainPgEntities.get(position).getcImg());
										intent.putExtras(bundle);
										mContext.startActivity(intent);
										MoveWays.getInstance(mContext).In();
									}
									break;
								case 2:   																					//网页运动指南
									Intent intent=new Intent(mContext,WebUrlActivity.class);
									intent.putExtra("webUrl",url);
									intent.putExtra("sTpLbl","#"+ adapter.mainPgEntities.get(position).getcTitle() +"#");
									intent.putExtra("sIcon", adapter.mainPgEntities.get(position).getcImg());
									intent.putExtra("findFlag", "findFlag");
									intent.putExtra("fromFlg",0);
									mContext.startActivity(intent);
									((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
									break;
								case 3:
									Intent intent01=new Intent(mContext,WebUrlActivity.class);
									intent01.putExtra("webUrl",url);
									intent01.putExtra("fromFlg",3);
									mContext.startActivity(intent01);
									break;
								default:
									break;
							
							}
						}else{
								Intent intent=new Intent(mContext,WebUrlActivity.class);
								intent.putExtra("webUrl",adapter.mainPgEntities.get(position).getLesLL());
								intent.putExtra("sSptType", adapter.mainPgEntities.get(position).getSptTp());
								intent.putExtra("sTpLbl","#"+ adapter.mainPgEntities.get(position).getLesTT() +"#");
								intent.putExtra("sCon", adapter.mainPgEntities.get(position).getLesTC());
								intent.putExtra("sIcon", adapter.mainPgEntities.get(position).getLesICI());
								intent.putExtra("findFlag", "findFlag");
								intent.putExtra("fromFlg",0);
								((Activity) mContext).startActivity(intent);
								((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
									
								}				
					}
				}
			});
			
			//重新发送
			holder.again_send_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						resendAction(holder);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			// Non-video rows: the cover opens the image preview (request 48), and the TextureView
			// listeners are cleared because a recycled holder may still carry video listeners.
			if(!"1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
				LogUtils.e("一般单张图片点击事件", "单张图片点击事件");
				holder.pub_single_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if(!CheckClickUtil.getInstance().clickFLg){
								CheckClickUtil.getInstance().clickFLg = true;
								Intent intent = new Intent(mContext,MainSptImgPreview.class);
								intent.putExtra("mainSptImgList", adapter.mainPgEntities.get(position).getLstImg());
								intent.putExtra("com.sportq.entity", adapter.mainPgEntities.get(position));
								intent.putExtra("com.sportq.position", position);
								if(adapter.mainViewFragment != null){
									adapter.mainViewFragment.getActivity().startActivityForResult(intent, 48);
								}else{
									((Activity)mContext).startActivityForResult(intent, 48);
								}			
								((Activity)mContext).overridePendingTransition(R.anim.vistor_in, 0);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
				if(adapter.strMobileAPIVersion >= 4){
					holder.video.setOnClickListener(null);
					holder.video.setSurfaceTextureListener(null);
				}
			}else{//这是视频
				//而且手机版本是高于4的
				if (adapter.strMobileAPIVersion >= 4) {
					holder.pub_single_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping a video cover records a statistic, tags the cover
							// "playVideo" (downLoadVideo requires this tag) and sets the global
							// playVideoFlg.
							InformationCollectionUtils.readyStrToCollent01("p.c.spt", "0", 
								  adapter.mainPgEntities.get(position).getsTpImg(), adapter.mainPgEntities.get(position).getsInfId(), pageCode);
								holder.pub_single_img.setTag("playVideo");  //接受的TAG，来继续播放视频
								SportQApplication.playVideoFlg = true;
								try {
									// Nothing happens while the list is refreshing: TabView1's
									// flag is checked when listView exists, HostEventsActivity's
									// otherwise.
									if(adapter.listView != null?!TabView1.refreshFlg:!HostEventsActivity.refreshFlg){
										String strVBufferUrl = vBufferMap.get(position);  //这个是匹配map值进行比对
										// A recorded buffer for this position means a download was
										// started: videoBufferClickAction deletes the buffered
										// files and resets the states, then playback starts from
										// "ready".
										if(strVBufferUrl != null && !"".equals(strVBufferUrl)){
											strVPlayFLg = vPlayMap.get(position);
											if("rest".equals(strVPlayFLg)){
												vPlayMap.put(position, "ready");
												strVPlayFLg = "ready";
												videoBufferClickAction();
												videoPlayAction(holder,position);
											}
										}else{
											// When another TextureView was used before,
											// recoveryByVidePlay resets the visible video rows and
											// stops the player before this row starts.
											if(vdView != null){
												recoveryByVidePlay();  //会把预加载线程和数据都清空了
												vdView = null;
											}
											strVPlayFLg = vPlayMap.get(position); //进去正常播放
											// Only "rest" starts playback; a tap while "ready" or
											// with no state at all is ignored, and
											// checkVideoStatus is what turns a missing state into
											// "rest".
											if("rest".equals(strVPlayFLg)){
												vPlayMap.put(position, "ready");
												strVPlayFLg = "ready";
												videoPlayAction(holder,position);
											}
										}	
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
				
					//下面监听是点击视频的播放
		            holder.video.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    try {
								if(adapter.listView != null?!TabView1.refreshFlg:!HostEventsActivity.refreshFlg){
									strVPlayFLg = vPlayMap.get(position);
									if("play".equals(strVPlayFLg)){
										videoPlayAction(holder,position);
									}else if("pause".equals(strVPlayFLg)){ //从暂停中
										if ("1".equals(adapter.mainPgEntities.get(position).getVdFlg())) {
											AnimUtil.clearControlAnim(holder.video_play, false);
											holder.video.setVisibility(View.VISIBLE);
											adapter.mMediaPlayer.start();
											vPlayMap.put(position, "play");
											strVPlayFLg = "play";
											adapter.currentPlayIndex = position;
										}
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
				
					//这里视频播放的监听视频播放
					videoOnPlayListener(holder, position);
				}else{//低版本进入到视频播放界面
					// Below version 4 the cover opens VideoPlayActivity in full screen with the
					// first image and the checked video URL.
					holder.pub_single_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InformationCollectionUtils.readyStrToCollent01("p.c.spt", "0", 
								  adapter.mainPgEntities.get(position).getsTpImg(), adapter.mainPgEntities.get(position).getsInfId(), pageCode);
							try {
								Intent intent = new Intent(mContext,VideoPlayActivity.class);
								String strImgUrl = adapter.mainPgEntities.get(position).getLstImg().get(0).getBigImg();
								String strVUrl = adapter.mainPgEntities.get(position).getVdUrl();
								intent.putExtra("image.url",strImgUrl);
								intent.putExtra("video.url", BaseActivity.checkImg(strVUrl));
								mContext.startActivity(intent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
				}
			}
			
			//文字区域监听
			holder.spt_info_explain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The text area opens the detail screen unless a span tap has just cleared
						// clickFlag.
						if(NewMainSptTimeAdapter.clickFlag){
							goComment(position, holder, null);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			//上下左右点击监听
			holder.pub_spt_info_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						goComment(position,holder, null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			//加油 监听
			holder.main_like_btn_rl.setOnClickListener(new  View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						// The listener receives the old flag; then "1" becomes "0" with the count
						// minus one, and any other value becomes "1" with the count plus one. Only
						// the icon colour and animation change here; the label and avatars are
						// redrawn on the next bind.
						String likeflag= adapter.mainPgEntities.get(position).getsLike();
						likeBtnClickListener.sendLikeFlag(likeflag, adapter.mainPgEntities.get(position), position);
						if ("1".equals(likeflag)) {
							holder.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
							adapter.mainPgEntities.get(position).setsLike("0");
							adapter.mainPgEntities.get(position).setsLn(adapter.mainPgEntities.get(position).getsLn()-1);
							Animation likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_up);
							holder.main_like_icon.startAnimation(likeAnimation);
						} else {
							holder.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							adapter.mainPgEntities.get(position).setsLike("1");
							adapter.mainPgEntities.get(position).setsLn(adapter.mainPgEntities.get(position).getsLn()+1);
							Animation likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_up);
							holder.main_like_icon.startAnimation(likeAnimation);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			//评论监听
			if(holder.main_cmt_btn_rl != null){
				holder.main_cmt_btn_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Video rows open the detail screen through goComment; other rows open
							// it directly with codeFlag set.
							if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
								goComment(position, holder, null);
							}else{
								if(adapter.mMediaPlayer != null){
									if(adapter.mMediaPlayer.isPlaying()){
										adapter.mMediaPlayer.stop();
									}
								}
								final MainEntity entityBtn = adapter.mainPgEntities.get(position);
								if(!CheckClickUtil.getInstance().clickFLg){
									CheckClickUtil.getInstance().clickFLg = true;
									Intent intent = new Intent(mContext,NewSptInfoActivity.class);
									intent.putExtra("com.sportq.position", position);
									intent.putExtra("mainentity", entityBtn);
									intent.putExtra("jumpCommentFlg", "mainJump");
									intent.putExtra("codeFlag", "codeFlag");
									if(adapter.mainViewFragment != null)
									{
										adapter.mainViewFragment.getActivity().startActivityForResult(intent,400);
									}else{
										((Activity)mContext).startActivityForResult(intent,400);
									}
									((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}
			
			//分享按钮
			holder.main_share_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.mainPgEntities.get(position) != null) {
							// showShareDialogFlg blocks repeated taps and is cleared 300 ms after
							// each tap, so a second tap inside that window opens no dialog.
							if (!adapter.showShareDialogFlg) {
			    	        	//是否显示成功分享弹窗
			    	        	adapter.showShareDialogFlg = true;
			    	        	//直接根据position获取到分享的信息
			    	        	shareSptCardAction(position);
			    	        }
			    			new Handler().postDelayed(new Runnable() {
			    				@Override
			    				public void run() {
			    					adapter.showShareDialogFlg = false;
			    				}
			    			}, 300);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
            //这是每一个的详情
			holder.main_item_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The top area of the row opens the detail screen like the text does, but
						// without checking clickFlag.
						goComment(position, holder, null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		
		private void resendAction(final ViewHolder holder) {
			// The menu depends on the button text: while it reads "发送中..." only delete and cancel
			// are offered.
			if(!"发送中...".equals(holder.again_send_btn.getText())){
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle("请选择");
				dialog.setItems(new String[]{"重新发送","删除","取消"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which){
							case 0:
								AlertDialog.Builder builderDia = new AlertDialog.Builder(mContext);
								builderDia.setMessage("确定重新发送运动时刻?");
								builderDia.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
									}
								});

								builderDia.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Resend first sets the Issue flag to "1", so a rebind
											// through setPubSptInfoStatus shows the sending state,
											// then asks ChatWebSocket to publish again.
											Issue isEntity = issDb.getIssueEntity(issDb);
											if(isEntity != null){
												isEntity.setIssueFlg("1");
												issDb.update(isEntity);
											}
											
											holder.again_send_btn.setVisibility(View.VISIBLE);
											holder.again_send_btn.setText("发送中...");
											ChatWebSocket.getInstance().issue();        //重新发送
									}
								});
								builderDia.create().show();
								break;
							case 1:
								AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
								builder.setTitle("删除运动时刻");
								builder.setMessage("确定要删除运动时刻吗?");
								builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								});
								builder.setPositiveButton(R.string.confirm,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												// Delete removes row 0, the only row that shows this
												// button, then clears the Issue table, the pending
												// entity and the saved failure marker.
												adapter.mainPgEntities.remove(0);
												issDb.deleteAll();
												DRConstantUtil.pubilcEntity = null;
												SharePreferenceUtil.putSptFail(mContext,"");
												adapter.notifyDataSetChanged();
										}
									});
									builder.create().show();
								break;
							case 2:
								dialog.dismiss();
								break;
						}
					}
				});
				dialog.create().show();
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle("请选择");
				dialog.setItems(new String[]{"删除","取消"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which){
							case 0:
								AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
								builder.setTitle("删除运动时刻");
								builder.setMessage("确定要删除运动时刻吗?");
								builder.setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								});
								builder.setNegativeButton(R.string.confirm,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												// Deleting while sending removes row 0 and clears
												// the Issue table, but keeps
												// DRConstantUtil.pubilcEntity.
												adapter.mainPgEntities.remove(0);
												issDb.deleteAll();
												adapter.notifyDataSetChanged();
									}
								});
								builder.create().show();
								break;
							case 1:
								dialog.dismiss();
								break;
						}
					}
				});
				dialog.create().show();
			}
		}

		
		/**
		 * Synchronized on this tool; stops playback and opens the detail screen with the position,
		 * the entity and the comment when one is given. Request code 400 is used, from the
		 * fragment's activity when a fragment is set. Failures are reported.
		 */
		private synchronized void goComment(int pos, final ViewHolder holder, CmtEntity cmtEntity){
			try {
				if(adapter.mMediaPlayer != null){
		    		if(adapter.mMediaPlayer.isPlaying()){
		    			adapter.mMediaPlayer.stop();
		    		}
		    	}
				final MainEntity entityBtn = adapter.mainPgEntities.get(pos);
				if(!CheckClickUtil.getInstance().clickFLg){
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext,NewSptInfoActivity.class);
					intent.putExtra("com.sportq.position", pos);
					intent.putExtra("mainentity", entityBtn);
					intent.putExtra("jumpCommentFlg", "mainJump");
					if(cmtEntity != null){
						intent.putExtra("cmtEntity", cmtEntity);
					}
					if(adapter.mainViewFragment != null){
						adapter.mainViewFragment.getActivity().startActivityForResult(intent,400);
					}else{
						((Activity)mContext).startActivityForResult(intent,400);
					}
					((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"NewMainAdapter","跳转到详情");
			}
		}
		
		//分享
		public void shareSptCardAction(int pos){
			// The dialog is created once, after a System.gc() call, with this object as its share
			// listener, then shown for the entity at pos.
			if (sDialog == null) {
				System.gc();
				sDialog = new ShareWeiboDialog(mContext, 0);
				sDialog.setListener(this);
			}
			sDialog.showbindWeiboDialog(mContext, pos, adapter.mainPgEntities.get(pos), null);
		}
		
		public void setAdapter(NewMainSptTimeAdapter adapter) {
			this.adapter = adapter;
		}
		
		/**
		 * When a share request succeeds, the entity at positionShare is shared again with channel
		 * 0 and no file; errors are ignored.
		 */
		private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {
			@Override
			public void onResponse(int statusCode, Object response) {
				ShareAllUtil.shareMainInfo(mContext, 0, adapter.mainPgEntities.get(positionShare),null,null);
			}
			@Override
			public void onErrorResponse(int statusCode, Object response) {
			}
		};


		/**
		 * 分享到新浪微博 
		 */
		private int    positionShare;
		/**
		 * Every share callback stores the position in positionShare before sharing, because
		 * shareBack reads it when the request returns.
		 */
		@Override
		public void onShareToSinaBtnClickListener(int position) {
			this.positionShare = position;
			// An image file is built for this channel; when none is returned, nothing is shared
			// and no statistic is sent.
			File mainShareFile=ShareImgUtil.mainShareSina(mContext,adapter.mainPgEntities.get(position));
			if(mainShareFile !=null ){
				ShareAllUtil.shareMainInfo(mContext, 0 ,adapter.mainPgEntities.get(position),mainShareFile,shareBack);
				//交互打点统计
				InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "0", dataType, pageCode);
			}				
		}
		
		/**
		 * 分享到微信朋友圈
		 */
		@Override
		public void onShareToWeichatFriBtnClickListener(int position) {
			this.positionShare = position;
			// Each channel callback passes its own channel number to shareMainInfo and a matching
			// code to the share statistic.
			ShareAllUtil.shareMainInfo(mContext, 1 ,adapter.mainPgEntities.get(position),null,shareBack);
			//交互打点统计
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "1", dataType, pageCode);
		}
		
		
		
		//发送给微信好友
		@Override
		public void onShareToWeichatBtnClickListener(int position) {
			this.positionShare = position;
			ShareAllUtil.shareMainInfo(mContext, 2 ,adapter.mainPgEntities.get(position),null,shareBack);
			//交互打点统计
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "2", dataType, pageCode);
		}
		
		//发送到QQ好友
		@Override
		public void onShareToQQFriBtnClickListener(boolean shareFlg, int position) {
			this.positionShare = position;
			ShareAllUtil.shareMainInfo(mContext, 3 ,adapter.mainPgEntities.get(position),null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "3", dataType, pageCode);
		}


		//分享到QQ空间
		@Override
		public void onShareToQQzoneBtnClickListener(boolean shareFlg, int position) {
			this.positionShare = position;
			ShareAllUtil.shareMainInfo(mContext, 4 ,adapter.mainPgEntities.get(position),null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "4", dataType, pageCode);
		}

		
		//使用短信分享
		@Override
		public void onMobileDefaultMsgBtnClickListener(int position) {
			this.positionShare = position;
			ShareAllUtil.shareMainInfo(mContext, 10 ,adapter.mainPgEntities.get(position),null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "5", dataType, pageCode);
		}

		//复制链接
		@Override
		public void onCopyLinkBtnClickListener(int position) {
			// Copy link records its statistic before the share call, unlike the other channels.
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", adapter.mainPgEntities.get(position).getsInfId(), "6", dataType, pageCode);
			this.positionShare = position;
			ShareAllUtil.shareMainInfo(mContext, 11 ,adapter.mainPgEntities.get(position),null,shareBack);
		}
		
		//删除或者曝光
		@Override
		public void onDeleteOrExpose(int position, boolean deleFlag) {
			// deleFlag asks for confirmation and deletes; otherwise the shared dialog exposes the
			// message id.
			if(deleFlag){
				deleteDialog(position);
			}else{
				sDialog.exposeContent(adapter.mainPgEntities.get(position).getsInfId());
			}
		}
		
		/**
		 * One listener class for both grids: the four horizontal and the four vertical view ids
		 * map to image indexes 0 to 3.
		 */
		class ImgOnClickListener implements View.OnClickListener{
			int position;
            
			public ImgOnClickListener(int pos) {
				position = pos;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.hor_first_img:           //先设置第一张图片点击
					setOnMainSptImg(0, position);
					break;
				case R.id.hor_second_img:
					setOnMainSptImg(1, position);
					break;
				case R.id.hor_thrid_img:
					setOnMainSptImg(2, position);
					break;
				case R.id.hor_fourth_img:
					setOnMainSptImg(3, position);
					break;
				case R.id.ver_first_img:
					setOnMainSptImg(0, position);
					break;
				case R.id.ver_second_img:
					setOnMainSptImg(1, position);
					break;
				case R.id.ver_thrid_img:
					setOnMainSptImg(2, position);
					break;
				case R.id.ver_fourth_img:
					setOnMainSptImg(3, position);
					break;
				}
			}
		}
		
		/**
		 * 微博中图片集合点击事件
		 * @param poss
		 * @param position
		 */
		private void setOnMainSptImg(int poss, int position)
		{
			 // Opens the image preview at the tapped index, passed as a string, with the image
			 // list, the entity and the position, request code 48.
			 if(!CheckClickUtil.getInstance().clickFLg){
		        	CheckClickUtil.getInstance().clickFLg = true;
		        	Intent more_img_intent = new Intent(mContext,MainSptImgPreview.class);
		        	more_img_intent.putExtra("mainSptImgList", adapter.mainPgEntities.get(position).getLstImg());
		        	more_img_intent.putExtra("com.sportq.entity", adapter.mainPgEntities.get(position));
		        	more_img_intent.putExtra("image.index", String.valueOf(poss));
		        	more_img_intent.putExtra("com.sportq.position", position);
		        	if(adapter.mainViewFragment!=null){
		        		adapter.mainViewFragment.getActivity().startActivityForResult(more_img_intent,48);
		        	}else{
		        		((Activity)mContext).startActivityForResult(more_img_intent,48);
		        	}
		        	((Activity)mContext).overridePendingTransition(R.anim.vistor_in,0);
		        }
		}
		
		private void deleteContent(String url, final int position) {
			// The delete request is sent, and right after it, without waiting for the response,
			// the row is removed, the list refreshed and the player stopped. Success sets the
			// calendar refresh flag, stores delete flag "2" and resets the video rows; failure
			// only shows a toast.
			SportQSportInfoAPI.getInstance(mContext).sportQApi_deletesptinfobysptid(adapter.mainPgEntities.get(position).getsInfId(),new SportQApiCallBack.DeletePublishEventListener() { //运动时刻删除通用接口
							@Override
							public void reqSuccess(DeleteEventHandler.DeleteEventResult deleteEventResult) {
								if (deleteEventResult != null && "SUCCESS".equals(deleteEventResult.getResult())) {
									SportQApplication.CalendarRefresgFlg = true;
									SharePreferenceUtil.putMainDeleteFlag(mContext,"2");
									recoveryByVidePlay();
									vdView = null;
								}
							}
							@Override
							public void reqFail() {
								ToastConstantUtil.showLongText(mContext, mContext.getResources().getString(R.string.MSG_Q0088));
							}
						});
			adapter.mainPgEntities.remove(position);
			adapter.notifyDataSetChanged();
			adapter.stopMediaPlayer01();
		}
		
		private void deleteDialog(final int position){
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(mContext.getResources().getString(R.string.del_sptinfo));
			builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0054));
			builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
			builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Deletes only with a network; the URL ends in "0" in a HostEventsActivity
					// list and "2" otherwise.
					if(CheckClickUtil.getInstance().checkNetwork()){
						String url = null;
						if(adapter.hostEventsActivity != null){
							url = FunctionOfUrl.getURL(FunctionOfUrl.Function.MAIN) + "0";
						}else{
							url = FunctionOfUrl.getURL(FunctionOfUrl.Function.MAIN) + "2";
						}
						deleteContent(url, position);
					}else{
						ToastConstantUtil.showLongText(mContext, "当前没有网络，请稍后再试");
					}
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		
		
		@SuppressLint("UseSparseArrays")
		private void recoveryByVidePlay() {
			// Scans the visible children of whichever list is set, listView first, then
			// hcListView.
			int count = 0;
			try {
				if(adapter.listView != null){
					count = adapter.listView.getChildCount();
				}else if(adapter.hcListView != null){
					count = adapter.hcListView.getChildCount();
				}
				
				if (count > 0) {
					SportQImageView pub_single_img = null;
					TextView userName = null;
					ImageView video_play = null;
					View view = null;
					int index = 0;
					for (int i = 0; i < count; i++) {
						if(adapter.listView != null){
							view = adapter.listView.getChildAt(i);
						}else if(adapter.hcListView != null){
							view = adapter.hcListView.getChildAt(i);
						}
						
						if (view != null) {
							pub_single_img = (SportQImageView) view.findViewById(R.id.pub_single_img);
							if (pub_single_img != null) {
								pub_single_img.setVisibility(View.VISIBLE);
							}
		
							userName = (TextView) view.findViewById(R.id.user_name);
							if (userName != null) {
								// The user_name tag holds the row position set by setUserPubInfo
								// and is used as an index into mainPgEntities.
								index = Integer.valueOf(userName.getTag().toString());
								video_play = (ImageView) view.findViewById(R.id.video_play);
								if (video_play != null) {
									if ("1".equals(adapter.mainPgEntities.get(index).getVdFlg())) {
										video_play.clearAnimation();
										video_play.setVisibility(View.VISIBLE);
										video_play.setImageResource(R.drawable.sport_vd);
										// Every visible video row goes back to "rest" so that its
										// next cover tap can start it.
										vPlayMap.put(index, "rest");
									}
								}
							}
						}
					}
				}
				
				if(adapter.mMediaPlayer != null){
					if(adapter.mMediaPlayer.isPlaying()){
						// The player is stopped here, not paused, so a later start must reset and
						// prepare it again.
						adapter.mMediaPlayer.stop();
					}
				}
				if(adapter.loderVideoThread != null){
					if(!adapter.loderVideoThread.isInterrupted()){
						adapter.loderVideoThread.interrupt();
						adapter.loderVideoThread = null;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		@SuppressLint("UseSparseArrays")
		private void videoBufferClickAction() {
			// Like recoveryByVidePlay, it scans the visible rows; for each one, it also deletes
			// the file of its recorded buffer.
			int count = 0;
			try {
				if(adapter.listView != null){
					count = adapter.listView.getChildCount();
				}else if(adapter.hcListView != null){
					count = adapter.hcListView.getChildCount();
				}
				
				SportQImageView pSingleImg = null;
				TextView uName = null;
				ImageView vPlay = null;
				View view = null;
				int j = 0;
				String sUrl = null;
				File file = null;
				String newFilename = null;
				for (int i = 0; i < count; i++) {
					if(adapter.listView != null){
						view = adapter.listView.getChildAt(i);
					}else if(adapter.hcListView != null){
						view = adapter.hcListView.getChildAt(i);
					}
					
					if (view != null) {
						pSingleImg = (SportQImageView) view.findViewById(R.id.pub_single_img);
						if (pSingleImg != null) {
							pSingleImg.setVisibility(View.VISIBLE);
						}
						uName = (TextView) view.findViewById(R.id.user_name);
						if (uName != null) {
							j = Integer.valueOf(uName.getTag().toString());
							// Files of rows that have scrolled out of view are not deleted here,
							// but both buffer collections are still reset at the end.
							sUrl = vBufferMap.get(j);
							if(sUrl != null && !"".equals(sUrl)){
								newFilename = sUrl.substring(sUrl.lastIndexOf("/") + 1);
								file = new File(dirName + newFilename);
								if(file != null && file.exists()){
									file.delete();
								}
							}
		
							vPlay = (ImageView) view.findViewById(R.id.video_play);
							if (vPlay != null) {
								if ("1".equals(adapter.mainPgEntities.get(j).getVdFlg())) {
									vPlay.clearAnimation();
									vPlay.setVisibility(View.VISIBLE);
									vPlay.setImageResource(R.drawable.sport_vd);
									vPlayMap.put(j, "rest");
								}
							}
						}
					}
				}
				vBufferMap = new HashMap<Integer, String>();
				iBufferList = new ArrayList<Integer>();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		private void videoPlayAction(ViewHolder holder, int position) {
			try {
				// Any running video is paused first, whichever row it belongs to, so this works as
				// a pause toggle; currentPlayIndex becomes -1.
				if(adapter.mMediaPlayer.isPlaying()){
	    			holder.video_play.clearAnimation();
	    			holder.video_play.setImageResource(R.drawable.sport_vd_pause);//重新绘制图片成暂停状态
	    			holder.video_play.setVisibility(View.VISIBLE);//显示控制按钮为可见
	    			adapter.mMediaPlayer.pause();
	    			adapter.currentPlayIndex = -1;
	    			vPlayMap.put(position, "pause");
	    			strVPlayFLg = "pause";
	    		}else{
	    			String strVUrl = adapter.mainPgEntities.get(position).getVdUrl();   //获取到视频播放的URL
	    			if(strVUrl != null){
	    				// The view's current texture is preferred and stored; otherwise the one
	    				// saved by the listener is used.
	    				SurfaceTexture surface = holder.video.getSurfaceTexture();//视频控件
	    				if(surface != null){
	    					surfMap.put(position, surface);
	    				}
	    				if(surfMap.get(position) != null){
	    					// Network URLs pass through BaseActivity.checkImg; paths containing
	    					// "/storage" are local files and are kept as they are.
	    					if(!strVUrl.contains("/storage")){
	    						strVUrl = BaseActivity.checkImg(strVUrl);//检查是网络还是资源文件
	    					}
	    					videoPlayFromAlbum(holder, strVUrl, surfMap.get(position), position);
	    				}else{//当surfce值为空
	    					// No surface at all: the state goes back to "rest" and the video opens
	    					// in VideoPlayActivity instead.
	    					vPlayMap.put(position, "rest");
	    					strVPlayFLg = "rest";
	    					Intent intent = new Intent(mContext,VideoPlayActivity.class);
							String strImgUrl = adapter.mainPgEntities.get(position).getLstImg().get(0).getBigImg();
	    					intent.putExtra("image.url",strImgUrl);
							intent.putExtra("video.url", BaseActivity.checkImg(strVUrl));
							mContext.startActivity(intent);
	    				}
	    			}else{
	    				vPlayMap.put(position, "rest");
	    				strVPlayFLg = "rest";
	    			}
	    		}
		   	} catch (Exception ex) {
		   		ex.printStackTrace();
		   	}
		}

		@SuppressLint("UseSparseArrays")
		private void videoPlayFromAlbum(final ViewHolder holder, final String url, Object surface, final int position) {
			// vdView remembers the last TextureView used; setHolder checks it to reset other rows
			// before a new video starts.
			vdView = holder.video;
			vdView.setTag(position);
			String fileUrl = null;
			Surface s = null;
			if(!url.contains("/storage")){
				// For a network URL, the cached copy is dirName plus its last path segment; if
				// that file does not exist, fileUrl stays null and the download branch runs.
				String urlName = url.substring(url.lastIndexOf("/") + 1);  //下载后的文件名
	    		File file = new File(dirName + urlName);
	    		if(file != null && file.exists()){
	    			fileUrl = file.getAbsolutePath();
	    		}
			}else{
				fileUrl = url;
				File file = new File(fileUrl);
	    		if(file == null || !file.exists()){
	    			// A local path that no longer exists only shows a toast and returns.
	    			Toast.makeText(mContext, "该视频暂时无法播放", Toast.LENGTH_LONG).show();
	    			return;
	    		}
			}
			
			if(fileUrl != null){
				LogUtils.e("视频缓存到本地的场合", "视频缓存到本地的场合");
				s = new Surface((SurfaceTexture) surface); 
				try{
					strVPlayFLg = vPlayMap.get(position);//获取到播放 视频的状态
					// A paused video resumes on the same player without reloading its source.
					if("pause".equals(strVPlayFLg)){
						if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
							AnimUtil.clearControlAnim(holder.video_play, false);
							holder.video.setVisibility(View.VISIBLE);
							adapter.mMediaPlayer.start();
							vPlayMap.put(position, "play");
							strVPlayFLg = "play";
						}
					}else{
						// The loader icon spins, and 600 ms later the cover gives way to the video
						// if the state is still "ready"; if prepare fails, the state is "rest" by
						// then and the swap is skipped.
						holder.video_play.setImageResource(R.drawable.video_loader);
						AnimUtil.rotateAnim(holder.video_play);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									strVPlayFLg = vPlayMap.get(position);
									if("ready".equals(strVPlayFLg)){
										if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
											holder.pub_single_img.setVisibility(View.INVISIBLE);//当前的图片变成隐藏状态
											AnimUtil.clearControlAnim(holder.video_play, false);//清除动画效果
											holder.video.setVisibility(View.VISIBLE);//设置播放的view可见
											vPlayMap.put(position, "play");
											strVPlayFLg = "play";
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}, 600);
						// The shared player is reset before setDataSource because it may still
						// hold another row's source; prepare runs synchronously on this thread.
						adapter.mMediaPlayer.reset();
						adapter.mMediaPlayer.setDataSource(fileUrl);  //视频文件路径
						adapter.mMediaPlayer.setSurface(s);
						adapter.mMediaPlayer.prepare();
						adapter.mMediaPlayer.start();
					}
					
					//设置--视频播放完成后回调的接口--------------------------------------------
					adapter.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								if(adapter.mainPgEntities != null && adapter.mainPgEntities.size() != 0
										 && "1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
									adapter.mMediaPlayer.stop();
									holder.video_play.setImageResource(R.drawable.sport_vd); //设置默认播放图标
									holder.video_play.setVisibility(View.VISIBLE);
									holder.pub_single_img.setVisibility(View.VISIBLE);
									vPlayMap.put(position, "rest");
									strVPlayFLg = "rest";
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
			    		}
			    	});
					
					//设置播放过程中遇到错误时的处理----------------------------------
					adapter.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							try {
								if(adapter.mainPgEntities != null && adapter.mainPgEntities.size() != 0
										 && "1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
									adapter.mMediaPlayer.stop();
									holder.video_play.setImageResource(R.drawable.sport_vd); //设置默认播放图标
									holder.video_play.setVisibility(View.VISIBLE);
									holder.pub_single_img.setVisibility(View.VISIBLE);
									vPlayMap.put(position, "rest");
									strVPlayFLg = "rest";
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
					   	    // Returning false makes MediaPlayer call the completion listener as
					   	    // well after an error.
					   	    return false;
					    }
			    	});
					adapter.currentPlayIndex = position;
					LogUtils.e("currentPlayIndex的值是：", String.valueOf(adapter.currentPlayIndex));
				}catch (IllegalArgumentException e){
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(fileUrl, holder, url, position);
				}catch (SecurityException e){
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(fileUrl, holder, url, position);
				}catch (IllegalStateException e){
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(fileUrl, holder, url, position);
				}catch (IOException e){
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(fileUrl, holder, url, position);
				}finally{
					// The Surface wrapper is released once the player has been set up.
					s.release();
				}
			}else{//本地没有缓存的视频
				holder.pub_single_img.setVisibility(View.VISIBLE);   //显示的是图片
				holder.video_play.setImageResource(R.drawable.video_loader); //设置加载图标
				AnimUtil.rotateAnim(holder.video_play);                     //旋转动画
				// At most two positions are recorded for cleanup; a download started while two are
				// recorded is not tracked.
				if(vBufferMap.size() < 2){
					vBufferMap.put(position, url);
					iBufferList.add(position);
				}
				downLoadVideo(holder, url, position);     //异步下载视频
			}
		}
		
		@SuppressLint("UseSparseArrays")
		private void videoExceptionReLoad(String fileUrl, ViewHolder holder, String url, final int position){
			try {
				// Whatever happens next, the row goes back to "rest"; the loader icon is shown and
				// the buffers cleared only when the file existed and was deleted.
				vPlayMap.put(position, "rest");
				strVPlayFLg = "rest";
				File file = new File(fileUrl);
				if(file != null && file.exists()){
					file.delete();
					holder.pub_single_img.setVisibility(View.VISIBLE);
					holder.video_play.setImageResource(R.drawable.video_loader);
					AnimUtil.rotateAnim(holder.video_play); 
					vBufferMap = new HashMap<Integer, String>();
					iBufferList = new ArrayList<Integer>();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		private void downLoadVideo(final ViewHolder holder, final String url, final int position) {
			LogUtils.e("下载视频","下载视频");
			// The thread is kept in adapter.loderVideoThread so that binding and recovery can
			// interrupt it.
			adapter.loderVideoThread = new Thread(new Runnable() {
		   	  	 public void run() {
		   	  		 ImageUtils.downLoad(url, new ImageUtils.DownLoadListener() {
						   public void downloadFinish(final String path,int lengthPro) {
							   ((Activity)mContext).runOnUiThread(new Runnable() {
							   @Override
							   public void run() {
							   try {
								    // Runs on the UI thread and goes on only when the shared state
								    // field still reads "ready".
								    if("ready".equals(strVPlayFLg)){
							   		    Boolean classFlg = false;
							   		    // The top task's activity class name must contain
							   		    // "ManageNavActivity".
							   		    ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
							    	    ActivityManager.RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);
							    	    if(info.topActivity.getClassName().contains("ManageNavActivity")){
							    	    	classFlg = true;
							    	    }

								   		// Only adapter.listView is searched, for a visible cover
								   		// tagged "playVideo" by a cover tap.
								   		final int childCount = adapter.listView.getChildCount();//获取到当前显示的view
										Boolean playVideoFlg = false;
										for(int i = 0; i < childCount; i++){
											View itemView = adapter.listView.getChildAt(i);   //获得当前的itemview
											SportQImageView singleImg = (SportQImageView) itemView.findViewById(R.id.pub_single_img);
											if(singleImg != null && "playVideo".equals(singleImg.getTag())){
												playVideoFlg = true;
												break;
											}
										}

										//当前在主页且允许播放
										if(playVideoFlg && SportQApplication.playVideoFlg && classFlg){
								   	  	   vPlayMap.put(position, "play");
											strVPlayFLg = "play";
										}else{
											return;
										}
										
										((Activity)mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												videoPlayFromNetwork(path,holder,position,url);
											}
									    });
									    // The buffer entries for this position are dropped because
									    // its file is now complete.
									    if(vBufferMap != null && !StringUtils.isNull(vBufferMap.get(position))){
									    	vBufferMap.remove(position);
									    }
										if(iBufferList != null){
											if(iBufferList.size() > position){
												// Removes the position by value, not by index.
												iBufferList.remove(Integer.valueOf(position));
											}
										}
								   }
							   } catch (Exception ex) {
								   ex.printStackTrace();
							   }
							   }
							   });
						   }
					   });
					}
			    });
			    adapter.loderVideoThread.start();
			}
		
		/**
		 * 播放从网络下载下来的视频
		 * @param path
		 * @param holder
		 * @param position
		 */
		private void videoPlayFromNetwork(final String path,final ViewHolder holder, final int position,final String url) {
			// Plays only when a surface was stored for this position; without one the downloaded
			// file is just left in the cache.
			if((SurfaceTexture) surfMap.get(position) != null){
				File file = new File(path);
				Surface s = new Surface((SurfaceTexture) surfMap.get(position));
				try{
					// After 600 ms, if the state is "play", the cover is hidden and the video
					// shown.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								strVPlayFLg = vPlayMap.get(position);
								if("play".equals(strVPlayFLg)){
									if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
										holder.pub_single_img.setVisibility(View.INVISIBLE);
										AnimUtil.clearControlAnim(holder.video_play, false);
										holder.video.setVisibility(View.VISIBLE);
										vPlayMap.put(position, "play");
										strVPlayFLg = "play";
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, 600);
					// Same setup order as in videoPlayFromAlbum: reset, source, surface,
					// synchronous prepare, start.
					adapter.mMediaPlayer.reset();
					adapter.mMediaPlayer.setDataSource(file.getAbsolutePath());
					adapter.mMediaPlayer.setSurface(s);
					adapter.mMediaPlayer.prepare();
					adapter.mMediaPlayer.start();
					adapter.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
									adapter.mMediaPlayer.stop();
									holder.video_play.setImageResource(R.drawable.sport_vd);
									holder.video_play.setVisibility(View.VISIBLE);
									holder.pub_single_img.setVisibility(View.VISIBLE);
						    		vPlayMap.put(position, "rest");
						    		strVPlayFLg = "rest";
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
			    		}
			    	});
					adapter.currentPlayIndex = position;
					LogUtils.e("currentPlayIndex的值是：", String.valueOf(adapter.currentPlayIndex));
				}catch (IllegalArgumentException e) {
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
				}catch (SecurityException e) {
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
				}catch (IllegalStateException e) {
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
				}catch (IOException e) {
					if(e != null){
						e.printStackTrace();
					}
					videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
				}finally{
					s.release();
				}
			}
		}
		
		/**
		 * 视频播放的监听
		 * @param holder
		 * @param position
		 */
		private void videoOnPlayListener(final ViewHolder holder, final int position) {
			LogUtils.e("所对应的下标是", String.valueOf(position));
		    // Wires this row's TextureView so that surfMap always holds its newest texture.
		    holder.video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {      //设置TextureView监听器
				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture mSurface) {
					surfMap.put(position, mSurface);
				}
				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				}
				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
					// Returning false leaves releasing the texture to the app; the stored texture
					// remains in surfMap.
					return false;
				}
				@Override
				public void onSurfaceTextureAvailable(final SurfaceTexture mSurface, final int width, final int height) {
					try {
						if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
							//视频播放，设置surfaceTexture的配置
							int vWidth = scrWidth;
							FrameLayout.LayoutParams frl = new FrameLayout.LayoutParams(vWidth, vWidth);
							holder.video.setLayoutParams(frl);
							LogUtils.e("回调setSurfaceTextureListener ","回调setSurfaceTextureListener "+String.valueOf(position));
							surfMap.put(position, mSurface);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		
		//对应的position 视频是否播放
		public void checkVideoStatus(int position){
			// A state that is null, empty or "play" becomes "rest"; "pause" and "ready" are left
			// unchanged.
			String strVPlayFLg = vPlayMap.get(position);
			if(strVPlayFLg == null || "".equals(strVPlayFLg) 
					|| (strVPlayFLg != null && "play".equals(strVPlayFLg))){
				vPlayMap.put(position, "rest");
			}
		}
		
		/**
		 * 停止当前播放的视频
		 */
		public void stopMediaPlayer01(){
			// For each visible video row, the play icon and cover return, the player is paused and
			// the state set to "rest".
			try {
				int childCount = 0;
				View itemView = null;
				if(adapter.listView != null){
					childCount = adapter.listView.getChildCount();//获取到当前显示的view
				}else if(adapter.hcListView != null){
					childCount = adapter.hcListView.getChildCount();
				}
				
				for(int i = 0; i < childCount; i++){
					if(adapter.listView != null){
						 itemView = adapter.listView.getChildAt(i);
					}else if(adapter.hcListView != null){
						itemView = adapter.hcListView.getChildAt(i);
					}
					if(itemView != null){
						 TextView userName = (TextView) itemView.findViewById(R.id.user_name);//拿到当前item的位置
						    if(userName != null){
							    int position = Integer.valueOf(userName.getTag().toString());
							    if("1".equals(adapter.mainPgEntities.get(position).getVdFlg())){
							    	 ImageView video_play = (ImageView) itemView.findViewById(R.id.video_play);
			   						 video_play.setImageResource(R.drawable.sport_vd);
			   						 video_play.clearAnimation();
			   						 video_play.setVisibility(View.VISIBLE);
			   						 ((SportQImageView)itemView.findViewById(R.id.pub_single_img)).setVisibility(View.VISIBLE);
			   						 // Pauses only when the player is running and then clears
			   						 // currentPlayIndex; it may be called once per visible video
			   						 // row.
			   						 stopMediaPlayer();
			   						 vPlayMap.put(position, "rest");
							    }
						    }
					  }
			   }
		   	} catch (Exception ex) {
		   		ex.printStackTrace();
		   	}
		}
		
		//加载当前显示的所有点赞头像
		public void loaderHeadImageAction(){
			try {
				int childCount = 0;
				// Reloads the like avatars of every visible row from the URL kept in each avatar's
				// tag.
				if(adapter.listView != null){
					childCount = adapter.listView.getChildCount();//获取到当前显示的view
				}else if(adapter.hcListView != null){
					childCount = adapter.hcListView.getChildCount();
				}
				
				View iView = null;
				LinearLayout linearLayout = null;  //点赞头像展示改变
				MainImageView mainImageView = null;
				for (int i = 0; i < childCount; i++) {
					if(adapter.listView != null){
						iView = adapter.listView.getChildAt(i);   //获得当前的itemview
					}else if(adapter.hcListView != null){
						iView = adapter.hcListView.getChildAt(i);
					}
					if(iView != null){
						linearLayout = (LinearLayout) iView.findViewById(R.id.add_like_layout);  //通过view  查找到下面的组件
						if(linearLayout != null){
							for (int k = 0; k < linearLayout.getChildCount(); k++) {   
								// Only children 0 to 7 are avatars; child 8 is the count TextView,
								// which the cast to MainImageView would reject.
								if(k <= 7){
									mainImageView = (MainImageView)linearLayout.getChildAt(k);
									SportQueue.getInstance().loadLikeImg(mainImageView.getTag().toString(), mainImageView);//点赞的人加载自己的头像
								}
							}
						}
					}
				}
				
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * 重新加载图片
		 */
		public void loaderImageAction(){
			try {
				int childCount = 0;
				if(adapter.listView != null){
					childCount = adapter.listView.getChildCount();//获取到当前显示的view
				}else if(adapter.hcListView != null){
					childCount = adapter.hcListView.getChildCount();
				}
				
				View iView = null;
				TextView userName = null;
				int position = 0;
				MainEntity entity = null;
				ViewHolder holder = null;
				for (int i = 0; i < childCount; i++) {
					if(adapter.listView != null){
						iView = adapter.listView.getChildAt(i);   //获得当前的itemview
					}else if(adapter.hcListView != null){
						iView = adapter.hcListView.getChildAt(i);
					}
					if(iView != null){
						userName = (TextView) iView.findViewById(R.id.user_name);//拿到当前item的位置
						if(userName != null){
							position = Integer.valueOf(userName.getTag().toString());
							entity = adapter.mainPgEntities.get(position);
							// A new ViewHolder with only the image fields found in the row is
							// enough for loaderImage, which touches nothing else.
							holder = new ViewHolder();
							holder.main_course_img = (SportQImageView) iView.findViewById(R.id.main_course_img);
							holder.pub_single_img = (SportQImageView) iView.findViewById(R.id.pub_single_img);
							holder.ver_first_img = (SportQImageView) iView.findViewById(R.id.ver_first_img);
							holder.ver_second_img = (SportQImageView) iView.findViewById(R.id.ver_second_img);
							holder.ver_thrid_img = (SportQImageView) iView.findViewById(R.id.ver_thrid_img);
							holder.ver_fourth_img = (SportQImageView) iView.findViewById(R.id.ver_fourth_img);
							holder.hor_first_img = (SportQImageView) iView.findViewById(R.id.hor_first_img);
							holder.hor_second_img = (SportQImageView) iView.findViewById(R.id.hor_second_img);
							holder.hor_thrid_img = (SportQImageView) iView.findViewById(R.id.hor_thrid_img);
							holder.hor_fourth_img = (SportQImageView) iView.findViewById(R.id.hor_fourth_img);
							loaderImage(entity,holder);
						}
					}
				}
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		/**
		 * 暂停MediaPlayer播放
		 */
		public void stopMediaPlayer(){
			// Pauses rather than stops, so the video can resume from the same point; a player that
			// is not running is left alone.
			if(adapter.mMediaPlayer != null){
				if(adapter.mMediaPlayer.isPlaying()){
					adapter.mMediaPlayer.pause();
					adapter.currentPlayIndex = -1;
				}
			}
		}
		
		/**
		 * 文字中可点击的部分
		 */
		class Clickable extends ClickableSpan implements View.OnClickListener{
			/**
			 * Span that runs a listener when tapped and colours its text without underline.
			 */
			private final View.OnClickListener mListener;
			private final String colorFlag;   //"0"使用text_color_b，其他使用text_color_s

			public Clickable(View.OnClickListener l, String flag) {
				mListener = l;
				colorFlag = flag;
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// super sets the link colour first; the colour from colorFlag then replaces it,
				// and the underline is removed.
				super.updateDrawState(ds);
				if(colorFlag != null && "0".equals(colorFlag)){
					ds.setColor(mContext.getResources().getColor(R.color.text_color_b));
				}else{
					ds.setColor(mContext.getResources().getColor(R.color.text_color_s));
				}
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View v) {
				mListener.onClick(v);
				// Clearing clickFlag after the listener stops the row-level text listeners, which
				// check it, from also opening the detail screen.
				NewMainSptTimeAdapter.clickFlag = false;
			}
		}

}
