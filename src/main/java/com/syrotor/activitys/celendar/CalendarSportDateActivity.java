/*
 * Shows a summary page of sport data: a grid of totals, a weight line chart, and training and
 * walking values drawn both as column charts and as thin bar strips. onCreate inflates and binds
 * the views, and initControl wires click listeners and chart settings. Then, if the network check
 * passes, loadData makes one request. Its success callback fills weightList, trainList and
 * walkList, which the chart builders and makeListProgress read in a fixed order. Clicks on a row
 * or chart open CalendarAllSportActivity with an index, guarded by the CheckClickUtil flag that
 * onResume asks to reset.
 */
package com.syrotor.activitys.celendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.CalendarSportGridViewAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCelendarAPI;
import com.syrotor.json.CalendarSportDataHandler;
import com.syrotor.model.entity.CalendarSportDataEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

	/**
	 * 汇总TOP
	 * @Description: 日历运动汇总数据页面
	 */
public class CalendarSportDateActivity extends BaseActivity {
	
    /**
     * These codes select a branch in generateData. dataType keeps DEFAULT_DATA in this class, so
     * generateData only ever calls generateDefaultData.
     */
    private static final int DEFAULT_DATA = 0;
    private static final int NEGATIVE_STACKED_DATA = 4;
    private static final int NEGATIVE_SUBCOLUMNS_DATA = 3;
    private static final int STACKED_DATA = 2;
    private static final int SUBCOLUMNS_DATA = 1;
	
    private int numberOfLines_line = 1;
    private int maxNumberOfLines_line = 1;
    private int numberOfPoints_line = 15;
    /**
     * Sized once at field initialisation from the two fields above, so it is one row of 15 floats.
     * generateValuesLine fills it from weightList, and generateDataLine turns each entry into one
     * point.
     */
    float[][] randomNumbersTab_line = new float[maxNumberOfLines_line][numberOfPoints_line];
    private boolean hasAxes_line = false;
    private boolean hasAxesNames_line = false;
    private boolean hasLines_line = true;
    private boolean hasPoints_line = false;
    private ValueShape shape_line = ValueShape.CIRCLE;
    private boolean isFilled_line = false;
    private boolean hasLabels_line = false;
    private boolean isCubic_line = false;
    private boolean hasLabelForSelected_line = false;
    private boolean pointsHaveDifferentColor_line;
    private LineChartView chart_line_weight;// 运动折线图
    private LineChartData data_line;
    /**
     * -1 marks that no value has been seen yet; generateDataLine replaces both values while it
     * scans the weight table.
     */
    private int chart_line_max = -1;
    private int chart_line_min = -1;
    
    private ColumnChartView chart_Train;// 运动训练图
    private ColumnChartData data_Train;
    private boolean hasAxes = false;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private int dataType = DEFAULT_DATA;
    /**
     * Container to which loadData appends one thin bar view per training value;
     * chart_Walk_Progress does the same for walking values.
     */
    private LinearLayout chart_Train_Progress;
    
    private ColumnChartView chart_Walk;// 运动步行图
    private ColumnChartView chart_Walk_1;
    private ColumnChartData data_Walk;
    private LinearLayout chart_Walk_Progress;
    
    private TextView tvjiantou1,tvjiantou2,tvjiantou3;
    private List<String> weightList;	// 体重
    private List<String> trainList;		// 课程训练
    private List<String> walkList;		// 步行
    private ColumnChartData data;  
    @Bind(R.id.RealTrain) RelativeLayout RealTrain;
    @Bind(R.id.RealWeight) RelativeLayout RealWeight;
    @Bind(R.id.RealByFoot) RelativeLayout RealByFoot;
    private CalendarSportDataEntity sportDataEntity;//计步实体类
    // 体重，课程训练，步行
    @Bind(R.id.tvWeightNum) TextView tvWeightNum;
    @Bind(R.id.tvTrainNum) TextView tvTrainNum;
    @Bind(R.id.tvWalkNum) TextView tvWalkNum;
    @Bind(R.id.Calendar_Sportgridview) GridView CalendarSportgridview;//首行九宫格
    private CalendarSportGridViewAdapter gridadapter;//九宫格适配器
    
