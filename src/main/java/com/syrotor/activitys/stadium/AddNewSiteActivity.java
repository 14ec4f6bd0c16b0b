/*
 * Collects a proposed new sports venue (name, address, one or more sport types and a remark). It
 * posts the venue to the ADDNEWSITE endpoint with the user id and with the city and coordinates
 * from the starting intent. Sport types are picked in SiteTypeActivity under request code 104, and
 * onActivityResult redraws them as icons through setSportOnLayout, which also builds the
 * dash-separated type codes in sb. Submitting needs a non-empty name and address and at least one
 * placed type icon. That test is repeated in both text watchers, in onActivityResult and in the
 * submit click. On a non-null server result a confirmation dialog appears, and its button closes
 * the screen.
 */
package com.syrotor.activitys.stadium;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GpsUpLoadHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * @description 添加新场馆界面
 */
public class AddNewSiteActivity extends BaseActivity {
	/**
	 * 整体Toolbar
	 */
	private Toolbar toolbar;
	/**
	 * Context
	 */
	private Context mContext;

	/**
	 * keywords prefills the name field when non-empty; cityName, lat and lng are sent unchanged
	 * with the request and are null if their extras are missing.
	 */
	private String keywords;
	private String cityName;
	private String lat;
	private String lng;

	/**
	 * 运动类型
	 */
	private RelativeLayout add_site_type;
	/**
	 * 设施名称
	 */
	private RelativeLayout add_site_name;
	/**
	 * 设施地址
	 */
	private RelativeLayout add_site_address;
	/**
	 * 设施备注
	 */
	private RelativeLayout add_site_remark;
	/**
	 * 图标
	 */
	private TextView add_site_type_img;
	/**
	 * 类型名称
	 */
	private TextView add_site_type_text;
	/**
	 * 设施名称
	 */
	private EditText add_site_name_text;
	/**
	 * 设施地址
	 */
	private EditText add_site_address_text;
	/**
	 * 设施备注
	 */
	private EditText add_site_remark_text;

	/**
	 * Kept in step with the name and address fields by their text watchers; these values feed both
	 * the enable test and the request.
	 */
	private String nameCon;
	private String addressCon;
	private String remarkCon;

	private RelativeLayout succ;
	private TextView success;

	/**
	 * Besides holding the type icons, its tag is set to the last icon added, and a non-null tag is
	 * the "a type was chosen" signal read by every submit check.
	 */
	private LinearLayout sport_type_list; //运动类型列表


	/** 运动类型 **/
	private ArrayList<Integer> chooseSportType = new ArrayList<>();

