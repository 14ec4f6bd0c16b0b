/*
 * Binds a list of MainEntity posts into feed rows for a ListView, recycling row views through a
 * ViewHolder stored as the view's tag. For each row, getView picks one of three media layouts
 * (course banner, single image or none), builds or reuses cached styled text, formats the like
 * count, a type icon and a location, and attaches click listeners. Taps open the post detail or
 * the author's page, except that when the guest flag is "1" a login dialog is shown instead. Like
 * taps go to clickLike, which updates the row in place, writes the flag back into the shared
 * entity list and posts the change when the network check passes. mContext is cast to Activity and
 * BaseActivity, so the adapter expects to be built with such a context.
 */
package com.syrotor.activitys.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_login.VisLoginDialog;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/******************************************************************
 *   本类主要内容:
 *   		运动圈列表项
 *	
 *   本类使用于运动圈activity
 *   
 */
@TargetApi(9)
public class HotEventAdapter extends BaseAdapter {

	/**
	 * Cast to Activity to start screens and to BaseActivity for the network check, so it must be
	 * one of those.
	 */
	private Context mContext;
	/**
	 * When "1", every tap handler in a row shows the login dialog instead of navigating.
	 */
	private String youKeFlag;
	/**
	 * The caller's list itself is stored, and clickLike and getView write like flags back into its
	 * entities.
	 */
	private ArrayList<MainEntity> hotEvents;
	/**
	 * Values 0 and 2 show the city and open the detail with request code 16; any other value shows
	 * district or city and uses request code 15.
	 */
	private int page;
	/**
	 * Avatar size is one twelfth of the screen width; for example, 1080 px gives (int) 89.99964 =
	 * 89.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.083333);
	/**
	 * Overwritten on every getView call, so it only reflects the row currently being bound; the
	 * click listeners look entities up by position instead.
	 */
	private MainEntity entity;

	/**
	 * youKeFlag stays null with this constructor, so taps navigate rather than prompting login.
	 */
	public HotEventAdapter(Context context, ArrayList<MainEntity> events,
			int Onepage) {
		this.mContext = context;
		hotEvents = events;
		page = Onepage;
	}
	
	public HotEventAdapter(Context context, ArrayList<MainEntity> events,
			int Onepage, String youKeFlag) {
		this.mContext = context;
		hotEvents = events;
		page = Onepage;
		this.youKeFlag=youKeFlag;
	}

	@Override
	public int getCount() {
		return hotEvents.size();
	}

