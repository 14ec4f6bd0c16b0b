/*
 * Binds a list of sports-friend entries to list rows, each with a nickname, an avatar, a follow
 * button with a progress spinner and, when tabFlag is set, a horizontal strip of sport images.
 * Tapping the button follows at once, or unfollows after a confirmation dialog. Both paths go
 * through havingListenInAction, which calls the friends API, writes the new status into the entity
 * and calls notifyDataSetChanged so that getView redraws every row from entityList. Image and row
 * taps open other screens only while the shared CheckClickUtil flag is clear, and they set that
 * flag. With imgLoaderFlg off, getView shows default images and loaderImg later loads the real
 * images for the rows on screen.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.model.entity.GetRegRecomFriendItemEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * 体育好友  关注列表adapter 
 */
public class InterestFriendsAdapter extends BaseAdapter {
	/**
	 * The only source of row data. The constructor replaces this empty list with the caller's
	 * list, and follow results change its entries in place.
	 */
	private ArrayList<GetRegRecomFriendEntity> entityList = new ArrayList<GetRegRecomFriendEntity>();
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Avatar size as 10% of screen width, so a 1080 px display gives 108 px.
	 */
	private int imageSize=(int)(SportQApplication.displayWidth*0.1);//非运动 图片尺寸
	/**
	 * Reused by each getView call. It holds the image list of the row bound most recently.
	 */
	private ArrayList<GetRegRecomFriendItemEntity> imgItemList=null;
	/**
	 * Sport image side as 27.9% of screen width: 1080 × 0.279 = 301.32, which the cast truncates
	 * to 301 px.
	 */
	private int infoImageSize=(int)(SportQApplication.displayWidth*0.279);//运动 图片尺寸
	/**
	 * Set to the entry's status just before each follow or unfollow request is sent.
	 */
	private String strLisStatus;
	/**
	 * Chooses the row style. If StringUtils.isNull says it is empty, the row is plain with no
	 * images; "0" shows the attestation text; any other value centers the name. It also picks the
	 * collection page code.
	 */
	private String tabFlag;
    /**
     * When false, getView shows default images and leaves network loading to loaderImg.
     */
    private boolean imgLoaderFlg = true;//是否启用图片加载
	
	
	/**
	 * Keeps a reference to the caller's list, not a copy, so the caller sees status changes made
	 * here.
	 */
	public InterestFriendsAdapter(Context context,ArrayList<GetRegRecomFriendEntity> entityList1,String tabFlag1){
		this.mContext=context;
		this.entityList = entityList1;
		this.tabFlag = tabFlag1;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return entityList.size();
	}

