package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.json.GetCmtEntityAndLikeListHandler1;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.ImgViewIcon;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	private MainPgDateEntity mains;
	private ListView listView;
	private SptinfoAdapter adapter;
	private Context mContext;

	private ImageView img1;
	private ImageView img2;

	private TextView private_flg_text;
	private ImgViewIcon imgViewIcon;

	private TextView sport_info_sportTime;// 运动类型、耗时
	private TextView sport_info_user_name;// 用户名称
	private TextView sport_info_publish_time;// 发布时间
	private TextView sport_info_publish_loc;// 发布位置
	private TextView sport_info_publish_loc_img;
	private TextView sport_info_codoon;
	private RelativeLayout succ;

	public static int cmtCounts = 0;

	private View single_view;
	private FrameLayout sport_info_like_frame;

	private String youKeFlag;

	private ArrayList<ImageView> pointerList;

	private TextView sport_info_strsptstatus;
	private SportInfoDaoImp sportInfoDB;

	private TextView btn_addCmt;

	private ArrayList<FriendEntity> likeList = new ArrayList<FriendEntity>();
	private String sptInfoId = null;
	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();

	private SptTpcInfoDaoImp sptTpcInfoDao;

	
	public void setCurrenPointer(int index) {
		if (pointerList != null) {
			for (int k = 0; k < pointerList.size(); k++) {
				// With a single indicator nothing is toggled; a lone dot never switches between
				// the selected and normal images.
				if (k == 0 && k == pointerList.size() - 1) {
				} else {
					if (index == k) {
						pointerList.get(k).setImageDrawable(
								getResources().getDrawable(
										R.drawable.pointe_selected));
					} else {
						pointerList.get(k).setImageDrawable(
								getResources().getDrawable(
										R.drawable.point_normal));
					}
				}
			}
		}
	}

	private void load() {
		// The listener casts the result to GetCmtEntityAndLikeListResult. On failure only the
		// progress bar is stopped and the view keeps its current state.
		SportQSportInfoAPI.getInstance_2(mContext).getSi_ae(sptInfoId, youKeFlag, new SportApiRequestListener() {
					public void reqSuccess(JsonResult jsonResult) {
						GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult result = (GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult) jsonResult;
						onResultSuccess(result);
					}

					public void reqFail() {
						stopLoadingProgressbar(img1, img2);
					}
				});
	}

	/**
	 * 请求成功方法
	 * 
	 * @param result
	 */
	private void onResultSuccess(GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult result) {
		try {
			if (result != null) {
				
				tompicList = result.getTompicList();
				// Topics are written to the local table only when the list is non-empty.
				if ((tompicList != null) && (tompicList.size() > 0)) {
					sptTpcInfoDao.insertSptTpcInfoEntities(tompicList);
				}

				ArrayList<MainPgDateEntity> mainInfo = result.getMainPgDateEntites();
				if (mainInfo != null && mainInfo.size() > 0) {
					// 获取数据并展示
					mains = new MainPgDateEntity();
					// Only the first entity of the result is shown.
					mains = mainInfo.get(0);

					loadData();
					if (mains != null) {
						// Caching is capped at 30 rows: below 30 the entry is added; at exactly 30
						// the entity at index 0 is deleted first and then the new one is added;
						// above 30 nothing is stored. loadData runs before this, so the stored
						// entity already carries any source suffix that loadData appends to the
						// sport type.
						if (entities == null|| (entities != null&& entities.size() < 30)) {

							sportInfoDB.insertSportInfo(mains);

						} else if ((entities != null)&& (entities.size() == 30)) {
							// Only k == 0 does any work, so at most one row is removed and one
							// inserted per call.
							for (int k = 0; k < entities.size(); k++) {
								if ((k == 0)) {
									sportInfoDB.delSptInfoById(entities.get(k).getSptInfoId());
									sportInfoDB.insertSportInfo(mains);
								}
							}
						}
					}

				} else {
					// An empty result is handled like a null result: likes and the entity are
					// reset, the list is hidden and loading stops.
					likeList = new ArrayList<FriendEntity>();
					mains = new MainPgDateEntity();
					CustomToast.showShortText(mContext, "你访问的页面已被删除");

					if (listView != null) {
						listView.setVisibility(View.GONE);
					}
					stopLoadingProgressbar(img1, img2);
					return;
				}

			} else {
				likeList = new ArrayList<FriendEntity>();
				mains = new MainPgDateEntity();
				CustomToast.showShortText(mContext, "你访问的页面已被删除");

				if (listView != null) {
					listView.setVisibility(View.GONE);
				}

				stopLoadingProgressbar(img1, img2);
				return;
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity",
					"onResultSuccess");
			e.printStackTrace();
		} 	catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "SportInfoActivity",
					"onResultSuccess");
			e.printStackTrace();
		}
	}

	private void loadData() {

		// Comment actions stay disabled until data arrives.
		btn_addCmt.setClickable(true);
		succ.setClickable(true);
		if (mains != null) {
			adapter.setEventUserId(mains.getUserId());
			SportQApplication.mainEntity = mains;
			// Static field, so the count is shared with every other user of this class.
			cmtCounts = mains.getCmtCount();

			// 加载头像
			String imgUrl = mains.getUserPhotoUrl();
			// The avatar is 10% of the screen width, e.g. 1080 px gives 108.
			int width = (int) (SportQApplication.displayWidth * 0.1);
			imgViewIcon.setLayoutVisibility(mains.getAtFlg(),width, imgUrl,DpTransferPxUtils.dip2px(mContext, 15));

			setOnclickListener();
			// "1" shows the private glyph; "2" hides it but keeps its space (INVISIBLE). Any other
			// value leaves the view as it is.
			if ("1".equals(mains.getPrivateFlag())) {
				private_flg_text.setTypeface(SportQApplication.getInstance().getFontFace());
				private_flg_text.setText(String.valueOf(SportQApplication.charArry[9]));
				private_flg_text.setVisibility(View.VISIBLE);

			} else if ("2".equals(mains.getPrivateFlag())) {

				private_flg_text.setVisibility(View.INVISIBLE);
			}

			sport_info_strsptstatus.setTypeface(SportQApplication.getInstance().getFontFace());

			// The -3, -5 and -6 source suffixes are stripped before display; replaceAll removes
			// every occurrence, so a repeated suffix is cleared too. Only the first suffix found
			// is handled.
			if (!"".equals(mains.getSportType())) {
				if (mains.getSportType().contains("-3")) {
					String type = mains.getSportType().replaceAll("-3", "");
					sport_info_sportTime.append(type);
				}else if (mains.getSportType().contains("-5")) {
					String type = mains.getSportType().replaceAll("-5", "");
					sport_info_sportTime.append(type);
				}else if (mains.getSportType().contains("-6")) {
					String type = mains.getSportType().replaceAll("-6", "");
					sport_info_sportTime.append(type);
				}else{
					sport_info_sportTime.append(mains.getSportType());
				}
			} else {
				sport_info_sportTime.append("其他");
			}

			// 格式化时间
			String sportTime = mains.getSportTime();
			if ((sportTime != null)	&& (!"".equals(sportTime))) {
				// The 'T' date/time separator becomes a space before formatting, and the result is
				// appended after the sport type.
				sportTime = sportTime.replaceAll("T", " ");

				sport_info_sportTime.append(" ");

				if ((sportTime != null)	&& (!"".equals(sportTime)))
					sport_info_sportTime.append(DateUtils.formatTimen2(sportTime));
			}
			// 运动状态
			String sportStatus = mains.getSportStatus();
			if ((sportStatus != null)
					&& (!"".equals(sportStatus))) {
				// "0" hides the status. "1" to "5" map to charArry[42] to charArry[46], each with
				// its own colour. Unknown values show nothing.
				if ("0".equals(sportStatus)) {
					// 不显示状态值
					sport_info_strsptstatus.setVisibility(View.GONE);
				} else if ("1".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" "	+ String.valueOf(SportInfoActivity.charArry[42]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color01));

				} else if ("2".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[43]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color02));

				} else if ("3".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[44]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color03));

				} else if ("4".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" "	+ String.valueOf(SportInfoActivity.charArry[45]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color04));

				} else if ("5".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[46]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color05));

				}
			}
			// 同步自咕咚
			if (((mains.getdSrc() != null) && ("3".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-3"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.codoon_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[75]));
				sport_info_codoon.setText(" 咕咚");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					mains.setSportType(mains.getSportType()+"-3");
				}
				// 同步自Strava
			} else if (((mains.getdSrc() != null)
					&& ("5".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-5"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.strava_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[92]));
				sport_info_codoon.setText(" Strava");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					mains.setSportType(mains.getSportType()+"-5");
				}
				// 同步自RunKeeper
			} else if (((mains.getdSrc() != null)&& ("6".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-6"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.runkeeper_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[93]));
				sport_info_codoon.setText(" RunKeeper");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					mains.setSportType(mains.getSportType()+"-6");
				}
			}

			// 用户名
			sport_info_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(mains.getUserName()));
			// 发布时间
			String inputDate = mains.getInputDate();
			if ((inputDate != null) && (!"".equals(inputDate))) {
				inputDate = mains.getInputDate().replaceAll("T", " ");
				if ((inputDate != null) && (!"".equals(inputDate))) {
					sport_info_publish_time.setText(DateUtils.formatTimen(inputDate));// 调发布时间显示
				}
			}
			// 发布位置
			if ((mains.getPubCity() == null)|| ("".equals(mains.getPubCity()))
					|| ("未知".equals(mains.getPubCity()))) {
				sport_info_publish_loc_img.setVisibility(View.GONE);
			} else {
				String city = mains.getPubCity();
				// A trailing 市 is dropped, e.g. "北京市" shows as "北京".
				if (city.contains("市")) {
					city = city.replace("市", "");
				}
				sport_info_publish_loc.setText(city);
			}
			imgList(mains);
			loadPubSptType(mains);

			// The single view is shown only when there is first info but no second info and no URL
			// list. When all three are absent it is hidden, and the like frame moves up 3 px with
			// 10 dp side margins. Other combinations leave both untouched.
			if ((mains.toStringInfo2() == null)&& ((mains.getUrlEntityList() == null))
					&& (mains.toStringInfo1() != null)) {
				single_view.setVisibility(View.VISIBLE);
			} else if ((mains.toStringInfo2() == null)&& ((mains.getUrlEntityList() == null))
					&& (mains.toStringInfo1() == null)) {
				single_view.setVisibility(View.GONE);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = -3;
				layoutParams.leftMargin = DpTransferPxUtils.dip2px(mContext, 10);
				layoutParams.rightMargin = DpTransferPxUtils.dip2px(mContext, 10);
				sport_info_like_frame.setLayoutParams(layoutParams);
			}
			setUserPubContent();
		}
		// These run even when mains is null.
		loadLikeAndCmtInfo();
		setCheckVideo();
	}

}
