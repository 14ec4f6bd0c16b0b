/*
 * Builds a discovery screen from one JSON payload: hot topic labels, an endlessly paging poster
 * carousel, and horizontal rows of course images, sport category icons and topic images.
 * setContentView inflates the layout and wires the clicks. loadData then either parses the payload
 * cached in shared preferences or fetches it through SportQFindModelAPI, and getSuccess hands the
 * parsed entity to one builder per section. The entity lists and singleWid are fields shared by
 * the builders and by click handlers that read those lists later by index. Taps that open another
 * screen check and set the shared CheckClickUtil flag, so while it is set further taps do nothing;
 * this class only ever sets it.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.find.SportCourseActivity;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.find.TopicFindHotActivity;
import com.syrotor.activitys.find.TopicFindTypeActivity;
import com.syrotor.activitys.new_login.FixedSpeedScroller;
import com.syrotor.activitys.new_login.MyViewPager;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.NewFindDataHandler;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.model.entity.FindSportEntity;
import com.syrotor.model.entity.NewFindEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CheckTabStatusUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.FindSearchDialog;
import com.syrotor.widget.ViewPageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the parent for the view, popWindow and myMoveView fields and for checkNetwork and the
 * progress bar helpers, none of which are declared here.
 */
@SuppressLint({ "DefaultLocale", "ViewConstructor" }) public class FindTopicViewNew extends BaseView {

    public Context mContext;
    // True for 400 ms after the navigation popup is opened, so a double tap on the left button
    // cannot open two popups.
    private RelativeLayout topic_view_find; private boolean popWindowShowFlg = false;
    private TextView topic1, topic2, topic3, topic4; private EditText search_et;
    private TextView findpage_sport_lookmore, findpage_type_lookmore, findpage_topic_lookmore; private TextView find_line;
    private MyViewPager findpage_topview; private LinearLayout sport_cource, sport_type, sport_topic; public static ImageView loadIcon1 = null, loadIcon2 = null;
    private ImageView topic_find_page_icon1, topic_find_page_icon2;
    // The four entity lists start empty and getSuccess replaces them wholesale. Click handlers
    // capture only an index and read the current list when tapped.
    private ArrayList<FindSportCourseEntity> couEntities = new ArrayList<FindSportCourseEntity>(); private ArrayList<FindSportEntity> fSEntities = new ArrayList<FindSportEntity>();
    private ArrayList<SnsDictEntity> snsEntities = new ArrayList<SnsDictEntity>(); private ArrayList<TopicEntity> topEntities = new ArrayList<TopicEntity>();
    // listViews holds one view per poster, in fSEntities order. singleWid is overwritten by each
    // section builder before it sizes its images. mScroller is the pager scroller installed by
    // reflection in initViewPager and stays null until then.
    private List<View> listViews = null; private int currIndex = 0; private NewFindEntity nEntity; private int singleWid; private FixedSpeedScroller mScroller;
    public ViewPageUtil pageUtil; public ManageNavActivity manNavActivity; private ScrollView find_page_scroll;
    // Search header built around the scroll view; tapping the full-screen layout calls its
    // onCloseClick.
    public FindSearchDialog title;

    // Only stores the references; nothing is inflated until setContentView runs.
    public FindTopicViewNew(ManageNavActivity managaNavActivity, Context context) {
        super(context);this.mContext = context;this.manNavActivity = managaNavActivity; }