	@Override
	public Object getItem(int position) {
		return hotEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The whole bind is timed with LogUtils and runs inside a try. Any failure, such as a
	 * non-numeric sPtn or a bad span offset, is reported through reortError, and the view is
	 * returned as far as it was bound.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		long time = LogUtils.currentTimeMillis();
		try {
			ViewHolder holder;
			// Only a fresh inflate does the lookups; recycled rows get their holder back from the
			// tag. Every view state set below must therefore be set on each branch, or it keeps
			// the previous row's value.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_hot_item, null);
				holder = new ViewHolder();
				holder.new_hot_item_photo = (RelativeLayout) convertView
						.findViewById(R.id.new_hot_item_photo);
				holder.new_hot_item_name = (TextView) convertView
						.findViewById(R.id.new_hot_item_name);
				holder.location_name = (TextView) convertView
						.findViewById(R.id.location_name);
				holder.location_icon = (TextView) convertView
						.findViewById(R.id.location_icon);
				holder.hot_event_content = (TextView) convertView
						.findViewById(R.id.hot_event_content);
				holder.hot_show_image_iv = (SportQImageView) convertView
						.findViewById(R.id.hot_show_image_iv);
				holder.hot_item_like_num = (TextView) convertView
						.findViewById(R.id.hot_item_like_num);
				holder.hot_item_com_num = (TextView) convertView
						.findViewById(R.id.hot_item_com_num);
				holder.hot_item_parent = (LinearLayout) convertView
						.findViewById(R.id.hot_item_parent);
				holder.hot_item_type = (ImageView) convertView
						.findViewById(R.id.hot_item_type);
				holder.hot_item_like_num1 = (TextView) convertView
						.findViewById(R.id.hot_item_like_num1);
				holder.hot_item_com_num1 = (TextView) convertView
						.findViewById(R.id.hot_item_com_num1);
				holder.hot_mid_item_layout=(LinearLayout) convertView
						.findViewById(R.id.hot_mid_item_layout);
				holder.new_hot_item_text=(RelativeLayout) convertView
						.findViewById(R.id.new_hot_item_text);
				holder.new_hot_item_bottom=(LinearLayout) convertView
						.findViewById(R.id.new_hot_item_bottom);
				holder.new_hot_vd_btn=(TextView) convertView
						.findViewById(R.id.new_hot_vd_btn);
				holder.hot_course_layout=(RelativeLayout) convertView
						.findViewById(R.id.hot_course_layout);
				holder.hot_course_img=(SportQImageView) convertView
						.findViewById(R.id.hot_course_img);
				holder.hot_course_text=(TextView) convertView
						.findViewById(R.id.hot_course_text);
				holder.course_view=convertView.findViewById(R.id.course_view);
				holder.new_hot_item_top=(RelativeLayout) convertView.findViewById(R.id.new_hot_item_top);
				holder.like_rl=(RelativeLayout) convertView.findViewById(R.id.like_rl);
				// ImgViewIcon wraps this row's avatar views; setLayoutVisibility later gets the at
				// flag, the avatar size, the photo URL and a 15dp value.
				holder.imgViewIcon = new ImgViewIcon(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			entity = hotEvents.get(position);

			holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), imageSize,
					entity.getUserPhotoUrl(), OtherToolsUtil.dip2px(mContext, 15.0F));
			holder.location_icon.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			// The location icon is a character from charArry drawn with the app font face.
			holder.location_icon.setText(String
					.valueOf(SportQApplication.charArry[0]));
			holder.new_hot_item_name.setText(SmileyParser.getInstance(mContext)
					.addSmileySpans(entity.getUserName()));
			// Only the first image's mid-size URL is used; it stays null when the image list is
			// null or empty.
			String strOptionsImageURL = null;

			// 设置图片
			if (entity.getLstImg() != null && entity.getLstImg().size() > 0)
				strOptionsImageURL = entity.getLstImg().get(0).getMidImg();
			// A non-empty lesTC selects the course banner and wins over any image URL, hiding the
			// photo block.
			String lesTC=hotEvents.get(position).getLesTC();
			if(!StringUtils.isNull(lesTC)){
				holder.hot_course_layout.setVisibility(View.VISIBLE);
				holder.new_hot_item_photo.setVisibility(View.GONE);
				String lesBI=hotEvents.get(position).getLesBI();
				// Banner width is 0.395 of screen width plus 50dp, and height is 0.418 of that
				// width. For example, 1080 px and a dip2px result of 150 give (int) 485.85 = 485
				// wide by (int) 202.73 = 202 high.
				int courseW=(int) ((SportQApplication.displayWidth+OtherToolsUtil.dip2px(mContext, 50.0F))*0.395);
				android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
						courseW, (int) (courseW*0.418));
				holder.hot_course_img.setLayoutParams(lp);
				holder.hot_course_text.setText(lesTC);
				if (!StringUtils.isNull(lesBI)) {
					// reset and loadTopicImg run only when lesBI is non-empty; with no banner URL
					// the image view is left as it was.
					holder.hot_course_img.reset();
					holder.hot_course_img.loadTopicImg(
							BaseActivity.checkImg(lesBI),
							courseW, (int) (courseW*0.418));
				}
				// course_view is hidden when the post also has text and shown when it has none.
				if(!StringUtils.isNull(hotEvents.get(position).toStringInfo2()))
					holder.course_view.setVisibility(View.GONE);
				else
					holder.course_view.setVisibility(View.VISIBLE);
			}else if (strOptionsImageURL == null || "".equals(strOptionsImageURL)) {
				// With neither a course nor an image URL, all media views are hidden.
				holder.new_hot_item_photo.setVisibility(View.GONE);
				holder.hot_course_layout.setVisibility(View.GONE);
				holder.hot_show_image_iv.setVisibility(View.GONE);
			} else {
				holder.hot_course_layout.setVisibility(View.GONE);
				holder.new_hot_item_photo.setVisibility(View.VISIBLE);
				// sPtn is parsed as a float and passed with the URL to loadHotImage. A null or
				// empty sPtn hides the image even though a URL exists, and a non-numeric one
				// throws into the outer catch.
				String strProportion=entity.getsPtn();
				if(strProportion!=null&&!"".equals(strProportion)){
					float fsize=Float.parseFloat(strProportion);
					holder.hot_show_image_iv.loadHotImage(BaseActivity.checkImg(strOptionsImageURL), fsize);
					holder.hot_show_image_iv.setVisibility(View.VISIBLE);
				} else {
					holder.hot_show_image_iv.setVisibility(View.GONE);
				}
			}

