/*
 * Runs the find-friends screen, which shows a header of invite entries and up to eight recommended
 * people, plus a search mode that matches the local friend table first and then pages through
 * server results on request. onCreate runs four steps in order: it binds views (incontrol), styles
 * them and starts a worker thread that builds the share file (initLayout), fetches recommendations
 * (getinfo), and wires listeners (controlAction). Search state lives in shared fields. frientities
 * holds the result rows, isFinish and searchLoading gate the scroll-driven load of the next page,
 * and allFriends carries the server's sRng value into the next request. Follow taps go through
 * addFri and addFriloadDataSuccess, which flip each row's strangerflag and store it in the local
 * friend table. onActivityResult patches the same lists with results from screens opened here.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.InterestFriendsAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetInterestFriendHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title: SearchFriendsActivity.java
 * </p>
 * <p>
 * Description:查找好友
 * </p>
 */
@SuppressLint({"ResourceAsColor", "ClickableViewAccessibility", "InflateParams"})
public class SearchFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private TextView search_toolbar_leftbtn, mecool_toolbar_search, search_img;
    private ProgressWheel icon1;
    public EditText search_et;
    private RelativeLayout searchfriends_main, searchfriends_loadlist_progress;
    private ListView listView, searchlist;
    private InterestFriendsAdapter adapter;
    View headview = null;
    private View loadmore;
    private Context mContext;
    // The recommendations currently on screen, at most eight. Each showFriendList call builds a
    // new list, and onActivityResult code 1071 edits its entries by position.
    private ArrayList<GetRegRecomFriendEntity> showlists;

    // Stays 0 while the normal screen shows. The search box's touch listener sets it to 1. The
    // left toolbar button and the back key both read it to choose between finishing the activity
    // and leaving search mode through closeAni.
    private int backflag = 0;
    // Written by the worker thread started in initLayout and read on the UI thread by the weixin
    // and qq invite taps, which is why it is volatile. Those taps do nothing while it is still
    // null.
    private volatile File file;
    // Recommendation pool. showFriendList appends every response here and moves the first eight
    // into showlists. Whatever remains is what the Interest_friend entry hands to
    // InterestFriendActivity.
    private ArrayList<GetRegRecomFriendEntity> allList = new ArrayList<GetRegRecomFriendEntity>();
    private TextView weibo, weixin, qq, search_to_duanxin, near, hot, no_samealert, no_samealerttext_line;
    private TextView mine_attention_arrow, weixin_arrow, qq_arrow,
            duanxin_arrow, near_friend_arrow, hot_friend_arrow, Interest_friend_arrow, new_unReadCount_search;

    private SsoHandler mSsoHandler;
    /**
     * 显示认证后的信息，如 AccessToken
     */
    private Oauth2AccessToken token;
    private QQAuth mQQAuth;
    private QQShare mQQShare = null;

    private RelativeLayout search_weibo, search_weixin, search_qq, search_duanxin, near_friend, hot_friend, Interest_friend, searchfriendshead_lodding_img, refresh_again;

    // Current search text. The text watcher sets it, and getSearchResult sends it as the key for
    // every server page, so each page uses the text shown in the box.
    private String strSearchKey = null;
    // While true, scrolling to the footer loads nothing. The text watcher sets it after a local
    // search, and getSearchResult sets it when a page has fewer than 50 rows or the result is
    // null. Both server-search taps clear it.
    private boolean isFinish = false;//结束查找
    // True while a getSearchResult request is outstanding, so onScrollStateChanged cannot start a
    // second request for the same offset before the first one answers.
    private boolean searchLoading = false;
    private SearchResultAdapter searchadapter;
    // Result rows shown by SearchResultAdapter, which is built on this same list object. Its size
    // is the paging offset sent by getSearchResult. addFri, addFriloadDataSuccess and
    // onActivityResult index into it by row position.
    private ArrayList<FriendEntity> frientities = new ArrayList<FriendEntity>();
    // Value handed to hideProgressBar: "1" shows the result list, "2" ends with a toast, and "3"
    // hides the list.
    private String hideproFlg = "0";//对进度条是否隐藏的标记
    // Adapter index of the last visible row of searchlist, kept by onScroll and compared with the
    // adapter count to detect that the footer row is on screen.
    private int lastItem = 0;
    // Set to "0" after a local search. After a server page it holds the response's sRng and is
    // sent back as strWbObj for the next page. The adapter shows the server-search prompt under
    // the last row only while it is "0".
    private String allFriends;//标记该条数据，是否查找完毕
    private ProgressWheel foorter_loader_icon;//用户加载刷新图标
    private ProgressWheel progressWheel;
    private MyFriendDaoImp myFriendDB;

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // Page code passed to InformationCollectionUtils with each invite tap.
    private String pageCode = "s.p.frd.index";

    // The order matters. incontrol finds and inflates every view the later steps touch. initLayout
    // attaches the header before getinfo's callback fills the list. controlAction registers
    // listeners once all views exist.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchfriends);
        myFriendDB = DaoSession.getInstance().getMyfriendDao();//数据库操作
        mContext = this;
        incontrol();
        initLayout();
        getinfo();
        controlAction();

    }

    // Calls CheckClickUtil's reset for the click guard that onClick sets before opening another
    // screen. It also redraws the unread badge, since pushFriCount may have changed while another
    // screen was in front.
    @Override
    protected void onResume() {
        super.onResume();
        CheckClickUtil.getInstance().resetClickFlgValue(300);
        sina_count_show();
    }

    // refresh_again gets its own listener that retries getinfo after a failed or offline fetch.
    // The other registered views go through onClick.
    private void controlAction() {
        search_toolbar_leftbtn.setOnClickListener(this);
        mecool_toolbar_search.setOnClickListener(this);
        search_weibo.setOnClickListener(this);
        search_weixin.setOnClickListener(this);
        search_qq.setOnClickListener(this);
        search_duanxin.setOnClickListener(this);
        near_friend.setOnClickListener(this);
        hot_friend.setOnClickListener(this);
        Interest_friend.setOnClickListener(this);
        no_samealert.setOnClickListener(this);
        searchfriends_main.setOnClickListener(this);
        refresh_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getinfo();
            }
        });
        serarchbox();
        searchresult();
    }

    // Touching the search box enters search mode. It hides the scan button, switches the overlay
    // background, sets backflag to 1 and hides the recommendation list. Returning false leaves the
    // touch to the EditText itself, so cursor placement still works.
    private void serarchbox() {
        search_et.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // This visibility also marks search mode. getSearchResult ignores
                        // responses that arrive once the button is visible again.
                        mecool_toolbar_search.setVisibility(View.GONE);
                        searchfriends_main.setBackgroundResource(R.color.text_color_w);
                        backflag = 1;
                        // 设置search_et获取焦点
                        search_et.requestFocus();
                        search_et.setFocusable(true);
                        // 打开键盘
                        OtherToolsUtil.openKeyboard(mContext, search_et);
                        // closeAni shows the recommendation list again when search mode ends.
                        listView.setVisibility(View.GONE);
                        break;
                    }
                }
                return false;
            }
        });
    }

    // A text change searches only the local friend table; the server is queried only when the user
    // taps a no_samealert prompt. With matches, a new adapter replaces the results, and the prompt
    // row appears under the last row because isFinish is true and allFriends is "0". With no
    // match, the list hides and the standalone prompt offers a server search for the key. Empty
    // text clears everything and makes the overlay clickable again.
    private void searchresult() {

        OtherToolsUtil.searchTextChang(search_et, new OtherToolsUtil.AfterTextChangListener() {
            @Override
            public void afterchang() {
                try {
                    strSearchKey = search_et.getText().toString();
                    //allFriends 是否查询完全部的好友 0未查询完全部的好友
                    allFriends = "0";
                    //是否查询完了这批人:isFinish等于true:0未查询完全部的人
                    isFinish = true;
                    if (strSearchKey.length() > 0) {
                        // While text is present, a tap on the overlay is ignored and does not
                        // close search mode. The empty-text branch below restores clickability.
                        searchfriends_main.setClickable(false);
                        //读取数据库数据
                        frientities = myFriendDB.searchFriends(strSearchKey);
                        if (frientities != null && frientities.size() > 0) {
                            searchadapter = new SearchResultAdapter(mContext, frientities);
                            searchlist.setAdapter(searchadapter);
                            //无刷新一般升到最底部。
                            if (searchlist.getFooterViewsCount() > 0) {
                                searchlist.removeFooterView(loadmore);
                            }
                            hideproFlg = "1";
                            no_samealert.setVisibility(View.GONE);
                            no_samealerttext_line.setVisibility(View.VISIBLE);
                            hideProgressBar(hideproFlg);
                        } else {
                            searchlist.setVisibility(View.GONE);
                            // The prompt quotes the search key; tapping it starts the server
                            // search in onClick.
                            no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                            no_samealert.setVisibility(View.VISIBLE);
                            no_samealerttext_line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (frientities != null && frientities.size() > 0) {
                            frientities.clear();
                        }
                        searchfriends_main.setClickable(true);
                        // With no adapter, onScrollStateChanged cannot load pages, and the next
                        // server page builds a fresh adapter.
                        searchadapter = null;
                        searchlist.setVisibility(View.GONE);
                        no_samealert.setVisibility(View.GONE);
                        no_samealerttext_line.setVisibility(View.GONE);
                        strSearchKey = "";
                    }
                } catch (Exception ex) {
                    SportQApplication.reortError(ex, "SearchFriendsActivity", "查找好友");
                    ex.printStackTrace();
                }

            }
        });

    }


    /**
     * 进度条的显示和隐藏
     *
     * @param hideFlg //"1"显示,"2"结束，"3"空。
     */
    private void hideProgressBar(String hideFlg) {

        // Any other value, including null, leaves the list visibility unchanged. The value "2"
        // comes only from getSearchResult, when the server answers SUCCESS but no rows exist.
        if ("1".equals(hideFlg) || "2".equals(hideFlg)) {
            if ("1".equals(hideFlg)) {//可以显示了。
                searchlist.setVisibility(View.VISIBLE);
            } else if ("2".equals(hideFlg)) {//结束

                ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0076));
                searchlist.setVisibility(View.INVISIBLE);
            }
        } else if ("3".equals(hideFlg)) {//空
            searchlist.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 退出动画
     */
    private void closeAni() {
        // The view reset runs 200 ms later, while the keyboard closes at once. The reset clears
        // results, shows the recommendation list again and shows the scan button, which ends
        // search mode for getSearchResult's visibility check. Callers then clear backflag and set
        // empty text, and that text change runs the watcher's empty-text branch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frientities != null && frientities.size() > 0) {
                    frientities.clear();
                }
                searchadapter = null;
                search_et.clearFocus();
                listView.setVisibility(View.VISIBLE);
                searchfriends_loadlist_progress.setVisibility(View.GONE);
                searchfriends_main.setBackgroundResource(R.drawable.text_transparent);
                mecool_toolbar_search.setVisibility(View.VISIBLE);
            }
        }, 200);
        closeKeyboard(search_et);
    }

    // Fetches recommended people with getSi_bq while the header spinner turns. On success the
    // spinner hides and the result goes to showFriendList. On failure, or with no network, the
    // Interest_friend entry hides and refresh_again appears, and tapping it calls getinfo again.
    private void getinfo() {

        refresh_again.setVisibility(View.GONE);
        searchfriendshead_lodding_img.setVisibility(View.VISIBLE);//显示进度条
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        if (checkNetwork()) {
            SportQRegisiterFlowAPI.getInstance(mContext).getSi_bq(new SportQApiCallBack.GetInterestedFriendListener() {

                @Override
                public void reqSuccess(GetInterestFriendHandler.GetInterestFriendResult eventResult) {

                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    searchfriendshead_lodding_img.setVisibility(View.GONE);//不显示进度条
                    refresh_again.setVisibility(View.GONE);//不显示刷新按钮
                    showFriendList(eventResult);

                }

                @Override
                public void reqFail() {
                    Interest_friend.setVisibility(View.GONE);//不显示感兴趣的人
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    searchfriendshead_lodding_img.setVisibility(View.GONE);//不显示进度条
                    refresh_again.setVisibility(View.VISIBLE);//显示刷新按钮
                }
            });
        } else {
            ToastConstantUtil.showShortText(SportQApplication.mContext, getResources().getString(R.string.MSG_Q0024));
            Interest_friend.setVisibility(View.GONE);//不显示感兴趣的人
            searchfriendshead_lodding_img.setVisibility(View.GONE);//不显示进度条
            refresh_again.setVisibility(View.VISIBLE);//显示刷新按钮
        }
    }

    /**
     * 显示获取到的好友列表
     *
     * @param eventResult
     */
    private void showFriendList(GetInterestFriendHandler.GetInterestFriendResult eventResult) {
        // allList is only appended to, so a retry adds to whatever an earlier response left there.
        // Example: 12 entries, so the loop moves entries 0 to 7 into showlists and 4 stay in
        // allList. With 5 entries, all 5 are shown and allList still keeps them.
        try {
            if (eventResult.getEntityList() != null) {
                allList.addAll(eventResult.getEntityList());
            }

            showlists = new ArrayList<GetRegRecomFriendEntity>();

            if (allList.size() >= 8) {
                // 取出前8个显示，其余留在allList中
                for (int i = 0; i < 8; i++) {
                    // Always takes index 0 and then removes it, so the eight entries keep their
                    // server order and the rest shift forward.
                    showlists.add(allList.get(0));
                    allList.remove(0);
                }
            } else {
                showlists.addAll(allList);
            }

            // An empty result hides the Interest_friend entry entirely.
            if (showlists.size() != 0) {

                Interest_friend.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    adapter = new InterestFriendsAdapter(this, showlists, "");
                    listView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                Interest_friend.setVisibility(View.GONE);
            }

            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        } catch (Exception ex) {
            SportQApplication.reortError(ex, "SearchFriendsActivity", "显示获取到的好友列表showFriendList");
            ex.printStackTrace();
        }

    }

    // The worker thread builds the share file through InviteFriendsClass.shareSinaWeibo, off the
    // UI thread. Looper.prepare lets code on that thread create Handlers. Because quit is posted
    // before Looper.loop, the loop first runs anything already queued on the thread, then the quit
    // runnable, and the thread ends instead of idling.
    private void initLayout() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                file = InviteFriendsClass.getInstance(mContext).shareSinaWeibo();
                handler.sendEmptyMessage(0);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();// 进入loop中的消息循环
            }
        }.start();

        search_toolbar_leftbtn.setTypeface(SportQApplication.getInstance().getFontFace());
        search_toolbar_leftbtn.setText(String.valueOf(charArry[24]));
        search_img.setTypeface(SportQApplication.getInstance().getFontFace());
        search_img.setText(String.valueOf(charArry[22]));

        // The header is added before setAdapter, as older Android versions require. adapter is
        // still null here, so the header shows on its own until showFriendList sets the real
        // adapter.
        listView.addHeaderView(headview);//在显示感兴趣的人前放置标题头
        listView.setAdapter(adapter);//将adapter添加到ListView上

        weibo.setBackgroundResource(R.drawable.invite_sina);
        weixin.setBackgroundResource(R.drawable.invite_weixin);
        qq.setBackgroundResource(R.drawable.invite_qq);
        search_to_duanxin.setBackgroundResource(R.drawable.phone_icon);
        near.setBackgroundResource(R.drawable.invite_near);
        hot.setBackgroundResource(R.drawable.invite_hot);

        setArrow(mine_attention_arrow);
        setArrow(weixin_arrow);
        setArrow(qq_arrow);
        setArrow(duanxin_arrow);
        setArrow(near_friend_arrow);
        setArrow(hot_friend_arrow);
        setArrow(Interest_friend_arrow);
    }

    // Finds the activity's views and inflates the header (invite entries, spinner, refresh button)
    // and the loading footer. Header views are looked up in headview because the header is not
    // attached to the window yet.
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    private void incontrol() {
        search_toolbar_leftbtn = (TextView) findViewById(R.id.search_title_leftbtn);
        mecool_toolbar_search = (TextView) findViewById(R.id.search_title_searchbtn);
        search_img = (TextView) findViewById(R.id.searchfriend_searchimg);
        search_et = (EditText) findViewById(R.id.searchfriend_et);
        searchfriends_main = (RelativeLayout) findViewById(R.id.listbox);//listbox
        listView = (ListView) findViewById(R.id.searchfriends_Interest_list);//感兴趣的好友。
        searchlist = (ListView) findViewById(R.id.searchfriends_list);
        searchfriends_loadlist_progress = (RelativeLayout) findViewById(R.id.searchfriends_loadlist_progress);
        icon1 = (ProgressWheel) findViewById(R.id.searchfriends_loader_icon1);

        headview = LayoutInflater.from(mContext).inflate(R.layout.searchfriends_head, null);// 头
        searchfriendshead_lodding_img = (RelativeLayout) headview.findViewById(R.id.searchfriendshead_lodding_img);
        progressWheel = (ProgressWheel) headview.findViewById(R.id.progress_wheel);
        refresh_again = (RelativeLayout) headview.findViewById(R.id.refresh_again);

        loadmore = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);//只能在初始化加第二个上刻意在第一次加载时加上，这样linearlayout被隐藏则listview就不会出现这个

        foorter_loader_icon = (ProgressWheel) loadmore.findViewById(R.id.foorter_loader_icon);

        loadmore.setBackgroundResource(R.color.white);
        // The footer is hidden until onScrollStateChanged starts a page load and shows it.
        loadmore.setVisibility(View.GONE);

        // The footer is attached once here, before any adapter is set. getSearchResult removes it
        // when paging ends and adds it back for a new full first page.
        searchlist.addFooterView(loadmore);
        searchlist.setOnScrollListener(this);//查找结果listview

        no_samealert = (TextView) findViewById(R.id.no_samealerttext);
        no_samealerttext_line = (TextView) findViewById(R.id.no_samealerttext_line);

        weibo = (TextView) headview.findViewById(R.id.search_to_weibo);
        weixin = (TextView) headview.findViewById(R.id.search_to_weixin);
        qq = (TextView) headview.findViewById(R.id.search_to_qq);
        search_to_duanxin = (TextView) headview.findViewById(R.id.search_to_duanxin);
        near = (TextView) headview.findViewById(R.id.search_to_near);
        hot = (TextView) headview.findViewById(R.id.search_to_hot);

        search_weibo = (RelativeLayout) headview.findViewById(R.id.search_weibo);
        search_weixin = (RelativeLayout) headview.findViewById(R.id.search_weixin);
        search_qq = (RelativeLayout) headview.findViewById(R.id.search_qq);
        search_duanxin = (RelativeLayout) headview.findViewById(R.id.search_duanxin);
        near_friend = (RelativeLayout) headview.findViewById(R.id.near_friend);
        hot_friend = (RelativeLayout) headview.findViewById(R.id.hot_friend);
        Interest_friend = (RelativeLayout) headview.findViewById(R.id.Interest_friend);

        mine_attention_arrow = (TextView) headview.findViewById(R.id.mine_attention_arrow);
        weixin_arrow = (TextView) headview.findViewById(R.id.weixin_arrow);
        qq_arrow = (TextView) headview.findViewById(R.id.qq_arrow);
        duanxin_arrow = (TextView) headview.findViewById(R.id.duanxin_arrow);
        near_friend_arrow = (TextView) headview.findViewById(R.id.near_friend_arrow);
        hot_friend_arrow = (TextView) headview.findViewById(R.id.hot_friend_arrow);
        Interest_friend_arrow = (TextView) headview.findViewById(R.id.Interest_friend_arrow);

        new_unReadCount_search = (TextView) headview.findViewById(R.id.new_unReadCount_search);

        // mQQAuth and mQQShare are passed to InviteFriendsClass.inviteqq when the qq invite entry
        // is tapped.
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
        mQQShare = new QQShare((Activity) mContext, mQQAuth.getQQToken());
    }

    // Example: pushFriCount 150 shows "99+" on qun_num_long, 7 shows "7" on qzone_qun_num_bg, and
    // 0 or less hides the badge.
    private void sina_count_show() {
        if (SportQApplication.pushFriCount > 0) {
            new_unReadCount_search.setVisibility(View.VISIBLE);
            if (SportQApplication.pushFriCount > 99) {
                new_unReadCount_search.setText("99+");
                new_unReadCount_search.setBackgroundResource(R.drawable.qun_num_long);
            } else {
                new_unReadCount_search.setText(String.valueOf(SportQApplication.pushFriCount));
                new_unReadCount_search.setBackgroundResource(R.drawable.qzone_qun_num_bg);
            }
        } else {
            new_unReadCount_search.setVisibility(View.GONE);
        }
    }

    // Used in initLayout so every entry row's arrow view gets the same font face and charArry[23]
    // text.
    private void setArrow(TextView tv) {
        tv.setTypeface(SportQApplication.getInstance().getFontFace());
        tv.setText(String.valueOf(charArry[23]));
    }

    // Dispatcher for the views registered in controlAction. Search-result rows and their buttons
    // use listeners set in SearchResultAdapter.getView instead.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //	没有相似的好友。点击加载
            case R.id.no_samealerttext:

                // Starting a server search. The existing rows are cleared, or a list is created,
                // so getSearchResult sends offset 0. searchadapter is nulled so the first page
                // builds a new adapter. isFinish is cleared so scrolling can fetch later pages,
                // and a first page under 50 rows sets it back to true.
                if (frientities != null && frientities.size() > 0) {
                    frientities.clear();
                } else {
                    frientities = new ArrayList<FriendEntity>();
                }

                if (searchlist.getFooterViewsCount() == 0) {
                    searchlist.setAdapter(searchadapter);
                }

                closeKeyboard(search_et);

                if (checkNetwork()) {
                    searchfriends_loadlist_progress.setVisibility(View.VISIBLE);
                    icon1.spin();
                    icon1.setVisibility(View.VISIBLE);
                    searchadapter = null;//重新加载，重新计数。
                    getSearchResult(strSearchKey, "1");
                    isFinish = false;
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
                }


                no_samealert.setVisibility(View.GONE);
                no_samealerttext_line.setVisibility(View.GONE);

                break;

            //	返回
            case R.id.search_title_leftbtn:
                // backflag 1 means search mode is open, so the button leaves search instead of
                // finishing. Setting empty text runs the watcher's reset branch.
                if (backflag == 0) {
                    finish();
                    MoveWays.getInstance(mContext).Out();
                } else {
                    closeAni();
                    backflag = 0;
                    search_et.setText("");
                }
                break;

            //	二维码扫描
            case R.id.search_title_searchbtn:
                Intent intentnear1 = new Intent(mContext, CaptureActivity.class);
                mContext.startActivity(intentnear1);
                MoveWays.getInstance(mContext).In();
                break;

            //	查找好友
            case R.id.listbox:
                // The overlay closes search mode the same way, but it only receives taps while the
                // search text is empty.
                closeAni();
                backflag = 0;
                search_et.setText("");
                break;

            //	微博邀请
            case R.id.search_weibo:
                InformationCollectionUtils.readyStrToCollent01("p.c.share", "9", SportQApplication.getInstance().getUserID() + "", "0", pageCode);
                invitweibo();
                MoveWays.getInstance(mContext).In();
                break;

            //	微信邀请
            case R.id.search_weixin:
                // The share file is built in the background by initLayout, and until it exists
                // this invite does nothing.
                if (file == null) {
                    break;
                }
                InformationCollectionUtils.readyStrToCollent01("p.c.share", "9", SportQApplication.getInstance().getUserID() + "", "1", pageCode);
                InviteFriendsClass.getInstance(mContext).inviteweixin(file.getAbsolutePath());
                MoveWays.getInstance(mContext).In();
                break;

            //	qq邀请
            case R.id.search_qq:
                if (file == null) {
                    break;
                }
                InformationCollectionUtils.readyStrToCollent01("p.c.share", "9", SportQApplication.getInstance().getUserID() + "", "3", pageCode);
                InviteFriendsClass.getInstance(mContext).inviteqq(file.getAbsolutePath(), mQQShare, mQQAuth);
                MoveWays.getInstance(mContext).In();
                break;

            //	短信通讯录
            case R.id.search_duanxin:
                InformationCollectionUtils.readyStrToCollent01("p.c.share", "9", SportQApplication.getInstance().getUserID(), "5", pageCode);
                Intent intentnear11 = new Intent(mContext, PhoneBookActivity.class);
                mContext.startActivity(intentnear11);
                MoveWays.getInstance(mContext).In();
                break;

            //	附近的好友
            case R.id.near_friend:
                InformationCollectionUtils.readyStrToCollent01("p.c.frd", "0", "0", "s.p.frd.index");
                // clickFLg keeps a double tap from opening the same screen twice. CheckClickUtil's
                // reset, which onResume calls, is what frees it again.
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intentnear = new Intent(mContext, NearFriendsActivity.class);
                    mContext.startActivity(intentnear);
                    MoveWays.getInstance(mContext).In();
                }
                break;

            //	热门好友
            case R.id.hot_friend:
                InformationCollectionUtils.readyStrToCollent01("p.c.frd", "0", "1", "s.p.frd.index");
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intenthot = new Intent(mContext, HotSprortQFriendsActivity.class);
                    mContext.startActivity(intenthot);
                    MoveWays.getInstance(mContext).In();
                }
                break;

            //	感兴趣的好友
            case R.id.Interest_friend:
                InformationCollectionUtils.readyStrToCollent01("p.c.frd", "0", "2", "s.p.frd.index");
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, InterestFriendActivity.class);
                    Bundle bundle1 = new Bundle();
                    // Passes the recommendations left in allList after the first eight were moved
                    // out for display.
                    bundle1.putSerializable("allList", allList);
                    intent.putExtras(bundle1);
                    startActivityForResult(intent, 52);
                    MoveWays.getInstance(mContext).In();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 邀请微博好友
     */
    private void invitweibo() {
        // With a stored token that has not expired, InvitionSinaFriendActivity opens directly.
        // Otherwise Weibo SSO authorization starts, and AuthListener opens the invite screen after
        // it succeeds. onActivityResult forwards request code 32973 to mSsoHandler to complete the
        // authorization.
        if (!CheckClickUtil.getInstance().clickFLg) {
            CheckClickUtil.getInstance().clickFLg = true;
            // 读取上次已保存的 AccessToken
            token = AccessTokenKeeper.readAccessToken(mContext);
            // Expiry is compared in milliseconds with System.currentTimeMillis, so a token that
            // expires exactly now already counts as expired.
            if (StringUtils.isEmpty(token.getToken()) || token.getExpiresTime() <= System.currentTimeMillis()) {
                mSsoHandler = new SsoHandler((Activity) mContext, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.invite.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                mSsoHandler.authorize(new AuthListener());
            } else {
                icon1.spin();
                icon1.setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, InvitionSinaFriendActivity.class);
                new_unReadCount_search.setVisibility(View.INVISIBLE);
                mContext.startActivity(intent);
                icon1.stopSpinning();
                icon1.setVisibility(View.GONE);
                MoveWays.getInstance(mContext).In();
            }
        }
        // resetClickFlgValue is called on every path, including when the guard blocked this tap.
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible index 40 and 11 visible rows give lastItem 50. With 50 result
        // rows plus the footer, index 50 is the footer, which equals searchadapter.getCount() and
        // triggers the next page.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                try {
                    // A page loads only when scrolling stops with the footer in view, a result
                    // adapter exists, paging is not finished and no request is in flight.
                    // allFriends goes out as strWbObj, so the server continues in the mode the
                    // previous page reported.
                    if (searchadapter != null && lastItem == searchadapter.getCount() && isFinish == false && !searchLoading) {
                        foorter_loader_icon.setVisibility(View.VISIBLE);
                        foorter_loader_icon.spin();
                        loadmore.setVisibility(View.VISIBLE);
                        getSearchResult(strSearchKey, allFriends);
                    }
                } catch (Exception ex) {
                    SportQApplication.reortError(ex, "SearchFriendsActivity", "onScrollStateChanged");
                    ex.printStackTrace();
                }
                break;
            }
        }

    }

    // Renders the result rows. Because the adapter is built on the frientities object, rows that
    // getSearchResult appends show up after notifyDataSetChanged. Each row's follow button and
    // item tap call back into the activity: addFri, showAbandonDialog, and startActivityForResult
    // with code 1074.
    public class SearchResultAdapter extends BaseAdapter {

        private ArrayList<FriendEntity> list;
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Avatar size is one tenth of displayWidth. Example: 1080 gives 108.
         */
        private int imageSize = (int) (SportQApplication.displayWidth * 0.1);// 头像缩略图大小

        public SearchResultAdapter(Context context, ArrayList<FriendEntity> list) {
            this.mContext = context;
            this.list = list;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up only when a row is first inflated and are then cached in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_result_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.friends_item_name1);
                holder.imgViewIcon = new ImgViewIcon(convertView);
                holder.relation_layout = (FrameLayout) convertView.findViewById(R.id.relation_layout);
                holder.operate_icon01 = (ProgressWheel) convertView.findViewById(R.id.operate_icon01);
                holder.relation_text = (TextView) convertView.findViewById(R.id.relation_text);
                holder.list_item = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
                holder.no_samealert = (TextView) convertView.findViewById(R.id.no_samealert);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (list != null) {
                final FriendEntity friendEntity = list.get(position);// 获取entity对象
                final String strImgURL = friendEntity.getThumburl();// 获取头像URL
                final String imgUrl = strImgURL;

                //加载头像
                holder.imgViewIcon.setLayoutVisibility(friendEntity.getAtFlg(), imageSize, imgUrl, OtherToolsUtil.dip2px(mContext, 15f));

                holder.name.setText(SmileyParser.getInstance(mContext).addSmileySpans(friendEntity.getFriendName()));
                String strangerflag = list.get(position).getStrangerflag();
                holder.relation_text.setTypeface(SportQApplication.getInstance().getFontFace());

                // strangerflag picks the relation button. "0" and "2" show the followed and mutual
                // labels on squal_bg3. "1", "4" and "5" show the follow label on squal_bg2. "3"
                // hides the button.
                if ("0".equals(strangerflag)) {
                    holder.relation_text.setTextColor(getResources().getColor(R.color.text_color_sg));
                    holder.relation_text.setText("已关注");
                    holder.relation_layout.setBackgroundResource(R.drawable.squal_bg3);
                } else if ("3".equals(strangerflag)) {
                    holder.relation_layout.setVisibility(View.GONE);
                } else if ("1".equals(strangerflag)) {
                    holder.relation_text.setTextColor(getResources().getColor(R.color.text_color_s));
                    holder.relation_text.setText("关注");
                    holder.relation_layout.setBackgroundResource(R.drawable.squal_bg2);
                } else if ("2".equals(strangerflag)) {
                    holder.relation_text.setTextColor(getResources().getColor(R.color.text_color_sg));
                    holder.relation_text.setText("互为好友");
                    holder.relation_layout.setBackgroundResource(R.drawable.squal_bg3);
                } else if ("4".equals(strangerflag)) {
                    holder.relation_text.setTextColor(getResources().getColor(R.color.text_color_s));
                    holder.relation_text.setText("关注");
                    holder.relation_layout.setBackgroundResource(R.drawable.squal_bg2);
                } else if ("5".equals(strangerflag)) {
                    holder.relation_text.setTextColor(getResources().getColor(R.color.text_color_s));
                    holder.relation_text.setText("关注");
                    holder.relation_layout.setBackgroundResource(R.drawable.squal_bg2);
                }

                // isProgress 1 replaces the label with a spinner while a follow request runs. The
                // button's click handler checks the label's visibility, so taps during that time
                // do nothing.
                if (list.get(position).getIsProgress() == 0) {
                    holder.operate_icon01.stopSpinning();
                    holder.operate_icon01.setVisibility(View.GONE);
                    holder.relation_text.setVisibility(View.VISIBLE);
                } else {
                    holder.operate_icon01.spin();
                    holder.operate_icon01.setVisibility(View.VISIBLE);
                    holder.relation_text.setVisibility(View.GONE);
                }

                holder.no_samealert.setVisibility(View.GONE);
                // The server-search prompt appears only under the last row, and only while
                // isFinish is true and allFriends is "0". That is the state after a local search,
                // or after a final server page whose sRng was "0".
                if (list != null && position == list.size() - 1 && isFinish) {
                    if (allFriends != null && "0".equals(allFriends)) {
                        holder.no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                        holder.no_samealert.setVisibility(View.VISIBLE);
                    } else {
                        holder.no_samealert.setVisibility(View.GONE);
                    }
                }

                holder.imgViewIcon.onClickIcon(mContext, "5", friendEntity.getFriendId());

                final ViewHolder holder1 = holder;
                holder.relation_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关注，添加好友
                        if (checkNetwork()) {
                            // A hidden label means a request is already spinning for this row, so
                            // the tap is dropped.
                            if (holder1.relation_text.getVisibility() != View.GONE) {
                                // Dropping an existing follow (followed or mutual label) asks for
                                // confirmation in showAbandonDialog first; any other label sends
                                // the request at once. The labels are compared as text, so they
                                // must stay in step with the strings set above.
                                if ("已关注".equals(holder1.relation_text.getText().toString()) || "互为好友".equals(holder1.relation_text.getText().toString())) {

                                    showAbandonDialog(position);
                                } else {
                                    String delfriendId = list.get(position).getFriendId();
                                    // The spinner flag is set before the request so the redraw
                                    // from notifyDataSetChanged shows it at once.
                                    list.get(position).setIsProgress(1);
                                    addFri(delfriendId, position, list.get(position).getStrangerflag());
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
                        }
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {// 点击用户item，跳转到个人中心
                    @Override
                    public void onClick(View arg0) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", friendEntity.getFriendId());
                            bundle.putString("relationFlag", "5");
                            bundle.putInt("pos", position);
                            // The entity and position go to HostEventsActivity so that
                            // onActivityResult code 1074 can update this row when it returns.
                            bundle.putSerializable("entity", (Serializable) frientities.get(position));
                            Intent intent = new Intent(mContext, HostEventsActivity.class);
                            intent.putExtras(bundle);
                            ((Activity) mContext).startActivityForResult(intent, 1074);
                            MoveWays.getInstance(mContext).In();

                        }
                    }
                });
                final ViewHolder holder2 = holder;
                // This last-row prompt starts a server search just like the activity's
                // no_samealert tap. It clears the rows so paging starts from offset 0.
                holder.no_samealert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (frientities != null && frientities.size() > 0) {
                            frientities.clear();
                        }

                        searchlist.setVisibility(View.GONE);
                        if (searchlist.getFooterViewsCount() == 0) {
                            searchlist.setAdapter(searchadapter);
                        }

                        closeKeyboard(search_et);

                        if (checkNetwork()) {
                            searchfriends_loadlist_progress.setVisibility(View.VISIBLE);
                            icon1.spin();
                            icon1.setVisibility(View.VISIBLE);
                            searchadapter = null;//重新加载，重新计数。
                            getSearchResult(strSearchKey, "1");
                            isFinish = false;
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
                        }


                        no_samealert.setVisibility(View.GONE);
                        no_samealerttext_line.setVisibility(View.GONE);


                        if (allFriends != null && "0".equals(allFriends)) {
                            holder2.no_samealert.setText(getResources().getString(R.string.search_all_friends) + "  “" + strSearchKey + "”");
                            holder2.no_samealert.setVisibility(View.VISIBLE);
                        } else {
                            holder2.no_samealert.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * The follow request goes out only from the callback that DialogUtil.noLongerConcerned
         * invokes. It then follows the same progress-then-addFri steps as a direct follow tap.
         */
        private void showAbandonDialog(final int position) {
            DialogUtil.noLongerConcerned(mContext, new DialogUtil.onCallBackListener() {
                @Override
                public void onCallBack(DialogInterface dialog, int which) {
                    String delfriendId = list.get(position).getFriendId();
                    list.get(position).setIsProgress(1);//显示加载进度
                    addFri(delfriendId, position, list.get(position).getStrangerflag());
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder {
            ImgViewIcon imgViewIcon;//头像
            TextView name;
            ProgressWheel operate_icon01;
            FrameLayout relation_layout;
            TextView relation_text;
            RelativeLayout list_item;
            TextView no_samealert;
        }
    }


    /**
     * Description: 添加好友
     *
     * @param eachotherId 对方的id
     * @param position    操作哪个好友
     * @param stay        是否已经是 关注状态
     * @return void
     */
    private synchronized void addFri(final String eachotherId, final int position, String stay) {
        // Capturing the entity lets the response find its row again. A new search can clear or
        // refill frientities before the answer arrives, so indexOf looks up the row's current
        // index, and a row that is gone (-1) causes the result to be dropped.
        final FriendEntity entity = frientities.get(position);
        //发送添加好友请求
        SportQSportFriendsAPI.getInstance(mContext).putSi_bm(eachotherId, stay, new SportQApiCallBack.AddOrCancleFollowListener() {
                    @Override
                    public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {
                        int index = frientities != null ? frientities.indexOf(entity) : -1;
                        if (messageResult != null && index >= 0) {
                            addFriloadDataSuccess(messageResult, index);
                        }
                    }

                    @Override
                    public void reqFail() {
                        // Failure only stops the spinner and leaves strangerflag as it was, so the
                        // row keeps its old label.
                        entity.setIsProgress(0);//将进度条隐藏，停止转动
                        if (searchadapter != null) {
                            searchadapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    /**
     * 提取搜索关注好友列表
     *
     * @param strKey 用户输入的汉字
     * @param strWbObj 1:第一次加载,其他值,继续加载
     */
    private synchronized void getSearchResult(String strKey, String strWbObj) {
        // Requests one page of server matches and sends frientities.size() as the offset. Example:
        // after a first page of 50 rows the next call sends "50". If that page returns 30 rows,
        // the list holds 80, isFinish becomes true and the footer is removed, so scrolling stops
        // loading.
        if (checkNetwork()) {
            searchLoading = true;
            SportQRegisiterFlowAPI.getInstance(mContext).getSearchResult(strKey, strWbObj, String.valueOf(frientities.size()), new SportQApiCallBack.SearchAllFriendsListener() {
                @Override
                public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult searchFriDateResult) {
                    searchLoading = false;
                    try {
                        // Responses that arrive after search mode has closed, with the scan button
                        // visible again, are ignored, and so is the spinner reset below.
                        if (mecool_toolbar_search.getVisibility() != View.VISIBLE) {// 等于取消并可以继续搜索
                            if (searchFriDateResult != null) {
                                ArrayList<FriendEntity> FEntity = searchFriDateResult.getSearchFriDateEntites();
                                allFriends = searchFriDateResult.getsRng();//0不是全部
                                InformationCollectionUtils.readyStrToCollent01("p.c.o", "2", "1", strSearchKey, "s.p.frd.search");
                                if (frientities != null) {
                                    frientities.addAll(FEntity);
                                }

                                if (frientities != null && frientities.size() > 0) {

                                    // A page with fewer than 50 rows counts as the last one.
                                    if (FEntity.size() < 50) {//终止查询
                                        isFinish = true;
                                        foorter_loader_icon.setVisibility(View.INVISIBLE);
                                        foorter_loader_icon.stopSpinning();
                                        loadmore.setVisibility(View.GONE);
                                        searchlist.removeFooterView(loadmore);//无刷新一般升到最底部
                                    }

                                    if (searchadapter == null) {
                                        // A full first page gets the footer back, which an earlier
                                        // search may have detached.
                                        if (!isFinish && searchlist.getFooterViewsCount() == 0) {
                                            searchlist.addFooterView(loadmore);
                                        }
                                        searchadapter = new SearchResultAdapter(mContext, frientities);
                                        searchlist.setAdapter(searchadapter);
                                    } else {
                                        searchadapter.notifyDataSetChanged();
                                    }
                                    hideproFlg = "1";
                                    hideProgressBar(hideproFlg);
                                } else {
                                    //查找不到并且请求正常，"1":相似的好友, "2":所有好友查找完。
                                    if (frientities.size() < 1 && "SUCCESS".equals(searchFriDateResult.getResult())) {
                                        hideproFlg = "2";
                                        hideProgressBar(hideproFlg);
                                    } else {
                                        ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
                                    }
                                }
                            } else {
                                // A null result also ends paging and detaches the footer.
                                isFinish = true;
                                foorter_loader_icon.setVisibility(View.INVISIBLE);
                                foorter_loader_icon.stopSpinning();
                                loadmore.setVisibility(View.GONE);
                                searchlist.removeFooterView(loadmore);//无刷新一般升到最底部
                            }
                            searchfriends_loadlist_progress.setVisibility(View.GONE);
                            icon1.stopSpinning();
                            icon1.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        SportQApplication.reortError(ex, "SearchFriendsActivity", " 异步加载附近人的数据getSearchResult");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void reqFail() {
                    // Clearing searchLoading lets a later scroll retry the same offset.
                    // hideProgressBar("3") hides the list.
                    searchLoading = false;
                    searchfriends_loadlist_progress.setVisibility(View.GONE);
                    icon1.stopSpinning();
                    icon1.setVisibility(View.GONE);
                    hideproFlg = "3";
                    hideProgressBar(hideproFlg);
                    Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideproFlg = "3";
            hideProgressBar(hideproFlg);
            ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
        }
    }

    /**
     * 添加好友成功，获取到值后的处理
     *
     * @param result   处理添加好友后回调的返回值
     * @param position 点击的好友的下标
     * @return void
     */
    private void addFriloadDataSuccess(AddRemoveFriHandler.MessageResult result, int position) {
        // currentFlag "6" or "5" shows its own toast and forces the row to strangerflag "4"
        // without touching the local table. Any other flag toggles the row and writes the new
        // status through updateSptFriStatus.
        if ("6".equals(result.getCurrentFlag())) {
            ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0079));
            frientities.get(position).setIsProgress(0);//将进度条隐藏，停止转动
            frientities.get(position).setStrangerflag("4");
            searchadapter.notifyDataSetChanged();

        } else if ("5".equals(result.getCurrentFlag())) {
            ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0080));
            frientities.get(position).setIsProgress(0);//将进度条隐藏，停止转动
            frientities.get(position).setStrangerflag("4");
            searchadapter.notifyDataSetChanged();

        } else {
            // The toggles are "0" to "4" and back (followed label to follow label), "1" to "2"
            // (follow to mutual, which also sets getFriendFlg), and "2" to "1". Example: a
            // followed row at "0" succeeds and becomes strangerflag "4" with friendtype "0", and
            // table status "4".
            frientities.get(position).setIsProgress(0);//将进度条隐藏，停止转动
            String strangerflag = frientities.get(position).getStrangerflag();
            if ("0".equals(strangerflag)) {
                frientities.get(position).setStrangerflag("4");
                frientities.get(position).setFriendtype("0");
                myFriendDB.updateSptFriStatus("4", frientities.get(position).getFriendId(), "0");
                InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", frientities.get(position).getFriendId(), "s.p.frd.search");
            } else if ("4".equals(strangerflag)) {
                frientities.get(position).setStrangerflag("0");
                frientities.get(position).setFriendtype("4");
                myFriendDB.updateSptFriStatus("0", frientities.get(position).getFriendId(), "4");
                InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", frientities.get(position).getFriendId(), "s.p.frd.search");
            } else if ("1".equals(strangerflag)) {
                frientities.get(position).setStrangerflag("2");
                frientities.get(position).setFriendtype("1");
                SportQApplication.getFriendFlg = true;
                myFriendDB.updateSptFriStatus("2", frientities.get(position).getFriendId(), frientities.get(position).getFriendtype());
                InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", frientities.get(position).getFriendId(), "s.p.frd.search");
            } else if ("2".equals(strangerflag)) {
                frientities.get(position).setStrangerflag("1");
                frientities.get(position).setFriendtype("2");
                myFriendDB.updateSptFriStatus("1", frientities.get(position).getFriendId(), frientities.get(position).getFriendtype());
                InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", frientities.get(position).getFriendId(), "s.p.frd.search");
            }
            searchadapter.notifyDataSetChanged();
        }
    }

    // Back mirrors the left toolbar button. Outside search mode it finishes the activity; inside
    // search mode it closes search and clears the text.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backflag == 0) {
                finish();
                MoveWays.getInstance(mContext).Out();
            } else {
                closeAni();
                backflag = 0;
                search_et.setText("");
            }
        }
        return false;
    }

    /**
     * 登录验证(包括登录,登录失败)
     */
    class AuthListener implements WeiboAuthListener {
        // 当授权成功后，请求该方法
        @Override
        public void onComplete(Bundle values) {
            // Parses and stores the new token, so the next invitweibo call skips authorization. If
            // the network is up, it opens the invite screen and zeroes pushFriCount, which
            // sina_count_show reads on resume.
            DialogUtil.getInstance().closeDialog();
            ToastConstantUtil.showShortText(SportQApplication.mContext, "新浪微博帐号绑定成功");
            DialogUtil.getInstance().closeDialog();
            token = Oauth2AccessToken.parseAccessToken(values);
            // 保存 Token
            AccessTokenKeeper.writeAccessToken(mContext, token);
            if (checkNetwork()) {
                icon1.spin();
                icon1.setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, InvitionSinaFriendActivity.class);
                SportQApplication.pushFriCount = 0;
                new_unReadCount_search.setVisibility(View.INVISIBLE);
                mContext.startActivity(intent);
                MoveWays.getInstance(mContext).In();
                icon1.stopSpinning();
                icon1.setVisibility(View.GONE);
            } else {
                icon1.stopSpinning();
                icon1.setVisibility(View.GONE);
            }
        }

        @Override
        public void onWeiboException(WeiboException arg0) {
            DialogUtil.getInstance().closeDialog();
            DialogUtil.getInstance().closeDialog();
            ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
        }

        @Override
        public void onCancel() {
        }
    }

    // Code 1071 maps relationFlag 5, 0, 6 or 2 to listen-in status "3" and any other value to "2".
    // Code 1074 comes from the profile screen opened by a result row. Example for 1074:
    // relationFlag "1" sets strangerflag "2" (mutual label), "6" sets "1" (follow label), and "3"
    // sets "0" (followed label).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1071:
                if (data != null) {
                    String relationFlag = data.getStringExtra("relationFlag");
                    int pos = data.getIntExtra("position", -1);
                    if (showlists != null && showlists.size() > 0 && adapter != null) {
                        if (Integer.parseInt(relationFlag) == 5 || Integer.parseInt(relationFlag) == 0 || Integer.parseInt(relationFlag) == 6 || Integer.parseInt(relationFlag) == 2) {
                            showlists.get(pos).setListenInStatus("3");
                        } else {
                            showlists.get(pos).setListenInStatus("2");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1074:
                if (data != null) {
                    String relationFlag = data.getStringExtra("relationFlag");
                    int pos = data.getIntExtra("position", -1);
                    if (frientities != null && frientities.size() > 0 && searchadapter != null) {
                        if (Integer.parseInt(relationFlag) == 5 || Integer.parseInt(relationFlag) == 0 || Integer.parseInt(relationFlag) == 6 || Integer.parseInt(relationFlag) == 2) {
                            frientities.get(pos).setStrangerflag("1");
                        } else {
                            if (Integer.parseInt(relationFlag) == 1) {
                                frientities.get(pos).setStrangerflag("2");
                            } else {
                                frientities.get(pos).setStrangerflag("0");
                            }
                        }
                        searchadapter.notifyDataSetChanged();
                    }
                }
                break;
            // Forwards the SSO result so mSsoHandler can complete the authorization that
            // invitweibo started. It is null until that first authorization attempt.
            case 32973:
                if (mSsoHandler != null) {
                    mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
            default:
                break;

        }
    }


}
