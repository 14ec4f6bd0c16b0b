/*
 * Shows a paged list of topic entries in a HotListView through TpcEventAdapter and drives its own
 * loader icons from the inflated layout. When sportSort is "SPORTSORT", rows come from a
 * HOTOPTIONS post through AsyncHttpClient; otherwise they come from SportQFindModelAPI.getSi_f.
 * Both paths feed data(), which appends or replaces rows and moves the getDataStartRow offset. The
 * constructor loads at once for flag "3" or "4". refreshFlg, loadingMoreFlg and haveDataFlg are
 * shared by onRefresh, onLoadMore and data() to skip requests while one is pending and to stop
 * paging after a short page.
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
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.HotOptionsHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.TpcOptionsHandler;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

public class PersonTpcView extends LinearLayout implements HotListView.ListViewListener {
    /**
     * Rows bound to the adapter; a successful refresh replaces this field with a new list, so an
     * outside reference taken earlier no longer matches what is shown.
     */
    public ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();
    private HotListView listview;
    private TpcEventAdapter adapter;
    public MainPgDateEntity entity;
    /**
     * Start row for the next request as a decimal string; equals entities.size() after each merged
     * page and is reset to "0" by load and refresh.
     */
    private String getDataStartRow;
    private Context mContext;
    /**
     * Both icons are looked up in this view's own layout; a null icon is skipped by the start and
     * stop methods.
     */
    private ImageView loaderIcon01 = null;
    private ImageView loaderIcon02 = null;
    private View view = null;
    /**
     * True while a page request started by onLoadMore or a refresh is pending; onLoadMore sends
     * nothing while it is set.
     */
    private boolean loadingMoreFlg = false;
    /**
     * True from a pull-down until its response; it tells data() to replace the rows instead of
     * appending.
     */
    private boolean refreshFlg = false;
    /**
     * Cleared when an empty or short page ends the list, so onLoadMore stops requesting.
     */
    private boolean haveDataFlg = true;
    private String strTpcLbl = ""; // 专题话题的标签
    /**
     * Sent as strHotType or as the getSi_f flag; "3" makes onRefresh ask
     * PullToRefreshCheck.singleTopicDataRefCheck first.
     */
    private String tpcFlg = "";
    /**
     * Sent as strST in the HOTOPTIONS request.
     */
    private String strTpctype = "";
    /**
     * "SPORTSORT" selects the HOTOPTIONS request; any other value, null included, selects getSi_f.
     */
    private String sportSort;

    /**
     * Only stores the context; initControl is not called, so the list, adapter and icons stay null
     * for views built this way.
     */
    public PersonTpcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Every field is assigned before initControl, because it may call load(), which reads
     * sportSort, strTpctype and tpcFlg.
     */
    public PersonTpcView(Context context, PersonTpcActivity personTpcActivity, String tempTpcLbl, String tempTpcFlg, String aSportSort, String strType) {
        super(context);
        mContext = context;
        this.strTpcLbl = tempTpcLbl;
        this.tpcFlg = tempTpcFlg;
        this.sportSort = aSportSort;
        this.strTpctype = strType;
        addView(initControl());
    }

    private View initControl() {
        view = LayoutInflater.from(mContext).inflate(R.layout.hot_event_item, null);
        loaderIcon01 = (ImageView) view.findViewById(R.id.loader_hot_data_icon01);
        loaderIcon02 = (ImageView) view.findViewById(R.id.loader_hot_data_icon02);
        startLoadingProgressbar(loaderIcon01, loaderIcon02);
        listview = (HotListView) view.findViewById(R.id.hot_listview);
        if (adapter == null) {
            adapter = new TpcEventAdapter(mContext, entities, 0);
        }
        listview.setAdapter(adapter);
        getDataStartRow = String.valueOf(entities.size());
        // The footer stays invisible until a load-more shows it.
        listview.mFooterView.setVisibility(View.INVISIBLE);
        listview.setPullLoadEnable(true);
        listview.setmListViewListener(this);
        // Only flags "3" and "4" load at once; other callers must call load() themselves.
        if ((tpcFlg != null && "4".equals(tpcFlg)) || (tpcFlg != null && "3".equals(tpcFlg))) {
            load();
        }
        return view;
    }

    /**
     * Clears the rows, resets the offset to "0", restarts the spinner and picks the request by
     * sportSort; when offline it stops the spinner and shows a toast, leaving the rows in place.
     */
    public void load() {
        if (checkNetwork()) {
            entities.clear();
            adapter.notifyDataSetChanged();
            getDataStartRow = String.valueOf(entities.size());
            startLoadingProgressbar(loaderIcon01, loaderIcon02);
            if ("SPORTSORT".equals(sportSort)) {
                sportSortTpcData();
            } else {
                loadTpcOptionsData();
            }
        } else {
            stopLoadingProgressbar(loaderIcon01, loaderIcon02);
            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据运动类型查询话题
     */
    public void sportSortTpcData() {
        // beginRow is the current offset and endRow is always "12", the same number that data()
        // uses as its short-page threshold; the user id comes from the application singleton.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("strHotType", tpcFlg);
        params.put("userId", SportQApplication.getInstance().getUserID());
        params.put("beginRow", getDataStartRow);
        params.put("endRow", "12");
        params.put("strST", strTpctype);
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.HOTOPTIONS), params,
                new HotOptionsHandler(FunctionOfUrl.Function.HOTOPTIONS, params) {
                    @Override
                    public void setResult(HotOptionsHandler.HotOptionsResult result) {
                        // A null result skips data(), so the flags, spinner and pull indicators
                        // keep their state.
                        if (result != null) {
                            ArrayList<MainPgDateEntity> list = MainPgDateEntity.valueOf(result.getMainPgDate());
                            data(list);
                        }
                    }

                    // On failure the pending flags are cleared, all indicators are closed and the
                    // footer is hidden so another pull or scroll can try again.
                    @Override
                    public void onFailure(Throwable arg0) {
                        refreshFlg = false;
                        loadingMoreFlg = false;
                        stopLoadingProgressbar(loaderIcon01, loaderIcon02);
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        listview.mFooterView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public void loadTpcOptionsData() {
        // Passes "0" as the third argument; a null result skips data() and leaves the indicators
        // running.
        SportQFindModelAPI.getInstance_2(mContext).getSi_f(strTpcLbl, getDataStartRow, "0", tpcFlg,
        		new SportApiRequestListener() {

					@Override
					public void reqSuccess(JsonResult result) {
						TpcOptionsHandler.TpcOptionsResult req = (TpcOptionsHandler.TpcOptionsResult) result;
						if (req != null) {
							ArrayList<MainPgDateEntity> list = req.getTpcPgDateEntites();
							data(list);
						}
					}

					@Override
					public void reqFail() {
						refreshFlg = false;
						loadingMoreFlg = false;
						stopLoadingProgressbar(loaderIcon01, loaderIcon02);
						listview.stopRefresh();
						listview.stopLoadMore();
					}
				});
    }

    /**
     * An empty page after the first one marks the end and hides the footer, and an empty list with
     * no rows shows a hint toast. For example, 5 rows on a load-more set haveDataFlg to false, are
     * appended, and move the offset to entities.size().
     */
    private void data(ArrayList<MainPgDateEntity> list) {
        if (list == null || list.size() <= 0) {
            refreshFlg = false;
            loadingMoreFlg = false;
            if (!"0".equals(getDataStartRow)) {
                haveDataFlg = false;
                listview.setFootViewProhibitFlg(false);
                listview.mFooterView.setVisibility(View.INVISIBLE);
            }
            if (entities.size() < 1) {
                CustomToast.makeToast(mContext, "当前话题还没有数据，点击来参加吧！");
            }
        } else {
            haveDataFlg = true;
            if (list.size() < 12) {
                haveDataFlg = false;
                listview.setFootViewProhibitFlg(false);
                listview.mFooterView.setVisibility(View.INVISIBLE);
            }
            // A refresh builds a new list and adapter so the old rows disappear; otherwise the
            // page is appended.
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
            // A refresh also sets loadingMoreFlg, so both refreshes and load-mores hide the footer
            // and clear the flag here.
            if (loadingMoreFlg) {
                listview.mFooterView.setVisibility(View.INVISIBLE);
                loadingMoreFlg = false;
            }
        }
        // Reached for empty and non-empty pages alike, so every delivered list closes the spinner
        // and both pull indicators.
        stopLoadingProgressbar(loaderIcon01, loaderIcon02);
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Spins the two icons in opposite directions, three turns every 3.5 s at constant speed,
     * repeating until stopLoadingProgressbar clears them.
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
     * When offline it only closes the header, and a pull during a pending refresh just closes the
     * indicators. With flag "3", if PullToRefreshCheck declines, the indicators close after 1500
     * ms with no request and refreshFlg is cleared then.
     */
    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            if (!refreshFlg) {
                refreshFlg = true;
                if ("3".equals(tpcFlg)) {
                    if (PullToRefreshCheck.singleTopicDataRefCheck(mContext)) {
                        loadingMoreFlg = true;
                        // Offset "0" fetches the first page, which data() then puts in place of
                        // the old rows.
                        getDataStartRow = "0";
                        if ("SPORTSORT".equals(sportSort)) {
                            sportSortTpcData();
                        } else {
                            loadTpcOptionsData();
                        }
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
                    if ("SPORTSORT".equals(sportSort)) {
                        sportSortTpcData();
                    } else {
                        loadTpcOptionsData();
                    }
                }
            } else {
                stopLoadingProgressbar(loaderIcon01, loaderIcon02);
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        } else {
            listview.stopRefresh();
        }
    }

    /**
     * Fetches the next page from the source chosen by sportSort only when no request is pending
     * and more rows are expected; at the end it hides the footer, and when offline it shows a
     * toast only if the footer is visible.
     */
    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            if (!loadingMoreFlg && haveDataFlg) {
                loadingMoreFlg = true;
                listview.mFooterView.setVisibility(View.VISIBLE);
                if ("SPORTSORT".equals(sportSort)) {
                    sportSortTpcData();
                } else {
                    listview.mFooterView.setVisibility(View.VISIBLE);
                    loadTpcOptionsData();
                }
            } else if (!loadingMoreFlg) {
                listview.stopLoadMore();
                listview.mFooterView.setVisibility(View.INVISIBLE);
            }
        } else {
            listview.stopLoadMore();
            if (listview.mFooterView.getVisibility() == View.VISIBLE) {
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
}
