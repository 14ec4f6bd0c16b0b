/*
 * Builds and fills the training tab of a discovery screen. The constructor binds the containers of
 * a root view that is already inflated. Each set...Data method then inflates one row layout per
 * plan entity, binds its views into shared fields through initControl, fills them and appends the
 * row to a container. Because those per-row fields are overwritten each time a row is bound, every
 * row must be fully filled before the next one is inflated. Row taps and long presses log a
 * collection event, then either open a plan screen or confirm a delete through the API and report
 * it to UserOperateListener. showTrainUI, hideTrainUI and setTrainDataMarginValue read the
 * containers' child counts, so they reflect only data added before they run.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.activitys.navigation.fragmentActivity.CourseMainFragment;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.TrainCourseEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发现--推荐训练计划公共
 * 
 */
@SuppressLint("InflateParams") 
public class RecomTrainingCommon {
	
	/**
	 * 整体训练计划外层layout
	 * 更好训练数据布局layout
	 * 推荐训练数据布局layout
	 */
	private RelativeLayout train_model = null,
						   single_train_model = null;
	/**
	 * single_train_layout holds the user's single training rows, train_layout holds recommended or
	 * own plan rows, and recently_guide_layout holds guide rows; their child counts drive
	 * showTrainUI, checkGuideData and setTrainDataMarginValue.
	 */
	private LinearLayout single_train_layout = null,//单项计划
						  train_layout = null,//训练计划
			              recently_guide_layout = null;//最近的指导布局
	/**
	 * 训练计划Title
	 * 单项计划title
	 */
	private TextView single_train_title = null;
	/**
	 * Created from context in initControl type 0; every row in this class is inflated with a null
	 * parent.
	 */
	private LayoutInflater lInflater = null;
	/**
	 * width is the display width captured by initControl type 0; iHeight and iWidth are derived
	 * from it only when initControl types 1 and 2 run, and stay 0 before that.
	 */
	private int width,
				iWidth,
				iHeight;
	/**
	 * Set by the first initControl call and kept by later ones; the click handlers cast it to
	 * Activity, so it must be one.
	 */
	private Context context = null;
	/**
	 * Read only by setTrainDataMarginValue to choose how single rows are measured.
	 */
	private String strTrainType;
	/**
	 * 训练Tab与指导布局
	 */
	private RelativeLayout train_parent_layout = null, 
			recently_guide_parent_layout = null,
			train_seeall_layout = null;
	/**
	 * 更好训练计划布局
	 */
	private TextView train_title = null,//训练计划标题
					 equipment_hint = null,//所需器械与所需时间
					 no_train_icon = null,//无训练计划
					 train_num = null,//训练计划时的状态
		             num_hint01 = null,//训练计划时的状态文本
		             num_hint02 = null; //训练计划时的状态值
	/**
	 * 训练计划单个训练模块
	 */
	private SportQImageView train_image = null;//训练计划图片
	/**
	 * Like the other per-row fields below, these are rebound for each inflated row, so they always
	 * point at the most recently bound row.
	 */
	private TextView train_name = null,//训练计划名称
						join_number = null,//参与人数
						time_equipment = null,//所需时间与所需器械
						mech_train = null,//训练器械
						join_status = null;//参加状态;
	/**
	 * 训练计划进度
	 */
	private ProgressBar plan_pro = null;
	/**
	 * 训练难度等级图标
	 */
	private ImageView train_diff_icon01 = null,//第一个图标
					  train_diff_icon02 = null,//第二个图标
					  train_diff_icon03 = null,//第三个图标
					  new_icon = null;//更新显示状态
	/**
	 * 训练计划难度布局
	 */
	private LinearLayout train_diff_layout = null;
	/**
	 * 我的训练计划单个训练模块
	 */
	private MainImageView strain_image = null;//最新的训练图片
	private TextView strain_name = null,//训练计划名称
					min_movement = null,
					my_strain_diff01 = null,//难度默认文本
					my_strain_diff02 = null,//难度默认文本
					my_strain_diff03 = null;//难度默认文本
	/**
	 * 我的单项模块组件
	 */
	private SportQImageView single_train_image01 = null,
							single_train_image02 = null;
	/**
	 * Bound only by initControl type 2.
	 */
	private TextView single_train_name01 = null,
						single_train_name02 = null,//单项名称
					   single_time_equipment01 = null,
					   single_time_equipment02 = null,//所需时间与所需器械
					   single_join_number01 = null,
					   single_join_number02 = null;//参与人数
	/**
	 * 训练难度等级图标
	 */
	private ImageView single_train_diff_icon01 = null, 
			          single_train_diff_icon02 = null, 
			          single_train_diff_icon03 = null,
					  single_train_diff_icon04 = null, 
					  single_train_diff_icon05 = null, 
					  single_train_diff_icon06 = null,
					  single_new_icon01 = null,
					  single_new_icon02 = null;
	/**
	 * 单个布局组件
	 */
	private RelativeLayout single_train_layout01 = null,
						   single_train_layout02 = null,
						   outside_today_status = null,
						   train_remind_close = null;
	/**
	 * 今日训练状态View
	 */
	private TextView train_lablel = null,
					 train_status = null,
					 today_train_hint = null,
					 t_line = null;
	/**
	 * 用户的操作监听器
	 */
	private UserOperateListener oListener;
	/**
	 * 视图的监听器
	 */
	private OnClickListener listener;
	/**
	 * 设置计划提醒布局
	 */
	private RelativeLayout train_hint_layout = null;
	/**
	 * Text and icon switch between the reminder prompt and the upload-failure prompt through
	 * changeToTrainHintLayout and changeToTrainFinishPostLayout.
	 */
	private TextView train_hint = null;
	private ImageView train_remind_icon = null;
	/**
	 * 拥有者的Class名
	 */
	private String owner;
	
	/**
	 * 
	 * 构造方法
	 * 
	 * @param context
	 * @param view
	 * @param mListener
	 * @param className
	 */
	public RecomTrainingCommon(Context context, View view,
			OnClickListener mListener, String className) {
		super();
		// owner is assigned before initControl because case 0 calls owner.equals on it; a null
		// className would throw there.
		owner = className;
		// Type 0 binds the root containers and captures the context, listener, inflater and screen
		// width; the "0" type is one of the conditions for showing the reminder hint.
		initControl("0", context, view, 0, mListener);
	}
	
