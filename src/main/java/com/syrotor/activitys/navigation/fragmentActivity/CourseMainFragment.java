/*
 * Shows a list of training courses with two tabs, "training courses" and "better training",
 * together with a pinned copy of the tab bar that appears once the first list row scrolls away. A
 * hint bar either invites the user to set a training reminder or offers to re-upload
 * finished-training records that are still stored locally. Data comes from
 * SportQFindModelAPI.getTrainTabData and goes into a CourseMainAdapter through setDataForLayout. A
 * reload can come from a "refresh" broadcast, an EventBus string, a flag checked in onResume, or
 * the reload button. Uploads form a queue: checkTrainNativeAndPost fills trainFinishes,
 * postTrainFinishMsg sends the head, and the handler sends the next entry or finishes.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.CourseMainAdapter;
import com.syrotor.activitys.cervix.CervixUserInfoActivity;
import com.syrotor.activitys.find.RecomTrainingCommon;
import com.syrotor.activitys.find.TrainJoinPlanScreenActivity;
import com.syrotor.activitys.mine.NewSetting;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：训练课程(NEW)
 */
@SuppressLint("InflateParams")
public class CourseMainFragment extends Fragment implements View.OnClickListener,
		RecomTrainingCommon.UserOperateListener, AbsListView.OnScrollListener
{
	/**
	 * Host activity, assigned in setContentView; the receiver, preferences, network checks and
	 * dialogs all use it, so nothing here works before onCreateView has run.
	 */
	private Context mContext;

	private ListView listview;// 布局表体
	private TextView reloader_icon;// 刷新按钮
	/**
	 * Hint bar mode: SET means the reminder-setting prompt and FINISH means the pending-upload
	 * prompt. showTrainHintLayout, showTrainFinishPostLayout and onScroll switch it, and onClick
	 * reads it to decide what a tap on the close icon or the hint text does.
	 */
	private final int STAY_TAG_SET = 0;
	private final int STAY_TAG_FINISH = 1;
	private int STAY_TAG = STAY_TAG_SET;
	private TextView train_tab;// 训练课程
	private TextView train_tab_line;// 训练课程下面线条
	private TextView fingerpost_tab;// 更好训练
	private TextView fingerpost_tab_line;// 更好训练下面线条
	private TextView screen_icon;// 筛选按钮
	private RelativeLayout screen_text;// 筛选布局
	private RelativeLayout stay_train_tab_l;// 停驻后训练课程
	private TextView stay_train_tab;// 停驻后训练课程
	private TextView stay_train_tab_line;// 停驻后训练课程下面线条
	private RelativeLayout stay_fingerpost_tab_l;// 停驻后更好训练
	private TextView stay_fingerpost_tab;// 停驻后更好训练
	private TextView stay_fingerpost_tab_line;// 停驻后更好训练下面线条
	private CourseMainAdapter adapter;
	private RelativeLayout stay_layout;
	private RelativeLayout stay_train_remind_close;// 停驻后训练设置关闭按钮
	private ImageView stay_train_remind_icon;// 停驻后训练设置提醒图标
	private TextView stay_train_hint;// 停驻后训练设置提醒标签
	private RelativeLayout stay_train_hint_layout;
	private LinearLayout no_testdata_layout;// 未测试
	private TextView start_bodytest;// 开始测试
	/**
	 * Pending upload entries, copied from preferences only by checkTrainNativeAndPost when
	 * something is stored; the field stays null until then. Each entry is a comma-separated string
	 * that postTrainFinishMsg splits into at least five fields.
	 */
	private List<String> trainFinishes;
	// listview滑动位置的存储
	private int[] lv_position = { Integer.MAX_VALUE, Integer.MAX_VALUE };
	/**
	 * Tab currently shown, 0 for training and 1 for better training. Clicks on the pinned tabs
	 * compare against it to decide whether to swap scroll positions or just redraw.
	 */
	private int tab_status = 0;

	// 收到刷新广播时重新加载课程数据
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Registered in setContentView for the "refresh" action; every broadcast reloads the
		// course data.
		public void onReceive(Context context, Intent intent)
		{
			getTrainData();
		}
	};
	// 完成训练上传消息常量
	private final int FINISH_POST = 256;
	// 完成训练上传的消息处理Handler
	private Handler handler = new Handler(new Handler.Callback()
	{

		// Advances the upload queue after each successful upload, which has already removed the
		// head of trainFinishes. With three pending entries, the first two messages each start the
		// next upload and the third reaches the completion branch.
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case FINISH_POST:
				if (trainFinishes.size() > 0)
				{
					// Persists only the unsent remainder, so an interrupted run resumes without
					// resending entries that already succeeded.
					SharePreferenceUtil.resetTrainFinish(trainFinishes);
					postTrainFinishMsg(trainFinishes.get(0));
				}
				else
				{
					ToastConstantUtil.makeToast(mContext, "上传完成");
					// The hint bar is reset only when it is visible; the delay keeps the spinning
					// icon on screen for one second before it is replaced.
					if (stay_train_hint_layout.getVisibility() == View.VISIBLE)
						stay_train_remind_icon.postDelayed(new Runnable()
						{
							public void run()
							{
								Animation anim01 = AnimationUtils.loadAnimation(mContext, R.anim.refresh_roll_down03);
								stay_train_hint_layout.startAnimation(anim01);
								stay_train_remind_icon.clearAnimation();
								// If the reminder prompt is still enabled, the bar switches back
								// to it; otherwise both the pinned and the in-list hint bars are
								// hidden.
								if (isTrainSettingShow())
									showTrainHintLayout();
								else
								{
									stay_train_hint_layout.setVisibility(View.GONE);
									if (adapter.getRtComom() != null)
										if (adapter.getRtComom().getTrain_hint_layout() != null)
											adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
								}
								getTrainData();
							}
						}, 1000);
					// Runs immediately rather than after the delay, so any later
					// checkTrainNativeAndPost finds nothing stored.
					SharePreferenceUtil.clearTrainFinish();
				}
				break;
			}
			return false;
		}
	});

	// 调用OnCreateView()方法
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Subscribes onEventMainThread; the matching unregister is in onDestroyView.
		EventBus.getDefault().register(this);
		SportQApplication.courseMainFragment = this;
		return setContentView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		// setDataForLayout clears this flag after a successful load, so a reload happens here only
		// when it has been set since then.
		if (SportQApplication.tRefresgFlg)
			getTrainData();
		// While the pinned header is shown, re-reads the stored uploads and switches its hint to
		// the upload prompt when any are pending.
		if (stay_layout != null && stay_layout.getVisibility() == View.VISIBLE)
		{
			if (checkTrainNativeAndPost())
			{
				showTrainFinishPostLayout();
			}
		}
	}

	// 点击事件处理
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Close icon in either the pinned bar or the list row. In SET mode it hides the prompt and
		// stores "click.action", which makes isTrainSettingShow false from then on. In FINISH mode
		// it retries the head upload.
		case R.id.train_remind_close:// 关闭停驻后训练设置
		case R.id.stay_train_remind_close:
			if (v.getId() == R.id.stay_train_remind_close)
			{
				if (STAY_TAG == STAY_TAG_SET)
				{

					stay_train_hint_layout.setVisibility(View.GONE);
					SharePreferenceUtil.putTrainSettingShowFlg("click.action");
				}
				// A non-null animation means the spinner of a running upload is active, so a
				// second upload of the same entry is not started.
				if (STAY_TAG == STAY_TAG_FINISH && trainFinishes.size() > 0 && stay_train_remind_icon.getAnimation() == null)
					postTrainFinishMsg(trainFinishes.get(0));
			}
			else
			{
				if (adapter.getRtComom() != null)
					if (adapter.getRtComom().getTrain_hint_layout() != null)
					{
						if (STAY_TAG == STAY_TAG_SET)
						{
							Animation anim01 = AnimationUtils.loadAnimation(mContext, R.anim.refresh_roll_down03);
							adapter.getRtComom().getTrain_hint_layout().startAnimation(anim01);
							adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
							SharePreferenceUtil.putTrainSettingShowFlg("click.action");
						}
						if (STAY_TAG == STAY_TAG_FINISH && trainFinishes.size() > 0 && adapter.getRtComom().getTrainRemindIcon().getAnimation() == null)
							postTrainFinishMsg(trainFinishes.get(0));
					}
			}
			break;

		// Tapping the hint text opens the reminder settings only in SET mode; the click guard
		// blocks repeated launches.
		case R.id.train_hint_layout:// 打开训练提醒设置界面
		case R.id.stay_train_hint:// 停驻后打开训练提醒设置界面
			if (!CheckClickUtil.getInstance().clickFLg)
			{
				// Intentionally empty branch: in upload mode with entries pending, tapping the
				// text does nothing and only the icon retries.
				if (STAY_TAG == STAY_TAG_FINISH && trainFinishes.size() > 0)
					;
				else
					{
						if (STAY_TAG == STAY_TAG_SET)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							SharePreferenceUtil.putTrainSettingShowFlg("click.action");
							Intent cIntent = new Intent(mContext, NewSetting.class);
							cIntent.putExtra("new_remind", "0");
							mContext.startActivity(cIntent);
							MoveWays.getInstance(mContext).In();
						}
						if (adapter.getRtComom() != null)
							if (adapter.getRtComom().getTrain_hint_layout() != null)
								adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
						stay_train_hint_layout.setVisibility(View.INVISIBLE);
					}
			}
			break;
		case R.id.reloader_icon:
			getTrainData();
			break;
		// Training tab. The tab colours always change, but without an adapter only the choice is
		// remembered, because no list content exists yet to switch.
		case R.id.stay_train_tab_l:
		case R.id.train_tab_l:
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "2", "0", "s.p.tran.index");
			int resColor01 = getResources().getColor(R.color.text_color_s);
			int resColor02 = getResources().getColor(R.color.text_color_sg);
			setTabColor(resColor01, resColor02, 0);
			if (adapter == null)
			{
				tab_status = 0;
				return;
			}
			// The braceless nested if applies only when leaving tab 1 from the pinned bar. The
			// scroll positions are swapped and the method returns; in every other case it falls
			// through to showTrainUI.
			if (v.getId() == R.id.stay_train_tab_l)
				if (tab_status == 1)
				{
					if (isTrainSettingShow())
						stay_train_hint_layout.setVisibility(View.VISIBLE);
					savaAndRestoreListPosition(0);
					tab_status = 0;
					return;
				}
			if (v.getId() == R.id.train_tab_l)
			{
				// The in-list tab bar is only reachable with its row on screen, so any saved
				// scroll positions are dropped.
				lv_position[0] = Integer.MAX_VALUE;
				lv_position[1] = Integer.MAX_VALUE;
				if (isTrainSettingShow())
					if (adapter.getRtComom().getTrain_hint_layout() != null)
						if (adapter.getRtComom() != null)
							adapter.getRtComom().getTrain_hint_layout().setVisibility(View.VISIBLE);
			}
			adapter.getRtComom().showTrainUI();
			tab_status = 0;
			break;

		// Better-training tab; it mirrors the training branch with tab 1 and reversed colours.
		case R.id.stay_fingerpost_tab_l:
		case R.id.fingerpost_tab_l:
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "2", "1", "s.p.tran.index");
			resColor01 = getResources().getColor(R.color.text_color_sg);
			resColor02 = getResources().getColor(R.color.text_color_s);
			setTabColor(resColor01, resColor02, 1);
			if (adapter == null)
			{
				tab_status = 1;
				return;
			}
			if (v.getId() == R.id.stay_fingerpost_tab_l)
				if (tab_status == 0)
				{
					if (isTrainSettingShow())
						stay_train_hint_layout.setVisibility(View.GONE);
					savaAndRestoreListPosition(1);
					tab_status = 1;
					return;
				}
			if (v.getId() == R.id.fingerpost_tab_l)
			{
				lv_position[0] = Integer.MAX_VALUE;
				lv_position[1] = Integer.MAX_VALUE;
				if (isTrainSettingShow())
					if (adapter.getRtComom().getTrain_hint_layout() != null)
						if (adapter.getRtComom() != null)
							adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
			}
			// Gives the shared list helper the pinned hint bar so that both bars stay consistent.
			if (adapter != null)
				if (adapter.getRtComom() != null)
					adapter.getRtComom().checkHint(stay_train_hint_layout);
			adapter.showBetterTrainData();
			tab_status = 1;
			break;
		// Opens the plan filter screen once per click guard.
		case R.id.stay_screen_text:
		case R.id.screen_text:
			if (!CheckClickUtil.getInstance().clickFLg)
			{
				CheckClickUtil.getInstance().clickFLg = true;
				InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "2", "2", "s.p.tran.index");
				Intent intent = new Intent(mContext, TrainJoinPlanScreenActivity.class);
				mContext.startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * resColor01 colours the training tab and resColor02 the better-training tab; tag 0 underlines
	 * training. Without an adapter only the pinned tabs exist. Otherwise the in-list tabs are
	 * looked up again in the row view that the adapter stores under key 1.
	 */
	private void setTabColor(int resColor01, int resColor02, int tag)
	{
		if (adapter == null)
		{
			stay_train_tab_line.setVisibility(tag == 0 ? View.VISIBLE : View.INVISIBLE);
			stay_fingerpost_tab_line.setVisibility(tag == 0 ? View.INVISIBLE : View.VISIBLE);
			stay_train_tab.setTextColor(resColor01);
			stay_fingerpost_tab.setTextColor(resColor02);
			return;
		}
		View view = adapter.getvHashMap().get(1);
		train_tab = (TextView) view.findViewById(R.id.train_tab);
		train_tab_line = (TextView) view.findViewById(R.id.train_tab_line);
		fingerpost_tab = (TextView) view.findViewById(R.id.fingerpost_tab);
		fingerpost_tab_line = (TextView) view.findViewById(R.id.fingerpost_tab_line);
		if (tag == 0)
		{
			train_tab_line.setVisibility(View.VISIBLE);
			fingerpost_tab_line.setVisibility(View.INVISIBLE);
			stay_train_tab_line.setVisibility(View.VISIBLE);
			stay_fingerpost_tab_line.setVisibility(View.INVISIBLE);
		}
		else
		{
			train_tab_line.setVisibility(View.INVISIBLE);
			fingerpost_tab_line.setVisibility(View.VISIBLE);
			stay_train_tab_line.setVisibility(View.INVISIBLE);
			stay_fingerpost_tab_line.setVisibility(View.VISIBLE);
		}
		stay_train_tab.setTextColor(resColor01);
		stay_fingerpost_tab.setTextColor(resColor02);
		train_tab.setTextColor(resColor01);
		fingerpost_tab.setTextColor(resColor02);
	}

	/**
	 * Offline, the current list stays and the reload button appears only if nothing was loaded.
	 * Online, a request is sent only when user info exists, passing "0", the user's sex and planId
	 * "0"; a null result just closes the dialog.
	 */
	private void getTrainData()
	{
		if (!OtherToolsUtil.haveNetWork(mContext))
		{
			if (adapter == null)
				reloader_icon.setVisibility(View.VISIBLE);
		}
		else
		{
			// Dropping the adapter makes setDataForLayout build a new one instead of calling
			// notifyDataSetChanged. Until the response arrives, onScroll returns early and tab
			// clicks only recolour the tabs.
			adapter = null;
			reloader_icon.setVisibility(View.GONE);
			String planId = "0";
			if (SportQApplication.getInstance().getUserInfoEntiy() != null)
			{
				String strSex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
				SportQFindModelAPI.getInstance(mContext).getTrainTabData(new SportQApiCallBack.FindTrainTabDataListener()
				{

					public void reqSuccess(TrainTabDataHandler.TrainTabDataResult tResult)
					{
						if (tResult == null)
							DialogUtil.getInstance().closeDialog();
						else
						{
							setDataForLayout(tResult);
						}
					}

					public void reqFail()
					{
						DialogUtil.getInstance().closeDialog();
					}
				}, "0", strSex, planId);
			}
		}
	}

	/**
	 * Closes the progress dialog and shows the list. It registers this fragment for both adapter
	 * callbacks, clears the global refresh flag and hides the no-test prompt.
	 */
	private void setDataForLayout(TrainTabDataHandler.TrainTabDataResult result)
	{
		DialogUtil.getInstance().closeDialog();
		listview.setVisibility(View.VISIBLE);
		if (adapter == null)
		{
			adapter = new CourseMainAdapter(mContext, result);
			adapter.setListener(this);
			adapter.setoListener(this);
			listview.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
		listview.setOnScrollListener(this);
		SportQApplication.tRefresgFlg = false;
		no_testdata_layout.setVisibility(View.INVISIBLE);
	}

	// 页面的加载
	private View setContentView()
	{
		// The only assignment of mContext, so onCreateView must precede every other entry point.
		mContext = getActivity();
		mContext.registerReceiver(receiver, new IntentFilter("refresh"));
		// One-time cleanup: while no flag is stored, the video directory is emptied and "delete"
		// is saved, so the cleanup does not repeat.
		String strFlg = SharePreferenceUtil.getDeleteAlbumVideoFlg(mContext);
		if (StringUtils.isNull(strFlg))
		{
			String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
			OtherToolsUtil.delAlbumAllFile(dirName, null);
			SharePreferenceUtil.putDeleteAlbumVideoFlg(mContext, "delete");
		}

		View view = LayoutInflater.from(mContext).inflate(R.layout.course_main, null);
		listview = (ListView) view.findViewById(R.id.listview);
		// The list stays hidden until the first data arrives; onScroll treats a hidden list
		// separately.
		listview.setVisibility(View.INVISIBLE);

		reloader_icon = (TextView) view.findViewById(R.id.reloader_icon);
		reloader_icon.setOnClickListener(this);

		stay_train_tab_l = (RelativeLayout) view.findViewById(R.id.stay_train_tab_l);
		stay_train_tab_l.setOnClickListener(this);
		stay_train_tab = (TextView) view.findViewById(R.id.stay_train_tab);
		stay_train_tab_line = (TextView) view.findViewById(R.id.stay_train_tab_line);
		stay_fingerpost_tab_l = (RelativeLayout) view.findViewById(R.id.stay_fingerpost_tab_l);
		stay_fingerpost_tab_l.setOnClickListener(this);
		stay_fingerpost_tab = (TextView) view.findViewById(R.id.stay_fingerpost_tab);
		stay_fingerpost_tab_line = (TextView) view.findViewById(R.id.stay_fingerpost_tab_line);
		// screen_text and screen_icon hold the pinned filter views; the same click handler also
		// serves the in-list filter id.
		screen_text = (RelativeLayout) view.findViewById(R.id.stay_screen_text);
		screen_text.setOnClickListener(this);
		screen_icon = (TextView) view.findViewById(R.id.stay_screen_icon);
		screen_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		// Icon glyph drawn with the application's custom typeface.
		screen_icon.setText(String.valueOf(SportQApplication.charArry[23]));

		stay_layout = (RelativeLayout) view.findViewById(R.id.stay_layout);
		// The pinned header stays hidden until onScroll sees the first row leave the screen.
		stay_layout.setVisibility(View.INVISIBLE);

		stay_train_remind_close = (RelativeLayout) view.findViewById(R.id.stay_train_remind_close);
		stay_train_remind_close.setOnClickListener(this);
		stay_train_remind_icon = (ImageView) view.findViewById(R.id.stay_train_remind_icon);
		stay_train_hint = (TextView) view.findViewById(R.id.stay_train_hint);
		stay_train_hint.setTypeface(SportQApplication.getInstance().getFontFace());
		stay_train_hint.setText("点击设置训练计划提醒  " + SportQApplication.charArry[23]);
		stay_train_hint.setOnClickListener(this);
		stay_train_hint_layout = (RelativeLayout) view.findViewById(R.id.stay_train_hint_layout);

		no_testdata_layout = (LinearLayout) view.findViewById(R.id.no_testdata_layout);
		start_bodytest = (TextView) view.findViewById(R.id.start_bodytest);
		// When the stored body id is the empty string, the fragment shows the body-test prompt and
		// loads no courses; changingOverTabGetData uses the same condition.
		if ("".equals(SharePreferenceUtil.getBodyId(mContext)))
		{
			no_testdata_layout.setVisibility(View.VISIBLE);
			start_bodytest.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (v.getId() == R.id.start_bodytest)
					{
						Intent intent = new Intent(mContext, CervixUserInfoActivity.class);
						intent.putExtra("toFrom", "0");
						startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
			});
		}
		else
		{
			getTrainData();
		}
		return view;
	}

	/* 删除单一训练计划数据并刷新界面start */
	@Override
	public void delSingleTrain(String strPlanId)
	{
		// Removes the first plan whose id matches from the adapter's current result, in place. If
		// no plans remain, the data is fetched again; otherwise a fresh adapter is built from the
		// trimmed result.
		if (adapter != null)
		{
			if (!StringUtils.isNull(strPlanId))
			{
				TrainTabDataHandler.TrainTabDataResult result = adapter.getResult();
				if (result != null)
				{
					ArrayList<FindPlanEntity> sList = result.getEntity().getLstPlan();
					if (sList != null && !sList.isEmpty())
					{
						for (int i = 0; i < sList.size(); i++)
						{
							if (strPlanId.equals(sList.get(i).getPlanId()))
							{
								sList.remove(i);
								break;
							}
						}
						ArrayList<FindPlanEntity> pList = result.getEntity().getLstPlan();
						if (sList.size() == 0 && (pList == null || pList.size() == 0))
						{
							adapter = null;
							getTrainData();
						}
						else
						{
							result.getEntity().setLstPlan(sList);
							// Nulled so that setDataForLayout builds a new adapter around the
							// changed result rather than only notifying the old one.
							adapter = null;
							setDataForLayout(result);
						}
					}
				}
			}
		}
	}

	/* end */
	public void changingOverTabGetData()
	{
		// Public trigger for tab switches: it loads only when a context exists, a body id is
		// stored and nothing has been loaded.
		if ((mContext != null) && !"".equals(SharePreferenceUtil.getBodyId(mContext)) && adapter == null)
			getTrainData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Before data has arrived the list is hidden, but pending uploads are still checked and
		// shown in the pinned bar.
		if (listview.getVisibility() != View.VISIBLE) { // listview隐藏时
			if (checkTrainNativeAndPost())
			{
				showTrainFinishPostLayout();
			}
		} else { // listview显示时
			if (adapter == null)
				return;
			// Item 0 is the header row that holds the in-list tabs. Once it scrolls away the
			// pinned header is shown, and the visibility check limits this work to that
			// transition. A pending upload takes priority over the reminder prompt.
			if (firstVisibleItem >= 1)// 滑动判断是否够1个Item的位置
			{
				if (stay_layout.getVisibility() != View.VISIBLE)
				{
					stay_layout.setVisibility(View.VISIBLE);
					// 判断是否隐藏训练提醒
					if (isTrainSettingShow() || checkTrainNativeAndPost()) // 显示训练设置停驻UI
					{
						// 隐藏列表中的训练提醒框
						if (adapter.getRtComom() != null)
							if (adapter.getRtComom().getTrain_hint_layout() != null)
								adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
						stay_train_hint_layout.setVisibility(View.VISIBLE);
						// 有训练数据需要上传|无训练数据需要上传
						if (checkTrainNativeAndPost())
						{
							showTrainFinishPostLayout();
							// Returning here skips the tab colour sync below while the upload
							// prompt is shown.
							return;
						}
						else if (isTrainSettingShow())
						{
							showTrainHintLayout();
						}
					}
					else
					{
						stay_train_hint_layout.setVisibility(View.INVISIBLE);
					}
					// Reads the tab state from the adapter's helper, not from tab_status, to
					// colour the pinned tabs.
					int status = adapter.getRtComom().getTabStatus();
					if (status == 0)
					{
						int resColor01 = getResources().getColor(R.color.text_color_s);
						int resColor02 = getResources().getColor(R.color.text_color_sg);
						setTabColor(resColor01, resColor02, 0);
					}
					else
					{
						int resColor01 = getResources().getColor(R.color.text_color_sg);
						int resColor02 = getResources().getColor(R.color.text_color_s);
						setTabColor(resColor01, resColor02, 1);
					}
				}
			}
			else
			{
				// Back at the top: the pinned header is hidden and the hint moves into the list
				// row, again preferring the upload prompt and setting STAY_TAG to match.
				stay_layout.setVisibility(View.GONE);
				if (adapter.getRtComom() != null)
					if (adapter.getRtComom().getTrain_hint_layout() != null)
					{
						if (isTrainSettingShow() || checkTrainNativeAndPost())
						{
							adapter.getRtComom().getTrain_hint_layout().setVisibility(View.VISIBLE);
							if (checkTrainNativeAndPost())
							{
								adapter.getRtComom().changeToTrainFinishPostLayout(trainFinishes.size());
								STAY_TAG = STAY_TAG_FINISH;
							}
							else if (isTrainSettingShow())
							{
								adapter.getRtComom().changeToTrainHintLayout(stay_train_hint_layout);
								STAY_TAG = STAY_TAG_SET;
							}
						}
						else
							adapter.getRtComom().getTrain_hint_layout().setVisibility(View.INVISIBLE);
					}
			}
		}
	}

	/**
	 * Description : 显示有数据未上传成功的UI
	 */
	private void showTrainFinishPostLayout()
	{
		// Relies on trainFinishes having been filled; every caller first gets true from
		// checkTrainNativeAndPost.
		STAY_TAG = STAY_TAG_FINISH;
		stay_train_hint.setText("你有" + trainFinishes.size() + "条未上传的训练数据，点击再次上传。");
		stay_train_remind_icon.setImageResource(R.drawable.reload);
	}

	/**
	 * Description : 显示无与训练数据需要上传的UI
	 */
	private void showTrainHintLayout()
	{
		STAY_TAG = STAY_TAG_SET;
		stay_train_hint.setText("点击设置训练计划提醒  " + SportQApplication.charArry[23]);
		stay_train_remind_icon.setImageResource(R.drawable.close_remind_icon);
		if (adapter != null)
			if (adapter.getRtComom() != null)
				adapter.getRtComom().checkHint(stay_train_hint_layout);
	}

	private boolean isTrainSettingShow()
	{
		// Only the stored value "finish.action" enables the reminder prompt; the click handlers
		// overwrite it with "click.action".
		return "finish.action".equals(SharePreferenceUtil.getTrainSettingShowFlg());// 判断是否显示训练提醒设置
	}

	/**
	 * Also refreshes trainFinishes as a side effect. For example, two stored entries give a
	 * two-item list and true. When nothing is stored, it returns false and leaves the old list
	 * untouched.
	 */
	public boolean checkTrainNativeAndPost()
	{
		boolean isShow = true;
		String[] temp = SharePreferenceUtil.getTrainFinish();
		if (temp == null) // 是否需要上传用户训练
		{
			isShow = false;
		}
		else
		{
			trainFinishes = new ArrayList<String>(Arrays.asList(temp));
		}
		return isShow;
	}

	/**
	 * Offline, it only logs a failure event and does not retry. Online, it starts a spinner on
	 * each visible hint icon that is not already spinning, then sends params[0] first and
	 * params[1] to params[4] last. Only an "rs" value of "OK" counts as success.
	 */
	private void postTrainFinishMsg(String strParams)
	{
		if (!OtherToolsUtil.haveNetWork(mContext))
		{
			InformationCollectionUtils.readyStrToCollent01("p.c.plan", "18", "1", "s.p.tran.index");
		}
		else
		{
			if (stay_train_remind_icon.getAnimation() == null && stay_train_hint_layout.getVisibility() == View.VISIBLE)
			{
				Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_around);
				LinearInterpolator interpolator = new LinearInterpolator();
				operatingAnim.setInterpolator(interpolator);
				stay_train_remind_icon.startAnimation(operatingAnim);
			}
			if (adapter != null && adapter.getRtComom() != null && adapter.getRtComom().getTrainRemindIcon().getAnimation() == null && adapter.getRtComom().getTrain_hint_layout().getVisibility() == View.VISIBLE)
			{
				Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_around);
				LinearInterpolator interpolator = new LinearInterpolator();
				operatingAnim.setInterpolator(interpolator);
				adapter.getRtComom().getTrainRemindIcon().startAnimation(operatingAnim);
			}
			if (!StringUtils.isNull(strParams))
			{
				String params[] = strParams.split(",");
				SportQFindModelAPI.getInstance(mContext).setPlan_e(params[0], new SportQApiCallBack.FinishOrStartCallBackListener()
				{
					public void reqSuccess(JSONObject jsonObject)
					{
						String strResult = null;
						try
						{
							// If "rs" is missing, the exception leaves strResult null, which is
							// handled like any non-OK reply.
							strResult = jsonObject.getString("rs");
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						if (!"OK".equals(strResult))
						{
							// Only the pinned icon's spinner is cleared here; the reload that
							// follows builds a new adapter for the list row.
							stay_train_remind_icon.clearAnimation();
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "18", "1", "s.p.tran.index");
							getTrainData();
						}
						else
						{
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "18", "0", "s.p.tran.index");
							// Removing the head before messaging lets the handler decide from the
							// remaining count whether to continue.
							trainFinishes.remove(0);
							handler.sendEmptyMessage(FINISH_POST);
						}
					}

					public void reqFail()
					{
						stay_train_remind_icon.clearAnimation();
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "18", "1", "s.p.tran.index");
						getTrainData();
					};
				}, params[1], params[2], params[3], params[4]);
			}
		}
	}

	/**
	 * Description : 课程和更好训练切换时listview滑动保存和恢复
	 * 
	 * @param status
	 */
	private void savaAndRestoreListPosition(int status)
	{
		// listview滑动处理
		int index = lv_position[0];
		// Swaps scroll positions between the tabs. For example, on the training tab at item 5 with
		// top offset -40 and nothing saved, it stores {5, -40}, shows better training and selects
		// row 1. Switching back restores 5/-40 and saves the better-training position instead.
		int top = lv_position[1];
		View v = listview.getChildAt(0);
		lv_position[0] = listview.getFirstVisiblePosition();
		lv_position[1] = (v == null) ? 0 : (v.getTop() - listview.getPaddingTop());
		if (status == 0)
			adapter.getRtComom().showTrainUI();
		else
			adapter.showBetterTrainData();
		// Integer.MAX_VALUE in either slot means nothing is saved. Selecting row 1 keeps the
		// header row just off screen, so the pinned tabs remain visible.
		if (index == Integer.MAX_VALUE || top == Integer.MAX_VALUE)
			listview.setSelection(1);
		else
			listview.setSelectionFromTop(index, top);
	}

	@Override
	public void onDestroyView()
	{
		// Undoes both registrations made during view creation, so a recreated view registers again
		// without duplicates.
		EventBus.getDefault().unregister(this);
		mContext.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Description : EventBUS消息接收回调方法
	 * 
	 * @param event
	 */
	public void onEventMainThread(String event)
	{
		LogUtils.d(CourseMainFragment.class.getSimpleName() + "event:" + event);
		// Only this exact event string, which announces a changed course coach, triggers a reload;
		// other strings are just logged.
		if ("修改课程教练".equals(event))
		{
			getTrainData();
		}
	}
}
