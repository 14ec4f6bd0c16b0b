/*
 * Binds the widgets of a profile screen, for either the signed-in user or another user, and fills
 * them from a FriendEntity and a UserRecordEntity. The constructor looks up every view, sets fixed
 * labels and arrow glyphs, wires the ID row's long-press copy menu and the third-party icon
 * clicks, and loads the stats icon font. checkFlag should run before loadData: it stores fromFlag,
 * which loadData reads to decide whether empty signature, target and mood rows get hidden.
 * checkFlag also attaches the edit and account-binding click handlers, and only on the user's own
 * profile. All taps go through one inner listener that switches on the view ID and opens the
 * matching activity, most of them behind a shared click-guard flag.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ShowSptLikeAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.mine.OtherAppActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.personal.EditDataActivity;
import com.syrotor.activitys.personal.SiteRegisterOrPlanActivity;
import com.syrotor.activitys.tripartite.CodoonSptActivity;
import com.syrotor.activitys.tripartite.TriparInfoActivity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * 修改个人资料(自己)和(好友)的控件集合类
 * */
public class EditDataUtilView {
	/**
	 * Public so the hosting screen can reach these views directly; the text of this ID view is
	 * also what the long-press menu copies.
	 */
	public TextView edit_data_id;
	public TextView edit_data_sex;
	public TextView edit_data_age;
	public TextView edit_data_location;
	public TextView edit_data_autograph;
	public TextView edit_data_goal;
    public TextView edit_data_reg_time; // 注册时间
	public TextView edit_data_username;
	/**
	 * Grid filled by ShowSptLikeAdapter from the raw mood string; loadData shows it only when that
	 * string is non-empty.
	 */
	public SuperGridview edit_data_emotions; //运动心情
	public TextView edit_data_site_register; //用户站外注册信息

	public RelativeLayout edit_data_agere;
	public RelativeLayout edit_data_locationre;
	public RelativeLayout edit_data_autographre;
	public RelativeLayout edit_data_goalre;
    public RelativeLayout edit_data_emotionsre;
	public RelativeLayout edit_data_usernamere;

	public RelativeLayout site_register; // 站外注册信息
	public TextView tripar_bind_text_font;
	public TextView tripar_bind_text_font_jiantou;
	private RelativeLayout edit_info_layout;
	public RelativeLayout Time_Registration;

	public TextView edit_data_info_font;
	public TextView edit_data_info_font_jiantou;
	public TextView edit_data_site_register_font;

	/**
	 * Owner of the profile being shown; compared with SportQApplication's current user ID to tell
	 * the own profile from another user's.
	 */
	private String userId;
	private Context mContext;

	private TextView sptTimeText;
	private TextView sptDisText;
	private TextView calorieText;

	private TextView sptTimeImg;
	private TextView sptDisImg;
	private TextView calorieImg;

	private TextView dcalorie_text;
	private TextView dcalorie_img;

	private TextView wcalorie_text;
	private TextView wcalorie_img;

	private TextView sport_count_img; //累计运动次数图标
	private TextView sport_count_hint; // 累计运动
	private TextView sport_count_number; // 累计运动次数

	private TextView time;
	private TextView calorie;
	private TextView distance;
	private TextView dcalorie;
	private TextView wcalorie;

	private LinearLayout sport_record; // 好友个人中心‘我的最新成绩’
	/**
	 * Stored by checkFlag and read by loadData: "1" turns on the hiding of empty rows even on the
	 * own profile, and "0" on the own profile removes the edit row.
	 */
	private String fromFlag;

	public LinearLayout tripar__icon_layout; //我的账号：咕咚、Strava icon Layout
	public RelativeLayout tripar_layout;
	private ImageView codoon_icon_per;
	private ImageView runkeeper_icon_per;
	private ImageView strava_icon_per;
	private ImageView xm_icon_per; //虾米 icon
	private RelativeLayout id_layout;