	/**
	 * 
	 * 设置最近的指导数据
	 * 
	 * @param result
	 */
	public void setBetterTrainData(TrainTabDataHandler.TrainTabDataResult result) {
		// A null result or a result without an entity is ignored.
		if (result != null && result.getEntity() != null) {
			TrainCourseEntity entity = result.getEntity();
			ArrayList<FindPlanEntity> list = entity.getLstPlan();
			// Each plan becomes one item_train_details row appended to recently_guide_layout;
			// nothing is removed first, so a second call adds the rows again.
			if (list != null && !list.isEmpty()) {
				int size = list.size();
				FindPlanEntity itemEntity;
				View view;
				for (int i = 0; i < size; i++) {
					itemEntity = list.get(i);
					view = lInflater.inflate(R.layout.item_train_details, null);
					// strType "0" with strFlg false makes taps on these rows log against the page
					// "s.p.tran.index".
					addItemRecomTrainData("0", view, entity, itemEntity, false);
					recently_guide_layout.addView(view);
				}
			}
		}
	}
	
	/**
	 * 
	 * 设置训练数据
	 * 
	 * @param strType
	 * @param result
	 * 推荐与主计划数据
	 */
	public void setRecomTrainData(String strType, TrainTabDataHandler.TrainTabDataResult result) {
		// result itself must be non-null, since getEntity is called on it without a check.
		TrainCourseEntity entity = result.getEntity();
		if (entity == null) {
			train_model.setVisibility(View.GONE);
		} else {
			ArrayList<FindPlanEntity> lstList = entity.getLstPlan();
			if (lstList != null && !lstList.isEmpty()) {
				// When plan rows exist the single-training module is hidden here; showTrainUI
				// later shows it again only if single_train_layout has children.
				single_train_model.setVisibility(View.GONE);
				View view;
				for (FindPlanEntity itemEntity : lstList) {
					view = lInflater.inflate(R.layout.item_train_details, null);
					// strFlg true selects the logging paths for recommended or own plans in
					// controlClickAction.
					addItemRecomTrainData(strType, view, entity, itemEntity, true);
					train_layout.addView(view);
				}
			} else {
				train_model.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 
	 * 添加推荐的训练数据
	 * 
	 * @param view
	 * @param itemEntity
	 */
	private void addItemRecomTrainData(String strType, View view,
			TrainCourseEntity entity, final FindPlanEntity itemEntity, 
			final boolean strFlg) {
		// Rebinding with type 1 points train_image, join_status and the other per-row fields at
		// this row's views, so every setter below writes into the row just inflated.
		initControl(strType, context, view, 1, listener);
		//控制数据滞空情况
		train_name.setText(itemEntity.getPlanTitle());
		String imgUrl = itemEntity.getBigImg();
		if (!StringUtils.isNull(imgUrl)) {
			train_image.setVisibility(View.VISIBLE);
			train_image.reset();
			// The image is requested at full width by iHeight, which type 1 sets to width * 0.403;
			// for example, 1080 gives 435. The callback ignores both outcomes.
			train_image.loadCourseImg(imgUrl, width, iHeight, new QueueCallback() {
				
				@Override
				public void onResponse(Object response) {
				}
				
				@Override
				public void onErrorResponse() {
				}
			});
		}
		if (!StringUtils.isNull(itemEntity.getCostTime())) {
			// CostTime is the progress maximum and Fin_nums is the progress, both parsed with
			// Integer.valueOf, so a non-numeric string throws NumberFormatException. For example,
			// "21" and "7" show 7 of 21. A missing Fin_nums shows 0, and a missing CostTime leaves
			// the bar at its layout values.
			plan_pro.setMax(Integer.valueOf(itemEntity.getCostTime()));
			if (!StringUtils.isNull(itemEntity.getFin_nums())) {
				plan_pro.setProgress(Integer.valueOf(itemEntity.getFin_nums()));
			} else {
				plan_pro.setProgress(0);
			}
		}
		//训练难度设置
		String strGrp = itemEntity.getStrGrp();
		// Difficulty icons appear only for strGrp "0". diff_grade "0", "1" and "2" give one, two
		// and three leading icons with the first resource; any other value, including null, gives
		// none.
		if ("0".equals(strGrp)) {
			train_diff_layout.setVisibility(View.VISIBLE);
			String diff_grade = itemEntity.getDiffGrade();
			int resId01 = R.drawable.difficulty_icon_whrite;
			int resId02 = R.drawable.difficulty_icon_trth;
			if ("1".equals(diff_grade)) {
				setDegreeDiff(resId01, resId01, resId02);
			} else if ("2".equals(diff_grade)) {
				setDegreeDiff(resId01, resId01, resId01);
			} else if ("0".equals(diff_grade)) {
				setDegreeDiff(resId01, resId02, resId02);
			} else {
				setDegreeDiff(resId02, resId02, resId02);
			}
		} else {
			train_diff_layout.setVisibility(View.GONE);
		}
		// The badge is set only when selfRecFlg is "0", and setTraningStatus then restyles
		// join_status for that same flag, replacing this text, size and colour with the join
		// count.
		if ("0".equals(entity.getSelfRecFlg())) {
			String status = itemEntity.getStatus();
			if ("1".equals(status)) {
				join_status
						.setBackgroundResource(R.drawable.find_sportplain_join_bg);
				join_status.setText("已参加");
				join_status.setTextSize(10);
				join_status.setTextColor(Color.rgb(64, 63, 62));
				join_status.setVisibility(View.VISIBLE);
			} else if ("2".equals(status)) {
				join_status.setBackgroundResource(R.drawable.find_overplain);
				join_status.setText("已完成");
				join_status.setTextSize(9.5f);
				join_status.setTextColor(Color.rgb(255, 255, 255));
				join_status.setVisibility(View.VISIBLE);
			} else {
				join_status.setVisibility(View.GONE);
			}
		}
		//判断是否是多天的训练计划
		if ("0".equals(strGrp)) {
			time_equipment.setVisibility(View.VISIBLE);
			time_equipment.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			// For a multi-day plan the line starts with the character at index 128 of charArry,
			// drawn in the application font, and ends with the day count; for example, CostTime
			// "21" ends in "21天".
			time_equipment.setText(SportQApplication.charArry[128] + " 计划 丨 "
					+ itemEntity.getCostTime() + "天");
			String mechTrain = itemEntity.getMechTrain();
			// A mechTrain of "无" is treated the same as an empty one.
			if (!StringUtils.isNull(mechTrain) && !"无".equals(mechTrain)) {
				mech_train.setText(mechTrain);
			} else {
				mech_train.setText("");
			}
		} else {
			// INVISIBLE rather than GONE keeps the line's space so the row height stays the same.
			time_equipment.setVisibility(View.INVISIBLE);
		}
		if (!StringUtils.isNull(itemEntity.getJoinNum())) {
			join_number.setText(itemEntity.getJoinNum() + "人已参加");
		} else {
			join_number.setText("");
		}
		// Runs after the setters above because, for selfRecFlg "0", it overwrites join_status and
		// join_number.
		setTraningStatus(entity.getSelfRecFlg(), itemEntity);
		// new_icon is not bound by initControl, so it is looked up in this row directly.
		new_icon = (ImageView) view.findViewById(R.id.new_icon);
		String strNpFlg = itemEntity.getStrNpFlg();
		if ("1".equals(strNpFlg)) {
			new_icon.setVisibility(View.VISIBLE);
		} else {
			new_icon.setVisibility(View.INVISIBLE);
		}
		
		// Captures the entity and flags in the handler so a later tap does not depend on the
		// shared per-row fields.
		controlClickAction(itemEntity, strType, strFlg);
	}
	
	/**
	 * 
	 * 训练计划动作
	 * 
	 * @param entity
	 * @param strType
	 * @param strFlg
	 */
	private void controlClickAction(final FindPlanEntity entity, final String strType, 
			final boolean strFlg) {
		// Only train_image gets a tap handler; taps elsewhere on the row are not handled here.
		if (train_image != null) {
			train_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// clickFLg is a single shared flag. Once it is set, later taps return at once,
					// and this handler sets it without clearing it.
					if (CheckClickUtil.getInstance().clickFLg) {
						return;
					}
					CheckClickUtil.getInstance().clickFLg = true;
					String strGrp = entity.getStrGrp();
					// There are three logging paths: strFlg with strType "1", strFlg with any
					// other type, and guide rows with strFlg false. Each sends codes that depend
					// on strGrp, with the page "s.p.train.recom" while recomTrainPlanActivity is
					// non-null and "s.p.tran.mine" otherwise.
					if (strFlg && "1".equals(strType)) {
						if ("0".equals(strGrp)) {
							String page01;
							if (SportQApplication.recomTrainPlanActivity != null) {
								page01 = "s.p.train.recom";
							} else {
								page01 = "s.p.tran.mine";
							}
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "0", "1",
									entity.getPlanId(), page01);
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "16", "0",
									entity.getPlanId(), page01);
						} else {
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "16", "2",
									entity.getPlanId(), "s.p.train.recom");
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "19", "0",
									entity.getPlanId(), "s.p.train.recom");
						}
					} else if (strFlg) {
						if ("0".equals(strGrp)) {
							String page;
							if (SportQApplication.recomTrainPlanActivity != null) {
								page = "s.p.train.recom";
							} else {
								page = "s.p.tran.mine";
							}
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "16", "0",
									entity.getPlanId(), page);
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "0", "1",
									entity.getPlanId(), page);
						} else {
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "19", "0",
									entity.getPlanId(), "s.p.tran.mine");
							String page02;
							if (SportQApplication.recomTrainPlanActivity != null) {
								page02 = "s.p.train.recom";
							} else {
								page02 = "s.p.tran.mine";
							}
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "16", "2",
									entity.getPlanId(), page02);
						}
					} else {
						if ("0".equals(strGrp)) {
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "0", "1",
									entity.getPlanId(), "s.p.tran.index");
						} else {
							InformationCollectionUtils.readyStrToCollent01("p.c.plan", "19", "2",
									entity.getPlanId(), "s.p.tran.index");
						}
					}
					// strGrp "0" opens TrainNotJoinPlainActivity for a result with request code
					// 195, passing status "2" unchanged and any other status as "1". Other groups
					// open TrainPlanCollectionActivity with the middle image, or the big image
					// when the middle one is empty.
					if ("0".equals(strGrp)) {
						String strStatus = entity.getStatus();
						Intent intent = new Intent(context,
								TrainNotJoinPlainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("planId", entity.getPlanId());
						if (!"2".equals(strStatus)) {
							bundle.putString("status", "1");
						} else {
							bundle.putString("status", strStatus);
						}
						bundle.putString("index", String.valueOf(0));
						intent.putExtras(bundle);
						((Activity) context).startActivityForResult(intent, 195);
						((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
					} else {
						Intent intent = new Intent(context,
								TrainPlanCollectionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("planId", entity.getPlanId());
						bundle.putString("title", entity.getPlanTitle());
						if (!StringUtils.isNull(entity.getMidImg())) {
							bundle.putString("big_img", entity.getMidImg());
						} else {
							bundle.putString("big_img", entity.getBigImg());
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
						MoveWays.getInstance(context).In();
					}
				}
			});
		}
	}
	
	/**
	 * 
	 * 设置难度等级
	 * 
	 * @param resId01
	 * @param resId02
	 * @param resId03
	 */
	private void setDegreeDiff(int resId01, int resId02, int resId03) {
		// Writes to the icons of the row most recently bound by type 1, so it is valid only inside
		// addItemRecomTrainData.
		train_diff_icon01.setImageResource(resId01);
		train_diff_icon02.setImageResource(resId02);
		train_diff_icon03.setImageResource(resId03);
	}
	
	/**
	 * 
	 * 设置我的单项训练数据
	 * 
	 * @param result
	 */
	public void setMySingleTrainData(TrainTabDataHandler.TrainTabDataResult result) {
		// result must be non-null. A null entity and an empty list both show no_train_icon and
		// hide both modules.
		TrainCourseEntity entity = result.getEntity();
		if (entity == null) {
			no_train_icon.setVisibility(View.VISIBLE);
			train_model.setVisibility(View.GONE);
			single_train_model.setVisibility(View.GONE);
		} else {
			ArrayList<FindPlanEntity> sinList = entity.getLstPlan();
			if (sinList != null && !sinList.isEmpty()) {
				train_model.setVisibility(View.GONE);
				// The title is set and then hidden, so the rows show without a heading.
				single_train_title.setText("我的单项训练");
				single_train_title.setVisibility(View.GONE);
				View view;
				for (FindPlanEntity itemEntity : sinList) {
					view = lInflater.inflate(R.layout.my_single_train_details,
							null);
					// Type 3 rebinds strain_image, strain_name and the counter views to this row;
					// that case does not use the listener argument.
					initControl("0", context, view, 3, listener);
					String strUrl = itemEntity.getBigImg();
					if (!StringUtils.isNull(strUrl)) {
						strain_image.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams params = strain_image
								.getLayoutParams();
						// The image is sized from the display width: 1080 * 100 / 350 = 308 wide
						// and 308 * 69 / 100 = 212 high, using integer division. An empty URL
						// hides the image.
						params.width = SportQApplication.displayWidth * 100
								/ 350;
						params.height = params.width * 69 / 100;
						strain_image.setLayoutParams(params);
						SportQueue.getInstance().loadSportQImageView(strUrl,
								strain_image, null, "9");
					} else {
						strain_image.setVisibility(View.GONE);
					}
					strain_name.setText(itemEntity.getPlanTitle());
					String diff_grade = itemEntity.getDiffGrade();
					// 默认的Text
					Typeface ty = SportQApplication.getInstance().getFontFace();
					// All three marks show the same charArry[111] character in the application
					// font. diff_grade sets how many take text_color_sg rather than default_bg,
					// using the same mapping as the icons: "0" one, "1" two, "2" three, anything
					// else none.
					String strValue = SportQApplication.charArry[111] + "";
					my_strain_diff01.setTypeface(ty);
					my_strain_diff01.setText(strValue);
					my_strain_diff02.setTypeface(ty);
					my_strain_diff02.setText(strValue);
					my_strain_diff03.setTypeface(ty);
					my_strain_diff03.setText(strValue);
					int resId01 = context.getResources().getColor(
							R.color.text_color_sg);
					int resId02 = context.getResources().getColor(
							R.color.default_bg);
					if ("1".equals(diff_grade)) {
						my_strain_diff01.setTextColor(resId01);
						my_strain_diff02.setTextColor(resId01);
						my_strain_diff03.setTextColor(resId02);
					} else if ("2".equals(diff_grade)) {
						my_strain_diff01.setTextColor(resId01);
						my_strain_diff02.setTextColor(resId01);
						my_strain_diff03.setTextColor(resId01);
					} else if ("0".equals(diff_grade)) {
						my_strain_diff01.setTextColor(resId01);
						my_strain_diff02.setTextColor(resId02);
						my_strain_diff03.setTextColor(resId02);
					} else {
						my_strain_diff01.setTextColor(resId02);
						my_strain_diff02.setTextColor(resId02);
						my_strain_diff03.setTextColor(resId02);
					}
					StringBuilder strBuilder = new StringBuilder();
					equipment_hint.setTypeface(SportQApplication.getInstance()
							.getFontFace());
					String strSin = itemEntity.getStrSin();
					String strCostTime = itemEntity.getCostTime();
					// strSin "1" marks a single session measured in minutes with charArry[125];
					// anything else is a multi-day plan in days with charArry[128]. Here a
					// mechTrain of "无" is appended like any other value.
					if ("1".equals(strSin)) {
						strBuilder.append("  " + SportQApplication.charArry[125]
								+ " ");
						strBuilder.append(strCostTime + "分钟");
					} else {
						strBuilder.append("  " + SportQApplication.charArry[128]
								+ " ");
						strBuilder.append(strCostTime + "天");
					}
					String mechTrain = itemEntity.getMechTrain();
					if (!StringUtils.isNull(mechTrain)) {
						strBuilder.append("  " + mechTrain);
					}
					equipment_hint.setText(strBuilder.toString());
					// Single sessions hide the status counters and show a completion count; for
					// example, StrSinNum "4" gives "完成4次".
					if ("1".equals(strSin)) {
						train_num.setVisibility(View.INVISIBLE);
						num_hint01.setVisibility(View.INVISIBLE);
						num_hint02.setVisibility(View.INVISIBLE);
						min_movement.setText("完成" + itemEntity.getStrSinNum() + "次");
					} else {
						String strFinNum = itemEntity.getFin_nums(), strAllTrainDay = itemEntity
								.getCostTime();
						if (!StringUtils.isNull(strFinNum)
								&& !StringUtils.isNull(strAllTrainDay)) {
							min_movement.setText("完成" + strFinNum + "/"
									+ strAllTrainDay);
						} else {
							min_movement.setText("");
						}
						train_num.setVisibility(View.VISIBLE);
						num_hint01.setVisibility(View.VISIBLE);
						num_hint02.setVisibility(View.VISIBLE);
						String strStatus = itemEntity.getStatus(), strNextDay = itemEntity
								.getStrNextDay(), strLastDay = itemEntity
								.getStrLastDay(), strSysDay = itemEntity
								.getStrSysDay();
						// The checks run in order: "0" is not started; "1" is tested with
						// compareDate03 for today and then compareDate04 for a next day; "2" is
						// finished. Every remaining case, including "1" matching neither date
						// test, shows as timed out. Only the next-day branch keeps train_num
						// visible, holding the converted next date.
						if ("0".equals(strStatus)) {
							int resColor = context.getResources().getColor(
									R.color.black);
							num_hint01.setTextColor(resColor);
							num_hint01.setText("未开始");
							train_num.setVisibility(View.INVISIBLE);
							num_hint02.setVisibility(View.INVISIBLE);
						} else if ("1".equals(strStatus)
								&& DateUtils.compareDate03(strNextDay, strSysDay)) {
							int resColor = context.getResources().getColor(
									R.color.text_color_s);
							num_hint01.setTextColor(resColor);
							num_hint01.setText("今天训练");
							train_num.setVisibility(View.INVISIBLE);
							num_hint02.setVisibility(View.INVISIBLE);
						} else if ("1".equals(strStatus)
								&& DateUtils.compareDate04(strNextDay, strSysDay)) {
							int resColor = context.getResources().getColor(
									R.color.black);
							num_hint01.setTextColor(resColor);
							num_hint01.setText("下次训练");
							train_num.setTextColor(resColor);
							train_num.setText(DateUtils
									.convertTrainTime(strNextDay));
							num_hint02.setVisibility(View.INVISIBLE);
						} else if ("2".equals(strStatus)) {
							int resColor = context.getResources().getColor(
									R.color.course_bg_color);
							num_hint01.setTextColor(resColor);
							num_hint01.setText("已完成");
							train_num.setVisibility(View.INVISIBLE);
							num_hint02.setVisibility(View.INVISIBLE);
						} else {
							int resColor = context.getResources().getColor(
									R.color.cervix_shape_line);
							num_hint01.setTextColor(resColor);
							num_hint01.setText("已超时");
							train_num.setVisibility(View.INVISIBLE);
							num_hint02.setVisibility(View.INVISIBLE);
						}
					}
					//控制某个计划被点击
					singleTrainClickAction(view, itemEntity.getPlanId(), strSin);
					//控制用户长按
					mySingleTrainLongClickAction(view, itemEntity);
					// Rows are appended without clearing earlier ones.
					single_train_layout.addView(view);
				}
			} else {
				no_train_icon.setVisibility(View.VISIBLE);
				train_model.setVisibility(View.GONE);
				single_train_model.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * 隐藏训练Tab
	 */
	@SuppressWarnings("deprecation")
	public void hideTrainUI() {
		// The train tab is made INVISIBLE, not GONE, so it keeps its space; getTabStatus then
		// returns 1.
		recently_guide_parent_layout.setVisibility(View.VISIBLE);
		train_parent_layout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 
	 * 显示训练Tab
	 */
	@SuppressWarnings("deprecation")
	public void showTrainUI() {
		// Each module is shown only if its container has children, so this must run after the data
		// methods to reflect them.
		train_parent_layout.setVisibility(View.VISIBLE);
		recently_guide_parent_layout.setVisibility(View.GONE);
		if (train_layout.getChildCount() > 0) {
			train_model.setVisibility(View.VISIBLE);
		} else {
			train_model.setVisibility(View.GONE);
		}
		if (single_train_layout.getChildCount() > 0) {
			single_train_model.setVisibility(View.VISIBLE);
		} else {
			single_train_model.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 检查指导数据
	 * 
	 * @return
	 * 返回true表示指导数据有，否则数据没有
	 */
	public boolean checkGuideData() {
		// A guide layout that was not found counts as having no data.
		if (recently_guide_layout != null && recently_guide_layout.getChildCount() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * 获取Tab状态
	 * 
	 * @return
	 * 返回0表示是训练Tab显示， 否则未显示
	 */
	public int getTabStatus() {
		// Only VISIBLE counts as shown; both INVISIBLE from hideTrainUI and GONE give 1.
		if (train_parent_layout.getVisibility() == View.VISIBLE) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * 
	 * 控制单行训练点击动作
	 * 
	 * @param view
	 * @param strPlanId
	 * @param strSin
	 */
	private void singleTrainClickAction(View view, final String strPlanId, 
			final String strSin) {
		// The whole row is the tap target, unlike recommended rows where only the image is.
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Uses the same shared clickFLg guard as controlClickAction; this handler also
					// sets it and does not clear it.
					if (CheckClickUtil.getInstance().clickFLg) {
						return;
					}
					CheckClickUtil.getInstance().clickFLg = true;
					
					// strSin "1" opens SingleTrianTeachActivity under the key "str.plan.id" with
					// index "0". Other items open TrainNotJoinPlainActivity with only planId and
					// no result code.
					if ("1".equals(strSin)) {
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "1", "1",
								strPlanId, "s.p.tran.mine");
						Intent intent = new Intent(context, SingleTrianTeachActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("str.plan.id", strPlanId);
						bundle.putString("index", String.valueOf(0));
						intent.putExtras(bundle);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
					} else {
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "0", "1",
								strPlanId, "s.p.tran.mine");
						Intent intent = new Intent(context,
								TrainNotJoinPlainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("planId", strPlanId);
						intent.putExtras(bundle);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
					}
				}
			});
		}
	}
	
	/**
	 * 
	 * 控制我的单项训练长按操作
	 * 
	 * @param view
	 * @param itemEntity
	 */
	private void mySingleTrainLongClickAction(View view, final FindPlanEntity itemEntity) {
		if (view != null) {
			view.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					singleTrianLongClick(itemEntity);
					// Returning true consumes the long press, so the row's click listener does
					// not fire when the finger lifts.
					return true;
				}
			});
		}
	}
	
	/**
	 * 
	 * 单项训练长按
	 * 
	 * @param itemEntity
	 */
	private void singleTrianLongClick(final FindPlanEntity itemEntity) {
		// The same strSin flag chooses both the title and the message: "1" deletes a single
		// session, anything else leaves a plan.
		String strTitle, s, strSin = itemEntity.getStrSin();
		if ("1".equals(strSin)) {
			strTitle = "删除单次训练";
		} else {
			strTitle = "退出训练计划";
		}
		s = "1".equals(strSin) ? "确定要删除？" : "确定退出计划吗？";
		//长按显示用户选择对话框
		DialogUtil.getInstance().showChoiseConfirmDialog(
				new DialogUtil.BtnClickListener() {
					
					@Override
					public void onConfirmClick() {
						//用于显示进度条
						DialogUtil.getInstance().creatProgressDialog(context,
								"请稍后...");
						final String strPlanId = itemEntity.getPlanId();
						final String strSin = itemEntity.getStrSin();
						if ("0".equals(strSin)) {
							InformationCollectionUtils.readyStrToCollent01(
									"p.c.plan", "2", "1", strPlanId,
									"s.p.tran.mine");
						} else {
							InformationCollectionUtils.readyStrToCollent01(
									"p.c.plan", "2", "3", strPlanId,
									"s.p.tran.mine");
						}
						// The request sends the plan id with "1" and strSin. Success means only a
						// JSON object whose "rs" is "OK"; it closes the dialog and passes the id
						// to oListener so the owner can remove the row. A null object, any other
						// rs, a missing rs key (getString throws) or reqFail all close the dialog
						// and show the same network toast.
						SportQFindModelAPI.getInstance(context).delOrExistTrain(strPlanId, new SportQApiCallBack.SportDayPlanListener() {
							
							@Override
							public void reqSuccess(JSONObject jsonObject) {
								try {
									if (jsonObject != null) {
										String strRs = jsonObject.getString("rs");
										if ("OK".equals(strRs)) {
											DialogUtil.getInstance().closeDialog();
											if (oListener != null) {
												oListener.delSingleTrain(strPlanId);
											}
											return;
										}
									}
									DialogUtil.getInstance().closeDialog();
									ToastConstantUtil.makeToast(context, "当前网络不佳，请稍后再试");
	                        } catch (Exception e) {
		                           e.printStackTrace();
									DialogUtil.getInstance().closeDialog();
									ToastConstantUtil.makeToast(context, "当前网络不佳，请稍后再试");
	                        }
							}
							
							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
								ToastConstantUtil.makeToast(context, "当前网络不佳，请稍后再试");
							}
						}, "1", strSin);
					}
					
					@Override
					public void onCancleClick() {}
				}, context, strTitle, s);
	}
	
	/**
	 * 
	 * 计划界面提示更新对应的提示
	 * 
	 * @param strCostTime
	 * @param strMechTrain
	 */
	@SuppressWarnings("unused")
	private void calendarMechHint(String strCostTime, String strMechTrain,
			TextView single_time_equipment) {
		// Shows the cost in minutes after charArry[125] on one ellipsized line, 50 pixels high. A
		// mechTrain that is empty or "无" is left out.
		single_time_equipment.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		single_time_equipment.setSingleLine();
		single_time_equipment.setEllipsize(TextUtils.TruncateAt.END);
		single_time_equipment.setHeight(50);
		String strCalIcon = SportQApplication.charArry[125] + " ";
		if (!StringUtils.isNull(strMechTrain) && !"无".equals(strMechTrain)) {
			single_time_equipment.setText("  " + strCalIcon + strCostTime
					+ "分钟   " + strMechTrain);
		} else {
			single_time_equipment.setText("  " + strCalIcon + strCostTime
					+ "分钟   ");
		}
	}
	
	/**
	 * 
	 * 加载训练计划图片
	 * 
	 * @param strImgUrl
	 * @param single_train_image
	 */
	private void loaderImage(String strImgUrl, SportQImageView single_train_image) {
		// Requests a square image of iWidth per side, which type 2 sets to half the width minus 5
		// dp; before that, iWidth is 0.
		if (strImgUrl != null && !"".equals(strImgUrl)) {
			single_train_image.setVisibility(View.VISIBLE);
			single_train_image.reset();
			single_train_image.loadCourseImg(strImgUrl, iWidth, iWidth, new QueueCallback() {
				
				@Override
				public void onResponse(Object response) {
				}
				
				@Override
				public void onErrorResponse() {
				}
			});
		}
	}
	
	/**
	 * 
	 * 难度等级显示
	 * 
	 * @param strDiff
	 * @param img01
	 * @param img02
	 * @param img03
	 */
	public static void checkTrainDiff(String strDiff, ImageView img01,
			ImageView img02, ImageView img03) {
		// This static method uses the same mapping as setDegreeDiff but writes to the views passed
		// in instead of the shared fields.
		int resId01 = R.drawable.difficulty_icon_whrite;
		int resId02 = R.drawable.difficulty_icon_trth;
		int imgResId01, imgResId02, imgResId03;
		if ("0".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId02;
			imgResId03 = resId02;
		} else if ("1".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId02;
		} else if ("2".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId01;
		} else {
			imgResId01 = resId02;
			imgResId02 = resId02;
			imgResId03 = resId02;
		}
		img01.setImageResource(imgResId01);
		img02.setImageResource(imgResId02);
		img03.setImageResource(imgResId03);
	}
	
	/**
	 * 设置训练状态
	 * 
	 * @param iEntity
	 */
	private void setTraningStatus(String selfRecFlg, FindPlanEntity iEntity) {
		String strJoinNumber, strFinNum, strAllTrainDay, strStatus, strNextDay, strLastDay, strSysDay;
		// Recommended rows, where selfRecFlg is anything but "0", only get the section title; the
		// rest of this method styles the user's own plans.
		if (!"0".equals(selfRecFlg)) {
			train_title.setText("推荐训练计划");
		} else {
			train_title.setText("我的训练计划");
			strJoinNumber = iEntity.getJoinNum();
			join_status.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
			join_status.setTextSize(12);
			join_status.setTextColor(context.getResources().getColor(
					android.R.color.white));
			join_status.setVisibility(View.VISIBLE);
			// The badge becomes the participant count, for example JoinNum "320" gives "320 人",
			// and join_number becomes the completion, for example "完成3/21".
			if (!StringUtils.isNull(strJoinNumber)) {
				join_status.setText(strJoinNumber + " 人");
			} else {
				join_status.setText("");
			}
			strFinNum = iEntity.getFin_nums();
			strAllTrainDay = iEntity.getCostTime();
			if (!StringUtils.isNull(strFinNum) && !StringUtils.isNull(strAllTrainDay)) {
				join_number.setText("完成" + strFinNum + "/" + strAllTrainDay);
			} else {
				join_number.setText("");
			}
			strStatus = iEntity.getStatus();
			strNextDay = iEntity.getStrNextDay();
			strLastDay = iEntity.getStrLastDay();
			strSysDay = iEntity.getStrSysDay();
			// Order matters: compareDate03 is tried before compareDate04. The compareDate02
			// branch, which hides both status views, is reached only for status "1" when neither
			// earlier date test matched. If no branch matches, both views keep their layout
			// visibility.
			if ("0".equals(strStatus)) {
				today_train_hint.setVisibility(View.GONE);
				outside_today_status.setVisibility(View.VISIBLE);
				int resColor = context.getResources().getColor(R.color.white);
				t_line.setBackgroundColor(resColor);
				train_lablel.setTextColor(resColor);
				train_lablel.setText("训练计划");
				train_status.setTextColor(resColor);
				train_status.setText("未开始");
				train_status.setTextSize(16);
			} else if ("1".equals(strStatus)
					&& DateUtils.compareDate03(strNextDay, strSysDay)) {
				today_train_hint.setVisibility(View.VISIBLE);
				outside_today_status.setVisibility(View.GONE);
			} else if ("1".equals(strStatus)
					&& DateUtils.compareDate04(strNextDay, strSysDay)) {
				today_train_hint.setVisibility(View.GONE);
				outside_today_status.setVisibility(View.VISIBLE);
				int resColor = context.getResources().getColor(R.color.white);
				t_line.setBackgroundColor(resColor);
				train_lablel.setTextColor(resColor);
				train_lablel.setText("下次训练");
				train_status.setTextColor(resColor);
				train_status.setText(DateUtils.convertTrainTime(strNextDay));
				train_status.setTextSize(18);
			} else if ("2".equals(strStatus)) {
				today_train_hint.setVisibility(View.GONE);
				outside_today_status.setVisibility(View.VISIBLE);
				int resColor = context.getResources().getColor(
						R.color.course_bg_color);
				t_line.setBackgroundColor(resColor);
				train_lablel.setTextColor(resColor);
				train_lablel.setText("训练计划");
				train_status.setTextColor(resColor);
				train_status.setText("已完成");
				train_status.setTextSize(16);
			} else if ("1".equals(strStatus)
					&& DateUtils.compareDate02(strSysDay, strLastDay)) {
				today_train_hint.setVisibility(View.GONE);
				outside_today_status.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * 设置训练数据间距
	 */
	public void setTrainDataMarginValue() {
		int tCount = train_layout.getChildCount();
		int stCount = single_train_layout.getChildCount();
		// Each plan row counts as width * 0.404; with width 1080 that is 436.
		int iTHeight = (int) (width*0.404);
		int iSTWidth = (width-OtherToolsUtil.dip2px(context, 4)) / 2;
		int iSTMWidth = 0;
		// strain_image is non-null only after at least one type 3 row was bound; without one,
		// single rows add no height in the "0" case.
		if (strain_image != null) {
		iSTMWidth = OtherToolsUtil.dip2px(context, 80);
		}
		int padding = 0;
		// Type "0" counts each single row as 80 dp. Other types, including a null strTrainType,
		// count each as a half-width square of (width - 4 dp) / 2.
		if ("0".equals(strTrainType)) {
			padding = tCount * iTHeight + stCount * iSTMWidth;
		} else {
			padding = tCount * iTHeight + stCount * iSTWidth;
		}
		int dmHeight = SportQApplication.displayHeight, seeAllHeight = 0;
		// The larger 148 dp allowance applies only when there are single rows, no plan rows and
		// type "0"; otherwise it is 78 dp.
		if (stCount > 0 && tCount <= 0 && "0".equals(strTrainType)) {
			seeAllHeight = OtherToolsUtil.dip2px(context, 148);
		} else {
			seeAllHeight = OtherToolsUtil.dip2px(context, 78);
		}
		// Worked case: width 1080, displayHeight 1920, type "0", two plan rows, one single row,
		// and dip2px giving 240 for 80 and 234 for 78. Then padding = 872 + 240 = 1112 and vHeight
		// = 1920 - 1346 = 574. If the sum exceeds the display height, the layout params are left
		// unchanged.
		if ((padding+seeAllHeight) <= dmHeight) {
			int vHeight = dmHeight-(padding+seeAllHeight);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, vHeight);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// Anchoring it below single_train_model places the filler under the last module.
			params.addRule(RelativeLayout.BELOW, single_train_model.getId());
			train_seeall_layout.setLayoutParams(params);
		}
	}
	
	/**
	 * 初始化控件
	 * 
	 * @param mContext
	 * @param view
	 * @param type
	 */
	private void initControl(String strType, Context mContext, View view, int type, OnClickListener mListener) {
		// type picks the view set to bind: 0 for the root containers and reminder hint, 1 for a
		// recommended plan row, 2 for a two-column single row, 3 for a user's single training row,
		// and nothing for other values. Types 1 to 3 overwrite the per-row fields.
		switch (type) {
		case 0:
			width = SportQApplication.displayWidth;
			// context and listener are kept once set, so only the first values supplied take
			// effect.
			context = (context == null ? mContext : context);
			listener = (listener != null ? listener : mListener);
			lInflater = LayoutInflater.from(context);
			// 训练计划
			train_model = (RelativeLayout) view.findViewById(R.id.train_model);
			train_layout = (LinearLayout) view.findViewById(R.id.train_layout);
			// 单项训练
			single_train_model = (RelativeLayout) view
					.findViewById(R.id.single_train_model);
			single_train_layout = (LinearLayout) view
					.findViewById(R.id.single_train_layout);
			single_train_title = (TextView) view
					.findViewById(R.id.single_train_title);
			// 训练Tab与指导布局
			train_parent_layout = (RelativeLayout) view
					.findViewById(R.id.train_parent_layout);
			recently_guide_parent_layout = (RelativeLayout) view
					.findViewById(R.id.recently_guide_parent_layout);
			train_seeall_layout = (RelativeLayout) view
					.findViewById(R.id.train_seeall_layout);
			// 更好训练计划组件
			train_title = (TextView) view.findViewById(R.id.train_title);
			recently_guide_layout = (LinearLayout) view.findViewById(R.id.recently_guide_layout);
			no_train_icon = (TextView) view.findViewById(R.id.no_train_icon);
			// paddingTop is a fraction of the display height; for example, 1280 * 0.0390625 = 50.
			// That number is then passed to dip2px as a dp value.
			int paddingTop = (int) (SportQApplication.displayHeight*0.0390625);
			no_train_icon.setPadding(0, OtherToolsUtil.dip2px(context, paddingTop), 0, 0);
			train_hint_layout = (RelativeLayout) view.findViewById(R.id.train_hint_layout);
			// The hint and its close button get the same listener, so one handler receives taps on
			// both.
			train_hint_layout.setOnClickListener(listener);
			train_remind_close = (RelativeLayout) view
					.findViewById(R.id.train_remind_close);
			train_remind_close.setOnClickListener(listener);
			train_remind_icon = (ImageView) view.findViewById(R.id.train_remind_icon);
			train_hint = (TextView) view.findViewById(R.id.train_hint);
			train_hint.setTypeface(SportQApplication.getInstance().getFontFace());
			// The hint slides in only when the stored flag is "finish.action", strType is "0" and
			// the owner is CourseMainFragment; otherwise it stays INVISIBLE and keeps its space.
			if (isTrainSettingShow() && "0".equals(strType) && owner.equals(CourseMainFragment.class.getSimpleName())) {
				Animation anim01 = AnimationUtils.loadAnimation(mContext, R.anim.refresh_roll_up03);
				train_hint_layout.startAnimation(anim01);
				train_hint_layout.setVisibility(View.VISIBLE);
			} else {
				train_hint_layout.setVisibility(View.INVISIBLE);
			}
			train_hint.setText("点击设置训练计划提醒  " + SportQApplication.charArry[23]);
			break;
		case 1:
			// iHeight uses width, so type 0 must have run first; for example, 1080 gives 435.
			iHeight = (int) (width * 0.403);
			train_image = (SportQImageView) view.findViewById(R.id.train_image);
			join_number = (TextView) view.findViewById(R.id.join_number);
			train_name = (TextView) view.findViewById(R.id.train_name);
			train_diff_icon01 = (ImageView) view
					.findViewById(R.id.train_diff_icon01);
			train_diff_icon02 = (ImageView) view
					.findViewById(R.id.train_diff_icon02);
			train_diff_icon03 = (ImageView) view
					.findViewById(R.id.train_diff_icon03);
			train_diff_layout = (LinearLayout) view
					.findViewById(R.id.train_diff_layout);
			mech_train = (TextView) view.findViewById(R.id.mech_train);
			time_equipment = (TextView) view.findViewById(R.id.time_equipment);
			plan_pro = (ProgressBar) view.findViewById(R.id.plan_pro);
			join_status = (TextView) view.findViewById(R.id.join_status);
			today_train_hint = (TextView) view.findViewById(R.id.today_train_hint);// 今日训练状态提醒
			outside_today_status = (RelativeLayout) view
					.findViewById(R.id.outside_today_status);
			t_line = (TextView) view.findViewById(R.id.t_line);
			train_lablel = (TextView) view.findViewById(R.id.train_lablel);
			train_status = (TextView) view.findViewById(R.id.train_status);
			break;
		case 2:
			// With width 1080 and dip2px giving 15 for 5 dp, iWidth = (1080 - 15) / 2 = 532 by
			// integer division.
			iWidth = (width-OtherToolsUtil.dip2px(context, 5)) / 2;
			single_train_image01 = (SportQImageView) view.findViewById(R.id.single_train_image01);
			single_train_name01 = (TextView) view.findViewById(R.id.single_train_name01);
			// 难度图标
			single_train_diff_icon01 = (ImageView) view.findViewById(R.id.single_train_diff_icon01);
			single_train_diff_icon02 = (ImageView) view.findViewById(R.id.single_train_diff_icon02);
			single_train_diff_icon03 = (ImageView) view.findViewById(R.id.single_train_diff_icon03);
			single_time_equipment01 = (TextView) view.findViewById(R.id.single_time_equipment01);
			// 参与人数
			single_join_number01 = (TextView) view.findViewById(R.id.single_join_number01);
			single_train_layout01 = (RelativeLayout) view.findViewById(R.id.single_train_layout01);
			//第二行
			single_train_image02 = (SportQImageView) view.findViewById(R.id.single_train_image02);
			single_train_name02 = (TextView) view.findViewById(R.id.single_train_name02);
			// 难度图标
			single_train_diff_icon04 = (ImageView) view.findViewById(R.id.single_train_diff_icon04);
			single_train_diff_icon05 = (ImageView) view.findViewById(R.id.single_train_diff_icon05);
			single_train_diff_icon06 = (ImageView) view.findViewById(R.id.single_train_diff_icon06);
			single_time_equipment02 = (TextView) view.findViewById(R.id.single_time_equipment02);
			// 参与人数
			single_join_number02 = (TextView) view.findViewById(R.id.single_join_number02);
			single_train_layout02 = (RelativeLayout) view.findViewById(R.id.single_train_layout02);
			break;
		case 3:
			strain_image = (MainImageView) view.findViewById(R.id.strain_image);
			strain_name = (TextView) view.findViewById(R.id.strain_name);
			min_movement = (TextView) view.findViewById(R.id.min_movement);
			my_strain_diff01 = (TextView) view
					.findViewById(R.id.my_strain_diff01);
			my_strain_diff02 = (TextView) view
					.findViewById(R.id.my_strain_diff02);
			my_strain_diff03 = (TextView) view
					.findViewById(R.id.my_strain_diff03);
			equipment_hint = (TextView) view.findViewById(R.id.equipment_hint);
			train_num = (TextView) view.findViewById(R.id.train_num);
			num_hint01 = (TextView) view.findViewById(R.id.num_hint01);
			num_hint02 = (TextView) view.findViewById(R.id.num_hint02);
			break;
		default:
			break;
		}
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(OnClickListener listener) {
		// Replaces the stored listener; views registered in the constructor keep the listener they
		// were given then.
		this.listener = listener;
	}
	
	/**
	 * 用户操作接口
	 * 
	 */
	public interface UserOperateListener {
		
		/**
		 * 删除单项训练
		 * 
		 * @param strPlanId
		 */
		public void delSingleTrain(String strPlanId);
	}

	/**
	 * @param oListener the oListener to set
	 */
	public void setoListener(UserOperateListener oListener) {
		// Needed for a confirmed delete to be reported; without it the row stays on screen after
		// the server accepts the delete.
		this.oListener = oListener;
	}

	/**
	 * @param strTrainType the strTrainType to set
	 */
	public void setStrTrainType(String strTrainType) {
		// Read only by setTrainDataMarginValue; any value other than "0" uses half-width single
		// rows.
		this.strTrainType = strTrainType;
	}
	
	/**
	 * 返回训练提醒设置布局
	 * 
	 * @return
	 */
	public RelativeLayout getTrain_hint_layout() {
		return train_hint_layout;
	}
	
	/**
	 * 判断训练计划设置按钮是否显示
	 * 
	 * @return
	 */
	private boolean isTrainSettingShow() {
		// Any stored value other than "finish.action", including null, returns false.
		String strStatus = SharePreferenceUtil.getTrainSettingShowFlg();
		if ("finish.action".equals(strStatus)) {
			return true;
		}
		return false;
	}
	/**
	 * 将训练提示布局恢复为训练计划提醒设置提示
	 * 
	 * @param stay_train_hint_layout
	 */
	public void changeToTrainHintLayout(RelativeLayout stay_train_hint_layout) {
		// Restores the text and close icon that changeToTrainFinishPostLayout replaced, then lets
		// checkHint hide the layouts when the guide is showing or no flag is stored.
		train_hint.setText("点击设置训练计划提醒  " + SportQApplication.charArry[23]);
		train_remind_icon.setImageResource(R.drawable.close_remind_icon);
		checkHint(stay_train_hint_layout);
	}
	/**
	 * 将训练提示布局变成上传失败数据的提示
	 * 
	 * @param dataSize
	 */
	public void changeToTrainFinishPostLayout(int dataSize) {
		// For example, dataSize 3 reads "你有3条未上传的训练数据，点击再次上传。"; visibility is left as it is.
		train_hint.setText("你有" + dataSize + "条未上传的训练数据，点击再次上传。");
		train_remind_icon.setImageResource(R.drawable.reload);
	}
	/**
	 * 指导布局显示或未设置提醒标记时隐藏训练提示布局
	 * 
	 * @param stay_train_hint_layout
	 */
	public void checkHint(RelativeLayout stay_train_hint_layout) {
		// This only hides and never makes either layout visible; stay_train_hint_layout must be
		// non-null whenever the condition holds.
		if (recently_guide_parent_layout.getVisibility() == View.VISIBLE ||
				(StringUtils.isNull(SharePreferenceUtil.getTrainSettingShowFlg()))) {
			train_hint_layout.setVisibility(View.INVISIBLE);
			stay_train_hint_layout.setVisibility(View.INVISIBLE);
		}
		
	}
	/**
	 * 获取训练提示的图标对象
	 * 
	 * @return
	 */
	public ImageView getTrainRemindIcon() {
		return train_remind_icon;
	}
}
