/*
 * Builds a grid of sport types from dictionary entries and routes a tap on one to the next screen.
 * Each constructor filters the caller's list into the adapter's own list, renaming 力量训练 to 训练 and
 * dropping 综合训练. Two of the constructors also cap the list at five entries, merge repeated
 * training entries and append a 更多 entry with code B055. getView binds each entry to a row with
 * its name and an asset icon, and wires a click on the icon background to toWriteSportData. That
 * method picks the target activity from goInflg, fromFlg, the entry's code and publishflg, and
 * passes the constructor's topic, location and day values as intent extras.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.SportCarefulAndAllActivity;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.publish.FillInSptDataActivity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 选择运动种类adapter
 * 
 */
public class SptTypesAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter's own filtered copy. The constructors add to it, but they remove entries from
	 * the caller's list and rename entities in place, so the caller's list is changed too.
	 */
	private ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
	/**
	 * Holds the entry last bound in getView; the click listener reads entities by position
	 * instead, so it does not rely on this field.
	 */
	private SnsDictEntity entity;
	private SiteDetailEntity location;
	private Double Longtitude;
	private Double Latitude;
	/**
	 * goInflg defaults to "0", so only an explicit "1" sends taps to the topic screen.
	 */
	private String tpcLbl, goInflg = "0";
	/**
	 * fromFlg is 1 for the constructors that append the 更多 entry and 0 otherwise; width is the
	 * square icon size, 18% of the screen width, e.g. 194 px on a 1080 px screen.
	 */
	private int fromFlg = 0, width;
	private String publishflg;
	private String continuous_punching;
	private String resetflg;
	private Boolean changedFlg = true;

	// 只取前五项，力量训练合并为一个训练，去掉综合训练，末尾追加更多
	public SptTypesAdapter(ArrayList<SnsDictEntity> entities, Context mContext) {
		this.mContext = mContext;
		// The window covers the first five entries of the caller's list; removals shift later
		// entries forward, so size is recomputed after each removal and a sixth entry can move
		// into view.
		int size = 0;
		if (entities.size() > 5) {
			size = 5;
		} else {
			size = entities.size();
		}
		//只保留一个训练
		Boolean course = false;
		// For example, with [A, 力量训练, 综合训练, B, 训练, C, D], A and 训练 are kept, 综合训练 is removed and B
		// slides to index 2, then the later 训练 is removed and C slides in, giving A, 训练, B, C, D
		// plus 更多.
		for (int i = 0; i < size; i++) {
			if (entities.get(i).getsName().equals("力量训练")||entities.get(i).getsName().equals("训练")) {
				if (!course) {
					course = true;
					entities.get(i).setsName("训练");
					this.entities.add(entities.get(i));
				} else {
					// i-- cancels the loop's increment so the entry that moved into index i is
					// examined next.
					entities.remove(i);
					i--;
					if (entities.size() > 5) {
						size = 5;
					} else {
						size = entities.size();
					}
				}
			} else if (entities.get(i).getsName().equals("综合训练")) {	//删除综合训练
				entities.remove(i);
				i--;
				if (entities.size() > 5) {
					size = 5;
				} else {
					size = entities.size();
				}
			} else {
				this.entities.add(entities.get(i));
			}
		}

		// The 更多 entry always comes last; its code B055 is what toWriteSportData checks to open
		// the full sport chooser.
		SnsDictEntity moreEntity = new SnsDictEntity();
		moreEntity.setsCode("B055");
		moreEntity.setsName("更多");
		this.entities.add(moreEntity);
		this.width = (int) (SportQApplication.displayWidth * 0.18f);
		fromFlg = 1;
	}

	// 力量训练改名为训练，去掉综合训练
	public SptTypesAdapter(ArrayList<SnsDictEntity> entities,
			Context mContext, String tpcLbl, SiteDetailEntity location,
			Double Longtitude, Double Latitude,String goInflg,String publishflg, String continuous_punching) {
		// Unlike the other constructors, this one keeps every entry, adds entries already named 训练
		// without merging them, appends no 更多 entry and leaves resetflg null.
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).getsName().equals("力量训练")) {
				entities.get(i).setsName("训练");
				this.entities.add(entities.get(i));
			} else if (entities.get(i).getsName().equals("综合训练")) {
				entities.remove(i);
				i--;
			} else {
				this.entities.add(entities.get(i));
			}
		}
		this.width = (int) (SportQApplication.displayWidth * 0.18f);
		this.mContext = mContext;
		this.tpcLbl = tpcLbl;
		this.location = location;
		this.Longtitude = Longtitude;
		this.Latitude = Latitude;
		this.goInflg = goInflg;
		this.publishflg = publishflg;
		this.continuous_punching=continuous_punching;

		fromFlg = 0;
	}

	// 只取前五项，力量训练合并为一个训练，去掉综合训练，末尾追加更多
	public SptTypesAdapter(ArrayList<SnsDictEntity> entities,
			Context mContext, String tpcLbl, SiteDetailEntity location,
			Double Longtitude, Double Latitude,String goInflg,String news, String publishflg,
			String continuous_punching, String resetflg) {
		// Same filtering as the two-argument constructor, plus the values later copied into intent
		// extras.
		this.width = (int) (SportQApplication.displayWidth * 0.18f);
		this.mContext = mContext;
		this.tpcLbl = tpcLbl;
		this.location = location;
		this.Longtitude = Longtitude;
		this.Latitude = Latitude;
		this.goInflg = goInflg;
		this.publishflg = publishflg;
		this.continuous_punching=continuous_punching;
		this.resetflg=resetflg;
		fromFlg = 1;
		int size = 0;
		if (entities.size() > 5) {
			size = 5;
		} else {
			size = entities.size();
		}
		//只保留一个训练
		Boolean course = false;
		for (int i = 0; i < size; i++) {
			if (entities.get(i).getsName().equals("力量训练")||entities.get(i).getsName().equals("训练")) {
				if (!course) {
					course = true;
					entities.get(i).setsName("训练");
					this.entities.add(entities.get(i));
				} else {
					entities.remove(i);
					i--;
					if (entities.size() > 5) {
						size = 5;
					} else {
						size = entities.size();
					}
				}
			} else if (entities.get(i).getsName().equals("综合训练")) {	//删除综合训练
				entities.remove(i);
				i--;
				if (entities.size() > 5) {
					size = 5;
				} else {
					size = entities.size();
				}
			} else {
				this.entities.add(entities.get(i));
			}
		}
		
		SnsDictEntity moreEntity = new SnsDictEntity();
		moreEntity.setsCode("B055");
		moreEntity.setsName("更多");
		// Reads the caller's list after removals, so an empty list makes get(0) throw
		// IndexOutOfBoundsException; otherwise 更多 carries the first entry's day text for the
		// sCDays extra.
		moreEntity.setStrLSptDay(entities.get(0).getStrLSptDay());
		this.entities.add(moreEntity);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated and its views cached in a ViewHolder only when no recycled view is
		// passed in.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_sport_type_item, null);
			holder.sportImg = (ImageView) convertView
					.findViewById(R.id.sport_type_img);
			holder.sportTYpeName = (TextView) convertView
					.findViewById(R.id.sport_type_name);
			holder.sport_type_img_bg = (ImageView) convertView
					.findViewById(R.id.sport_type_img_bg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		entity = entities.get(position);
		holder.sportTYpeName.setText(entity.getsName());
		Bitmap temBitmap;
		if(entity.getsCode().equals("B029")){
			// B029与B028共用图标
			temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/B028.png", mContext);
		}else{
			// Icons are looked up in assets by code; when the loader returns null, the icon is
			// hidden below.
			temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entity.getsCode() + ".png", mContext);
		}
		
		

		// The background and the icon get the same square size, so the tap area matches the icon.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		width, width);
		holder.sport_type_img_bg.setLayoutParams(params);
		holder.sportImg.setLayoutParams(params);	
		if (temBitmap != null) {
			holder.sportImg.setLayoutParams(params);
			holder.sportImg.setImageBitmap(temBitmap);
			holder.sportImg.setVisibility(View.VISIBLE);
		} else {
			holder.sportImg.setLayoutParams(params);
			// INVISIBLE rather than GONE keeps the square's space, so rows without an icon stay
			// aligned.
			holder.sportImg.setVisibility(View.INVISIBLE);
		}
		

		// The final position is captured at each bind, so a recycled row gets a new listener for
		// its new position on every getView call.
		holder.sport_type_img_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SnsDictEntity dictEntity = entities.get(position);
				// Both flag values lead to the same method, which branches on fromFlg itself.
				if (fromFlg == 0) {
					toWriteSportData(dictEntity);
				} else if (fromFlg == 1) {
					toWriteSportData(dictEntity);
				}
			}
		});
		return convertView;
	}

	private void toWriteSportData(SnsDictEntity snsDictEntity) {
		/**
		 * 防止重复点击：点击后置位clickFLg，未复位前不再响应
		 */
		if (!CheckClickUtil.getInstance().clickFLg) {
			// The flag is not cleared anywhere in this class, so later taps stay ignored until
			// other code resets it.
			CheckClickUtil.getInstance().clickFLg = true;
			// goInflg "1" sends the tap to the topic list for this sport, with the name wrapped in
			// # as the topic label, whatever fromFlg or publishflg hold.
			if ("1".equals(goInflg)) {
				InformationCollectionUtils.readyStrToCollent01("p.c.tpc",
						snsDictEntity.getsName(),
						"s.p.social.sport.search");
				Intent intent = new Intent(mContext, SportCarefulAndAllActivity.class);
				intent.putExtra("tpcLbl", "#"+snsDictEntity.getsName()+"#");
				intent.putExtra("tpcType", snsDictEntity.getsCode());
				intent.putExtra("topFlag", "0");
				intent.putExtra("dataFrom", "3");
				mContext.startActivity(intent);
				MoveWays.getInstance(mContext).In();
			} else {
				// Only the 更多 entry of a capped list reaches the chooser; the nine-argument
				// constructor never sets fromFlg to 1, so a B055 entry there takes the ordinary
				// path.
				if (fromFlg == 1&&"B055".equals(snsDictEntity.getsCode())){
					// 点击更多之后跳转
					if("2".equals(publishflg)) {
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.cal",
								"1",
								"3",
								"B999",
								"s.p.cal.clock-in.spt");
					}
					// The result launch below uses request code 96, the same as the
					// FillInSptDataActivity launch, and its cast requires mContext to be an
					// Activity.
					Intent intent = new Intent(mContext,ChooseSportActivity.class);
					intent.putExtra("publish.flg", publishflg);
					intent.putExtra("reset.flg", resetflg);
					intent.putExtra("sport.name", snsDictEntity.getsName());
					intent.putExtra("middle.code",snsDictEntity.getMiddleCode());
					intent.putExtra("kaluli.string",snsDictEntity.getStrKaluli());
					intent.putExtra("com.sportq.sporttype",snsDictEntity.getsCode());
					// Without a continuous_punching value the entry's own day text is used; for 更多
					// that is the value copied from the first entry in the eleven-argument
					// constructor.
					if (StringUtils.isNull(continuous_punching)) {
						intent.putExtra("sCDays", snsDictEntity.getStrLSptDay());
					} else {
						intent.putExtra("sCDays", continuous_punching);
					}
					if (tpcLbl != null && !"".equals(tpcLbl)) {
						intent.putExtra("tpcLbl", tpcLbl);
					}
					// Location extras are added only when a location is set; Longtitude and
					// Latitude are then dereferenced, so they must be non-null whenever location
					// is.
					if (location != null) {
						intent.putExtra("long", Longtitude.toString());
						intent.putExtra("lat", Latitude.toString());
						intent.putExtra("location", location);
					}
					((Activity) mContext).startActivityForResult(intent, 96);
				} else {
					// publishflg "2" logs the chosen entry's code here, where the 更多 path logs
					// B999 instead.
					if("2".equals(publishflg)){
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.cal",
								"1",
								"3",
								snsDictEntity.getsCode(),
								"s.p.cal.clock-in.spt");
					}

					// publishflg "1" or "2" opens the data entry screen with request code 96; any
					// other value, including the null left by the two-argument constructor, opens
					// DynamicReleaseActivity with request code 777.
					if ("1".equals(publishflg)||"2".equals(publishflg)) {
						Intent intent = new Intent(mContext,FillInSptDataActivity.class);
						intent.putExtra("reset.flg", resetflg);
						intent.putExtra("sport.name", snsDictEntity.getsName());
						intent.putExtra("middle.code", snsDictEntity.getMiddleCode());
						intent.putExtra("kaluli.string", snsDictEntity.getStrKaluli());
						intent.putExtra("publish.flg", publishflg);
						// 未传入continuous_punching时取该项的天数文字
						if (StringUtils.isNull(continuous_punching)) {
							intent.putExtra("sCDays", snsDictEntity.getStrLSptDay());
						} else {
							intent.putExtra("sCDays", continuous_punching);
						}
						intent.putExtra("com.sportq.sporttype",snsDictEntity.getsCode());
						((Activity) mContext).startActivityForResult(intent, 96);
					} else {
						Intent intent = new Intent(mContext,
								DynamicReleaseActivity.class);
						intent.putExtra("sport.name", snsDictEntity.getsName());
						intent.putExtra("middle.code",
								snsDictEntity.getMiddleCode());
						intent.putExtra("kaluli.string",
								snsDictEntity.getStrKaluli());
						intent.putExtra("com.sportq.sporttype",
								snsDictEntity.getsCode());
						if (tpcLbl != null && !"".equals(tpcLbl)) {
							intent.putExtra("tpcLbl", tpcLbl);
						}
						if (location != null) {
							intent.putExtra("long", Longtitude.toString());
							intent.putExtra("lat", Latitude.toString());
							intent.putExtra("location", location);
						}
						((Activity) mContext).startActivityForResult(intent, 777);
					}
				}
			}
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 * Caches the views found once per inflated row so recycled rows skip findViewById; getView
	 * fills sportImg, sportTYpeName and sport_type_img_bg.
	 */
	public static class ViewHolder {
		ImageView sportImg, sportImg00, sportImg01, sportImg02, sportImg03;
		RelativeLayout new_sport_land;
		ImageView sport_type_img_bg, sport_type_img_bg00, sport_type_img_bg01, sport_type_img_bg02, sport_type_img_bg03;
		TextView sportTYpeName, new_sport, ty_allspt_tv11, allspt_tv,
				cover, sportTYpeName00, sportTYpeName01, sportTYpeName02,
				sportTYpeName03;
	}

}
