/*
 * Shows a paged list of topic entries fetched through SportQFindModelAPI.getSi_f and drawn by
 * TpcEventAdapter inside a HotListView. The four-argument constructor inflates the layout and
 * wires the list; with flag "1" it loads at once, and otherwise the host calls load() later.
 * load(), onRefresh() and onLoadMore() all send a request from getDataStartRow, and success()
 * merges the returned page and moves that offset forward. The callbacks share refreshFlg,
 * loadingMoreFlg and haveDataFlg to skip requests while one is pending and to stop paging once a
 * short page arrives. The spinning loader icons belong to the host activity.
 */
package com.syrotor.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TpcEventAdapter;
import com.syrotor.activitys.navigation.OfficialTopicActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.JsonResult;
import com.syrotor.json.TpcOptionsHandler;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

public class OfficalTopicView extends LinearLayout implements HotListView.ListViewListener {
    /**
     * Rows bound to the adapter; a successful refresh replaces this field with a new list, so an
     * outside reference taken earlier no longer matches what is shown.
     */
    public ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();
    private HotListView listview;
    private TpcEventAdapter adapter;
    public MainPgDateEntity entity;
    /**
     * Start row for the next request, kept as a decimal string; after each merged page it equals
     * entities.size(), e.g. "24" after two pages of 12, and a refresh resets it to "0".
     */
    private String getDataStartRow;
    private Context mContext;
    /**
     * True while a page request started by onLoadMore (or by a refresh) is pending; onLoadMore
     * sends nothing while it is set.
     */
    private boolean loadingMoreFlg = false;
    private OfficialTopicActivity mOffActivity;
    /**
     * True from a pull-down until its response arrives; it tells success() to replace the rows
     * instead of appending to them.
     */
    private boolean refreshFlg = false;
    /**
     * False once an empty or short page shows there are no more rows; onLoadMore then only closes
     * the footer.
     */
    private boolean haveDataFlg = true;
    private View view = null;
    private String strTpcLbl = "";
    private String strTpctype = "";
    /**
     * Sent with every request; "1" makes the constructor load at once and makes onRefresh ask
     * PullToRefreshCheck first.
     */
    public String tpcFlg = "";

    /**
     * Only stores the context; initControl is not called, so the list and adapter stay null for
     * views built this way.
     */
    public OfficalTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The fields are assigned before initControl because it reads tpcFlg and the loader icons of
     * the activity, which must not be null.
     */
    public OfficalTopicView(Context context, OfficialTopicActivity officialTopicActivity, String tempTpcLbl, String tempTpcFlg) {
        super(context);
        mContext = context;
        this.strTpcLbl = tempTpcLbl;
        this.tpcFlg = tempTpcFlg;
        mOffActivity = officialTopicActivity;
        addView(initControl());
    }

    private View initControl() {
        view = LayoutInflater.from(mContext).inflate(R.layout.hot_event_item, null);
        startLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
        listview = (HotListView) view.findViewById(R.id.hot_listview);
        if (adapter == null) {
            adapter = new TpcEventAdapter(mContext, entities, 0);
        }
        listview.setAdapter(adapter);
        // entities is still empty here, so the offset starts at "0".
        getDataStartRow = String.valueOf(entities.size());
        SportQApplication.rightViewLoaderMoreBgFlg = false;
        listview.mFooterView.setVisibility(View.INVISIBLE);
        listview.mFooterView.hideMargin();
        listview.setPullLoadEnable(true);
        listview.setmListViewListener(this);
        listview.setmOfficialTopicActivity(mOffActivity);
        // Kept false until the first response so that onLoadMore does not fetch before any page
        // has arrived.
        haveDataFlg = false;
        if (tpcFlg.equals("1")) {
            load();
        }
        return view;
    }

    public void startImg() {
        startLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
    }