    @Bind(R.id.relaCalendarSportRecordUp) RelativeLayout relaCalendarSportRecordUp;//最上层体重、训练、步行数据
    @Bind(R.id.relaCalendarSportRecordDown) RelativeLayout relaCalendarSportRecordDown;
    /**
     * Points at the same view as the bound field tvViewWeightdata; initControl fills it with
     * findViewById, and it is the reference that is configured and clicked.
     */
    private TextView tvView_weightdata;
    private TextView tvJiantou;
    private Context context;
    private CalendarSportDateActivity activity;
    @Bind(R.id.tvWhiteBackground) TextView tvWhiteBackground;
    @Bind(R.id.tvIcon) TextView tvIcon;
    @Bind(R.id.tvIcon2) TextView tvIcon2;
    @Bind(R.id.tvIcon3) TextView tvIcon3;
    @Bind(R.id.tvView_weightdata) TextView tvViewWeightdata;
    @Bind(R.id.chart_line_weight) LineChartView chartLineWeight;
    @Bind(R.id.tvLine1) TextView tvLine1;
    @Bind(R.id.chart_Train) ColumnChartView chartTrain;
    @Bind(R.id.tvLine2) TextView tvLine2;
    @Bind(R.id.chart_Walk) ColumnChartView chartWalk;
    
    private Toolbar tool;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, or the required view lookups would find
		// nothing.
		setContentView(R.layout.calendar_sport_record);
		ButterKnife.bind(this);
		activity = this;
		context = this;
		// The white cover stays over the page until a successful load hides it; both the
		// no-network path and reqFail leave it showing.
		tvWhiteBackground.setVisibility(View.VISIBLE);
		initControl();// 初始化控件
		
