/*
 * Shows a place's activity feed in a pull-to-refresh list, fetching 18 rows at a time from a row
 * offset kept in getDataStartRow. onCreate reads the place code and name, and init binds a
 * HotEventAdapter to mainEntities. loadData posts the request and either appends the result or,
 * during a refresh, replaces the list and the adapter. The list calls onRefresh and onLoadMore,
 * and three flags coordinate them: refreshFlg marks a pending reset, loadingMoreFlg blocks
 * overlapping loads, and haveDataFlg stops load-more once the end is reached.
 */
package com.syrotor.activitys.stadium;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.SiteTrendsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

/**
 * 地点脉动
 */
public class SiteTrendsActivity extends BaseActivity implements HotListView.ListViewListener{

        private ArrayList<MainEntity> mainEntities = new ArrayList<MainEntity>();
        private HotListView listView;
        private Context mContext;
        private HotEventAdapter adapter;
        /**
         * Row offset sent as strBeginRow, kept as a string; it is set to the list size after each
         * non-empty page and to "0" by onRefresh.
         */
        private String getDataStartRow;
        /**
         * Set while a load-more or refresh request is pending; while it is true, onLoadMore does
         * nothing.
         */
        private boolean loadingMoreFlg=false;
        /**
         * Set by onRefresh so the next non-empty result replaces the list instead of appending to
         * it.
         */
        private boolean refreshFlg=false;
        /**
         * Cleared once the end of the data is reached, after which onLoadMore just hides the
         * footer; a non-empty refresh sets it again.
         */
        private boolean haveDataFlg = true;

