/*
 * Builds the discovery tab: a carousel of featured items, a row of sport-type icons, and up to
 * three horizontal sections of hot lists whose items open detail screens. getData downloads the
 * feed when the network is up and the time gate allows, caches the raw JSON, and passes it to
 * closeJson. If the download is skipped or fails, notHaveDate parses the cached copy instead.
 * closeJson hands NewHotHandler's result to getSuccess, which fills hot_ll through makeListItem
 * and then builds the carousel and the type row. The static downloadFlg is shared by all instances
 * and blocks a second request while one is running, and visitors (visFlag "1") get the login
 * dialog instead of navigation.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.find.NewTopicFindTypeActivity;
import com.syrotor.activitys.find.SportCarefulAndAllActivity;
import com.syrotor.activitys.find.SportQGuideActivity;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.find.TopicFindHotActivity;
import com.syrotor.activitys.find.TrainPlanCollectionActivity;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.new_login.FixedSpeedScroller;
import com.syrotor.activitys.new_login.MyViewPager;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.activitys.new_main.CarefullyActivity;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.NewHotHandler;
import com.syrotor.model.entity.DiscRgEntity;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.model.entity.FindSportEntity;
import com.syrotor.model.entity.HotLstEntity;
import com.syrotor.model.entity.MapEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one inflated layout as its only child. The ListViewListener callbacks are implemented with
 * empty bodies.
 */
@SuppressLint("InflateParams")
public class TabView4 extends LinearLayout implements UserDefineMainListView.ListViewListener {

    /**
     * Several click handlers cast this to Activity to start activities for a result or to set
     * transitions, so the constructor must receive an Activity context.
     */
    private Context mContext;

    /**
     * Root of the inflated hot_tab_activity layout. init creates it and the constructor adds it to
     * this layout.
     */
    public View view;

    private TextView reloader_icon, findpage_type_lookmore, find_line;
    private MyViewPager findpage_topview;
    private LinearLayout hot_ll, sport_type;
    private ProgressWheel operateExecuteIcon01;
    private ScrollView all_view_scroll;
    /**
     * Read once at construction, so a later change to SportQApplication.visFlag is not seen by the
     * click handlers.
     */
    private String visFlag;
    /**
     * Full display width in pixels. It is used as the width of both the carousel and each carousel
     * page.
     */
    private int singleWid;
    /**
     * Cached table read back by notHaveDate. The raw feed JSON sits under the key HOT_SAVE_DATE.
     */
    private Map<String, ?> upMap;
    private DiscRgEntity dEntity;
    private ArrayList<FindSportEntity> fSEntities = new ArrayList<FindSportEntity>();
    private ArrayList<SnsDictEntity> snsEntities = new ArrayList<SnsDictEntity>();
    private ArrayList<FindSportCourseEntity> couEntities = new ArrayList<FindSportCourseEntity>();
    private ArrayList<HotLstEntity> lstGui = new ArrayList<HotLstEntity>();
    private ArrayList<HotLstEntity> lstHot = new ArrayList<HotLstEntity>();
    private ArrayList<HotLstEntity> lstTopic = new ArrayList<HotLstEntity>();
    /**
     * Carousel pages built by initViewPager. The page listener divides by its size, so it is only
     * read after initViewPager has filled it.
     */
    private List<View> listViews = null; // 图片组
    /**
     * Scroller injected into the ViewPager by reflection. It stays null when there is a single
     * page or the reflection fails, and onPageSelected checks for that.
     */
    private FixedSpeedScroller mScroller;
    /**
     * Static, so one in-flight request blocks downloads from every TabView4 until reqSuccess or
     * reqFail clears it.
     */
    public static boolean downloadFlg = false;

    public TabView4(Context context, MainViewFragment mainViewFragment) {
        super(context);
        this.mContext = context;
        visFlag = SportQApplication.visFlag;
        // init must come before getData, because the cache fallback in notHaveDate touches hot_ll
        // and the spinner views that init looks up.
        init();
        getData();
        addView(view);
    }

