/*
 * Screen for entering a weight value on a DividingRulerView, uploading it, and plotting the
 * server's weight list as a line chart. onCreate checks the network first and, only when it is
 * available, runs initControl and then loadWeightList. initControl prefills the value from the
 * "update.hint" intent extra or from a default by sex, and wires the views and toolbar;
 * loadWeightList fetches the list asynchronously. Chart data flows from entityArrayList into the
 * string list weightList and then through generateDataLine and resetViewportLine, which both read
 * weightList. onUpdate copies ruler values into tvWeightNum, whose text is what updateWeightRecord
 * uploads and writes into the chart.
 */
package com.syrotor.activitys.celendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCelendarAPI;
import com.syrotor.json.CalendarGetWeightDataHandler;
import com.syrotor.json.CalendarUpdateWalkNumberHandler;
import com.syrotor.model.entity.CalendarSportWeightListDataEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class CalendarWeightDateActivity extends BaseActivity implements DividingRulerView.UpdateWeightListener {
	private int firstClickFlag = 0;
	private LineChartView chart_line_weight;
	private TextView tvWeightNum, tvNumdays_ago, tvUpdateButton,
			tvView_weightdata, tvJiantou;
	private String strWeiHint;
	private Context context;
	private DividingRulerView cervix_height;

	private CalendarSportWeightListDataEntity entity;
	/**
	 * Holds the entries from the last successful getCAL_N response; updateWeightRecord overwrites
	 * position 14 with the uploaded value and redraws the chart from this list.
	 */
	private ArrayList<CalendarSportWeightListDataEntity> entityArrayList;
	/**
	 * Holds the string values copied from entityArrayList by generateValuesLine; generateDataLine,
	 * resetViewportLine and GetMax all read it, so it must be filled before either chart method
	 * runs.
	 */
	private List<String> weightList;

	private Toolbar tool;

	private LineChartData data_line;

	/**
	 * These are fixed style switches read by generateDataLine; none is reassigned in this class,
	 * so axes, lines and circle points are drawn without fill, labels or cubic smoothing.
	 */
	private boolean hasAxes_line = true;
	private boolean hasAxesNames_line = false;
	private boolean hasLines_line = true;
	private boolean hasPoints_line = true;
	private ValueShape shape_line = ValueShape.CIRCLE;
	private boolean isFilled_line = false;
	private boolean hasLabels_line = false;
	private boolean pointsHaveDifferentColor_line;
	private boolean isCubic_line = false;
	private boolean hasLabelForSelected_line = false;

	/**
	 * Filled by ButterKnife.bind in onCreate through the generated binder; initControl registers
	 * the click that opens the full history screen.
	 */
	@Bind(R.id.tvView_weightdata)
	TextView tvViewWeightdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.calendar_weight_record);
		ButterKnife.bind(this);
		context = this;
		// When offline, only a toast is shown: initControl and loadWeightList are skipped, so no
		// views are wired and tvWeightNum stays null.
		if (!OtherToolsUtil.checkNetwork()) {
			ToastConstantUtil.makeToast(context, getResources().getString(R.string.MSG_Q0024));
			LogUtils.e("本地没有数据，并且没有网络的场合");
		} else {
			initControl();
			loadWeightList();
		}
	}

	private void loadWeightList() {
		// The request is asynchronous; the chart is built only in reqSuccess, and reqFail only
		// closes any open progress dialog.
		SportQCelendarAPI.getInstance(mContext).getCAL_N(
				new SportQApiCallBack.CalendarUpdateWalkNumberListener() {

					@Override
					public void reqSuccess(CalendarUpdateWalkNumberHandler.CalendarUpdateWalkNumberResult eventResult) {
						entityArrayList = new ArrayList<CalendarSportWeightListDataEntity>();
						// The freshly created list is replaced at once by the server's list, which
						// is then converted and plotted.
						entityArrayList = eventResult.getEntityArrayList();
						generateValuesLine(entityArrayList);
						// 加载数据
						resetViewportLine();
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}
				});

	}

	private void initControl() {
		if (getIntent() != null) {
			strWeiHint = getIntent().getStringExtra("update.hint");
		}
		tvNumdays_ago = (TextView) findViewById(R.id.tvNumdays_ago);
		tvWeightNum = (TextView) findViewById(R.id.tvWeightNum);
		cervix_height = (DividingRulerView) findViewById(R.id.cervix_info_weight);
		// Example: the hint "65.5公斤(3天前)" gives tvWeightNum "65.5" (the text before the first 公)
		// and tvNumdays_ago "3天前" (the text between the parentheses). Without 公 the number shows
		// "0", and without both parentheses the label reads 今天.
		if (!StringUtils.isNull(strWeiHint)) {
			if (strWeiHint.contains("公")) {
				int firstIndex = strWeiHint.indexOf("公");
				tvWeightNum.setText(strWeiHint.substring(0, firstIndex));
			} else {
				tvWeightNum.setText("0");
			}
			if (strWeiHint.contains("(") && strWeiHint.contains(")")) {
				tvNumdays_ago.setText(strWeiHint.substring(strWeiHint.indexOf("(") + 1, strWeiHint.indexOf(")")));
				tvNumdays_ago.setTextColor(this.getResources().getColor(R.color.text_color_g));
			} else {
				tvNumdays_ago.setText("今天");
				tvNumdays_ago.setTextColor(this.getResources().getColor(R.color.calendar_weight));
			}
		} else {
			// With no hint, the ruler starts at index 60 for 男 or 50 for 女; any other value leaves
			// it unchanged.
			if (SportQApplication.getInstance().getUserInfoEntiy().getSex().equals("男")) {
				cervix_height.setindex(60);
			} else if (SportQApplication.getInstance().getUserInfoEntiy().getSex().equals("女")) {
				cervix_height.setindex(50);
			}
		}
		tvUpdateButton = (TextView) findViewById(R.id.tvUpdateButton);
		tvUpdateButton.setOnClickListener(this);
		tvUpdateButton.setBackgroundResource(R.drawable.calendar_weight_record_updatebtn);
		tvView_weightdata = (TextView) findViewById(R.id.tvView_weightdata);
		tvJiantou = (TextView) findViewById(R.id.tvJiantou);
		OtherToolsUtil.setTextIcon(tvJiantou, 23);

		// The ruler spans the full display width and 18% of the display height, and is placed
		// below tvgongjin.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(SportQApplication.displayWidth,
				(int) (SportQApplication.displayHeight * 0.18));
		lp1.addRule(RelativeLayout.BELOW, findViewById(R.id.tvgongjin).getId());
		cervix_height.setLayoutParams(lp1);
		cervix_height.settext("","");
		cervix_height.setStartEndLine(0, 1800);

		// The ruler index is the displayed value times ten, truncated, so 65.5 becomes 655.
		// Non-numeric or empty text keeps the index set earlier.
		String strValue = tvWeightNum.getText().toString();
		if (!StringUtils.isNull(strValue) && StringUtils.isNumeric(strValue)) {
			float sDis = Float.valueOf(strValue);
			cervix_height.setindex((int) (sDis * 10));
		}

		tool = new Toolbar(this);
		tool.setToolbarCentreText("体重记录");
		tool.setTitleBg(mContext.getResources().getColor(R.color.green));
		tool.hiderightBtnText();
		tool.hideRightButton();
		tool.left_btn.setOnClickListener(this);
		tool.setLeftImage(0);
		tool.setLeftTextcolor(mContext.getResources().getColor(R.color.white));

		tvViewWeightdata.setOnClickListener(this);
		chart_line_weight = (LineChartView) findViewById(R.id.chart_line_weight);
		chart_line_weight.setVisibility(View.VISIBLE);
		// With automatic viewport calculation off, the chart shows only the viewport that
		// resetViewportLine sets.
		chart_line_weight.setViewportCalculationEnabled(false);
		// 图表不可缩放
		chart_line_weight.setZoomEnabled(false);
		// This activity becomes the ruler's update listener only after 800 ms, so onUpdate is not
		// reached through the ruler before then.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				cervix_height.setuListener(CalendarWeightDateActivity.this);
			}
		}, 800);
	}

	private void updateWeightRecord() {
		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// Uploads the current tvWeightNum text; the progress dialog opened above is closed in both
		// callbacks.
		SportQCelendarAPI.getInstance(mContext).getCAL_A((String) tvWeightNum.getText(),
				new SportQApiCallBack.CalendarGetWeightDataListener() {

					@Override
					public void reqSuccess(CalendarGetWeightDataHandler.CalendarGetWeightDataResult eventResult) {
						DialogUtil.getInstance().closeDialog();

						String IsWeightUpdate = eventResult.getIsWeightUpdate();
						// Only the reply "OK" counts as success. It resets the label to 今天, sets
						// the global CalendarRefresgFlg and records the update in shared
						// preferences.
						if (IsWeightUpdate.equals("OK")) {
							tvNumdays_ago.setText("今天");
							Toast.makeText(context, "数据上传成功", Toast.LENGTH_LONG).show();
							SportQApplication.CalendarRefresgFlg = true;
							SharePreferenceUtil.putWeightDataUpdate(CalendarWeightDateActivity.this);
							tvNumdays_ago.setTextColor(CalendarWeightDateActivity.this.getResources().getColor(
									R.color.calendar_weight));
							// 刷新曲线
							if (entityArrayList != null && entityArrayList.size() > 0) {
								entityArrayList.get(14).setsData((String) tvWeightNum.getText());
								generateValuesLine(entityArrayList);
								resetViewportLine();
							}
						} else {
							Toast.makeText(context, "服务器请求异常", Toast.LENGTH_LONG).show();
						}
						DialogUtil.getInstance().closeDialog();
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}
				});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The toolbar's left button finishes the screen, runs whenFinish and plays the exit
		// transition.
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			MoveWays.getInstance(context).Out();
			break;

		case R.id.tvUpdateButton:
			updateWeightRecord();
			// Logs the input event with the value being uploaded; the upload itself completes
			// asynchronously.
			InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "0", tvWeightNum.getText().toString(), "s.p.data.w.input");
			break;
		case R.id.tvView_weightdata:
			// Opens CalendarAllSportActivity with flg 1 and Fromflg "weightDataPage", then logs
			// the action.
			Intent intent1 = new Intent(this, CalendarAllSportActivity.class);
			intent1.putExtra("flg", 1);
			intent1.putExtra("Fromflg", "weightDataPage");
			startActivity(intent1);
			MoveWays.getInstance(context).In();
			InformationCollectionUtils.readyStrToCollent01("p.c.data.weight", "1", "1", "s.p.data.w.input");
			break;
		}
	}

	/**
	 * 准备数据-原始
	 * 
	 * @param entityArrayList
	 */
	// 原始数据准备
	private void generateValuesLine(ArrayList<CalendarSportWeightListDataEntity> entityArrayList) {
		// Builds a new list on each call and copies every entry's sData in order, so each
		// weightList index matches its entity index.
		weightList = new ArrayList<String>();
		for (int j = 0; j < entityArrayList.size(); j++) {
			weightList.add(entityArrayList.get(j).getsData());
		}
		generateDataLine();
	}

	/**
	 * 准备数据-折线图
	 */
	private void generateDataLine() {
		List<Line> lines_start = new ArrayList<Line>();
		List<PointValue> values_line = new ArrayList<PointValue>();
		// Entries equal to "0" are skipped but keep their slot, because x is the index plus one:
		// the values 60, 0, 61 plot (1,60) and (3,61). Any other non-numeric string throws
		// NumberFormatException.
		for (int j = 0; j < weightList.size(); j++) {
			if (!weightList.get(j).equals("0")) {
				values_line.add(new PointValue(j + 1, Float.parseFloat(weightList.get(j))));
			}
		}

		Line line = new Line(values_line);
		line.setColor(context.getResources().getColor(R.color.calendar_weight));
		line.setShape(shape_line);
		line.setStrokeWidth(1);
		line.setPointRadius(5);
		line.setCubic(isCubic_line);
		line.setFilled(isFilled_line);
		line.setHasLabels(hasLabels_line);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected_line);
		line.setHasLines(hasLines_line);
		line.setHasPoints(hasPoints_line);
		if (pointsHaveDifferentColor_line) {
			line.setPointColor(mContext.getResources().getColor(R.color.green));

		}
		lines_start.add(line);
		// The single styled line is the chart's only series; axes are attached only while
		// hasAxes_line is true.
		data_line = new LineChartData(lines_start);
		// 座標軸設置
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

	// 初始窗口数据设置
	private void resetViewportLine() {
		// Copies the maximum viewport, then fixes y from 0 to GetMax plus 5 and x from 0 to the
		// size plus 1. Example: 15 entries peaking at 68.7 give top 73 and right 16, which leaves
		// a margin past the last point at x = 15. Setting both the maximum and the current
		// viewport shows the whole range.
		final Viewport v = new Viewport(chart_line_weight.getMaximumViewport());
		v.bottom = 0F;
		v.top = GetMax(weightList) + 5;
		v.left = 0;
		v.right = weightList.size() + 1;
		chart_line_weight.setMaximumViewport(v);
		chart_line_weight.setCurrentViewport(v);
	}

	/**
	 * 求表格Y軸最大值
	 */
	public int GetMax(List<String> weightList) {

		// Each value is truncated to int before comparing. The loop reads the element after i, so
		// index 0 is covered by the starting value. Example: 60.2, 0, 65.9 yields 65. An empty
		// list throws IndexOutOfBoundsException.
		int maxNum = (int) Float.parseFloat(weightList.get(0));
		int nextNum = 0;

		// 求最大值
		for (int i = 0; i < weightList.size(); i++) {
			if (i + 1 < weightList.size()) {
				nextNum = (int) Float.parseFloat(weightList.get(i + 1));
			}

			if (maxNum < nextNum) {
				maxNum = nextNum;
			}
		}

		return maxNum;
	}

	/**
	 * Finds the same maximum as GetMax, then rounds it up to the next multiple of 5, always adding
	 * at least one step: 63 gives 65, and 65 gives 70.
	 */
	public int GetMaxValue(List<String> weightList) {

		int maxNum = (int) Float.parseFloat(weightList.get(0));
		int nextNum = 0;

		// 求最大值
		for (int i = 0; i < weightList.size(); i++) {
			if (i + 1 < weightList.size()) {
				nextNum = (int) Float.parseFloat(weightList.get(i + 1));
			}

			if (maxNum < nextNum) {
				maxNum = nextNum;
			}
		}

		// 求top
		int remainderNum = maxNum % 5;
		return maxNum + (5 - remainderNum);
	}

	@Override
	public void onUpdate(String strValue) {
		// tvWeightNum is null when onCreate skipped initControl because there was no network.
		if (tvWeightNum != null) {
			tvWeightNum.setText(strValue);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with the left-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
