/*
 * Binds each TrendsEntity in a list to a row view. getView reuses or inflates a row and its
 * ViewHolder, then sets the poster's avatar. checkUTrendsType filters and reorders the entity's
 * friend entries and picks a hint builder by the sPFlg code, and fillData lays out zero, one or up
 * to ten thumbnails. Hint text is a SpannableString whose name ranges are coloured and made
 * clickable to open HostEventsActivity, while thumbnail taps go through goSportInfo to
 * NewSptInfoActivity. Rows are recycled, so every bind resets image visibility and re-attaches
 * listeners, and later index lookups rely on the entity list order that checkUTrendsType writes
 * back.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.model.entity.TrendsEntity;
import com.syrotor.model.entity.TrendsFriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * Adapter state is the item list, the screen width read once from SportQApplication, the shared
 * avatar-sized params built in the constructor, and the index scratch field written by the hint
 * builders.
 */
public class TrendsAdapter extends BaseAdapter {

	private Context mContext;
	//运动圈列表
	private ArrayList<TrendsEntity> trendsList;
	/**
	 * Screen width in pixels is the base for every size here; for example 1080 gives a 108 px
	 * avatar (10%) and a 131 px single thumbnail (12.22%, truncated from 131.976).
	 */
	private final int scrWidth = SportQApplication.displayWidth;
	/**
	 * Only ever assigned the loop counter inside the span loops of the hint builders, then read
	 * back in the same iteration; it carries no value between rows.
	 */
	private int index;

	/**
	 * The list is held by reference, so changes the caller makes to it show up on the next
	 * getCount and getView.
	 */
	public TrendsAdapter(Context context,ArrayList<TrendsEntity> mTrendsList) {
		mContext = context;
		trendsList = mTrendsList;
		// This 12.22% square is stored in the params field and reused by every row's single-image
		// callback, so changing it changes the size for all rows.
		int uWidth = (int) (scrWidth * 0.1222);
		params = new RelativeLayout.LayoutParams(uWidth, uWidth);

	}

	@Override
	public int getCount() {
		return trendsList.size();
	}

