/*
 * Shows a paged list of Weibo friends to invite, loading rows through SportQSportFriendsAPI with
 * the stored Weibo access token. onCreate looks up the views in init, then wires them in
 * initLayout, which starts the first load if the network check passes and otherwise shows a
 * refresh control. Each load sends the current row count as its offset, and its success callback
 * appends rows to eachRecommend, the list the adapter also holds; a page with fewer than 30 rows
 * ends paging. Scrolling onto the footer triggers the next load, guarded by loaderMoreFlg, which
 * is set before the request and cleared by its callbacks. Leaving through the back control or the
 * back key, or pausing, starts the adapter's countdown when its strBuilder holds text.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.InvitFriendsAdapter;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.InviteTencentFriHandler;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;

/**
 * Registered as its own list's scroll listener, so the two scroll callbacks below drive paging.
 */
public class InvitionSinaFriendActivity extends BaseActivity implements AbsListView.OnScrollListener{
    private TextView mecool_toolbar_title;// 标题
    private ListView listView;
    private TextView search_toolbar_leftbtn;// 返回
    private RelativeLayout searchfriendsedit_layout;// 编辑库版
    private TextView search_title_searchbtn;// 搜索按钮
    private View sea_layout;// 搜索模块
    private RelativeLayout listbox;// 推荐内容
    private ProgressWheel img1;// 加载图标
    private TextView refresh_loader_icon;// 刷新图标
    private RelativeLayout loadding;
    private View loadmore;
    private ProgressWheel foorter_loader_icon;
    /**
     * Set once a page returns fewer than 30 rows or none; after that, reaching the list end no
     * longer requests data.
     */
    private boolean isFinish = false;
    /**
     * Index of the last visible list position, footer included; written by onScroll and read by
     * onScrollStateChanged.
     */
    private int lastItem;// 最后一行number
    /**
     * True while a scroll-triggered load is pending, which blocks repeat requests; reqFail also
     * uses it to tell a footer load from a first or retried load.
     */
    private boolean loaderMoreFlg = false;
    private InvitFriendsAdapter adapter;
    /**
     * The adapter is built on this same list, so appending here and calling notifyDataSetChanged
     * refreshes the view; its size is also the offset for the next request.
     */
    private ArrayList<SinaWeibo> eachRecommend = new ArrayList<SinaWeibo>();
    /**
     * Set from each successful response and handed to the adapter through setAttentionsize.
     */
    public int attention;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchfriends);
        // init has to run first because initLayout uses the views it looks up.
        init();
        initLayout();
    }

    private void initLayout() {
        search_title_searchbtn.setVisibility(View.GONE);
        searchfriendsedit_layout.setVisibility(View.GONE);
        search_toolbar_leftbtn.setTypeface(SportQApplication.getInstance().getFontFace());
        search_toolbar_leftbtn.setText(String.valueOf(charArry[24]));
        search_toolbar_leftbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InvitionSinaFriendActivity.this.finish();
                // A non-empty strBuilder in the adapter means the countdown is started with time
                // set to 1 as the screen closes; onKeyDown and onPause repeat this check.
                if (adapter.strBuilder.toString().length() > 0) {
                    adapter.time = 1;
                    adapter.startTimeCountdown();
                }
                MoveWays.getInstance(mContext).Out();

            }
        });
        // The footer is added before setAdapter, which older ListView versions require, and stays
        // hidden until a next-page load shows it.
        listView.addFooterView(loadmore);
        loadmore.setVisibility(View.GONE);
        listView.setOnScrollListener(this);
        // The adapter receives this activity as well as the shared row list.
        adapter = new InvitFriendsAdapter(mContext, eachRecommend, this);

        listView.setAdapter(adapter);

        // Offline, the loading area stays visible but shows the refresh icon instead of the
        // spinner, so the user can retry through the click handler set in init.
        if (checkNetwork()) {
            loadding.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img1.spin();
            loadData();
        } else {
            loadding.setVisibility(View.VISIBLE);
            img1.setVisibility(View.GONE);
            img1.stopSpinning();
            refresh_loader_icon.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024),
                    Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("InflateParams")
    private void init() {
        mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
        mecool_toolbar_title.setVisibility(View.VISIBLE);
        mecool_toolbar_title.setText("微博好友");

        search_toolbar_leftbtn = (TextView) findViewById(R.id.search_title_leftbtn);
        searchfriendsedit_layout = (RelativeLayout) findViewById(R.id.searchfriendsedit_layout);
        search_title_searchbtn = (TextView) findViewById(R.id.search_title_searchbtn);
        sea_layout = findViewById(R.id.searchfriends_search);
        sea_layout.setVisibility(View.GONE);
        refresh_loader_icon = (TextView) findViewById(R.id.refresh_loader_icon);
        // Retry path: hides the refresh icon, shows the spinner again and repeats the same
        // offset-based load.
        refresh_loader_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadding.setVisibility(View.VISIBLE);
                refresh_loader_icon.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img1.spin();
                loadData();
            }
        });

        listbox = (RelativeLayout) findViewById(R.id.listbox);
        listbox.setBackgroundResource(R.color.white);

        listView = (ListView) findViewById(R.id.searchfriends_Interest_list);
        listView.setBackgroundResource(R.color.white);
        img1 = (ProgressWheel) findViewById(R.id.searchfriends_loader_icon1);
        loadding = (RelativeLayout) findViewById(R.id.searchfriends_loadlist_progress);

        // Inflated with no parent because it is attached later through addFooterView rather than
        // placed in the layout.
        loadmore = LayoutInflater.from(mContext).inflate(
                R.layout.user_define_listview_footer, null);
        loadmore.setBackgroundResource(R.color.white);
        foorter_loader_icon = (ProgressWheel) loadmore
                .findViewById(R.id.foorter_loader_icon);
    }
    
    // 获取数据
    private void loadData() {
        // The offset is the number of rows already held, for example "0" on the first call and
        // "60" after two full pages of 30.
        String count = "";
        if (eachRecommend == null) {
            count = "0";
        } else {
            count = String.valueOf(eachRecommend.size());

        }
        SportQSportFriendsAPI.getInstance(mContext).putSi_ay(
                SportQApplication.getInstance().getUserID(), count,
                AccessTokenKeeper.readToken(mContext),
                new SportQApiCallBack.GetWeiBoFriendsExceptSportQListener() {

                    @Override
                    public void reqSuccess(
                            InviteTencentFriHandler.InviteTencentFriResult inviteTencentFriResult) {
                        // A null result changes nothing, so the spinner keeps running and
                        // loaderMoreFlg keeps its value.
                        if (inviteTencentFriResult != null) {
                            loaderMoreFlg = false;
                            img1.stopSpinning();
                            img1.setVisibility(View.GONE);
                            loadding.setVisibility(View.GONE);

                            ArrayList<SinaWeibo> tempEntites = inviteTencentFriResult
                                    .getFriEntities();
                            ArrayList<SinaWeibo> attentiontempEntites = inviteTencentFriResult
                                    .getAttentionfriEntities();
                            if (attentiontempEntites != null) {
                                // One less than the number of followed entries, for example 4
                                // entries give 3. The adapter receives this value when a page
                                // with rows arrives.
                                attention = attentiontempEntites.size() - 1;
                            }
                            ArrayList<SinaWeibo> allList = new ArrayList<SinaWeibo>();
                            allList.addAll(attentiontempEntites);
                            allList.addAll(tempEntites);
                            // Rows are appended, not replaced, so pages build up in the order they
                            // arrive.
                            if (tempEntites != null && tempEntites.size() > 0) {

                                eachRecommend.addAll(tempEntites);
                                // The existing adapter is refreshed for every page that contains
                                // rows.
                                adapter.setAttentionsize(attention);
                                adapter.notifyDataSetChanged();
                                // 30 is taken as the full page size: a page of 12 rows marks the
                                // list finished and removes the footer, while a page of exactly 30
                                // keeps paging open.
                                if (tempEntites.size() < 30) {
                                    isFinish = true;
                                    listView.removeFooterView(loadmore);
                                }

                            } else {
                                // An empty page also ends paging; the footer spinner is hidden
                                // before the footer is removed.
                                isFinish = true;
                                foorter_loader_icon.setVisibility(View.GONE);
                                listView.removeFooterView(loadmore);
                            }

                        }

                    }

                    @Override
                    public void reqFail() {
                        // 请求失败 显示刷新按钮
                        if (loaderMoreFlg == false) {
                            img1.setVisibility(View.GONE);
                            img1.stopSpinning();
                            refresh_loader_icon.setVisibility(View.VISIBLE);
                        } else {
                            loaderMoreFlg = false;
                            loadding.setVisibility(View.GONE);
                        }
                        // The footer spinner is stopped in both cases, since either kind of load
                        // may have started it.
                        foorter_loader_icon.setVisibility(View.GONE);
                        foorter_loader_icon.stopSpinning();
                        Toast.makeText(mContext, "加载失败，请稍后重试",
                                Toast.LENGTH_LONG).show();

                    }

                });
    
        }
    
    public void choFriOperate(int position, String weiboName) {
        
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1077 is handled; the result carries a relationFlag string and the row
        // position it applies to.
        switch (requestCode) {
        case 1077:
            if (data != null) {
                String relationFlag = data.getStringExtra("relationFlag");
                int pos = data.getIntExtra("position", -1);
                if (eachRecommend == null || eachRecommend.size() <= 0) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // relationFlag values 5, 1, 0, 6 and 2 set the row's listen-in status to "0", and
                // any other value sets it to "1"; the flag is parsed once for each comparison.
                if (Integer.parseInt(relationFlag) == 5
                        || Integer.parseInt(relationFlag) == 1
                        || Integer.parseInt(relationFlag) == 0
                        || Integer.parseInt(relationFlag) == 6
                        || Integer.parseInt(relationFlag) == 2) {
                    eachRecommend.get(pos).setListenInStatus("0");
                } else {
                    eachRecommend.get(pos).setListenInStatus("1");

                }
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Rows occupy indices 0 to n-1 and the footer follows them, so with 30 rows, showing rows
        // 22 to 30 gives 22 + 9 - 1 = 30.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            // The check fires when the last visible index equals the adapter's count, for example
            // 30 with 30 rows, which is the footer position; once the footer is removed, that
            // index is no longer reached.
            if (lastItem == adapter.getCount() && !loaderMoreFlg) {
                // The flag is set even when paging has finished, so later scrolls to the end start
                // no request.
                loaderMoreFlg = true;
                if (!isFinish) {
                    loadmore.setVisibility(View.VISIBLE);
                    foorter_loader_icon.setVisibility(View.VISIBLE);
                    foorter_loader_icon.spin();
                    loadData();
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Same countdown rule as the on-screen back control.
            if (adapter.strBuilder.toString().length() > 0) {
                adapter.time = 1;
                adapter.startTimeCountdown();
            }
            MoveWays.getInstance(mContext).Out();
        }
        // Returning false leaves every key, back included, unconsumed, so the default key handling
        // still runs.
        return false;
    }

@Override
    protected void  onResume(){
    super.onResume();
        // Resets the shared click-check flag with the value 300 each time the screen returns to
        // the foreground.
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }
    @Override
    protected void onPause() {
        // Clears the application-wide pushFriCount whenever the screen is paused.
        SportQApplication.pushFriCount = 0;

        // Pausing starts the adapter countdown under the same strBuilder condition as the back
        // paths, so leaving by any route that pauses the screen is covered.
        if (adapter.strBuilder.toString().length() > 0) {
            Log.e("KeyEvent.KEYCODE_HOME", "KeyEvent.KEYCODE_HOME");

            adapter.time = 1;
            adapter.startTimeCountdown();

        }
        super.onPause();
    }


    
}