        private String placeCd;
        private String placeName;
        private Toolbar toolbar;
        private ImageView img1, img2;
        private TextView site_text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                mContext = SiteTrendsActivity.this;
                setContentView(R.layout.like);
                placeCd = this.getIntent().getExtras().getString("placeCd");
                placeName = this.getIntent().getExtras().getString("placeName");
                init();
                // Without a network no request is sent and only a toast is shown.
                if(checkNetwork()){
                        startLoadingProgressbar(img1, img2);
                        loadData();
                }else{
                  stopLoadingProgressbar(img1, img2);
                  CustomToast.showLongText(mContext, no_network);
                }
        }

        @SuppressWarnings("deprecation")
        public void init() {
                toolbar = new Toolbar(SiteTrendsActivity.this);
                toolbar.setLeftImage(R.drawable.sport_tool_left);
                toolbar.setToolbarCentreText(placeName);
                toolbar.left_btn.setOnClickListener(SiteTrendsActivity.this);
                toolbar.hideRightButton();
                // mainEntities is empty here, so the first request starts at row "0".
                getDataStartRow=String.valueOf(mainEntities.size());

                listView = (HotListView) findViewById(R.id.like_listview);
                img1 = (ImageView) findViewById(R.id.like_loader_icon01);
                img2 = (ImageView) findViewById(R.id.like_loader_icon02);
                site_text = (TextView) findViewById(R.id.site_text);
                adapter = new HotEventAdapter(mContext, mainEntities, 0);
                listView.setAdapter(adapter);
                // The footer starts invisible and is shown by onLoadMore only while a page is
                // being fetched.
                listView.mFooterView.setVisibility(View.INVISIBLE);
                listView.setPullLoadEnable(true);
                listView.setmListViewListener(this);
        }

        private void loadData() {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("strPlaceCd", placeCd);
                params.put("strBeginRow", getDataStartRow);
                params.put("strChooseCount", "18");
                client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITETRENDS), params , new SiteTrendsHandler() {
                        @Override
                        public void setResult(SiteTrendsHandler.SiteTrendsResult siteTrendsResult) {
                                if (siteTrendsResult != null) {
                                    ArrayList<MainPgDateEntity> cuEntities =siteTrendsResult.getSiteTrendsEntities();
                                        if (cuEntities != null && cuEntities.size() > 0) {
                                                if (!refreshFlg) {
                                                        mainEntities.addAll(cuEntities);
                                                        adapter.notifyDataSetChanged();
                                                } else {
                                                        // A refresh builds a new list and a new adapter
                                                        // because the old adapter keeps a reference to the
                                                        // old list; assigning mainEntities alone would leave
                                                        // the screen showing stale rows.
                                                        refreshFlg = false;
                                                        haveDataFlg = true;
                                                        mainEntities = new ArrayList<MainEntity>();
                                                        mainEntities.addAll(cuEntities);
                                                        adapter= new HotEventAdapter(mContext, mainEntities, 0);
                                                        listView.setAdapter(adapter);
                                                }

                                                // For example, a first page of 18 sets the offset to
                                                // "18", and a following page of 5 sets it to "23".
                                                getDataStartRow=String.valueOf(mainEntities.size());
                                                if (loadingMoreFlg) {
                                                    listView.mFooterView.setVisibility(View.INVISIBLE);
                                                        loadingMoreFlg = false;
                                                }
                                                // Compares the total held, not the page size, so a
                                                // first page of 5 ends paging at once, while a later
                                                // short page leaves haveDataFlg true until an empty
                                                // result arrives.
                                                if (mainEntities.size() < 18) {
                                                        haveDataFlg = false;
                                                        listView.mFooterView.setVisibility(View.INVISIBLE);
                                                }
                                                site_text.setVisibility(View.GONE);
                                        } else {
                                                refreshFlg = false;
                                                loadingMoreFlg = false;
                                                // An empty result past the first page means the end
                                                // was reached; an empty first page leaves
                                                // haveDataFlg as it was and relies on site_text
                                                // below.
                                                if(!"0".equals(getDataStartRow)){
                                                        haveDataFlg = false;
                                                        listView.setFootViewProhibitFlg(false);
                                                        listView.mFooterView.setVisibility(View.INVISIBLE);
                                                }
                                        }
                                }
                                // Shown whenever no rows are held, whether the first page was
                                // empty or null.
                                if(mainEntities!=null && mainEntities.size()==0){
                                        site_text.setVisibility(View.VISIBLE);
                                }
                                // The spinner and both list indicators are stopped after every
                                // result, so the list can accept another pull or load.
                                stopLoadingProgressbar(img1, img2);
                                listView.stopRefresh();
                                listView.stopLoadMore();
                        }
                        @Override
                        public void onFailure(Throwable error) {
                                // The flags are cleared but the offset is untouched, so the next
                                // refresh or load-more requests the same rows.
                                refreshFlg = false;
                                loadingMoreFlg = false;
                                stopLoadingProgressbar(img1, img2);
                                listView.stopRefresh();
                                listView.stopLoadMore();
                        }
                });
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.mecool_toolbar_leftbtn:
                        finish();
                        falsh_back();
                        break;
                default:
                        break;
                }
                // The base handler runs after the back case has already finished the activity.
                super.onClick(v);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        falsh_back();
                }
                return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onRefresh() {
                // A refresh already in flight is not restarted; without a network only the pull
                // indicator is stopped.
                if(checkNetwork()){
                        if(!refreshFlg){
                                refreshFlg = true;
                                // loadingMoreFlg is also set so onLoadMore cannot start a second
                                // request during the refresh; the empty and non-empty result paths
                                // and onFailure clear it.
                                loadingMoreFlg = true;
                            getDataStartRow="0";
                                loadData();
                        }
                }else{
                        listView.stopRefresh();
                }
        }

        @Override
        public void onLoadMore() {
                if(checkNetwork()){
                        // There are three cases: with no pending load and more data, it fetches
                        // with the footer shown; with no pending load but no more data, it just
                        // closes the footer; with a load already pending, it does nothing.
                        if(!loadingMoreFlg && haveDataFlg){
                                loadingMoreFlg = true;
                                listView.mFooterView.setVisibility(View.VISIBLE);
                                loadData();
                        }else if(!loadingMoreFlg){
                                listView.stopLoadMore();
                                listView.mFooterView.setVisibility(View.INVISIBLE);
                        }
                }else{
                        listView.stopLoadMore();
                        // The toast appears only if the footer was visible, that is, when the user
                        // was waiting on more rows.
                        if(listView.mFooterView.getVisibility() == View.VISIBLE){
                                Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
                        }
                }
        }

        /**
         * Leaves the screen through MoveWays.Out, called right after finish.
         */
        public void falsh_back() {
                MoveWays.Out(SiteTrendsActivity.this);
        }
        @Override
        protected void onResume() {
                super.onResume();
                CheckClickUtil.getInstance().resetClickFlgValue(300);
        }
}
