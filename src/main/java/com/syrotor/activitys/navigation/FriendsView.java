/*
 * Builds the friends screen: a toolbar, a four-page pager (follow, fans, recommended, popularity)
 * and a search panel that takes the pager's place while a keyword is typed. Each change to the
 * search text runs a local query on the friend database. Tapping a "search all" prompt then pages
 * results from the server, 50 at a time, into the same frientities list that the inner
 * SearchResultAdapter shows. The scroll callbacks, the isFinish and searchLoading flags and the
 * list footer together decide when the next page is requested. Tapping a row's relation label
 * sends a relation change; on success the row's flags are flipped in memory and in the database.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.friend.InviteFriendsActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.GetUserRsNumsHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.FriendsConcernsFansView;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.RightPopularityView;
import com.syrotor.widget.RightRecomView;
import com.syrotor.widget.SearchDialog;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.ViewPageUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Registers itself as the search list's scroll listener, so that an idle stop on the footer row
 * can request the next server page.
 */
public class FriendsView extends BaseView implements
        AbsListView.OnScrollListener {
    /**
     * Follow count from getRsNums; it stays 0 until a non-null reply arrives, and failures leave
     * the previous value.
     */
    public int concernsNum = 0;
    /**
     * Fan count, filled by the same getRsNums reply as concernsNum.
     */
    public int fansNum = 0;
    public ManageNavActivity manNavActivity;
    /**
     * fView2 and fView3 are the same widget built with modes "0" and "1"; loadData refreshes only
     * fView2.
     */
    public FriendsConcernsFansView fView2;
    public FriendsConcernsFansView fView3;
    public RightRecomView fView4;
    private Context mContext;
    private ListView right_view_Search_List;
    /**
     * Adapter for the current results. When it is null, the next successful server page builds a
     * new adapter instead of notifying the old one, so callers null it before starting a fresh
     * server search.
     */
    private SearchResultAdapter adapter;

    private View frined_viewpage;

    private TextView success;
    private RelativeLayout succ;

    private RelativeLayout right_fri_search_view;

    /**
     * Current keyword, set on every text change and reused by server paging and by both "search
     * all" prompts.
     */
    private String strSearchKey = null;
    public ViewPageUtil pageUtil;
    /**
     * Results shared by local search, server paging and the adapter. Its size is sent as the
     * paging offset, so it must be emptied before a new server search starts at offset 0.
     */
    private ArrayList<FriendEntity> frientities = new ArrayList<FriendEntity>();
    private String hideproFlg = "0"; // 1：请求成功， 2：没有数据，3：请求失败
    /**
     * True when no more pages should be requested. Local search and a short or null server page
     * set it; only the two "search all" prompts clear it.
     */
    private boolean isFinish = false;
    /**
     * Set while a server page request is outstanding, so a second idle stop at the bottom can't
     * send the same offset twice.
     */
    private boolean searchLoading = false;

    /**
     * Spinner footer of the search list. Whether it is attached decides whether lastItem can ever
     * equal the adapter count (see onScroll).
     */
    private View loadmore;
    private ImageView icon1, icon2;

    /**
     * Position of the last visible list row, footer included, as computed in onScroll.
     */
    private int lastItem = 0;
    private ArrayList<View> views;
    private TextView no_samealert;
    private RelativeLayout no_samealert_layout;
    private ImageView loader_icon01, loader_icon02;
    /**
     * Paging scope sent with each server request. Local search sets it to "0" and each server
     * reply replaces it with getsRng; "0" makes the last row show the "search all" prompt.
     */
    private String allFriends;
    /**
     * Cleared whenever setFansUnread finds unread fans and shows the badge.
     */
    public boolean fansUpLoadFlg = false;
    private Toolbar tools;
    private MyOnclickListener listener;
    private RightPopularityView fView;

    private SearchDialog searchDialog;
    /**
     * Stops repeated touches on the search hint from scheduling the open animation more than once;
     * closeAni clears it.
     */
    private boolean cilckOnTouch = false;
    /**
     * Stops the navigation pop-up from being opened twice within the 400 ms window set in the
     * toolbar click handler.
     */
    private boolean popWindowShowFlg = false;
    private ImageView right_view_fans_unread;
    private MyFriendDaoImp myFriendDB;

    /**
     * Main constructor. It keeps the host activity and creates the shared click listener used by
     * the toolbar and the prompt views.
     */
    public FriendsView(Context context, ManageNavActivity managaNavActivity) {
        super(context);
        this.mContext = context;
        this.listener = new MyOnclickListener();
        this.manNavActivity = managaNavActivity;
    }

    /**
     * Attribute constructor. It leaves manNavActivity and listener null, so the views that
     * initData and initControl wire to listener get no click handler.
     */
    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * The order is required. pageUtil must exist before initData hands it the pages, and
     * initControl must assign the search list before searchFriend installs a touch listener on it.
     */
    @Override
    public void initView() {
        super.initView();
        view = LayoutInflater.from(mContext).inflate(R.layout.friend_view,
                null);
        pageUtil = new ViewPageUtil(view);
        // Four tab titles for the four page views added in initData; InitImageView is told the
        // same count, 4.
        pageUtil.setTextFriends("关注", "粉丝", "推荐", "人气", this);
        pageUtil.InitImageView(mContext, 4);
        // Starts the follow/fan count request as soon as the view is built; the reply fills the
        // two public counters.
        getRsNums();
        initData();
        initControl(view);
        searchFriend();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        SportQApplication.rightViewLoaderMoreBgFlg = true;
        // Friend database used for the local keyword search and for saving relation changes.
        this.myFriendDB = DaoSession.getInstance().getMyfriendDao();
        //获取屏幕宽度，并赋值
        if (SportQApplication.displayWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            SportQApplication.displayWidth = dm.widthPixels;
        }
        //设置标题，显示标题文本
        tools = new Toolbar();
        tools.setViewInit(view);
        tools.setToolbarCentreText("动友");
        View viewTitle = view.findViewById(R.id.friend_title);
        // The toolbar's right button becomes the invite button, handled by the
        // mecool_toolbar_rightbtn branch of MyOnclickListener.
        this.succ = (RelativeLayout) viewTitle
                .findViewById(R.id.mecool_toolbar_rightbtn);
        this.success = (TextView) viewTitle.findViewById(R.id.success_btn);
        success.setText("邀请好友");
        success.setVisibility(View.VISIBLE);
        this.succ.setOnClickListener(listener);
        this.title_msg_left_number = (TextView) view
                .findViewById(R.id.title_msg_left_number);
        TextView pub_eve_btn = (TextView) viewTitle
                .findViewById(R.id.pub_eve_btn);
        // The event and background buttons in the same title bar are hidden, so only the invite
        // text shows on the right.
        pub_eve_btn.setVisibility(View.GONE);
        TextView mecool_toolbar_rightbtn_bg = (TextView) viewTitle
                .findViewById(R.id.mecool_toolbar_rightbtn_bg);
        mecool_toolbar_rightbtn_bg.setVisibility(View.GONE);
        tools.left_btn.setOnClickListener(listener);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.sportq.websocket.right");

        // Page order in views is also tab order: follow ("0"), fans ("1"), recommended,
        // popularity.
        fView2 = new FriendsConcernsFansView(mContext, "0", this);
        fView3 = new FriendsConcernsFansView(mContext, "1", this);
        fView4 = new RightRecomView(mContext, this);
        fView = new RightPopularityView(mContext, this);
        views = new ArrayList<View>();
        views.add(fView2);
        views.add(fView3);
        views.add(fView4);
        views.add(fView);
        pageUtil.InitViewPager(views, "friend.view");
    }

    /**
     * Rebuilds the pager from the same four page views through the alternate InitViewPager01 call.
     * It needs initView to have set views.
     */
    public void resetViewPager() {
        pageUtil.InitViewPager01(views, "friend.view");
    }

    /**
     * 初始化控件
     */
    private void initControl(View view) {
        this.frined_viewpage = view.findViewById(R.id.frined_viewpage);
        this.right_view_Search_List = (ListView) view
                .findViewById(R.id.right_view_search_fri_list);
        this.right_fri_search_view = (RelativeLayout) view
                .findViewById(R.id.right_fri_search_view);

        // 加载更多的底部视图
        loadmore = LayoutInflater.from(mContext).inflate(
                R.layout.user_define_listview_footer, null);
        icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
        icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
        // 开始转圈
        startLoadingProgressbar(icon1, icon2);
        loadmore.setVisibility(View.GONE);
        right_view_Search_List.addFooterView(loadmore);
        right_view_Search_List.setOnScrollListener(FriendsView.this);

        // 没有找到,点击重新加载
        no_samealert = (TextView) view.findViewById(R.id.no_samealert);
        // The prompt under an empty local result starts a server-wide search of the same keyword
        // (see MyOnclickListener).
        no_samealert.setOnClickListener(listener);

        no_samealert_layout = (RelativeLayout) view
                .findViewById(R.id.no_samealert_layout);
        loader_icon01 = (ImageView) view.findViewById(R.id.loader_icon01_friend);
        loader_icon02 = (ImageView) view.findViewById(R.id.loader_icon02_friend);

        // The fans badge shown is the one from this view's own layout.
        right_view_fans_unread = (ImageView) frined_viewpage.findViewById(R.id.right_view_fans_unread);
    }

    // 加载新的数据
    public void loadData() {
        // Reloads only the first page (follow, mode "0"), its title text first and then its list
        // data.
        fView2.loadText("0");
        fView2.loadConcernsFansData("0");
    }

    /**
     * After the base move, the fans badge is refreshed from the pushed count.
     */
    public void moveToMain() {
        super.moveToMain();
        setFansUnread();
    }

    /**
     * A positive push count shows the badge and clears fansUpLoadFlg. Otherwise the badge becomes
     * INVISIBLE, which keeps its space in the layout. The null check covers calls made before
     * initControl.
     */
    public void setFansUnread() {
        if (right_view_fans_unread != null) {
            if (SportQApplication.pushFansCount > 0) {
                right_view_fans_unread.setVisibility(View.VISIBLE);
                fansUpLoadFlg = false;
            } else {
                right_view_fans_unread.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slides the edit box out. When the animation ends, it hides the close button and edit box,
     * restores the hint 200 ms later and closes the keyboard.
     */
    private void closeAni() {
        Animation atf = AnimationUtils.loadAnimation(mContext,
                R.anim.search_right);
        searchDialog.edit_layout.startAnimation(atf);
        atf.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (FriendsView.this.searchDialog.search_close != null) {
                    FriendsView.this.searchDialog.search_close
                            .setVisibility(View.GONE);
                }
                FriendsView.this.searchDialog.edit_layout
                        .setVisibility(View.GONE);
                // The hint is shown only after the edit box is gone, so the two never appear
                // together.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        FriendsView.this.searchDialog.textview_text
                                .setVisibility(View.VISIBLE);
                    }

                }, 200);
                closeKeyboard(FriendsView.this.searchDialog.search_et);
            }

        });
        // Cleared right away, not at animation end, so a new touch can reopen search while the
        // close animation is still running.
        cilckOnTouch = false;
    }

    /**
     * 点击搜索框，搜索动友
     */
    private void searchFriend() {
        // Wires the search bar. Touching the hint opens the panel, typing runs the local search,
        // and the close button returns to the pager.
        searchDialog = new SearchDialog(view);
        // Close button: slides the box out, swaps the panel for the pager and empties the text.
        // The empty text also fires afterTextChanged, which clears the results.
        searchDialog.search_close
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        closeAni();
                        right_fri_search_view
                                .setVisibility(View.GONE);
                        frined_viewpage
                                .setVisibility(View.VISIBLE);
                        searchDialog.search_et.setText("");
                        searchDialog.search_layout
                                .setBackgroundResource(R.drawable.input_bar_bg_normal);
                    }
                });
        searchDialog.textview_text.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled; other actions fall through and are passed on.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        // The 400 ms delayed open is scheduled at most once until closeAni resets
                        // the flag.
                        if (!cilckOnTouch) {
                            cilckOnTouch = true;
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    searchDialog.edit_layout
                                            .setVisibility(View.VISIBLE);
                                    searchDialog.textview_text
                                            .setVisibility(View.GONE);
                                    Animation atf = AnimationUtils
                                            .loadAnimation(
                                                    mContext,
                                                    R.anim.search_left);
                                    searchDialog.edit_layout
                                            .startAnimation(atf);
                                    atf.setAnimationListener(new Animation.AnimationListener() {

                                        public void onAnimationStart(
                                                Animation animation) {
                                        }

                                        public void onAnimationRepeat(
                                                Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(
                                                Animation animation) {
                                            searchDialog.search_close
                                                    .setVisibility(View.VISIBLE);
                                            // Focus and keyboard are requested only after the
                                            // slide-in ends, so the keyboard targets the edit box
                                            // once it is in place.
                                            searchDialog.search_et
                                                    .requestFocus();
                                            searchDialog.search_et
                                                    .setFocusable(true);
                                            openKeyboard(searchDialog.search_et);
                                        }

                                    });
                                }
                            }, 400);
                        }
                        // On every down, the search panel takes the place of the pager at once.
                        // The result list stays hidden until a search fills it.
                        right_fri_search_view.setVisibility(View.VISIBLE);
                        right_view_Search_List.setVisibility(View.GONE);
                        frined_viewpage.setVisibility(View.GONE);
                        searchDialog.search_layout
                                .setBackgroundResource(R.drawable.input_bar_bg_active);
                        break;
                    default:
                        break;
                }
                // Returning false lets the touch continue to the view's default handling.
                return false;
            }
        });
        searchDialog.setEditText(mContext, "搜索动友");
        searchDialog.search_et
                .addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {
                    }

                    // Runs a local search on each edit. Example: typing "an" replaces frientities
                    // with the database matches. If there are any, they are shown with no footer;
                    // if not, the top prompt is shown with the keyword.
                    public void afterTextChanged(Editable s) {
                        strSearchKey = searchDialog.search_et
                                .getText().toString();
                        // Local results count as complete. isFinish stops scroll paging, and
                        // allFriends "0" makes the last row offer the "search all" prompt.
                        allFriends = "0";
                        isFinish = true;
                        if (strSearchKey.length() > 0) {
                            // frientities is replaced by the database result, so earlier server
                            // results and the list held by the old adapter are dropped.
                            frientities = myFriendDB
                                    .searchFriends(strSearchKey);
                            if (frientities != null
                                    && frientities.size() > 0) {
                                adapter = new SearchResultAdapter(
                                        mContext, frientities);
                                right_view_Search_List
                                        .setAdapter(adapter);
                                // Local results are never paged, so the footer is detached. A
                                // prompt re-attaches it before a server search.
                                if (right_view_Search_List
                                        .getFooterViewsCount() > 0) {
                                    right_view_Search_List
                                            .removeFooterView(loadmore);

                                }
                                hideproFlg = "1";
                                hideProgressBar(hideproFlg);
                                right_fri_search_view
                                        .setVisibility(View.VISIBLE);
                                right_view_Search_List
                                        .setVisibility(View.VISIBLE);
                                no_samealert.setVisibility(View.GONE);
                                no_samealert_layout
                                        .setVisibility(View.GONE);
                            } else {
                                // No local match: the list is hidden and the top prompt shows the
                                // "search all" text followed by the quoted keyword.
                                right_view_Search_List
                                        .setVisibility(View.GONE);
                                no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                                no_samealert.setVisibility(View.VISIBLE);
                                no_samealert_layout
                                        .setVisibility(View.VISIBLE);
                            }
                            frined_viewpage
                                    .setVisibility(View.GONE);
                        } else {
                            // Empty keyword: results are cleared, the adapter is dropped and the
                            // search panel gives way to the pager again.
                            if (frientities != null
                                    && frientities.size() > 0) {
                                frientities.clear();
                            }
                            adapter = null;
                            right_view_Search_List
                                    .setVisibility(View.GONE);
                            no_samealert.setVisibility(View.GONE);
                            no_samealert_layout
                                    .setVisibility(View.GONE);
                            closeAni();
                            frined_viewpage
                                    .setVisibility(View.VISIBLE);
                            strSearchKey = "";
                            closeKeyboard(searchDialog.search_et);
                        }
                    }
                });
        setListviewOnTouch();
    }

    /**
     * Any touch on the results hides the keyboard. Returning false keeps scrolling and row clicks
     * working.
     */
    private void setListviewOnTouch() {
        this.right_view_Search_List
                .setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View paramView,
                                           MotionEvent paramMotionEvent) {
                        switch (paramMotionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下
                                closeKeyboard(searchDialog.search_et);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_MOVE:
                            default:
                                break;
                        }
                        return false;
                    }

                });
    }

    /**
     * Posts the user id to the fans-count endpoint and stores the follow and fan counts from the
     * reply. When offline it shows the network toast and sends nothing.
     */
    public synchronized void getRsNums() {
        if (checkNetwork()) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("strUserId", SportQApplication.getInstance().getUserID());
            client.post(FunctionOfUrl
                    .getURL(FunctionOfUrl.Function.GETUSERFANSNUMS), params,
                    new GetUserRsNumsHandler() {
                        @Override
                        public void setResult(UserRsNumsDataResult uRes) {
                            if (uRes != null) {
                                concernsNum = uRes.getConNum();
                                fansNum = uRes.getFanNum();
                            }
                        }

                        // Failures are ignored, so the counters keep their previous values.
                        @Override
                        public void onFailure(Throwable arg0) {

                        }
                    });

        } else {
            CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
        }
    }

    /**
     * Only an idle stop can trigger paging. Example: 50 rows plus footer; the footer is row 50, so
     * stopping with it visible makes lastItem 50, which equals getCount() 50.
     */
    @Override
    public void onScrollStateChanged(AbsListView view1, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                try {
                    // lastItem > 0 skips an empty list, and comparing with the adapter's own count
                    // means a match needs the footer row to be visible.
                    if (adapter != null
                            && lastItem == adapter.getCount()
                            && lastItem > 0) {
                        // 滚动到最底部时显示loadmore，未加载完则继续请求
                        loadmore.setVisibility(View.VISIBLE);
                        // A new page is requested only while more pages remain and no request is
                        // in flight; the footer then keeps spinning until the reply arrives.
                        if (!isFinish && !searchLoading) {
                            loadmore.setVisibility(View.VISIBLE);
                            getSearchResult(strSearchKey, allFriends);
                        }
                    }
                } catch (Exception ex) {
                    SportQApplication.reortError(ex,
                            "RightSptInfoActivity", "onScrollStateChanged");
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, footer included. Example: firstVisibleItem 42 and 9
        // visible rows give 50. With the footer detached, the last index is 49 for 50 rows, so
        // paging can't fire.
        lastItem = (firstVisibleItem + visibleItemCount - 1);
    }

    /**
     * "1" shows the list, "2" shows the no-data toast and hides the list, "3" only hides it.
     * INVISIBLE keeps the list's space; any other flag does nothing.
     */
    private void hideProgressBar(String hideFlg) {
        if ("1".equals(hideFlg) || "2".equals(hideFlg)) {
            if ("1".equals(hideFlg)) {
                right_view_Search_List.setVisibility(View.VISIBLE);
            } else if ("2".equals(hideFlg)) {
                CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0076));
                right_view_Search_List.setVisibility(View.INVISIBLE);
            }
        } else if ("3".equals(hideFlg)) {
            right_view_Search_List.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改与好友的关系
     */
    public synchronized void addFri(String eachotherId, final int pos) {
        final FriendEntity entity = frientities.get(pos);
        SportQSportFriendsAPI.getInstance_2(mContext).putSi_bm(eachotherId, new SportApiRequestListener() {

            @Override
            public void reqSuccess(JsonResult jsonResult) {
                int index = frientities != null ? frientities.indexOf(entity) : -1;
                if (index >= 0) {
                    addFriloadDataSuccess((AddRemoveFriHandler.MessageResult) jsonResult, index);
                }
            }

            @Override
            public void reqFail() {
                // On failure the row's spinner is stopped and its relation flags stay as they
                // were.
                entity.setIsProgress(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 修改好友关系请求成功
     */
    private void addFriloadDataSuccess(AddRemoveFriHandler.MessageResult messageResult, int pos) {
        if ("6".equals(messageResult.getCurrentFlag())) {
            CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0079));
            frientities.get(pos).setIsProgress(0);
            frientities.get(pos).setStrangerflag("4");
            adapter.notifyDataSetChanged();
        } else if ("5".equals(messageResult.getCurrentFlag())) {
            CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0080));
            frientities.get(pos).setIsProgress(0);
            frientities.get(pos).setStrangerflag("4");
            adapter.notifyDataSetChanged();
        } else {
            // In each toggle, friendtype takes the old flag. Example: strangerflag "1" becomes "2"
            // with friendtype "1", and the database gets ("2", id, "1").
            frientities.get(pos).setIsProgress(0);
            String strangerflag1 = frientities.get(pos).getStrangerflag();
            if ("0".equals(strangerflag1)) {
                frientities.get(pos).setStrangerflag("4");
                frientities.get(pos).setFriendtype("0");
                myFriendDB.updateSptFriStatus("4", frientities.get(pos).getFriendId(), "0");
            } else if ("4".equals(strangerflag1)) {
                frientities.get(pos).setStrangerflag("0");
                frientities.get(pos).setFriendtype("4");
                myFriendDB.updateSptFriStatus("0", frientities.get(pos).getFriendId(), "4");
            } else if ("1".equals(strangerflag1)) {
                frientities.get(pos).setStrangerflag("2");
                frientities.get(pos).setFriendtype("1");
                // Only the "1"→"2" change raises this application-wide flag.
                SportQApplication.getFriendFlg = true;
                myFriendDB.updateSptFriStatus("2", frientities.get(pos).getFriendId(),
                        frientities.get(pos).getFriendtype());
            } else if ("2".equals(strangerflag1)) {
                frientities.get(pos).setStrangerflag("1");
                frientities.get(pos).setFriendtype("2");
                myFriendDB.updateSptFriStatus("1", frientities.get(pos).getFriendId(),
                        frientities.get(pos).getFriendtype());
            }
            // Flags outside 0, 1, 2 and 4 are left unchanged; only the spinner is cleared before
            // the redraw.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one server page for strKey. The offset is the current number of results, and
     * strWbObj is sent as the scope. When offline the list is hidden with flag "3" and the network
     * toast is shown.
     */
    public synchronized void getSearchResult(String strKey, String strWbObj) {
        if (checkNetwork()) {
            searchLoading = true;
            // Example: 120 matches are fetched with offsets 0, 50 and 100; the third page returns
            // 20 rows, which ends paging.
            SportQSportFriendsAPI.getInstance_2(mContext).getSi_aa(strKey, String.valueOf(frientities.size()),
                    strWbObj, SportQApplication.getInstance().getUserID(), new SportApiRequestListener() {

                /**
                 * 搜索好友数据成功
                 */
                        @Override
                        public void reqSuccess(JsonResult jsonResult) {
                            // Cleared before parsing, so a parse exception still allows a later
                            // scroll to retry.
                            searchLoading = false;
                            try {
                                GetSearchFriendsListHandler.SearchFriDateResult resultEntity = (GetSearchFriendsListHandler.SearchFriDateResult) jsonResult;
                                if (resultEntity != null) {
                                    ArrayList<FriendEntity> FEntity = resultEntity
                                            .getSearchFriDateEntites();
                                    // The scope returned by the server is stored for the next page
                                    // and for the last-row prompt.
                                    allFriends = resultEntity.getsRng();
                                    if (frientities != null) {
                                        frientities.addAll(FEntity);
                                    }
                                    if (frientities != null
                                            && frientities.size() > 0) {
                                        // A page shorter than 50 rows is taken as the last one:
                                        // paging stops and the footer is detached.
                                        if (FEntity.size() < 50) {
                                            isFinish = true;
                                            right_view_Search_List
                                                    .removeFooterView(loadmore);
                                        }
                                        // After a prompt the adapter is null, so a new one is
                                        // bound to the refilled list. Otherwise notifying is
                                        // enough when the adapter holds this same list.
                                        if (adapter == null) {
                                            adapter = new SearchResultAdapter(
                                                    mContext, frientities);
                                            right_view_Search_List
                                                    .setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        hideproFlg = "1";
                                        hideProgressBar(hideproFlg);
                                    } else {
                                        // An empty list with a "SUCCESS" result means there are no
                                        // matches (flag "2", no-data toast); any other empty reply
                                        // shows the network toast.
                                        if (frientities.size() < 1 && "SUCCESS".equals(resultEntity.getResult())) {
                                            hideproFlg = "2";
                                            hideProgressBar(hideproFlg);
                                        } else {
                                            CustomToast.makeToast(mContext, getResources()
                                                    .getString(R.string.MSG_Q0024));
                                        }
                                    }
                                } else {
                                    // A null result also ends paging and detaches the footer.
                                    isFinish = true;
                                    right_view_Search_List
                                            .removeFooterView(loadmore);
                                }
                                // Stops the panel's own loader icons, which the prompts start
                                // before a server search.
                                stopLoadingProgressbar(loader_icon01, loader_icon02);
                            } catch (Exception ex) {
                                SportQApplication
                                        .reortError(ex,
                                                "RightSptInfoActivity",
                                                " 异步加载附近人的数据getSearchResult");
                                ex.printStackTrace();
                            }
                        }

                /**
                 * 搜索好友数据失败
                 */
                        @Override
                        public void reqFail() {
                            // Failure clears the in-flight guard so a later scroll can retry,
                            // hides the list and shows the network toast.
                            searchLoading = false;
                            stopLoadingProgressbar(loader_icon01,
                                    loader_icon02);
                            hideproFlg = "3";
                            hideProgressBar(hideproFlg);
                            Toast.makeText(
                                    mContext,
                                    getResources().getString(
                                            R.string.MSG_Q0024),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            hideproFlg = "3";
            hideProgressBar(hideproFlg);
            CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
        }

    }

    // 回写更新后的好友数据
    public void backUp(FriendEntity fEntity, int pos) {
        if (fEntity != null) {
            frientities.set(pos, fEntity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the empty-result prompt, the toolbar's left button and the invite button, matched by
     * view id.
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Top prompt: restarts a server search of the same keyword from offset 0 with
                // scope "1".
                case R.id.no_samealert:
                    // The list must be emptied because its size is the offset; a new list is made
                    // only when the current one is empty or null.
                    if (frientities != null
                            && frientities.size() > 0) {
                        frientities.clear();
                    } else {
                        frientities = new ArrayList<FriendEntity>();
                    }
                    // The footer may have been detached by local search or by the last page.
                    // setAdapter is called again after re-attaching it so the list picks it up.
                    if (right_view_Search_List
                            .getFooterViewsCount() == 0) {
                        right_view_Search_List.addFooterView(loadmore);
                        right_view_Search_List.setAdapter(adapter);
                    }
                    closeKeyboard(searchDialog.search_et);
                    if (checkNetwork()) {
                        startLoadingProgressbar(
                                loader_icon01, loader_icon02);
                        // The adapter is dropped so the reply binds a fresh one. isFinish is
                        // cleared so scroll paging works for this search.
                        adapter = null;
                        getSearchResult(strSearchKey, "1");
                        isFinish = false;
                    } else {
                        Toast.makeText(mContext,
                                getResources().getString(R.string.MSG_Q0024),
                                Toast.LENGTH_SHORT).show();
                    }
                    no_samealert.setVisibility(View.GONE);
                    no_samealert_layout
                            .setVisibility(View.GONE);
                    break;
                case R.id.mecool_toolbar_leftbtn:
                    // Opens the pop-up only when the guard is clear and no pop-up exists or none
                    // is showing.
                    if ((!popWindowShowFlg && NewNavPopWindow.mPopupWindow == null) ||
                            (!popWindowShowFlg && NewNavPopWindow.mPopupWindow != null && !NewNavPopWindow.mPopupWindow.isShowing())) {
                        popWindowShowFlg = true;
                        closeKeyboard(searchDialog.search_et);
                        myMoveView.setNowState(MyMoveView.LEFT);
                        popWindow = new NewNavPopWindow(FriendsView.this, mContext, (LinearLayout) view.findViewById(R.id.friend_view));
                        // The guard is released 400 ms later, blocking double taps within that
                        // window.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popWindowShowFlg = false;
                            }
                        }, 400);
                    }
                    break;
                case R.id.mecool_toolbar_rightbtn:
                    // The shared click flag blocks a second launch while it is set.
                    if (!CheckClickUtil.getInstance().clickFLg) {
                        CheckClickUtil.getInstance().clickFLg = true;
                        Intent intent2 = new Intent(mContext,
                                InviteFriendsActivity.class);
                        Bundle bundle = new Bundle();
                        // The invite screen gets the current user id under "userid"; MoveWays then
                        // runs the entry transition.
                        bundle.putString("userid", SportQApplication
                                .getInstance().getUserID());
                        intent2.putExtras(bundle);
                        ((BaseActivity) mContext)
                                .startActivity(intent2);
                        MoveWays.getInstance(mContext).In();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 搜索结果的Adapter
     */
    public class SearchResultAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Avatar size is 10% of the cached screen width. Example: 1080 px gives 108 px.
         */
        private int imageSize = (int) ((SportQApplication.displayWidth) * 0.1);
        private ArrayList<FriendEntity> list;

        public SearchResultAdapter(Context context,
                                   ArrayList<FriendEntity> list) {
            this.mContext = context;
            this.list = list;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when the list is cleared or refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup paramViewGroup) {
            ViewHolder holder;
            // Recycles row views and keeps their child lookups in a ViewHolder tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_result_item,
                        null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.friends_item_name1);
                holder.imgViewIcon = new ImgViewIcon(convertView);
                holder.relation_layout = (FrameLayout) convertView
                        .findViewById(R.id.relation_layout);
                holder.operate_icon01 = (ImageView) convertView
                        .findViewById(R.id.operate_icon01);
                holder.operate_icon02 = (ImageView) convertView
                        .findViewById(R.id.operate_icon02);
                holder.relation_text = (TextView) convertView
                        .findViewById(R.id.relation_text);
                holder.list_item = (RelativeLayout) convertView
                        .findViewById(R.id.list_item_layout);
                holder.no_samealert = (TextView) convertView
                        .findViewById(R.id.no_samealert);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (list != null) {
                final FriendEntity friendEntity = list.get(position);
                String strImgURL = friendEntity.getThumburl();
                String imgUrl = strImgURL;
                // The avatar layout depends on the entity's at-flag, with the computed size and a
                // 15 dp value converted to pixels.
                holder.imgViewIcon.setLayoutVisibility(friendEntity.getAtFlg(),
                        imageSize, imgUrl, DpTransferPxUtils.dip2px(mContext, 15));
                // 姓名
                holder.name.setText(SmileyParser.getInstance(mContext)
                        .addSmileySpans(friendEntity.getFriendName()));

                // 修改关系标签操作
                String strangerflag = list.get(position).getStrangerflag();
                holder.relation_text.setTypeface(SportQApplication.getInstance().getFontFace());
                if ("0".equals(strangerflag)) {
                    holder.relation_text
                            .setTextColor(getResources().getColor(
                                    R.color.text_color_g));
                    holder.relation_text.setText(String.valueOf(SportQApplication.charArry[33]));

                } else if ("1".equals(strangerflag)) {
                    holder.relation_text
                            .setTextColor(getResources().getColor(
                                    R.color.text_color_s));
                    holder.relation_text.setText(String.valueOf(SportQApplication.charArry[32]));

                } else if ("2".equals(strangerflag)) {
                    holder.relation_text
                            .setTextColor(getResources().getColor(
                                    R.color.text_color_g));
                    holder.relation_text.setText(String.valueOf(SportQApplication.charArry[34]));

                } else if ("4".equals(strangerflag)) {
                    holder.relation_text
                            .setTextColor(getResources().getColor(
                                    R.color.text_color_s));
                    holder.relation_text.setText(String.valueOf(SportQApplication.charArry[32]));
                } else if ("5".equals(strangerflag)) {
                    holder.relation_text.setTextColor(mContext.getResources()
                            .getColor(R.color.text_color_s));
                    holder.relation_text.setText(String.valueOf(SportQApplication.charArry[32]));
                }
                // A row with a request in flight shows the spinner in place of its label;
                // isProgress 0 restores the label.
                if (list.get(position).getIsProgress() == 0) {
                    AnimUtil.stopLoadingProgressbar(holder.operate_icon01,
                            holder.operate_icon02);
                    holder.relation_text.setVisibility(View.VISIBLE);
                } else {
                    AnimUtil.startLoadingProgressbar(holder.operate_icon01,
                            holder.operate_icon02);
                    holder.relation_text.setVisibility(View.INVISIBLE);
                }
                // Reset first because rows are recycled. Only the last row, once paging is
                // finished and the scope is "0", shows the "search all" prompt with the keyword.
                holder.no_samealert.setVisibility(View.GONE);
                // 找不到任何内容
                if (list != null && position == (list.size() - 1)
                        && isFinish) {
                    if (allFriends != null && "0".equals(allFriends)) {
                        holder.no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                        holder.no_samealert.setVisibility(View.VISIBLE);
                    } else {
                        holder.no_samealert.setVisibility(View.GONE);
                    }
                }
                // The avatar opens the friend's page with relation mode "5".
                holder.imgViewIcon.onClickIcon(mContext, "5", friendEntity.getFriendId());

                // 添加好友操作
                holder.relation_text
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkNetwork()) {
                                    String delfriendId = list.get(position)
                                            .getFriendId();
                                    list.get(position).setIsProgress(1);
                                    notifyDataSetChanged();
                                    FriendsView.this.addFri(delfriendId, position);
                                } else {
                                    CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
                                }
                            }
                        });
                // Opens the friend's page for result code 1071. It passes pos and the entity so a
                // returned result can be written back with backUp.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Bundle b = new Bundle();
                            b.putString("userid", friendEntity.getFriendId());
                            b.putString("relationFlag", "5");
                            b.putInt("pos", position);
                            b.putSerializable("entity", (Serializable) frientities.get(position));
                            Intent it = new Intent(mContext, HostEventsActivity.class);
                            it.putExtras(b);
                            ((Activity) mContext).startActivityForResult(it, 1071);
                            ((Activity) mContext).overridePendingTransition(
                                    R.anim.roll_up, 0);
                        }
                    }
                });
                // Final copy of the holder for the anonymous listener below.
                final ViewHolder holder1 = holder;
                // Row prompt: same restart as the top prompt, but it hides the list first. It also
                // sets this row's prompt from the scope as it stands before the reply.
                holder.no_samealert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (frientities != null && frientities.size() > 0) {
                            frientities.clear();
                        }
                        // 添加分页
                        right_view_Search_List.setVisibility(View.GONE);
                        if (right_view_Search_List.getFooterViewsCount() == 0) {
                            right_view_Search_List.addFooterView(loadmore);
                            right_view_Search_List.setAdapter(adapter);
                        }

                        closeKeyboard(searchDialog.search_et);
                        if (checkNetwork()) {
                            startLoadingProgressbar(loader_icon01,
                                    loader_icon02);
                            adapter = null;
                            getSearchResult(strSearchKey, "1");
                            isFinish = false;
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024),
                                    Toast.LENGTH_SHORT).show();
                        }
                        no_samealert.setVisibility(View.GONE);
                        no_samealert_layout.setVisibility(View.GONE);
                        // 找不到任何内容
                        if (allFriends != null && "0".equals(allFriends)) {
                            holder1.no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                            holder1.no_samealert.setVisibility(View.VISIBLE);
                        } else {
                            holder1.no_samealert.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Child views of one result row, cached in the row's tag.
         */
        class ViewHolder {
            TextView name;
            ImgViewIcon imgViewIcon;
            FrameLayout relation_layout;
            ImageView operate_icon01, operate_icon02;
            TextView relation_text;
            RelativeLayout list_item;
            TextView no_samealert;
        }
    }
}