	@Override
	public Object getItem(int position) {
		return entityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Standard holder pattern: views are looked up once per inflated row and reused when
		// Android recycles the row.
		ViewHolder holder=null;
		if(convertView==null){
			// The row is inflated without a parent, which is why the InflateParams lint warning is
			// suppressed.
			convertView = mInflater.inflate(R.layout.reg_recom_spt_friend_item, null);
			holder=new ViewHolder();
            holder.reg_recom_status_icon = (TextView) convertView.findViewById(R.id.reg_recom_status_icon);
            holder.reg_recom_user_name = (TextView) convertView.findViewById(R.id.reg_recom_user_name);
            holder.sina_name = (TextView)convertView.findViewById(R.id.sina_name);
            holder.having_listen_in_status01 = (ProgressWheel) convertView.findViewById(R.id.having_listen_in_status01);
            holder.attention_layout = (RelativeLayout) convertView.findViewById(R.id.attention_layout);
            holder.imgViewIcon = new ImgViewIcon(convertView);
            holder.reg_recom_user_icon=convertView.findViewById(R.id.reg_recom_user_icon);
            holder.cut_off_rule=(TextView) convertView.findViewById(R.id.cut_off_rule);
            holder.hint_title=(TextView) convertView.findViewById(R.id.hint_title);
            holder.user_show_image=(LinearLayout) convertView.findViewById(R.id.user_show_image);
            holder.horscorshowimage=(HorizontalScrollView) convertView.findViewById(R.id.horscorshowimage);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Read once per bind. It drives the button label and is passed to the detail screen.
		final String strStatus=entityList.get(position).getListenInStatus();//关注状态
		
		final ViewHolder finalHolder=holder;
		//将横向滚动位置重置为原始值
        new Handler().post(new Runnable(){
            @Override
            public void run() {
				finalHolder.horscorshowimage.scrollTo(0, 0);
            }
        });
		
		//用户昵称
        holder.reg_recom_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entityList.get(position).getStrUn()));
		// loaderImg reads this tag back to find which entity a visible row shows.
		holder.reg_recom_user_name.setTag(position);//为了图片异步加载通过tag获得子空间控制。
		if(!StringUtils.isNull(tabFlag)){
			holder.cut_off_rule.setVisibility(View.GONE);
			holder.hint_title.setVisibility(View.VISIBLE);
			holder.user_show_image.setVisibility(View.VISIBLE);
			// For "0", setParamsLayout puts the name between the avatar and the button, with
			// sina_name shown below it.
			if("0".equals(tabFlag)){
				//设置父View绑定的参数
				setParamsLayout(holder);
	            holder.sina_name.setText(entityList.get(position).getAtRes());
				holder.sina_name.setVisibility(View.VISIBLE);
			}else{
				// For other non-empty flags, the name is only centered vertically to the right of
				// the avatar, and sina_name is hidden.
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				pa.addRule(RelativeLayout.CENTER_VERTICAL);
				pa.addRule(RelativeLayout.RIGHT_OF,holder.reg_recom_user_icon.getId());
				holder.reg_recom_user_name.setLayoutParams(pa);
	            holder.sina_name.setVisibility(View.GONE);
			}
			// A recycled row still holds another entry's images, so the strip is cleared before
			// rebuilding.
			holder.user_show_image.removeAllViews();
			imgItemList=entityList.get(position).getList();
			SportQImageView imgView=null;
			// One image view is added per item, in list order. loaderImg depends on this order to
			// match child j with item j.
			for(int i=0;i<imgItemList.size();i++){
				final String sportInfoId=imgItemList.get(i).getsIfid();
				final String sportImgUrl=imgItemList.get(i).getsIfimg();
				imgView=new SportQImageView(mContext);
				int leftdip = OtherToolsUtil.dip2px(mContext, 10);
				// The first image gets no left margin and each later one gets 10 dp, so the strip
				// starts flush with the row.
				if(i == 0){
					leftdip = 0;
					OtherToolsUtil.setViewHandQWNewLive(imgView, infoImageSize,infoImageSize, true, leftdip, 0, 0, 0);
				}else{
					OtherToolsUtil.setViewHandQWNewLive(imgView, infoImageSize,infoImageSize, true, leftdip, 0, 0, 0);
				}
	            if(imgLoaderFlg) {
					imgView.loadFindImg(sportImgUrl,infoImageSize,infoImageSize);
	            }else{
					imgView.setDefaultImg(sportImgUrl);
	            }
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the sport detail screen with request code 19, passing the image's
						// id, the row position and the status captured at bind time. Offline, it
						// shows a toast instead.
						if(((BaseActivity)mContext).checkNetwork()){
							if(!CheckClickUtil.getInstance().clickFLg){
								CheckClickUtil.getInstance().clickFLg = true;
								Intent intent=new Intent(mContext,NewSptInfoActivity.class);
								intent.putExtra("com.sportq.sptId", sportInfoId);
								intent.putExtra("com.sportq.position", position);
								intent.putExtra("rel.flg", strStatus);
								intent.putExtra("jumpCommentFlg","recommendedfriends");
								((Activity)mContext).startActivityForResult(intent, 19);
								((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
							}
						}else{
							ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
						}
					}
				});
				holder.user_show_image.addView(imgView);
			}
		}else{//重置参数设置
            //设置 父View绑定的参数
			setParamsLayout(holder);
			
			holder.user_show_image.setVisibility(View.GONE);
			holder.hint_title.setVisibility(View.GONE);
			holder.cut_off_rule.setVisibility(View.VISIBLE);
			holder.sina_name.setVisibility(View.VISIBLE);
            holder.sina_name.setText(entityList.get(position).getAtRes());//设置认证字段
		}
        //非运动的用户头像
        String urlImg = entityList.get(position).getsImg();
        // Draws the avatar at imageSize with a 15 dp value. getAtFlg is passed through as given.
        holder.imgViewIcon.setLayoutVisibility(entityList.get(position).getAtFlg(), imageSize, urlImg, OtherToolsUtil.dip2px(mContext,15));
        
		// Any status except null, "" or "3" counts as followed. "2", which a follow sets, shows
		// 已关注; "" after an unfollow shows 关注. Both branches stop and hide the spinner, so the
		// rebind after a request restores the button.
		if (strStatus != null && !"3".equals(strStatus) && !"".equals(strStatus)) {
            holder.reg_recom_status_icon.setText("已关注");
            holder.attention_layout.setBackgroundResource(R.drawable.squal_bg3);
            holder.reg_recom_status_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
            holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
            holder.having_listen_in_status01.stopSpinning();
            holder.having_listen_in_status01.setVisibility(View.GONE);
		}else{
            holder.reg_recom_status_icon.setText("关注");
            holder.attention_layout.setBackgroundResource(R.drawable.squal_bg2);
            holder.reg_recom_status_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
            holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
            holder.having_listen_in_status01.stopSpinning();
            holder.having_listen_in_status01.setVisibility(View.GONE);
		}

        //关注或取关
        holder.attention_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if(((BaseActivity)mContext).checkNetwork()){
					// INVISIBLE marks a request in progress, set just below or in
					// showAbandonDialog, so taps during a request are ignored.
					if(finalHolder.reg_recom_status_icon.getVisibility() == View.INVISIBLE)return;
					
					if("已关注".equals(finalHolder.reg_recom_status_icon.getText().toString())){
						showAbandonDialog(finalHolder, position);
					}else{
						// The label is hidden and the spinner shown until notifyDataSetChanged
						// rebinds the row after the API answers.
						if (finalHolder.reg_recom_status_icon.getVisibility() == View.VISIBLE){
							finalHolder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
							finalHolder.having_listen_in_status01.spin();
							finalHolder.having_listen_in_status01.setVisibility(View.VISIBLE);

							strLisStatus = entityList.get(position).getListenInStatus();
							String strUid = entityList.get(position).getsUid();//目标用户id
							havingListenInAction(strUid, position, "1");
						}
					}
				}else{
					ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
				}
            }
        });

        // A tap on the row opens the user's page with request code 1071, relationFlag "5" and the
        // row position. Like the image tap, it goes ahead only while the shared click flag is
        // clear.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if(((BaseActivity)mContext).checkNetwork()){
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						Bundle bundle = new Bundle();
						bundle.putString("userid", entityList.get(position).getsUid());
						bundle.putString("relationFlag", "5");
						bundle.putInt("pos", position);
						Intent intent = new Intent(mContext, HostEventsActivity.class);
						intent.putExtras(bundle);
						((Activity) mContext).startActivityForResult(intent, 1071);
						//进入主页的切换动画
						MoveWays.getInstance(mContext).In();
					}
				}else{
					ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
				}
            }
        });

		return convertView;
	}
	
	
	/**
	 * Sets the name to sit right of the avatar and left of the follow button with a 10 dp right
	 * margin, so a long name can't run under the button.
	 */
	private void setParamsLayout(ViewHolder holder){
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pa.addRule(RelativeLayout.RIGHT_OF,holder.reg_recom_user_icon.getId());
        pa.addRule(RelativeLayout.LEFT_OF,holder.attention_layout.getId());
        pa.rightMargin = OtherToolsUtil.dip2px(mContext,10);
        holder.reg_recom_user_name.setLayoutParams(pa);
	}
	
	/**
	 * The unfollow request is sent only from the dialog's callback. The network is checked again
	 * there; if offline, nothing happens and no toast is shown.
	 */
	private void showAbandonDialog(final ViewHolder holder,final int position){
		DialogUtil.noLongerConcerned(mContext, new DialogUtil.onCallBackListener() {
			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				if(((BaseActivity)mContext).checkNetwork()){
					if (holder.reg_recom_status_icon.getVisibility() == View.VISIBLE){
						holder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
						holder.having_listen_in_status01.spin();
						holder.having_listen_in_status01.setVisibility(View.VISIBLE);
						
						strLisStatus = entityList.get(position).getListenInStatus();
						String strUid = entityList.get(position).getsUid();//目标用户id
						havingListenInAction(strUid, position, "0");
					}
				}
			}
		});
	}
	
	/**
     * 关注或取关
     */
	private void havingListenInAction(String uid, final int pos, final String ats){
		// Kept so that reqFail can put back the status the row had before this request.
		final String oldStatus = entityList.get(pos).getListenInStatus();
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(uid, ats,new SportQApiCallBack.AddOrCancleFollowListener() {
			
			@Override
			public void reqSuccess(AddRemoveFriHandler.MessageResult entity) {
				 try {
					// ats is the action sent with this request. "1" (follow) sets "2"; "0"
					// (unfollow) sets "", which getView shows as not followed.
					if ("1".equals(ats)) {
						entityList.get(pos).setListenInStatus("2");
						// Collection runs only for tabFlag "1" (follow page) or "" (index page). A
						// null flag fails both checks and is not recorded. The third argument is
						// "1" for follow and "0" for unfollow.
						if ("1".equals(tabFlag) || "".equals(tabFlag)) {
							String pageCode = "1".equals(tabFlag) ? "s.p.frd.follow" : "s.p.frd.index";
							//采集点(p.c.o)关注
							InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", entityList.get(pos).getsUid(), pageCode);
						}
					} else {
						entityList.get(pos).setListenInStatus("");
						if ("1".equals(tabFlag) || "".equals(tabFlag)) {
							String pageCode = "1".equals(tabFlag) ? "s.p.frd.follow" : "s.p.frd.index";
							//采集点(p.c.o)取关
							InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", entityList.get(pos).getsUid(), pageCode);
						}
					}
					// Rebinds every visible row, which stops the spinner and shows the label for
					// the new status.
					notifyDataSetChanged();
				} catch (Exception e) {
					// A failure while updating is reported and logged. notifyDataSetChanged is
					// then skipped, so the spinner keeps showing.
					SportQApplication.reortError(e, "RegRecomFriend", "havingListenInAction");
					e.printStackTrace();
				}
			}
			
			@Override
			public void reqFail() {
				// On failure the status read before the request is kept, so the row shows what it
				// showed before. The rebind stops the spinner and shows the label again.
				entityList.get(pos).setListenInStatus(oldStatus);
				notifyDataSetChanged();
			}
		});
	}
	
	
    /**
     * Row views cached on the convertView tag, together with the horizontal image strip.
     */
    class ViewHolder {
        TextView reg_recom_user_name;
        TextView sina_name;// 头像下显示
        TextView reg_recom_status_icon;// 关注状态
        ProgressWheel having_listen_in_status01;// 进度状态
        RelativeLayout attention_layout;// 关注或取关布局
        ImgViewIcon imgViewIcon;//非运动 用户图像
        View reg_recom_user_icon;
        LinearLayout user_show_image;//运动显示图片布局
        TextView hint_title;
        HorizontalScrollView horscorshowimage;//运动图片滚动
        TextView cut_off_rule;//分割线
    }


    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<GetRegRecomFriendEntity> getEntityList() {
		return entityList;
	}


	/**
	 * Swaps the backing list without notifying. The caller must call notifyDataSetChanged for the
	 * rows to change.
	 */
	public void setEntityList(ArrayList<GetRegRecomFriendEntity> entityList) {
		this.entityList = entityList;
	}

	public boolean isImgLoaderFlg() {
        return imgLoaderFlg;
    }

    /**
     * Only affects rows bound after the change. Rows already shown keep their images until
     * loaderImg or a rebind.
     */
    public void setImgLoaderFlg(boolean imgLoaderFlg) {
        this.imgLoaderFlg = imgLoaderFlg;
    }

    /**
     * 为ListView中当前可见的item加载运动图片。
     */
    public void loaderImg(ListView mListView) {
        // Works only on the rows the ListView has on screen now. A null ListView gives a count of
        // zero and does nothing.
        int childCount = 0;
        if (mListView != null) {
            childCount = mListView.getChildCount();
        }
        View iView = null;
        for (int i = 0; i < childCount; i++) {
            if (mListView != null) {
                iView = mListView.getChildAt(i);
            }

            if (iView != null) {
                TextView userName = (TextView) iView.findViewById(R.id.reg_recom_user_name);
                if (userName != null) {
                    // Uses the position stored on the name view in getView, so the row and its
                    // entity match even after recycling.
                    int position = Integer.valueOf(userName.getTag().toString());
                    LinearLayout user_show_image = (LinearLayout) iView.findViewById(R.id.user_show_image);
                    int itemCount = user_show_image.getChildCount();
                    ArrayList<GetRegRecomFriendItemEntity> imgList = entityList.get(position).getList();
                    // Rows built without images, such as those with an empty tabFlag, have no
                    // children and are skipped. Otherwise child j is given the URL of item j.
                    if (itemCount != 0) {
                        for (int j = 0; j < itemCount; j++) {
                            SportQImageView imgView =  (SportQImageView)user_show_image.getChildAt(j);
                            String sportImgUrl=imgList.get(j).getsIfimg();
                            imgView.loadFindImg(sportImgUrl, infoImageSize, infoImageSize);
                        }
                    }
                }
            }
        }
    }
}
