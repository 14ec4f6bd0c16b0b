/*
 * Collects an exercise-frequency choice and a body-shape choice, scores them together with a BMI
 * value passed in by the caller, and uploads the result. onCreate reads height, weight and BMI
 * from the intent, turns the BMI into bmiscore, fills three parallel nine-entry lists for the
 * user's sex, then builds the views. Taps on the frequency rows and shape labels update
 * frequency_score, shape_score, bodySize_index and the labels that are sent. The next button runs
 * loadDate, which sums the scores, computes the metabolic figure and calls getPlan_k. On success
 * the screen either returns its results to its caller or opens CervixReportActivity with request
 * code 174. onBack decides what goes into the result intent.
 */
package com.syrotor.activitys.cervix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCervixAPI;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;

/**
 *
 Function: 颈椎-运动频率与体型选择
 */
public class CervixSportShapeActivity extends BaseActivity {
    /**
     * Title bar whose background colour is chosen by sex in incontrol.
     */
    private RelativeLayout topbg;
    /** 返回 */
    private TextView leftbtn;
    /** 下一步 */
    private TextView rightbtn;
    /**
     * Its size is set to 11dp square and it is pinned to the parent's right edge in incontrol.
     */
    private TextView floor_icon;
    private LinearLayout sport_no_layout, sport_sometime_layout, sport_often_layout;
    private TextView sport_no, sport_sometime, sport_often, sport_no_text, sport_sometime_text, sport_often_text;
    private TextView shape_strong, shape_lean, shape_fitness, shape_symmetry, shape_ordinary, shape_fat, shape_overweight, shape_obesity, shape_superobesity, no_introduction, sometime_introduction, often_introduction;
    private ImageView guide_cervix_body_sizeimg;
    private TextView cervix_body_size_text;
    /**
     * Reloaded from resources on every shapeBodysize call, so only the most recent instances are
     * kept here.
     */
    private Drawable img_on, img_off;
    /**
     * Copied from SportQApplication in onCreate; setControlsSize sizes every block as a fraction
     * of these.
     */
    private int screenW, screenH;
    /**
     * Label sent as the body shape. The default must match bodySize_index 3 and the shape_symmetry
     * case in onClick.
     */
    private String shape = "匀称";
    /**
     * Normalised in onCreate to exactly "1" or "0". Every sex-dependent branch tests only for "1".
     */
    private String sex;
    private float bminum;
    /**
     * Stays 0 until loadDate reads it from the intent, so onBack sends "0" if it runs before the
     * upload.
     */
    private int year;
    /**
     * Stays null until loadDate calls getMetabolic, so onBack puts null for it in that case.
     */
    private String metabolicnum;
    private int height;
    private int weight;
    /**
     * Set once in onCreate by getBMIscore. It is truncated to an int whenever it is added to the
     * other scores.
     */
    private double bmiscore;
    /**
     * Index into fat_scope01, cervix_shape and bitmap, with values 0 to 8. The default 3 agrees
     * with shape, with shape_score 24 and with the shapeBodysize(shape_symmetry) call at the end
     * of incontrol.
     */
    private int bodySize_index = 3;
    /**
     * Frequency part of the score: 5, 10 or 14. The default 10 matches sportTimes 1 and
     * sport_frequency for the middle row.
     */
    private int frequency_score = 10;
    /**
     * Shape part of the score: 36 at index 0, dropping by 4 per index to 4 at index 8.
     */
    private int shape_score = 24;
    /**
     * Sum of frequency_score, shape_score and the truncated bmiscore, computed in loadDate and
     * sent both to the API and in result bundles.
     */
    private int cervixScore;
    /**
     * Label sent to the API, kept in step with sportTimes and frequency_score by onClick.
     */
    private String sport_frequency = "有时";
    /**
     * Nine fat fractions for the user's sex, read by position. loadDate sends the one at
     * bodySize_index.
     */
    private ArrayList<Double> fat_scope01 = new ArrayList<Double>();
    /**
     * Nine description texts, parallel to fat_scope01 and bitmap.
     */
    private ArrayList<String> cervix_shape = new ArrayList<String>();
    /**
     * Nine decoded body images, parallel to cervix_shape. They are kept for the life of the
     * activity so that switching shape only swaps the bitmap.
     */
    private ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();
    /**
     * Frequency code 0, 1 or 2 used only in the analytics record sent from the next button.
     */
    private int sportTimes = 1;
    /**
     * Becomes true once the next button is pressed, whether or not the device is online. From then
     * on onBack returns the full result set instead of only the overFlag marker.
     */
    private Boolean overFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before incontrol looks up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_cervix_sports_shape);
        mContext = this;
        // Publishes this instance through a static field on the application class.
        SportQApplication.cervixusershape = this;
        screenW = SportQApplication.displayWidth;
        screenH = SportQApplication.displayHeight;
        // Bundle.getInt returns 0 for a missing key, so an absent height or weight becomes 0 here.
        height = getIntent().getExtras().getInt("height");
        weight = getIntent().getExtras().getInt("weight");
        bminum = getIntent().getExtras().getFloat("bmi");
        // Must run after bminum is read, because it derives bmiscore from it.
        getBMIscore();
        sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
        // Anything other than "1", including null, becomes "0". For example, "2" turns into "0"
        // and gets the male-side data and labels.
        sex = (!"1".equals(sex)) ? "0" : sex;
        // Must run before incontrol, which immediately reads bitmap and cervix_shape at
        // bodySize_index and would fail on empty lists.
        setFat(sex);
        incontrol();
    }

    @SuppressLint("ResourceAsColor")
    private void incontrol() {
        // Binds every view and its click listener, applies screen-relative sizes, writes the
        // sex-specific labels and marks the default shape as selected.
        leftbtn = (TextView) findViewById(R.id.guide_cervix_shape_leftbtn);
        leftbtn.setTypeface(SportQApplication.getInstance().getFontFace());
        // Concatenating with "" turns the array element into its string form for the button text.
        leftbtn.setText(charArry[24] + "");
        leftbtn.setOnClickListener(this);
        rightbtn = (TextView) findViewById(R.id.sport_guide_cervix_rightbtn);
        rightbtn.setOnClickListener(this);
        topbg = (RelativeLayout) findViewById(R.id.cervix_sport_shape_title);
        guide_cervix_body_sizeimg = (ImageView) findViewById(R.id.guide_cervix_body_sizeimg);
        // Shows the default index-3 image before any tap. This relies on setFat having already
        // filled the list.
        guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
        cervix_body_size_text = (TextView) findViewById(R.id.cervix_body_size_text);
        // The pattern " \\n" in Java source is a space, a backslash and an n. Only those literal
        // three characters are turned into a line break, while the real newlines already in the
        // texts pass through unchanged.
        cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
        if ("1".equals(sex)) {
            topbg.setBackgroundColor(mContext.getResources().getColor(R.color.cervix_userinfo_topbg_nv));
        } else {
            topbg.setBackgroundColor(mContext.getResources().getColor(R.color.cervix_userinfo_topbg_nan));
        }
        floor_icon=(TextView)findViewById(R.id.floor_icon);
        // Converts 11dp to pixels with the device density. The same dot size is reused in
        // shapeBodysize.
        int    circular_dots = OtherToolsUtil.dip2px(mContext, 11);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(circular_dots, circular_dots);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        floor_icon.setLayoutParams(layoutParams);
        sport_no_layout = (LinearLayout) findViewById(R.id.cervix_sport_no_layout);
        sport_sometime_layout = (LinearLayout) findViewById(R.id.cervix_sport_sometime_layout);
        sport_often_layout = (LinearLayout) findViewById(R.id.cervix_sport_often_layout);
        sport_no_layout.setOnClickListener(this);
        sport_sometime_layout.setOnClickListener(this);
        sport_often_layout.setOnClickListener(this);
        sport_no = (TextView) findViewById(R.id.cervix_sport_no_dot);
        sport_sometime = (TextView) findViewById(R.id.cervix_sport_sometime_dot);
        sport_often = (TextView) findViewById(R.id.cervix_sport_often_dot);
        sport_no_text = (TextView) findViewById(R.id.cervix_sport_no);
        sport_sometime_text = (TextView) findViewById(R.id.cervix_sport_sometime);
        sport_often_text = (TextView) findViewById(R.id.cervix_sport_often);
        no_introduction = (TextView) findViewById(R.id.cervix_sport_no_text);
        sometime_introduction = (TextView) findViewById(R.id.cervix_sport_sometime_text);
        often_introduction = (TextView) findViewById(R.id.cervix_sport_often_text);
        shape_strong = (TextView) findViewById(R.id.cervix_sport_body_strong);
        shape_lean = (TextView) findViewById(R.id.cervix_sport_body_lean);
        shape_fitness = (TextView) findViewById(R.id.cervix_sport_body_fitness);
        shape_symmetry = (TextView) findViewById(R.id.cervix_sport_body_symmetry);
        shape_ordinary = (TextView) findViewById(R.id.cervix_sport_body_ordinary);
        shape_fat = (TextView) findViewById(R.id.cervix_sport_body_fat);
        shape_overweight = (TextView) findViewById(R.id.cervix_sport_body_overweight);
        shape_obesity = (TextView) findViewById(R.id.cervix_sport_body_obesity);
        shape_superobesity = (TextView) findViewById(R.id.cervix_sport_body_superobesity);
        // Runs after guide_cervix_body_sizeimg and cervix_body_size_text are bound, because it
        // replaces their layout params.
        setControlsSize();
        shape_strong.setOnClickListener(this);
        shape_lean.setOnClickListener(this);
        shape_fitness.setOnClickListener(this);
        shape_symmetry.setOnClickListener(this);
        shape_ordinary.setOnClickListener(this);
        shape_fat.setOnClickListener(this);
        shape_overweight.setOnClickListener(this);
        shape_obesity.setOnClickListener(this);
        shape_superobesity.setOnClickListener(this);
        // The shape labels must be set before highlighting, and the initial highlight matches the
        // index-3 defaults.
        setBodySize();
        shapeBodysize(shape_symmetry);
    }

    private void setControlsSize() {
        //运动频率
        RelativeLayout cervix_sport_shape_frequency = (RelativeLayout) findViewById(R.id.cervix_sport_shape_frequency);
        // The frequency block is the full screen width and 30% of its height, for example 576 px
        // on a 1920 px tall screen, placed 45dp below the top.
        RelativeLayout.LayoutParams s_left_params = new RelativeLayout.LayoutParams(screenW, (int) (screenH * 0.300));
        int top = OtherToolsUtil.dip2px(mContext, 45);
        s_left_params.setMargins(0, top, 0, 0);
        s_left_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cervix_sport_shape_frequency.setLayoutParams(s_left_params);
        cervix_sport_shape_frequency.setPadding(0, (int) (screenH * 0.045), 0, OtherToolsUtil.dip2px(mContext, 15));
        LinearLayout sport_shape_frequency_info = (LinearLayout) findViewById(R.id.sport_shape_frequency_info);
        sport_shape_frequency_info.setPadding(0, (int) (screenH * 0.031), 0, 0);
        RelativeLayout sport_shape_layout = (RelativeLayout) findViewById(R.id.sport_shape_layout);
        sport_shape_layout.setPadding(0, (int) (screenH * 0.045), 0, 0);
        LinearLayout cervix_shape_tixin_layout = (LinearLayout) findViewById(R.id.cervix_shape_tixin_layout);
        RelativeLayout.LayoutParams s_left_params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenH * 0.430));
        s_left_params1.setMargins(0, (int) (screenH * 0.060), 0, 0);
        cervix_shape_tixin_layout.setLayoutParams(s_left_params1);
        // The image box is 30% of screen height tall and 0.58139 times that wide. On a 1920 px
        // tall screen that is 576 by 334 px, placed 53% across and 7.5% down.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screenH * 0.300 * 0.58139), (int) (screenH * 0.300));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.setMargins((int) (screenW * 0.53), (int) (screenH * 0.075), 0, 0);
        guide_cervix_body_sizeimg.setLayoutParams(params);


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The top margin is two separately truncated terms, 4% plus 36% of screen height. At 1920
        // px that is 76 + 691 = 767 px, below the image's bottom edge at about 144 + 576 = 720 px.
        params1.setMargins((int) (screenW * 0.57), (int) (screenH * 0.040) + (int) (screenH * 0.360), 0, 0);
        cervix_body_size_text.setLayoutParams(params1);
    }

    @Override
    public void onClick(View view) {
        // Frequency rows and shape labels only change state and visible selection. Nothing is sent
        // until the next button is pressed.
        switch (view.getId()) {
            case R.id.sport_guide_cervix_rightbtn://下一步
                // Set before the network check, so going back after an offline press still returns
                // the full result fields.
                overFlg = true;
                boolean onLine = checkNetwork();
                if (onLine) {
                    // The shared click flag blocks a second upload while one is pending. reqFail
                    // clears it, and onResume calls resetClickFlgValue(300).
                    if (!CheckClickUtil.getInstance().clickFLg) {
                        CheckClickUtil.getInstance().clickFLg = true;
                        // Starts the upload, which also computes cervixScore and metabolicnum. The
                        // analytics record below recomputes the same sum inline.
                        loadDate();
                        //动态记录
                        UserInfoEntiy userinfo = SportQApplication.getInstance().getUserInfoEntiy();
                        InformationCollectionUtils.readyStrToCollent01("p.c.bdt", SportQApplication.getInstance().getUserID(),
                                userinfo.getSex(), (frequency_score + shape_score + (int) bmiscore) + "", height + "", weight + "", sportTimes + "",
                                bodySize_index + "", "s.p.mine.bmi");
                    }
                } else {
                    ToastConstantUtil.showShortText(SportQApplication.mContext, mContext.getResources().getString(R.string.MSG_Q0024));
                }
                break;
            case R.id.guide_cervix_shape_leftbtn://返回
                // The result must be set before finish so that the caller receives it.
                onBack();
                finish();
                MoveWays.getInstance(mContext).Out();
                break;
            case R.id.cervix_sport_no_layout://从不运动
                sportTimes = 0;
                // Each frequency case updates the visuals, the numeric score, the analytics code
                // and the uploaded label together. A new case must set all four.
                setshapetext(1, sport_no_text, no_introduction);
                frequency_score = 5;
                sport_frequency = "从不";
                break;
            case R.id.cervix_sport_sometime_layout://有时
                sportTimes = 1;
                setshapetext(2, sport_sometime_text, sometime_introduction);
                frequency_score = 10;
                sport_frequency = "有时";
                break;
            case R.id.cervix_sport_often_layout://经常
                sportTimes = 2;
                setshapetext(3, sport_often_text, often_introduction);
                frequency_score = 14;
                sport_frequency = "经常";
                break;
            case R.id.cervix_sport_body_strong://健壮/健美
                // Each shape case repeats the same steps: highlight the label, pick the
                // sex-specific name, set the index, refresh text and image from the parallel
                // lists, and set a score 4 lower than the previous case.
                shapeBodysize(shape_strong);
                if ("1".equals(sex)) {
                    shape = "健美";
                } else {
                    shape = "健壮";
                }
                bodySize_index = 0;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 36;
                break;
            case R.id.cervix_sport_body_lean://纤细/强健
                shapeBodysize(shape_lean);
                if ("1".equals(sex)) {
                    shape = "纤细";
                } else {
                    shape = "强健";
                }
                bodySize_index = 1;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 32;
                break;
            case R.id.cervix_sport_body_fitness://紧致
                shapeBodysize(shape_fitness);
                shape = "紧致";
                bodySize_index = 2;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 28;
                break;
            case R.id.cervix_sport_body_symmetry://匀称
                shapeBodysize(shape_symmetry);
                shape = "匀称";
                bodySize_index = 3;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 24;
                break;
            case R.id.cervix_sport_body_ordinary://有肉
                shapeBodysize(shape_ordinary);
                shape = "有肉";
                bodySize_index = 4;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 20;
                break;
            case R.id.cervix_sport_body_fat://微胖
                shapeBodysize(shape_fat);
                shape = "微胖";
                bodySize_index = 5;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 16;
                break;
            case R.id.cervix_sport_body_overweight://丰满/肥胖
                shapeBodysize(shape_overweight);
                if ("1".equals(sex)) {
                    shape = "丰满";
                } else {
                    shape = "肥胖";
                }
                bodySize_index = 6;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 12;
                break;
            case R.id.cervix_sport_body_obesity://超重
                shapeBodysize(shape_obesity);
                shape = "超重";
                bodySize_index = 7;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 8;
                break;
            case R.id.cervix_sport_body_superobesity://严重肥胖
                shapeBodysize(shape_superobesity);
                shape = "严重肥胖";
                bodySize_index = 8;
                cervix_body_size_text.setText(cervix_shape.get(bodySize_index).replace(" \\n", "\n"));
                guide_cervix_body_sizeimg.setImageBitmap(bitmap.get(bodySize_index));
                shape_score = 4;
                break;

        }
    }

    /**
     * 传值
     */
    private void onBack() {
        // Builds the result for the caller. It is called on back, on the left button, after a
        // successful upload when a report screen already exists, and after the report screen
        // returns.
        Intent i = new Intent();
        Bundle bu1 = new Bundle();
        // Without a press of next, only overFlag "1" is returned and none of the measurements.
        if (overFlg) {
            bu1.putString("year", year + "");
            bu1.putString("height", height + "");
            bu1.putString("weight", weight + "");
            bu1.putFloat("bmi", bminum);
            bu1.putString("shape", shape);
            // Passes the caller's bmistate extra through unchanged.
            bu1.putString("bmistate", getIntent().getStringExtra("bmistate"));
            bu1.putInt("bodySize_index", bodySize_index);
            bu1.putString("composite_scores", cervixScore + "");
            bu1.putString("metabolicnum", metabolicnum);
        } else {
            bu1.putString("overFlag", "1");
        }
        i.putExtras(bu1);
        setResult(Activity.RESULT_OK, i);
    }

    /**
     * Completes the scoring and uploads it. On success it routes to one of two exits depending on
     * whether SportQApplication.cervixreport is set.
     */
    private void loadDate() {
        String struserid = SportQApplication.getInstance().getUserID();
        // Picks the fat fraction for the chosen shape, for example "0.26" for female index 3.
        String fatnum = String.valueOf(fat_scope01.get(bodySize_index));
        year = getIntent().getExtras().getInt("year");
        // Example with default selections and BMI 20: 10 + 24 + (int) 47.68 = 81.
        cervixScore = frequency_score + shape_score + (int) bmiscore;
        //计算基础代谢率
        metabolicnum = getMetabolic();
        // Every callback path closes this dialog, on success in both branches and on failure.
        DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
        SportQCervixAPI.getInstance(mContext).getPlan_k(struserid, sex, String.valueOf(height), String.valueOf(weight), shape, fatnum,
                String.valueOf(bminum), metabolicnum, sport_frequency, String.valueOf(cervixScore), String.valueOf(year), new SportQApiCallBack.CervixDataUpLoadListener() {
                    @Override
                    public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult checkMobileRegisterResult) {
                        // A non-null report reference leads to returning the data to the caller.
                        // Otherwise a new report screen is started.
                        if (SportQApplication.cervixreport != null) {
                            DialogUtil.getInstance().closeDialog();
                            onBack();
                            finish();
                            CervixSportShapeActivity.this.overridePendingTransition(0, R.anim.close_cervix_left_out);
                        } else {
                            SharePreferenceUtil.putBodyId(mContext, "1");
                            SportQApplication.tRefresgFlg = true;
                            DialogUtil.getInstance().closeDialog();
                            Intent intent = new Intent(mContext, CervixReportActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("intentflg", 1);
                            bundle.putString("year", String.valueOf(year));
                            bundle.putString("height", String.valueOf(height));
                            bundle.putString("weight", String.valueOf(weight));
                            bundle.putFloat("bmi", bminum);
                            bundle.putString("shape", shape);
                            bundle.putString("bmistate", getIntent().getStringExtra("bmistate"));
                            bundle.putInt("bodySize_index",bodySize_index);
                            bundle.putString("composite_scores", String.valueOf(cervixScore));
                            bundle.putString("metabolicnum", metabolicnum);
                            intent.putExtras(bundle);
                            // Request code 174 is what onActivityResult checks to finish this
                            // screen when the report closes.
                            startActivityForResult(intent, 174);
                            MoveWays.getInstance(mContext).In();
                        }
                    }

                    @Override
                    public void reqFail() {
                        DialogUtil.getInstance().closeDialog();
                        // Clearing the flag lets the user press next again after a failed request.
                        CheckClickUtil.getInstance().clickFLg = false;
                    }
                });
    }

    /***
     * 设置不同性别的数据
     */
    private void setFat(String sex) {
        // Fills all three lists in the same order, nine entries each, so that one index selects
        // matching fat fraction, text and image. A change to one list must be mirrored in the
        // others.
        if ("1".equals(sex)) {
            fat_scope01.add(0.17);
            fat_scope01.add(0.20);
            fat_scope01.add(0.23);
            fat_scope01.add(0.26);
            fat_scope01.add(0.28);
            fat_scope01.add(0.31);
            fat_scope01.add(0.34);
            fat_scope01.add(0.40);
            fat_scope01.add(0.45);
            cervix_shape.add("肌肉线条明显\n臂部肌肉紧实、翘\n专为健美形体而锻炼");
            cervix_shape.add("腹部有明显马甲线\n纸片身材\n经常跑步或原本体瘦");
            cervix_shape.add("腹部马甲线隐现\n四肢紧实\n有良好的运动习惯");
            cervix_shape.add("手臂有拜拜肉\n腹部略松垮\n偶尔运动但不常使用器械");
            cervix_shape.add("脂肪堆积在腹、\n臀及大腿内侧 \n偶尔运动或久坐");
            cervix_shape.add("明显腹部脂肪堆积\n饮食摄入过多\n久坐或没有运动习惯");
            cervix_shape.add("有明显肉感\n四肢圆润\n很少运动或产后初期");
            cervix_shape.add("腹部有明显“游泳圈”\n四肢肥胖\n从不运动或产后初期");
            cervix_shape.add("腹部有多层“游泳圈”\n影响到走路、呼吸\n从不运动");
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female1));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female2));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female3));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female4));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female5));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female6));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female7));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female8));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_female9));
        } else {
            fat_scope01.add(0.09);
            fat_scope01.add(0.11);
            fat_scope01.add(0.13);
            fat_scope01.add(0.16);
            fat_scope01.add(0.19);
            fat_scope01.add(0.23);
            fat_scope01.add(0.28);
            fat_scope01.add(0.35);
            fat_scope01.add(0.40);
            cervix_shape.add("脂肪含量极低\n明显倒三角身材\n专为健美形体而锻炼");
            cervix_shape.add("脂肪含量偏低\n人鱼线明显\n经常运动且进行力量训练");
            cervix_shape.add("腹肌轮廓隐现\n体型修长挺拔\n有良好的运动习惯");
            cervix_shape.add("穿衣显瘦\n但没有肌肉线条\n偶尔运动但不常使用器械");
            cervix_shape.add("腹部“微凸”\n但四肢不胖\n偶尔运动或久坐");
            cervix_shape.add("虎背熊腰\n饮食摄入过多\n久坐或没有运动习惯");
            cervix_shape.add("有明显“啤酒肚”\n四肢肌肉力量薄弱\n很少运动");
            cervix_shape.add("“啤酒肚”严重\n四肢肥胖\n从不运动");
            cervix_shape.add("明显肥胖\n感到膝盖、关节有压迫感，\n从不运动");
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male1));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male2));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male3));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male4));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male5));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male6));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male7));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male8));
            bitmap.add(BitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.body_male9));
        }
    }
    /**
     * 基础代谢
     */
    private String getMetabolic() {
        // Reads the same year extra as loadDate. A missing key gives 0.
        int useryear = getIntent().getExtras().getInt("year");
        int metabolic;
        if ("1".equals(sex)) {
            // Example for sex "1" with weight 60, height 165 and year 30: 600 + 1031.25 - 150 -
            // 161 = 1320.25, truncated to 1320.
            metabolic = (int) ((double) weight * 10 + (double) height * 6.25 - (double) useryear * 5 - 161);
        } else {
            // The same formula, with +5 instead of -161.
            metabolic = (int) ((double) weight * 10 + (double) height * 6.25 - (double) useryear * 5 + 5);
        }
        return String.valueOf(metabolic);
    }

    /**
     * BMI计算
     */
    private void getBMIscore() {
        // Maps bminum to a score with a piecewise rule. Values up to 6.2 fail the first test but
        // match the next one and score 10, and NaN matches no branch and leaves bmiscore at 0.
        if (bminum > 6.2 && bminum <= 10.0f) {
            bmiscore = 5;
        } else if (bminum <= 15.0f) {
            bmiscore = 10;
        } else if (bminum <= 18.5) {
            // Linear from 30 at 15 to 45 at 18.5, since 3.5 × 4.2857 = 15. Just above 15 the score
            // jumps from 10 to about 30.
            bmiscore = (bminum - 15) * 4.285714285714286 + 30;
        } else if (bminum <= 21.3) {
            // Example: BMI 20 gives 1.5 × 1.7857 + 45 ≈ 47.68. The top of this range, 21.3, gives
            // about 50.
            bmiscore = (bminum - 18.5) * 1.7857142857142858 + 45;
        } else if (bminum <= 24) {
            // Starts again at 45 just above 21.3 and reaches about 50 at 24.
            bmiscore = (bminum - 21.3) * 1.8518518518518516 + 45;
        } else if (bminum <= 28) {
            // Starts at 40 just above 24 and reaches 45 at 28.
            bmiscore = (bminum - 24) * 1.25 + 40;
        } else if (bminum <= 35) {
            // Starts at 35 just above 28 and reaches 40 at 35. Above 35 the score falls to 10,
            // then to 5 above 40.
            bmiscore = (bminum - 28) * 0.7142857142857143 + 35;
        } else if (bminum <= 40) {
            bmiscore = 10;
        } else if (bminum > 40) {
            bmiscore = 5;
        }
    }

    /***
     * 设置字体高亮
     *
     * @param text
     */
    private void setshapetext(int i, TextView text, TextView textView) {
        // Resets all three frequency rows to their unselected look before marking one. Any i other
        // than 1 or 2 marks the last row.
        sport_no.setBackgroundResource(R.drawable.cervix_sport_no_dot01);
        sport_sometime.setBackgroundResource(R.drawable.cervix_sport_sometime_dot01);
        sport_often.setBackgroundResource(R.drawable.cervix_sport_often_dot01);
        sport_no_text.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        sport_sometime_text.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        sport_often_text.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        no_introduction.setVisibility(View.INVISIBLE);
        sometime_introduction.setVisibility(View.INVISIBLE);
        often_introduction.setVisibility(View.INVISIBLE);
        if (i == 1) {
            sport_no.setBackgroundResource(R.drawable.cervix_sport_no_dot);
        } else if (i == 2) {
            sport_sometime.setBackgroundResource(R.drawable.cervix_sport_sometime_dot);
        } else {
            sport_often.setBackgroundResource(R.drawable.cervix_sport_often_dot);
        }
        text.setTextColor(mContext.getResources().getColor(
                R.color.black));
        // Only the chosen row's description is shown. The other two stay INVISIBLE, so they keep
        // their space in the layout.
        textView.setVisibility(View.VISIBLE);

    }

    private void setBodySize() {
        // These labels must match the shape strings set in onClick for the same sex, because the
        // shape string is what gets uploaded.
        if ("1".equals(sex)) {
            shape_strong.setText("健美");
            shape_lean.setText("纤细");
            shape_fitness.setText("紧致");
            shape_symmetry.setText("匀称");
            shape_ordinary.setText("有肉");
            shape_fat.setText("微胖");
            shape_overweight.setText("丰满");
            shape_obesity.setText("超重");
            shape_superobesity.setText("严重肥胖");
        } else {
            shape_strong.setText("健壮");
            shape_lean.setText("强健");
            shape_fitness.setText("紧致");
            shape_symmetry.setText("匀称");
            shape_ordinary.setText("有肉");
            shape_fat.setText("微胖");
            shape_overweight.setText("肥胖");
            shape_obesity.setText("超重");
            shape_superobesity.setText("严重肥胖");
        }
    }

    /**
     * 设置选中时TextView样式
     */
    private void shapeBodysize(TextView shape) {
        Resources res = getResources();
        // One unselected drawable instance is shared by all nine labels, and a fresh one is loaded
        // on each call.
        img_off = res.getDrawable(R.drawable.usershape_off);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        int circular_dots = OtherToolsUtil.dip2px(mContext, 11);
        img_off.setBounds(0, 0, circular_dots, circular_dots);
        // Clears every label first, so exactly one label shows the selected dot after the call.
        shape_strong.setCompoundDrawables(null, null, img_off, null);
        shape_lean.setCompoundDrawables(null, null, img_off, null);
        shape_fitness.setCompoundDrawables(null, null, img_off, null);
        shape_ordinary.setCompoundDrawables(null, null, img_off, null);
        shape_symmetry.setCompoundDrawables(null, null, img_off, null);
        shape_overweight.setCompoundDrawables(null, null, img_off, null);
        shape_obesity.setCompoundDrawables(null, null, img_off, null);
        shape_superobesity.setCompoundDrawables(null, null, img_off, null);
        shape_fat.setCompoundDrawables(null, null, img_off, null);
        shape_strong.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_lean.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_fitness.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_ordinary.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_symmetry.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_overweight.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_obesity.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_superobesity.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));
        shape_fat.setTextColor(mContext.getResources().getColor(
                R.color.cervix_shape_line));

        img_on = res.getDrawable(R.drawable.usershape_on);
        img_on.setBounds(0, 0, circular_dots, circular_dots);
        shape.setCompoundDrawables(null, null, img_on, null);
        shape.setTextColor(mContext.getResources().getColor(
                R.color.black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the report screen returns with data, a firstcervix value other than "1" sets the
        // result before finishing. With null data this screen stays open.
        if (requestCode == 174) {
            if (data != null) {
                String firstcervix = data.getStringExtra("firstcervix");
                if (!"1".equals(firstcervix)) {
                    onBack();
                }
                finish();
                this.overridePendingTransition(0, R.anim.close_cervix_left_out);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result and finishes on back, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            finish();
            MoveWays.getInstance(mContext).Out();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared click flag is reset through CheckClickUtil with the argument 300 each time
        // this screen comes to the foreground.
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }
}
