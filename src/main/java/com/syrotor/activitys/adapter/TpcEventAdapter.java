/*
 * Binds a list of feed entries to rows built from the new_hot_item layout, for a ListView-style
 * widget. getView reuses a recycled row through a ViewHolder stored as the view tag, then fills in
 * the avatar and name, either a course block or a proportioned photo, the colored content text,
 * like and comment counters, a video badge and a sport-type icon. The page value fixed at
 * construction picks the last part: city text with a tap-guarded click, or distance text with a
 * plain click. Each click opens SportInfoActivity for a result. Exceptions are passed to
 * SportQApplication.reortError, so a bad entry leaves its row partly filled instead of crashing
 * the list.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import com.syrotor.widget.ImgViewIcon;

import java.io.Serializable;
import java.util.ArrayList;

public class TpcEventAdapter extends BaseAdapter
{
	/**
	 * Used for inflating, resources and the font, and cast to Activity when a row is tapped, so it
	 * must be an Activity for clicks to work.
	 */
	private Context mContext;
	/**
	 * Stored by reference, not copied, so getCount and getView always read the list's current
	 * contents.
	 */
	private ArrayList<MainPgDateEntity> hotEvents;
	private Typeface fontFace;
	/**
	 * 0 selects city display with request code 16, and any other value selects distance display
	 * with request code 15.
	 */
	private int page;
	/**
	 * The avatar side is about one twelfth of the screen width, e.g. 1080 px gives (int)89.99964 =
	 * 89. It is computed when the adapter is created, so displayWidth must already be set by then.
	 */
	private int imageSize = (int)(SportQApplication.displayWidth * 0.083333);
	
	public TpcEventAdapter(Context mContext,ArrayList<MainPgDateEntity> hotEvents,int page)
	{
		this.mContext = mContext;
		this.hotEvents = hotEvents;
		this.page = page;
		// Loaded once per adapter and shared by the glyph icons and the content text.
		fontFace = Typeface.createFromAsset(mContext.getAssets(),"fonts/SPORTQ_UI_FONT.ttf");
	}

	@Override
	public int getCount() 
	{
		return hotEvents.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return hotEvents.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is just the position, so it is not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Start time for the Trace.timeLog call just before returning.
		long tlm = Trace.currentTimeMillis();
		ViewHolder holder = null;
		// Children are looked up only when a row is first inflated. Because rows are recycled,
		// every visibility and text set below must be set in both branches, or state from a
		// previously shown entry leaks into this one.
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_hot_item, null);
			holder = new ViewHolder();
			holder.new_hot_item_photo = (RelativeLayout) convertView.findViewById(R.id.new_hot_item_photo);
			holder.new_hot_item_name = (TextView) convertView.findViewById(R.id.new_hot_item_name);
			holder.location_icon = (TextView) convertView.findViewById(R.id.location_icon);
			holder.location_name = (TextView) convertView.findViewById(R.id.location_name);
			holder.hot_event_content = (TextView) convertView.findViewById(R.id.hot_event_content);
			holder.hot_show_image_iv = (SportQImageView) convertView.findViewById(R.id.hot_show_image_iv);
			holder.hot_item_like_num = (TextView) convertView.findViewById(R.id.hot_item_like_num);
			holder.hot_item_com_num = (TextView) convertView.findViewById(R.id.hot_item_com_num);
			holder.hot_item_parent = (LinearLayout) convertView.findViewById(R.id.hot_item_parent);
			holder.hot_item_type = (ImageView) convertView.findViewById(R.id.hot_item_type);
			holder.hot_item_like_num1 = (TextView) convertView.findViewById(R.id.hot_item_like_num1);
			holder.hot_item_com_num1 = (TextView) convertView.findViewById(R.id.hot_item_com_num1);
			holder.new_hot_item_text = (RelativeLayout) convertView.findViewById(R.id.new_hot_item_text);
			holder.hot_mid_item_layout = (LinearLayout) convertView.findViewById(R.id.hot_mid_item_layout);
			holder.new_hot_item_bottom = (LinearLayout) convertView.findViewById(R.id.new_hot_item_bottom);
			holder.new_hot_vd_btn = (TextView) convertView.findViewById(R.id.new_hot_vd_btn);
			holder.hot_course_layout = (RelativeLayout) convertView.findViewById(R.id.hot_course_layout);
			holder.hot_course_img = (SportQImageView) convertView.findViewById(R.id.hot_course_img);
			holder.hot_course_text = (TextView) convertView.findViewById(R.id.hot_course_text);
			holder.course_view = convertView.findViewById(R.id.course_view);
			holder.new_hot_item_img = new ImgViewIcon(convertView);
			convertView.setTag(holder);
		} else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		try 
		{
			// The like and comment icons are characters from charArry indices 4 and 5, drawn in
			// the custom font.
			holder.hot_item_like_num.setTypeface(fontFace);
			holder.hot_item_like_num.setText(String.valueOf(SportQApplication.charArry[4]));
			holder.hot_item_com_num.setTypeface(fontFace);
			holder.hot_item_com_num.setText(String.valueOf(SportQApplication.charArry[5]));
			
			// This inner try keeps a failure in the avatar or media part from skipping the text,
			// counters and click handling below.
			try
			{
				// 用户小头像尺寸
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
				imageParams.topMargin = DpTransferPxUtils.dip2px(mContext, 2.0F);
				imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				String photoUrl = hotEvents.get(position).getUserPhotoUrl();
				holder.new_hot_item_img.setLayoutVisibility(hotEvents.get(position).getAtFlg(), imageSize, photoUrl, DpTransferPxUtils.dip2px(mContext, 15.0F));
				
				holder.new_hot_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(hotEvents.get(position).getUserName()));

				String hotOptionsImageURL = hotEvents.get(position).getMiduserPhotoUrl();
				String lesTC = hotEvents.get(position).getLesTC();
				// A course title takes precedence: when lesTC is non-empty, the course layout is
				// shown and the photo container hidden, and the photo URL is ignored.
				if(!StringUtils.isNull(lesTC)){
					holder.hot_course_layout.setVisibility(View.VISIBLE);
					holder.new_hot_item_photo.setVisibility(View.GONE);
					String lesBI = hotEvents.get(position).getLesBI();
					// Course image width is (screen width + 20dp) * 0.395 and height is 0.418 of
					// that. For a 1080 px screen where 20dp is 60 px: 1140 * 0.395 = 450.3, giving
					// 450 wide and (int)188.1 = 188 high.
					int courseW = (int) ((SportQApplication.displayWidth + DpTransferPxUtils.dip2px(mContext, 20.0F)) * 0.395);
					RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW,(int) (courseW * 0.418));
					holder.hot_course_img.setLayoutParams(courseParams);
					holder.hot_course_text.setText(lesTC);
					// Clearing first stops a recycled view from showing the previous entry's
					// course image when lesBI is empty.
					holder.hot_course_img.reset();
					if(!StringUtils.isNull(lesBI)){
						holder.hot_course_img.loadTopicImg(BaseActivity.checkImg(lesBI), courseW, (int) (courseW * 0.418));
					}
					// The course_view element is hidden when the entry also has content text and
					// shown when it has none.
					if(!StringUtils.isNull(hotEvents.get(position).toStringInfo2())){
						holder.course_view.setVisibility(View.GONE);
					}else{
						holder.course_view.setVisibility(View.VISIBLE);
					}
				}else{
					if(null != hotOptionsImageURL && !"".equals(hotOptionsImageURL)){
						holder.hot_course_layout.setVisibility(View.GONE);
						holder.new_hot_item_photo.setVisibility(View.VISIBLE);
						String strProportion = hotEvents.get(position).getStrProportion();
						// The proportion is parsed as a float for loadHotImage to size the height.
						// A non-numeric value throws NumberFormatException, which the inner catch
						// reports. With no proportion the image is hidden even though its
						// container stays visible.
						if(null != strProportion && !"".equals(strProportion)){
							// 动态设置图片的高度
							float fsize = Float.parseFloat(strProportion);
							holder.hot_show_image_iv.setVisibility(View.VISIBLE);
							holder.hot_show_image_iv.loadHotImage(BaseActivity.checkImg(hotOptionsImageURL), fsize);
						}else{
							holder.hot_show_image_iv.setVisibility(View.GONE);
						}
					}else{
						holder.new_hot_item_photo.setVisibility(View.GONE);
						holder.hot_course_layout.setVisibility(View.GONE);
						holder.hot_show_image_iv.setVisibility(View.GONE);
					}
				}
			}catch (Exception e) 
			{
				SportQApplication.reortError(e, "TpcEventAdapter");
			}
			
			// 动态字符串设置
			String withandlocStr = hotEvents.get(position).toStringInfo2();
			SpannableString spannableString = null;
			if (null != withandlocStr && !"".equals(withandlocStr)) 
			{
				spannableString = new SpannableString(withandlocStr);
				ArrayList<int[]> arrayList = hotEvents.get(position).getStrIndexList();
				if (null != arrayList && arrayList.size() > 0) 
				{
					ForegroundColorSpan foregroundColorSpan = null;
					for(int[] is : arrayList)
					{
						foregroundColorSpan = new ForegroundColorSpan(
								mContext.getResources().getColor(R.color.black));
						spannableString.setSpan(foregroundColorSpan, is[0],
								is[1],
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}
			
			// 设置文本
			if (null != spannableString) 
			{
				holder.hot_event_content.setTypeface(fontFace);
				// Smiley spans are added after the color spans, onto the same SpannableString.
				holder.hot_event_content.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
				holder.new_hot_item_text.setVisibility(View.VISIBLE);
			} else 
			{
				holder.hot_event_content.setText("");
				holder.new_hot_item_text.setVisibility(View.GONE);
			}
			
			// When both the image and the text are hidden, the middle block collapses and the
			// bottom bar is pulled up by a -3 px margin. The else branch builds fresh params so a
			// recycled row does not keep that margin.
			if(holder.hot_show_image_iv.getVisibility() == View.GONE && holder.new_hot_item_text.getVisibility() == View.GONE){
				holder.hot_mid_item_layout.setVisibility(View.GONE);
				LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layParams.topMargin = -3;
				holder.new_hot_item_bottom.setLayoutParams(layParams);
			}else{
				LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.new_hot_item_bottom.setLayoutParams(layParams);
				holder.hot_mid_item_layout.setVisibility(View.VISIBLE);
			}
			
			// 点赞数
			int likeC = hotEvents.get(position).getLikeCount();
			if(likeC > 0){
				holder.hot_item_like_num1.setVisibility(View.VISIBLE);
				if(likeC >= 9999)
					holder.hot_item_like_num1.setText("9999");
				else
					holder.hot_item_like_num1.setText(String.valueOf(likeC));
			}else{
				holder.hot_item_like_num1.setVisibility(View.GONE);
			}
			
			// 视频标记
			if(null != hotEvents.get(position).getVdFlg() && "1".equals(hotEvents.get(position).getVdFlg())){
				holder.new_hot_vd_btn.setVisibility(View.VISIBLE);
			}else{
				holder.new_hot_vd_btn.setVisibility(View.GONE);
			}
			
			// 评论数
			int cmtC = hotEvents.get(position).getCmtCount();
			if (cmtC > 0) 
			{
				holder.hot_item_com_num1.setVisibility(View.VISIBLE);
				if(cmtC >= 9999)
					holder.hot_item_com_num1.setText("9999");
				else
					holder.hot_item_com_num1.setText(String.valueOf(cmtC));
			} else {
				holder.hot_item_com_num1.setVisibility(View.GONE);
			}

			// 动态类型图标
			Bitmap temBitmap = ImageUtils.getImgWithPhones(mContext,SportQApplication.displayWidth, hotEvents.get(position).getSportTypeImg());
			if (null != temBitmap)
			{
				holder.hot_item_type.setVisibility(View.VISIBLE);
				holder.hot_item_type.setImageBitmap(temBitmap);
			}else{
				holder.hot_item_type.setVisibility(View.GONE);
			}

			if(0 == page)
			{
				// 地理位置
				String pubCity = hotEvents.get(position).getPubCity();
				holder.location_icon.setTypeface(fontFace);
				holder.location_icon.setText(String.valueOf(SportQApplication.charArry[0]));
				// Null, empty or the literal unknown marker hides both the location icon and the
				// name. Otherwise every "市" character is removed before display.
				if (null == pubCity || "".equals(pubCity) || "未知".equals(pubCity))
				{
					holder.location_name.setText("未知");
					holder.location_name.setVisibility(View.GONE);
					holder.location_icon.setVisibility(View.GONE);
				} else 
				{
					if (pubCity.contains("市")) {
						pubCity = pubCity.replace("市", "");
					}
					holder.location_name.setText(pubCity);
					holder.location_icon.setVisibility(View.VISIBLE);
					holder.location_name.setVisibility(View.VISIBLE);
				}
				
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// This static flag is set on every tap, even when the double-tap guard
						// below ignores the tap.
						NewMainAdapter.codeFlag = true;
						// The first tap sets the shared clickFLg and starts the activity. Further
						// taps do nothing while that flag stays set.
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,SportInfoActivity.class);
							intent.putExtra("com.sportq.position", position);
							// The cast needs MainPgDateEntity to be Serializable, or a
							// ClassCastException is thrown at tap time. The position extra lets
							// the result handler find the entry.
							intent.putExtra("mainentity", (Serializable) hotEvents.get(position));
							intent.putExtra("jumpCommentFlg", "mainJump");
							((Activity)mContext).startActivityForResult(intent, 16);
							((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
						}
					}
				});
				
			}else
			{
				// 地理位置
				String distance = hotEvents.get(position).getdDist();
				holder.location_icon.setTypeface(fontFace);
				holder.location_icon.setText(String.valueOf(SportQApplication.charArry[0]));
				// A non-empty distance is formatted by MathUtils.getNpDist and makes the row
				// clickable, with no double-tap guard. An empty distance clears the text and the
				// click handling.
				if (null != distance && !"".equals(distance)) 
				{
					holder.location_name.setText(MathUtils.getNpDist(distance));
					convertView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							NewMainAdapter.codeFlag = true;
							Intent intent = new Intent(mContext,SportInfoActivity.class);
							intent.putExtra("com.sportq.position", position);
							intent.putExtra("mainentity", (Serializable) hotEvents.get(position));
							intent.putExtra("jumpCommentFlg", "mainJump");
							((Activity)mContext).startActivityForResult(intent, 15);
							((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
						}
					});
				}else{
					holder.location_name.setText("");
					// Removing the listener is needed because a recycled row may still carry the
					// previous entry's handler.
					convertView.setOnClickListener(null);
					convertView.setClickable(false);
				}
			}
		}catch(Exception e)
		{
			// Reports any failure outside the inner try, and still returns the row.
			SportQApplication.reortError(e, "TpcEventAdapter");
		}
		
		Trace.timeLog("TpcEventAdapter",  "getView", tlm);
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder
	{
		RelativeLayout new_hot_item_photo;
		RelativeLayout new_hot_item_text;
		LinearLayout new_hot_item_bottom;
		LinearLayout hot_mid_item_layout;
		TextView new_hot_item_name;
		TextView location_icon;
		TextView location_name;
		TextView new_hot_vd_btn;
		TextView hot_event_content;
		TextView hot_item_like_num;
		TextView hot_item_like_num1;
		SportQImageView hot_show_image_iv;
		TextView hot_item_com_num;
		TextView hot_item_com_num1;
		LinearLayout hot_item_parent;
		ImageView hot_item_type;
		ImgViewIcon new_hot_item_img;
		SportQImageView hot_course_img;
		TextView hot_course_text;
		RelativeLayout hot_course_layout;
		View course_view;
	}
}