    /**
     * Clears the rows and restarts from row 0; when offline it only stops the spinner and shows a
     * toast, leaving the current rows in place.
     */
    public void load() {
        if (checkNetwork()) {
            entities.clear();
            adapter.notifyDataSetChanged();
            getDataStartRow = String.valueOf(entities.size());
            listview.mFooterView.hideMargin();
            loadTpcOptionsData();
        } else {
            stopLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result is cast to TpcOptionsResult and passed to success(); on failure the pending flags
     * are cleared and both pull indicators are closed so the user can try again.
     */
    public void loadTpcOptionsData() {
        SportQFindModelAPI.getInstance_2(mContext).getSi_f(strTpcLbl, getDataStartRow, "1", tpcFlg,
                new SportApiRequestListener() {

                    @Override
                    public void reqSuccess(JsonResult req) {
                        success((TpcOptionsHandler.TpcOptionsResult) req);
                    }

                    @Override
                    public void reqFail() {
                        refreshFlg = false;
                        loadingMoreFlg = false;
                        stopLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
                        listview.stopRefresh();
                        listview.stopLoadMore();
                    }
                });
    }

    /**
     * An empty page after the first one marks the end, and an empty list with no rows shows a hint
     * toast. A page of 12 or more rows keeps paging open; for example 7 rows set haveDataFlg to
     * false, append, and move the offset to entities.size().
     */
    private void success(TpcOptionsHandler.TpcOptionsResult result) {
        if (result != null) {
            listview.mFooterView.showFootView();
            ArrayList<MainPgDateEntity> list = result.getTpcPgDateEntites();
            setStrTpctype(result.getStrSType());
            // Re-enables the host's succ control on any non-null result.
            mOffActivity.succ.setClickable(true);
            if (list == null || list.size() <= 0) {
                refreshFlg = false;
                loadingMoreFlg = false;
                // An empty first page (offset "0") leaves haveDataFlg as it is and only shows the
                // empty-list toast.
                if (!"0".equals(getDataStartRow)) {
                    haveDataFlg = false;
                    listview.mFooterView.hideMargin();
                }
                if (entities.size() < 1) {
                    CustomToast.makeToast(mContext, "当前话题还没有数据，点击来参加吧！");
                }
            } else {
                haveDataFlg = true;
                if (list.size() < 12) {
                    haveDataFlg = false;
                    listview.mFooterView.hideMargin();
                }
                // A refresh builds a new list and adapter so the old rows disappear; otherwise the
                // page is appended to the current rows.
                if (!refreshFlg) {
                    entities.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    refreshFlg = false;
                    entities = new ArrayList<MainPgDateEntity>();
                    entities.addAll(list);
                    adapter = new TpcEventAdapter(mContext, entities, 0);
                    listview.setAdapter(adapter);
                }
                getDataStartRow = String.valueOf(entities.size());
                // A refresh also sets loadingMoreFlg, so this branch clears it and sets
                // haveDataFlg to true, which overrides the short-page result above for this
                // response.
                if (loadingMoreFlg) {
                    loadingMoreFlg = false;
                    haveDataFlg = true;
                }
            }
        }
        // Runs even for a null result, so the spinner and the pull indicators close whenever the
        // request succeeds.
        stopLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Spins the two icons in opposite directions, three full turns every 3.5 s at constant speed,
     * repeating until stopLoadingProgressbar; a null icon is skipped.
     */
    private void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
        if (loaderImage01 != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, (3 * 360), RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration((long) (3500));
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loaderImage01.startAnimation(rotateAnimation);
            loaderImage01.setVisibility(View.VISIBLE);
        }
        if (loaderImage02 != null) {
            RotateAnimation rotateAnimation1 = new RotateAnimation(0, -(3 * 360), RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation1.setDuration((long) (3500));
            rotateAnimation1.setInterpolator(new LinearInterpolator());
            rotateAnimation1.setRepeatMode(Animation.RESTART);
            rotateAnimation1.setRepeatCount(Animation.INFINITE);
            loaderImage02.startAnimation(rotateAnimation1);
            loaderImage02.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
        if (loaderImage01 != null) {
            loaderImage01.clearAnimation();
            loaderImage01.setVisibility(View.GONE);
        }
        if (loaderImage02 != null) {
            loaderImage02.clearAnimation();
            loaderImage02.setVisibility(View.GONE);
        }
    }

    /**
     * When offline it only closes the header, and a second pull during a pending refresh just
     * closes the indicators. With flag "1", if PullToRefreshCheck declines, the indicators close
     * after 1500 ms without a request and refreshFlg is cleared then.
     */
    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            if (!refreshFlg) {
                refreshFlg = true;
                if ("1".equals(tpcFlg)) {
                    if (PullToRefreshCheck.officialTopicDataRefCheck(mContext)) {
                        loadingMoreFlg = true;
                        haveDataFlg = true;
                        // Offset "0" asks for the first page, and refreshFlg makes success()
                        // replace the rows with it.
                        getDataStartRow = "0";
                        loadTpcOptionsData();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                refreshFlg = false;
                                listview.stopRefresh();
                                listview.stopLoadMore();
                            }
                        }, 1500);
                    }
                } else {
                    loadingMoreFlg = true;
                    getDataStartRow = "0";
                    loadTpcOptionsData();
                }
            } else {
                stopLoadingProgressbar(mOffActivity.loaderIcon01, mOffActivity.loaderIcon02);
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        } else {
            listview.stopRefresh();
        }
    }

    /**
     * Fetches the next page only when no request is pending and more rows are expected; at the end
     * it just hides the footer margin, and when offline it shows a toast only if the footer has
     * height.
     */
    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            if (!loadingMoreFlg && haveDataFlg) {
                loadingMoreFlg = true;
                listview.mFooterView.setVisibility(View.VISIBLE);
                listview.mFooterView.showFootView();
                listview.mFooterView.show();
                loadTpcOptionsData();
            } else if (!loadingMoreFlg) {
                listview.stopLoadMore();
                listview.mFooterView.hideMargin();
            }
        } else {
            listview.stopLoadMore();
            if (listview.mFooterView.getHeight() > 0) {
                CustomToast.makeToast(mContext, "当前没有网络，请连接后再试");
            }
        }
    }

    /**
     * True only when the system reports an active network that is available.
     */
    private boolean checkNetwork() {
        // 网络可用
        boolean flag;
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        flag = (networkInfo != null && networkInfo.isAvailable()) ? true : false;
        return flag;
    }

    /**
     * delflag 0 removes the row at position and 1 replaces it with mainEntity; any other value
     * only refreshes the adapter. position must lie within entities, or the list throws
     * IndexOutOfBoundsException.
     */
    public void commentReturnOperate(int delflag, int position, MainPgDateEntity mainEntity) {
        if (entities != null) {
            if (delflag == 0) { // 删除
                entities.remove(position);
            } else if (delflag == 1) { // 更新
                entities.set(position, mainEntity);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the type string from the latest non-null result, or "" before the first one.
     */
    public String getStrTpctype() {
        return strTpctype;
    }

    public void setStrTpctype(String strTpctype) {
        this.strTpctype = strTpctype;
    }
}