	/**
	 * Type codes, each followed by a dash, e.g. "A001-A003-". A new buffer is created on each
	 * non-empty result before any icon sets the list tag, so passing the submit guard implies the
	 * buffer exists.
	 */
	private StringBuffer sb;
	/**
	 * Icon side in pixels, 9% of the display width: on a 1080-pixel-wide screen, 0.09 × 1080 =
	 * 97.2, truncated to 97.
	 */
	private int width = (int) (0.09 * SportQApplication.displayWidth);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.add_site_layout);

		if(getIntent() != null){
			keywords = getIntent().getStringExtra("keywords");
			cityName = getIntent().getStringExtra("cityName");
			lat = getIntent().getStringExtra("lat");
			lng = getIntent().getStringExtra("lng");
		}

		initControl();
		
		initInter();
	}
	/***************************************************
	 * 说明:初始化控件
	 * 参数:无
	 * 返回值:无
	 */
	private void initControl() {
		this.toolbar = new Toolbar(this);
		this.toolbar.setLeftImage(R.drawable.sport_tool_left);
		this.toolbar.setToolbarCentreText("添加新场馆");
		View rightLayout =  this.findViewById(R.id.add_site_toolbar);
		succ = (RelativeLayout) rightLayout.findViewById(R.id.mecool_toolbar_rightbtn);
		success = (TextView) rightLayout.findViewById(R.id.success_btn);
		success.setText("提交");
		success.setTextColor(getResources().getColor(R.color.text_color_y));
		// Under standard Android behaviour, setOnClickListener on the next line makes the view
		// clickable again. The condition rechecked in onClick is therefore what blocks an
		// incomplete submit, and the grey colour only signals it.
		succ.setClickable(false);
		success.setVisibility(View.VISIBLE);
		succ.setOnClickListener(this);
		TextView sec = (TextView) rightLayout.findViewById(R.id.pub_eve_btn);
		sec.setVisibility(View.GONE);
		TextView thir = (TextView) rightLayout.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		thir.setVisibility(View.GONE);
		this.toolbar.left_btn.setOnClickListener(this);
		add_site_type = (RelativeLayout) findViewById(R.id.add_site_type);
		add_site_name = (RelativeLayout) findViewById(R.id.add_site_name);
		add_site_address = (RelativeLayout) findViewById(R.id.add_site_address);
		add_site_remark = (RelativeLayout) findViewById(R.id.add_site_remark);
		add_site_type_img = (TextView) findViewById(R.id.add_site_type_img);
		add_site_type_text = (TextView) findViewById(R.id.add_site_type_text);
		add_site_name_text = (EditText) findViewById(R.id.add_site_name_text);
		add_site_address_text = (EditText) findViewById(R.id.add_site_address_text);
		add_site_remark_text = (EditText) findViewById(R.id.add_site_remark_text);
		sport_type_list = (LinearLayout) findViewById(R.id.sport_type_list);

		sport_type_list.setOnClickListener(this);
		add_site_type.setOnClickListener(this);
		add_site_name.setOnClickListener(this);
		add_site_address.setOnClickListener(this);
		add_site_remark.setOnClickListener(this);

		// Tapping left_layout opens the same type picker as tapping the icon list.
		RelativeLayout left_layout = (RelativeLayout) findViewById(R.id.left_layout);
		left_layout.setOnClickListener(this);
	}

	private void initInter()
	{
		// The watchers are attached only below, so this setText does not update nameCon, and the
		// value is read back explicitly.
		if(keywords != null && !"".equals(keywords)){
			add_site_name_text.setText(keywords);
			nameCon = add_site_name_text.getText().toString();
		}
		add_site_type_img.setTypeface(SportQApplication.getInstance().getFontFace());
		// The type row's icon is a glyph drawn with the app's icon font, taken from a fixed slot
		// of SportQApplication.charArry.
		add_site_type_img.setText(String.valueOf(SportQApplication.charArry[23]));
		remarkCon = add_site_remark_text.getText().toString();
		add_site_name_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				nameCon = add_site_name_text.getText().toString();
				if (nameCon != null && !"".equals(nameCon)
						&& addressCon != null && !"".equals(addressCon)
						&& sport_type_list.getTag() != null) {
					success.setTextColor(getResources().getColor(
							R.color.text_color_s));
					succ.setClickable(true);
				} else {
					success.setTextColor(getResources().getColor(
							R.color.text_color_y));
					succ.setClickable(false);
				}
			}
		});
		add_site_address_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				addressCon = add_site_address_text.getText().toString();
				if (nameCon != null && !"".equals(nameCon)
						&& addressCon != null && !"".equals(addressCon)
						&& sport_type_list.getTag() != null) {
					success.setTextColor(getResources().getColor(
							R.color.text_color_s));
					succ.setClickable(true);
				} else {
					success.setTextColor(getResources().getColor(
							R.color.text_color_y));
					succ.setClickable(false);
				}
			}
		});
	}

	private void onClickRight() {
		// Drops the final dash, turning "A001-A003-" into "A001-A003".
		String strTp = sb.substring(0, sb.length() - 1);
		// 提交前读取当前备注内容
		remarkCon = add_site_remark_text.getText().toString();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("strUid", SportQApplication.getInstance().getUserID());
		rp.put("sPa0", nameCon);
		rp.put("sPa1", addressCon);
		rp.put("strTp", strTp);
		rp.put("sPa2", remarkCon);

		rp.put("longtitude", lng);
		rp.put("latitude", lat);
		rp.put("strCity", cityName);

		// Posts asynchronously. This override dismisses opeExecuteDialog and shows the
		// confirmation only for a non-null result; for a null result it does nothing.
		httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ADDNEWSITE), rp,
				new GpsUpLoadHandler() {
					@Override
					public void setResult(JsonResult result) {
						super.setResult(result);
						if (result != null) {
							if (opeExecuteDialog != null
									&& opeExecuteDialog.isShowing()) {
								opeExecuteDialog.dismiss();
							}
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
							alertDialog.setTitle("申请提交完成");
							alertDialog.setMessage("感谢你帮助我们完善运动场馆信息");
							alertDialog.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											finish();
											falsh_out();
										}
									});
							alertDialog.create().show();
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.add_site_type: {

				// While the shared clickFLg is true, no further picker is started, so repeated
				// taps cannot open several pickers.
				if(!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext, SiteTypeActivity.class);
					intent.putExtra("chooseIndexEntity", chooseSportType);
					startActivityForResult(intent, 104);
				}

				// The enter transition and keyboard close run even when the flag blocked the
				// launch.
				falsh_in();
				closeKeyboard(add_site_address_text);
			}
			break;
		case R.id.left_layout:
		case R.id.sport_type_list:
		{

			if(!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, SiteTypeActivity.class);
				intent.putExtra("chooseIndexEntity", chooseSportType);
				startActivityForResult(intent, 104);
			}

			// Same picker launch as above, but with a fixed left slide transition instead of
			// MoveWays.In.
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			closeKeyboard(add_site_address_text);
		}
		break;
		case R.id.add_site_name: {
			// 弹出键盘
			add_site_name_text.setFocusable(true);
			add_site_name_text.requestFocus();
			openKeyboard();
		}
			break;
		case R.id.add_site_address: {
			// 弹出键盘
			add_site_address_text.setFocusable(true);
			add_site_address_text.requestFocus();
			openKeyboard();
		}
			break;
		case R.id.add_site_remark: {
			// 弹出键盘
			add_site_remark_text.setFocusable(true);
			add_site_remark_text.requestFocus();
			openKeyboard();
		}
			break;
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_out();
			break;
		// Rechecks the enable test because the button receives clicks whatever its colour; the
		// progress dialog is created before the request so the response handler can dismiss it.
		case R.id.mecool_toolbar_rightbtn:
			if (nameCon != null && !"".equals(nameCon) && addressCon != null
					&& !"".equals(addressCon) && sport_type_list.getTag() != null) {
				creatProgressDialog(mContext, "正在发送");
				onClickRight();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the picker's request code is handled; a missing intent or extras bundle leaves the
		// earlier selection and icons in place.
		if(requestCode == 104 && data!=null){
		   Bundle bundle = data.getExtras();
		   if(bundle!=null){
			   chooseSportType = bundle.getIntegerArrayList("entities");
			   // A null or empty list leaves the old icons, tag and sb unchanged, but
			   // chooseSportType is still overwritten, so the next picker launch receives that new
			   // value.
			   if(chooseSportType!=null && chooseSportType.size()>0){
				   sport_type_list.removeAllViews();
				   sb = new StringBuffer();
				   //动态显示运动类型
				   for(int i = chooseSportType.size()-1;i>=0;i--){
					   setSportOnLayout(String.valueOf(chooseSportType.get(i)));
				   }
				   add_site_type_text.setVisibility(View.GONE);
			   }
			   // Rechecked here because picking types can complete the form without any text
			   // change.
			   if (nameCon != null && !"".equals(nameCon)
					   && addressCon != null && !"".equals(addressCon)
					   && sport_type_list.getTag() != null) {
				   success.setTextColor(getResources().getColor(
						   R.color.text_color_s));
				   succ.setClickable(true);
			   } else {
				   success.setTextColor(getResources().getColor(
						   R.color.text_color_y));
				   succ.setClickable(false);
			   }
		   }

		}

	}

	/***************************************************
	 * 说明:把运动类型设置到LinearLayout
	 * 参数:
	 type 参数类型
	 返回值:无
	 */
	private void setSportOnLayout(String type){
		// Maps picker index "0" to "14" onto an icon and a code from A001 to A015. Any other
		// non-empty value still adds an icon with no image and sets the tag, but appends no code.
		if(type!=null && !"".equals(type)){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.rightMargin = DpTransferPxUtils.dip2px(mContext,4);
			params.leftMargin = DpTransferPxUtils.dip2px(mContext,10);
			ImageView img = new ImageView(mContext);
			if("0".equals(type)){
				img.setImageResource(R.drawable.a02_basket);
				sb.append("A001-");
			}else if("1".equals(type)){
				img.setImageResource(R.drawable.a03_football);
				sb.append("A002-");
			}else if("2".equals(type)){
				img.setImageResource(R.drawable.a11_badminton);
				sb.append("A003-");
			}else if("3".equals(type)){
				img.setImageResource(R.drawable.a04_gym_center);
				sb.append("A004-");
			}else if("4".equals(type)){
				img.setImageResource(R.drawable.a05_yoga);
				sb.append("A005-");
			}else if("5".equals(type)){
				img.setImageResource(R.drawable.a10_dance);
				sb.append("A006-");
			}else if("6".equals(type)){
				img.setImageResource(R.drawable.a06_poor);
				sb.append("A007-");
			}else if("7".equals(type)){
				img.setImageResource(R.drawable.a07_tennis);
				sb.append("A008-");
			}else if("8".equals(type)){
				img.setImageResource(R.drawable.a08_swim);
				sb.append("A009-");
			}else if("9".equals(type)){
				img.setImageResource(R.drawable.a01_stadium);
				sb.append("A010-");
			}else if("10".equals(type)){
				img.setImageResource(R.drawable.a12_fight);
				sb.append("A011-");
			}else if("11".equals(type)){
				img.setImageResource(R.drawable.a09_pingpong);
				sb.append("A012-");
			}else if("12".equals(type)){
				img.setImageResource(R.drawable.a13_bowling);
				sb.append("A013-");
			}else if("13".equals(type)){
				img.setImageResource(R.drawable.a14_golf);
				sb.append("A014-");
			}else if("14".equals(type)){
				img.setImageResource(R.drawable.a15_other);
				sb.append("A015-");
			}
			img.setLayoutParams(params);
			sport_type_list.addView(img,0);
			// The tag ends up holding the last icon added; the submit checks only test that it is
			// non-null.
			sport_type_list.setTag(img);
		}
	}

	/**
	 * falsh_out and falsh_in wrap the MoveWays exit and enter transitions, used after finish and
	 * after launching the picker.
	 */
	public void falsh_out() {
		MoveWays.Out(this);
	}

	public void falsh_in() {
		MoveWays.In(this);
	}

}
