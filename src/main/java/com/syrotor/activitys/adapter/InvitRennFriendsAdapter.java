/*
 * Shows a list of RenRen friends with a round avatar, a name and a selection marker, and tracks
 * which rows are picked. Picked positions live in the public saveChoiseIndexList, and getView
 * redraws each marker from it. Tapping a row flips the marker, updates the list and reports the
 * change through choFriOperate on the InviteRenrenView passed in at construction. The marker's
 * view tag mirrors its state, so the click handler reads the tag instead of the list.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.friend.InviteRenrenView;
import com.syrotor.db.orm.entity.RenRen;
import com.syrotor.widget.renn_img.FinalBitmap;
import com.syrotor.widget.renn_img.ImageUtils;
import com.syrotor.widget.renn_img.core.BitmapDisplayConfig;

import java.util.ArrayList;

public class InvitRennFriendsAdapter extends BaseAdapter {
	private BitmapDisplayConfig displayConfig;
	private FinalBitmap finalBitmap;
	private Context mContext;
	private ArrayList<RenRen> sinaEntities;
	private String eachRemFriFlag;
	public ArrayList<Integer> saveChoiseIndexList;
	private View view;
	private ArrayList<String> saveAllFriIDList;

	public InvitRennFriendsAdapter(Context context,
			ArrayList<RenRen> sinaEntities, View view) {
		this.mContext = context;
		this.sinaEntities = sinaEntities;
		this.saveChoiseIndexList = new ArrayList<Integer>();
		this.saveAllFriIDList = new ArrayList<String>();
		// Avatar settings are shared by every row: round bitmaps, the default user icon while
		// loading and on failure, and a square side of 10.9% of the display width, so a 720-pixel
		// display gives round(78.48) = 78.
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setAnimation(null);
		displayConfig.setAnimationType(1);
		displayConfig.setBitmapRound(true);
		displayConfig.setLoadingBitmap(ImageUtils.drawableToBitmap(context
				.getResources().getDrawable(R.drawable.user_default_icon)));
		displayConfig.setLoadfailBitmap(ImageUtils.drawableToBitmap(context
				.getResources().getDrawable(R.drawable.user_default_icon)));
		displayConfig.setBitmapHeight((int) Math
				.round(SportQApplication.displayWidth * 0.109)); // 设置图片的高度
		displayConfig.setBitmapWidth((int) Math
				.round(SportQApplication.displayWidth * 0.109)); 
		finalBitmap = FinalBitmap.create(context);
		this.view = view;
		// Collects each friend's getRenren_name() value in list order; a null or empty list leaves
		// it empty.
		if (sinaEntities != null && sinaEntities.size() != 0) {
			for (RenRen entity : sinaEntities) {
				this.saveAllFriIDList.add(entity.getRenren_name());
			}
		}
	}

	@Override
	public int getCount() {

		return sinaEntities.size();
	}

	@Override
	public Object getItem(int position) {

		return sinaEntities.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder itemHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.invite_list_item, null);
			itemHolder = new ViewHolder();
			itemHolder.sina_icon = (ImageView) view
					.findViewById(R.id.sina_icon);
			itemHolder.sina_name = (TextView) view.findViewById(R.id.sina_name);
			itemHolder.item = (RelativeLayout) view
					.findViewById(R.id.sina_item);
			itemHolder.sina_point = (ImageView) view
					.findViewById(R.id.sina_point);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}

		try {
			final RenRen entity = sinaEntities.get(position);
			String userPhoto = entity.getRenren_largeurl();
			finalBitmap.display(itemHolder.sina_icon, userPhoto, displayConfig);
			itemHolder.sina_name.setText(entity.getRenren_name());
			// Marker state is rebuilt on every bind, so a recycled row never keeps an old state: a
			// position in saveChoiseIndexList gets the pressed drawable with its id as tag, and
			// any other position gets the normal drawable and a null tag.
			if (saveChoiseIndexList != null && saveChoiseIndexList.size() != 0) {
				if (saveChoiseIndexList.contains(position)) {
					itemHolder.sina_point
							.setImageResource(R.drawable.invite_point_pressed);
					itemHolder.sina_point
							.setTag(R.drawable.invite_point_pressed);
				} else {
					itemHolder.sina_point
							.setImageResource(R.drawable.invite_point_normal);
					itemHolder.sina_point.setTag(null);
				}
			} else {
				itemHolder.sina_point
						.setImageResource(R.drawable.invite_point_normal);
				itemHolder.sina_point.setTag(null);
			}

			final ViewHolder holder = itemHolder;
			// The listener is replaced on each bind and captures this bind's position and holder,
			// so a recycled row acts on the position it currently shows; it runs later, outside
			// the surrounding try block.
			itemHolder.item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A row counts as selected only when the tag parses to the pressed drawable
					// id, so both null and the normal id written on deselect read as unselected.
					// The constructor's view must be an InviteRenrenView for the cast.
					// choFriOperate gets 2 on deselect and 1 on select, along with the name and
					// the uid as a string.
					if (holder.sina_point.getTag() != null
							&& Integer.valueOf(
									holder.sina_point.getTag().toString())
									.intValue() == R.drawable.invite_point_pressed) {
						((InviteRenrenView) InvitRennFriendsAdapter.this.view)
								.choFriOperate(2, sinaEntities.get(position)
										.getRenren_name(), String
										.valueOf(sinaEntities.get(position)
												.getRenren_uid()));
						holder.sina_point.setTag(R.drawable.invite_point_normal);
						holder.sina_point
								.setImageResource(R.drawable.invite_point_normal);
						// indexOf finds where the boxed value sits, because remove with an int
						// removes by index; for example, list [5, 2] and position 2 removes index
						// 1.
						if (saveChoiseIndexList.contains(position)) {
							saveChoiseIndexList.remove(saveChoiseIndexList
									.indexOf(position));
						}
					} else {
						((InviteRenrenView) InvitRennFriendsAdapter.this.view)
								.choFriOperate(1, sinaEntities.get(position)
										.getRenren_name(), String
										.valueOf(sinaEntities.get(position)
												.getRenren_uid()));
						holder.sina_point
								.setTag(R.drawable.invite_point_pressed);
						holder.sina_point
								.setImageResource(R.drawable.invite_point_pressed);
						// The contains check keeps each position at most once.
						if (!saveChoiseIndexList.contains(position)) {
							saveChoiseIndexList.add(position);
						}
					}
				}
			});
		} catch (Exception e) {
			SportQApplication.reortError(e, "InvitRennFriendsAdapter");
		}
		return view;
	}

	public String getEachRemFriFlag() {
		return eachRemFriFlag;
	}

	public void setEachRemFriFlag(String eachRemFriFlag) {
		this.eachRemFriFlag = eachRemFriFlag;
	}

	class ViewHolder {
		ImageView sina_icon;
		TextView sina_name;
		RelativeLayout item;
		ImageView sina_point;
	}
}