    // Must run before any method that touches the widgets, since every view field is assigned
    // here. Loading comes last so that the sections it fills already exist. Any exception thrown
    // while loading is printed and swallowed, which leaves the inflated layout in place.
    @SuppressLint("NewApi") public void setContentView() {
        /** 初始化push的T003 */SportQApplication.pushT003Count = 0;

        // Starting width is the display width minus 20 dp, e.g. 1080 px minus 60 px when 20 dp is
        // 60 px. The section builders overwrite it later.
        SportQApplication.rightViewLoaderMoreBgFlg = true; singleWid = SportQApplication.displayWidth - DpTransferPxUtils.dip2px(mContext, 20);
        view = LayoutInflater.from(mContext).inflate(R.layout.new_find_page, null);
        // The header receives nEntity as it stands before loadData runs, which is null the first
        // time this view is built.
        find_page_scroll = (ScrollView) view.findViewById(R.id.find_page_scroll); title = new FindSearchDialog(mContext, find_page_scroll, nEntity);
        title.setView(view); title.left_text.setOnClickListener(this.listener);
        this.topic1 = (TextView) view.findViewById(R.id.topic1);this.topic2 = (TextView) view.findViewById(R.id.topic2);this.topic3 = (TextView) view.findViewById(R.id.topic3);
        this.topic4 = (TextView) view.findViewById(R.id.topic4);
        this.topic1.setOnClickListener(listener);this.topic2.setOnClickListener(listener);this.topic3.setOnClickListener(listener); this.topic4.setOnClickListener(listener); //热门话题
        this.findpage_sport_lookmore = (TextView) view.findViewById(R.id.findpage_sport_lookmore);// 运动课程-MORE
        this.findpage_type_lookmore = (TextView) view.findViewById(R.id.findpage_type_lookmore);// 运动-MORE
        this.findpage_topic_lookmore = (TextView) view.findViewById(R.id.findpage_topic_lookmore);// 话题-MORE
        this.findpage_sport_lookmore.setOnClickListener(listener);
        this.findpage_type_lookmore.setOnClickListener(listener);this.findpage_topic_lookmore.setOnClickListener(listener);
        findpage_sport_lookmore.setTypeface(SportQApplication.getInstance().getFontFace());
        findpage_type_lookmore.setTypeface(SportQApplication.getInstance().getFontFace());
        findpage_topic_lookmore.setTypeface(SportQApplication.getInstance().getFontFace());
        // All three "look more" buttons get the same label: the lookmore string, a space, then a
        // glyph from the application's character table, drawn in the app font set just above.
        findpage_sport_lookmore.setText(mContext.getResources().getString(R.string.lookmore) + " " + SportQApplication.charArry[23]);
        findpage_type_lookmore.setText(mContext.getResources().getString(R.string.lookmore) + " " + SportQApplication.charArry[23]);
        findpage_topic_lookmore.setText(mContext.getResources().getString(R.string.lookmore) + " " + SportQApplication.charArry[23]);
        find_line = (TextView) view.findViewById(R.id.find_line);findpage_topview = (MyViewPager) view.findViewById(R.id.findpage_topview);
        sport_cource = (LinearLayout) view.findViewById(R.id.sport_cource); // 运动课程
        sport_type = (LinearLayout) view.findViewById(R.id.sport_type); // 运动
        sport_topic = (LinearLayout) view.findViewById(R.id.sport_topic); // 话题
        topic_find_page_icon1 = (ImageView) view.findViewById(R.id.topic_find_page_icon1);
        topic_find_page_icon2 = (ImageView) view.findViewById(R.id.topic_find_page_icon2);
        topic_view_find = (RelativeLayout) view.findViewById(R.id.topic_view_find); // 全屏
        topic_view_find.setOnClickListener(listener);
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {

        String data = SportQSharePreference.getFindData(mContext);
        // Cached payload path: it renders the cache at once, then refreshes the cache in the
        // background if online. The fresh response is only stored; the screen keeps the cached
        // parse until the view is built again.
        if (!StringUtils.isNull(data)) {
            NewFindDataHandler findDataHeadHandler;
            try {
                findDataHeadHandler = new NewFindDataHandler(mContext);
                NewFindDataHandler.NewFindDataResult jsonResult = findDataHeadHandler.parse(new JSONObject(data));
                // A null parse result leaves the sections empty, but the network refresh below
                // still runs.
                if (jsonResult != null) {
                    getSuccess(jsonResult);
                }
                if (checkNetwork()) {
                    //取首页发现的数据
                    SportQFindModelAPI.getInstance_2(mContext).getSi_rb(new SportQFindModelAPI.SportFindListener() {

                        @Override
                        public void success(JSONObject obj) {
                            try {
                                // Only responses whose rs field equals SUCCESS are cached. A
                                // missing rs throws JSONException, which is printed, and the cache
                                // is left unchanged.
                                if (obj.getString("rs").equals("SUCCESS")) {
                                    SportQSharePreference.putFindData(mContext, String.valueOf(obj));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onfail() {
                            stopLoadingProgressbar(topic_find_page_icon1, topic_find_page_icon2);
                        }
                    });
                } else {
                    // Offline with a cache: the cached content stays on screen and a toast reports
                    // the missing network.
                    CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No cache: the spinner shows until the request returns or fails, and the response is
            // both cached and rendered.
            if (checkNetwork()) {

                startLoadingProgressbar(topic_find_page_icon1, topic_find_page_icon2);
                //取首页发现的数据
                SportQFindModelAPI.getInstance_2(mContext).getSi_rb(new SportQFindModelAPI.SportFindListener() {

                    @Override
                    public void success(JSONObject obj) {
                        try {
                            if (obj.getString("rs").equals("SUCCESS")) {
                                SportQSharePreference.putFindData(mContext, String.valueOf(obj));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Parsing runs whatever the rs value was, so a non-SUCCESS response still
                        // goes to the parser; getSuccess runs only if the parser yields a result.
                        NewFindDataHandler findDataHeadHandler = new NewFindDataHandler(mContext);
                        NewFindDataHandler.NewFindDataResult jsonResult = findDataHeadHandler.parse(obj);
                        if (jsonResult != null) {
                            getSuccess(jsonResult);
                        }
                    }

                    @Override
                    public void onfail() {
                        // On failure only the spinner is stopped; no toast is shown and the
                        // sections stay as they were.
                        stopLoadingProgressbar(topic_find_page_icon1, topic_find_page_icon2);
                    }
                });
            } else {
                // Offline with no cache: nothing is loaded and a toast reports it, so every
                // section stays empty.
                CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
            }
        }
    }

    private void getSuccess(NewFindDataHandler.NewFindDataResult jsonResult) {
        // Called from both the cached and the network path. It stops the spinner and reveals the
        // scroll view before filling any section.
        stopLoadingProgressbar(topic_find_page_icon1, topic_find_page_icon2);
        find_page_scroll.setVisibility(View.VISIBLE);
        nEntity = jsonResult.getEntity();
        String topics = jsonResult.getTopics();
        /**热点话题*/
        if (!StringUtils.isNull(topics)) {
            sportHotTopicShow(topics);
        }
        // When the result has no entity, the hot topics may still update, but the four lists keep
        // their previous contents and no section is rebuilt.
        if (nEntity != null) {
            /**运动课程*/
            couEntities = nEntity.getSptCEntities();
            /**首页海报*/
            fSEntities = nEntity.getsEntities();
            /**运动*/
            snsEntities = nEntity.getSnsEntities();
            /**话题*/
            topEntities = nEntity.getTopEntities();
            // The carousel is built before the course row. A type 1 poster reads couEntities only
            // when tapped, so the order of these calls does not affect that lookup.
            initViewPager();
            //取运动课程的
            sportCourceShow();
            //取运动类的
            sportTypeShow();
            //取话题的
            sportTopicShow();
        }
    }

    /** 热点话题 */
    private void sportHotTopicShow(String topics) {
        // Labels change only when the string splits into exactly four parts. String.split drops
        // trailing empty strings, so "a,b,c," yields three parts and the old labels stay, while
        // "a,,b,c" yields four with an empty second label.
        String[] strTop = topics.split(",");
        if (strTop != null && strTop.length == 4) {
            topic1.setText(strTop[0]);
            topic2.setText(strTop[1]);
            topic3.setText(strTop[2]);
            topic4.setText(strTop[3]);
        }
    }

    /** 首页头部海报 */
    private void initViewPager() {
        if (fSEntities != null && fSEntities.size() > 0) {
            // The indicator line is one poster's share of the screen width: with 1080 px and 3
            // posters it is 360 px wide and 2 dp high.
            int width = SportQApplication.displayWidth / fSEntities.size();//这使cursor的长度
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, DpTransferPxUtils.dip2px(mContext, 2));
            find_line.setLayoutParams(ll);
            find_line.setVisibility(View.VISIBLE);
            listViews = new ArrayList<View>();
            singleWid = SportQApplication.displayWidth;
            // Poster height is 0.404 of the width: 1080 px gives 436 px (436.32 truncated).
            int singleH = (int) (singleWid * 0.404); //初使化是图片的高宽应该和顶部海报一样
            LinearLayout.LayoutParams lip = new LinearLayout.LayoutParams(singleWid, singleH);
            findpage_topview.setLayoutParams(lip);
            for (int i = 0; i < fSEntities.size(); i++) {
                final int pos = i;

                // A poster with no usable image URL gets a static default image with no click
                // handler. It still takes its slot, so page indexes keep matching fSEntities.
                String imgUrl = BaseActivity.checkImg((fSEntities.get(i).getsImg()));
                if(null != imgUrl && !"".equals(imgUrl)){
                    SportQImageView imageView = new SportQImageView(mContext);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.reset();
                    imageView.loadFindImg(imgUrl, singleWid, singleH);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            sportOnclick(pos);
                        }
                    });
                    listViews.add(imageView);
                }else{
                    ImageView imageView = new ImageView(mContext);
                    imageView.setBackgroundResource(R.drawable.default_main);
                    listViews.add(imageView);
                }
            }

            if (listViews != null && listViews.size() > 0) {
                // The adapter reports Integer.MAX_VALUE pages and maps each one to a poster by
                // modulo, which makes the carousel appear endless.
                findpage_topview.setAdapter(new MyViewPagerAdapter(listViews));
                findpage_topview.setOnPageChangeListener(new MyOnPageChangeListener());
                findpage_topview.setCurrentItem(0);
                // Passes the poster count to the pager's own scrolling helper.
                findpage_topview.startScroll(listViews.size());
                //设置viewpager的动画时长减速器
                try {
                    // ViewPager keeps its scroller in a private field, so reflection swaps it for
                    // a FixedSpeedScroller with a linear interpolator and a 150 ms page change. If
                    // this step throws, the error is reported and printed and the carousel keeps
                    // working without it.
                    Field mField = ViewPager.class.getDeclaredField("mScroller"); //反射这个成员变量--mScroller
                    mField.setAccessible(true); //private，set访问权限
                    mScroller = new FixedSpeedScroller(findpage_topview.getContext(), new LinearInterpolator());
                    mScroller.setmDuration(150); // 这就是ViewPager切换之间的动画执行时间。
                    mField.set(findpage_topview, mScroller); // 重新设置mScroller属性

                } catch (Exception e) {
                    SportQApplication.reortError(e, "FindTopicViewNew", "initViewPager");
                    e.printStackTrace();
                }
            }
        }
    }

    private void sportOnclick(int pos) {
        // The poster type selects the target: "0" opens the topic page, "1" the course page, "2" a
        // web page and "3" the sport info page. Any other value, including null, makes the tap do
        // nothing.
        String sTp = fSEntities.get(pos).getsTp();// sTp= 0 话题，=1运动课程 ，=2链接，=3长课程
        if (sTp != null && "0".equals(sTp)) {
            String topicStr = fSEntities.get(pos).getsTpLbl();
            onPersonTpc(topicStr);
        } else if (sTp != null && "1".equals(sTp)) { // 1：运动课程
            // Each branch checks and sets the shared click flag before launching, so a second tap
            // while it is set is ignored. Type "0" relies on the same check inside onPersonTpc.
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, TopicFindCourseActivity.class);// 跳话运动课程的H5页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("sLink", fSEntities.get(pos)
                        .getsLink());
                bundle.putSerializable("sImg", fSEntities.get(pos).getsImg());
                bundle.putSerializable("sTpLbl", fSEntities.get(pos)
                        .getsTpLbl());
                bundle.putSerializable("sTitle", fSEntities.get(pos)
                        .getsTitle());
                bundle.putSerializable("sSptType", fSEntities.get(pos)
                        .getsSptType());
                bundle.putSerializable("sCon", fSEntities.get(pos).getsTpCon());
                // The icon comes from the first course whose lesson URL equals the poster link.
                // With no match, the bundle carries no sIcon entry.
                Object link = fSEntities.get(pos).getsLink();
                if (couEntities != null && link != null) {
                    for (FindSportCourseEntity course : couEntities) {
                        if (link.equals(course.getsLesUrl())) {
                            bundle.putSerializable("sIcon", course.getsIcon());
                            break;
                        }
                    }
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                MoveWays.getInstance(mContext).In();
            }
        } else if (sTp != null && "2".equals(sTp)) { // 2：链接
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                // Types 2 and 3 cast the context to Activity to set the transition, so this view
                // needs an Activity context for those taps.
                intent.putExtra("webUrl", fSEntities.get(pos).getsLink());
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
            }
        } else if (sTp != null && "3".equals(sTp)) { // 3:长课程
            String sptInfoId = fSEntities.get(pos).getsSptId();
            // codeFlag is set before the click check, so it is raised even when the launch is
            // skipped.
            NewMainAdapter.codeFlag = true;
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, SportInfoActivity.class);
                intent.putExtra("sptInfoId", sptInfoId);
                ((Activity) mContext).startActivityForResult(intent, 16);
                ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }
    }

