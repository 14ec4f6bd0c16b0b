/*
 * Shows a registration-flow screen of recommended users to follow and lets the user follow or
 * unfollow each one in place. onCreate builds the toolbar, starts a spinner and requests
 * recommendations with the static tag strRegFriend; on success showFriendList merges up to three
 * result lists into one list, which the adapter constructor stores in the activity's entityList
 * field. That shared list is what the rows render and what the tap handlers, the confirm dialog
 * and the follow/unfollow callbacks all change by position before calling notifyDataSetChanged. A
 * thumbnail tap opens a detail screen with request code 7, and onActivityResult writes the status
 * it returns back into the same list.
 */
package com.syrotor.activitys.new_login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetRegRecomFriendHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.model.entity.GetRegRecomItemEntity;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 注册流程，推荐好友页面
 *
 */
public class RegRecomFriend extends BaseActivity {

    private ListView reg_recom_listview;
    private ProgressWheel loader_icon01;
    private RegRecomAdapter adapter;
    private TextView checkRegisterBtn;
    /**
     * Status flag of a row, saved just before a follow or unfollow request; onActivityResult also
     * overwrites it with the status returned from the detail screen.
     */
    private String strLisStatus;
    /**
     * List that the adapter renders, set by the RegRecomAdapter constructor and shared by position
     * with every click handler and API callback; it is null until the first successful load.
     */
    private ArrayList<GetRegRecomFriendEntity> entityList;
    /**
     * Must be non-null before this activity starts, because getRegRecomFriend calls replace on it
     * without a check.
     */
    public static String strRegFriend;//获取推荐好友的标签。

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and initControl run before setDataForLayout, which uses the
        // spinner that initControl looks up; any exception is reported through reortError rather
        // than ending the activity.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.reg_recom_spt_friend);
            initControl();
            setDataForLayout();
        } catch (Exception ex) {
            SportQApplication.reortError(ex, "RegRecomFriend", "onCreate");
            ex.printStackTrace();
        }
    }

    // 初始化所有控件
    private void initControl() {
        try {
            reg_recom_listview = (ListView) findViewById(R.id.reg_recom_listview);

            Toolbar tool = new Toolbar(this);
            tool.setToolbarCentreText("推荐好友");
            tool.setLeftImage(R.drawable.sport_tool_left);
            // This listener is replaced further down by one that also calls whenFinish, so the
            // back arrow never reaches onClick.
            tool.left_btn.setOnClickListener(this);
            tool.hideRightText();

            View view = findViewById(R.id.reg_recom_title);
            // The right toolbar button is relabelled "忽略" through its success_btn child; its
            // clicks go to onClick, which calls jumpMainActivity.
            RelativeLayout Succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
            checkRegisterBtn = (TextView) view.findViewById(R.id.success_btn);
            checkRegisterBtn.setText("忽略");
            checkRegisterBtn.setVisibility(View.VISIBLE);
            Succ.setOnClickListener(this);
            //for 重置注册流程中的toolbar返回效果。
            tool.left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish is followed by whenFinish, the same pair that onKeyDown runs for the
                    // hardware back key.
                    finish();
                    whenFinish();
                }
            });
            ((TextView)view.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
            loader_icon01 = (ProgressWheel) findViewById(R.id.reg_loader_icon01);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        // Only the right toolbar button is handled here; every click, handled or not, is still
        // passed on to super.onClick.
        switch (v.getId()) {
            case R.id.mecool_toolbar_rightbtn:
                jumpMainActivity();//跳转到首页
                break;
            default:
                break;
        }
        super.onClick(v);
    }


    /**
     * 跳转到首页。
     */
    private void jumpMainActivity() {
        // Sets the static flag to "1" and finishes; no other screen is started from this method.
        SharePreferenceUtil.KEY_REGRECOMDFRIEND = "1";
        finish();
    }

    /**
     * 设置界面数据
     */
    private void setDataForLayout() {
        // The spinner stays visible until reqFail or the end of showFriendList hides it.
        loader_icon01.spin();
        loader_icon01.setVisibility(View.VISIBLE);
        getRegRecomFriend();
    }


    // 推荐好友接口
    private void getRegRecomFriend() {
        // Without a network nothing is requested, and the spinner started in setDataForLayout
        // keeps turning.
        if (checkNetwork()) {
            // Every "-" becomes ",", so "a-b-c" is sent as "a,b,c"; the result is written back to
            // the static field, so a later call sends the already converted value.
            strRegFriend = strRegFriend.replace("-", ",");
            SportQRegisiterFlowAPI.getInstance(mContext).getSi_bn(strRegFriend,new SportQApiCallBack.GetRecommendFriendsListener() {
                @Override
                public void reqSuccess(GetRegRecomFriendHandler.GetRegRecomFriendResult eventResult) {
                    if (eventResult != null) {
                        // Only a non-null result reaches showFriendList; a null one leaves the
                        // spinner running.
                        showFriendList(eventResult);
                    }
                }

                @Override
                public void reqFail() {
                    // On failure the spinner is stopped and hidden, and the list stays empty.
                    loader_icon01.stopSpinning();
                    loader_icon01.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示获取到的好友列表
     *
     * @param eventResult
     */
    private void showFriendList(GetRegRecomFriendHandler.GetRegRecomFriendResult eventResult) {

        try {
            if (eventResult != null) {
                // The three lists from the result are, in order, people of most interest,
                // recommended friends and same-city friends; only entity02List8 is handed to the
                // adapter.
                ArrayList<GetRegRecomFriendEntity> entity03List = eventResult.getEntity03List();//最感兴趣的人
                ArrayList<GetRegRecomFriendEntity> entity02List = eventResult.getEntity02List();//推荐好友
                ArrayList<GetRegRecomFriendEntity> entityList = eventResult.getEntityList();//同城好友
                ArrayList<GetRegRecomFriendEntity> entity02List8 = new ArrayList<GetRegRecomFriendEntity>();//总好友
                ArrayList<GetRegRecomFriendEntity> entitySameList4 = new ArrayList<GetRegRecomFriendEntity>();//推荐好友列表分割
                ArrayList<GetRegRecomFriendEntity> entitySameCityList4 = new ArrayList<GetRegRecomFriendEntity>();//同城好友列表分割


                // The list is built only when at least one of the three lists has entries;
                // otherwise the method falls through and just hides the spinner.
                if ((entity03List != null && entity03List.size() != 0) || (entity02List != null && entity02List.size() != 0) || (entityList != null && entityList.size() != 0)) {

                    // The merged list is built once; on later calls the existing adapter is only
                    // refreshed and the new result lists are not used.
                    if (adapter == null) {

                        if (entity02List == null) {
                            entity02List = new ArrayList<GetRegRecomFriendEntity>();
                        }
                        // Up to the first 8 people of interest go first; 12 entries give 8, 5
                        // entries give all 5.
                        if (entity03List != null && entity03List.size() != 0) {
                            if (entity03List != null && entity03List.size() > 8) {
                                for (int i = 0; i < 8; i++) {
                                    entity02List8.add(entity03List.get(i));
                                }
                            } else {
                                entity02List8.addAll(entity03List);
                            }
                        }

                        // With more than 4 recommended friends, the first 4 are always added next,
                        // followed by 4 more entries chosen below from same-city friends or the
                        // rest of the recommended list.
                        if (entity02List != null && entity02List.size() > 4) {//推荐好友分割
                            for (int i = 0; i < 4; i++) {
                                entitySameList4.add(entity02List.get(i));
                            }
                            entity02List8.addAll(entitySameList4);
                            // With at least 4 same-city friends, the first 4 of them follow; for
                            // example 10 interest, 6 recommended and 5 same-city entries give 8 +
                            // 4 + 4 = 16 rows.
                            if (entityList != null && entityList.size() >= 4) {//同城好友分割
                                for (int i = 0; i < 4; i++) {
                                    entity02List8.add(entityList.get(i));
                                }
                            } else {
                                for (int i = 0; i < 4; i++) {
                                    // The 4 recommended friends already added are removed from the
                                    // front, so the rest of the list can fill the open places
                                    // without repeating them; the list has more than 4 entries
                                    // here, so the removals cannot run out.
                                    entity02List.remove(0);
                                }
                                if (entityList != null) {
                                    entitySameCityList4.addAll(entityList);
                                }
                                // With fewer than 4 same-city friends, recommended friends fill
                                // the places they leave, so the two together come to at most 4:
                                // 4+0, 3+1, 2+2 or 1+3.
                                if (entitySameCityList4 != null && entitySameCityList4.size() == 0) {//4推荐，0同城
                                    if (entity02List != null && entity02List.size() < 4) {
                                        // Example: 6 recommended and no same-city friends leave 2
                                        // after the removal, and since 2 < 4 both are added, so 4
                                        // + 2 recommended rows follow the interest rows.
                                        entity02List8.addAll(entity02List);
                                    } else {
                                        for (int i = 0; i < 4; i++) {
                                            entity02List8.add(entity02List.get(i));
                                        }
                                    }
                                } else if (entitySameCityList4 != null && entitySameCityList4.size() == 1) {
                                    // Example: 7 recommended and 1 same-city friend leave 3 after
                                    // the removal; 3 < 3 is false, so exactly 3 are taken, then
                                    // the single same-city friend is appended.
                                    if (entity02List != null && entity02List.size() < 3) {//3推荐，1同城
                                        entity02List8.addAll(entity02List);
                                    } else {
                                        for (int i = 0; i < 3; i++) {
                                            entity02List8.add(entity02List.get(i));
                                        }
                                    }
                                    entity02List8.addAll(entitySameCityList4);
                                } else if (entitySameCityList4 != null && entitySameCityList4.size() == 2) {
                                    if (entity02List != null && entity02List.size() < 2) {//2推荐，2同城
                                        entity02List8.addAll(entity02List);
                                    } else {
                                        for (int i = 0; i < 2; i++) {
                                            entity02List8.add(entity02List.get(i));
                                        }
                                    }
                                    entity02List8.addAll(entitySameCityList4);
                                } else if (entitySameCityList4 != null && entitySameCityList4.size() == 3) {
                                    // With 3 same-city friends only one more recommended friend
                                    // fits, and it is added only if any remain after the removal.
                                    if (entity02List != null && entity02List.size() >= 1) {//1推荐，3同城
                                        entity02List8.add(entity02List.get(0));
                                    }
                                    entity02List8.addAll(entitySameCityList4);
                                }
                            }
                        } else {//在推荐好友不大于4的情况
                            // With 4 or fewer recommended friends all of them are added, then up
                            // to 4 same-city friends; 2 recommended and 6 same-city entries give 2
                            // + 4 rows.
                            if (entity02List != null && entity02List.size() > 0) {//如果推荐好友有,则先放置，若没有，则放在同城好友列表里
                                entity02List8.addAll(entity02List);
                            }
                            if (entityList != null && entityList.size() > 0) {
                                if (entityList.size() > 4) {
                                    for (int i = 0; i < 4; i++) {
                                        entity02List8.add(entityList.get(i));
                                    }
                                } else {
                                    entity02List8.addAll(entityList);
                                }
                            }
                        }

                        // The constructor ignores its third argument and stores the merged list in
                        // the activity's entityList field.
                        adapter = new RegRecomAdapter(RegRecomFriend.this, entity02List8, null);
                        reg_recom_listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(RegRecomFriend.this, "当前没有推荐好友", Toast.LENGTH_LONG).show();
            }

            // Reached after the list is shown, after the refresh, and also when all three lists
            // are empty, so the spinner is hidden in each of those cases.
            loader_icon01.stopSpinning();
            loader_icon01.setVisibility(View.GONE);
        } catch (Exception ex) {
            SportQApplication.reortError(ex, "RegRecomFriend", "显示获取到的好友列表showFriendList");
            ex.printStackTrace();
        }
    }

    /**
     * Renders the activity's entityList: each row shows a name, an avatar, a follow button and a
     * horizontal strip of sport images.
     */
    class RegRecomAdapter extends BaseAdapter {
        private int strSameInterestStartIndex;
        private LayoutInflater mInflater;
        private int imageSize;
        private String strSinaFriendIndex = "-1";
        private GetRegRecomFriendEntity entity;
        private Context mContext;

        public RegRecomAdapter(Context context, ArrayList<GetRegRecomFriendEntity> entityList, ArrayList<GetRegRecomFriendEntity> entitySameInter) {
            // Avatar size is a tenth of the display width; on a 1080-pixel-wide display it is 108
            // pixels.
            imageSize = (int) (SportQApplication.displayWidth * 0.1);
            mContext = context;
            // Writing to the activity's field makes getCount, getItem and all the click handlers
            // read the same list that the API callbacks change.
            RegRecomFriend.this.entityList = entityList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return RegRecomFriend.this.entityList.size();
        }

        @Override
        public Object getItem(int position) {
            return RegRecomFriend.this.entityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder only when there is no
            // recycled view; recycled rows reuse the holder kept in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.reg_recom_spt_friend_item, null);
                holder = new ViewHolder();
                holder.linearUserShowImage = (LinearLayout) convertView.findViewById(R.id.user_show_image);
                holder.horscorshowimage = (HorizontalScrollView) convertView.findViewById(R.id.horscorshowimage);
                holder.sina_icon = (TextView) convertView.findViewById(R.id.sina_icon);
                holder.reg_recom_status_icon = (TextView) convertView.findViewById(R.id.reg_recom_status_icon);
                holder.reg_recom_user_name = (TextView) convertView.findViewById(R.id.reg_recom_user_name);
                holder.reg_recom_sina_title_hint = (TextView) convertView.findViewById(R.id.reg_recom_sina_title_hint);
                holder.sina_name = (TextView) convertView.findViewById(R.id.sina_name);

                holder.having_listen_in_status01 = (ProgressWheel) convertView.findViewById(R.id.having_listen_in_status01);
                holder.attention_layout = (RelativeLayout) convertView.findViewById(R.id.attention_layout);
                holder.cut_off_rule = (TextView) convertView.findViewById(R.id.cut_off_rule);
                holder.imgViewIcon = new ImgViewIcon(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // The entity field is overwritten on each call, so the click handlers created
                // below look the row up again by position instead of reading this field.
                entity = RegRecomFriend.this.entityList.get(position);
                int sinaTitIndex = Integer.valueOf(strSinaFriendIndex);

                if (position + 1 == strSameInterestStartIndex || position + 1 == sinaTitIndex) {
                    holder.cut_off_rule.setVisibility(View.GONE);
                } else {
                    holder.cut_off_rule.setVisibility(View.GONE);
                }
                // Only the first row shows the "你可能感兴趣的人" heading; other rows clear the text,
                // since a recycled view may still carry it.
                if (position == 0) {
                    holder.reg_recom_sina_title_hint.setText("你可能感兴趣的人");
                    holder.reg_recom_sina_title_hint.setVisibility(View.VISIBLE);
                }
                else {
                    holder.reg_recom_sina_title_hint.setText("");
                    holder.reg_recom_sina_title_hint.setVisibility(View.VISIBLE);
                }
                // Rows with no getAtRes text get the fixed label "活力动友".
                if(!StringUtils.isNull(entity.getAtRes()))
                {
                    holder.sina_name.setText(entity.getAtRes());
                }else {
                    holder.sina_name.setText("活力动友");
                }
                // The user name is passed through SmileyParser, so smiley codes in it are drawn as
                // images.
                holder.reg_recom_user_name.setText(SmileyParser.getInstance(RegRecomFriend.this).addSmileySpans(entity.getStrUn()));

                String urlImg = entity.getsImg();
                holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), imageSize, urlImg, OtherToolsUtil.dip2px(mContext,15));

                // The button state is read from getsSys and getsRs: a "9" row whose flag is not
                // "3" shows a followed label; otherwise "2" shows followed, "1" hides the label
                // and spins, "3" shows "关注" with the spinner, and null or empty shows "关注" alone.
                final String strSys = entity.getsSys();
                String strStatus = entity.getsRs();

                if ("9".equals(strSys) && !"3".equals(strStatus)) {
                    holder.reg_recom_status_icon.setTextColor(RegRecomFriend.this.getResources().getColor(R.color.text_color_s));
                    holder.reg_recom_status_icon.setText("已关注");
                    holder.attention_layout.setBackgroundResource(R.drawable.squal_bg3);
                    holder.having_listen_in_status01.stopSpinning();
                    holder.having_listen_in_status01.setVisibility(View.GONE);
                    holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
                }
                else if (strStatus != null && !"".equals(strStatus)) {
                    if ("2".equals(strStatus)) {
                        holder.reg_recom_status_icon.setText("已关注");
                        holder.attention_layout.setBackgroundResource(R.drawable.squal_bg3);
                        holder.reg_recom_status_icon.setTextColor(RegRecomFriend.this.getResources().getColor(R.color.text_color_sg));
                        holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
                        holder.having_listen_in_status01.stopSpinning();
                        holder.having_listen_in_status01.setVisibility(View.GONE);
                    } else if ("1".equals(strStatus)) {
                        holder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
                        holder.having_listen_in_status01.spin();
                        holder.having_listen_in_status01.setVisibility(View.VISIBLE);
                    } else if ("3".equals(strStatus)) {
                        holder.reg_recom_status_icon.setText("关注");
                        holder.attention_layout.setBackgroundResource(R.drawable.squal_bg2);
                        holder.reg_recom_status_icon.setTextColor(RegRecomFriend.this.getResources().getColor(R.color.text_color_s));
                        holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
                        holder.having_listen_in_status01.spin();
                        holder.having_listen_in_status01.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.reg_recom_status_icon.setText("关注");
                    holder.attention_layout.setBackgroundResource(R.drawable.squal_bg2);
                    holder.reg_recom_status_icon.setTextColor(RegRecomFriend.this.getResources().getColor(R.color.text_color_s));
                    holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
                    holder.having_listen_in_status01.stopSpinning();
                    holder.having_listen_in_status01.setVisibility(View.GONE);
                }

                final ViewHolder finalHolder = holder;
                // The scroll reset is posted so that it runs after this call returns, once the
                // strip's images have been rebuilt below, and a recycled row then starts at its
                // left edge.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.horscorshowimage.scrollTo(0, 0);
                    }

                });

                holder.attention_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Taps are ignored while the label is INVISIBLE, which is how a row
                            // with a request in flight is marked; the choice between follow and
                            // unfollow is made from the label text.
                            if (checkNetwork() && finalHolder.reg_recom_status_icon.getVisibility() != View.INVISIBLE) {
                                String listIndexStrStatus = finalHolder.reg_recom_status_icon.getText().toString();

                                if ("已关注".equals(listIndexStrStatus)) {
                                    // Unfollowing goes through a confirm dialog, which starts the
                                    // request itself.
                                    showAbandonDialog(finalHolder, position);
                                } else {
                                    if (finalHolder.reg_recom_status_icon.getVisibility() == View.VISIBLE) {
                                        finalHolder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
                                        finalHolder.having_listen_in_status01.spin();
                                        finalHolder.having_listen_in_status01.setVisibility(View.VISIBLE);

                                        // The row's previous flag is saved before it is set to
                                        // "1", so that reqSuccess can tell a follow from an undo.
                                        // havingListenInAction keeps its own copy for the reply,
                                        // so a tap on another row before the reply does not change it.
                                        strLisStatus = RegRecomFriend.this.entityList.get(position).getAtsRs();//记录用户关注行为。若不关注，而持续选中，则用此字段进行交互判断，
                                        RegRecomFriend.this.entityList.get(position).setAtsRs("1");
                                        String strUid = RegRecomFriend.this.entityList.get(position).getsUid();
                                        havingListenInAction(strUid, position);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            SportQApplication.reortError(ex, "RegRecomFriend", "getView");
                            ex.printStackTrace();
                        }

                    }

                });

                // Earlier thumbnails are removed first, because a recycled row still holds the
                // images of the row it showed before.
                holder.linearUserShowImage.removeAllViews();
                ArrayList<GetRegRecomItemEntity> entity1 = entity.getImgResule();
                // Each image entry adds one thumbnail, 28 percent of the display width square, 302
                // pixels on a 1080-pixel-wide display; entries without a URL, or whose load fails,
                // stay hidden.
                for (int i = 0; i < entity1.size(); i++) {
                    View viewUserShowImage = LayoutInflater.from(mContext).inflate(R.layout.reg_recom_spt_friend_showimage, null);
                    final SportQImageView imagesIfimg = (SportQImageView) viewUserShowImage.findViewById(R.id.imguser_show_image);
                    String imgUrl = entity1.get(i).getSportImg();
                    final String sIfid = entity1.get(i).getSportId();

                    if (!StringUtils.isNull(imgUrl)) {
                        int size = (int) (SportQApplication.displayWidth * 0.28);
                        imagesIfimg.setVisibility(View.VISIBLE);
                        imagesIfimg.reset();
                        imagesIfimg.loadCourseImg(imgUrl, size, size, new QueueCallback() {
                            @Override
                            public void onResponse(Object response) {
                            }

                            @Override
                            public void onErrorResponse() {
                                imagesIfimg.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        imagesIfimg.setVisibility(View.GONE);
                    }

                    // A thumbnail tap opens the detail screen with request code 7 and passes the
                    // row position, the sport id and the row's getAtsRs flag; onActivityResult
                    // handles the reply.
                    imagesIfimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, NewSptInfoActivity.class);
                            intent.putExtra("com.sportq.position", position);
                            intent.putExtra("com.sportq.sptId", sIfid);
                            intent.putExtra("rel.flg", RegRecomFriend.this.entityList.get(position).getAtsRs());
                            intent.putExtra("jumpCommentFlg", "regRecomflg");
                            ((Activity) mContext).startActivityForResult(intent, 7);
                            ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    });
                    holder.linearUserShowImage.addView(viewUserShowImage);
                }
                // A blank TextView is added after the thumbnails and sized through setViewHandQWLl
                // with 20 dp and 10 dp converted to pixels.
                TextView tvEndLan = new TextView(RegRecomFriend.this);
                tvEndLan.setTextColor(RegRecomFriend.this.getResources().getColor(R.color.white));
                OtherToolsUtil.setViewHandQWLl(tvEndLan, OtherToolsUtil.dip2px(mContext, 20), OtherToolsUtil.dip2px(mContext, 10));
                holder.linearUserShowImage.addView(tvEndLan);
            } catch (Exception ex) {
                SportQApplication.reortError(ex, "RegRecomFriend", "getView");
                ex.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Views of one row, cached in the row's tag so that getView finds them again without calling
     * findViewById.
     */
    static class ViewHolder {
        TextView sina_name, sina_icon, reg_recom_status_icon;
        TextView reg_recom_user_name, reg_recom_sina_title_hint, cut_off_rule;
        ImgViewIcon imgViewIcon;
        ProgressWheel having_listen_in_status01;
        HorizontalScrollView horscorshowimage;
        RelativeLayout attention_layout;
        private LinearLayout linearUserShowImage;
    }

    /**
     * 取消关注确认弹出框
     * @param holder
     * @param position
     */
    private void showAbandonDialog(final ViewHolder holder, final int position) {
        // Asks the user to confirm an unfollow; the negative button has no listener and only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定不再关注此人？");
        builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int arg1) {
                dialog.dismiss();

                // The request starts 150 ms after the dialog is dismissed, and only if the network
                // is still there and the label is still VISIBLE, so a row whose request is already
                // in flight is not sent twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((BaseActivity) mContext).checkNetwork() && holder.reg_recom_status_icon.getVisibility() == View.VISIBLE) {

                            holder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
                            holder.having_listen_in_status01.spin();
                            holder.having_listen_in_status01.setVisibility(View.VISIBLE);

                            // On this path the saved flag is read with getsRs, while the tap path
                            // reads it with getAtsRs.
                            strLisStatus = RegRecomFriend.this.entityList.get(position).getsRs();//记录用户关注行为。若不关注，而持续选中，则用此字段进行交互判断，
                            RegRecomFriend.this.entityList.get(position).setAtsRs("1");
                            String strUid = RegRecomFriend.this.entityList.get(position).getsUid();
                            havingListenInAction(strUid, position);
                        }
                    }
                }, 150);

            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
        builder.create().show();
    }

    /**
     * 关注  取消关注接口。
     *
     * @param getsUid
     * @param position
     */
    private void havingListenInAction(String getsUid, final int position) {
        final String strLisStatus = this.strLisStatus;
        // Both callers set the row's flag to "1" just before calling, so the value sent here is
        // "1".
        SportQSportFriendsAPI.getInstance(mContext).putSi_bm(getsUid, entityList.get(position).getAtsRs(),new SportQApiCallBack.AddOrCancleFollowListener() {
            @Override
            public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {

                try {
                    // The reply flips the row by comparing with the status saved before the
                    // request: "9" rows change their getAtsRs flag, all other rows their getsRs
                    // flag.
                    if ("9".equals(entityList.get(position).getsSys())) {
                        if (!"3".equals(strLisStatus)) {//用户选中关注状态"已关注" 且 在请求结果没返回的时候 点击了取消关注的按钮来模拟点击事件动作的，那么就不需要改为3.
                            // Example: a "9" row whose saved flag was "" becomes "3"; one whose
                            // saved flag was "3" is cleared to "".
                            RegRecomFriend.this.entityList.get(position).setAtsRs("3");
                        } else {
                            RegRecomFriend.this.entityList.get(position).setAtsRs("");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!"2".equals(strLisStatus)) {//用户选中取消的这个状态 且 在请求结果没返回的时候 点击了取消关注的按钮来模拟点击事件动作的，那么就不需要改为2.
                            // Example: with a saved status of null or "" the row becomes "2" and
                            // shows as followed, and a collection event with "1" is recorded; a
                            // saved "2" clears the status and records "0".
                            RegRecomFriend.this.entityList.get(position).setsRs("2");
                            InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", RegRecomFriend.this.entityList.get(position).getsUid(), "s.p.reg.follow");
                        } else {
                            RegRecomFriend.this.entityList.get(position).setsRs("");
                            InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", RegRecomFriend.this.entityList.get(position).getsUid(), "s.p.reg.follow");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    SportQApplication.reortError(ex, "RegRecomFriend", "havingListenInAction");
                    ex.printStackTrace();
                }

            }

            @Override
            public void reqFail() {
                // On failure the row's getAtsRs flag is cleared and the list is redrawn, which
                // ends the pending state set before the request.
                RegRecomFriend.this.entityList.get(position).setAtsRs("");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs finish and whenFinish, the same pair as the toolbar back arrow, and
        // the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            whenFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 7:
                // Only results with data are applied, and only once the adapter exists; the
                // "isOrNotClickGuanzhu" extra is expected to be present, since equals is called on
                // it.
                if (intent != null && getIntent() != null && adapter != null) {
                    strLisStatus = intent.getStringExtra("rel.status");
                    String isOrNotClickGuanzhu = intent.getStringExtra("isOrNotClickGuanzhu");
                    // The row index comes from the "jump.index" extra and is 0 when the extra is
                    // absent.
                    int intdex = intent.getIntExtra("jump.index", 0);

                    // The returned status is stored both as the pending-status field and as the
                    // row's getsRs flag, which decides the button state in getView.
                    entityList.get(intdex).setsRs(strLisStatus);
                    // The list is redrawn only for "1"; with "0" the row's flag has still changed,
                    // but it shows only at the next redraw.
                    if (isOrNotClickGuanzhu.equals("1")) {
                        adapter.notifyDataSetChanged();
                    } else if (isOrNotClickGuanzhu.equals("0")) {

                    }
                }
                break;
            default:
                break;

        }
    }

}