		//当本地没有数据，并且没有网络的场合
		if (!OtherToolsUtil.checkNetwork()) {
			ToastConstantUtil.makeToast(context, getResources().getString(R.string.MSG_Q0024));
			LogUtils.e("本地没有数据，并且没有网络的场合");
		} else {
			// The dialog is closed in both reqSuccess and reqFail, so each request path ends with
			// it dismissed.
			DialogUtil.getInstance().creatProgressDialog(mContext,"正在加载运动数据，请稍等…");
			loadData();// 初始化数据
		}
	}

	/**
	  * @Description:初始化控件
	  */
	private void initControl() {
		tvView_weightdata=(TextView) findViewById(R.id.tvView_weightdata);
		// All click listeners in this method are this activity; onClick dispatches on the view id.
		tvView_weightdata.setOnClickListener(this);
		tvView_weightdata.setTypeface(SportQApplication.getInstance().getFontFace());
		tvView_weightdata.setText("查看详细运动数据");
		tvJiantou= (TextView) findViewById(R.id.tvJiantou);
		OtherToolsUtil.setTextIcon(tvJiantou,23);
		tool = new Toolbar(this);
		tool.setToolbarCentreText("运动数据");
		tool.hiderightBtnText();
		tool.hideRightButton();
		tool.left_btn.setOnClickListener(this);
		tool.setLeftImage(0);
		tool.setLeftTextcolor(mContext.getResources().getColor(R.color.white));
		
		relaCalendarSportRecordUp.setOnClickListener(this);
		RealByFoot.setOnClickListener(this);
		RealTrain.setOnClickListener(this);
		RealWeight.setOnClickListener(this);
		
		chart_line_weight = (LineChartView) findViewById(R.id.chart_line_weight);
	     chart_line_weight.setOnClickListener(this);
		chart_Train = (ColumnChartView) findViewById(R.id.chart_Train);
		chart_Train_Progress = (LinearLayout) findViewById(R.id.chart_Train_Progress);
		chart_Train.setOnClickListener(this);
		chart_Walk = (ColumnChartView) findViewById(R.id.chart_Walk);
		chart_Walk_Progress = (LinearLayout) findViewById(R.id.chart_Walk_Progress);
		chart_Walk.setOnClickListener(this);
		//折线图
		chart_line_weight.setVisibility(View.VISIBLE);
		// Turning off viewport calculation keeps the chart from resizing its view to the data, so
		// the viewport set in resetViewportLine stays in force.
		chart_line_weight.setViewportCalculationEnabled(false);
		chart_line_weight.setZoomEnabled(false);
		//柱状图
		chart_Train.setVisibility(View.GONE);
		chart_Walk.setVisibility(View.GONE);
		chart_Train.setZoomEnabled(false);
		chart_Walk.setZoomEnabled(false);
		tvjiantou1=(TextView) findViewById(R.id.tvjiantou1);
		tvjiantou2=(TextView) findViewById(R.id.tvjiantou2);
		tvjiantou3=(TextView) findViewById(R.id.tvjiantou3);
		OtherToolsUtil.setTextIcon(tvjiantou1,23);
		OtherToolsUtil.setTextIcon(tvjiantou2,23);
		OtherToolsUtil.setTextIcon(tvjiantou3,23);
	}
	
	/* 数据加载 */
	private void loadData() {
		SportQCelendarAPI.getInstance(mContext).getCAL_C(new SportQApiCallBack.CalendarSportDateListener() {

			@Override
			public void reqSuccess(CalendarSportDataHandler.CalendarSportDataResult eventResult) {
				// The new entity is replaced at once by the one from the result; every read below
				// uses the result's entity.
				sportDataEntity = new CalendarSportDataEntity();
				sportDataEntity = eventResult.getSportDataEntity();
				// 构建任务完成概览适配器
				gridadapter = new CalendarSportGridViewAdapter(context, sportDataEntity,activity);
				CalendarSportgridview.setAdapter(gridadapter);
				
				weightList = new ArrayList<String>();
				trainList = new ArrayList<String>();
				walkList = new ArrayList<String>();
				// The loop length comes from the weight list, but the same index is used for
				// getLstP and getLstWa. Both of those lists need at least as many entries as
				// getLstWe, or get throws.
				for (int i = 0; i < sportDataEntity.getLstWe().size(); i++) {
					weightList.add(sportDataEntity.getLstWe().get(i).getsData());						// 体重
					trainList.add(sportDataEntity.getLstP().get(i).getsData());	// 运动次数
					walkList.add(sportDataEntity.getLstWa().get(i).getsData());				// 步行
				}
				// The order matters: generateValuesLine fills the table that generateDataLine
				// reads, and resetViewportLine then sizes the view from weightList. generateData
				// needs both trainList and walkList to be filled.
				generateValuesLine();
		        generateDataLine();
		        resetViewportLine();
				generateData();
				chart_Train_Progress.setVisibility(View.VISIBLE);
				// The shared top value scales every bar in the strip. For example, values 3, 12
				// and 7 give a maxTop of 15, so the 12 bar is 24 dp tall.
				int maxTop = GetMaxValue(trainList);
				for (int i=0;i<trainList.size();i++) {
					View listProgress = null;
					chart_Train_Progress.addView(makeListProgress(listProgress, trainList.get(i), maxTop, i,1));
				}
				chart_Walk_Progress.setVisibility(View.VISIBLE);
				int maxTop1 = GetMaxValue(walkList);
				for (int i=0;i<walkList.size();i++) {
					View listProgress = null;
					chart_Walk_Progress.addView(makeListProgress(listProgress, walkList.get(i), maxTop1, i,2));
				}
				// "--" is shown when a value is "0.0" or its own string is empty. Calling
				// equals on these getters assumes they are never null.
				if(sportDataEntity.getsWei().equals("0.0")||sportDataEntity.getsWei().equals("")){//无数据
					tvWeightNum.setText("--");
				}else{
					tvWeightNum.setText(sportDataEntity.getsWei());
				}
				if(sportDataEntity.getsCPDur().equals("0.0")||sportDataEntity.getsCPDur().equals("")){//无数据
					tvTrainNum.setText("--");
				}else{
					tvTrainNum.setText(sportDataEntity.getsCPDur());
				}
				if(sportDataEntity.getsCStep().equals("")||sportDataEntity.getsCStep().equals("0.0")){//无数据
					tvWalkNum.setText("--");
				}else{
					// Step counts of five or more digits drop their last three digits, truncating
					// rather than rounding. For example, "12345" becomes "12k" and "12999" also
					// becomes "12k", while "9999" is shown unchanged.
					int sCStepLength = sportDataEntity.getsCStep().length();
					if (sCStepLength >= 5) {// 五位数及以上以K形式显示数据
						tvWalkNum.setText(sportDataEntity.getsCStep().substring(0,sCStepLength-3) + "k");
					} else {
						tvWalkNum.setText(sportDataEntity.getsCStep());
					}
				}
				// The dialog closes and the cover goes away only after every view has been filled,
				// so a parse exception earlier in this callback leaves both showing.
				DialogUtil.getInstance().closeDialog();
		    	tvWhiteBackground.setVisibility(View.GONE);
			}

			@Override
			public void reqFail() {
				// On failure the cover is kept visible so the empty charts stay hidden.
				tvWhiteBackground.setVisibility(View.VISIBLE);
				DialogUtil.getInstance().closeDialog();
			}

		});
	}
	
	
	/**
	 * Builds one bar 2 dp wide with a 6 dp right margin, whose height is 30 dp times strValue
	 * divided by maxTop. A flag of 1 colours it text_color_blue for training; any other flag uses
	 * B017, which walking passes as 2.
	 */
	private View makeListProgress(View viewProgress,String strValue,int maxTop, int i, int flag) {
		View view = new View(mContext);

		int width = 2;
		
		// The int cast truncates, so with a maxTop of 15 a value of 1 gives 2 dp and 0.4 gives 0.
		// For a non-negative maximum, GetMaxValue returns at least 5, so the division has a
		// nonzero divisor.
		int height = (int)(30.0F * (Float.parseFloat(strValue) / maxTop));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

		OtherToolsUtil.dip2px(mContext, width), OtherToolsUtil.dip2px(mContext, height));

		int rightMargins = OtherToolsUtil.dip2px(mContext, 6);

		layoutParams.setMargins(0, 0, rightMargins, 0);

		if (flag == 1)
			view.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_blue));
		else
			view.setBackgroundColor(mContext.getResources().getColor(R.color.B017));

		view.setLayoutParams(layoutParams);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Index 0 opens the all-data view, 1 weight, 2 training and 3 walking; each summary row
		// and its chart share the same index.
		switch (v.getId()) {
		 case R.id.relaCalendarSportRecordUp:
			intentCalendarAllSportActivity(0);// 跳转全部运动数据页面
			break;
		case R.id.tvView_weightdata://跳转全部运动数据页面
			intentCalendarAllSportActivity(0);
			break;
		case R.id.RealWeight:// 体重
		case R.id.chart_line_weight:
			intentCalendarAllSportActivity(1);
			break;
		case R.id.RealTrain:// 课程训练
		case R.id.chart_Train:
			intentCalendarAllSportActivity(2);
			break;
		case R.id.RealByFoot:// 步行
		case R.id.chart_Walk:
			intentCalendarAllSportActivity(3);
			break;
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			break;
		}
	}

	/**
	 * Setting clickFLg before starting the activity makes further taps do nothing until the flag
	 * is cleared. The collected statistic sends flg + 1, so a weight tap (1) records "2".
	 */
	public void intentCalendarAllSportActivity(int flg) {// 跳转全部运动数据页面
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			InformationCollectionUtils.readyStrToCollent01("p.c.data", "0",String.valueOf(flg + 1), "s.p.data.index");
			Intent intent4 = new Intent(context, CalendarAllSportActivity.class);
			intent4.putExtra("flg", flg);
			intent4.putExtra("Fromflg", "sportDataPage");// 来源统计
			startActivity(intent4);
			MoveWays.getInstance(context).In();
		}

	}

	/**
	  * @Description: 生成折线图数值
	  */
	private void generateValuesLine() {
		// Copies the first 15 weight strings, as set by numberOfPoints_line, into the table. A
		// weight list with fewer than 15 entries makes get throw, and a non-numeric string makes
		// parseFloat throw.
		for (int i = 0; i < maxNumberOfLines_line; ++i) {
			for (int j = 0; j < numberOfPoints_line; ++j) {
						randomNumbersTab_line[i][j] = (Float.parseFloat(weightList.get(j)));
			}
		}
	}
	
	/**
	  * @param list 数据列表
	  * @Description: 最大值（向上取到5的倍数）
	  */
	private int GetMaxValue(List<String> list) {
		// Starts from element 0 and compares each following element against the running maximum,
		// truncating every value to int ("62.8" counts as 62). It then adds 5 minus the remainder,
		// always rising past the maximum: 12 gives 15, and 10 also gives 15. An empty list makes
		// get(0) throw.
		int max = (int) Float.parseFloat(list.get(0));
		int next = 0;
		for (int j = 0; j < list.size(); j++) {
			if (j + 1 < list.size()) {
				next = (int) Float.parseFloat(list.get(j + 1));
			}
			// 与后一个值做比较，将较大地值做为max
			if (max < next) {
				max = next;
			}
		}
		int maxTop = 0;// 最高点
		int remainderNum = max % 5;//余数
		int remainderNumNext = 5 - remainderNum;
		maxTop = max + remainderNumNext;
		return maxTop;
	}
	
	/**
	  * @Description:  生成折线图数据
	  */
	private void generateDataLine() {
		List<Line> lines = new ArrayList<Line>();
		for (int i = 0; i < numberOfLines_line; ++i) {
			
			List<PointValue> values = new ArrayList<PointValue>();
			for (int j = 1; j <= numberOfPoints_line; ++j) {
				
					// Max and min include zero entries, so a day with no weight can set
					// chart_line_min to 0.
					if (randomNumbersTab_line[i][j-1] > chart_line_max) {//最大数据
						chart_line_max = (int) (randomNumbersTab_line[i][j-1]);
					}
					if (chart_line_min > randomNumbersTab_line[i][j-1] || chart_line_min == -1) {//最小数据
						chart_line_min = (int) (randomNumbersTab_line[i][j-1]);
					}
					// Only positive weights become points, with x running from 1 to 15 and
					// matching the viewport. Days without data leave gaps that the line joins
					// across.
					if(randomNumbersTab_line[i][j-1]>0){//无数据不显示
						values.add(new PointValue(j, randomNumbersTab_line[i][j-1]));
					}
			}

			Line line = new Line(values);
			line.setColor(context.getResources().getColor(R.color.calendar_weight));
			line.setShape(shape_line);
			line.setStrokeWidth(2);
			line.setPointRadius(2);
			line.setCubic(isCubic_line);
			line.setFilled(isFilled_line);
			line.setHasLabels(hasLabels_line);
			line.setHasLabelsOnlyForSelected(hasLabelForSelected_line);
			line.setHasLines(hasLines_line);
			line.setHasPoints(hasPoints_line);
			
			// pointsHaveDifferentColor_line is never set, so it stays false and the line keeps the
			// calendar_weight colour for its points.
			if (pointsHaveDifferentColor_line) {
				line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
			}
			lines.add(line);
		}

		data_line = new LineChartData(lines);
		
		// hasAxes_line is false, so both axes are set to null and the weight chart draws without
		// axes.
		if (hasAxes_line) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			if (hasAxesNames_line) {
				axisX.setName("横坐标");
				axisY.setName("纵坐标");
			}
			data_line.setAxisXBottom(axisX);
			data_line.setAxisYLeft(axisY);
		} else {
			data_line.setAxisXBottom(null);
			data_line.setAxisYLeft(null);
		}

		data_line.setBaseValue(Float.NEGATIVE_INFINITY);
		chart_line_weight.setLineChartData(data_line);
	}
	
	/**
	  * @Description: 折线图显示区域设置
	  */
	private void resetViewportLine() {
		// Starts from the chart's current maximum viewport and then fixes all four edges. For
		// example, a highest weight of 62 gives GetMaxValue 65, so top is 75, with x fixed to 1
		// through 15.
		final Viewport v = new Viewport(chart_line_weight.getMaximumViewport());
		v.bottom = 0;
		if(null != weightList){
			v.top = GetMaxValue(weightList) + 10;
		}
		v.left = 1;
		v.right = 15;
		
		chart_line_weight.setMaximumViewport(v);
		chart_line_weight.setCurrentViewport(v);
	}

	/**
	  * @Description: 生成柱状图数据
	  */
	private void generateData() {

		switch (dataType) {
		case DEFAULT_DATA:
			generateDefaultData();// 课程数据（柱状图）
			break;
		case SUBCOLUMNS_DATA:
			break;
		case STACKED_DATA:
			break;
		case NEGATIVE_SUBCOLUMNS_DATA:
			break;
		case NEGATIVE_STACKED_DATA:
			break;
		default:
			generateDefaultData();
			break;
		}
	}

	/**
	  * @Description: 课程数据
	  */
	private void generateDefaultData() {
		// Builds one column per list entry with a single subcolumn each, first for training and
		// then for walking.
		int numSubcolumns = 1;
		int numColumns = trainList.size();

		// 每列一个子列
		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		for (int i = 0; i < numColumns; ++i) {
			values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < numSubcolumns; ++j) 
			{
					
					// The count is recomputed for each column but gives the same answer every
					// time. Only the exact string "0" counts as zero, so a list holding "0.0" is
					// not treated as all zero.
					boolean allZero = false;
					int zeroCount = 0;
					for (int k = 0; k < trainList.size(); k++) {
						if(trainList.get(k).equals("0")){
							zeroCount++;
						}
					}
					if(zeroCount==trainList.size()){
						allZero = true;
					}
					
					if(allZero==false){
						values.add(new SubcolumnValue(Float.parseFloat(trainList.get(i)),mContext.getResources().getColor(R.color.text_color_blue)));
					}else{
						//如果当前为最后一列并且allZero=true，则返回一根透明的柱状图
						if(i == numColumns - 1){
							// When every entry is "0", the last column gets a transparent bar of
							// height 10. This gives the chart a nonzero range while nothing
							// visible is drawn for it.
							values.add(new SubcolumnValue(10.0F,mContext.getResources().getColor(R.color.color_transparent)));
						}else{//如果allZero==true,则返回原数
							values.add(new SubcolumnValue(Float.parseFloat(trainList.get(i)),mContext.getResources().getColor(R.color.text_color_blue)));
						}
					}

			}

			Column column = new Column(values);
			column.setHasLabels(hasLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForSelected);
			columns.add(column);
		}

		data_Train = new ColumnChartData(columns);
		// A fill ratio of 0.3 makes each column take 30% of its slot, so the columns are drawn
		// narrow.
		data_Train.setFillRatio(0.3f);
		
		List<Column> columns1 = new ArrayList<Column>();
		int numColumns1 = walkList.size();
		for (int i = 0; i < numColumns1; ++i) {

			List<SubcolumnValue> values1 = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < numSubcolumns; ++j) {
					boolean allZero = false;
					int zeroCount = 0;
					for (int k = 0; k < walkList.size(); k++) {
						if(walkList.get(k).equals("0")){
							zeroCount++;
						}
					}
					if(zeroCount==walkList.size()){
						allZero = true;
					}
					
					if(allZero==false){
						values1.add(new SubcolumnValue(Float.parseFloat(walkList.get(i)),mContext.getResources().getColor(R.color.B017)));
					}else{
						//如果当前为最后一列并且allZero=true，则返回一根透明的柱状图
						if(i == numColumns1 - 1){
							values1.add(new SubcolumnValue(10.0F,mContext.getResources().getColor(R.color.color_transparent)));
						}else{//如果allZero==true,则返回原数
							values1.add(new SubcolumnValue(Float.parseFloat(walkList.get(i)),mContext.getResources().getColor(R.color.B017)));
						}
					}
			}
			Column column1 = new Column(values1);
			column1.setHasLabels(hasLabels);
			column1.setHasLabelsOnlyForSelected(hasLabelForSelected);
			columns1.add(column1);
		}

		data_Walk = new ColumnChartData(columns1);
		data_Walk.setFillRatio(0.3f);
		
		// hasAxes is false, so both column charts get null axes. The axisValues list in the other
		// branch is built but never attached to an axis.
		if (hasAxes) {
			List<AxisValue> axisValues = new ArrayList<AxisValue>();
			axisValues.add(new AxisValue(1.0F));
			axisValues.add(new AxisValue(2.0F));
			axisValues.add(new AxisValue(3.0F));
			axisValues.add(new AxisValue(4.0F));
			axisValues.add(new AxisValue(5.0F));
			
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			if (hasAxesNames) {
				axisX.setName("Axis X");
				axisY.setName("Axis Y");
			}
			data_Train.setAxisXBottom(axisX);
			data_Train.setAxisYRight(axisY);
			
			data_Walk.setAxisXBottom(axisX);
			data_Walk.setAxisYRight(axisY);
		} else {
			data_Train.setAxisXBottom(null);
			data_Train.setAxisYRight(null);
			
			data_Walk.setAxisXBottom(null);
			data_Walk.setAxisYRight(null);
		}
		// Both charts get their data even though initControl set them to GONE, so showing them
		// later displays these columns.
		chart_Train.setColumnChartData(data_Train);
		chart_Walk.setColumnChartData(data_Walk);
	}

		/**
		 * Returns -1 or 1 by rounding a random double in [0, 1) to index 0 or 1.
		 */
		private int getSign() {
		int[] sign = new int[] { -1, 1 };
		return sign[Math.round((float) Math.random())];
	}

	/**
	 * Shows a toast with the selected point's value; deselection does nothing.
	 */
	private class ValueTouchListenerLine implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(mContext, "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
          
        }

    }
	
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {


		@Override
		public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
		    	Toast.makeText(mContext, "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes 400 to CheckClickUtil's resetClickFlgValue, the reset for the clickFLg flag that
		// intentCalendarAllSportActivity sets when a tap opens the detail page.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // The back key finishes the activity and runs whenFinish, then still passes the event
	        // to the superclass.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	finish();
	        	whenFinish();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
