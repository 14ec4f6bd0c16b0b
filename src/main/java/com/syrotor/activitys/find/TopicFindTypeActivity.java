/*
 * Shows a grid of sport types read from the local SnsDictDB: entries for stype NT queried with 0
 * and then with 1 are joined into entities and bound to SptTypesAdapter. Each cell shows the
 * type's name and an icon loaded from the app assets by its sCode, sized at 18% of the display
 * width. Tapping a cell's background image opens SportCarefulAndAllActivity with the type's name
 * wrapped as a topic label. The title's left_text, the background tap and the Back key close the
 * search title or finish the screen, and the shared click flag keeps a second tap from opening
 * another screen.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.SnsDictDB;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.widget.FindSearchDialog;

import java.util.ArrayList;

public class TopicFindTypeActivity extends BaseActivity{
	private GridView gridView;
	public SptTypesAdapter adapter;
	/**
	 * The adapter holds this same list; loading appends to it and never clears it.
	 */
	public ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
	public int sys_width = SportQApplication.displayWidth;
	private ProgressWheel operate_loader_icon;
	private Context mContext;
	private FindSearchDialog title;
	private RelativeLayout find_type_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.topic_find_type);
		initControl();
	}
	
	private void initControl(){
		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		gridView = (GridView) findViewById(R.id.topic_find_type_gridview);

		title = new FindSearchDialog(mContext,gridView);
		View titleview = findViewById(R.id.topic_find_type);
		title.setView(titleview);
		title.left_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});
		find_type_layout = (RelativeLayout) findViewById(R.id.find_type_layout);
		find_type_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.onCloseClick();
			}
		});
		loading();
	}
	
	public void loading(){
		// The spinner starts only when a network is present, but the data is read from the
		// database either way.
		if(checkNetwork()){
			operate_loader_icon.spin();
			operate_loader_icon.setVisibility(View.VISIBLE);
		}
		
		SnsDictDB dictDB = new SnsDictDB(mContext);
		ArrayList<SnsDictEntity> entities1 = dictDB.getsnsDictEntiyByStype("NT", 0);
		entities1.addAll(dictDB.getsnsDictEntiyByStype("NT", 1));
		// When both queries return nothing, no adapter is set, and a spinner that was started
		// keeps spinning.
		if(entities1 != null && entities1.size() > 0){
			entities.addAll(entities1);
			operate_loader_icon.stopSpinning();
			operate_loader_icon.setVisibility(View.GONE);
			// A new adapter is built on each load, so the grid shows the whole list again.
			adapter = new SptTypesAdapter(entities);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	public void falsh_in() {
		MoveWays.getInstance(mContext).In();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(title.left_text.getVisibility() == View.GONE){
				title.onCloseClick();
			}else{
				finish();
				whenFinish();
			}
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}
	
	class SptTypesAdapter extends BaseAdapter {

		private ArrayList<SnsDictEntity> entities;
		/**
		 * entity is overwritten on every getView; the click handler reads entities.get(position)
		 * instead, so a tap uses its own row's data.
		 */
		private SnsDictEntity entity;
		private int width;

		public SptTypesAdapter(ArrayList<SnsDictEntity> entities) {
			this.entities = entities;
			// The icon side is 18% of the display width, e.g. 1080 px gives 194 px after 194.4 is
			// truncated.
			width = (int) (sys_width * 0.18F);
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
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_sport_type_item, null);
				holder.sportImg = (ImageView) convertView.findViewById(R.id.sport_type_img);
				holder.sportTYpeName = (TextView) convertView.findViewById(R.id.sport_type_name);
				holder.sport_type_img_bg = (ImageView) convertView.findViewById(R.id.sport_type_img_bg);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			entity = entities.get(position);
			holder.sportTYpeName.setText(entity.getsName());
			// Icons are looked up in assets as sportqtype/<sCode>.png. A missing bitmap makes the
			// icon INVISIBLE rather than GONE, so the cell keeps its size.
			Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+entity.getsCode()+".png", mContext);
			
			// The background and the icon both get the same width-by-width square.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
			
			holder.sport_type_img_bg.setLayoutParams(params);
			
			if(temBitmap != null){
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setImageBitmap(temBitmap);
				holder.sportImg.setVisibility(View.VISIBLE);
			}else {
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setVisibility(View.INVISIBLE);
			}
			
			// Only the background image responds to taps, not the whole cell.
			holder.sport_type_img_bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						InformationCollectionUtils.readyStrToCollent01("p.c.tpc", 
								entities.get(position).getsName()
								+"", "s.p.social.tpc.all");
						Intent intent_tpc = new Intent(mContext, SportCarefulAndAllActivity.class);
						// The name is wrapped in # on both sides to form the topic label, e.g. a
						// name Running becomes #Running#.
						intent_tpc.putExtra("tpcLbl", "#" + entities.get(position).getsName()+"#");
						intent_tpc.putExtra("tpcType", entities.get(position).getsCode());
						intent_tpc.putExtra("topFlag", "0");
						intent_tpc.putExtra("dataFrom", "3");
						mContext.startActivity(intent_tpc);
						falsh_in();
					}
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Caches the three views that are looked up once per inflated cell and reused when the cell is
	 * recycled.
	 */
	class ViewHolder{
		ImageView sportImg,sport_type_img_bg;
		TextView sportTYpeName;
	}
}