	@Override
	public Object getItem(int position) {
		return trendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed and swallowed, so the row is still returned,
		// possibly half bound, instead of stopping the list.
		try {
			ViewHolder holder;
			// Create a new view into the list.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.trends_item, null);
				holder = new ViewHolder();
				// 初始化控件
				initControl(holder, convertView);
				// 设置tag至缓存视图
				convertView.setTag(holder);
			} else {
				// A recycled row still shows the previous item until every part is rebound below.
				holder = (ViewHolder) convertView.getTag();
			}

			// Position indexes straight into trendsList; getCount returns its size, so positions
			// handed in by the list stay in range.
			TrendsEntity entity = trendsList.get(position);
			//初始化 用户头象信息
			loaderUserInfo(entity,holder);
			// 公共面板处理
			checkUTrendsType(holder, entity);
			// Must come after checkUTrendsType, which replaces the entity's entity list with the
			// filtered, image-first copy that goSportInfo later indexes by thumbnail slot.
			setOnclick(holder,entity);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * The avatar is 10% of screen width; ImgViewIcon gets the URL, flag and sizes only when the
	 * URL is neither null nor empty.
	 */
	private void loaderUserInfo(TrendsEntity entity, ViewHolder holder) {
		int uWidth = (int) (scrWidth * 0.1);
		String strUrl = entity.getSmUsr();
		if (strUrl != null && !"".equals(strUrl)) {
			holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), uWidth, strUrl, OtherToolsUtil.dip2px(mContext, 15));
		}
		// The tap handler is attached on every bind, with relation code "5" and the poster's id,
		// even when no avatar URL was set.
		holder.imgViewIcon.onClickIcon(mContext, "5", entity.getsUid());
	}

	/**
	 * Builds two parallel views of the friend entries: it drops every entry whose be-user id
	 * equals the signed-in user's id and writes that filtered list back to the entity. It then
	 * reorders the list so entries with a real image come first while imgList collects their
	 * decoded image strings. idList starts empty and is filled by the chosen hint builder; the
	 * size passed to them is the image count, not the entry count.
	 */
	private void checkUTrendsType(ViewHolder holder, TrendsEntity entity) {
		ArrayList<TrendsFriendEntity> tEntities = entity.getEntities();
		ArrayList<TrendsFriendEntity> enitites = new ArrayList<TrendsFriendEntity>();
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> imgList = new ArrayList<String>();
		if (tEntities != null && tEntities.size() > 0) {
			for (int i = 0; i < tEntities.size(); i++) {
				// Compared against the current user id from SportQApplication, so entries about
				// the viewer are not shown or counted.
				if (!SportQApplication.getInstance().getUserID().equals(tEntities.get(i).getsBeUId())) {
					enitites.add(tEntities.get(i));
				}
			}
			// The entity is changed in place, so binding the same entity again filters an
			// already-filtered list and gets the same result.
			entity.setEntities(enitites);

			if (enitites != null && enitites.size() > 0) {
				// Entries with an image go first, in order, so entity positions match imgList.
				ArrayList<TrendsFriendEntity> sortedList = new ArrayList<TrendsFriendEntity>();
				ArrayList<TrendsFriendEntity> noImgList = new ArrayList<TrendsFriendEntity>();
				for (int j = 0; j < enitites.size(); j++) {
					// The value returned by EncryptUtil.decryptBASE64 is what is compared below
					// and stored in imgList.
					String strImg = EncryptUtil.decryptBASE64(enitites.get(j).getSptImg());
					// Only a value exactly equal to "NOIMG_" counts as no image; a value that
					// contains "NOIMG_" plus more text still goes to imgList, and fillData then
					// draws it from the assets folder instead of downloading it.
					if (!"NOIMG_".equals(strImg)) {
						imgList.add(strImg);
						sortedList.add(enitites.get(j));
					} else {
						noImgList.add(enitites.get(j));
					}
				}
				// Appending keeps the no-image entries in their original relative order, after the
				// last index fillData reads for thumbnails.
				sortedList.addAll(noImgList);
				entity.setEntities(sortedList);
			}
		}

		// Any sPFlg value other than "0" to "3" leaves both hint TextViews untouched, while the
		// images below are still filled.
		String strSpFlg = entity.getsPFlg();
		int size = imgList.size();
		if ("0".equals(strSpFlg)) {/*0：关注*/
			setTrendsHintByAttention(entity,holder,size,idList);
		} else if ("1".equals(strSpFlg)) {/*1：加油*/
			setTrendsHintByComeOn(entity,holder,size,idList);
		} else if ("2".equals(strSpFlg)) {/*2：评论*/
			setTrendsHintByComment(entity,holder,size,idList);
		} else if ("3".equals(strSpFlg)) {/*3:运动时刻精选*/
			setTrendsHintByCulling(entity,holder,size,idList);
		}

		//填充运动内容图片信息
		fillData(imgList, entity, holder);
	}

	/*0：关注*/
	private void setTrendsHintByAttention(final TrendsEntity entity, ViewHolder holder, int size, ArrayList<String> idList) {
		// Builds the hint from the poster's name, a fixed four-character connective and every
		// non-empty followed name joined by a one-character separator. It records a [start, end)
		// range per name in indexList and the matching user id at the same position in idList.
		// Entries with an empty name add neither a range nor an id, so the two lists stay aligned.
		final String mType = "5";
		ArrayList<TrendsFriendEntity> gEntities = entity.getEntities();
		ArrayList<String> list = new ArrayList<String>();
		StringBuilder strBuilder = new StringBuilder();
		Integer[] strList;
		ArrayList<Integer[]> indexList = new ArrayList<Integer[]>();
		if (gEntities != null && gEntities.size() > 0) {
			String sFirName = entity.getsUNm();
			// Range 0 is the poster's own name, paired with the poster's id added to idList just
			// below.
			strList = new Integer[]{ 0, sFirName.length()};
			indexList.add(strList);
			idList.add(entity.getsUid());
			int lastIndex = 0;
			for (int i = 0; i < gEntities.size(); i++) {
				strList = new Integer[2];
				String strName = gEntities.get(i).getsBeUName();
				if (strName != null && !"".equals(strName)) {
					list.add(strName);
					strBuilder.append(strName + "、");

					// Worked example: poster name "abc" (length 3), names "de" and "fgh". The
					// first name starts after the 3-character poster name and the 4-character
					// connective, so i=0 gives [7, 9] and lastIndex 9. i=1 skips the separator,
					// giving [10, 13], which is the end of the 13-character hint.
					if (i == 0) {
						strList[0] = (sFirName.length() + 4);
						lastIndex = sFirName.length() + 4 + strName.length();
						strList[1] = lastIndex;
					} else {
						// Later names start one past the previous end, which skips the separator.
						strList[0] = (lastIndex + 1);
						// 字符串个数
						lastIndex += 1 + strName.length();
						strList[1] = lastIndex;
					}

					idList.add(gEntities.get(i).getsBeUId());
					indexList.add(strList);
				}
			}
		}

		// The substring drops the trailing "、". With no names the builder is empty and only the
		// poster's part of the hint is shown.
		final String strHint = entity.getsUNm() + "关注了 " + (strBuilder.length() > 0 ? strBuilder.substring(0, strBuilder.length() - 1) : "");
		SpannableString style = new SpannableString(strHint);

		// 首字符串设定颜色
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// Colours each recorded range, including range 0 a second time; the Clickable spans added
		// next also paint the same colour through updateDrawState.
		if (indexList != null && indexList.size() > 0) {
			for (Integer[] is : indexList) {
				style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), is[0], is[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}

		if (indexList.size() > 0) {
			for (int i = 0; i < indexList.size(); i++) {
				index = i;
				if (idList != null && idList.size() > 0) {
					// Range i is paired with id i; this only lines up because both lists were
					// appended together above.
					final String strUserId = idList.get(index);
					Integer[] itemList = indexList.get(i);
					// The listener captures strUserId per range, so each name opens its own user's
					// HostEventsActivity page with relation flag "5", followed by MoveWays' In
					// transition; mContext must be an Activity for the cast.
					style.setSpan(new Clickable(new View.OnClickListener() {
						public void onClick(View arg0) {
							Bundle bundle = new Bundle();
							bundle.putString("userid", strUserId);
							bundle.putString("relationFlag", mType);
							Intent intent = new Intent(mContext, HostEventsActivity.class);
							intent.putExtras(bundle);
							((Activity)mContext).startActivity(intent);
							MoveWays.getInstance(mContext).In();
						}
					}), itemList[0], itemList[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}

			}
		}

		// SmileyParser adds its spans on top of the coloured, clickable text, and the date is
		// formatted by DateUtils.formatTimen.
		holder.single_trends_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
		holder.single_trends_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
	}


	/*1：加油*/
	private void setTrendsHintByComeOn(final TrendsEntity entity, ViewHolder holder,int size,ArrayList<String> idList){
		final String mType = "5";
		ArrayList<TrendsFriendEntity> lEntties = entity.getEntities();
		// Exactly one remaining entry gives the named form; its name starts after the poster name
		// plus a two-character connective.
		if (lEntties != null && lEntties.size() == 1) {
			String sBeUName = lEntties.get(0).getsBeUName();
			if (sBeUName != null && !"".equals(sBeUName)) {

                ArrayList<Integer[]> indexList = new ArrayList<Integer[]>();
                Integer[] strList;

                String sFirName = entity.getsUNm();
                // As in the follow hint, range 0 is the poster and its id goes to idList, but the
                // spans below take their ids straight from the entity.
                strList = new Integer[]{ 0, sFirName.length()};
                indexList.add(strList);
                idList.add(entity.getsUid());

                // Worked example: poster "abc" and name "de" put the name at [5, 7]; the colour
                // span on the next lines ends at 8, one character further, covering the space
                // after the name.
                final String strHint = sFirName + "为 " + sBeUName + " 运动时刻加油";
                SpannableString style = new SpannableString(strHint);

                // 首字符串设定颜色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // 第二字符串设定颜色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), entity.getsUNm().length() + 2, entity.getsUNm().length() + sBeUName.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // This is range 1, the single named entry, clickable over [poster length + 2,
                // poster length + 2 + name length).
                strList = new Integer[]{ (sFirName.length() + 2), sFirName.length() + 2 + sBeUName.length()};
                indexList.add(strList);

                if (indexList.size() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        index = i;
                        /*点击用户名添加监听*/
                        String userId = null;
                        // Range 0 opens the poster. For range 1 the inner loop leaves userId at
                        // the last entry's id, which in this branch is the only entry.
                        if(index == 0){
                            userId = entity.getsUid();
                        }else{
                            for (int j = 0; j < lEntties.size(); j++) {
                                userId = lEntties.get(j).getsBeUId();
                            }
                        }

                        final String strUserId = userId;
                        Integer[] itemList = indexList.get(i);

                        style.setSpan(new Clickable(new View.OnClickListener() {
                            public void onClick(View arg0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("userid", strUserId);
                                bundle.putString("relationFlag", mType);
                                Intent intent = new Intent(mContext, HostEventsActivity.class);
                                intent.putExtras(bundle);
                                ((Activity)mContext).startActivity(intent);
                                MoveWays.getInstance(mContext).In();
                            }
                        }), itemList[0], itemList[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }

                holder.single_trends_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
                holder.single_trends_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
            }
		} else if (lEntties != null) {

			// Reached when the list is empty or has more than one entry: the count comes from the
			// filtered entry list, only the poster's name is clickable, and the text goes to the
			// multi-image TextViews. A single entry with an empty name matches neither branch and
			// sets no text.
			final String strHint = entity.getsUNm() + "为" + lEntties.size() + "个运动时刻加油";
			SpannableString style = new SpannableString(strHint);

			// 首字符串设定颜色
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The poster's name range [0, name length) opens the poster's HostEventsActivity page
            // with relation flag "5".
            style.setSpan(new Clickable(new View.OnClickListener() {
                public void onClick(View arg0) {

                    String strUserId = entity.getsUid();

                    Bundle bundle = new Bundle();
                    bundle.putString("userid", strUserId);
                    bundle.putString("relationFlag", mType);
                    Intent intent = new Intent(mContext, HostEventsActivity.class);
                    intent.putExtras(bundle);
                    ((Activity)mContext).startActivity(intent);
                    MoveWays.getInstance(mContext).In();
                }
            }), 0, entity.getsUNm().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

			holder.com_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
			holder.com_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
		}
	}

	/*2：评论*/
	private void setTrendsHintByComment(final TrendsEntity entity, ViewHolder holder,int size,ArrayList<String> idList) {
        final String mType = "5";
        ArrayList<TrendsFriendEntity> pEntities = entity.getEntities();
        // Same shape as the come-on hint, but the connective before the commented user's name is
        // four characters.
        if (pEntities != null && pEntities.size() == 1) {
            String sBeUName = pEntities.get(0).getsBeUName();
            if (sBeUName != null && !"".equals(sBeUName)) {

                ArrayList<Integer[]> indexList = new ArrayList<Integer[]>();
                Integer[] strList;

                String sFirName = entity.getsUNm();
                strList = new Integer[]{ 0, sFirName.length()};
                indexList.add(strList);
                idList.add(entity.getsUid());

                // Worked example: poster "abc" and name "de" give colour and click ranges [7, 9]
                // for the name, after "abc" and the four-character connective.
                final String strHint = sFirName + "评论了 " + sBeUName + " 的运动时刻";
                SpannableString style = new SpannableString(strHint);

                // 首字符串设定颜色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // 第二字符串设定颜色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), entity.getsUNm().length() + 4, entity.getsUNm().length() + sBeUName.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // Range 1 matches the second colour span exactly.
                strList = new Integer[]{sFirName.length() + 4, sFirName.length() + 4 + sBeUName.length()};
                indexList.add(strList);

                if (indexList.size() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        index = i;
                        /*点击用户名添加监听*/
                        String userId = null;
                        if(index == 0){
                            userId = entity.getsUid();
                        }else{
                            // With exactly one entry in this branch, the loop leaves userId at
                            // that entry's id.
                            for (int j = 0; j < pEntities.size(); j++) {
                                userId = pEntities.get(j).getsBeUId();
                            }
                        }

                        final String strUserId = userId;
                        Integer[] itemList = indexList.get(i);

                            style.setSpan(new Clickable(new View.OnClickListener() {
                                public void onClick(View arg0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userid", strUserId);
                                    bundle.putString("relationFlag", mType);
                                    Intent intent = new Intent(mContext, HostEventsActivity.class);
                                    intent.putExtras(bundle);
                                    ((Activity)mContext).startActivity(intent);
                                    MoveWays.getInstance(mContext).In();
                                }
                            }), itemList[0], itemList[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }

                holder.single_trends_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
                holder.single_trends_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
            }
        } else {

            // Covers every other case, including a null list; the count shown here is size, the
            // number of entries with an image, not the entry count.
            final String strHint = entity.getsUNm() + "评论了" + size + "个运动时刻";
            SpannableString style = new SpannableString(strHint);

            // 首字符串设定颜色
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            style.setSpan(new Clickable(new View.OnClickListener() {
                public void onClick(View arg0) {

                    String strUserId = entity.getsUid();

                    Bundle bundle = new Bundle();
                    bundle.putString("userid", strUserId);
                    bundle.putString("relationFlag", mType);
                    Intent intent = new Intent(mContext, HostEventsActivity.class);
                    intent.putExtras(bundle);
                    ((Activity)mContext).startActivity(intent);
                    MoveWays.getInstance(mContext).In();
                }
            }), 0, entity.getsUNm().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.com_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
            holder.com_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
        }
	}

	/*3:运动时刻精选*/
	private void setTrendsHintByCulling(final TrendsEntity entity, ViewHolder holder,int size,ArrayList<String> idList) {
		final String mType = "5";
		ArrayList<TrendsFriendEntity> jEntities = entity.getEntities();
		// The featured hint needs at least one remaining entry and names only the poster.
		if(jEntities != null && jEntities.size() > 0){
			final String strHint = entity.getsUNm()+"的运动时刻上精选啦";
			SpannableString style = new SpannableString(strHint);

            // 首字符串设定颜色
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s)), 0, entity.getsUNm().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			style.setSpan(new Clickable(new View.OnClickListener() {
				public void onClick(View arg0) {

					String strUserId = entity.getsUid();

					Bundle bundle = new Bundle();
					bundle.putString("userid", strUserId);
					bundle.putString("relationFlag", mType);
					Intent intent = new Intent(mContext, HostEventsActivity.class);
					intent.putExtras(bundle);
					((Activity)mContext).startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
			}), 0, entity.getsUNm().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

			// The same span goes to both the single and the multi-image TextViews, so whichever
			// layout fillData shows carries it.
			holder.single_trends_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
			holder.single_trends_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
			holder.com_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(style));
			holder.com_date.setText(DateUtils.formatTimen(entity.getsTdDate()));
		}
	}

	// 填充内容
	private void fillData(ArrayList<String> imgList, TrendsEntity entity, ViewHolder holder) {

		// Recycled rows keep the visibility from their last bind, so every slot is hidden first
		// and only the ones used now are shown again.
		resetAllImageStatus(holder);

		int imgSize = imgList.size();
		// The layout follows the image count: exactly 1 uses the single thumbnail at the right of
		// the row, more than 1 uses the grid, and 0 shows only the single-layout text area.
		if (imgSize == 1) {

			holder.com_layout.setVisibility(View.GONE);

			holder.single_trends_img.setVisibility(View.VISIBLE);
			holder.single_trends_layout.setVisibility(View.VISIBLE);
			holder.single_trends_img_layout.setVisibility(View.VISIBLE);

			// The wrapper is a 12.22%-of-width square with 10 dp side margins, pinned right and
			// vertically centred.
			RelativeLayout.LayoutParams pal = new RelativeLayout.LayoutParams(
					(int) (scrWidth * 0.1222), (int) (scrWidth * 0.1222));
			pal.leftMargin = OtherToolsUtil.dip2px(mContext, 10);
			pal.rightMargin = OtherToolsUtil.dip2px(mContext, 10);
			pal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			pal.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.single_trends_img_layout.setLayoutParams(pal);

            // The URL goes into the view's tag so the async callback below can tell whether this
            // view has been rebound to another item before the bitmap arrived.
            final String strURL = imgList.get(0);
            holder.single_trends_img.setTag(strURL);
            // Entity 0 is the same entry as imgList index 0 because of the reordering in
            // checkUTrendsType.
            String strVdFlag = entity.getEntities().get(0).getVdFlg();
            // A value containing "NOIMG_" names a sport type, not a URL: the prefix is stripped
            // and sportqtype/<type>.png is loaded from assets and shown at 32 dp square; if no
            // bitmap comes back, none is set.
            if (strURL.contains("NOIMG_")) {
                holder.single_trends_vd_img.setVisibility(View.GONE);
                String strSptType = strURL.replace("NOIMG_", "");
				LogUtils.e("发布的运动类型是：", strSptType);
                Bitmap bitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + strSptType + ".png", mContext);
                if (bitmap != null) {
                    holder.single_trends_img.setImageBitmap(bitmap);
                }
                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                        OtherToolsUtil.dip2px(mContext, 32),
                        OtherToolsUtil.dip2px(mContext, 32));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                pa.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.single_trends_img.setLayoutParams(pa);
            } else {

				// Only the flag value "1" shows the video overlay.
				if(strVdFlag != null && "1".equals(strVdFlag)){
					holder.single_trends_vd_img.setBackgroundResource(R.drawable.sport_vd);
					holder.single_trends_vd_img.setVisibility(View.VISIBLE);
				}else{
					holder.single_trends_vd_img.setVisibility(View.GONE);
				}

                // The placeholder is set first, so a recycled view does not show the old picture
                // while BitmapCache loads.
                holder.single_trends_img.setImageResource(R.drawable.default_img_icon);
                BitmapCache.getInstance().getSingletonImage(imgList.get(0),1, new QueueCallback() {

                    @Override
                    public void onResponse(Object response) {
                        // Drop the result if the view's tag now holds a different URL, meaning the
                        // row was rebound in the meantime.
                        if (!strURL.equals(holder.single_trends_img.getTag())) {
                            return;
                        }
                        // Applies the shared 12.22% params from the constructor, replacing the 32
                        // dp params an asset icon may have left on this recycled view.
                        holder.single_trends_img.setLayoutParams(params);
                        if (response != null) {
                            holder.single_trends_img.setImageBitmap((Bitmap) response);
                        } else {
                            holder.single_trends_img.setImageResource(R.drawable.default_img_icon);
                        }
                    }

                    // Errors are ignored, so the placeholder stays.
                    @Override
                    public void onErrorResponse() {
                    }
                });
            }
		} else if (imgSize > 1) {
			holder.com_layout.setVisibility(View.VISIBLE);
			holder.single_trends_img.setVisibility(View.GONE);
			holder.single_trends_layout.setVisibility(View.GONE);
			holder.single_trends_img_layout.setVisibility(View.GONE);

			// Five cells share the width left after the 10% avatar column and 47 dp. At 1080 px,
			// with 47 dp coming to 141 px, that is (1080 - 108 - 141) / 5.0 = 166.2, truncated to
			// 166 px.
			int uWidth = (int) ((scrWidth - (int) (scrWidth * 0.1) - OtherToolsUtil.dip2px(mContext, 47)) / 5.0);
			// More than five images fill row one with images 1-5 and row two from image 6 on; row
			// two has five slots, so only images 6-10 are shown and any beyond the tenth get no
			// slot.
			if (imgSize > 5) {
				holder.com_img_layout01.setVisibility(View.VISIBLE);
				holder.com_img_layout02.setVisibility(View.VISIBLE);

				// 第一行排布第1-5个图片
				setFirstLineLayout(imgList, entity, holder, 5);

				// One params object serves every cell of row two, and loaderImg changes it, so a
				// margin or gravity set there applies to every cell that shares it.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(uWidth, uWidth);
				// 第二行排布第6个及以后的图片
				for (int i = 0; i < imgSize - 5; i++) {
					// Offset by 5, so slot i of row two shows image i+5, and its video flag comes
					// from the entity at the same index.
					String strUrl = imgList.get(i + 5);
					String strVdFlag = entity.getEntities().get(i + 5).getVdFlg();
					if (i == 0) {
						holder.img06.setScaleType(ScaleType.CENTER_CROP);
						loaderImg(holder.img06, strUrl, params, holder.layout06, holder.vd_img06, strVdFlag);
						holder.img06.setVisibility(View.VISIBLE);
						holder.layout06.setVisibility(View.VISIBLE);
					} else if (i == 1) {
						holder.img07.setScaleType(ScaleType.CENTER_CROP);
						loaderImg(holder.img07, strUrl, params, holder.layout07, holder.vd_img07, strVdFlag);
						holder.img07.setVisibility(View.VISIBLE);
						holder.layout07.setVisibility(View.VISIBLE);
					} else if (i == 2) {
						holder.img08.setScaleType(ScaleType.CENTER_CROP);
						loaderImg(holder.img08, strUrl, params, holder.layout08, holder.vd_img08, strVdFlag);
						holder.img08.setVisibility(View.VISIBLE);
						holder.layout08.setVisibility(View.VISIBLE);
					} else if (i == 3) {
						holder.img09.setScaleType(ScaleType.CENTER_CROP);
						loaderImg(holder.img09, strUrl, params, holder.layout09, holder.vd_img09, strVdFlag);
						holder.img09.setVisibility(View.VISIBLE);
						holder.layout09.setVisibility(View.VISIBLE);
					} else if (i == 4) {
						holder.img10.setScaleType(ScaleType.CENTER_CROP);
						loaderImg(holder.img10, strUrl, params, holder.layout10, holder.vd_img10, strVdFlag);
						holder.img10.setVisibility(View.VISIBLE);
						holder.layout10.setVisibility(View.VISIBLE);
					}
				}

			} else {
				// Two to five images use row one only.
				holder.com_img_layout01.setVisibility(View.VISIBLE);
				holder.com_img_layout02.setVisibility(View.GONE);

				setFirstLineLayout(imgList, entity, holder, imgSize);
			}

		} else {
			
			// With no images the thumbnail parts are hidden and only the single-layout text area
			// stays visible.
			holder.com_layout.setVisibility(View.GONE);
			holder.single_trends_img.setVisibility(View.GONE);
			holder.single_trends_img_layout.setVisibility(View.GONE);
			
			holder.single_trends_layout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 设置第一行的图片
	 * @param imgList
	 * @param entity
	 * @param holder
	 * @param size
	 */
	private void setFirstLineLayout(ArrayList<String> imgList,TrendsEntity entity,ViewHolder holder,int size){
		
		// Same cell-width formula as in fillData, so both rows line up.
		int uWidth = (int) ((scrWidth - (int) (scrWidth * 0.1) - OtherToolsUtil
				.dip2px(mContext, 47)) / 5.0);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(uWidth, uWidth);
		// Both callers pass a size of at most 5; each i maps to one fixed slot and uses the same
		// index into imgList and the entity list.
		for (int i = 0; i < size; i++) {
			String strUrl = imgList.get(i);
			String strVdFlag = entity.getEntities().get(i).getVdFlg();
			if (i == 0) {
				holder.img01.setScaleType(ScaleType.CENTER_CROP);
				loaderImg(holder.img01, strUrl, params, holder.layout01, holder.vd_img01, strVdFlag);
				holder.img01.setVisibility(View.VISIBLE);
				holder.layout01.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				holder.img02.setScaleType(ScaleType.CENTER_CROP);
				loaderImg(holder.img02, strUrl, params, holder.layout02, holder.vd_img02, strVdFlag);
				holder.img02.setVisibility(View.VISIBLE);
				holder.layout02.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				holder.img03.setScaleType(ScaleType.CENTER_CROP);
				loaderImg(holder.img03, strUrl, params, holder.layout03, holder.vd_img03, strVdFlag);
				holder.img03.setVisibility(View.VISIBLE);
				holder.layout03.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				holder.img04.setScaleType(ScaleType.CENTER_CROP);
				loaderImg(holder.img04, strUrl, params, holder.layout04, holder.vd_img04, strVdFlag);
				holder.img04.setVisibility(View.VISIBLE);
				holder.layout04.setVisibility(View.VISIBLE);
			} else if (i == 4) {
				holder.img05.setScaleType(ScaleType.CENTER_CROP);
				loaderImg(holder.img05, strUrl, params, holder.layout05, holder.vd_img05, strVdFlag);
				holder.img05.setVisibility(View.VISIBLE);
				holder.layout05.setVisibility(View.VISIBLE);
			}
		}
	}
	
	// 加载图片
	private void loaderImg(final ImageView image, String strURL, final LinearLayout.LayoutParams params, RelativeLayout imageLayout, ImageView vdImage, String strVdFlag) {
		
		// Changes the params object the caller shares across its row, so every cell gets a 5 dp
		// left margin.
		params.leftMargin = OtherToolsUtil.dip2px(mContext, 5);
		int uWidth = (int) ((scrWidth - (int) (scrWidth * 0.1) - OtherToolsUtil.dip2px(mContext, 47)) / 5.0);
			
		// A sport-type icon is drawn from assets, 32 dp square and centred in its cell, with no
		// video overlay set here.
		if (strURL.contains("NOIMG_")) {
			String strSptType = strURL.replace("NOIMG_", "");
			LogUtils.e("发布的运动类型是：", strSptType);
			Bitmap bitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + strSptType + ".png", mContext);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
					OtherToolsUtil.dip2px(mContext, 32),
					OtherToolsUtil.dip2px(mContext, 32));
			pa.addRule(RelativeLayout.CENTER_IN_PARENT);
			image.setLayoutParams(pa);

			// Gravity is set on the shared params, so cells in the same row that share this object
			// also carry it.
			params.gravity = Gravity.CENTER;
			imageLayout.setLayoutParams(params);
		} else {
			if(strVdFlag != null && "1".equals(strVdFlag)){
				vdImage.setBackgroundResource(R.drawable.sport_vd);
				vdImage.setVisibility(View.VISIBLE);
			}else{
				vdImage.setVisibility(View.GONE);
			}
			
			// BaseActivity.checkImg's result is the URL requested; the unmodified strURL is only
			// used for the "NOIMG_" test.
			String s = BaseActivity.checkImg(strURL);
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(uWidth, uWidth);
			image.setLayoutParams(pa);
			imageLayout.setLayoutParams(params);

			// A placeholder is shown until the bitmap arrives; this callback does not compare
			// tags, so it sets whatever bitmap returns for this view.
			image.setImageResource(R.drawable.default_img_icon);
			BitmapCache.getInstance().getSingletonImage(s, 1,new QueueCallback() {
				@Override
				public void onResponse(Object response) {
					// A null response leaves the placeholder in place.
					if (response != null) {
						image.setImageBitmap((Bitmap) response);
					}
				}

				@Override
				public void onErrorResponse() {
				}
			});
		}
	}

	// 状态都重置
	private void resetAllImageStatus(ViewHolder holder) {
		// Thumbnails, video overlays and wrappers for all ten slots are hidden.
		holder.img01.setVisibility(View.GONE);
		holder.img02.setVisibility(View.GONE);
		holder.img03.setVisibility(View.GONE);
		holder.img04.setVisibility(View.GONE);
		holder.img05.setVisibility(View.GONE);
		
		holder.img06.setVisibility(View.GONE);
		holder.img07.setVisibility(View.GONE);
		holder.img08.setVisibility(View.GONE);
		holder.img09.setVisibility(View.GONE);
		holder.img10.setVisibility(View.GONE);
		
		holder.vd_img01.setVisibility(View.GONE);
		holder.vd_img02.setVisibility(View.GONE);
		holder.vd_img03.setVisibility(View.GONE);
		holder.vd_img04.setVisibility(View.GONE);
		holder.vd_img05.setVisibility(View.GONE);
		
		holder.vd_img06.setVisibility(View.GONE);
		holder.vd_img07.setVisibility(View.GONE);
		holder.vd_img08.setVisibility(View.GONE);
		holder.vd_img09.setVisibility(View.GONE);
		holder.vd_img10.setVisibility(View.GONE);
		
		holder.layout01.setVisibility(View.GONE);
		holder.layout02.setVisibility(View.GONE);
		holder.layout03.setVisibility(View.GONE);
		holder.layout04.setVisibility(View.GONE);
		holder.layout05.setVisibility(View.GONE);
		
		holder.layout06.setVisibility(View.GONE);
		holder.layout07.setVisibility(View.GONE);
		holder.layout08.setVisibility(View.GONE);
		holder.layout09.setVisibility(View.GONE);
		holder.layout10.setVisibility(View.GONE);
	}

	/**
	 * Shared square LayoutParams, sized in the constructor and applied to the single thumbnail in
	 * each image callback.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * Runs once per inflated row. A lookup returns null if its id is missing from
	 * R.layout.trends_item, and the next call on it throws, which getView catches.
	 */
	private void initControl(final ViewHolder holder, View view) {
		holder.com_layout = (LinearLayout) view.findViewById(R.id.com_layout);
		holder.com_hint = (TextView) view.findViewById(R.id.com_hint);
		holder.com_hint.setMovementMethod(LinkMovementMethod.getInstance());// 不加，没有可点击链接
		holder.com_date = (TextView) view.findViewById(R.id.com_date);
		holder.com_img_layout01 = (LinearLayout) view.findViewById(R.id.com_img_layout01);
		holder.com_img_layout02 = (LinearLayout) view.findViewById(R.id.com_img_layout02);

		holder.single_trends_layout = (RelativeLayout) view.findViewById(R.id.single_trends_layout);
		holder.single_trends_img = (ImageView) view.findViewById(R.id.single_trends_img);

		holder.single_trends_vd_img = (ImageView) view.findViewById(R.id.single_trends_vd_img);

		holder.single_trends_hint = (TextView) view.findViewById(R.id.single_trends_hint);
		holder.single_trends_hint.setMovementMethod(LinkMovementMethod.getInstance());// 不加，没有可点击链接
		holder.single_trends_date = (TextView) view.findViewById(R.id.single_trends_date);
		holder.single_trends_img_layout = (RelativeLayout) view.findViewById(R.id.single_trends_img_layout);

		holder.img01 = (ImageView) view.findViewById(R.id.img01);
		holder.img02 = (ImageView) view.findViewById(R.id.img02);
		holder.img03 = (ImageView) view.findViewById(R.id.img03);
		holder.img04 = (ImageView) view.findViewById(R.id.img04);
		holder.img05 = (ImageView) view.findViewById(R.id.img05);
		holder.img06 = (ImageView) view.findViewById(R.id.img06);
		holder.img07 = (ImageView) view.findViewById(R.id.img07);
		holder.img08 = (ImageView) view.findViewById(R.id.img08);
		holder.img09 = (ImageView) view.findViewById(R.id.img09);
		holder.img10 = (ImageView) view.findViewById(R.id.img10);

		holder.layout01 = (RelativeLayout) view.findViewById(R.id.layout01);
		holder.layout02 = (RelativeLayout) view.findViewById(R.id.layout02);
		holder.layout03 = (RelativeLayout) view.findViewById(R.id.layout03);
		holder.layout04 = (RelativeLayout) view.findViewById(R.id.layout04);
		holder.layout05 = (RelativeLayout) view.findViewById(R.id.layout05);
		holder.layout06 = (RelativeLayout) view.findViewById(R.id.layout06);
		holder.layout07 = (RelativeLayout) view.findViewById(R.id.layout07);
		holder.layout08 = (RelativeLayout) view.findViewById(R.id.layout08);
		holder.layout09 = (RelativeLayout) view.findViewById(R.id.layout09);
		holder.layout10 = (RelativeLayout) view.findViewById(R.id.layout10);

		holder.vd_img01 = (ImageView) view.findViewById(R.id.vd_img01);
		holder.vd_img02 = (ImageView) view.findViewById(R.id.vd_img02);
		holder.vd_img03 = (ImageView) view.findViewById(R.id.vd_img03);
		holder.vd_img04 = (ImageView) view.findViewById(R.id.vd_img04);
		holder.vd_img05 = (ImageView) view.findViewById(R.id.vd_img05);
		holder.vd_img06 = (ImageView) view.findViewById(R.id.vd_img06);
		holder.vd_img07 = (ImageView) view.findViewById(R.id.vd_img07);
		holder.vd_img08 = (ImageView) view.findViewById(R.id.vd_img08);
		holder.vd_img09 = (ImageView) view.findViewById(R.id.vd_img09);
		holder.vd_img10 = (ImageView) view.findViewById(R.id.vd_img10);

		// ImgViewIcon is built from the whole row view and handles the avatar part of it.
		holder.imgViewIcon = new ImgViewIcon(view);
	}

	/**
	 * control类，定义控件并保存
	 */
	private static class ViewHolder {
		// 运行圈分组操作
		private LinearLayout com_layout;
		private TextView com_hint;
		private TextView com_date;
		private LinearLayout com_img_layout01;
		private LinearLayout com_img_layout02;

		private RelativeLayout single_trends_layout;
		private ImageView single_trends_img;
		private TextView single_trends_hint;
		private TextView single_trends_date;
		private ImageView single_trends_vd_img;
		private RelativeLayout single_trends_img_layout;

		// 用户头像信息
		private ImgViewIcon imgViewIcon;

		/**
		 * Ten thumbnail slots, five per row: slot n pairs imgNN with the video overlay vd_imgNN
		 * and the wrapper layoutNN, and tapping layoutNN opens entity n-1.
		 */
		private ImageView img01;
		private ImageView img02;
		private ImageView img03;
		private ImageView img04;
		private ImageView img05;
		private ImageView img06;
		private ImageView img07;
		private ImageView img08;
		private ImageView img09;
		private ImageView img10;
		private ImageView vd_img01;
		private ImageView vd_img02;
		private ImageView vd_img03;
		private ImageView vd_img04;
		private ImageView vd_img05;
		private ImageView vd_img06;
		private ImageView vd_img07;
		private ImageView vd_img08;
		private ImageView vd_img09;
		private ImageView vd_img10;
		
		private RelativeLayout layout01;
		private RelativeLayout layout02;
		private RelativeLayout layout03;
		private RelativeLayout layout04;
		private RelativeLayout layout05;
		private RelativeLayout layout06;
		private RelativeLayout layout07;
		private RelativeLayout layout08;
		private RelativeLayout layout09;
		private RelativeLayout layout10;
	}

	/**
	 * Listeners are re-attached on every bind so they capture the entity now in this row. Slot k
	 * (layout01 is 0) opens entity k, and the single thumbnail opens entity 0; hidden slots are
	 * GONE and cannot be tapped.
	 */
	private void setOnclick(final ViewHolder holder,final TrendsEntity entity){
		// 第一行msg onclick
		holder.layout01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,0);
			}
		});
		holder.layout02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,1);
			}
		});
		holder.layout03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,2);
			}
		});
		holder.layout04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,3);
			}
		});
		holder.layout05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,4);

			}
		});

		// 第二行msg onclick
		holder.layout06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,5);
			}
		});
		holder.layout07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,6);
			}
		});
		holder.layout08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,7);

			}
		});
		holder.layout09.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,8);
			}
		});
		holder.layout10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,9);
			}
		});

		holder.single_trends_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goSportInfo(entity,0);
			}
		});
	}

	// 进入运动详情
	private void goSportInfo(TrendsEntity entity,int pos) {

		// CheckClickUtil's shared flag blocks a second tap from opening a second screen; this
		// class only sets the flag and never clears it.
		if (CheckClickUtil.getInstance().clickFLg) {
			return;
		}
		CheckClickUtil.getInstance().clickFLg = true;
		Intent chatIntent = new Intent(mContext, NewSptInfoActivity.class);
		// pos indexes the reordered entity list, so slot k opens the k-th entry that has an image.
		String sptId = String.valueOf(entity.getEntities().get(pos).getSptId());
		chatIntent.putExtra("com.sportq.sptId", sptId);
		chatIntent.putExtra("com.sportq.primsg", "primsg");
		// NEW_TASK with CLEAR_TOP is used for this start, and the overridePendingTransition call
		// after it needs mContext to be an Activity.
		chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(chatIntent);
		((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/*可点击的文字*/
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Connects a ClickableSpan to a plain OnClickListener so the hint builders can pass
         * anonymous listeners; the span only forwards the tap.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Keeps the link in the app's name colour and without underline, overriding the default
         * link style that super sets.
         */
        @Override
        public void updateDrawState(TextPaint ds) {// 设置链接样式
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.text_color_s)); // 设置文字颜色
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
