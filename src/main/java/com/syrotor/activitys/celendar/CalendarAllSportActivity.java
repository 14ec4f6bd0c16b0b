/*
 * Screen listing all of the user's sport records under a header that holds counts, previous and
 * next controls and a column chart. onCreate builds two helper objects, wires the views with one
 * of them as click and touch listener, sets visibility, title and list from the intent's "flg"
 * extra, then asks the other helper for the first data. Paging goes through the list's load-more
 * callback, which requests more data only when the list has at least 12 items, the network is up
 * and no load is running. Taps on chart columns and left or right swipes on the chart are
 * forwarded to the view helper.
 */
package com.syrotor.activitys.celendar;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.adapter.CalendarSportdetailsListAdapter;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.MyStatisticalFigureView;
import com.syrotor.widget.SportQListView;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.text.ParseException;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 全部运动
 */

public class CalendarAllSportActivity extends BaseActivity implements UserDefineMainListView.ListViewListener,MyStatisticalFigureView.TouchActionListener {
    private Context context;
    /**
     * Public so the helpers can set it; onLoadMore reads its item list to decide whether to page.
     */
    public CalendarSportdetailsListAdapter ListViewAdapter;
    public CalendarAllSportTools calendarAllSportTools;
    public CalendarAllSportInfoTools calendarAllSportInfoTools;
    LinearLayout up_down_ll;
    LinearLayout lineSportValue;
    RelativeLayout relativetitle;
    TextView tvGongSport, tvShowSportTimes, tvCenter, tvLine;
    SportQListView lineAddedView;
    RelativeLayout calendar_allsporttwo;
    RelativeLayout chart_pri;
    TextView tvAllTitle, tvYearTitle, tvMonthTitle, tvWeekTitle,tvForward,tvAfterward;
    //运动折线图
    public LineChartData data;
    LineChartView chartLine;
    public int numberOfLines = 1;
    public int maxNumberOfLines = 1;
    public int numberOfPoints = 12;
    public boolean hasLines = true;
    public boolean hasPoints = true;
    public ValueShape shape = ValueShape.CIRCLE;
    public boolean isFilled = false;
    public boolean hasLabels = false;
    public boolean isCubic = false;
    public boolean hasLabelForSelected = false;
    public int flag;
    public String Fromflag;
    public boolean pointsHaveDifferentColor;
    List<Float> numbersTabValue;

    RelativeLayout relaTable;
    MyStatisticalFigureView chartColumns;
    private GoogleApiClient client;