	private MyOnclickListener listener;
	/**
	 * Raw mood text from the last loadData, handed whole to the adapter, which does any splitting
	 * itself.
	 */
	public String sptlikeTxt; //运动心情split分割字符串
	/**
	 * Loaded from the asset font at the end of the constructor and applied to the six stats icons
	 * in loadData.
	 */
	private Typeface fontFace;
	/**
	 * Despite the name, loadData stores the raw birthday string here; the computed age only goes
	 * to the view.
	 */
	public String age = "";

	/**
	 * Third-party account IDs copied in by setVisibility; an empty or null value hides the
	 * matching icon.
	 */
	private String cdUid;
	private String stravaUid;
	private String runKeeperUid;
	private String xmUid; //虾米uid
	/**
	 * mContext is later cast to Activity for startActivityForResult, overridePendingTransition and
	 * startActivity, so it must be an Activity. The view v must contain every ID looked up below,
	 * because the results are used without null checks.
	 */
	public EditDataUtilView(View v, Context context, String userID) {
		this.mContext = context;
		userId = userID;
		listener = new MyOnclickListener();

		edit_data_id = (TextView) v.findViewById(R.id.edit_data_id);
		edit_data_sex = (TextView) v.findViewById(R.id.edit_data_sex);
		edit_data_age = (TextView) v.findViewById(R.id.edit_data_age);
		edit_data_location = (TextView) v.findViewById(R.id.edit_data_location);
		edit_data_autograph = (TextView) v.findViewById(R.id.edit_data_autograph);
		edit_data_goal = (TextView) v.findViewById(R.id.edit_data_goal);
		edit_data_reg_time = (TextView) v.findViewById(R.id.edit_data_reg_time); // 注册时间
		edit_data_username = (TextView) v.findViewById(R.id.edit_data_username);
		edit_data_emotions=(SuperGridview) v.findViewById(R.id.edit_data_emotions);
		edit_data_site_register = (TextView) v.findViewById(R.id.edit_data_site_register);

		edit_data_agere = (RelativeLayout) v.findViewById(R.id.edit_data_agere);
		edit_data_locationre = (RelativeLayout) v.findViewById(R.id.edit_data_locationre);
		edit_data_autographre = (RelativeLayout) v.findViewById(R.id.edit_data_autographre);
		edit_data_goalre = (RelativeLayout) v.findViewById(R.id.edit_data_goalre);
        edit_data_emotionsre =(RelativeLayout) v.findViewById(R.id.edit_data_emotionsre);
		edit_data_usernamere = (RelativeLayout) v.findViewById(R.id.edit_data_usernamere);

		site_register = (RelativeLayout) v.findViewById(R.id.site_register); // 站外注册信息
		tripar_bind_text_font = (TextView) v.findViewById(R.id.tripar_bind_text_font);
		tripar_bind_text_font_jiantou = (TextView) v.findViewById(R.id.tripar_bind_text_font_jiantou);
		// Fixed label and arrow glyph for the account-binding row; the glyph is an entry of
		// SportQApplication.charArry drawn with the application's font face, and checkFlag later
		// decides whether both are visible.
		tripar_bind_text_font.setText("设置");
		tripar_bind_text_font_jiantou.setTypeface(SportQApplication.getInstance().getFontFace());
		tripar_bind_text_font_jiantou.setText(String.valueOf(SportQApplication.charArry[23]));
		edit_info_layout = (RelativeLayout) v.findViewById(R.id.edit_info_layout);
		Time_Registration = (RelativeLayout) v.findViewById(R.id.Time_Registration);

		edit_data_info_font = (TextView) v.findViewById(R.id.edit_data_info_font);
		// Same fixed label and arrow pattern for the edit row and the site registration row; their
		// visibility is also settled in checkFlag.
		edit_data_info_font.setText("编辑资料");
		edit_data_info_font_jiantou = (TextView) v.findViewById(R.id.edit_data_info_font_jiantou);
		edit_data_info_font_jiantou.setTypeface(SportQApplication.getInstance().getFontFace());
		edit_data_info_font_jiantou.setText(String.valueOf(SportQApplication.charArry[23]));
		edit_data_site_register_font = (TextView) v.findViewById(R.id.edit_data_site_register_font);
		edit_data_site_register_font.setTypeface(SportQApplication.getInstance().getFontFace());
		edit_data_site_register_font.setText(String.valueOf(SportQApplication.charArry[23]));

		sptTimeText = (TextView) v.findViewById(R.id.sport_time_text);
		sptDisText = (TextView) v.findViewById(R.id.sport_distance_text);
		calorieText = (TextView) v.findViewById(R.id.calorie_text);

		sptTimeImg = (TextView) v.findViewById(R.id.sport_time_img);
		sptDisImg = (TextView) v.findViewById(R.id.sport_distance_img);
		calorieImg = (TextView) v.findViewById(R.id.calorie_img);

		dcalorie_text = (TextView) v.findViewById(R.id.dcalorie_text);
		dcalorie_img = (TextView) v.findViewById(R.id.dcalorie_img);
		wcalorie_text = (TextView) v.findViewById(R.id.wcalorie_text);
		wcalorie_img = (TextView) v.findViewById(R.id.wcalorie_img);

		sport_count_img = (TextView) v.findViewById(R.id.sport_count_img); //累计运动次数图标
		sport_count_hint = (TextView) v.findViewById(R.id.sport_count_hint); //累计运动次数
		sport_count_number = (TextView) v.findViewById(R.id.sport_count_number); //累计运动次数

		time = (TextView) v.findViewById(R.id.time);
		calorie = (TextView) v.findViewById(R.id.calorie);
		distance = (TextView) v.findViewById(R.id.distance);
		dcalorie = (TextView) v.findViewById(R.id.dcalorie);
		wcalorie = (TextView) v.findViewById(R.id.wcalorie);

		sport_record = (LinearLayout) v.findViewById(R.id.sport_record);
		tripar__icon_layout = (LinearLayout) v.findViewById(R.id.tripar__icon_layout);

		tripar_layout = (RelativeLayout) v.findViewById(R.id.tripar_layout);
		codoon_icon_per = (ImageView) v.findViewById(R.id.codoon_icon_per);
		runkeeper_icon_per = (ImageView) v.findViewById(R.id.runkeeper_icon_per);
		strava_icon_per = (ImageView) v.findViewById(R.id.strava_icon_per);
		xm_icon_per = (ImageView) v.findViewById(R.id.xm_icon_per);
		id_layout = (RelativeLayout) v.findViewById(R.id.id_layout);

		// All four icons share one listener; which screen opens is decided in MyOnclickListener by
		// view ID.
		codoon_icon_per.setOnClickListener(listener);
		runkeeper_icon_per.setOnClickListener(listener);
		strava_icon_per.setOnClickListener(listener);
		xm_icon_per.setOnClickListener(listener);

		// Long-press on the ID row opens a two-item menu: index 0 copies the shown ID text, index
		// 1 only closes the dialog.
		id_layout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				AlertDialog.Builder buider = new AlertDialog.Builder(mContext);
				buider.setTitle(mContext.getResources().getString(R.string.operate));
				String[] arr = {mContext.getResources().getString(R.string.copy), mContext.getResources().getString(R.string.cancle)};

				buider.setItems(arr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								// Uses the older android.text.ClipboardManager, whose setText puts
								// plain text on the system clipboard.
								ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(edit_data_id.getText().toString()); // 复制
								Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_LONG).show();

								dialog.dismiss();

								break;
							case 1:
								dialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
				buider.create().show();

				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		// The font file is read once here; loadData relies on fontFace being set when it styles
		// the stats icons.
		fontFace=Typeface.createFromAsset(mContext.getAssets(), "fonts/SPORTQ_UI_FONT.ttf");
	}

