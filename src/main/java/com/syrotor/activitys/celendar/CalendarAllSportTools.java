/*
 * Runs the calendar screen of CalendarAllSportActivity by reading and writing its public fields
 * and views. flag picks the data kind, nowflag picks the period tab from 0 to 3, and Fromflag
 * names the page the user came from. A tab click in onClick sets nowflag, restyles the tabs and
 * calls onclickTitTab, which fills dateResApi with the period range and asks
 * calendarAllSportInfoTools.setColumePri for data; the arrow buttons and horizontal flings shift
 * that range through tvForwardAndAfterClick. Data comes back through drawCharLine for the line
 * chart or drawChartPri for the column chart, and tapping a point or column goes through
 * setRequstApiCas, then getComluListInfo and setInfoView. The activity reference is static, so the
 * static setShowXline uses whichever instance was constructed last.
 */
package com.syrotor.activitys.celendar;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.CalendarSportdetailsListAdapter;
import com.syrotor.model.entity.CalendarAllTabViewEntity;
import com.syrotor.model.entity.CalendarLineX;
import com.syrotor.model.entity.CalendarSportsListMoreEntity;
import com.syrotor.model.entity.CalendarTabTV;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * 健身记录公共类
 */
public class CalendarAllSportTools implements View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Assigned by every constructor call and shared by all instances; the static setShowXline
     * reads it, so an instance must be constructed before that method runs.
     */
    private static CalendarAllSportActivity activity;
    /**
     * Holds a color resource id, not a color value; setActivityTitle picks it per flag, and
     * onClick passes it to setTabChangeUI, so setActivityTitle must run before any tab is clicked.
     */
    private int myColor;
    /**
     * Resource ids chosen per flag in setActivityTitle alongside myColor.
     */
    private int progressDrawable, bottomLineColor;
    /**
     * Request fields filled by setRequstApiCas from the tapped entry and then passed to
     * getComluListInfo and the click-point tracking; apj_datatype "1" to "4" follows nowflag 0 to
     * 3, and apj_endTime is only non-empty for a week entry.
     */
    public String apj_datatype = "", apj_data = "", apj_endTime = "", hist_id = "";
    /**
     * [0] is the start of the shown period and [1] its end; the end is only set for nowflag 3 and
     * is "" otherwise. onclickTitTab and tvForwardAndAfterClick write it, and the arrow clicks and
     * flings read it as the base for the next shift.
     */
    public String[] dateResApi = new String[2];
    private Context mContext;
    private ArrayList<View> colmViewList = new ArrayList<View>();
    /**
     * The point that matches the current period, computed by generateData and selected after
     * layout; it stays null when that period has no positive value.
     */
    private SelectedValue defaultSelectedValue = null;
    /**
     * Copy of tvCenter's text, taken when onclickTitTab is called with showFlg true.
     */
    private String saveStrY = "";
    /**
     * The line data last drawn; ValueTouchListener maps a point's 1-based X back into this list,
     * so it must be set before the chart is touched.
     */
    List<CalendarLineX> list;
    /**
     * The line entry last picked through ValueTouchListener.
     */
    CalendarLineX entity1 = null;
    /**
     * Receives every chart touch through onTouch; of the callbacks, only onFling changes the
     * screen.
     */
    private GestureDetector gestureDetector;
    private View lastSelView = null;

    /**
     * The context must be a CalendarAllSportActivity; any other Context makes the cast throw
     * ClassCastException.
     */
    public CalendarAllSportTools(Context context) {
        mContext = context;
        activity = (CalendarAllSportActivity) context;
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Action 1 shows the line chart and hides the columns, 2 does the reverse, and any other value
     * leaves both views as they are.
     */
    public void setControlIsVisible(int action) {

        if (action == 1) {
            activity.chartColumns.setVisibility(View.GONE);
            activity.chartLine.setVisibility(View.VISIBLE);
        }
        if (action == 2) {
            activity.chartColumns.setVisibility(View.VISIBLE);
            activity.chartLine.setVisibility(View.GONE);
        }

    }

    /**
     * 设置线图表
     * 
     * @param linexhList
     */
    public void drawCharLine(List<CalendarLineX> linexhList) {
        // A new listener is attached on every call, replacing the previous one.
        activity.chartLine.setOnValueTouchListener(new ValueTouchListener());
        // Chart area height is 280/667 of the display height, for example 560 px on a 1334 px
        // display, with the full display width.
        OtherToolsUtil.setViewHandQRNewCZ(activity.relaTable,
                (SportQApplication.displayHeight * 280) / 667, SportQApplication.displayWidth, true,
                OtherToolsUtil.dip2px(mContext, 12), 0, 0, 0);
        // Order matters: generateValues fills activity.numbersTabValue, which generateData loops
        // over, and resetViewport reads the axes that generateData puts into activity.data.
        generateValues(linexhList);
        generateData(linexhList);
        // Stored only after the data is built; ValueTouchListener reads this list.
        list = linexhList;
        // With automatic viewport calculation off, the bounds set by resetViewport stay as set.
        activity.chartLine.setViewportCalculationEnabled(false);
        // 禁止缩放
        activity.chartLine.setZoomEnabled(false);
        // Scrolling is off and touches go to the gesture detector, so a horizontal fling pages to
        // another period instead of panning the chart.
        activity.chartLine.setScrollEnabled(false);
        activity.chartLine.setOnTouchListener(this);
        resetViewport(linexhList);
    }

    /**
     * 生成参数值
     */
    private void generateValues(List<CalendarLineX> NumbersTabValue) {
        // Rebuilt on each call by parsing every hValue with Float.valueOf; hValue text that is not
        // a number throws NumberFormatException.
        activity.numbersTabValue = new ArrayList<Float>();
        for (int i = 1; i <= NumbersTabValue.size(); i++) {
            Log.e("1111", "generateValues:" + NumbersTabValue.get(i - 1).gethValue());
            activity.numbersTabValue.add(Float.valueOf(NumbersTabValue.get(i - 1).gethValue()));
        }

    }

    /**
     * 设置线图和坐标轴的颜色
     */
    private void generateData(List<CalendarLineX> linexhList) {
        // Collects the title of the entry for the current period; a later step falls back to the
        // first entry if none matches.
        String date = null;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Counts only the points actually added, because SelectedValue needs the index inside
        // values and not the X position. For example, with values 0, 3, 5 and the current period
        // third, X is 3 but the index is 1.
        int valueIndex = 0;
        defaultSelectedValue = null;
        for (int j = 1; j <= activity.numbersTabValue.size(); ++j) {
            if (isTodayValue(linexhList.get(j - 1).getxValue())) {
                date = showTitleX(linexhList.get(j - 1).getxValue());
            }
            // Only positive values become points, but X stays the 1-based position j, so points
            // line up with their axis labels even when there are gaps.
            if (activity.numbersTabValue.get(j - 1) > 0) {
                PointValue point = new PointValue(j, activity.numbersTabValue.get(j - 1));
                // 点
                if (linexhList.get(j - 1).getsHFlg().equals("0")) {
                    // hellocharts 1.5.8 has no per-point visibility (setVisiable), so sHFlg no longer hides a point.
                }
                else if (linexhList.get(j - 1).getsHFlg().equals("1")) {
                }
                values.add(point);
                // 如果是当前日期，就画一个大点
                if (isTodayValue(linexhList.get(j - 1).getxValue())) {
                    // Line index 0 because the chart holds a single line.
                    defaultSelectedValue = new SelectedValue(0, valueIndex,
                            SelectedValue.SelectedValueType.LINE);
                }
                ++valueIndex;
            }
        }
        // Style comes from the activity's shape, cubic, filled, lines and points fields.
        Line line = new Line(values);
        line.setColor(mContext.getResources().getColor(R.color.calendar_weight_click));
        line.setPointColor(mContext.getResources().getColor(R.color.calendar_weight_click));
        line.setStrokeWidth(1);
        line.setPointRadius(9);
        line.setShape(activity.shape);
        line.setCubic(activity.isCubic);
        line.setFilled(activity.isFilled);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(activity.hasLines);
        line.setHasPoints(activity.hasPoints);
        // Overrides the point color set just above.
        if (activity.pointsHaveDifferentColor) {
            line.setPointColor(activity.getResources().getColor(R.color.calendar_weight));
        }
        lines.add(line);
        activity.data = new LineChartData(lines);
        // Auto-generation is off on both axes, so only the AxisValue lists built below are shown.
        Axis axisX = new Axis().setHasLines(true);
        axisX.setAutoGenerated(false);
        axisX.setHasSeparationLine(false);// 是否显示 坐标轴分割线
        axisX.setTextSize(8);
        axisX.setTextColor(mContext.getResources().getColor(R.color.text_color_sgr));
        axisX.setLineColor(mContext.getResources().getColor(R.color.calendar_weight));
        Axis axisY = new Axis().setHasLines(true);
        axisY.setAutoGenerated(false);
        axisY.setHasSeparationLine(false);
        axisY.setTextColor(mContext.getResources().getColor(R.color.text_color_sgr));
        axisY.setTextSize(8);
        List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
        int i = 1;
        for (i = 1; i <= linexhList.size(); i++) {
            // A label is placed at every 1-based position, including positions that have no point,
            // and is formatted by setShowXline.
            axisValuesX.add(new AxisValue(i, String.valueOf(
                    setShowXline(linexhList.get(i - 1).getxValue(), i - 1, linexhList.size()))
                    .toCharArray()));
            // tvLine gets the current period's axis label here; the title set at the end of this
            // method can replace it.
            if (isTodayValue(linexhList.get(i - 1).getxValue())) {
                activity.tvLine.setText(String.valueOf(setShowXline(linexhList.get(i - 1)
                        .getxValue(), i - 1, linexhList.size())));
            }
        }
        // Five Y ticks run from 0 in steps of max/5, so the top value itself is not labelled; for
        // example, max 35 gives 0, 7, 14, 21, 28. GetMaxValue returns a multiple of 5, so the step
        // divides evenly.
        int max = GetMaxValue(linexhList);
        // Y轴上显示的刻度
        List<AxisValue> axisValuesY = new ArrayList<AxisValue>();
        for (i = 1; i < 6; i++) {
            axisValuesY.add(new AxisValue(max / 5 * (i - 1)));
        }
        axisX.setValues(axisValuesX);
        axisY.setValues(axisValuesY);
        activity.data.setAxisXBottom(axisX);
        activity.data.setAxisYRight(axisY);
        // The data must be on the chart before a value can be selected in it.
        activity.chartLine.setLineChartData(activity.data);
        // If chart is already rendered then please post code to main thread

        if (defaultSelectedValue != null) {
            // Posted so that the selection runs after the chart has laid out the new data.
            activity.chartLine.post(new Runnable() {
                @Override
                public void run() {
                    activity.chartLine.selectValue(defaultSelectedValue);
                    activity.chartLine.requestLayout();
                }
            });

        }
        else if (linexhList != null && date == null) {
            date = showTitleX(linexhList.get(0).getxValue());
        }
        // Replaces the axis-style label set in the loop above with the showTitleX format.
        if (date != null) {
            activity.tvLine.setText(date);
        }
    }

    /**
     * 设置线图Viewport 线图加载完成后设置坐标系
     * 
     * @param linexhList List<CalendarLineX>
     */
    private void resetViewport(List<CalendarLineX> linexhList) {
        // Starts from a copy of the maximum viewport and sets X from 1 to size, so the first and
        // last entries sit at the edges, and Y from 0 to the same top used for the ticks.
        final Viewport v = new Viewport(activity.chartLine.getMaximumViewport());
        v.left = 1;
        v.right = linexhList.size();
        v.bottom = 0;
        v.top = GetMaxValue(linexhList);
        System.out.println("right:" + (linexhList.size() + 1));
        // Axis text size depends on the period. For nowflag 0 it is 120 divided by the entry count
        // in integer division, so 4 entries give 30 and 24 give 5; the empty-list branch avoids
        // dividing by zero. Other nowflag values keep the size 8 set in generateData.
        switch (activity.nowflag) {
        case 0: // 年
            if (linexhList.size() == 0) {
                activity.data.getAxisXBottom().setTextSize(120);
                activity.data.getAxisYRight().setTextSize(120);
            }
            else {
                activity.data.getAxisXBottom().setTextSize(120 / linexhList.size());
                activity.data.getAxisYRight().setTextSize(120 / linexhList.size());
            }
            break;
        case 1:// 月
            activity.data.getAxisXBottom().setTextSize(10);
            activity.data.getAxisYRight().setTextSize(10);
            break;
        case 2:// 周
            if (linexhList.size() > 5) {
                activity.data.getAxisXBottom().setTextSize(20);
                activity.data.getAxisYRight().setTextSize(20);
            }else{
                activity.data.getAxisXBottom().setTextSize(28);
                activity.data.getAxisYRight().setTextSize(28);
            }
            break;
        case 3: // 日
            activity.data.getAxisXBottom().setTextSize(20);
            activity.data.getAxisYRight().setTextSize(20);
            break;
        }
        // Maximum and current viewport get the same bounds, so the chart shows exactly v.
        activity.chartLine.setMaximumViewport(v);
        activity.chartLine.setCurrentViewport(v);
    }

    /**
     * 点击柱形对应的显示
     * 
     * @param index1 int
     */
    public void columnClickAction(final int index1) {
        // index1 is a 1-based column number; values below 1 are ignored.
        if (index1 < 1) {
            return;
        }
        int index = index1 - 1;
        CalendarAllTabViewEntity addEntity = null;

        // The value strip uses the tabEntityList entry at the same position; when the list is null
        // or too short, addEntity stays null and setInfoView shows titles without values.
        if (CalendarAllSportInfoTools.tabEntityList != null
                && (CalendarAllSportInfoTools.tabEntityList.size() > index || index == 0)) {
            addEntity = CalendarAllSportInfoTools.tabEntityList.get(index);
        }
        final CalendarAllTabViewEntity finalAddEntity = addEntity;
        // The apj_* fields must be filled before getComluListInfo, which receives them.
        setRequstApiCas(activity.calendarAllSportInfoTools.linexhList.get(index));
        activity.calendarAllSportInfoTools.getComluListInfo(apj_datatype, apj_data, apj_endTime,
                hist_id, null);
        activity.calendarAllSportTools.setInfoView(finalAddEntity);
        activity.tvLine.setText(setShowXline(activity.calendarAllSportInfoTools.linexhList
                .get(index).getxValue(), index, activity.calendarAllSportInfoTools.linexhList
                .size()));
        // Tracking only applies to sportDataPage; flag 1 records nothing here.
        if (activity.Fromflag.equals("sportDataPage")) {
            switch (activity.flag) {
            case 0:
                clickPoint_All(apj_data, apj_endTime);
                break;
            case 1:
                break;
            case 2:
                clickPoint_Train(apj_data, apj_endTime);
                break;
            case 3:
                clickPoint_Walk(apj_data, apj_endTime);
                break;

            default:
                break;
            }

        }
    }

    /**
     * Builds the toolbar and sends its left button to onClick, whose toolbar case finishes the
     * activity. The switch sets myColor and the title per flag; a flag outside 0 to 3 leaves
     * myColor at 0.
     */
    public void setActivityTitle() {
        Toolbar tool = new Toolbar(activity);
        tool.setToolbarCentreText("所有运动");
        tool.hiderightBtnText();
        tool.hideRightButton();
        tool.left_btn.setOnClickListener(this);
        tool.setLeftImage(0);
        tool.setLeftTextcolor(mContext.getResources().getColor(R.color.white));
        myColor = 0;
        progressDrawable = 0;
        switch (activity.flag) {
        case 0:
            myColor = R.color.calendar_allsport;
            progressDrawable = R.drawable.calender_progress_selected;
            bottomLineColor = R.color.calendar_allsport;
            tool.setToolbarCentreText("全部运动");
            break;
        case 1:
            myColor = R.color.calendar_weight;
            progressDrawable = R.drawable.calender_progress_selected_weight;
            bottomLineColor = R.color.s_green;
            tool.setToolbarCentreText("体重");
            break;
        case 2:
            myColor = R.color.text_color_blue;
            progressDrawable = R.drawable.calender_progress_selected_sport;
            bottomLineColor = R.color.text_color_blue;
            tool.setToolbarCentreText("训练");
            break;
        case 3:
            myColor = R.color.B017;
            progressDrawable = R.drawable.calender_progress_selected_work;
            bottomLineColor = R.color.B017;
            tool.setToolbarCentreText("步行");
            break;
        }
        // myColor is a resource id, so it is resolved with getColor for text and toolbar colors
        // but used directly as the title background resource.
        tool.setTitleBg(mContext.getResources().getColor(myColor));
        activity.relativetitle.setBackgroundResource(myColor);
        activity.tvAllTitle.setTextColor(mContext.getResources().getColor(myColor));
        activity.tvShowSportTimes.setTextColor(mContext.getResources().getColor(myColor));
    }

    /**
     * Starts the list with an empty adapter; cleanListDate later swaps its data, so this must run
     * before any tab or arrow click.
     */
    public void setList() {
        ArrayList<CalendarSportsListMoreEntity> sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
        activity.ListViewAdapter = new CalendarSportdetailsListAdapter(mContext, sportInfoList,
                activity.flag);
        activity.lineAddedView.setAdapter(activity.ListViewAdapter);
        setHead();
    }

    private void setHead() {
        activity.tvForward.setTypeface(SportQApplication.getInstance().getFontFace());
        // The two buttons show characters from SportQApplication.charArry drawn in the app font.
        activity.tvForward.setText(String.valueOf(SportQApplication.charArry[24]));
        activity.tvAfterward.setTypeface(SportQApplication.getInstance().getFontFace());
        activity.tvAfterward.setText(String.valueOf(SportQApplication.charArry[23]));
        setViewStateOnclick();
        OtherToolsUtil.setViewHandQRNewCZ(activity.relaTable,
                (SportQApplication.displayHeight * 280) / 667, SportQApplication.displayWidth, true,
                OtherToolsUtil.dip2px(mContext, 12), 0, 0, 0);
        ArrayList<CalendarLineX> list = new ArrayList<CalendarLineX>();
        // An empty list makes drawChartPri add one zero placeholder, so a single empty column is
        // drawn, and setInfoView(null) shows titles only.
        drawChartPri(list);
        setInfoView(null);
    }

    /**
     * 设置小数点后面几位
     * 
     * @param n
     * @param strNum
     * @return
     */
    public String setDecimaDigits(int n, String strNum) {
        // Rounds to n decimals as Math.round(x * 10^n) / 10^n. For n = 1, "2.345" becomes 23 and
        // then "2.3", and "1.96" becomes 20 and then "2.0". Text that StringUtils.isNull rejects
        // is returned unchanged, and other non-numeric text throws NumberFormatException.
        String str;
        if (StringUtils.isNull(strNum)) {
            return strNum;
        }
        else {
            double str1 = Double.parseDouble(strNum);
            str = String.valueOf(Math.round(str1 * Math.pow(10, n)) / Math.pow(10, n));
        }
        return str;
    }

    /**
     * Builds one title/value pair per statistic for flag and nowflag, then inflates one
     * calendar_head_tab per pair into lineSportValue. A null entity gives titles with empty
     * values.
     */
    public void setInfoView(CalendarAllTabViewEntity entity) {
        ArrayList<CalendarTabTV> tabTitList = new ArrayList<CalendarTabTV>();
        int size = 0;
        switch (activity.flag) {
        case 0:// 所有
            size = 4;
            tabTitList = setTabCheck(size);
            if (entity != null) {
                for (int i = 0; i < tabTitList.size(); i++) {
                    if (i == 0) {
                        tabTitList.get(i).setVaule(entity.getsCFre());
                    }
                    else if (i == 1) {
                        // sCDur is divided by 60 and rounded to one decimal; for example, "150"
                        // gives 2.5.
                        String strD = (Float.valueOf(entity.getsCDur()) / 60) + "";

                        tabTitList.get(i).setVaule(setDecimaDigits(1, strD));
                    }
                    else if (i == 2) {
                        tabTitList.get(i).setVaule(setDecimaDigits(1, entity.getsCDis()));
                    }
                    else if (i == 3) {
                        tabTitList.get(i).setVaule(String.valueOf(entity.getsCCal()));
                    }
                }
            }
            break;
        case 1:// 体重
            switch (activity.nowflag) {
            case 0: // 年
            case 1:// 月
            case 2:// 周
                size = 2;
                tabTitList = setTabCheck(size);
                if (entity != null) {
                    for (int i = 0; i < tabTitList.size(); i++) {
                        if (i == 0) {
                            // sWeiIn equal to "0" means no weight in the period; both slots then
                            // show dashes, since both test sWeiIn.
                            if ("0".equals(entity.getsWeiIn())) {
                                tabTitList.get(i).setVaule("— —");
                            }
                            else {
                                tabTitList.get(i).setVaule(entity.getsWeiIn());
                            }
                        }
                        else if (i == 1) {
                            if ("0".equals(entity.getsWeiIn())) {
                                tabTitList.get(i).setVaule("— —");
                            }
                            else {
                                tabTitList.get(i).setVaule(entity.getsAvgWei());
                            }

                        }
                    }
                }

                break;
            case 3: // 日
                size = 1;
                tabTitList = setTabCheck(size);
                if (entity != null) {
                    for (int i = 0; i < tabTitList.size(); i++) {
                        if (i == 0) {
                            // The daily weight goes through convertData, so unreadable text shows
                            // as 0.0 instead of throwing.
                            if ("0".equals(entity.getsWei())) {
                                tabTitList.get(i).setVaule("— —");
                            }
                            else {
                                tabTitList
                                        .get(i)
                                        .setVaule(String.valueOf(convertData(entity.getsWei())));
                            }
                        }
                    }
                }
                break;
            }
            break;
        case 2:// 训练
            size = 3;
            tabTitList = setTabCheck(size);
            if (entity != null) {
                for (int i = 0; i < tabTitList.size(); i++) {
                    if (i == 0) {
                        tabTitList.get(i).setVaule(entity.getsCDur());
                    }
                    else if (i == 1) {
                        tabTitList.get(i).setVaule(entity.getsCFre());
                    }
                    else if (i == 2) {
                        // Integer.valueOf needs whole-number text: "120" passes, while "120.5"
                        // throws NumberFormatException.
                        tabTitList.get(i).setVaule(String.valueOf(Integer.valueOf(entity.getsCCal())));
                    }
                }
            }

            break;
        case 3:// 步行
            size = 1;
            tabTitList = setTabCheck(size);
            if (entity != null) {
                for (int i = 0; i < tabTitList.size(); i++) {
                    tabTitList.get(i).setVaule(entity.getsCStep());
                }
            }

            break;
        // A flag outside 0 to 3 leaves the list empty and size 0, so the loop below adds nothing
        // and never divides by size.
        default:
            break;
        }

        // Cleared first so that repeat calls replace the tabs instead of stacking them.
        activity.lineSportValue.removeAllViews();
        for (int i = 0; i < tabTitList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_head_tab, null);
            TextView tv1 = (TextView) view.findViewById(R.id.head_title);
            TextView tv2 = (TextView) view.findViewById(R.id.head_value);

            tv1.setText(tabTitList.get(i).getTitle());
            tv2.setText(tabTitList.get(i).getVaule());
            // view宽度
            OtherToolsUtil.setViewHandQWNewLive(view, OtherToolsUtil.dip2px(mContext, 60),
                    SportQApplication.displayWidth / size, false, 0, 0, 0, 0);
            activity.lineSportValue.addView(view);
        }
    }

    /**
     * Returns 0 for null or empty text and for text that does not parse, after printing the stack
     * trace.
     */
    private float convertData(String date) {
        if (!StringUtils.isNull(date)) {
            try {
                return Float.parseFloat(date);
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * size picks the title set, and title order matches the index setInfoView uses for values.
     * Size 1 gives a step-count title for flags 0, 2 and 3 or a weight title for flag 1; size 2
     * gives weight range and average; size 3 gives training minutes, count and kcal; size 4 gives
     * sport count, hours, km and kcal. Any other size returns an empty list.
     */
    private ArrayList<CalendarTabTV> setTabCheck(int size) {

        ArrayList<CalendarTabTV> tabTitList = new ArrayList<CalendarTabTV>();
        for (int i = 0; i < size; i++) {
            switch (size) {
            case 1:
                CalendarTabTV entity1 = new CalendarTabTV();
                switch (activity.flag) {
                case 0:
                case 2:
                case 3:
                    if (i == 0) {
                        entity1.setTitle("步行步数");
                    }
                    tabTitList.add(entity1);
                    break;
                case 1:
                    if (i == 0) {
                        entity1.setTitle("体重 (公斤)");
                    }
                    tabTitList.add(entity1);
                    break;
                }
                break;
            case 2:
                CalendarTabTV entity2 = new CalendarTabTV();

                if (i == 0) {
                    entity2.setTitle("体重区间 (公斤)");
                }
                else if (i == 1) {
                    entity2.setTitle("平均体重 (公斤)");
                }
                tabTitList.add(entity2);
                break;
            case 3:
                CalendarTabTV entity3 = new CalendarTabTV();

                if (i == 0) {
                    entity3.setTitle("训练分钟");
                }
                else if (i == 1) {
                    entity3.setTitle("训练次数");
                }
                else if (i == 2) {
                    entity3.setTitle("消耗千卡");
                }
                tabTitList.add(entity3);
                break;
            case 4:
                CalendarTabTV entity4 = new CalendarTabTV();

                if (i == 0) {
                    entity4.setTitle("运动次数");
                }
                else if (i == 1) {
                    entity4.setTitle("运动小时");
                }
                else if (i == 2) {
                    entity4.setTitle("公里");
                }
                else if (i == 3) {
                    entity4.setTitle("消耗千卡");
                }
                tabTitList.add(entity4);
                break;

            default:
                break;
            }
        }

        return tabTitList;
    }

    @Override
    public void onClick(View v) {
        // Period tabs map to nowflag: tvAllTitle to 0, tvYearTitle to 1, tvMonthTitle to 2 and
        // tvWeekTitle to 3. Clicking the tab already selected does nothing. nowflag is set before
        // onclickTitTab, which reads it.
        switch (v.getId()) {
        case R.id.tvAllTitle:
            if (activity.nowflag != 0) {
                activity.nowflag = 0;
                setTabChangeUI(mContext, activity.tvAllTitle, activity.tvYearTitle,
                        activity.tvMonthTitle, activity.tvWeekTitle, myColor);
                onclickTitTab(activity.nowflag, true);
                // The tracking arguments differ by tab and, for sportDataPage, by flag.
                if (activity.Fromflag.equals("weightDataPage")) {
                    // 数据采集点
                    InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "5",
                            "s.p.data.w.chart");
                }
                if (activity.Fromflag.equals("sportDataPage")) {
                    switch (activity.flag) {
                    case 0:
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.all", "1", "4",
                                "s.p.data.s.chart");
                        break;
                    case 1:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "5",
                                "s.p.data.w.chart");

                        break;
                    case 2:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.train", "1", "4",
                                "s.p.data.plan.chart");
                        break;
                    case 3:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.walk", "1", "4",
                                "s.p.data.walk.chart");
                        break;

                    default:
                        break;
                    }

                }

            }
            break;
        case R.id.tvYearTitle:
            if (activity.nowflag != 1) {
                setTabChangeUI(mContext, activity.tvYearTitle, activity.tvAllTitle,
                        activity.tvMonthTitle, activity.tvWeekTitle, myColor);
                activity.nowflag = 1;
                onclickTitTab(activity.nowflag, true);
                if (activity.Fromflag.equals("weightDataPage")) {
                    // 数据采集点
                    InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "4",
                            "s.p.data.w.chart");
                }
                if (activity.Fromflag.equals("sportDataPage")) {
                    switch (activity.flag) {
                    case 0:
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.all", "1", "3",
                                "s.p.data.s.chart");
                        break;
                    case 1:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.weight",
                                "1", "5",
                                "s.p.data.w.chart");

                        break;
                    case 2:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.train", "1", "3",
                                "s.p.data.plan.chart");
                        break;
                    case 3:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.walk", "1", "3",
                                "s.p.data.walk.chart");
                        break;

                    default:
                        break;
                    }

                }
            }
            break;
        case R.id.tvMonthTitle:
            if (activity.nowflag != 2) {
                setTabChangeUI(mContext, activity.tvMonthTitle, activity.tvYearTitle,
                        activity.tvAllTitle, activity.tvWeekTitle, myColor);
                activity.nowflag = 2;
                onclickTitTab(activity.nowflag, true);
                if (activity.Fromflag.equals("weightDataPage")) {
                    // 数据采集点
                    InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "3",
                            "s.p.data.w.chart");
                }
                if (activity.Fromflag.equals("sportDataPage")) {
                    switch (activity.flag) {
                    case 0:
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.all", "1", "2",
                                "s.p.data.s.chart");
                        break;
                    case 1:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.weight",
                                "1", "5",
                                "s.p.data.w.chart");

                        break;
                    case 2:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.train", "1", "2",
                                "s.p.data.plan.chart");
                        break;
                    case 3:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.walk", "1", "2",
                                "s.p.data.walk.chart");
                        break;

                    default:
                        break;
                    }

                }
            }
            break;
        case R.id.tvWeekTitle:
            if (activity.nowflag != 3) {
                setTabChangeUI(mContext, activity.tvWeekTitle, activity.tvYearTitle,
                        activity.tvMonthTitle, activity.tvAllTitle, myColor);
                activity.nowflag = 3;
                onclickTitTab(activity.nowflag, true);
                if (activity.Fromflag.equals("weightDataPage")) {
                    // 数据采集点
                    InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "2",
                            "s.p.data.w.chart");
                }
                if (activity.Fromflag.equals("sportDataPage")) {
                    switch (activity.flag) {
                    case 0:
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.all", "1", "1",
                                "s.p.data.s.chart");
                        break;
                    case 1:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.weight",
                                "1", "5",
                                "s.p.data.w.chart");

                        break;
                    case 2:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.train", "1", "1",
                                "s.p.data.plan.chart");
                        break;
                    case 3:
                        // 数据采集点
                        InformationCollectionUtils.readyStrToCollent01("p.c.data.walk", "1", "1",
                                "s.p.data.walk.chart");
                        break;

                    default:
                        break;
                    }

                }
            }
            break;
        // The earlier-period button passes direction 0 and the later one passes 1; a
        // ParseException from the date helpers is printed and the click is dropped.
        case R.id.tvForward:
            try {
                tvForwardAndAfterClick(dateResApi[0], dateResApi[1], activity.nowflag, 0);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

            break;
        case R.id.tvAfterward:
            try {
                tvForwardAndAfterClick(dateResApi[0], dateResApi[1], activity.nowflag, 1);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

            break;
        // Finishes the activity, then calls its whenFinish.
        case R.id.mecool_toolbar_leftbtn:
            activity.finish();
            activity.whenFinish();
            break;

        default:
            break;
        }

    }

    /**
     * 切换tab时 清空列表信息
     */
    private void cleanListDate() {
        // Needs the adapter created by setList.
        ArrayList<CalendarSportsListMoreEntity> sportInfoList = new ArrayList<CalendarSportsListMoreEntity>();
        activity.ListViewAdapter.setSportInfoList(sportInfoList);
        activity.ListViewAdapter.notifyDataSetChanged();
    }

    /**
     * flg chooses the date range: 3 takes the current week's start and end from
     * DateUtils.getWeekTime, and the other values take today with an empty end. startTime is then
     * shaped per flg: nothing for 0, getYYYY for 1, getYYYYMM2 for 2, and the raw week dates for
     * 3. setCTxtView and setColumePri read activity.nowflag and not flg, so callers set nowflag
     * first and pass the same value.
     */
    public void onclickTitTab(int flg, boolean showFlg) {
        cleanListDate();
        String startTime = "";
        String endTime = "";
        if (flg == 3) {
            String[] sAndETime = DateUtils.getWeekTime();
            dateResApi[0] = sAndETime[0];
            dateResApi[1] = sAndETime[1];
        }
        else {
            dateResApi[0] = DateUtils.getCurrentDate();
            dateResApi[1] = "";
            String s = activity.nowflag + "";
        }
        switch (flg) {
        case 0:
            startTime = "";
            endTime = "";
            break;
        case 1:
            startTime = DateUtils.getYYYY(dateResApi[0]);
            endTime = "";
            break;
        case 2:
            startTime = DateUtils.getYYYYMM2(dateResApi[0]);
            endTime = "";
            break;
        case 3:
            startTime = dateResApi[0];
            endTime = dateResApi[1];
            break;
        }
        // For flg 0 the start is empty, so tvCenter keeps its previous text.
        setCTxtView(startTime, endTime);
        if (showFlg) {
            saveStrY = activity.tvCenter.getText().toString();
        }
        String nflg = activity.nowflag + "";
        activity.calendarAllSportInfoTools.setColumePri(nflg, startTime, endTime);
        setViewStateOnclick();
    }

    /**
     * 顶部日期向前 向后切换
     * 
     * @param startDate
     * @param endDate
     * @param nowF
     * @param addOrcut 0:向前 1:向后
     * @throws ParseException
     */
    public void tvForwardAndAfterClick(String startDate, String endDate, int nowF,
            int addOrcut) throws ParseException {

        // Shifts both ends one period in the chosen direction; DateUtils.getChaDate decides the
        // step for nowF.
        String date1 = DateUtils.getChaDate(startDate, nowF, addOrcut);
        
        String date2 = DateUtils.getChaDate(endDate, nowF, addOrcut);
        // The limit checks use the end date when there is one, otherwise the start.
        String bDate = date1;
        // The *1 flags record which arrow is currently hidden and the *2 flags the direction
        // requested, so a move toward a hidden arrow, including one from a fling, is ignored.
        int leftflg1=0,leftflg2=0, rightflg1=0,rightflg2=0;
        if( activity.tvForward.getVisibility()==View.INVISIBLE){
            leftflg1=1;
        }
        if( activity.tvAfterward.getVisibility()==View.INVISIBLE){
            rightflg1=1;
        }    
        // nowflag 0 has no paging, so nothing happens for it.
        if (activity.nowflag != 0) {
            if (!StringUtils.isNull(date2)) {
                bDate = date2;
            }
            String mDate;
            //点向前  日历往前内容
            if (addOrcut == 0){
                leftflg2=1;
                if(leftflg1==1&&leftflg2==1){}  else if(rightflg1==1&&rightflg2==1){}
                else{
                    // The list is cleared even when the limit check below rejects the move.
                    cleanListDate();
                    // Moving earlier is bounded by fDateTime from the info tools; the move is
                    // applied only when isDateBig3(bDate, fDateTime, nowflag) holds.
                    mDate = activity.calendarAllSportInfoTools.fDateTime; // 最早时间
                    if (DateUtils.isDateBig3(bDate, mDate, activity.nowflag)) {
                        // dateResApi keeps the raw shifted dates, while date1 is reformatted for
                        // the request the same way onclickTitTab shapes startTime: getYYYY for
                        // nowflag 1 and getYYYYMM2 for 2; weeks keep raw dates.
                        dateResApi[0] = date1;
                        dateResApi[1] = date2;
                        setCTxtView(date1, date2);
                        if(nowF!=3){
                            date1 = setShowDateGuide(date1, date2, nowF); // 现实格式化
                        }
                        activity.calendarAllSportInfoTools.setColumePri(activity.nowflag + "", date1,
                                date2);
                        // ====判断 前进 前进按钮显 不显示
                        activity.tvForward.setVisibility(View.VISIBLE);
                        activity.tvAfterward.setVisibility(View.VISIBLE);
                        if (!DateUtils.isDateBig3(
                                DateUtils.getChaDate(bDate, nowF, addOrcut), mDate, activity.nowflag))
                        {
                            activity.tvForward.setVisibility(View.INVISIBLE);
                            activity.tvAfterward.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else {
                rightflg2=1;
                if(leftflg1==1&&leftflg2==1){}  else if(rightflg1==1&&rightflg2==1){}
                else{
                    cleanListDate();
                    // Moving later is bounded by today's date; in week view the shifted end date
                    // is what gets checked.
                    mDate = DateUtils.getCurrentDate(); // 最晚时间
                    if(nowF==3){
                        bDate=date2;
                    }
                    if (DateUtils.isDateBig3_2(mDate, bDate, activity.nowflag)) {
                        dateResApi[0] = date1;
                        dateResApi[1] = date2;
                        setCTxtView(date1, date2);
                        if(nowF!=3){
                            date1 = setShowDateGuide(date1, date2, nowF); // 现实格式化
                        }
                        activity.calendarAllSportInfoTools.setColumePri(activity.nowflag + "", date1,
                                date2);
                        // ====判断 前进 前进按钮显 不显示
                        activity.tvForward.setVisibility(View.VISIBLE);
                        activity.tvAfterward.setVisibility(View.VISIBLE);
                        if (!DateUtils.isDateBig3_2(
                                mDate, DateUtils.getChaDate(bDate, nowF, addOrcut), activity.nowflag))
                        {
                            activity.tvForward.setVisibility(View.VISIBLE);
                            activity.tvAfterward.setVisibility(View.INVISIBLE);
                        }
                    }
                }
           }
        }
    }

    /**
     * 设置向前 向后 是否显示
     * 
     * @param mDate YYYY-MM-DD
     */
    public void setAftAndAwardState(String mDate) {
        // ====判断 前进 前进按钮显 不显示
        activity.tvAfterward.setVisibility(View.INVISIBLE);
        // The later arrow is always hidden; the earlier one shows only when isDateBig4(today,
        // mDate, nowflag) holds.
        if (DateUtils.isDateBig4(DateUtils.getCurrentDate(), mDate, activity.nowflag)) {
            activity.tvForward.setVisibility(View.VISIBLE);
        }
        else {
            activity.tvForward.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 数据埋点
     */
    public void clickPoint_Weight(String date1, String date2) {
        // 数据采集点
        InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "2",
                (4 - activity.nowflag) + "", date1, date2, "s.p.data.w.chart");
    }

    /**
     * 4 - nowflag maps nowflag 0 to 3 onto "4" to "1"; for example, the nowflag 3 view sends "1".
     * The other clickPoint methods use the same mapping.
     */
    public void clickPoint_All(String date1, String date2) {
        // 数据采集点
        InformationCollectionUtils.readyStrToCollent01("p.c.data.all", "2",
                (4 - activity.nowflag) + "", date1, date2, "s.p.data.s.chart");
    }

    public void clickPoint_Train(String date1, String date2) {
        // 数据采集点
        InformationCollectionUtils.readyStrToCollent01("p.c.data.train", "2",
                (4 - activity.nowflag) + "", date1, date2, "s.p.data.plan.chart");
    }

    public void clickPoint_Walk(String date1, String date2) {
        // 数据采集点
        InformationCollectionUtils.readyStrToCollent01("p.c.data.walk", "2",
                (4 - activity.nowflag) + "", date1, date2, "s.p.data.walk.chart");
    }

    /**
     * activity.tvCenter 显示内容
     * 
     * @param startDate String
     * @param endDate String
     */
    public void setCTxtView(String startDate, String endDate) {
        // Null or empty startDate leaves tvCenter untouched. nowflag 0 with a non-empty start
        // clears it, since showDate stays "".
        String showDate = "";
        if (!StringUtils.isNull(startDate)) {
            switch (activity.nowflag) {
            case 1:
                showDate = DateUtils.getYYYY(startDate) + "年";
                break;
            case 2:
                // startDate is split on "-"; Integer.valueOf drops the month's leading zero, so
                // "03" shows as "3月", and the year is added only when it is not the current year.
                String[] mo = startDate.split("-");
                if (mo[0].equals(DateUtils.getNowYear())) {
                    showDate = Integer.valueOf(mo[1]) + "月";
                }
                else {
                    showDate = mo[0] + "年" + Integer.valueOf(mo[1]) + "月";
                }
                break;
            case 3:
                String[] start = startDate.split("-");
                String[] end = endDate.split("-");
                // The week text is start month plus start and end days, with the day parts kept as
                // given, for example "3月07日-13日"; endDate needs at least three "-" parts.
                if (start[0].equals(DateUtils.getNowYear())) {
                    showDate = Integer.valueOf(start[1]) + "月" + start[2] + "日-" + end[2] + "日";
                }
                else {
                    showDate = start[0] + "年" + Integer.valueOf(start[1]) + "月" + start[2] + "日-"
                            + end[2] + "日";
                }

                break;
            }

            activity.tvCenter.setText(showDate);
        }
    }

    /**
     * 根据nowflag 设置上下切换按钮是否显示
     */
    private void setViewStateOnclick() {
        // The arrow container is hidden for nowflag 0, matching tvForwardAndAfterClick, which does
        // nothing there.
        if (activity.nowflag == 0) {
            activity.up_down_ll.setVisibility(View.INVISIBLE);
        }
        else {
            activity.up_down_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 切换tab时 设置选中及未选中tab的样式
     * 
     * @param context
     * @param tab1 选中的tab
     * @param tab2
     * @param tab3
     * @param tab4
     * @param myColor
     */
    private void setTabChangeUI(Context context, TextView tab1, TextView tab2, TextView tab3,
            TextView tab4, int myColor) {
        // tab1 is drawn selected with a white background and text in the theme color; the others
        // become transparent with white text.
        tab1.setBackgroundResource(R.color.white);
        tab2.setBackgroundResource(R.drawable.text_transparent);
        tab3.setBackgroundResource(R.drawable.text_transparent);
        tab4.setBackgroundResource(R.drawable.text_transparent);
        tab1.setTextColor(context.getResources().getColor(myColor));
        tab2.setTextColor(context.getResources().getColor(R.color.white));
        tab3.setTextColor(context.getResources().getColor(R.color.white));
        tab4.setTextColor(context.getResources().getColor(R.color.white));
        // A newly chosen tab starts at the current period, so only the earlier arrow is shown;
        // aftFlg on the info tools is cleared as well.
        activity.tvAfterward.setVisibility(View.INVISIBLE);
        activity.tvForward.setVisibility(View.VISIBLE);

        activity.calendarAllSportInfoTools.aftFlg = false;
    }

    /**
     * 向上取整
     * 
     * @param strInfo String
     * @return int
     */
    public static int MathRoundUp(String strInfo) {
        // ROUND_UP rounds away from zero: "3.2" gives 4, "-3.2" gives -4 and "5" stays 5. Text
        // that is not a number throws NumberFormatException.
        BigDecimal d = new BigDecimal(strInfo);
        BigDecimal k = d.setScale(0, BigDecimal.ROUND_UP);
        return k.intValue();
    }

    /**
     * 获取最大值限
     * 
     * @param list List<CalendarLineX>
     * @return int
     */
    public int GetMaxValue(List<CalendarLineX> list) {
        // Needs a non-empty list. The start value is entry 0, and each pass compares against the
        // next entry, so every entry is checked once.
        int maxNum = MathRoundUp(list.get(0).gethValue());
        int i;
        int nextNum = 0;
        for (i = 0; i < list.size(); i++) {
            if (i + 1 < list.size()) {
                nextNum = MathRoundUp(list.get(i + 1).gethValue());
            }
            maxNum = Math.max(maxNum, nextNum);
        }
        int remainderNum;
        int maxTop;
        // Rounds the maximum up to a multiple of 5; for example, 23 becomes 25, and an all-zero
        // list becomes 5.
        remainderNum = maxNum % 5;
        if (remainderNum != 0) {
            maxTop = maxNum + (5 - remainderNum);
        }
        else {
            maxTop = maxNum;
        }
        if (maxTop == 0) {
            maxTop = 5;
        }
        // Once the top reaches 5000 or more, the raw maximum is instead raised to the next
        // multiple of 5000 above it. For example, 4998 gives 5000, 12345 gives 15000, and exactly
        // 10000 gives 15000.
        if (maxTop / 5 > 999) {
            remainderNum = (maxNum % 5000);
            maxTop = maxNum + (5000 - remainderNum);
        }
        return maxTop;

    }

    /**
     * 画图方法
     * 
     * @param list
     */
    public void drawChartPri(ArrayList<CalendarLineX> list) {
        // Column width is picked by entry count; more than 12 entries keep the width set before.
        switch (list.size()) {
        case 1:
            activity.chartColumns.setWidthColumns(360);
            break;
        case 2:
            activity.chartColumns.setWidthColumns(160);
            break;
        case 3:
        case 4:
            activity.chartColumns.setWidthColumns(155);
            break;
        case 5:
            activity.chartColumns.setWidthColumns(150);
            break;
        case 6:
        case 7:
            activity.chartColumns.setWidthColumns(113);
            break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            activity.chartColumns.setWidthColumns(60);
            break;
        default:
            break;
        }
        setHistogramColor();
        // Column height limit is 280/667 of the display height minus columnToTopLength and 50; for
        // example, a 1334 px display gives 510 minus columnToTopLength.
        activity.chartColumns.setMaxValue((SportQApplication.displayHeight * 280) / 667
                - activity.chartColumns.columnToTopLength - 50);
        // An empty list gets a "0"/"0" placeholder, which changes the caller's list.
        if (list.size() < 1) {
            CalendarLineX entity = new CalendarLineX();
            entity.sethValue("0");
            entity.setxValue("0");
            list.add(entity);
        }
        // The 1-based column to highlight is the one for the current period, defaulting to the
        // first.
        int defaultClickNO=1;
        List<List<String>> listValue = new ArrayList<List<String>>();
        for (int i = 0; i < list.size(); i++) {
            List<String> list1 = new ArrayList<String>();
            list1.add(list.get(i).gethValue());
            list1.add(setShowXline(list.get(i).getxValue(), i, list.size()));
            listValue.add(list1);
            if(isTodayValue(list.get(i).getxValue())){
                defaultClickNO=i+1;
            }
        }
        // The label is taken from calendarAllSportInfoTools.linexhList at the same position, not
        // from the list parameter.
        if(activity.calendarAllSportInfoTools.linexhList!=null){
            activity.tvLine.setText(setShowXline(activity.calendarAllSportInfoTools.linexhList.get(defaultClickNO-1).getxValue(), defaultClickNO-1, activity.calendarAllSportInfoTools.linexhList.size()));
        }
        activity.chartColumns.setColumnClickNum(defaultClickNO);
        // Each column gets a pair: the hValue text and its axis label.
        activity.chartColumns.setXHValue(listValue);
        activity.chartColumns.invalidate();
    }

    /**
     * 设置日历格式化时间
     * 
     * @param title String
     * @return String
     */
    public String showTitleX(String title) {
        // nowflag 0 appends "年"; 1 takes the part after the first "-" plus "月", keeping any zero
        // padding; 2 expects "start_end" and shows the start month, start day and end day; 3 shows
        // month and day. Other values return the title unchanged.
        String newStr = title;
        String[] date;
        switch (activity.nowflag) {
        case 0:
            newStr = title + "年";
            break;
        case 1:
            date = title.split("-");
            newStr = date[1] + "月";
            break;
        case 2:
            date = title.split("_");
            String[] datess = date[0].split("-");
            newStr = datess[1] + "月" + DateUtils.getDD(date[0]) + "日-" + DateUtils.getDD(date[1])
                    + "日";
            break;
        case 3:
            date = title.split("-");
            newStr = date[1] + "月" + DateUtils.getDD(title) + "日";
            break;
        }
        return newStr;
    }

    /**
     * 设置日历格式化时间
     * 
     * @param startDate String
     * @param position int
     * @param size int
     * @return String
     */
    public static String setShowXline(String startDate, int position, int size) {
        // Reads the static activity's nowflag. For nowflag 1 the label comes from the position
        // alone, so position 0 gives "1月" whatever the date is.
        String xTitle = startDate;
        String[] date;
        switch (activity.nowflag) {
        case 0:
            date = startDate.split("-");
            xTitle = date[0] + "年";
            break;
        case 1:
            xTitle = (position + 1) + "月";
            break;
        case 2:
            // Week labels use fixed offsets in "yyyy-MM-dd_yyyy-MM-dd": 5–7 and 8–10 are the start
            // month and day, 16–18 and 19–21 the end month and day. With "YYYY-03-30_YYYY-04-05",
            // the first column reads "3月30日-5日", the last "30日-4月5日", and middle columns show days
            // only.
            if (position == 0) {
                xTitle = Integer.valueOf(startDate.substring(5, 7)) + "月"
                        + Integer.valueOf(startDate.substring(8, 10)) + "日-"
                        + Integer.valueOf(startDate.substring(19, 21)) + "日";
            }
            else if (position == size - 1) {
                xTitle = Integer.valueOf(startDate.substring(8, 10)) + "日-"
                        + Integer.valueOf(startDate.substring(16, 18)) + "月"
                        + Integer.valueOf(startDate.substring(19, 21)) + "日";
            }
            else {
                xTitle = Integer.valueOf(startDate.substring(8, 10)) + "日-"
                        + Integer.valueOf(startDate.substring(19, 21)) + "日";
            }

            break;
        case 3:
            date = startDate.split("-");
            // Text without "-", such as the "0" placeholder, is returned unchanged.
            if(date.length>1){
                xTitle = Integer.valueOf(date[1]) + "月" + Integer.valueOf(DateUtils.getDD(xTitle)) + "日";
            } 
            break;
        }
        return xTitle;
    }

    /**
     * 设置点击某个线上的点或柱 对应的接口参数
     * 
     * @param entity CalendarLineX
     */
    private void setRequstApiCas(CalendarLineX entity) {
        // For nowflag 2, when xValue has no "_", apj_data and apj_endTime keep their previous
        // values; hist_id is always reset to "".
        switch (activity.nowflag) {
        case 0:
            apj_datatype = "1";
            apj_data = entity.getxValue();
            apj_endTime = "";
            hist_id = "";
            break;
        case 1:
            apj_datatype = "2";
            apj_data = entity.getxValue();
            apj_endTime = "";
            hist_id = "";
            break;
        case 2:
            apj_datatype = "3";
            String[] s = entity.getxValue().split("_");
            if (s.length > 1) {
                apj_data = s[0];
                apj_endTime = s[1];
            }
            hist_id = "";
            break;
        case 3:
            apj_datatype = "4";
            apj_data = entity.getxValue();
            apj_endTime = "";
            hist_id = "";
            break;
        }
    }

    /**
     * 根据类型设置柱形的颜色
     */
    private void setHistogramColor() {
        // Flag 1 leaves the column colors as they were; colors are passed as resource ids.
        switch (activity.flag) {
        case 0:// 所有
            activity.chartColumns.setColumnClickColor(R.color.calendar_allsport);
            activity.chartColumns.setColumnColor(R.color.s_blue);
            break;
        case 1:// 体重
            break;
        case 2:// 训练
            activity.chartColumns.setColumnClickColor(R.color.text_color_blue);
            activity.chartColumns.setColumnColor(R.color.s_bluet);
            break;
        case 3:// 步行
            activity.chartColumns.setColumnClickColor(R.color.B017);
            activity.chartColumns.setColumnColor(R.color.walk_default_color);
            break;
        default:
            break;
        }
    }

    // 判断是不是今天
    private boolean isTodayValue(String xValue) {
        // Tests whether an entry is the current period. nowflag 0 compares with
        // DateUtils.getNowYear and rejects null, empty and the "0" placeholder; 1 compares with
        // getNowMouth; 2 needs today between the "start_end" dates as judged by
        // DateUtils.isDateBig; 3 compares with today's date. Other values give false.
        boolean flg = false;
        switch (activity.nowflag) {
        case 0:
            if(StringUtils.isNull(xValue)||"0".equals(xValue)){
                return flg;
            }
            if (xValue.equals(DateUtils.getNowYear())) {
                flg = true;
            }
            else {
                flg = false;
            }
            break;
        case 1:
            if (xValue.equals(DateUtils.getNowMouth())) {
                flg = true;
            }
            else {
                flg = false;
            }
            break;
        case 2:
            String[] str = xValue.split("_");
            if (DateUtils.isDateBig(DateUtils.getCurrentDate(), str[0])
                    && DateUtils.isDateBig(str[1], DateUtils.getCurrentDate())) {
                flg = true;
            }
            else {
                flg = false;
            }
            break;
        case 3:
            if (xValue.equals(DateUtils.getCurrentDate())) {
                flg = true;
            }
            else {
                flg = false;
            }
            break;
        }
        return flg;
    }

    /**
     * 日期格式化 顶部日期控件显示
     * 
     * @param date String
     * @param dateEnd String
     * @param flg int
     * @return String
     */
    private String setShowDateGuide(String date, String dateEnd, int flg) {
        // Flag 1 gives getYYYY, 2 gives getYYYYMMDD's sibling getYYYYMM2, and 3 joins two
        // getYYYYMMDD results with "-"; other values give "".
        String dateStr = "";
        switch (flg) {
        case 1:// 月
            dateStr = DateUtils.getYYYY(date);
            break;
        case 2:// 周
            dateStr = DateUtils.getYYYYMM2(date);
            break;
        case 3:// 日
            dateStr = DateUtils.getYYYYMMDD(date);
            dateStr += "-" + DateUtils.getYYYYMMDD(dateEnd);
            break;
        }
        return dateStr;
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so the chart's own handling is skipped for events the
        // detector reports as consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Reporting scrolls as consumed keeps move events from reaching the chart.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A leftward swipe that is faster horizontally than vertically moves to the later period,
        // and a rightward one to the earlier period. The result is true only when the move ran
        // without a ParseException.
        if (e1.getX() - e2.getX() > 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
            try {
                tvForwardAndAfterClick(dateResApi[0], dateResApi[1], activity.nowflag, 1);
                return true;
            }

            catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else if (e2.getX() - e1.getX() > 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
            try {
                tvForwardAndAfterClick(dateResApi[0], dateResApi[1], activity.nowflag, 0);
                return true;

            }

            catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Handles a tapped point on the line chart: fills the request fields, records weight tracking,
     * loads the list, refreshes the value strip and sets tvLine.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // The point's X is its 1-based position in list, so subtracting 1 gives the entry.
            entity1 = list.get((int) value.getX() - 1);
            setRequstApiCas(entity1);
            clickPoint_Weight(apj_data, apj_endTime);
            activity.calendarAllSportInfoTools.getComluListInfo(apj_datatype, apj_data,
                    apj_endTime, hist_id, null);
            CalendarAllTabViewEntity addEntity = null;
            // tabEntityList is read at the same position; when it is null or too short, the value
            // strip shows titles only.
            if (CalendarAllSportInfoTools.tabEntityList != null
                    && (CalendarAllSportInfoTools.tabEntityList.size() > (int) (value.getX() - 1.0F)
                    || (int) value.getX() == 0)) {

                addEntity = CalendarAllSportInfoTools.tabEntityList.get((int) (value.getX() - 1.0F));
            }
            activity.calendarAllSportTools.setInfoView(addEntity);
            activity.tvLine.setText(setShowXline(entity1.getxValue(), (int) value.getX() - 1,
                    list.size()));
        }

        @Override
        public void onValueDeselected() {

        }
    }

}