    /**
     * Passed unchanged to every swipe navigation call; starts at 0.
     */
    public int nowflag=0;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_allsport);
        context = this;
        // The helpers are built before init because setFindView passes calendarAllSportTools as
        // the listener for titles, arrows and the chart area, and init calls methods on it
        // directly.
        calendarAllSportTools = new CalendarAllSportTools(context);
        calendarAllSportInfoTools = new CalendarAllSportInfoTools(context);
        init();
        loadInfo();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 设置控件监听器
     */
    private void setFindView() {

        tvAllTitle = (TextView) findViewById(R.id.tvAllTitle);
        tvAllTitle.setOnClickListener(calendarAllSportTools);
        tvYearTitle = (TextView) findViewById(R.id.tvYearTitle);
        tvYearTitle.setOnClickListener(calendarAllSportTools);
        tvMonthTitle = (TextView) findViewById(R.id.tvMonthTitle);
        tvMonthTitle.setOnClickListener(calendarAllSportTools);
        tvWeekTitle = (TextView) findViewById(R.id.tvWeekTitle);
        tvWeekTitle.setOnClickListener(calendarAllSportTools);
        relativetitle = (RelativeLayout) findViewById(R.id.relativetitle);
        lineAddedView = (SportQListView) findViewById(R.id.lineAddedView);
        // Hides the footer before the list listener is attached, so the list starts with no
        // load-more footer.
        setLoadLaMore();
        lineAddedView.sethideHeadView();
        lineAddedView.setmListViewListener(this);
        // The header is inflated separately; its views are then looked up on listhead, not on the
        // activity, because they belong to the header and not to the content layout.
        View listhead = LayoutInflater.from(mContext).inflate(R.layout.calendar_allsport_listhead, null);
        tvShowSportTimes = (TextView) listhead.findViewById(R.id.tvShowSportTimes);
        tvGongSport = (TextView) listhead.findViewById(R.id.tvGongSport);
        lineAddedView.addHeaderView(listhead);
        tvForward = (TextView) listhead.findViewById(R.id.tvForward);
        tvForward.setOnClickListener(calendarAllSportTools);
        tvCenter = (TextView) listhead.findViewById(R.id.tvCenter);
        tvAfterward = (TextView) listhead.findViewById(R.id.tvAfterward);
        tvAfterward.setOnClickListener(calendarAllSportTools);
        up_down_ll = (LinearLayout) listhead.findViewById(R.id.up_down_ll);
        chart_pri = (RelativeLayout) listhead.findViewById(R.id.chart_pri);
        chart_pri.setOnTouchListener(calendarAllSportTools);

        lineSportValue= (LinearLayout) listhead.findViewById(R.id.lineSportValue);
        tvLine = (TextView) listhead.findViewById(R.id.tvLine);

        relaTable=(RelativeLayout) findViewById(R.id.RelaTable);
        calendar_allsporttwo= (RelativeLayout)listhead.findViewById(R.id.calendar_allsporttwo);
        chartLine = (LineChartView) listhead.findViewById(R.id.chartLine);
        chartColumns = (MyStatisticalFigureView) listhead.findViewById(R.id.chartColumns);

        chartColumns.setListener(this);

        // Returning true consumes every touch on this layout, so nothing under it receives them.
        relaTable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("onTouch:true");
                return true;  //消耗掉该事件
            }
        });


    }

    /**
     * 初始化对象
     */
    private void init() {
        if (getIntent() != null) {
            // A missing "flg" extra defaults to 0, which falls into the setControlIsVisible(2)
            // branch below; only 1 selects mode 1.
            flag = getIntent().getIntExtra("flg",0);
            Fromflag = getIntent().getStringExtra("Fromflg");
        }
        // Views must be bound before the helper is asked to set visibility, title and list.
        setFindView();

        if(flag==1){
            calendarAllSportTools.setControlIsVisible(1);
        }else{
            calendarAllSportTools.setControlIsVisible(2);
        }
        calendarAllSportTools.setActivityTitle();
        calendarAllSportTools.setList();
    }

    /**
     * 加载相关数据
     */
    private void loadInfo() {
        calendarAllSportInfoTools.setColumePri("0","","");
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the indicator; no data is reloaded here.
        lineAddedView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Any branch that does not start a request calls setLoadLaMore, so the footer never stays
        // visible without a load running.
        if(ListViewAdapter.getSportInfoList() != null && ListViewAdapter.getSportInfoList().size()>=1){
            if(checkNetwork()){
                lineAddedView.mFooterView.showFootView();
                lineAddedView.mFooterView.setVisibility(View.VISIBLE);
                // The flag is set before the request, so a second scroll to the end does not start
                // a duplicate load. More than 11 items means at least 12: with 8 items the footer
                // is hidden, with 12 and no load running page "s" is requested.
                if(!calendarAllSportInfoTools.isLoadMoreFlg() && ListViewAdapter!=null && ListViewAdapter.getSportInfoList().size()>11){
                    calendarAllSportInfoTools.setLoadMoreFlg(true);
                    calendarAllSportInfoTools.getComluListInfo("s");
                }else{
                    setLoadLaMore();
                }
            }else{
                setLoadLaMore();
            }
        }else{
            setLoadLaMore();
        }
    }

    /**
     * Stops the load-more state and hides the footer by both its own method and view visibility;
     * used as the common exit of onLoadMore and at setup.
     */
    public void setLoadLaMore() {
        lineAddedView.mFooterView.changeBottomColor(R.color.white);
        lineAddedView.stopLoadMore();
        lineAddedView.mFooterView.hideFootView();
        lineAddedView.mFooterView.setVisibility(View.GONE);
    }


    @Override
    public void onScrollIDLE() {

    }

    @Override
    public void onScrollTouchScroll() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity is finished and whenFinish runs, then the key is still passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            whenFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        CheckClickUtil.getInstance().resetClickFlgValue(400);
    }

    @Override
    public void onClickAction(final int index) {
        if (checkNetwork()) {
            calendarAllSportTools.columnClickAction(index);
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTouchAction(String direction) {
        // A null or empty direction, or any value other than "right" or "left", is ignored.
        if(!StringUtils.isNull(direction)){
            if(direction.equals("right")){
                //往右滑动
                try {
                    // Both swipe directions pass the current date range from dateResApi and
                    // nowflag; only the last argument differs, 0 for right and 1 for left. A
                    // ParseException is only printed, leaving the chart unchanged.
                    calendarAllSportTools.tvForwardAndAfterClick(calendarAllSportTools.dateResApi[0],calendarAllSportTools.dateResApi[1],nowflag,0);
                }catch (ParseException e){
                    e.printStackTrace();
                }

            }else if(direction.equals("left")){
                try {
                    calendarAllSportTools.tvForwardAndAfterClick(calendarAllSportTools.dateResApi[0],calendarAllSportTools.dateResApi[1],nowflag,1);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