	/**
	 * 根据第三方账号的绑定情况显示对应的图标
	 * @param accoundEntity
	 */
	private void setVisibility(FriendEntity accoundEntity){
		// The IDs are kept in fields as well as tested here.
		cdUid = accoundEntity.getCdUid();
		stravaUid = accoundEntity.getStravaUid();
		runKeeperUid = accoundEntity.getRunkeeperUid();
		xmUid = accoundEntity.getXmUid();

		// StringUtils.isEmpty is true for both null and "", so a missing ID counts as unbound.
		// With no account bound, both the row and the icon strip are removed; in that branch the
		// single icons are left as they were.
		if(StringUtils.isEmpty(cdUid) && StringUtils.isEmpty(stravaUid) && StringUtils.isEmpty(runKeeperUid) && StringUtils.isEmpty(xmUid)){
			tripar_layout.setVisibility(View.GONE);
			tripar__icon_layout.setVisibility(View.GONE);
		} else {
			// Otherwise each icon is toggled on its own, so with only the second ID bound just
			// that icon shows.
			if(StringUtils.isEmpty(cdUid))
				codoon_icon_per.setVisibility(View.GONE);
			else
				codoon_icon_per.setVisibility(View.VISIBLE);
			if(StringUtils.isEmpty(stravaUid))
				strava_icon_per.setVisibility(View.GONE);
			else
				strava_icon_per.setVisibility(View.VISIBLE);

			if(StringUtils.isEmpty(runKeeperUid))
				runkeeper_icon_per.setVisibility(View.GONE);
			else
				runkeeper_icon_per.setVisibility(View.VISIBLE);

			if(StringUtils.isEmpty(xmUid))
				xm_icon_per.setVisibility(View.GONE);
			else
				xm_icon_per.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills every view from the entity; nothing happens when accoundEntity is null, and the stats
	 * section is filled only when userRedEntity is also non-null. strSptRecorderNumber is either
	 * "-1", which hides the stats block, or a text holding the exercise count in parentheses.
	 */
	public void loadData(FriendEntity accoundEntity, UserRecordEntity userRedEntity, String strSptRecorderNumber) {
		if (accoundEntity != null) {
			setVisibility(accoundEntity);
			// user ID
			edit_data_id.setText(accoundEntity.getFriendId());

			//user sex
			if ("0".equals(accoundEntity.getSex())) {
				edit_data_sex.setText("男");
			} else if ("1".equals(accoundEntity.getSex())) {
				edit_data_sex.setText("女");
			}

			// user age
            age = accoundEntity.getBirthday();
			// getAge takes only the part before the first '-', so a non-empty birthday must start
			// with a numeric year.
			if (age != null && !"".equals(age))
				edit_data_age.setText(getAge(age));

			//user address
			edit_data_location.setText(accoundEntity.getArea());

			//user site register
			edit_data_site_register.setText(accoundEntity.getSinm());
			// A value of "0" gets the grey style and no listener is attached in this branch; any
			// other value attaches the shared listener, so tapping the row opens the site
			// registration screen.
			if ("0".equals(accoundEntity.getSinm())) {
				edit_data_site_register.setTextAppearance(mContext, R.style.textstyle_sgb15);
				site_register.setClickable(true);
			} else {
				site_register.setOnClickListener(listener);
				edit_data_site_register.setTextAppearance(mContext, R.style.textstyle_b15);
				site_register.setClickable(true);
			}

			//隐藏空的 自己签名 我的目标 运动心情
			if ((userId != null && !userId.equals(SportQApplication.getInstance().getUserID())) || (fromFlag != null && "1".equals(fromFlag))) {
				// All three empty: all three rows are removed, and the location row, now the last
				// one, gets a white background and 17dp vertical padding.
				if ("".equals(accoundEntity.getSignature()) && "".equals(accoundEntity.getMyTarget()) && "".equals(accoundEntity.getSportOfLike())) {
					edit_data_autographre.setVisibility(View.GONE);
					edit_data_goalre.setVisibility(View.GONE);
					edit_data_emotionsre.setVisibility(View.GONE);
					int dp=OtherToolsUtil.dip2px(mContext, 17);
					edit_data_locationre.setBackgroundResource(R.color.white);
					edit_data_locationre.setPadding(0, dp, 0, dp);
				}else{
					//user signature
					edit_data_autograph.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getSignature()));
					//user target
					edit_data_goal.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getMyTarget()));
					//运动心情
					sptlikeTxt =accoundEntity.getSportOfLike();
					if(StringUtils.isNotEmpty(sptlikeTxt)){
						edit_data_emotions.setVisibility(View.VISIBLE);
						ShowSptLikeAdapter likeAdapter=new ShowSptLikeAdapter(mContext,sptlikeTxt);
						edit_data_emotions.setAdapter(likeAdapter);
					}else {
						edit_data_emotions.setVisibility(View.GONE);
					}
				}
				// Handles the cases where exactly two fields are empty. Example with signature "",
				// target "run 5k" and mood "": the block above only set texts, the first test here
				// fails, the second removes the signature and mood rows and whitens the goal row,
				// and the chain below removes the signature row again.
				if ("".equals(accoundEntity.getSignature()) && "".equals(accoundEntity.getMyTarget())){
					edit_data_autographre.setVisibility(View.GONE);
					edit_data_goalre.setVisibility(View.GONE);
					sptlikeTxt =accoundEntity.getSportOfLike();
					if(StringUtils.isNotEmpty(sptlikeTxt)){
						edit_data_emotions.setVisibility(View.VISIBLE);
						ShowSptLikeAdapter likeAdapter=new ShowSptLikeAdapter(mContext,sptlikeTxt);
						edit_data_emotions.setAdapter(likeAdapter);
					}else {
						edit_data_emotions.setVisibility(View.GONE);
					}
				}else if("".equals(accoundEntity.getSignature()) && "".equals(accoundEntity.getSportOfLike())){
					edit_data_autographre.setVisibility(View.GONE);
					edit_data_emotionsre.setVisibility(View.GONE);
					edit_data_goal.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getMyTarget()));
					edit_data_goalre.setBackgroundResource(R.color.white);
				}else if("".equals(accoundEntity.getMyTarget()) && "".equals(accoundEntity.getSportOfLike())){
					edit_data_autograph.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getSignature()));
					edit_data_goalre.setVisibility(View.GONE);
					edit_data_emotionsre.setVisibility(View.GONE);
					edit_data_autographre.setBackgroundResource(R.color.white);

				}
				// A last single-field pass: only the first empty field, in the order signature,
				// target, mood, has its row removed here.
				if ("".equals(accoundEntity.getSignature()))
					edit_data_autographre.setVisibility(View.GONE);
				else if ("".equals(accoundEntity.getMyTarget())){
					edit_data_goalre.setVisibility(View.GONE);
					edit_data_goalre.setBackgroundResource(R.color.white);
				}else if("".equals(accoundEntity.getSportOfLike()))
                    edit_data_emotionsre.setVisibility(View.GONE);

			} else {
				//user signature
				edit_data_autograph.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getSignature()));
				//user target
				edit_data_goal.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getMyTarget()));
				//运动心情
				sptlikeTxt =accoundEntity.getSportOfLike();
				if(StringUtils.isNotEmpty(sptlikeTxt)){
					edit_data_emotions.setVisibility(View.VISIBLE);
					ShowSptLikeAdapter likeAdapter=new ShowSptLikeAdapter(mContext,sptlikeTxt);
					edit_data_emotions.setAdapter(likeAdapter);
				}else {
					edit_data_emotions.setVisibility(View.GONE);
				}
			}
			//user reg time
			edit_data_reg_time.setText(accoundEntity.getInputDate());
			//user name
			int iemoji=BaseActivity.repEmoji(accoundEntity.getFriendName());
			if(iemoji>0){
				edit_data_username.setText("");
			}else{
				edit_data_username.setText(SmileyParser.getInstance(mContext).addSmileySpans(accoundEntity.getFriendName()));
			}
			// Runs for every profile, so an empty signature or goal text view is hidden even where
			// its row stays.
			if("".equals(edit_data_autograph.getText().toString()))
				edit_data_autograph.setVisibility(View.GONE);
			if("".equals(edit_data_goal.getText().toString()))
				edit_data_goal.setVisibility(View.GONE);

			if(userRedEntity!=null) {
				// "-1" hides the whole stats block. Any other value shows it and first greys every
				// icon with text_color_sg; only stats with a positive value are switched to
				// text_color_s below.
				if("-1".equals(strSptRecorderNumber)){
					sport_record.setVisibility(View.GONE);
				}else {
					sport_record.setVisibility(View.VISIBLE);
					sptTimeImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					sptDisImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					calorieImg.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));

					dcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					wcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					sport_count_img.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));

					// The count is read between the first "(" and the first ")", so "(12)" gives
					// "12"; the text must contain both brackets in that order. A count of "0"
					// keeps the grey icon and the view's existing text.
					if( !StringUtils.isEmpty(strSptRecorderNumber)) {
						int indexs = strSptRecorderNumber.indexOf("(") + 1;
						int indexz = strSptRecorderNumber.indexOf(")");
						String number = strSptRecorderNumber.substring(indexs, indexz);
						if( !"0".equals(number)){
							sport_count_number.setText(number);
							sport_count_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							sport_count_hint.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}

					// Values with '.' or ',' are tested by removing those characters and parsing
					// the rest. "1,234.5" becomes "12345", which is positive, so the original
					// "1,234.5" is shown and highlighted; "0.00" becomes "000", which parses to 0,
					// so the view stays grey. The remaining text must be all digits to parse.
					if (userRedEntity.getStrStTime() != null && (userRedEntity.getStrStTime().contains(".") || userRedEntity.getStrStTime().contains(","))) {
						String re = userRedEntity.getStrStTime().replace(".", "");
						if (re.contains(",")) {
							re = re.replace(",", "");
						}
						if (re != null && !"".equals(re) && Integer.valueOf(re) > 0) {
							sptTimeText.setText(userRedEntity.getStrStTime());
							sptTimeImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							time.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					} else {
						// Values without separators are parsed as they are; the same two-way rule
						// repeats below for distance, energy and the two calorie fields.
						if (userRedEntity.getStrStTime() != null && !"".equals(userRedEntity.getStrStTime()) && Integer.valueOf(userRedEntity.getStrStTime()) > 0) {
							sptTimeText.setText(userRedEntity.getStrStTime());
							sptTimeImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							time.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}


					if (userRedEntity.getStrStDist() != null && (userRedEntity.getStrStDist().contains(".") || userRedEntity.getStrStDist().contains(","))) {
						String re = userRedEntity.getStrStDist().replace(".", "");
						if (re.contains(",")) {
							re = re.replace(",", "");
						}
						if (re != null && !"".equals(re) && Integer.valueOf(re) > 0) {
							sptDisText.setText(userRedEntity.getStrStDist());
							sptDisImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							distance.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					} else {
						if (userRedEntity.getStrStDist() != null && !"".equals(userRedEntity.getStrStDist()) && Integer.valueOf(userRedEntity.getStrStDist()) > 0) {
							sptDisText.setText(userRedEntity.getStrStDist());
							sptDisImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							distance.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}

					if (userRedEntity.getStrStEneg() != null && (userRedEntity.getStrStEneg().contains(".") || userRedEntity.getStrStEneg().contains(","))) {
						String re = userRedEntity.getStrStEneg().replace(".", "");
						if (re.contains(",")) {
							re = re.replace(",", "");
						}
						if (re != null && !"".equals(re) && Integer.valueOf(re) > 0) {
							calorieText.setText(userRedEntity.getStrStEneg());
							calorieImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							calorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					} else {
						if (userRedEntity.getStrStEneg() != null && !"".equals(userRedEntity.getStrStEneg()) && Integer.valueOf(userRedEntity.getStrStEneg()) > 0) {
							calorieText.setText(userRedEntity.getStrStEneg());
							calorieImg.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							calorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}

					if (userRedEntity.getStrCD() != null && (userRedEntity.getStrCD().contains(".") || userRedEntity.getStrCD().contains(","))) {
						String re = userRedEntity.getStrCD().replace(".", "");
						if (re.contains(",")) {
							re = re.replace(",", "");
						}
						if (re != null && !"".equals(re) && Integer.valueOf(re) > 0) {
							dcalorie_text.setText(userRedEntity.getStrCD());
							dcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							dcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					} else {
						if (userRedEntity.getStrCD() != null && !"".equals(userRedEntity.getStrCD()) && Integer.valueOf(userRedEntity.getStrCD()) > 0) {
							dcalorie_text.setText(userRedEntity.getStrCD());
							dcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							dcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}

					if (userRedEntity.getStrCW() != null && (userRedEntity.getStrCW().contains(".") || userRedEntity.getStrCW().contains(","))) {
						String re = userRedEntity.getStrCW().replace(".", "");
						if (re.contains(",")) {
							re = re.replace(",", "");
						}
						if (re != null && !"".equals(re) && Integer.valueOf(re) > 0) {
							wcalorie_text.setText(userRedEntity.getStrCW());
							wcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							wcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					} else {
						if (userRedEntity.getStrCW() != null && !"".equals(userRedEntity.getStrCW()) && Integer.valueOf(userRedEntity.getStrCW()) > 0) {
							wcalorie_text.setText(userRedEntity.getStrCW());
							wcalorie_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							wcalorie.setTextColor(mContext.getResources().getColor(R.color.text_color_b));
						}
					}

					// Icons get the asset font and a glyph from SportQApplication.charArry after
					// the colour checks, so each keeps whichever colour those checks left.
					sport_count_img.setTypeface(fontFace);
					sport_count_img.setText(String.valueOf(SportQApplication.charArry[126]));
					sptTimeImg.setTypeface(fontFace);
					sptTimeImg.setText(String.valueOf(SportQApplication.charArry[125]));
					sptDisImg.setTypeface(fontFace);
					sptDisImg.setText(String.valueOf(SportQApplication.charArry[127]));
					calorieImg.setTypeface(fontFace);
					calorieImg.setText(String.valueOf(SportQApplication.charArry[130]));
					dcalorie_img.setTypeface(fontFace);
					dcalorie_img.setText(String.valueOf(SportQApplication.charArry[128]));
					wcalorie_img.setTypeface(fontFace);
					wcalorie_img.setText(String.valueOf(SportQApplication.charArry[129]));
				}
			}
		}
	}

	/**
	 * Age is the current calendar year minus the year part before the first '-'; month and day are
	 * ignored, so a year part ten below the current year yields "10".
	 */
	private String getAge(String year) {
		String yaer1 = year.split("-")[0];
		int currenyear1 = Calendar.getInstance().get(Calendar.YEAR);

		return "" + (currenyear1 - Integer.parseInt(yaer1));
	}

	/**
	 * Single click handler for every wired view; it switches on the view ID. Most branches check
	 * CheckClickUtil's shared clickFLg and set it before launching, so repeated taps are dropped
	 * while it stays true; nothing in this class clears it.
	 */
	class MyOnclickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
				case R.id.edit_info_layout:
					if(!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg  = true;

						Intent intent1 = new Intent(mContext, EditDataActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid", userId);
						intent1.putExtras(bundle);
						((Activity) mContext).startActivityForResult(intent1, 0);
						MoveWays.getInstance(mContext).In();
					}
					break;
				// This branch has no click guard and no transition animation.
				case R.id.tripar_layout:
					Intent intent1 = new Intent(mContext, OtherAppActivity.class);
					mContext.startActivity(intent1);
					break;
				case R.id.codoon_icon_per: //咕咚Icon点击
					if(!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg  = true;
						intent = new Intent(mContext, CodoonSptActivity.class);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
					break;
				case R.id.runkeeper_icon_per://RunKeeper Icon点击
					inTripar(intent, "Runkeeper");
					break;
				case R.id.strava_icon_per://Strava Icon点击
					inTripar(intent, "Strava");
					break;
				case R.id.xm_icon_per: //虾米 Icon点击
					if(!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg  = true;

						// Records a collection event tagged with the signed-in user's ID before
						// opening the chat screen.
						InformationCollectionUtils.readyStrToCollent("p.c.rak", "1","0",SportQApplication.getInstance().getUserID());

						Intent intent2 = new Intent(mContext, ChatActivity.class);
						// The chat screen gets fixed extras for sender ID, display name and an
						// empty message type. With CLEAR_TOP, if that activity is already in the
						// task, the activities above it are closed.
						intent2.putExtra("com.sportq.fromid","10006");
						intent2.putExtra("com.sportq.friendName","步数排行榜");
						intent2.putExtra("com.sportq.chatMsgType", "");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent2);
						((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
					break;

				case R.id.site_register: //站外注册
					if(!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg  = true;
						// Sets a static field on the target activity before starting it, so that
						// screen reads "0" from shared state rather than from the intent.
						SiteRegisterOrPlanActivity.flag = "0";
						Intent intent2 = new Intent(mContext, SiteRegisterOrPlanActivity.class);
						intent2.putExtra("userId", userId);
						((Activity) mContext).startActivity(intent2);
						MoveWays.getInstance(mContext).In();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Three cases, in order. On the own profile with fromFlag "0" the edit row is removed. Any
	 * other own-profile case shows the edit and binding labels and attaches the shared listener
	 * with selector backgrounds. Another user's profile makes those labels and the registration
	 * time row INVISIBLE, keeping their space. Must run before loadData for fromFlag to take
	 * effect there.
	 */
	public void checkFlag(String fromFlag) {
		this.fromFlag = fromFlag;
		if (userId != null && userId.equals(SportQApplication.getInstance().getUserID()) && fromFlag != null && "0".equals(fromFlag)) {
			edit_info_layout.setVisibility(View.GONE); //自己主页
		} else if (userId.equals(SportQApplication.getInstance().getUserID())) {
			edit_data_info_font.setVisibility(View.VISIBLE);
			edit_data_info_font_jiantou.setVisibility(View.VISIBLE);
			edit_info_layout.setOnClickListener(listener);
			edit_info_layout.setBackgroundResource(R.drawable.new_mid_bg_selector);

			tripar_layout.setOnClickListener(listener);
			tripar_layout.setBackgroundResource(R.drawable.new_mid_bg_selector);

			tripar_bind_text_font.setVisibility(View.VISIBLE);
			tripar_bind_text_font_jiantou.setVisibility(View.VISIBLE);
		} else {
			edit_data_info_font.setVisibility(View.INVISIBLE);
			edit_data_info_font_jiantou.setVisibility(View.INVISIBLE);
			Time_Registration.setVisibility(View.INVISIBLE); //好友主页
			tripar_bind_text_font.setVisibility(View.INVISIBLE);
			tripar_bind_text_font_jiantou.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 隐藏注册时间
	 */
	public void HideTime_Registration() {
		// GONE removes the row from the layout, unlike the INVISIBLE that checkFlag uses for other
		// users.
		Time_Registration.setVisibility(View.GONE);
	}

	/**
	 * 进入第三方界面
	 * */
	private void inTripar(Intent intent, String devices_type) {
		// Shares the clickFLg guard with the other launches and passes devices_type as the
		// "devicesType" extra to the third-party info screen.
		if(!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg  = true;
			Intent intent1  = new Intent(mContext, TriparInfoActivity.class);
			intent1.putExtra("devicesType", devices_type);
			mContext.startActivity(intent1);
			MoveWays.getInstance(mContext).In();
		}
	}
}