    private void sportCourceShow() {
        if (couEntities != null && couEntities.size() > 0) {
            // Existing children are removed first, so a second getSuccess rebuilds the row instead
            // of appending to it.
            sport_cource.removeAllViews();
            for (int i = 0; i < couEntities.size(); i++) {
                final int pos = i;
                SportQImageView imageView = null;
                ImageView orImageView = null;
                String imgUrl = BaseActivity.checkImg(couEntities.get(i).getsSmImg());

                // Course images are 0.55 of the display width at half that height: 1080 px gives
                // 594 by 297.
                singleWid = (int) (SportQApplication.displayWidth * 0.55);
                int singleH = (int) (singleWid * 0.5);
                // As with the posters, an item with no image URL gets a default image with no
                // click handler.
                if(null != imgUrl && !"".equals(imgUrl)){
                    imageView = new SportQImageView(mContext);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.reset();
                    imageView.loadFindImg(imgUrl, singleWid, singleH);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onClickSportCourse(pos);
                        }});
                }else{
                    orImageView = new ImageView(mContext);
                    orImageView.setBackgroundResource(R.drawable.default_main);
                }
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(singleWid, singleH);
                // Only the first item gets a 17 dp left margin. Every item has 10 dp above, 15 dp
                // right and 15 dp below, so the row starts inset and its items sit 15 dp apart.
                if (i == 0) {
                    llp.setMargins(DpTransferPxUtils.dip2px(mContext, 17), DpTransferPxUtils.dip2px(mContext, 10),
                            DpTransferPxUtils.dip2px(mContext, 15),
                            DpTransferPxUtils.dip2px(mContext, 15));
                } else {
                    llp.setMargins(0, DpTransferPxUtils.dip2px(mContext, 10), DpTransferPxUtils.dip2px(mContext, 15),
                            DpTransferPxUtils.dip2px(mContext, 15));
                }
                if(null != imageView){
                    sport_cource.addView(imageView, llp);
                }else if(null != orImageView){
                    sport_cource.addView(orImageView, llp);
                }
            }
        }
    }

    /*gotoCourse*/
    private void onClickSportCourse(final int pos) {
        // Opens the same course page as a type 1 poster, with the same bundle keys. The values
        // come from the course entry instead: sLesUrl as the link, sBigImg as the image and
        // sTpTitle as the title.
        if (!CheckClickUtil.getInstance().clickFLg) {
            CheckClickUtil.getInstance().clickFLg = true;
            Intent intent = new Intent(mContext, TopicFindCourseActivity.class);// 跳话运动课程的H5页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("sLink", couEntities.get(pos)
                    .getsLesUrl());
            bundle.putSerializable("sImg", couEntities.get(pos).getsBigImg());
            bundle.putSerializable("sTpLbl", couEntities.get(pos)
                    .getsTpLbl());
            bundle.putSerializable("sTitle", couEntities.get(pos)
                    .getsTpTitle());
            bundle.putSerializable("sSptType", couEntities.get(pos)
                    .getsSptType());
            bundle.putSerializable("sCon", couEntities.get(pos)
                    .getsTpCon());
            bundle.putSerializable("sIcon", couEntities.get(pos)
                    .getsIcon());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            MoveWays.getInstance(mContext).In();
        }
    }

    private void sportTypeShow() {
        if (snsEntities != null && snsEntities.size() > 0) {
            sport_type.removeAllViews();
            // Icons are square, 0.205128 of the display width: 1080 px gives 221 px.
            int sportIconWidth = (int) (SportQApplication.displayWidth * 0.205128f);
            // The loop runs one step past the list, so the final pass adds a 20 dp wide spacer
            // after the last icon.
            for (int i = 0; i < snsEntities.size() + 1; i++) {
                View view1 = LayoutInflater.from(mContext).inflate(
                        R.layout.new_sport_type_item_new, null);
                if (i == snsEntities.size()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpTransferPxUtils.dip2px(mContext, 20), sportIconWidth);
                    view1.setLayoutParams(params);
                } else {
                    final int postion = i;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sportIconWidth, sportIconWidth);
                    ImageView img = (ImageView) view1.findViewById(R.id.sport_type_img);
                    ImageView imgBg = (ImageView) view1.findViewById(R.id.sport_type_img_bg);

                    TextView sportTypeName = (TextView) view1.findViewById(R.id.sport_type_name);

                    sportTypeName.setText(snsEntities.get(i).getsName());

                    img.setLayoutParams(params);
                    imgBg.setLayoutParams(params);
                    // The icon is loaded from assets by sport code, e.g. code "run" loads
                    // sportqtype/run.png. If no bitmap is returned, the layout's own image stays.
                    Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + snsEntities.get(i).getsCode() + ".png", mContext);
                    if (temBitmap != null) {
                        img.setImageBitmap(temBitmap);
                    }
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // After the images are sized, the item itself is set to wrap its content.
                    view1.setLayoutParams(rl);
                    // The tap target is the background image, not the whole item. It opens the
                    // topic page with the sport name wrapped in '#' (e.g. "Yoga" becomes
                    // "#Yoga#"), plus the sport code and a sort marker.
                    imgBg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!CheckClickUtil.getInstance().clickFLg) {
                                CheckClickUtil.getInstance().clickFLg = true;
                                Intent intent = new Intent(mContext, PersonTpcActivity.class);
                                intent.putExtra("tpcLbl", "#" + snsEntities.get(postion).getsName() + "#");
                                intent.putExtra("tpcType", snsEntities.get(postion).getsCode());
                                intent.putExtra("sportSort", "SPORTSORT");
                                mContext.startActivity(intent);
                                MoveWays.getInstance(mContext).In();
                            }
                        }
                    });

                }
                sport_type.addView(view1);
            }
        }
    }

    private void sportTopicShow() {
        if (topEntities != null && topEntities.size() > 0) {
            sport_topic.removeAllViews();
            for (int i = 0; i < topEntities.size(); i++) {
                final int position = i;
                SportQImageView imageView = null;
                ImageView orImageView = null;
                String imgUrl = BaseActivity.checkImg(topEntities.get(i).getsMUrl());
                // Topic images are 0.5369 of the display width at 0.489 of that height: 1080 px
                // gives 579 by 283.
                singleWid = (int) (SportQApplication.displayWidth * 0.5369);
                int singleH = (int) (singleWid * 0.489);
                if(null != imgUrl && !"".equals(imgUrl)){
                    imageView = new SportQImageView(mContext);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.reset();
                    imageView.loadFindImg(imgUrl, singleWid, singleH);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!CheckClickUtil.getInstance().clickFLg) {
                                CheckClickUtil.getInstance().clickFLg = true;
                                Intent intent = new Intent(mContext, OfficialTopicActivity.class);
                                // String.valueOf turns a null label into the text "null" rather
                                // than a null extra.
                                intent.putExtra("tpcLbl", String.valueOf(topEntities.get(position).getTpcLbl()));
                                intent.putExtra("tpcType", topEntities.get(position).getsType());
                                mContext.startActivity(intent);
                                MoveWays.getInstance(mContext).In();
                            }
                        }
                    });
                }else{
                    orImageView = new ImageView(mContext);
                    orImageView.setBackgroundResource(R.drawable.default_main);
                }
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(singleWid, singleH);
                // Same margins as the course row, except 12 dp below.
                if (i == 0) {
                    llp.setMargins(DpTransferPxUtils.dip2px(mContext, 17), DpTransferPxUtils.dip2px(mContext, 10),
                            DpTransferPxUtils.dip2px(mContext, 15), DpTransferPxUtils.dip2px(mContext, 12));
                } else {
                    llp.setMargins(0, DpTransferPxUtils.dip2px(mContext, 10), DpTransferPxUtils.dip2px(mContext, 15),
                            DpTransferPxUtils.dip2px(mContext, 12));
                }
                if(null != imageView){
                    sport_topic.addView(imageView, llp);
                }else if(null != orImageView){
                    sport_topic.addView(orImageView, llp);
                }
            }
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        //执行滚动时的动画
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the indicator along with the swipe: the page number folded into the poster
            // range, plus the swipe fraction, times the line width. With 3 posters, a 360 px line,
            // position 4 and offset 0.5, x is (1 + 0.5) × 360 = 540, and the line's parent is
            // scrolled to -540, which shifts the line right. The value is saved so resetViewPager
            // can restore it.
            int x = (int) ((position % listViews.size() + positionOffset) * find_line.getWidth());
            ((View) find_line.getParent()).scrollTo(-x, find_line.getScrollY());
            /** 保持状态CheckTabStatusUtil*/
            CheckTabStatusUtil.putScrollX02(mContext, String.valueOf(x));

        }

        /**
         * Reaching the last poster sets the scroller duration to 0, and reaching the first
         * restores 150 ms; other pages keep whatever was set last. mScroller is null until
         * initViewPager assigns it, hence the checks.
         */
        @Override public void onPageSelected(int position) {
            //当动画滚到最后一个item项 的时候，使动画持续时间为0
            if (position == listViews.size() - 1) {
                if (mScroller != null) { mScroller.setmDuration(0); }
            } else if (position == 0) {//当滚到第一个item项的时候，恢复动画持续时间为150
                if (mScroller != null) { mScroller.setmDuration(150); }
            }
        }
    }

    /**
     * 定义适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object as listViews.
         */
        public List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * Removes nothing, so a page view stays in the pager until instantiateItem needs it again
         * and detaches it from its current parent.
         */
        @Override public void destroyItem(View container, int position, Object object) {
        }

        @Override public void finishUpdate(View container) { }

        /**
         * With MAX_VALUE pages the user never reaches the end, and instantiateItem folds each
         * position back into the poster list.
         */
        @Override public int getCount() { return Integer.MAX_VALUE; }

        @Override
        public Object instantiateItem(View container, int position) {
            //     为了循环滚动轮播图片
            int index = position % mListViews.size();
            // A negative remainder is shifted into range: with 3 posters, -1 becomes 2, and
            // position 7 maps to index 1.
            if (index < 0) {
                index += mListViews.size();
            }
            //如果View已经在之前添加到了一个父组件，则必须先remove掉，然后再添加到容器中，否则会报IllegalStateException。
            View view = mListViews.get(index);
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.mecool_toolbar_leftbtn_bg:
                // The popup opens only when no open is in progress and either no popup exists or
                // the existing one is hidden.
                if ((!popWindowShowFlg && NewNavPopWindow.mPopupWindow == null) || (!popWindowShowFlg && NewNavPopWindow.mPopupWindow != null && !NewNavPopWindow.mPopupWindow.isShowing())) {

                    popWindowShowFlg = true;
                    myMoveView.setNowState(MyMoveView.LEFT);
                    popWindow = new NewNavPopWindow(FindTopicViewNew.this, mContext,(RelativeLayout) view.findViewById(R.id.topic_view_find));
                    hideSoftInput();
                    // Clears the guard after 400 ms, so the left button can open the popup again
                    // from then on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popWindowShowFlg = false;
                        }
                    }, 400);
                }
                break;
            case R.id.topic_view_find:
                title.onCloseClick();
                break;
            case R.id.findpage_sport_lookmore:// 运动课程-MORE
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, SportCourseActivity.class);
                    mContext.startActivity(intent);
                    MoveWays.getInstance(mContext).In();
                }
                break;
            case R.id.findpage_type_lookmore:// 运动-MORE
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, TopicFindTypeActivity.class);
                    mContext.startActivity(intent);
                    MoveWays.getInstance(mContext).In();
                }
                break;
            case R.id.findpage_topic_lookmore:// 话题-MORE
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, TopicFindHotActivity.class);
                    mContext.startActivity(intent);
                    MoveWays.getInstance(mContext).In();
                }
                break;
            // The four hot topic labels open the topic page with their current text. That text
            // stays as the layout's default until a four-part topic string arrives.
            case R.id.topic1: // 热门话题 -
                onPersonTpc(topic1.getText().toString());
                break;
            case R.id.topic2: // 热门话题 -
                onPersonTpc(topic2.getText().toString());
                break;
            case R.id.topic3: // 热门话题 -
                onPersonTpc(topic3.getText().toString());
                break;
            case R.id.topic4: // 热门话题 -
                onPersonTpc(topic4.getText().toString());
                break;
            default:
                break;
            }
        }
    };

    // Restores the indicator offset saved by the last page scroll.
    public void resetViewPager() {
        onPageSelected();
    };

    // Shared by the hot topic labels and type 0 posters. The label is passed as it is, without the
    // '#' wrapping used by the sport icons.
    private void onPersonTpc(String topic) {
        if (!CheckClickUtil.getInstance().clickFLg) {
            CheckClickUtil.getInstance().clickFLg = true;
            Intent intent = new Intent(mContext, PersonTpcActivity.class);
            intent.putExtra("tpcLbl", topic);// 跳话题页面
            mContext.startActivity(intent);
            MoveWays.getInstance(mContext).In();
        }
    }

    /**
     * 搜索框隐藏软键盘
     */
    public void hideSoftInput() {
        // Does nothing while search_et is null.
        if (search_et != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
        }
    }

    public void onReceive(Context context, Intent intent) {


    }


    private void onPageSelected() {
        // The saved value is the x offset written by onPageScrolled; e.g. "540" scrolls the line's
        // parent to -540. After restoring, the stored value is replaced with currIndex.
        String index = CheckTabStatusUtil.getScrollX02(mContext);
        if (!StringUtils.isNull(index)) {
            ((View) find_line.getParent()).scrollTo(-Integer.valueOf(index), find_line.getScrollY());
        }
        /** 保持状态CheckTabStatusUtil*/
        CheckTabStatusUtil.putScrollX02(mContext, String.valueOf(currIndex));
    }

    // Besides the parent's behaviour, clears the push counter 500 ms later, matching the reset
    // done when the content view is built.
    @Override
    public void moveToMain() {
        super.moveToMain();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SportQApplication.pushT003Count != 0) {
                    SportQApplication.pushT003Count = 0;
                }
            }
        }, 500);
    }
}
