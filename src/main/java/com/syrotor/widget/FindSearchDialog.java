/*
 * Drives a search mode laid over one of four host views (grid, scroll page, list or sport-course
 * list), chosen by which constructor ran. setView wires the result list, the history list and the
 * toolbar, and titileShow picks the mode from the first non-null host. searchOnclick hides the
 * host and opens the edit box, and the editor action or a history row starts a query through
 * getSearchResult. Scrolling to the footer asks for the next page, with the offset taken from the
 * results already held. Searched terms are kept in a local store through searchTopicImp and shown
 * as history while the box is empty.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.SearchTopicAdapter;
import com.syrotor.activitys.find.FindSearchContView;
import com.syrotor.activitys.find.FindSearchFriendView;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.db.orm.entity.SearchTopic;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.SearchTopicHanlder;
import com.syrotor.model.entity.NewFindEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view references and search state for one host screen; setView must run before any
 * other instance method, since every view field is assigned there.
 */
@SuppressLint({ "DefaultLocale", "InflateParams", "ClickableViewAccessibility" })
public class FindSearchDialog implements AbsListView.OnScrollListener {
    private GridView gridView;
    private ScrollView find_page_scroll;
    private UserDefineListView uListView;
    private UserDefineListView sportCourselistView;
    private LinearLayout find_search_title_layout, edit_layout, find_tab_lin;
    private RelativeLayout search_text, text_con_btn_layout, text_fri_btn_layout;
    public EditText search_et;
    public TextView mecool_toolbar_left, left_text, find_search_title;
    // Position of the last row seen on screen in the result list, written by onScroll and compared
    // with the adapter count when scrolling stops.
    private int lastItem = 0;
    // True while a scroll-triggered page request is waiting for its answer.
    private boolean isLoadingMore = false;
    // The watcher currently attached to search_et, kept so that searchOnclick can detach it before
    // adding a new one instead of stacking them.
    private TextWatcher historyWatcher;
    // Topic results gathered across pages for the current query; its size is sent as the paging
    // offset, so it must be cleared before a new query starts.
    private ArrayList<TopicEntity> searchKeyEntities = new ArrayList<TopicEntity>();
    // History rows backing SearchListAdapter, filled from the store and capped at ten entries by
    // the fill loops.
    private ArrayList<SearchTopic> searchTopicList = new ArrayList<SearchTopic>();
    // Set once a page comes back shorter than 18 items, which stops further scroll-triggered
    // requests until a new query clears it.
    private boolean isFinish = false;
    private ListView sListView;
    private ListView listView;
    private SearchTopicAdapter sAdapter;
    private SearchListAdapter seAdapter;
    private ProgressWheel operate_loader_icon, foorter_loader_icon;
    private View loadmore;
    private TextView search_img, text_fri_btn, text_con_btn, title_zi, right;
    // Counter appended to the insert-time string in insertHisData.
    private int i;
    private ArrayList<SearchTopic> searchList = new ArrayList<SearchTopic>();
    private Context mContext;
    // Gate for the editor action: cleared when a query is submitted and set again on an answer, a
    // failure or a new touch, so repeated presses send one query.
    private boolean searchFlag = true;
    private NewFindEntity nEntity;
    // sP0 is the second query argument; it stays empty except in the sport-course mode, which sets
    // it to "1".
    private String strSearchKey, sHotHint, sP0 = "";
    private SearchTopicImp searchTopicImp;
    private ViewPager viewPager;
    private FindSearchContView contView;
    private FindSearchFriendView friendView;
    private ArrayList<View> views;
    private ImageView img_icon;

    // Grid mode: the grid is hidden while searching and shown again on close.
    public FindSearchDialog(Context context, GridView gView) {
        mContext = context;
        gridView = gView;
        searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
    }

    // Find-page mode: adds the content and friend tabs in a ViewPager; the scroll view comes back
    // on close only if the entity is not null.
    public FindSearchDialog(Context context, ScrollView scrollView, NewFindEntity entity) {
        mContext = context;
        find_page_scroll = scrollView;
        nEntity = entity;
        searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
    }

