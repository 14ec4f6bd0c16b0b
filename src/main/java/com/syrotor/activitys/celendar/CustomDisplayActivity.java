/*
 * Lets the user choose which check-in items appear on the calendar and set a daily step target,
 * then saves the choice to the server on leaving. onCreate loads local dictionary entries of type
 * "NT", level 0, and builds a list with a header of three fixed toggle rows and an expand footer.
 * It then fetches the saved settings, which fill the selected-code list OnClick and the step
 * target and create the adapter. Every toggle goes through checkOFF, which sets choiseFlg. On
 * back, onBack either closes at once or joins OnClick with "-" and uploads it with the step target
 * before closing.
 */
package com.syrotor.activitys.celendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.CustomDisplayAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQCelendarAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.CalendarRecordClockHandler;
import com.syrotor.json.CustomDiaolayHandler;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 自定义日历打卡界面
 */
public class CustomDisplayActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	/**
	 * Assigned to this activity in onCreate; the dialogs, the toasts and the API callbacks all use
	 * it.
	 */
	private Context mContext;

	private SnsDictDB dictDB = new SnsDictDB(mContext);
	/**
	 * 打卡项字典列表
	 */
	private ArrayList<SnsDictEntity> entitie1;
	/**
	 * 列表中展示的打卡项
	 */
	private ArrayList<SnsDictEntity> entitie2 = new ArrayList<SnsDictEntity>();

	/**
	 * 滚动时显示的悬浮标题
	 */
	private RelativeLayout calendar_title_tab;
	/**
	 * onScroll switches this text between two titles depending on how far the header has scrolled.
	 */
	private TextView calendar_title_tab_text;

	/**
	 * Looks up the same view id as celendar_walk_target_l. This field drives the row's visibility
	 * and animation, and the other field carries its click listener.
	 */
	private RelativeLayout elendar_walk_target_l;
	private TextView celendar_walk_target;
	private ListView celendar_display_list;

	/**
	 * 屏幕宽度
	 */
	private int screenW;
	private View headview;
	private View footerview;

	/**
	 * 步数目标
	 */
	private String walk_target;

//	头部布局训练项目布局
	private RelativeLayout celendar_course_layout;
	/**
	 * The visibility of this image is the on-screen selected state of P001. onClick reads it
	 * before toggling.
	 */
	private ImageView celendar_course_choise_image;
//	头部布局走路打卡布局
	private RelativeLayout celendar_walk_choise_layout;
	/**
	 * Shows the selected state of W002. onScroll also reads it to pick the header height, because
	 * the step target row is shown with it.
	 */
	private ImageView celendar_walk_choise;
	private RelativeLayout celendar_walk_target_l;
	private TextView celendar_walk_target_more;
	private RelativeLayout celendar_weight_layout;
	/**
	 * Shows the selected state of W001.
	 */
	private ImageView celendar_weight_choise;
//	尾部布局item布局
	private TextView long_time_message;

//	listview适配器
	private CustomDisplayAdapter adapter;
//	该标志位判断是否设置过打卡项目然后决定点击返回按钮的出发逻辑；
	private Boolean choiseFlg = false;