    /**
     * Takes one of three paths. With network and the checkTime gate open (a 300000 ms window, 5 ×
     * 60 × 1000, under the HOT_SAVE_TIME keys) it starts a download, unless one is already
     * running. In every other case it falls back to notHaveDate, which shows cached data or the
     * reload button.
     */
    public void getData() {
        if(CheckClickUtil.getInstance().checkNetwork() && OtherToolsUtil.checkTime(mContext, 5 * 60 * 1000L, "HOT_SAVE_TIME_TABLE", "HOT_SAVE_TIME")){
            // A download already in progress is not duplicated. The cache is shown meanwhile,
            // which only happens while hot_ll is still empty.
            if(!downloadFlg){
                downloadFlg = true;
                SportQFindModelAPI.getInstance(mContext).getSi_rs(new SportQApiCallBack.DiscoveryPictureDisplayListener() {
                    public void reqSuccess(JSONObject jsonObject) {
                        //用于记录最后一次下载时间
                        OtherToolsUtil.saveCheckTime(mContext, null, "HOT_SAVE_TIME_TABLE", "HOT_SAVE_TIME");
                        // The raw response is cached under HOT_SAVE_DATE in HOT_SAVE_DATE_TABLE,
                        // exactly where notHaveDate looks for it when offline.
                        ArrayList<MapEntity> mapEntities = new ArrayList<MapEntity>();
                        MapEntity entity = new MapEntity();
                        entity.setKey("HOT_SAVE_DATE");
                        // Both branches yield the JSON text. The instrumentation helper is used
                        // whenever the object is a JSONObject.
                        entity.setValue(jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
                        mapEntities.add(entity);
                        OtherToolsUtil.saveValue(mContext,null,"HOT_SAVE_DATE_TABLE",mapEntities);
                        // getSuccess only appends sections. Clearing first keeps a second
                        // successful download from stacking duplicate sections under the old ones.
                        if (hot_ll.getChildCount() > 0) {
                            hot_ll.removeAllViews();
                        }
                        closeJson(jsonObject);
                        downloadFlg = false;
                    }

                    // On failure the flag is released so a later reload can try again, and cached
                    // content is shown if there is any.
                    public void reqFail() {
                        downloadFlg = false;
                        notHaveDate();
                    }
                });
            }else{
                notHaveDate();
            }
        } else {
            notHaveDate();
        }
    }

    /**
     * Runs only while hot_ll has no sections, so content already on screen is never replaced by
     * the cache. Cached text goes through the same closeJson path as a fresh download. An empty
     * cache or unparsable JSON instead shows the reload button and hides the spinner and the
     * scroll view.
     */
    private void notHaveDate() {
        if (hot_ll.getChildCount() <= 0) {
            upMap = OtherToolsUtil.getValue(mContext, "HOT_SAVE_DATE_TABLE");
            if (upMap != null && upMap.size() > 0) {
                // upMap is typed Map<String, ?>, so the stored value is cast back to the String
                // that getData saved.
                String dateStr = (String) upMap.get("HOT_SAVE_DATE");
                JSONObject myJsonObject;
                try {
                    myJsonObject = JSONObjectInstrumentation.init(dateStr);
                    closeJson(myJsonObject);
                } catch (JSONException e) {
                    reloader_icon.setVisibility(VISIBLE);
                    operateExecuteIcon01.setVisibility(INVISIBLE);
                    all_view_scroll.setVisibility(INVISIBLE);
                    e.printStackTrace();
                }
            } else {
                reloader_icon.setVisibility(VISIBLE);
                operateExecuteIcon01.setVisibility(INVISIBLE);
                all_view_scroll.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Expects the NewHotResult produced by NewHotHandler.parse. Sections are appended in a fixed
     * order: flag 0 from lstHot, flag 1 from lstGui, flag 2 from lstTopic. A null or empty list is
     * skipped. When the entity is null nothing changes and the spinner keeps running.
     */
    private void getSuccess(Object result) {
        NewHotHandler.NewHotResult jsonResult = (NewHotHandler.NewHotResult) result;

        dEntity = jsonResult.getEntity();

        if (dEntity != null) {
            lstHot = dEntity.getLstHot();
            if (lstHot != null && lstHot.size() > 0) {
                hot_ll.addView(makeListItem(0, lstHot));
            }

            lstGui = dEntity.getLstGui();
            if (lstGui != null && lstGui.size() > 0) {
                hot_ll.addView(makeListItem(1, lstGui));
            }

            lstTopic = dEntity.getLstTopic();
            if (lstTopic != null && lstTopic.size() > 0) {
                hot_ll.addView(makeListItem(2, lstTopic));
            }

            fSEntities = dEntity.getLstDLbl();
            snsEntities = dEntity.getLstSTyp();
            // Order matters: getChanged edits snsEntities before sportTypeShow renders it, and
            // initViewPager uses the fSEntities assigned just above.
            getChanged();
            initViewPager();
            sportTypeShow();
            operateExecuteIcon01.setVisibility(GONE); // 隐藏动画
            reloader_icon.setVisibility(GONE); // 隐藏动画
            all_view_scroll.setVisibility(VISIBLE);
        }
    }

    /**
     * Walks the sport types in place. It renames entries whose name equals one literal and removes
     * entries equal to the other.
     */
    private void getChanged() {
        // 找到力量训练改为训练
        // 且把综合训练删除
        for (int i = 0; i < snsEntities.size(); i++) {
            if (snsEntities.get(i).getsName().equals("力量训练")) {
                snsEntities.get(i).setsName("训练");
            } else if (snsEntities.get(i).getsName().equals("综合训练")) {
                snsEntities.remove(i);
                // After a removal the next element shifts into slot i, so i is stepped back to
                // check it. For example, with [A, X, B] and X removed at i = 1, the list becomes
                // [A, B], i drops to 0, and the loop then checks B at i = 1.
                i--;
            }
        }
    }

    private void init() {
        // Inflated without a parent; the constructor attaches it after getData has run.
        view = LayoutInflater.from(mContext).inflate(R.layout.hot_tab_activity, null);

        // 动画标示（加载数据）
        operateExecuteIcon01 = (ProgressWheel) view.findViewById(R.id.operate_execute_loader_icon01);
        operateExecuteIcon01.setVisibility(View.VISIBLE);
        // The spinner runs from construction until getSuccess hides it or notHaveDate swaps it for
        // the reload button.
        operateExecuteIcon01.spin();
        all_view_scroll = (ScrollView) view.findViewById(R.id.all_view_scroll);

        // 官方推荐的view变量
        findpage_topview = (MyViewPager) view.findViewById(R.id.findpage_topview);
        find_line = (TextView) view.findViewById(R.id.find_line);
        sport_type = (LinearLayout) view.findViewById(R.id.sport_type);
        findpage_type_lookmore = (TextView) view.findViewById(R.id.findpage_type_lookAll);
        findpage_type_lookmore.setTypeface(SportQApplication.getInstance().getFontFace());
        // The label is the lookmore string, a space, and the character at index 23 of
        // SportQApplication.charArry, drawn with the font face set on the line above.
        findpage_type_lookmore.setText(mContext.getResources().getString(R.string.lookmore) + " " + String.valueOf(SportQApplication.charArry[23]));
        // 热门（热门建议view变量）
        hot_ll = (LinearLayout) view.findViewById(R.id.hot_ll);

        reloader_icon = (TextView) view.findViewById(R.id.reloader_icon);

        // Listeners are wired last because they reference views looked up above.
        clickSth();
    }

    private void clickSth() {
        // 官方推荐 查找更多点击事件
        findpage_type_lookmore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Visitor sessions see the login dialog instead of opening the type list.
                if (visFlag != null && "1".equals(visFlag)) {
                    VisLoginDialog.getInstance(mContext).showDialog();
                } else {
                    // 数据采集
                    InformationCollectionUtils.readyStrToCollent01("p.c.social", "0", "1", "", "s.p.social.index");
                    // clickFLg is a shared guard on CheckClickUtil. It is set before the activity
                    // starts, so a fast second tap does not launch a second screen.
                    if (!CheckClickUtil.getInstance().clickFLg) {
                        CheckClickUtil.getInstance().clickFLg = true;
                        Intent intent = new Intent(mContext, NewTopicFindTypeActivity.class);
                        mContext.startActivity(intent);
                        MoveWays.getInstance(mContext).In();
                    }
                }
            }
        });

        reloader_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner replaces the reload button before any work starts, so the button
                // cannot be tapped again meanwhile.
                operateExecuteIcon01.setVisibility(VISIBLE); // 显示动画
                reloader_icon.setVisibility(INVISIBLE); // 隐藏刷新按钮

                if (OtherToolsUtil.haveNetWork(mContext)) {
                    // haveNetWork leaves its wait dialog open; the spinner above shows the loading.
                    DialogUtil.getInstance().closeDialog();
                    // getData may still fall back to notHaveDate if the time gate is closed or a
                    // download is pending. With an empty hot_ll and no cache, the reload button
                    // comes back.
                    getData();
                } else {
                    notHaveDate();
                }
            }
        });
    }

    /**
     * Builds one section: a title chosen by fromflg (0 editorial, 1 guide, 2 topic), a view-all
     * link, and a horizontal row with one item per entity. The layout differs for the guide
     * section: wider items, an icon instead of the URL image, and visible labels and title.
     */
    @SuppressLint("ResourceAsColor")
    private View makeListItem(final int fromflg, ArrayList<HotLstEntity> entityList) {
        // 大主线
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.hot_tab_item, null);

        TextView title_tv, title_j_tv;
        title_tv = (TextView) viewItem.findViewById(R.id.findpage_sporttype);
        title_j_tv = (TextView) viewItem.findViewById(R.id.findpage_type_lookAll);
        LinearLayout class_ll = (LinearLayout) viewItem.findViewById(R.id.class_ll);

        // Any flag other than 0 to 2 leaves the title text from the layout.
        switch (fromflg) {
            case 0:
                title_tv.setText("编辑精选");
                break;
            case 1:
                title_tv.setText("运动指南");
                break;
            case 2:
                title_tv.setText("热门话题");
                break;
            default:
                break;
        }

        title_j_tv.setTypeface(SportQApplication.getInstance().getFontFace());
        title_j_tv.setText("查看全部" + " " + String.valueOf(SportQApplication.charArry[23]));
        // The view-all target depends on the flag. The editorial list opens CarefullyActivity with
        // DownloadFlg "3", the guide logs a collection event first, and topics open
        // TopicFindHotActivity.
        title_j_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (fromflg) {
                    case 0:
                        intent = new Intent(mContext, CarefullyActivity.class);
                        intent.putExtra("DownloadFlg", "3");
                        break;
                    case 1:
                        // 第一个数据收集
                        InformationCollectionUtils.readyStrToCollent01("p.c.spt", "5", "0", "", "s.p.social.index");
                        intent = new Intent(mContext, SportQGuideActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, TopicFindHotActivity.class);
                        break;
                    default:
                        break;
                }
                mContext.startActivity(intent);
            }
        });

        // 小view宽度 --> 编辑精选、热门话题
        int width = (int) (SportQApplication.displayWidth * 0.266);
        // 小view宽度 --> 运动指南
        int width1 = (int) (SportQApplication.displayWidth * 0.32);
        // 运动指南使用另一宽度
        if (fromflg == 1) {
            // Widths come from the display width. On a 1080 px screen, editorial and topic items
            // are (int)(1080 × 0.266) = 287 px and guide items are (int)(1080 × 0.32) = 345 px.
            width = width1;
        }

        for (int i = 0; i < entityList.size(); i++) {
            final HotLstEntity entity = entityList.get(i);
            // 加载图片地址
            String imgUrl = "";
            // Editorial and topic items show strUrl, while guide items show their sIcon.
            if (fromflg != 1) {
                imgUrl = entity.getStrUrl();
            } else {
                imgUrl = entity.getsIcon();
            }
            // 跳转获取的运动id
            final String sptId = entity.getSptId();
            // 小主线
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.hot_tab_item2, null);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linimg = (LinearLayout) itemView.findViewById(R.id.linimg);
            // Every item gets a 15 dp right margin and only the first also gets a 15 dp left
            // margin. That gives even 15 dp gaps between items and at both ends of the row.
            if (i == 0) {// 第一个添加左间隔
                llp.leftMargin = OtherToolsUtil.dip2px(mContext, 15);
                llp.rightMargin = OtherToolsUtil.dip2px(mContext, 15);
            } else {
                llp.rightMargin = OtherToolsUtil.dip2px(mContext, 15);
            }
            linimg.setLayoutParams(llp);

            SportQImageView img = (SportQImageView) itemView.findViewById(R.id.imgZhiNan);
            img.setVisibility(View.VISIBLE);
            // The image is loaded as a width × width square, matching the item width chosen above.
            img.loadFindImg(imgUrl, width, width);

            // Dispatches on fromflg. Editorial items open NewSptInfoActivity for result 16 with
            // the item's sptId. Guide items log and open WebUrlActivity for result 198, carrying
            // the lesson URL, title, type, content, icon and lesson id. Topic items open
            // TopicActivity. Nothing happens while clickFLg is already set.
            linimg.setOnClickListener(new OnClickListener() { // 点击选择跳转
                        @Override
                        public void onClick(View v) {
                            if (!CheckClickUtil.getInstance().clickFLg) {
                                if (fromflg == 0) {// 跳转新版运动简介
                                    CheckClickUtil.getInstance().clickFLg = true;
                                    Intent intent = new Intent(mContext, NewSptInfoActivity.class);
                                    intent.putExtra("com.sportq.sptId", sptId);
                                    ((Activity) mContext).startActivityForResult(intent, 16);
                                    ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                } else if (fromflg == 1) {// 跳转新版指南界面
                                    // 指南的运动指南跳转
                                    InformationCollectionUtils.readyStrToCollent01("p.c.spt", "5", "1", entity.getsLesId(), "s.p.social.index");
                                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                                    intent.putExtra("webUrl", entity.getsLesUrl());
                                    intent.putExtra("sTpLbl", entity.getsTpTitle());
                                    intent.putExtra("sSptType", entity.getsSptType());
                                    intent.putExtra("sCon", entity.getsTpCon());
                                    intent.putExtra("sIcon", entity.getsIcon());
                                    intent.putExtra("sLesId", entity.getsLesId()); // 判断点赞跳转详情id
                                    intent.putExtra("findFlag", "findFlag");

                                    intent.putExtra("fromFlg", 0);
                                    ((Activity) mContext).startActivityForResult(intent, 198);
                                } else if (fromflg == 2) {// 跳转话题界面
                                    CheckClickUtil.getInstance().clickFLg = true;
                                    // The substring drops the first and last character of the
                                    // label. For a label written as #name#, the form sportTypeShow
                                    // builds, the logged value is name.
                                    InformationCollectionUtils.readyStrToCollent01("p.c.tpc", String.valueOf(entity.getTpcLbl()).substring(1,
                                            String.valueOf(entity.getTpcLbl()).length() - 1), "s.p.social.index");
                                    Intent intent = new Intent(mContext, TopicActivity.class);
                                    intent.putExtra("tpcLbl", String.valueOf(entity.getTpcLbl()));
                                    intent.putExtra("tpcType", entity.getsType());
                                    ((Activity) mContext).startActivity(intent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            }
                        }
                    });

            // The label row gets a 10 dp top and 13 dp left margin. A comma list such as "a,b"
            // becomes two labels through sportGuideLabel.
            LinearLayout linGuideLabel = (LinearLayout) itemView.findViewById(R.id.linGuideLabel);
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp1.topMargin = OtherToolsUtil.dip2px(mContext, 10);
            llp1.leftMargin = OtherToolsUtil.dip2px(mContext, 13);
            linGuideLabel.setLayoutParams(llp1);
            if (entity.getsShLbl() != null) {// 判断标签添加是否传进来为空
                String[] labels = entity.getsShLbl().split(",");
                OtherToolsUtil.sportGuideLabel(mContext, labels, linGuideLabel);
            }

            TextView tvArticle_title = (TextView) itemView.findViewById(R.id.tvArticle_title);
            // Labels and the article title are shown only for the guide section. Other sections
            // hide them even when labels were filled above.
            if (fromflg != 1) {// 判断显示是什么标识
                linGuideLabel.setVisibility(View.GONE);
                tvArticle_title.setVisibility(View.GONE);
            } else {
                linGuideLabel.setVisibility(View.VISIBLE);
                tvArticle_title.setVisibility(View.VISIBLE);
                tvArticle_title.setText(entity.getsTpTitle());
            }

            // The section's tvLine is hidden for the editorial section. Repeating this for each
            // item has the same effect as doing it once.
            if (fromflg == 0) {// 设置编辑精选线隐藏
                TextView tvLine = (TextView) viewItem.findViewById(R.id.tvLine);
                tvLine.setVisibility(View.GONE);
            }

            class_ll.addView(itemView);
        }
        OtherToolsUtil.setViewHandQWly(viewItem, mContext);
        return viewItem;
    }

    private void initViewPager() {
        // Nothing is built when there are no featured entries, so the carousel keeps its layout
        // defaults.
        if (fSEntities != null && fSEntities.size() > 0) {
            if (fSEntities.size() > 1) {
                find_line.setVisibility(View.VISIBLE);
            } else {
                find_line.setVisibility(View.GONE);
            }
            sport_type.removeAllViews();

            // The indicator is one page wide: the display width divided by the page count, so 1080
            // / 3 = 360 px, with a 2 dp height. onPageScrolled slides it by this width.
            int width = SportQApplication.displayWidth / fSEntities.size();
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, OtherToolsUtil.dip2px(mContext, 2));
            find_line.setLayoutParams(ll);
            find_line.setVisibility(View.VISIBLE);

            listViews = new ArrayList<View>();
            singleWid = SportQApplication.displayWidth;
            // Pages keep a fixed aspect ratio of 0.404 of the width. On a 1080 px display that is
            // (int)(1080 × 0.404) = 436 px tall.
            int singleH = (int) (singleWid * 0.404);
            LinearLayout.LayoutParams lip = new LinearLayout.LayoutParams(singleWid, singleH);
            findpage_topview.setLayoutParams(lip);

            for (int i = 0; i < fSEntities.size(); i++) {
                // Copied into a final so each page's click handler opens its own entry in
                // sportOnclick.
                final int pos = i;

                final String imgUrl = fSEntities.get(i).getsImg();

                // An entry without an image URL still gets a clickable page, using the default
                // drawable, so page positions keep matching fSEntities indexes.
                if (imgUrl != null && !"".equals(imgUrl)) {
                    String tempUrl = BaseActivity.checkImg(imgUrl);
                    SportQImageView imageView = new SportQImageView(mContext);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.reset();// 重置tag值
                    imageView.loadFindImg(tempUrl, singleWid, singleH);

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sportOnclick(pos);
                        }
                    });
                    listViews.add(imageView);

                } else {
                    ImageView defaultView = new ImageView(mContext);
                    defaultView.setBackgroundResource(R.drawable.default_main);

                    defaultView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sportOnclick(pos);
                        }
                    });
                    listViews.add(defaultView);
                }
            }

            if (listViews != null && listViews.size() > 0) {
                // Auto-scrolling, the indicator listener and the custom scroller are used only
                // when there are at least two pages.
                if (listViews.size() > 1) {
                    findpage_topview.setAdapter(new MyViewPagerAdapter(listViews));
                    findpage_topview.setOnPageChangeListener(new MyOnPageChangeListener());
                    findpage_topview.setCurrentItem(0);
                    // startScroll receives the page count; the carousel starts at page 0.
                    findpage_topview.startScroll(listViews.size());

                    try {
                        // Replaces the private mScroller field of the support ViewPager with a
                        // FixedSpeedScroller at 150 ms. If the field lookup or set throws, the
                        // error is reported and the default scroller stays, leaving mScroller
                        // non-null but not installed.
                        Field mField = ViewPager.class.getDeclaredField("mScroller");
                        mField.setAccessible(true);

                        mScroller = new FixedSpeedScroller(findpage_topview.getContext(), new LinearInterpolator());
                        mScroller.setmDuration(150);
                        mField.set(findpage_topview, mScroller);
                    } catch (Exception e) {
                        SportQApplication.reortError(e, "FindTopicViewNew", "initViewPager");
                        e.printStackTrace();
                    }
                } else {
                    // A single page uses AppIntroViewPagerAdapter and hides the indicator, since
                    // there is nothing to slide between.
                    findpage_topview.setAdapter(new AppIntroViewPagerAdapter(listViews));
                    findpage_topview.setCurrentItem(0);
                    find_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds the type row from snsEntities, adding one extra item at the end as a spacer.
     * Tapping an icon opens that type's list, or the login dialog for visitors.
     */
    private void sportTypeShow() {

        if (snsEntities != null && snsEntities.size() > 0) {
            sport_type.removeAllViews();

            // Icons are square at 0.146 of the display width. On a 1080 px screen that is
            // (int)(1080 × 0.146) = 157 px.
            int sportIconWidth = (int) (SportQApplication.displayWidth * 0.146f);

            // 骑车 瑜伽练习等内容 图片 + 文字
            for (int i = 0; i < (snsEntities.size() + 1); i++) {

                View snsItemView = LayoutInflater.from(mContext).inflate(R.layout.new_sport_type_item_new, null);

                // The extra last iteration (i == size) adds a 20 dp wide blank item as trailing
                // space. It has no image, text or listener.
                if (i == snsEntities.size()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(OtherToolsUtil.dip2px(mContext, 20), sportIconWidth);
                    snsItemView.setLayoutParams(params);
                } else {
                    final int postion = i;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sportIconWidth, sportIconWidth);

                    ImageView img = (ImageView) snsItemView.findViewById(R.id.sport_type_img);
                    ImageView imgBg = (ImageView) snsItemView.findViewById(R.id.sport_type_img_bg);
                    TextView sportTypeName = (TextView) snsItemView.findViewById(R.id.sport_type_name);

                    sportTypeName.setText(snsEntities.get(i).getsName());// 加上名字

                    img.setLayoutParams(params);
                    imgBg.setLayoutParams(params);

                    // The icon comes from assets at sportqtype/<code>.png. A missing file gives
                    // null and the layout's default image stays.
                    Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + snsEntities.get(i).getsCode() + ".png", mContext);

                    if (temBitmap != null) {
                        img.setImageBitmap(temBitmap);
                    }

                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    snsItemView.setLayoutParams(rl);

                    // The click sits on the background image, which shares the icon's size. It
                    // logs two collection events and opens SportCarefulAndAllActivity with the
                    // name wrapped as #name#, the type code, topFlag "0" and dataFrom "3".
                    imgBg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (visFlag != null && "1".equals(visFlag)) {
                                VisLoginDialog.getInstance(mContext).showDialog();
                            } else {
                                if (!CheckClickUtil.getInstance().clickFLg) {
                                    CheckClickUtil.getInstance().clickFLg = true;
                                    // 数据收集
                                    InformationCollectionUtils.readyStrToCollent01("p.c.tpc", String.valueOf(snsEntities.get(postion).getsName()),
                                            "s.p.social.index");
                                    InformationCollectionUtils.readyStrToCollent01("p.c.social", "0", "0", snsEntities.get(postion).getsCode(),
                                            "s.p.social.index");// 数据收集
                                    Intent intent = new Intent(mContext, SportCarefulAndAllActivity.class);
                                    intent.putExtra("tpcLbl", "#" + snsEntities.get(postion).getsName() + "#");
                                    intent.putExtra("tpcType", snsEntities.get(postion).getsCode());
                                    intent.putExtra("topFlag", "0");
                                    intent.putExtra("dataFrom", "3");
                                    mContext.startActivity(intent);
                                    MoveWays.getInstance(mContext).In();
                                }
                            }
                        }
                    });
                }
                sport_type.addView(snsItemView);
            }
        }
    }

    /**
     * The list-view callbacks do nothing here. Loading goes through getData and the reload button
     * instead.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollIDLE() {

    }

    @Override
    public void onScrollTouchScroll() {

    }

    /**
     * 头部换链接
     * @param pos
     */
    private void sportOnclick(int pos) {
        // Handles a carousel tap by the entry's sTp. "0" opens a topic, "1" a course, "2" a web
        // page, "3" a sport detail and "4" a training screen. A null or empty sTp does nothing,
        // and clickFLg guards against repeated launches.
        if (visFlag != null && "1".equals(visFlag)) {
            VisLoginDialog.getInstance(mContext).showDialog();
        } else {
            String sTp = fSEntities.get(pos).getsTp();
            if (!StringUtils.isNull(sTp)) {
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    if ("0".equals(sTp)) {

                        onPersonTpc(fSEntities.get(pos).getsTpLbl());

                    } else if ("1".equals(sTp)) {

                        String strSptId = fSEntities.get(pos).getsLink();
                        if (!StringUtils.isNull(strSptId)) {
                            // Extracts the id between the last '-' and the last '.' of the link.
                            // For example, "course-123.html" gives "123", which is only used for
                            // the collection event.
                            int index = strSptId.lastIndexOf("-");
                            int index01 = strSptId.lastIndexOf(".");
                            strSptId = strSptId.substring(index + 1, index01);
                        }
                        // 第一个数据收集
                        InformationCollectionUtils.readyStrToCollent01("p.c.spt", "3", "1", strSptId, "s.p.social.index");
                        Intent intent = new Intent(mContext, TopicFindCourseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sLink", fSEntities.get(pos).getsLink());
                        bundle.putSerializable("sImg", fSEntities.get(pos).getsImg());
                        bundle.putSerializable("sTpLbl", fSEntities.get(pos).getsTpLbl());
                        bundle.putSerializable("sTitle", fSEntities.get(pos).getsTitle());
                        bundle.putSerializable("sSptType", fSEntities.get(pos).getsSptType());
                        bundle.putSerializable("sCon", fSEntities.get(pos).getsTpCon());
                        // The sIcon extra is added only when couEntities has an element at pos.
                        // Otherwise the course screen gets no icon.
                        if (couEntities.size() > pos) { // 防止下标越界
                            bundle.putSerializable("sIcon", couEntities.get(pos).getsIcon());
                        }

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        MoveWays.getInstance(mContext).In();

                    } else if ("2".equals(sTp)) {

                        // 第一个数据收集
                        InformationCollectionUtils.readyStrToCollent01("p.c.spt", "3", "2", "", "s.p.social.index");
                        CheckClickUtil.getInstance().clickFLg = true;
                        Intent intent = new Intent(mContext, WebUrlActivity.class);
                        intent.putExtra("webUrl", fSEntities.get(pos).getsLink());
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);

                    } else if ("3".equals(sTp)) {

                        String sptInfoId = fSEntities.get(pos).getsSptId();
                        // 第一个数据收集
                        InformationCollectionUtils.readyStrToCollent01("p.c.spt", "3", "3", fSEntities.get(pos).getsSptId(), "s.p.social.index");
                        Intent intent = new Intent(mContext, NewSptInfoActivity.class);
                        intent.putExtra("com.sportq.sptId", sptInfoId);
                        ((Activity) mContext).startActivityForResult(intent, 16);
                        ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);

                    } else if ("4".equals(sTp)) {

                        // An sSptType of "0" jumps straight to a single training. Any other value
                        // opens the plan collection with planId, title and big_img.
                        String strGroupFlg = fSEntities.get(pos).getsSptType();
                        if ("0".equals(strGroupFlg)) {
                            OtherToolsUtil.jumpTrainLayout(mContext, fSEntities.get(pos).getsSptId(), "0", "", "", "");
                        } else {
                            Intent intent = new Intent(mContext, TrainPlanCollectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("planId", fSEntities.get(pos).getsSptId());

                            bundle.putString("title", fSEntities.get(pos).getsTitle());
                            bundle.putString("big_img", fSEntities.get(pos).getsImg());

                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            MoveWays.getInstance(mContext).In();
                        }

                    }
                }
            }
        }
    }

    /**
     * 跳转话题
     * @param tpalbl
     */
    private void onPersonTpc(String tpalbl) {
        // Logs the label with every '#' removed but passes the original label to TopicActivity.
        // For example, "#run#" is logged as "run" and sent as "#run#".
        if (visFlag != null && "1".equals(visFlag)) {
            VisLoginDialog.getInstance(mContext).showDialog();
        } else {
            String strTopicLabel = tpalbl;
            if (!StringUtils.isNull(strTopicLabel) && strTopicLabel.contains("#")) {
                strTopicLabel = strTopicLabel.replace("#", "");
            }
            // 第一个数据收集
            InformationCollectionUtils.readyStrToCollent01("p.c.spt", "3", "0", strTopicLabel, "s.p.social.index");
            Intent intent = new Intent(mContext, TopicActivity.class);
            intent.putExtra("tpcLbl", tpalbl);
            intent.putExtra("topFlag", "0");
            mContext.startActivity(intent);
            MoveWays.getInstance(mContext).In();
        }
    }

    /**
     * Uses the View-based PagerAdapter methods. destroyItem leaves pages attached, so
     * instantiateItem detaches a reused page from its current parent first; adding a view that
     * already has a parent would throw IllegalStateException.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Maps the position into the list with a modulo and lifts a negative remainder, so -1
            // with 3 pages becomes 2. With getCount equal to the list size, real positions pass
            // through unchanged.
            int index = position % mListViews.size();
            if (index < 0)
                index = index + mListViews.size();
            View view = mListViews.get(index);
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

    }

    /**
     * Keeps the indicator in step with the pages and switches the injected scroller's duration at
     * the ends of the carousel.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator's parent is scrolled by -x, which shifts the indicator right by x,
            // where x is the indicator width × (page index + offset). With 3 pages of 360 px,
            // position 1 at offset 0.5 gives x = 540, placing the indicator 540 px from the left.
            int x = (int) (find_line.getWidth() * (position % listViews.size() + positionOffset));
            ((View) find_line.getParent())
                    .scrollTo(-x, find_line.getScrollY());
        }

        @Override
        public void onPageSelected(int arg0) {
            // Reaching the last index sets the scroller duration to 0. Landing on index 0 restores
            // 150 ms, and pages in between keep whichever was set last.
            if (arg0 == listViews.size() - 1) {
                if (mScroller != null) {
                    mScroller.setmDuration(0);
                }
            } else if (arg0 == 0) {
                if (mScroller != null) {
                    mScroller.setmDuration(150);
                }
            }
        }
    }

    /**
     * Shared by the download and cache paths. The JSON is stored through putFindData only when
     * "rs" is "SUCCESS". A missing "rs" throws a JSONException that is caught, and parsing still
     * goes ahead.
     */
    private void closeJson(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("rs").equals("SUCCESS")) {
                SharePreferenceUtil.putFindData(mContext,String.valueOf(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NewHotHandler pInfoHandler = new NewHotHandler(mContext);
        Object result = pInfoHandler.parse(jsonObject);
        // A null parse result leaves the screen unchanged, with the spinner still visible.
        if (result != null) {
            getSuccess(result);
        }
    }
}
