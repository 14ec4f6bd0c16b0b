/*
 * Shows one user's body report: age, height, weight, figure, a body-fat range, BMI, a metabolic
 * value and a composite score, drawn on three ProgressWheel views and a counting score label. When
 * the intentflg extra is not 1 the data is fetched through SportQCervixAPI and filled in by
 * successinitLayout; when it is 1, initLayout reads it from intent extras. Both paths end in
 * getPutdata, which needs setFat and incontrol to have run first. The static
 * SportQApplication.cervixreport holds the live instance; a re-test started with request 176
 * replaces this screen with a new instance. The share button crops a screenshot once and reuses it
 * for every SharePlainListener callback.
 */
package com.syrotor.activitys.cervix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.RecomTrainPlanActivity;
import com.syrotor.activitys.find.SharePlainDialog;
import com.syrotor.activitys.find.SharePlainListener;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCervixAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetCervixReportHandler;
import com.syrotor.model.entity.CervixReportEntity;
import com.syrotor.model.entity.CervixShareEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>Title:CervixReportActivity</p>
 * <p>Description:指导：身姿邀请</p>
 */
public class CervixReportActivity extends BaseActivity implements SharePlainListener{

	private Context mContext;
	//前级页面Intent标志位
	private int intentflg;
	//分享图标,返回按钮,再测一次按钮,右上角分享按钮
	private TextView tvCervixSharebtn,leftbtn,close_cervix;
	private RelativeLayout rightbtn;
	//布局中的信息展示
	private TextView cervix_year,cervix_h,cervix_w,cervix_bmi;
	private ImageView userIcon;
	private ImageView atflagimg;
	//指导计划按钮
	private TextView recommended_sptplain;
	// 用户的体脂率数据,体重数字显示
	private TextView fatpercent,bmipercent,metabolicpercent;
	//体脂范围设定
	private ArrayList<String> fat_scope = new ArrayList<String>();
	//身体围度的体脂参数对应
	private ArrayList<String> fat_scope02 = new ArrayList<String>();
	//3个自定义的圆形进度条
	private ProgressWheel reportfat,reportbmi,reportmetabolic;
	//计算当前所属体脂范围
	private int bodySize_index;
	//3个进度条需要的计算数值
	private float fatnumber,bminum,BMI;
	//3个进度条数值文本
	private String fatnum,metabolicnum,useryear,height,weight,shape,composite_scores,sex;
	/**
	 * Strbmistate is the label shown on screen, while Bmistate is whatever setBMI last computed;
	 * they differ on the extras path, where Strbmistate comes from the bmistate extra.
	 */
	private String Strbmistate,fatState,Bmistate;
	private String userName,userId;
	//用他来完成3个进度条的圆心辐射范围的控制
	private int Wheelsize = (int)(SportQApplication.displayWidth*0.125);
	//身体体脂,bmi文字提示
	private TextView fatstate,bmistate;
	private RelativeLayout cervix_info;
	//综合指数文本,分享文本信息,分享到微博类
	private TextView composite_cervix_scores;
	/**
	 * Filled with the user name and composite score in getPutdata, then passed to every share
	 * call.
	 */
	private CervixShareEntity shareEntity = new CervixShareEntity();
	private SharePlainDialog sDialog;
	//分享
	private File shareImgFile = null;
	/**
	 * finalBitmap and shareImgFile are built once, on the first share tap, and reused by all later
	 * share callbacks.
	 */
	private Bitmap finalBitmap = null;
	private RelativeLayout topbg;
	/**
	 * 65% of the screen height, set in setControlsSize and reused by getBitmap to decide how far
	 * down the screenshot crop reaches.
	 */
	private int screenW,screenH,topBg_H;
	private LinearLayout sport_shape_frequency_info;
	