//	已选中的打卡项编码
	private ArrayList<String> OnClick = new ArrayList<String>();

	@Override
	protected void onResume() {
		super.onResume();
		// 重置点击标记
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * mContext must be set and entitie1 loaded before incontrol, which reads entitie1. The step
	 * target from the intent is shown until the server reply overwrites it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.calendar_display);
		mContext = this;
		// Registers this instance in a static field of the application class.
		SportQApplication.customDisplayActivity = this;
		screenW = SportQApplication.displayWidth;
		// 从本地dictDB取数据
		entitie1 = dictDB.getsnsDictEntiyByStype("NT", 0);
		// 获取打卡的步数目标
		walk_target = this.getIntent().getStringExtra("walk_target");
		// 初始化控件以及事件监听。
		incontrol();
		// 无网络时给出提示
		if (checkNetwork()) {
			// Without network no adapter is ever created, so onBack later closes the screen
			// without uploading.
			getDateInfo();
		} else {
			ToastConstantUtil.showShortText(SportQApplication.mContext,
					getResources().getString(R.string.MSG_Q0024));
		}
	}

	/**
	 * 获取自定义打卡设置信息
	 */
	private void getDateInfo() {
		// Both callbacks close this progress dialog.
		DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
		SportQCelendarAPI.getInstance(mContext).getCAL_F(
				new SportQApiCallBack.CustomDisplayListener() {
					@Override
					public void reqSuccess(CustomDiaolayHandler.CustomDiaolayResult customDiaolayResult) {
						DialogUtil.getInstance().closeDialog();
						// If the result is null, adapter stays null and later toggles are not
						// uploaded.
						if (customDiaolayResult != null) {
							// An empty step field from the server falls back to "5000".
							if (!StringUtils.isNull(customDiaolayResult
									.getSteep())) {
								walk_target = customDiaolayResult.getSteep();
								celendar_walk_target.setText(walk_target);
							} else {
								walk_target = "5000";
								celendar_walk_target.setText(walk_target);
							}
							// An empty onIt means nothing was saved yet. All three header items
							// start selected as P001, W001 and W002, and the step target row is
							// shown.
							if(StringUtils.isNull(customDiaolayResult.getonIt())){
								celendar_course_choise_image.setVisibility(View.VISIBLE);
								celendar_weight_choise.setVisibility(View.VISIBLE);
								celendar_walk_choise.setVisibility(View.VISIBLE);
								elendar_walk_target_l.setVisibility(View.VISIBLE);
								OnClick.add("P001");
								OnClick.add("W001");
								OnClick.add("W002");
							}else if(!"0".equals(customDiaolayResult.getonIt())){
								String[] onIt = customDiaolayResult.getonIt().split("-");
								for (int i = 0; i < onIt.length; i++) {
									OnClick.add(onIt[i]);
								}
								if(OnClick.contains("P001")){
									celendar_course_choise_image.setVisibility(View.VISIBLE);
								}
								if(OnClick.contains("W001")){
									celendar_weight_choise.setVisibility(View.VISIBLE);
								}
								if(OnClick.contains("W002")){
									celendar_walk_choise.setVisibility(View.VISIBLE);
									elendar_walk_target_l.setVisibility(View.VISIBLE);
								}
							}else{
								OnClick = new ArrayList<String>();
							}
							// The adapter is handed the same OnClick list object that checkOFF
							// edits.
							adapter = new CustomDisplayAdapter(mContext,entitie1,entitie2,OnClick);
							celendar_display_list.setAdapter(adapter);
						}
					}
					@Override
					public void reqFail() {
						// On failure only the dialog closes. adapter stays null, so onBack will
						// just close.
						DialogUtil.getInstance().closeDialog();
					}
				});
	}

	/**
	 * 初始化界面控件以及添加监听事件
	 */
	private void incontrol() {
		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText("自定义打卡项目");
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		// The toolbar's left button takes the same path as the hardware back key.
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBack();
			}
		});

		// Walks indexes 0 to 4 of entitie1. It renames one entry in place, and that entity object
		// is shared by both lists. It drops another entry from entitie1 and steps j back so the
		// entry that shifts into slot j is checked next. All other entries are copied to entitie2.
		// After any removal, entitie1 must still have entries at indexes 0 to 4, or get throws
		// IndexOutOfBoundsException.
		for (int j = 0; j < 5; j++) {
			if (entitie1.get(j).getsName().equals("力量训练")) {
				entitie1.get(j).setsName("训练");
				entitie2.add(entitie1.get(j));
			} else if (entitie1.get(j).getsName().equals("综合训练")) {
				entitie1.remove(j);
				j--;
			} else {
				entitie2.add(entitie1.get(j));
			}
		}
		
		calendar_title_tab =(RelativeLayout) findViewById(R.id.calendar_title_tab);
		calendar_title_tab_text = (TextView) findViewById(R.id.calendar_title_tab_text);
		celendar_display_list = (ListView) findViewById(R.id.celendar_display_list);
		celendar_display_list.setOnScrollListener(this);
		// 给listview添加头部
		headview = LayoutInflater.from(mContext).inflate(
				R.layout.calendar_display_header, null);
		celendar_course_layout = (RelativeLayout) headview
				.findViewById(R.id.celendar_course_layout);
		// Clicks on the header rows, the target row and the footer all reach this activity's
		// onClick switch.
		celendar_course_layout.setOnClickListener(this);
		celendar_course_choise_image = (ImageView) headview
				.findViewById(R.id.celendar_course_choise_image);
		celendar_walk_choise_layout = (RelativeLayout) headview
				.findViewById(R.id.celendar_walk_layout);
		celendar_walk_choise_layout.setOnClickListener(this);
		celendar_walk_choise = (ImageView) headview
				.findViewById(R.id.celendar_walk_choise);
		elendar_walk_target_l = (RelativeLayout) headview
				.findViewById(R.id.elendar_walk_target_l);
		celendar_walk_target_l = (RelativeLayout) headview
				.findViewById(R.id.elendar_walk_target_l);
		celendar_walk_target_l.setOnClickListener(this);
		celendar_walk_target = (TextView) headview
				.findViewById(R.id.celendar_walk_target);
		// Shows the intent value until getDateInfo replaces it.
		celendar_walk_target.setText(walk_target);
		celendar_walk_target_more = (TextView) headview
				.findViewById(R.id.celendar_walk_target_more);
		celendar_walk_target_more.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		celendar_walk_target_more.setText(String
				.valueOf(SportQApplication.charArry[23]));
		celendar_weight_layout = (RelativeLayout) headview
				.findViewById(R.id.celendar_weight_l);
		celendar_weight_layout.setOnClickListener(this);
		celendar_weight_choise = (ImageView) headview
				.findViewById(R.id.celendar_weight_choise);
		// The header is added here, before any adapter is set. The adapter is only set later, in
		// the getDateInfo callback or on the footer click.
		celendar_display_list.addHeaderView(headview);

		footerview = LayoutInflater.from(mContext).inflate(R.layout.footer,
				null);
		LinearLayout long_time_message_l = (LinearLayout) footerview
				.findViewById(R.id.long_time_message_l);
		long_time_message_l.setBackgroundColor(mContext.getResources()
				.getColor(R.color.default_bg));
		long_time_message_l.setOnClickListener(this);
		long_time_message = (TextView) footerview
				.findViewById(R.id.long_time_message);
		long_time_message.setText("点击显示更多打卡项目");
		// The footer text is 45dp tall, converted to pixels for this density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				OtherToolsUtil.dip2px(mContext, 45.0f));
		long_time_message.setLayoutParams(params);
		long_time_message.setTextColor(mContext.getResources().getColor(
				R.color.text_color_sg));
		// Clicking the footer expands the list and then removes the footer.
		celendar_display_list.addFooterView(footerview);
	}

	/**
	 * 点击返回与点击返回按钮执行的逻辑
	 */
	private void onBack() {
		// If no adapter was built, or nothing was toggled or edited, the screen closes without an
		// upload.
		if(adapter==null||!choiseFlg){
			finish();
			Thread.interrupted();
			CheckClickUtil.getInstance().clickFLg = false;
			MoveWays.getInstance(mContext).Out();
			return;
		}
		// If there are changes but no network, the screen shows a message and stays open.
		if (!checkNetwork()) {
			ToastConstantUtil.showShortText(SportQApplication.mContext,
					getResources().getString(R.string.MSG_Q0024));	
		} else {
			String onIt = "";
			// An empty selection is sent as "0". Otherwise the codes are joined with "-": for
			// example, [P001, W001] becomes "P001-W001", the format getDateInfo parses.
			if (OnClick.size() == 0) {
				onIt = "0";
			} else {
				for (int i = 0; i < OnClick.size(); i++) {
					if (i == OnClick.size() - 1) {
						onIt += OnClick.get(i);
					} else {
						onIt += OnClick.get(i) + "-";
					}
				}
			}
			DialogUtil.getInstance().creatProgressDialog(mContext, "正在保存，请稍后");
			SportQCelendarAPI.getInstance(mContext).getCAL_E(onIt, walk_target,
					new SportQApiCallBack.CalendarRecordClockListener() {
						@Override
						public void reqSuccess(CalendarRecordClockHandler.CalendarRecordClockResult eventResult) {
							DialogUtil.getInstance().closeDialog();
							// Only an "OK" reply sets the application refresh flag. The screen
							// closes on success, refusal and failure alike.
							if ("OK".equals(eventResult.getIsRecordClock())) {
								SportQApplication.CalendarRefresgFlg = true;
							} else {
								ToastConstantUtil.makeToast(mContext, "上传失败，请稍后重试！");
							}
							finish();
							Thread.interrupted();
							CheckClickUtil.getInstance().clickFLg = false;
							MoveWays.getInstance(mContext).Out();
						}
						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
							ToastConstantUtil.makeToast(mContext, "设置失败，请稍后重试！");
							finish();
							Thread.interrupted();
							CheckClickUtil.getInstance().clickFLg = false;
							MoveWays.getInstance(mContext).Out();
						}
					});
		}
	}
	
	/**
	 * 切换打卡项的选中状态
	 */
	public void checkOFF(String code,ImageView view){
		// Marks the settings as changed so that onBack uploads them.
		choiseFlg = true;
		// The presence of the code in OnClick and the visibility of the image flip together. A
		// code is added only when it is absent, so the list never holds duplicates.
		if(OnClick.contains(code)){
			int index = OnClick.indexOf(code);
			OnClick.remove(index);
			view.setVisibility(View.INVISIBLE);
		}else{
			OnClick.add(code);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// sate records the state before the toggle. For example, if the course check is visible it
		// is "2", because the tap deselects it; otherwise it is "1".
		String sate;
		switch (v.getId()) {
		case R.id.celendar_course_layout:
			if (celendar_course_choise_image.getVisibility()==View.VISIBLE) {
				sate="2";
			}else{
				sate="1";
			}
			InformationCollectionUtils.readyStrToCollent01("p.c.cal", "6", "1", sate, "s.p.cal.set");
			checkOFF("P001", celendar_course_choise_image);
			break;
		// When hiding, the target row becomes GONE only after the roll-up animation ends. When
		// showing, it becomes visible as the roll-down starts. checkOFF below runs right away, so
		// the walk check changes before either animation finishes.
		case R.id.celendar_walk_layout:
			if (celendar_walk_choise.getVisibility()==View.VISIBLE) {
				InformationCollectionUtils.readyStrToCollent01("p.c.cal", "6", "2", "2", "s.p.cal.set");
				Animation animOut = AnimationUtils.loadAnimation(mContext,
						R.anim.water_mark_roll_up);
				elendar_walk_target_l.startAnimation(animOut);
				AnimUtil.guideAnumate(animOut,
						new AnimUtil.OnAnimationEndListener() {
							@Override
							public void animationStart() {
							}
							@Override
							public void animationEnd() {
								elendar_walk_target_l.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							}
						});
			}else{
				InformationCollectionUtils.readyStrToCollent01("p.c.cal", "6", "2", "1", "s.p.cal.set");
				Animation animOut = AnimationUtils.loadAnimation(mContext,	R.anim.water_mark_roll_down);
				elendar_walk_target_l.startAnimation(animOut);
				AnimUtil.guideAnumate(animOut,new AnimUtil.OnAnimationEndListener() {
							@Override
							public void animationStart() {
								elendar_walk_target_l.setVisibility(View.VISIBLE);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void animationEnd() {}
						});
			}
			checkOFF("W002", celendar_walk_choise);
			break;
		// Tapping the target row opens the step target dialog.
		case R.id.elendar_walk_target_l:
			InformationCollectionUtils.readyStrToCollent01("p.c.cal", "5", "1", "", "s.p.cal.set");
			setnewPswd();
			break;
		case R.id.celendar_weight_l:
			if (celendar_weight_choise.getVisibility()==View.VISIBLE) {
				sate="2";
			}else{
				sate="1";
			}
			InformationCollectionUtils.readyStrToCollent01("p.c.cal", "6", "3", sate, "s.p.cal.set");
			checkOFF("W001", celendar_weight_choise);
			break;
		case R.id.long_time_message_l:
			InformationCollectionUtils.readyStrToCollent01("p.c.cal", "5", "4", "", "s.p.cal.set");
			// Rebuilds the displayed list from every level-0 entry plus the level-1 "NT" entries.
			// The new adapter keeps the same OnClick list, so current selections carry over.
			entitie2 = new ArrayList<SnsDictEntity>();
			entitie2.addAll(entitie1);
			entitie2.addAll(dictDB.getsnsDictEntiyByStype("NT", 1));
			adapter = new CustomDisplayAdapter(mContext,entitie1,entitie2,OnClick);
			celendar_display_list.setAdapter(adapter);
			// Removing the footer means the list can only be expanded once.
			celendar_display_list.removeFooterView(footerview);
			break;
		default:
			break;
		}
	}

	/**
	 * 目标步数输入框
	 */
	private void setnewPswd() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		content.setSingleLine(true);
		content.setInputType(InputType.TYPE_CLASS_TEXT);
		content.setText(walk_target);
		// 输入内容校验
		OtherToolsUtil.searchTextChang(content,
				new OtherToolsUtil.AfterTextChangListener() {
					@Override
					public void afterchang() {
						// Live hint only. Non-empty text that is not a positive integer without a
						// leading zero turns red: "0500" and "12a" turn red, while "" and "3000"
						// stay white.
						if (!content.getText().toString().matches("^[1-9]\\d*")
								&& content.getText().toString().length() > 0) {
							ToastConstantUtil.makeToast(mContext, "输入非法字符！");
							content.setTextColor(Color.RED);
						} else {
							content.setTextColor(Color.WHITE);
						}
					}
				});
		builder.setTitle(R.string.choicewalktarget);
		// The empty listener is still needed so that the positive button exists. Its real handler
		// is attached after show.
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "5", "3", "", "s.p.cal.set");
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								content.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
		builder.setView(content);
		// Not cancelable, so the dialog closes only through the cancel button or a valid confirm.
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		// getButton returns the button only after the dialog has been shown.
		dialog.show();
		// 确认按钮自行处理点击，校验不通过时不关闭对话框
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (content.getText().toString() != null) {
							if (!content.getText().toString()
									.matches("^[1-9]\\d*")) {
								ToastConstantUtil.makeToast(mContext,
										"输入非法字符！");
							} else {
								// Only digits reach this check, so at most seven digits pass and
								// Integer.valueOf cannot overflow int.
								if (content.getText().toString().length() > 7) {
									ToastConstantUtil.makeToast(
											mContext, "目标步数不能大于999999");
								} else {
									int walknum = Integer
											.valueOf(content
													.getText()
													.toString());
									// The value must be a multiple of 1000 and at least 1000. For
									// example, 800 and 7500 are rejected, and 8000 is accepted.
									if (walknum < 1000) {
										ToastConstantUtil.makeToast(
												mContext, "目标步数不能低于1000哦");
									} else if (walknum % 1000 != 0) {
										ToastConstantUtil.makeToast(
												mContext, "目标步数要是1000的倍数哦");
									} else {
										InformationCollectionUtils.readyStrToCollent01("p.c.cal", "5", "2", content.getText().toString(), "s.p.cal.set");
										// A new target counts as a change, so onBack uploads it
										// even if no item was toggled.
										choiseFlg = true;
										walk_target = content
												.getText()
												.toString();
										celendar_walk_target
												.setText(walk_target);
										InputMethodManager imm = (InputMethodManager) mContext
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												content.getWindowToken(),
												0);
										dialog.dismiss();
									}
								}
							}
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run and onBack
		// decides whether to save first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Required by the scroll listener interface; the scroll state is not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While the header is the first visible item, the top of child 1, the first row below the
		// header, measures how much header remains. The header counts as 315dp tall with the step
		// target row shown and 265dp without it.
		if (firstVisibleItem == 0) {
			View c = celendar_display_list.getChildAt(1);
			if (c != null) {
				int top = c.getTop();
				int height;
				if (celendar_walk_choise.getVisibility()==View.VISIBLE) {
					height = OtherToolsUtil.dip2px(mContext, 315.0f);
				}else{
					height = OtherToolsUtil.dip2px(mContext, 265.0f);
				}
				// For example, with the walk check visible the limit is 275dp. A top of 200dp
				// shows the first title, 20dp shows the second, and 300dp hides the bar.
				if (top <= height-OtherToolsUtil.dip2px(mContext, 40.0f) && top > OtherToolsUtil.dip2px(mContext, 30.0f)) {
					calendar_title_tab.setVisibility(View.VISIBLE);
					calendar_title_tab_text.setText("每日任务");
				} else{
					if(top <= OtherToolsUtil.dip2px(mContext, 30.0f)){
						calendar_title_tab.setVisibility(View.VISIBLE);
						calendar_title_tab_text.setText("运动打卡");
					}else {
						calendar_title_tab.setVisibility(View.GONE);
					}
				}
			}
		}else{
			// Once the header has scrolled off, the second title is always shown.
			calendar_title_tab.setVisibility(View.VISIBLE);
			calendar_title_tab_text.setText("运动打卡");
		}
	}
}