    // Topic-list mode, using the given list as the host view.
    public FindSearchDialog(Context context, UserDefineListView listView) {
        mContext = context;
        uListView = listView;
        searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
    }

    /**
     * 运动课程
     */
    public FindSearchDialog(UserDefineListView sportCourselistView, Context context) {
        // Sport-course mode; titileShow later sets sP0 to "1" for this mode only.
        mContext = context;
        this.sportCourselistView = sportCourselistView;
        searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
    }

    // Finds the result and history lists, adds the loading footer once, and hands over to
    // titileShow; the footer count check keeps a repeated call from adding a second footer.
    public void setView(View view) {
        sListView = (ListView) view.findViewById(R.id.topic_search_topic_listview);
        operate_loader_icon = (ProgressWheel) view.findViewById(R.id.operate_loader_icon);
        loadmore = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
        foorter_loader_icon = (ProgressWheel) loadmore.findViewById(R.id.foorter_loader_icon);
        // The footer wheel spins from the start; only the footer's visibility changes later.
        foorter_loader_icon.spin();
        foorter_loader_icon.setVisibility(View.VISIBLE);
        loadmore.setVisibility(View.GONE);
        if (sListView.getFooterViewsCount() == 0) {
            sListView.addFooterView(loadmore);
        }
        sListView.setOnScrollListener(this);
        sAdapter = new SearchTopicAdapter(searchKeyEntities, mContext);
        sListView.setAdapter(sAdapter);
        sListView.setVisibility(View.GONE);
        // 搜索历史
        listView = (ListView) view.findViewById(R.id.topic_search_topic_listview_db);
        seAdapter = new SearchListAdapter(searchTopicList);
        listView.setAdapter(seAdapter);
        listView.setVisibility(View.GONE);
        // Dragging the history list hides the keyboard; returning false lets the list scroll as
        // usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideSoftInput();
                        break;
                }
                return false;
            }
        });
        titileShow(view);
    }
    
    // Same wiring as setView(View), except that the footer and the topic adapter use the given
    // context instead of mContext.
    public void setView(View view, Context context) {
        sListView = (ListView) view.findViewById(R.id.topic_search_topic_listview);
        operate_loader_icon = (ProgressWheel) view.findViewById(R.id.operate_loader_icon);
        loadmore = LayoutInflater.from(context).inflate(R.layout.user_define_listview_footer, null);
        foorter_loader_icon = (ProgressWheel) loadmore.findViewById(R.id.foorter_loader_icon);
        foorter_loader_icon.spin();
        foorter_loader_icon.setVisibility(View.VISIBLE);
        loadmore.setVisibility(View.GONE);
        if (sListView.getFooterViewsCount() == 0) {
            sListView.addFooterView(loadmore);
        }
        sListView.setOnScrollListener(this);
        sAdapter = new SearchTopicAdapter(searchKeyEntities, context);
        sListView.setAdapter(sAdapter);
        sListView.setVisibility(View.GONE);
        // 搜索历史
        listView = (ListView) view.findViewById(R.id.topic_search_topic_listview_db);
        seAdapter = new SearchListAdapter(searchTopicList);
        listView.setAdapter(seAdapter);
        listView.setVisibility(View.GONE);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideSoftInput();
                        break;
                }
                return false;
            }
        });
        titileShow(view);
    }
    
    // Binds the toolbar and tunes it per mode; the if chain tests gridView, find_page_scroll,
    // uListView and sportCourselistView in that order, so only the first non-null host sets the
    // title and hint.
    private void titileShow(View view) {
        
        title_zi = (TextView) view.findViewById(R.id.mecool_toolbar_title);
        search_text = (RelativeLayout) view.findViewById(R.id.search_text);// 未搜索到结果
        find_search_title = (TextView) view.findViewById(R.id.mecool_toolbar_title_find);// 模拟搜索框
        find_search_title_layout = (LinearLayout) view.findViewById(R.id.mecool_toolbar_title_find_layout);
        find_search_title_layout.setOnClickListener(listener);
        right = (TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg);// 搜索icon
        // The toolbar icons are glyphs from the app's icon font, so the typeface must be set
        // before the character from charArry is shown.
        right.setTypeface(SportQApplication.getInstance().getFontFace());
        right.setText(String.valueOf(SportQApplication.charArry[22]));
        right.setOnClickListener(listener);
        edit_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        search_img = (TextView) view.findViewById(R.id.search_img);// 搜索框放大镜
        search_img.setTypeface(SportQApplication.getInstance().getFontFace());
        search_img.setText(String.valueOf(SportQApplication.charArry[22]));
        mecool_toolbar_left = (TextView) view.findViewById(R.id.mecool_toolbar_left);// 返回键
        edit_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
        mecool_toolbar_left.setOnClickListener(listener);
        mecool_toolbar_left.setTypeface(SportQApplication.getInstance().getFontFace());
        mecool_toolbar_left.setText(String.valueOf(SportQApplication.charArry[24]));
        mecool_toolbar_left.setVisibility(View.GONE);
        left_text = (TextView) view.findViewById(R.id.mecool_toolbar_leftbtn_bg);// 左边icon
        left_text.setTypeface(SportQApplication.getInstance().getFontFace());
        find_search_title.setTypeface(SportQApplication.getInstance().getFontFace());
        search_et = (EditText) view.findViewById(R.id.right_view_fri_search_et);
        if (gridView != null) {
            left_text.setText(String.valueOf(SportQApplication.charArry[24]));
            title_zi.setText("运动分类");
            search_et.setHint("搜索话题");
        } else if (find_page_scroll != null) {
            // The find page puts the topic and friend result views into a ViewPager and reuses the
            // same footer, scroll listener and adapter on the content tab's list.
            viewPager = (ViewPager) view.findViewById(R.id.sviewpager);
            find_tab_lin = (LinearLayout) view.findViewById(R.id.find_tab_lin);
            text_con_btn_layout = (RelativeLayout) view.findViewById(R.id.text_con_btn_layout);
            text_fri_btn_layout = (RelativeLayout) view.findViewById(R.id.text_fri_btn_layout);
            text_con_btn = (TextView) view.findViewById(R.id.text_con_btn);
            text_fri_btn = (TextView) view.findViewById(R.id.text_fri_btn);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            text_fri_btn_layout.setOnClickListener(listener);
            text_con_btn_layout.setOnClickListener(listener);
            setImgSize();
            contView = new FindSearchContView(mContext);
            // The friend view receives this dialog's result and history lists as constructor
            // arguments.
            friendView = new FindSearchFriendView(mContext, sListView, listView);
            if (contView.sListView.getFooterViewsCount() == 0) {
                contView.sListView.addFooterView(loadmore);
            }
            contView.sListView.setOnScrollListener(this);
            contView.sListView.setAdapter(sAdapter);
            contView.sListView.setVisibility(View.GONE);
            views = new ArrayList<View>();
            views.add(contView);
            views.add(friendView);
            viewPager.setAdapter(new AppIntroViewPagerAdapter(views));
            viewPager.setOnPageChangeListener(new FindOnPageChangeListener());
            viewPager.setCurrentItem(0);
            title_zi.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            left_text.setVisibility(View.GONE);
            mecool_toolbar_left.setVisibility(View.GONE);
            find_search_title_layout.setVisibility(View.VISIBLE);
            right.setClickable(false);
            // The tab bar stays hidden until a query is submitted.
            find_tab_lin.setVisibility(View.GONE);

        } else if (uListView != null) {
            left_text.setText(String.valueOf(SportQApplication.charArry[24]));
            title_zi.setText("热门话题");
            search_et.setHint("搜索话题");
        } else if (sportCourselistView != null) {
            left_text.setText(String.valueOf(SportQApplication.charArry[24]));
            title_zi.setText(mContext.getResources().getString(R.string.sportcourse));
            search_et.setHint("搜索运动指南");
            sP0 = "1";
        }

    }

    // One click handler for the toolbar buttons and tabs, branching on view id.
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mecool_toolbar_rightbtn_bg:// 搜索按钮
                    searchOnclick();
                    break;
                case R.id.mecool_toolbar_left:// 关闭按钮
                    onCloseClick();
                    break;
                case R.id.mecool_toolbar_title_find_layout:// find页面搜索按钮
                    // A visFlag of "1" opens the login dialog rather than entering search.
                    if (SportQApplication.visFlag != null && "1".equals(SportQApplication.visFlag)) {
                        VisLoginDialog.getInstance(mContext).showDialog();
                    } else {
                        searchOnclick();
                    }
                    break;
                case R.id.text_con_btn_layout:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.text_fri_btn_layout:
                    viewPager.setCurrentItem(1);
                    break;
            }

        }
    };

    // Records the index of the last visible row; for example, rows 20 to 27 on screen give 20 + 8
    // - 1 = 27.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;

    }

    // Loads the next page when scrolling stops on the footer row. With a footer added, adapter
    // positions run from 0 to count - 1 and the footer sits at index count, so lastItem equal to
    // the count means the footer is on screen.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 搜索词为空时从输入框重新获取
                if (StringUtils.isNull(strSearchKey)) {
                    // The key may have been reset by onCloseClick or onTouchMethend, so the
                    // current box text is used for the page request.
                    strSearchKey = search_et.getText().toString().trim();
                }
                if (lastItem == sAdapter.getCount() && checkNetwork()) {
                    // isLoadingMore keeps a second idle event from sending a duplicate request
                    // while one page is still pending.
                    if (!isFinish && !isLoadingMore) {
                        loadmore.setVisibility(View.VISIBLE);
                        isLoadingMore = true;
                        getSearchResult(strSearchKey, sP0);
                    }
                } else {
                    // Any stop away from the footer, or without a network, hides the footer view.
                    loadmore.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Leaves search mode: clears the key and text, restores the toolbar for the mode, shows the
    // host view again and hides both lists and the keyboard.
    public void onCloseClick() {// 返回键
        operate_loader_icon.stopSpinning();
        operate_loader_icon.setVisibility(View.GONE);
        strSearchKey = "";
        search_et.setText("");
        if (find_page_scroll != null) {
            right.setVisibility(View.GONE);
            left_text.setVisibility(View.GONE);
            // The pager returns to the content tab and is hidden; its hint goes back to the hot
            // hint and the friend view's load-more flag is reset.
            viewPager.setCurrentItem(0);
            viewPager.setVisibility(View.GONE);
            find_tab_lin.setVisibility(View.GONE);
            search_et.setHint(sHotHint);
            friendView.loaderMoreFlg = false;
            find_search_title_layout.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.VISIBLE);
            title_zi.setVisibility(View.VISIBLE);
            left_text.setVisibility(View.VISIBLE);
        }
        mecool_toolbar_left.setVisibility(View.GONE);
        edit_layout.setVisibility(View.GONE);
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        } else if (find_page_scroll != null && nEntity != null) {
            find_page_scroll.setVisibility(View.VISIBLE);
        } else if (uListView != null) {
            uListView.setVisibility(View.VISIBLE);
        } else if (sportCourselistView != null) {
            sportCourselistView.setVisibility(View.VISIBLE);
        }
        sListView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideSoftInput();

    }

    // search_et is assigned in titileShow, so this does nothing until setView has run.
    public void hideSoftInput() {
        if (search_et != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
        }
    }

    /** 搜索话题 */
    public void getSearchResult(final String keyValue, String sP0) {
        // Requests one page of topics for keyValue; nothing is sent without a network, and the
        // current result count is passed as the offset. For example, with 18 results held the next
        // request starts at "18".
        if (checkNetwork()) {
            SportQFindModelAPI.getInstance(mContext).getSi_bk(keyValue, sP0, String.valueOf(searchKeyEntities.size()),
                    new SportQApiCallBack.SearchTopicInfoListener() {
                        @Override
                        public void reqSuccess(SearchTopicHanlder.SearchTopicResult searchTopicResult) {
                            // Cleared first on any answer, so a later scroll can ask again even
                            // when the result is null.
                            isLoadingMore = false;

                            if (searchTopicResult != null) {
                                InformationCollectionUtils.readyStrToCollent01("p.c.o", "2", "0", keyValue,
                                        "s.p.social.tpc.search");
                                searchFlag = true;
                                operate_loader_icon.stopSpinning();
                                operate_loader_icon.setVisibility(View.GONE);
                                ArrayList<TopicEntity> currentEntities = searchTopicResult
                                        .getTopicEntities();
                                if (currentEntities != null && currentEntities.size() > 0) {// 有数据
                                    // Rows are only added while the close button shows, which is
                                    // only in search mode, so an answer arriving after
                                    // onCloseClick changes nothing.
                                    if (mecool_toolbar_left.getVisibility() == View.VISIBLE) {
                                        if (find_page_scroll != null) {
                                            contView.sListView.setVisibility(View.VISIBLE);
                                            contView.search_text.setVisibility(View.GONE);
                                            sListView.setVisibility(View.GONE);
                                        } else {
                                            sListView.setVisibility(View.VISIBLE);
                                            search_text.setVisibility(View.GONE);
                                        }
                                        searchKeyEntities.addAll(currentEntities);
                                        sAdapter.notifyDataSetChanged();
                                        // A page under 18 items ends paging. For example, pages of
                                        // 18 and then 7 leave 25 results, set isFinish and drop
                                        // the footer so the list no longer offers more.
                                        if (currentEntities.size() < 18) {
                                            isFinish = true;
                                            if (find_page_scroll != null) {
                                                contView.sListView.removeFooterView(loadmore);
                                            } else {
                                                sListView.removeFooterView(loadmore);
                                            }

                                        }
                                    }
                                } else {// 未搜索到任何结果
                                    // An empty page also removes the footer. Earlier rows stay
                                    // visible if any are held; otherwise the no-result view shows,
                                    // with a toast in the non-find modes.
                                    search_text.setVisibility(View.GONE);// 无数据提示
                                    if (find_page_scroll != null) {
                                        if (contView.sListView.getFooterViewsCount() > 0) {
                                            contView.sListView.removeFooterView(loadmore);
                                        }
                                        if (searchKeyEntities != null && searchKeyEntities.size() > 0) {// 已有数据
                                            contView.sListView.setVisibility(View.VISIBLE);
                                            contView.search_text.setVisibility(View.GONE);
                                        } else {
                                            contView.sListView.setVisibility(View.INVISIBLE);
                                            contView.search_text.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (sListView.getFooterViewsCount() > 0) {
                                            sListView.removeFooterView(loadmore);
                                        }
                                        if (searchKeyEntities != null && searchKeyEntities.size() > 0) {// 已有数据
                                            sListView.setVisibility(View.VISIBLE);
                                            search_text.setVisibility(View.GONE);
                                        } else {
                                            Toast.makeText(mContext, "无结果", Toast.LENGTH_SHORT).show();
                                            search_text.setVisibility(View.VISIBLE);
                                            sListView.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void reqFail() {
                            isLoadingMore = false;
                            searchFlag = true;
                            operate_loader_icon.stopSpinning();
                            operate_loader_icon.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @SuppressWarnings("deprecation")
    private void insertHisData(String strSearchKey, String sP0) {// 插入数据库
        if (strSearchKey == null || "".equals(strSearchKey)) {
            return;
        }
        SearchTopic searchTopic = new SearchTopic();
        i += 1;
        // The counter digits are added after the absolute current time, so inserts within the same
        // time reading still get different strings.
        String date = Math.abs(StringUtils.getCurrentTime()) + String.valueOf(i);
        searchList = searchTopicImp.getSearchTopic();
        List<String> topNameList = new ArrayList<String>();
        if (searchList != null && searchList.size() > 0) {
            for (int i = 0; i < searchList.size(); i++) {
                topNameList.add(searchList.get(i).getSName());
            }
        }

        searchTopic.setSName(strSearchKey);
        searchTopic.setInsertTime(date);
        if (!topNameList.contains(strSearchKey)) {
            searchTopicImp.insertSearchTopic(searchTopic);
        } else {
            searchTopicImp.delSptInfoBySName(strSearchKey);
            searchTopicImp.insertSearchTopic(searchTopic);
        }
    }

    @SuppressLint("DefaultLocale")
    private void searchOnclick() {
        if (find_page_scroll != null) {
            // On the find page the pager adapter and page listener are set again, and the tab
            // indicator's parent is scrolled back to the first tab.
            viewPager.setAdapter(new AppIntroViewPagerAdapter(views));
            viewPager.setOnPageChangeListener(new FindOnPageChangeListener());
            viewPager.setCurrentItem(0);
            ((View) img_icon.getParent()).scrollTo(0, img_icon.getScrollY());
            find_search_title_layout.setVisibility(View.GONE);
        } else {
            title_zi.setVisibility(View.GONE);
        }
        if (gridView != null) {
            gridView.setVisibility(View.GONE);
        } else if (find_page_scroll != null) {
            find_page_scroll.setVisibility(View.GONE);
        } else if (uListView != null) {
            uListView.setVisibility(View.GONE);
        } else if (sportCourselistView != null) {
            sportCourselistView.setVisibility(View.GONE);
        }
        mecool_toolbar_left.setVisibility(View.VISIBLE);
        left_text.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        edit_layout.setVisibility(View.VISIBLE);
        edit_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
        search_et.requestFocus();
        search_et.setFocusable(true);
        openKeyboard(search_et);
        onTouchMethend();
        // searchOnclick can run many times, so the old watcher is detached first; without this
        // each entry would add one more watcher to the box.
        if (historyWatcher != null) {
            search_et.removeTextChangedListener(historyWatcher);
        }
        historyWatcher = new TextWatcher() {
            // Length of the box text, taken in onTextChanged and read in afterTextChanged.
            private int l = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                l = search_et.getText().toString().length();
                if (search_text.getVisibility() == View.VISIBLE) {
                    search_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // When the box becomes empty the history is reloaded and shown, up to ten rows; on
                // the find page the history list is kept hidden instead.
                if (l == 0) {// 当文本框里面的字符长度0
                    searchTopicList.clear();
                    searchList = searchTopicImp.getSearchTopic();
                    if (searchList != null && searchList.size() > 0) {
                        if (find_page_scroll != null) {
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (searchList.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                searchTopicList.add(searchList.get(i));
                            }
                        } else {
                            searchTopicList.addAll(searchList);
                        }
                        seAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        search_et.addTextChangedListener(historyWatcher);
        // Submits on the keyboard action. Returning false leaves the default handling of the
        // action in place.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The gate is false between a submit and its answer, so presses in between do
                // nothing.
                if (searchFlag) {
                    searchFlag = false;
                    listView.setVisibility(View.INVISIBLE);
                    sListView.setVisibility(View.INVISIBLE);
                    strSearchKey = search_et.getText().toString().trim();
                    String strHint = search_et.getHint().toString().trim();
                    // Called before the empty check; an empty key returns at once inside
                    // insertHisData.
                    insertHisData(strSearchKey, "1");
                    if (!StringUtils.isNull(strSearchKey) && !"".equals(strSearchKey.trim())) {
                        if (find_page_scroll != null) {
                            viewPager.setVisibility(View.VISIBLE);
                            find_tab_lin.setVisibility(View.VISIBLE);
                            if (contView.sListView.getFooterViewsCount() == 0) {
                                contView.sListView.addFooterView(loadmore);
                            }
                            friendView.frientities.clear();
                            friendView.loaderMoreFlg = false;
                            friendView.getSearchResult(strSearchKey);
                            // The friend search always runs on the find page; topics are searched
                            // too unless the hint is the friend-tab hint, which means the friend
                            // tab is selected.
                            if (strHint!= null && !"搜索动友".equals(strHint)) {
                                searchFriends(strSearchKey);
                            } 
                        } else {
                            if (sListView.getFooterViewsCount() == 0) {
                                sListView.addFooterView(loadmore);
                            }
                            searchFriends(strSearchKey);
                        }
                        isFinish = false;
                    } else {
                        // With an empty box on the find page, the hint (the hot hint on the
                        // content tab) becomes the query: it is put into the box, saved to history
                        // and searched on both tabs.
                        if (find_page_scroll != null && strHint != null && !"搜索动友".equals(strHint)) {
                            viewPager.setVisibility(View.VISIBLE);
                            find_tab_lin.setVisibility(View.VISIBLE);
                            sListView.setVisibility(View.INVISIBLE);
                            strSearchKey = search_et.getHint().toString().trim();
                            search_et.setText(strSearchKey);
                            friendView.frientities.clear();
                            friendView.loaderMoreFlg = false;
                            friendView.getSearchResult(strSearchKey);
                            search_et.setSelection(strSearchKey.length());
                            search_et.requestFocus();
                            insertHisData(strSearchKey, "0");
                            searchFriends(strSearchKey);
                        }
                    }
                }
                return false;
            }
        });
        // 监听输入框的点击
        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchMethend();
                        break;
                }
                return false;
            }
        });
    }

    /** 执行搜索 */
    @SuppressLint("DefaultLocale")
	private void searchFriends(String strKey) {
        // Starts a fresh topic query: clears held results and isFinish so paging starts at offset
        // 0, shows the loading wheel and hides the keyboard. Nothing happens without a network.
        if (checkNetwork()) {
            sListView.setVisibility(View.VISIBLE);
            operate_loader_icon.spin();
            operate_loader_icon.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            hideSoftInput();
            searchKeyEntities.clear();
            char[] ch = strKey.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                // Codes 65 to 122 cover the ASCII range from 'A' to 'z'; characters in it are
                // upper-cased into sb and all others are copied as they are.
                if (ch[i] >= 65 && ch[i] <= 122) {
                    char c = ch[i];
                    sb.append(String.valueOf(c).toUpperCase());
                } else {
                    sb.append(ch[i]);
                }
            }
            isFinish = false;
            getSearchResult(strKey, sP0);
        }
    }

    // Lists saved history terms; each row can delete itself, the last row also carries a
    // delete-all link, and tapping a row searches that term. setView passes searchTopicList in, so
    // topList and searchTopicList are the same list here.
    class SearchListAdapter extends BaseAdapter {

        ArrayList<SearchTopic> topList;

        public SearchListAdapter(ArrayList<SearchTopic> seaTopList) {
            topList = seaTopList;
        }

        @Override
        public int getCount() {
            return topList.size();
        }

        @Override
        public Object getItem(int position) {
            return topList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_topic_result, null);
                holder = new ViewHolder();
                holder.delete_item = (RelativeLayout) convertView.findViewById(R.id.delete_item);
                holder.search_topic_name = (TextView) convertView.findViewById(R.id.search_topic_name);
                holder.delete_all_topic = (TextView) convertView.findViewById(R.id.delete_all_topic);
                holder.topic_layout = (RelativeLayout) convertView.findViewById(R.id.topic_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.search_topic_name.setText(topList.get(position).getSName());
            holder.delete_item.setVisibility(View.VISIBLE);

            // Only the last row shows the delete-all link, so the link appears once below the
            // history.
            if (position == topList.size() - 1) {
                holder.delete_all_topic.setVisibility(View.VISIBLE);
            } else {
                holder.delete_all_topic.setVisibility(View.GONE);
            }
            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the term from the store and from the shared list; once the list is
                    // empty both lists are hidden.
                    searchTopicImp.delSptInfoBySName(topList.get(position).getSName());
                    searchTopicList.remove(position);
                    if (topList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        sListView.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });

            holder.delete_all_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the whole store and the shown history, then hides both lists.
                    searchTopicImp.deleteAllTop();
                    searchTopicList.clear();
                    listView.setVisibility(View.GONE);
                    sListView.setVisibility(View.GONE);
                }
            });
            holder.topic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setVisibility(View.INVISIBLE);
                    searchKeyEntities.clear();
                    // A tapped term is saved again so it moves to the newest insert time; "#"
                    // characters are dropped from the text that goes into the box and the query.
                    String topic = topList.get(position).getSName().trim();
                    insertHisData(topic, "0");
                    if (topic.contains("#")) {
                        topic = topic.replace("#", "");
                    }
                    search_et.setText(topic);
                    search_et.setSelection(search_et.getText().toString().length());
                    hideSoftInput();
                    if (sListView.getFooterViewsCount() == 0) {
                        sListView.addFooterView(loadmore);
                    }
                    // Without a network the term is only placed in the box; with one, results are
                    // cleared, paging restarts and, on the find page, the friend tab searches the
                    // same term.
                    if (checkNetwork()) {
                        operate_loader_icon.spin();
                        operate_loader_icon.setVisibility(View.VISIBLE);
                        isFinish = false;
                        if (find_page_scroll != null) {
                            find_tab_lin.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            friendView.frientities.clear();
                            friendView.loaderMoreFlg = false;
                            friendView.getSearchResult(topic);
                        }
                        getSearchResult(topic, sP0);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout delete_item;
            TextView search_topic_name;
            TextView delete_all_topic;
            RelativeLayout topic_layout;
        }
    }

    /** 判断网络是否可用 */
    public boolean checkNetwork() {
        // True only when an active network exists and reports itself as available.
        boolean flag = false;
        ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cwjManager.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.isAvailable()) {
            flag = true;
        }
        return flag;
    }

    // Reopens the submit gate and, when the box is empty and the tab bar is not showing, lists up
    // to ten history terms from the store.
    private void onTouchMethend() {
        searchFlag = true;
        strSearchKey = search_et.getText().toString();
        // 显示搜索历史
        if (StringUtils.isNull(strSearchKey) && (find_tab_lin == null || find_tab_lin.getVisibility() != View.VISIBLE)) {
            if (searchTopicList != null) {
                searchTopicList.clear();
            }
            searchList = searchTopicImp.getSearchTopic();
            if (searchList != null && searchList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                if (searchList.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        searchTopicList.add(searchList.get(i));
                    }
                } else {
                    searchTopicList.addAll(searchList);
                }
                // 录入数据库
                if (searchTopicList != null && searchTopicList.size() == 10) {
                    searchTopicImp.deleteAllTop();
                    searchTopicImp.insertSearchTopics(searchTopicList);
                }
                seAdapter.notifyDataSetChanged();
            }
        }
    }

    public void openKeyboard(EditText text) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text,
                InputMethodManager.SHOW_IMPLICIT);
    }

    // Updates the entity checked by onCloseClick before it shows the find page's scroll view.
    public void setnEntity(NewFindEntity nEntity) {
        this.nEntity = nEntity;
    }

    // Hint shown on the content tab and restored on close; on the find page an empty submit uses
    // it as the query.
    public void setsHotHint(String sHotHint) {
        this.sHotHint = sHotHint;
    }

    // Gives tab1 the text_color_s colour and tab2 the text_color_sg colour.
    private void changeTextColor(TextView tab1, TextView tab2) {
        tab1.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
        tab2.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
    }

    // Keeps the tab indicator, tab text colours, hint and visible list in step with the pager's
    // page.
    public class FindOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Moves the indicator by the scrolled fraction of one tab width. For example, with a
            // 300 px tab, page 0 at offset 0.5 gives x = 150, and scrolling the parent to -150
            // shifts the indicator 150 px right.
            int x = (int) ((arg0 + arg1) * text_con_btn_layout.getWidth());
            ((View) img_icon.getParent()).scrollTo(-x, img_icon.getScrollY());
        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 is the topic tab, with the hot hint; any other page is the friend tab, which
            // stops the topic wheel and sets the "搜索动友" hint that the editor action checks for.
            if (arg0 == 0) {
                search_et.setHint(sHotHint);
                changeTextColor(text_con_btn, text_fri_btn);
                contView.sListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                operate_loader_icon.stopSpinning();
                operate_loader_icon.setVisibility(View.GONE);
                search_et.setHint("搜索动友");
                changeTextColor(text_fri_btn, text_con_btn);
                friendView.sListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    // Sizes the tab indicator to half of the screen width less 240 dp, 2 dp high and 40 dp from
    // the left. For example, a 1080 px screen where 240 dp is 720 px gives a 180 px bar.
    private void setImgSize() {
        int listItemAcquiesce = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 210 + 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listItemAcquiesce / 2,
                OtherToolsUtil.dip2px(mContext, 2));
        params.leftMargin = OtherToolsUtil.dip2px(mContext, 40);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, find_tab_lin.getId());
        img_icon.setLayoutParams(params);
    }
}