	//加载效果
	private int time = 0;
	/**
	 * Cleared by the counter thread once time reaches the score or 99, which stops the handler
	 * from starting another counting step.
	 */
	private Boolean GoOnFlg = true;
	//消息处理
	@SuppressLint("HandlerLeak")
	public Handler proHandler = new Handler(){
		// Created without a Looper, so it is bound to the main thread that builds the activity;
		// worker threads post here so the score TextView is updated on the UI thread.
		public void handleMessage(Message msg){
			switch (msg.what) {
				case 0:
					// Each message is one counting step; while GoOnFlg holds, the next step is
					// launched before the current value of time is shown.
					if (GoOnFlg) {
						startTimeCountdown();
					}
					composite_cervix_scores.setText(String.valueOf(time));
					break;
			}	
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_cervix_report);
		mContext = this;
		SportQApplication.cervixreport = this;
		OtherToolsUtil.getDeviceWidthHeight(mContext);
		screenW = SportQApplication.displayWidth;
		screenH = SportQApplication.displayHeight;
		userName = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
		sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
		userId = SportQApplication.getInstance().getUserID();
		// getExtras() must be non-null, so every caller has to put an intentflg extra; 1 means the
		// report data is in the extras.
		intentflg = this.getIntent().getExtras().getInt("intentflg");
		// Runs before any data is loaded because getPutdata indexes fat_scope, which is empty
		// until setFat fills it.
		setFat(sex);
		incontrol();
		// With no network on the server path the layout stays at its static values and no counter
		// starts.
		if (intentflg != 1) {
			if (checkNetwork()) {
				loadding();
			}else {
				ToastConstantUtil.showShortText(SportQApplication.mContext,getResources().getString(R.string.MSG_Q0024));
			}
		}else {
			initLayout();
		}
	}
	
	
	/**
	 * Fetches the report and fills the layout on success; the progress dialog opened here is
	 * closed on every path: success with an entity, success with a null result, and failure.
	 */
	private void loadding() {
		DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
		String struserid = SportQApplication.getInstance().getUserID();
		SportQCervixAPI.getInstance(mContext).getPlan_0(struserid, new SportQApiCallBack.GetCervixDataListener() {

			@Override
			public void reqSuccess(GetCervixReportHandler.GetCervixReportResult result) {
				if (result != null) {
					successinitLayout(result);
				} else {
					DialogUtil.getInstance().closeDialog();
				}
			}

			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
				ToastConstantUtil.showShortText(SportQApplication.mContext, "网络繁忙，请稍后重试!");
			}
		});
	}
	
	/**
	 * The layout is filled only when the result holds an entity; the progress dialog is closed
	 * either way. The BMI label is derived locally here, whereas initLayout takes it from
	 * the bmistate extra.
	 */
	private void successinitLayout(GetCervixReportHandler.GetCervixReportResult result) {
		CervixReportEntity entity = result.getEntity();
		if (entity != null) {
			useryear = entity.getStrAge();
			height = entity.getStrHeight();
			weight = entity.getStrWeight();
			// A missing BMI falls back to 18.0, which setBMI maps to (18.0 - 6.2) * 0.016260162 ≈
			// 0.19 progress in the lowest band.
			if (!StringUtils.isNull(entity.getStrBmi())) {
				bminum = Float.parseFloat(entity.getStrBmi());
			}else {
				bminum = 18.0F;
			}
			shape = entity.getStrFigure();
			// The server's body-fat string must match a fat_scope02 entry exactly; for sex "1",
			// "0.26" gives index 3 and range "24-26%", while "0.2" matches nothing and falls back
			// to index 3.
			if (fat_scope02.contains(entity.getStrBFat())) {
				bodySize_index = fat_scope02.indexOf(entity.getStrBFat());
			}else {
				bodySize_index = 3;
			}
			composite_scores = entity.getStrPoint();
			metabolicnum = entity.getStrBmtb();
			// setBMI is called here only to obtain the label; getPutdata calls it again to set the
			// wheel value.
			setBMI();
			Strbmistate = Bmistate;
			getFatState();
			getPutdata();
		}
		DialogUtil.getInstance().closeDialog();
	}
	
	
	
	
	/**
	 * Loads the report from extras put by onActivityResult; nothing is validated, so
	 * bodySize_index must already be within 0..8.
	 */
	private void initLayout() {
		useryear = this.getIntent().getStringExtra("year");
		height = this.getIntent().getStringExtra("height");
		weight = this.getIntent().getStringExtra("weight");
		bminum = this.getIntent().getExtras().getFloat("bmi");
		shape = this.getIntent().getStringExtra("shape");
		bodySize_index = this.getIntent().getExtras().getInt("bodySize_index");
		composite_scores = this.getIntent().getStringExtra("composite_scores");
		metabolicnum = this.getIntent().getStringExtra("metabolicnum");
		Strbmistate = this.getIntent().getStringExtra("bmistate");
		getPutdata();
	}

	



	private void incontrol() {
		leftbtn = (TextView) findViewById(R.id.guide_cervix_report_leftbtn);
		leftbtn.setTypeface(SportQApplication.getInstance().getFontFace());
		leftbtn.setText(String.valueOf(charArry[86]));
		
		rightbtn = (RelativeLayout) findViewById(R.id.sport_guide_cervix_rightbtn);
		cervix_info = (RelativeLayout) findViewById(R.id.cervix_info);
		composite_cervix_scores = (TextView) findViewById(R.id.cervix_info_bmi_number);
		userIcon = (ImageView) findViewById(R.id.cervix_report_userphone_img);
		atflagimg = (ImageView) findViewById(R.id.find_plan_user_img);
		topbg = (RelativeLayout) findViewById(R.id.guide_cervix_report_top);
		
		cervix_year = (TextView) findViewById(R.id.cervix_report_year);
		cervix_h = (TextView) findViewById(R.id.cervix_report_height);
		cervix_w = (TextView) findViewById(R.id.cervix_report_weight);
		cervix_bmi = (TextView) findViewById(R.id.cervix_report_bmi);
		sport_shape_frequency_info = (LinearLayout) findViewById(R.id.sport_shape_frequency_info);
		
		reportfat = (ProgressWheel) findViewById(R.id.guide_cervix_report_fat);
		reportfat.setChangColorFlg(2);
		reportbmi = (ProgressWheel) findViewById(R.id.guide_cervix_report_bmi);
		reportbmi.setChangColorFlg(1);
		reportmetabolic = (ProgressWheel) findViewById(R.id.guide_cervix_report_metabolic);
		
		fatpercent = (TextView) findViewById(R.id.cervix_report_fat_number);
		bmipercent = (TextView) findViewById(R.id.cervix_report_bmi_number);
		metabolicpercent = (TextView) findViewById(R.id.cervix_report_metabolic_number);
		fatstate = (TextView) findViewById(R.id.cervix_sport_fatsate);
		bmistate = (TextView) findViewById(R.id.cervix_sport_bmisate);
		recommended_sptplain = (TextView) findViewById(R.id.cervix_recommended_sptplain);
		close_cervix = (TextView) findViewById(R.id.cervix_recommended_close);
		close_cervix.setText("再测一次");
		
		tvCervixSharebtn = (TextView) findViewById(R.id.tvCervixSharebtn);
		OtherToolsUtil.setTextIcon(tvCervixSharebtn , 116);
		
		// An empty or null main image URL falls back to the thumbnail URL.
		String strPhotoUrl = SportQApplication.getInstance().getUserInfoEntiy().getImageurl();
		if(strPhotoUrl == null || "".equals(strPhotoUrl))
			strPhotoUrl = SportQApplication.getInstance().getUserInfoEntiy().getThumburl();
		ImageUtils.setUserImg(userIcon,strPhotoUrl);
		// atFlg "1" and "2" each show their own badge; any other value, including null, hides it.
		String strFalg = SportQApplication.getInstance().getUserInfoEntiy().getAtFlg();
        if( strFalg!= null && "1".equals(strFalg) )
        {
        	atflagimg.setVisibility(View.VISIBLE);
			atflagimg.setImageResource(R.drawable.renzheng_img_small);
        }
        else if( strFalg!= null && "2".equals(strFalg) )
        {
        	atflagimg.setVisibility(View.VISIBLE);
			atflagimg.setImageResource(R.drawable.master);
        }
		else
			atflagimg.setVisibility(View.INVISIBLE);
		// Sex "1" selects one colour set for the header and plan button; every other value,
		// including null, selects the other set.
		if ("1".equals(sex)) {
			topbg.setBackgroundResource(R.drawable.cervix_report_topbg_nv);
			recommended_sptplain.setBackgroundResource(R.drawable.cervix_recommended_sptplain_nv);
			recommended_sptplain.setTextColor(mContext.getResources().getColor(R.color.cervix_userinfo_topbg_nv));
		}else {
			topbg.setBackgroundResource(R.drawable.cervix_report_topbg_nan);
			recommended_sptplain.setBackgroundResource(R.drawable.cervix_recommended_sptplain);
			recommended_sptplain.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}
		
		reportfat.setSpinSpeed((float) 0.6);
		reportbmi.setSpinSpeed((float) 0.6);
		reportfat.setBarWidth(OtherToolsUtil.dip2px(mContext, 3));
		reportbmi.setBarWidth(OtherToolsUtil.dip2px(mContext, 3));
		reportmetabolic.setBarWidth(OtherToolsUtil.dip2px(mContext, 3));
		
		reportfat.setRimWidth(OtherToolsUtil.dip2px(mContext, 1));
		reportbmi.setRimWidth(OtherToolsUtil.dip2px(mContext, 1));
		reportmetabolic.setRimWidth(OtherToolsUtil.dip2px(mContext, 3));
		
		// Wheelsize is an eighth of the screen width, e.g. 135 px on a 1080 px wide screen.
		reportfat.setCircleRadius(Wheelsize);
		reportbmi.setCircleRadius(Wheelsize);
		reportmetabolic.setCircleRadius(Wheelsize);
		
		reportfat.setRimColor(0xffffffff,90);
		reportbmi.setRimColor(0xffffffff,90);
		reportmetabolic.setRimColor(0xffffffff,115);
		setControlsSize();
		recommended_sptplain.setOnClickListener(this);
		close_cervix.setOnClickListener(this);
		leftbtn.setOnClickListener(this);
		rightbtn.setOnClickListener(this);
	}
	
	/**
	 * <p>Description:设置各控件尺寸</p>
	 */
	private void setControlsSize(){
		// On a 1080x1920 screen: header 1248 px high, score circle and wheel container 432 px
		// square, container pushed down 326 px.
		topBg_H = (int) (screenH * 0.650);
		// 布局整体背景
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenW, topBg_H);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		topbg.setLayoutParams(layoutParams2);
		// 中心圆圈
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams((int) (screenW * 0.400), (int) (screenW * 0.400));
		composite_cervix_scores.setLayoutParams(layoutParams4);
		// 三个圆的布局
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams((int)(screenW*0.4), (int)(screenW*0.4));
		layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		layoutParams5.setMargins(0, (int)(screenH * 0.170), 0, 0);
		cervix_info.setLayoutParams(layoutParams5);
		sport_shape_frequency_info.setPadding(0,0,0,(int)(screenH * 0.030));
		RelativeLayout cervix_sport_report_frequency = (RelativeLayout)findViewById(R.id.cervix_sport_report_frequency);
		cervix_sport_report_frequency.setPadding(0,(int)(screenH*0.041), 0, 0);
		RelativeLayout cervix_again = (RelativeLayout)findViewById(R.id.cervix_again);
		cervix_again.setPadding(0,(int)(screenH*0.067),0,0);
	}
	
	/**
	 * composite_scores must be non-null before this runs, since the counter thread calls equals on
	 * it; bodySize_index must be a valid fat_scope index (0..8).
	 */
	private void getPutdata() {
		startTimeCountdown();
		cervix_year.setText("年龄："+useryear+"岁");
		cervix_h.setText("身高："+height+"cm");
		cervix_w.setText("体重："+weight+"kg");
		cervix_bmi.setText("体型："+shape);
		
		fatnum = fat_scope.get(bodySize_index);
		fatpercent.setText(fatnum);
		bmipercent.setText(String.valueOf(bminum));
		metabolicpercent.setText(metabolicnum);
		setBMI();
		// The fat and BMI wheels get their values 600 ms later, while the metabolic wheel is set
		// to 0 at once.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Maps index 0..8 linearly onto 0.12..1.00, e.g. index 3 gives 0.12 + 0.33 = 0.45.
				fatnumber = (float) (0.12+0.11*bodySize_index);
				reportfat.setProgress(fatnumber);
	        	reportbmi.setProgress(BMI);
			}
		}, (long)600.0);
		reportmetabolic.setProgress(0f);
		bmistate.setText("BMI值(" + Strbmistate + ")");
		getFatState();
		fatstate.setText("体脂(" + fatState + ")");
		shareEntity.setUserName(userName);
		shareEntity.setCount(composite_scores);
	}
	
	
	/**
	 * Buckets the fat index: 0..3, 4..5, 6..7, and 8 or above each get their own label; negative
	 * indices fall in the first bucket.
	 */
	private void getFatState() {
		if ((bodySize_index<=3)) {
			fatState = "正常";
		}else if ((bodySize_index > 3) && (bodySize_index <= 5)) {
			fatState = "偏胖";
		}else if ((bodySize_index > 5) && (bodySize_index <= 7)) {
			fatState = "肥胖";
		}else {
			fatState = "严重肥胖";
		}
	}
	
	
	/**
	 * Maps bminum piecewise-linearly onto wheel progress, each band spanning 0.2: 6.2..18.5,
	 * 18.5..24, 24..28, 28..35 and 35..40, with 40 or more pinned at 1. Each size is 0.2 divided
	 * by the band width, e.g. 0.2 / 5.5 = 0.036363635, so the bands meet at 0.2, 0.4, 0.6 and 0.8.
	 * For bminum 22: 0.2 + 3.5 * 0.036363635 ≈ 0.327.
	 */
	private void setBMI() {
		if (bminum<=18.5) {
			float size = 0.016260162F;
			BMI = (float) ((bminum - 6.2D) * size);
			Bmistate = "偏瘦";
		} else if ((bminum > 18.5) && (bminum <= 24)) {
			float size = 0.036363635F;
			BMI =(float)( 0.2D + (bminum - 18.5D) * size);
			Bmistate = "正常";
		} else if ((bminum > 24) && (bminum <= 28)) {
			float size = 0.05F;
			BMI = (float) (0.4D + (bminum - 24) * size);
			Bmistate = "偏胖";
		} else if ((bminum > 28) && (bminum <= 35)) {
			float size = 0.028571429F;
			BMI = (float) (0.6D + (bminum - 28) * size);
			Bmistate = "肥胖";
		} else if ((bminum > 35) && (bminum < 40)) {
			float size = 0.04F;
			BMI = (float) (0.8D + (bminum - 35) * size);
			Bmistate = "严重肥胖";
		}else if ((bminum >= 40)) {
			BMI = (float) 1;
			Bmistate = "严重肥胖";
		}
	}
	
	/**
	 * A report opened from extras returns firstcervix "1" to its caller; the server-loaded report
	 * returns RESULT_OK with no data.
	 */
	private void onBack() {
		if (intentflg == 1) {
			Intent intent1 = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("firstcervix", "1");
			intent1.putExtras(bundle);
			setResult(RESULT_OK, intent1);
		}else {
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_cervix_report_leftbtn:
			onBack();
			SportQApplication.cervixreport = null;
			this.finish();
			MoveWays.getInstance(mContext).Out();
			break;
		case R.id.sport_guide_cervix_rightbtn:
			// The shared click flag blocks repeated taps; onResume resets it through
			// resetClickFlgValue.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				
				// 占位图转换(定义分享Bitmap文件)
				Bitmap fBitmap = getBitmap();
				shareSptCardAction();
				// The cropped screenshot is converted and written to a temp file only the first
				// time, so later taps share the same image even if the screen changed.
				if (shareImgFile == null && fBitmap != null) {
					finalBitmap = ShareImgUtil.cervixShareSinaBitmap(mContext.getResources(), mContext, fBitmap);
					shareImgFile = CropUtil.makeTempFile(finalBitmap, "iconImage.jpg");
				}
			}
			break;
		case R.id.cervix_recommended_sptplain:
			Intent intent = new Intent(this, RecomTrainPlanActivity.class);
			startActivity(intent);
			MoveWays.getInstance(mContext).In();
			break;
		// The re-test screen receives the current age, height and weight, and its result is
		// matched by request code 176 in onActivityResult.
		case R.id.cervix_recommended_close:
			
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent1 = new Intent(mContext,CervixUserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("toFrom", "1");
				bundle.putString("age", useryear);
				bundle.putString("height", height);
				bundle.putString("weight", weight);
				intent1.putExtras(bundle);
				startActivityForResult(intent1,176);
				MoveWays.getInstance(mContext).In();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 弹出分享对话框
	 */
	private void shareSptCardAction() {
 
		// The dialog is built once and reused, with this activity as its listener, so the share
		// callbacks below receive the choice.
		if ( sDialog == null )
		{
			System.gc();
			sDialog = new SharePlainDialog(mContext);
			sDialog.setListener(CervixReportActivity.this);
		}
		sDialog.showbindWeiboDialog(CervixReportActivity.this,-1,null,1);
	}

	/**
	 * 体脂范围设定
	 * 
	 * @param sex
	 */
	private void setFat(String sex) {
		// Fills two parallel nine-entry lists: fat_scope holds the shown range, and fat_scope02
		// holds the string that successinitLayout matches against the server value at the same
		// index.
		if ("1".equals(sex)) {
			fat_scope.add("15-17%");
			fat_scope.add("18-20%");
			fat_scope.add("21-23%");
			fat_scope.add("24-26%");
			fat_scope.add("26-28%");
			fat_scope.add("28-31%");
			fat_scope.add("31-34%");
			fat_scope.add("36-40%");
			fat_scope.add("40-45%");
			// 对应的体脂围度进行设定
			fat_scope02.add("0.17");
			fat_scope02.add("0.20");
			fat_scope02.add("0.23");
			fat_scope02.add("0.26");
			fat_scope02.add("0.28");
			fat_scope02.add("0.31");
			fat_scope02.add("0.34");
			fat_scope02.add("0.40");
			fat_scope02.add("0.45");
		} else {
			fat_scope.add("7-9%");
			fat_scope.add("9-11%");
			fat_scope.add("11-13%");
			fat_scope.add("13-16%");
			fat_scope.add("16-19%");
			fat_scope.add("19-23%");
			fat_scope.add("23-28%");
			fat_scope.add("28-35%");
			fat_scope.add("35-40%");
			// 对应的围度参数进行设定
			fat_scope02.add("0.09");
			fat_scope02.add("0.11");
			fat_scope02.add("0.13");
			fat_scope02.add("0.16");
			fat_scope02.add("0.19");
			fat_scope02.add("0.23");
			fat_scope02.add("0.28");
			fat_scope02.add("0.35");
			fat_scope02.add("0.40");
		}
	}

	
	/**
	 * 截屏并裁出顶部报告区域
	 */
	private Bitmap getBitmap(){
		// Crops from the top of cervix_info down to the header height plus the status bar; e.g.
		// top 326, header 1248 and bar 75 give a 997 px strip. createBitmap throws when that strip
		// runs past the screenshot's bottom edge.
		Bitmap bitmap = this.takeScreenShot();
		int top = cervix_info.getTop();// 获取截图起始位置
		int cropHeight = topBg_H - top + OtherToolsUtil.getStatusBarHeight(mContext);// 结合顶部背景高度定义，获得高
		
		return Bitmap.createBitmap(bitmap, 0, top, screenW, cropHeight);
	}
	
	
	/**
	 * 定义加载效果
	 */
	private void startTimeCountdown() {
		// Each call spawns a thread for a single step: sleep 3 ms, increment time and post message
		// 0, whose handler starts the next step. For score "75" the label counts 1..75; a score it
		// never reaches stops at 99; a score equal to the current time posts nothing.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!composite_scores.equals(String.valueOf(time))) {
					try {
						Thread.sleep(3);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					time++;
					// The 99 cap ends the count for scores above 99 or that are not numbers.
					if (composite_scores.equals(String.valueOf(time)) || time ==99) {
						GoOnFlg = false;
					}
					Message msg = new Message();
					msg.what = 0;
					proHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	// **************************** 返回按键监听事件*****************************//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same exit path as the left button before the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			SportQApplication.cervixreport = null;
			CervixReportActivity.this.finish();
			MoveWays.getInstance(mContext).Out();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the click flag when the screen returns to the foreground, for example after the
		// re-test screen closes.
		CheckClickUtil.getInstance().resetClickFlgValue(300);//默认验证时间为300;
	}
	
	
	
	/**
	 * 第三方分享sina
	 */
	@Override
	public void onShareToSinaBtnClickListener(int postion) {
		
		// Each share callback passes its own target code to shareCervixInfo, along with the shared
		// entity and cached image, and logs one collection event whose fourth argument runs from
		// "0" to "6" in the order of these methods.
		ShareAllUtil.shareCervixInfo(mContext, 0, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "0", "", "s.p.mine.bmi");
	}

	/**
	 * 第三方分享weichatFri
	 */
	@Override
	public void onShareToWeichatFriBtnClickListener(int postion) {
		
		ShareAllUtil.shareCervixInfo(mContext, 5, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "1", "", "s.p.mine.bmi");
	}
	
	/**
	 * 第三方分享微信
	 */
	@Override
	public void onShareToWeichatBtnClickListener(int postion) {
		
		ShareAllUtil.shareCervixInfo(mContext, 6, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "2", "", "s.p.mine.bmi");
	}
	
	/**
	 * 第三方分享QQFri
	 */
	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg,int postion) {
		
			ShareAllUtil.shareCervixInfo(mContext, 7, shareEntity, shareImgFile, finalBitmap, shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "3", "", "s.p.mine.bmi");
	}
	
	/**
	 * 第三方分享QQZone
	 */
	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg,int postion) {
		
		ShareAllUtil.shareCervixInfo(mContext, 8, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "4", "", "s.p.mine.bmi");
	}

	
	/**
	 * 手机默认消息分享
	 */
	@Override
	public void onMobileDefaultMsgBtnClickListener(int postion) {
	
		ShareAllUtil.shareCervixInfo(mContext, 10, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "5", "", "s.p.mine.bmi");
	}
	/**
	 * 复制链接
	 */
	@Override
	public void onCopyLinkBtnClickListener(int postion) {
		ShareAllUtil.shareCervixInfo(mContext, 11, shareEntity, shareImgFile, finalBitmap, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "6", userId, "6", "", "s.p.mine.bmi");
	}
	
	
	
	/**
	 * 回调方法
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {
		@Override
		public void onResponse(int event, Object response) {
			// A successful response calls shareCervixInfo again with target 0 and this same
			// callback.
			ShareAllUtil.shareCervixInfo(mContext, 0, shareEntity , shareImgFile , finalBitmap ,shareBack);
		}


		@Override
		public void onErrorResponse(int event, Object errorMsg) {
		}
	};


	@Override
	public void onDeleteOrExpose(int postion, boolean deleFlag) {
		
	}
	
	
	/**
	 * Any re-test result that carries data, unless overFlag is "1", replaces this screen. It finishes and
	 * starts a fresh instance with intentflg 1 and the new measurements, so that report is drawn
	 * from extras rather than the server.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a re-test result that reaches the still-registered instance and carries data is
		// handled; an overFlag of "1" leaves this report in place.
		if ((requestCode == 176) && (SportQApplication.cervixreport != null) && (data != null)) {
			String overFlag = data.getStringExtra("overFlag");
			if ("1".equals(overFlag)) {
				return;
			}
			SportQApplication.cervixreport = null;
			Intent intent = new Intent(mContext,CervixReportActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("intentflg",1);
			bundle.putString("year", data.getStringExtra("year"));
			bundle.putString("height", data.getStringExtra("height"));
			bundle.putString("weight", data.getStringExtra("weight"));
			bundle.putFloat("bmi", data.getExtras().getFloat("bmi"));
			bundle.putString("shape", data.getStringExtra("shape"));
			bundle.putString("bmistate", data.getStringExtra("bmistate"));
			bundle.putInt("bodySize_index", data.getExtras().getInt("bodySize_index"));
			bundle.putString("composite_scores", data.getStringExtra("composite_scores"));
			bundle.putString("metabolicnum", data.getStringExtra("metabolicnum"));
			intent.putExtras(bundle);
			// With FLAG_ACTIVITY_FORWARD_RESULT, the new instance's setResult goes to this
			// activity's caller instead of to this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(0, R.anim.close_cervix_left_out);
		}
		// Results for request 32973 are passed to the shared SSO handler when one exists.
		if (requestCode == 32973 && ShareTools.mSsoHandler != null) {
			ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