			// viewCache, keyed by post id, holds the finished styled text, so the span and smiley
			// work below runs once per id and later binds reuse the result.
			if(SportQApplication.getInstance().viewCache.get(hotEvents.get(position).getsInfId())!=null){
				holder.hot_event_content.setTypeface(SportQApplication.getInstance().getFontFace());
				holder.hot_event_content.setText((CharSequence)SportQApplication.getInstance().viewCache.get(hotEvents.get(position).getsInfId()));
				holder.new_hot_item_text.setVisibility(View.VISIBLE);
			}else{
				String strInfo = hotEvents.get(position).toStringInfo2();
				SpannableString ms = null;
				// 给内容中的指定部分着色
				if (strInfo != null && !"".equals(strInfo)) {
					ms = new SpannableString(strInfo);
					ArrayList<int[]> strIndexArry = hotEvents.get(position)
							.getStrIndexList();
					// Each int pair is a start and end offset into strInfo that is coloured black;
					// offsets outside the string make setSpan throw, which the outer catch
					// reports.
					if (strIndexArry != null && strIndexArry.size() > 0) {
						for (int[] index : strIndexArry) {
							ForegroundColorSpan objColor = new ForegroundColorSpan(
									mContext.getResources().getColor(
											R.color.black));
							ms.setSpan(objColor, index[0], index[1],
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}
					}
				}
				if (ms != null) {
					CharSequence strCon = SmileyParser.getInstance(mContext).addSmileySpans(ms);
					// The cached value and the displayed value come from two separate
					// addSmileySpans calls on the same ms.
					SportQApplication.getInstance().viewCache.put(hotEvents.get(position).getsInfId(), strCon);
					holder.hot_event_content.setTypeface(SportQApplication.getInstance().getFontFace());
					holder.hot_event_content.setText(SmileyParser
							.getInstance(mContext).addSmileySpans(ms));
					holder.new_hot_item_text.setVisibility(View.VISIBLE);
				} else {
					holder.hot_event_content.setText("");
					holder.new_hot_item_text.setVisibility(View.GONE);
				}
			}
			
			// The mid layout is hidden only when both the image and the text block are gone;
			// either way, the bottom bar gets the same MATCH_PARENT by WRAP_CONTENT params.
			if (holder.hot_show_image_iv.getVisibility() == View.GONE
					&& holder.new_hot_item_text.getVisibility() == View.GONE) {
				holder.hot_mid_item_layout.setVisibility(View.GONE);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.new_hot_item_bottom.setLayoutParams(layoutParams);
			} else {
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.new_hot_item_bottom.setLayoutParams(layoutParams);
				holder.hot_mid_item_layout.setVisibility(View.VISIBLE);
			}
			// The video button shows only when vdFlg is "1".
			if (entity.getVdFlg() != null && "1".equals(entity.getVdFlg()))
				holder.new_hot_vd_btn.setVisibility(View.VISIBLE);
			else
				holder.new_hot_vd_btn.setVisibility(View.GONE);
			int likeC = entity.getsLn();
			holder.hot_item_like_num
					.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.hot_item_like_num.setText(String
					.valueOf(SportQApplication.charArry[4]));

			// Counts of 9999 or more show as "9999", so 12000 shows "9999". Zero or below shows
			// the "加油" placeholder, which clickLike reads back as 0.
			if (likeC > 0) {
				holder.hot_item_like_num.setVisibility(View.VISIBLE);
				holder.hot_item_like_num1.setVisibility(View.VISIBLE);
				if (likeC >= 9999)
					holder.hot_item_like_num1.setText("9999");
				else
					holder.hot_item_like_num1.setText(String.valueOf(likeC));
			} else {
				holder.hot_item_like_num.setVisibility(View.VISIBLE);
				holder.hot_item_like_num1.setVisibility(View.VISIBLE);
				holder.hot_item_like_num1.setText("加油");
			}

			// Final copy so the like listener can reach this row's holder.
			final ViewHolder holder1 = holder;
			String likeFlag = entity.getsLike();
			// Null, "0" or empty each get the text_color_sg colour; null is stored back as empty.
			if (likeFlag == null || "0".equals(likeFlag) || likeFlag.isEmpty()) {
				holder.hot_item_like_num.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_sg));
				holder.hot_item_like_num1.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_sg));
				hotEvents.get(position).setsLike(likeFlag == null ? "" : likeFlag);
			} else {
				holder.hot_item_like_num.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_s));
				holder.hot_item_like_num1.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_s));
			}
			int cmtC = entity.getsCmN();
			holder.hot_item_com_num
					.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.hot_item_com_num.setText(String
					.valueOf(SportQApplication.charArry[110]));
			// The comment count follows the same 9999 cap, but a zero count hides the number.
			if (cmtC > 0) {
				holder.hot_item_com_num.setVisibility(View.VISIBLE);
				holder.hot_item_com_num1.setVisibility(View.VISIBLE);
				if (cmtC >= 9999)
					holder.hot_item_com_num1.setText("9999");
				else
					holder.hot_item_com_num1.setText(String.valueOf(cmtC));
			} else {
				holder.hot_item_com_num.setVisibility(View.VISIBLE);
				holder.hot_item_com_num1.setVisibility(View.GONE);
			}

			// 设置图标
			String stp = entity.getsTpImg();
			// Both type codes resolve to the same image name "B028". When no bitmap is found for
			// the code, a fixed asset image is shown, so the type icon is visible on every row.
			if ("B029".equals(stp) || "B028".equals(stp)) {
				stp = "B028";
			}
			Bitmap temBitmap = ImageUtils.getImgWithPhone(mContext, SportQApplication.displayWidth, stp);
			if (temBitmap != null) {
				holder.hot_item_type.setVisibility(View.VISIBLE);
				holder.hot_item_type.setImageBitmap(temBitmap);
			} else {
				holder.hot_item_type.setVisibility(View.VISIBLE);
				holder.hot_item_type.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype_s/B044.png",mContext));
			}
			
			// Comparing page as a string here is the same as page == 0 or page == 2.
			if ("0".equals((page + "")) || "2".equals((page + ""))) {
				String pubCity = entity.getsCity();
				if (pubCity != null && !"".equals(pubCity)
						&& !"未知".equals(pubCity)) {
					// Any "市" in the city name is removed before display, and a null, empty or
					// "未知" city hides both location views.
					if (pubCity.contains("市"))
						pubCity = pubCity.replace("市", "");
					holder.location_name.setText(pubCity);
					holder.location_icon.setVisibility(View.VISIBLE);
					holder.location_name.setVisibility(View.VISIBLE);
				} else {
					holder.location_name.setVisibility(View.GONE);
					holder.location_icon.setVisibility(View.GONE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(youKeFlag!=null&&"1".equals(youKeFlag))
							showDialog();
						else if (!CheckClickUtil.getInstance().clickFLg) {
							// The shared click flag is set before launching and is not cleared in
							// this adapter. Further taps that check it open nothing until other
							// code clears it.
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,
									NewSptInfoActivity.class);
							intent.putExtra("com.sportq.position", position);
							intent.putExtra("jumpCommentFlg",
									"viewJump");
							intent.putExtra("youKeFlag",youKeFlag);
							// The detail screen gets the list position, "viewJump", the guest flag
							// and the post id; its result returns to the hosting activity under
							// request code 16.
							intent.putExtra("com.sportq.sptId", hotEvents.get(position).getsInfId());
							((Activity) mContext).startActivityForResult(intent,
									16);
							((Activity) mContext).overridePendingTransition(
									R.anim.left_in, R.anim.left_out);
						}

					}
				});
			} else {
				// District wins over city, and "市" and "区" are removed from whichever is used. If
				// both are empty or "未知", the raw city value is set as the text. This branch does
				// not change the location views' visibility.
				String strDistrict=entity.getStrDistrict();
				if(!StringUtils.isNull(strDistrict)&&!"未知".equals(strDistrict)){
					if(strDistrict.contains("市"))
						strDistrict=strDistrict.replace("市", "");
					if(strDistrict.contains("区"))
						strDistrict=strDistrict.replace("区", "");
					holder.location_name.setText(strDistrict);
				}else{
					String pubCity = entity.getsCity();
					if(!StringUtils.isNull(pubCity)&&!"未知".equals(pubCity)){
						if (pubCity.contains("市"))
							pubCity = pubCity.replace("市", "");
						if(pubCity.contains("区"))
							pubCity = pubCity.replace("区", "");
					}
					holder.location_name.setText(pubCity);
				}
				
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(youKeFlag!=null&&"1".equals(youKeFlag))
							showDialog();
						else if (!CheckClickUtil.getInstance().clickFLg) {
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,
									NewSptInfoActivity.class);
							intent.putExtra("com.sportq.position", position);
							if (page == 2) {
								intent.putExtra("jumpCommentFlg",
										"likeviewJump");
							}
							// Request code 15 tells this launch apart from the page 0 and 2
							// launch.
							intent.putExtra("com.sportq.sptId", hotEvents.get(position).getsInfId());
							((Activity) mContext).startActivityForResult(intent,
									15);
							((Activity) mContext).overridePendingTransition(
									R.anim.left_in, R.anim.left_out);
						}

					}
				});
			}
			// This runs after every branch above, so the text block and both comment count views
			// end up hidden on each row. The mid-layout choice was made earlier, while the text
			// block could still be visible.
			holder.new_hot_item_text.setVisibility(View.GONE);
			// 评论数全部设置不显示
			holder.hot_item_com_num.setVisibility(View.GONE);
			holder.hot_item_com_num1.setVisibility(View.GONE);
					
			// The top bar opens the author's page with their user id and relationFlag "5", guarded
			// by the same shared click flag.
			holder.new_hot_item_top.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					if(youKeFlag!=null&&"1".equals(youKeFlag))
						showDialog();
					else{
						if (!CheckClickUtil.getInstance().clickFLg) {
							CheckClickUtil.getInstance().clickFLg = true;
							Bundle bundle3 = new Bundle();
							bundle3.putString("userid",hotEvents.get(position).getsUid()); // 传递用户信息
							bundle3.putString("relationFlag", "5");
							Intent intent = new Intent(mContext,HostEventsActivity.class);
							intent.putExtras(bundle3);
							((Activity) mContext).startActivity(intent);
							MoveWays.getInstance(mContext).In();
						}
					}
				}
			});
			// Like taps call clickLike with this row's holder and position.
			holder.like_rl.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					clickLike(holder1, position);
				}
			});
			
		} catch (Exception e) {
			SportQApplication.reortError(e,"HotEventAdapter");
		}
		LogUtils.timeLog("HotEventAdapter", "getView", time);
		return convertView;
	}

	private void showDialog() {
		VisLoginDialog.getInstance(mContext).showDialog();
	}
	/**
	 * The current count is read back from the row's text rather than from the entity. "加油"
	 * therefore counts as 0, and a capped "9999" becomes 10000 after a like, which still shows as
	 * "9999".
	 */
	private void clickLike(ViewHolder holder,int position){
		int likeC=0;
		if("加油".equals(holder.hot_item_like_num1.getText().toString()))
			likeC=0;
		else
			likeC=Integer.valueOf(holder.hot_item_like_num1.getText().toString());
		String likeFlag = hotEvents.get(position).getsLike();
		// Precedence groups this as (flag not null and "0") or flag empty; getView stores "" for a
		// null flag before any tap. A "0" or empty flag means not yet liked: the count rises, the
		// colour becomes text_color_s and the target flag is "1". Any other flag reverses all
		// three.
		if (likeFlag != null && "0".equals(likeFlag) || likeFlag.isEmpty()) {
			likeC++;
			likeFlag = "1";
			holder.hot_item_like_num.setTextColor(mContext.getResources()
					.getColor(R.color.text_color_s));
			holder.hot_item_like_num1.setTextColor(mContext.getResources()
					.getColor(R.color.text_color_s));
			// The entity here is given the opposite of the target flag. Only the network branch
			// below stores the target flag, so without a connection the entity keeps this value.
			hotEvents.get(position).setsLike("0");

		} else {
			likeC--;
			likeFlag = "0";
			holder.hot_item_like_num.setTextColor(mContext.getResources()
					.getColor(R.color.text_color_sg));
			holder.hot_item_like_num1.setTextColor(mContext.getResources()
					.getColor(R.color.text_color_sg));
			hotEvents.get(position).setsLike("1");
		}
		if (likeC > 0) {
			holder.hot_item_like_num.setVisibility(View.VISIBLE);
			holder.hot_item_like_num1.setVisibility(View.VISIBLE);
			if (likeC >= 9999)
				holder.hot_item_like_num1.setText("9999");
			else
				holder.hot_item_like_num1.setText(String.valueOf(likeC));
		} else {
			holder.hot_item_like_num.setVisibility(View.VISIBLE);
			holder.hot_item_like_num1.setVisibility(View.VISIBLE);
			holder.hot_item_like_num1.setText("加油");
		}
		// The like_up animation plays on the icon on every tap, with or without network.
		Animation like_up = AnimationUtils.loadAnimation(mContext,
				R.anim.like_up);
		holder.hot_item_like_num.startAnimation(like_up);
		// postSetLikeOrUnLike receives the entity itself, holding the flag set above, before the
		// target flag is written back.
		if(((BaseActivity)mContext).checkNetwork()){
			SportQSportInfoAPI.getInstance(mContext)
				.postSetLikeOrUnLike(hotEvents.get(position),
						hotEvents.get(position).getsInfId(),"s.p.social.personal");
			hotEvents.get(position).setsLike(likeFlag);
		}
	}

	/**
	 * Holds a row's child views so a recycled row skips the findViewById lookups; there is one
	 * instance per inflated row, kept as the view's tag.
	 */
	class ViewHolder {
		RelativeLayout new_hot_item_photo;
		TextView new_hot_item_name;
		TextView location_icon;
		TextView location_name;
		TextView hot_event_content;
		SportQImageView hot_show_image_iv;
		TextView hot_item_like_num;
		TextView hot_item_com_num;
		LinearLayout hot_item_parent;
		ImageView hot_item_type;
		TextView hot_item_like_num1;
		TextView hot_item_com_num1;
		LinearLayout hot_mid_item_layout;
		RelativeLayout new_hot_item_text;
		TextView new_hot_vd_btn;
		LinearLayout new_hot_item_bottom;
		RelativeLayout hot_course_layout;
		SportQImageView hot_course_img;
		TextView hot_course_text;
		View course_view;
		ImgViewIcon imgViewIcon;
		RelativeLayout new_hot_item_top;
		RelativeLayout like_rl;

	}
}
