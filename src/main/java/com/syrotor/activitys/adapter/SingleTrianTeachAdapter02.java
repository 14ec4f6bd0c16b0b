/*
 * Turns one session of a TrainInfoEntity into a flat list of action rows for a list view, and
 * draws each row as either an exercise (name, reps or seconds, thumbnail, optional tips) or a rest
 * row. The constructor flattens the session's action groups into showList and records in indexList
 * the position where each group starts. getView passes each row through showDataForLayout and
 * controlClickAction. playIndex picks the highlighted row, and act_layout, traininfo_layout and
 * lastClickIndex keep the last highlighted row's views and position between getView calls. The
 * player calls the helper methods with positions in showList to get progress text, loop counts,
 * rest seconds, next names, video paths and scroll offsets.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.SingleTrianItemEntity01;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * Row positions are indices into showList, and getItem and getItemId both return the position
 * itself; getShowEntity returns the entity.
 */
public class SingleTrianTeachAdapter02 extends BaseAdapter{
	
	/**
	 * Positions in showList where a non-empty group begins; a row shows a group header only when
	 * the position after it is in this list.
	 */
	private ArrayList<Integer> indexList = null;
	private Context context = null;
	private SingleTrainInfoItemEntity02 showEntity = null;
	/**
	 * One tenth of the display width in pixels, truncated by the cast, e.g. 1080 becomes 108; used
	 * as the thumbnail side and as the row unit in getScrollHeght.
	 */
	private int width = 0;
	private TrainInfoEntity entity = null;
	/**
	 * Views of the row last drawn as playing, so that the next playing row can reset their
	 * background and info button.
	 */
	private RelativeLayout act_layout;
	private RelativeLayout traininfo_layout;
	private TrainClickListener listener = null;
	/**
	 * -1 means no row yet; a click on the row equal to this value does not call the listener
	 * again.
	 */
	private int lastClickIndex = -1;
	private LayoutInflater lInflater = null;
	private ArrayList<SingleTrainInfoItemEntity02> showList = null;
	private String strJumpFlg = null;
	private int trainPro = 0;
	private String strPlanId = null;
	private String strPlanType = null;
	private int playIndex = 0;
	
	public SingleTrianTeachAdapter02(Context mContext, TrainInfoEntity mEntity, String jumpflg, int mTrainPro, TrainClickListener mListener, String strPlanId)
	{
		this.context = mContext;
		this.entity = mEntity;
		this.listener = mListener;
		this.strJumpFlg = jumpflg;
		this.trainPro = mTrainPro;
		this.strPlanId = strPlanId;
		this.width = (int) (SportQApplication.displayWidth * 0.1);
		if(entity != null)
		{
			ArrayList<SingleTrianItemEntity01> actList = null;
			// "train.jump" picks the session at trainPro, so getSinList must have that index; any
			// other flag, null included, uses the first session.
			if("train.jump".equals(strJumpFlg))
			{
				actList = entity.getSinList().get(trainPro).getAllActList();
			}else{
				actList = entity.getSinList().get(0).getAllActList();
			}
			
			// With no actions, showList, indexList and lInflater stay null.
			if(actList != null && !actList.isEmpty())
			{
				indexList = new ArrayList<Integer>();
				int index = -1;
				showList = new ArrayList<SingleTrainInfoItemEntity02>();
				// Flatten all groups; the first item of each group carries the group's type
				for (SingleTrianItemEntity01 entity : actList) {
					ArrayList<SingleTrainInfoItemEntity02> itemList = entity.getList();
					if(itemList != null && !itemList.isEmpty())
					{
						for (int i = 0; i < itemList.size(); i++) {
							// index always equals showList.size() - 1 after the add, i.e. the new
							// item's position; groups of 3 and 2 items give showList of 5 and
							// indexList [0, 3].
							index = index + 1;
							showList.add(itemList.get(i));
							if(i == 0)
							{
								// The group's type is stored on the item object itself, so only
								// group-start rows carry a type.
								showList.get(index).setStrActType(entity.getStrActType());
								indexList.add(index);
							}
						}
					}
				}
				lInflater = LayoutInflater.from(context);
			}
		}
	}
	
	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	public SingleTrainInfoItemEntity02 getShowEntity(int index)
	{
		return showList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up once per row view; recycled views reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = lInflater.inflate(
					R.layout.single_train_teach_item05, null);
			holder = new ViewHolder();
			initControl(position, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// showDataForLayout reads the row from this field, so it must be set first.
		showEntity = showList.get(position);
		showDataForLayout(holder, position);
		controlClickAction(holder, position);
		return convertView;
	}

	public class ViewHolder {
		private TextView act_type;
		private View act_type_line;
		private View line_bottom;
		private SportQImageView train_img;
		private ImageView train_rest_img;
		private TextView act_name;
		private TextView act_sec;
		private RelativeLayout traininfo_layout;
		private ImageView act_info_icon;
		private TextView mech_train;
		private RelativeLayout act_layout;
		
		private RelativeLayout act_com_layout;
		private TextView act_com_hint;
	}
	
	@SuppressWarnings("deprecation")
	private void showDataForLayout(final ViewHolder holder, int position)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		params.leftMargin = OtherToolsUtil.dip2px(context, 10);
		params.topMargin = OtherToolsUtil.dip2px(context, 10);
		params.rightMargin = OtherToolsUtil.dip2px(context, 10);
		params.bottomMargin = OtherToolsUtil.dip2px(context, 0);
		
		holder.train_img.setLayoutParams(params);
		holder.train_rest_img.setLayoutParams(params);
		
		String strActType = "";
		// Header text is the next row's type; for the last row it falls back to the last row's own
		// type, which is set only if that row starts a group.
		if(!StringUtils.isNull(showList.get(showList.size() - 1).getStrActType()))
		{
			strActType = showList.get(showList.size() - 1).getStrActType();
		}
		if(position + 1 <= showList.size() - 1)
		{
			strActType = showList.get(position + 1).getStrActType();
		}
		
		// With indexList [0, 3], row 2 shows a header naming row 3's group, and the last row (4)
		// shows none because 5 is not listed.
		if(!indexList.contains(position + 1))
		{
			holder.act_type.setVisibility(View.GONE);
			holder.line_bottom.setVisibility(View.GONE);
		}else{
			holder.act_type.setText(strActType);
			holder.line_bottom.setVisibility(View.VISIBLE);
			holder.act_type.setVisibility(View.VISIBLE);
		}
		holder.act_type_line.setVisibility(View.VISIBLE);
		
		// Reset every bind because recycled views keep the state of their previous row.
		holder.traininfo_layout.setVisibility(View.INVISIBLE);
		holder.act_com_layout.setVisibility(View.GONE);
		String strCsecs = showEntity.getStrCSecs();
		// The playing row first resets the previously highlighted row through the stored views,
		// then highlights itself and becomes the stored row.
		if(playIndex == position)
		{
			if(act_layout != null)
			{
				act_layout.setBackgroundResource(R.drawable.new_mid_bg_selector);
			}
			if(traininfo_layout != null)
			{
				traininfo_layout.setVisibility(View.INVISIBLE);
			}
			
			holder.act_layout.setBackgroundColor(context.getResources().getColor(R.color.title_color));
			
			// The info button appears only on a playing exercise row, not on a rest row.
			if (StringUtils.isNull(strCsecs) || "0".equals(strCsecs)){
				holder.traininfo_layout.setVisibility(View.VISIBLE);
			}else{
				holder.traininfo_layout.setVisibility(View.INVISIBLE);
			}
			holder.act_info_icon.setImageResource(R.drawable.train_info_icon);
			act_layout = holder.act_layout;
			traininfo_layout = holder.traininfo_layout;
			lastClickIndex = position;
		}else{
			holder.traininfo_layout.setVisibility(View.INVISIBLE);
			holder.act_layout.setBackgroundResource(R.drawable.new_mid_bg_selector);
		}
		
		// Empty or "0" rest seconds means an exercise row; anything else is a rest row that shows
		// those seconds.
		if (StringUtils.isNull(strCsecs) || "0".equals(strCsecs)){
			String strActName = showEntity.getActExpTitle();
			holder.act_name.setVisibility(View.VISIBLE);
			holder.act_name.setText(strActName);
			holder.act_name.setTextColor(context.getResources().getColor(R.color.black));
			String strType = showEntity.getStrCSecFlg();
			String strActSec = "";
			// Flag "0" shows a repetition count with "次"; any other value shows the cost time with
			// "秒".
			if ("0".equals(strType)) {
				strActSec = showEntity.getActloop_num() + "次";
			} else {
				strActSec = showEntity.getCostTime() + "秒";
			}
			holder.act_sec.setText(strActSec);
			
			String strMech = showEntity.getMechTrain();
			if (StringUtils.isNull(strMech)) {
				holder.mech_train.setVisibility(View.GONE);
			} else {
				holder.mech_train.setVisibility(View.VISIBLE);
				holder.mech_train.setText(strMech);
			}
			
			String imgUrl = showEntity.getActVideoSimg();
			if (!StringUtils.isNull(imgUrl)) {
				// The placeholder stays until the image callback arrives; a null response keeps
				// it.
				holder.train_img.setVisibility(View.INVISIBLE);
				holder.train_rest_img.setVisibility(View.VISIBLE);
				holder.train_rest_img.setImageResource(R.drawable.train_img_loader_icon);
				holder.train_img.loadCourseImg(imgUrl, width, width, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if(response == null)
						{
							holder.train_img.setVisibility(View.INVISIBLE);
							holder.train_rest_img.setVisibility(View.VISIBLE);
							holder.train_rest_img.setImageResource(R.drawable.train_img_loader_icon);
						}else{
							Bitmap bitmap = null;
							holder.train_img.setVisibility(View.VISIBLE);
							holder.train_rest_img.setVisibility(View.INVISIBLE);
							
							// Scale so the shorter side matches the item width
							Bitmap bitmapSource = (Bitmap)response;
							int widthSource = bitmapSource.getWidth();
							int heightSource = bitmapSource.getHeight();
							// The shorter side becomes width with integer division: width 108 and
							// a 200x100 source give 216x108, and 100x200 gives 108x216.
							if(widthSource > heightSource)
							{
								widthSource = width * widthSource / heightSource;
								heightSource = width;
							}else{
								heightSource = width * heightSource / widthSource;
								widthSource = width;
							}
							
							bitmap = ImageUtils.createBitmapBySize((Bitmap)response, widthSource, heightSource);
							holder.train_img.setVisibility(View.VISIBLE);
							holder.train_img.setTrainImage(ImageUtils.getSingleTrainTeachRoundedCornerBitmap(bitmap), -1);
						}
					}
					public void onErrorResponse() {
					}
				});
			} else {
				holder.train_img.setVisibility(View.INVISIBLE);
				holder.train_rest_img.setVisibility(View.VISIBLE);
				holder.train_rest_img.setImageResource(R.drawable.train_img_loader_icon);
			}

			if(!StringUtils.isNull(showEntity.getComment()))
			{
				// Tips get a fixed label prefix, and are cleared otherwise so that a recycled row
				// shows no old text.
				holder.act_com_hint.setText("动作要领：\n" + showEntity.getComment());
			}else{
				holder.act_com_hint.setText("");
			}
		}else{
			// Rest rows get a fixed label, a grey name colour and the rest icon, and hide the
			// machine text.
			holder.act_name.setText("休息：调整呼吸");
			holder.act_name.setTextColor(context.getResources().getColor(R.color.text_color_sg));
			holder.train_img.setVisibility(View.INVISIBLE);
			holder.train_rest_img.setVisibility(View.VISIBLE);
			holder.train_rest_img.setImageResource(R.drawable.train_rest_icon);
			holder.act_sec.setText(strCsecs + "秒");
			holder.mech_train.setVisibility(View.GONE);
		}
	}
	
	private void controlClickAction(final ViewHolder holder, final int position)
	{
		holder.traininfo_layout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// String.valueOf turns a null tag into "null", so an untagged icon opens the tips
				// and tags it "show"; a tagged icon closes them.
				String strTag = String.valueOf(holder.act_info_icon.getTag());
				if(StringUtils.isNull(strTag) || "null".equals(strTag))
				{
					holder.act_com_layout.setVisibility(View.VISIBLE);
					holder.act_info_icon.setImageResource(R.drawable.act_com_show_icon);
					holder.act_info_icon.setTag("show");
					
					// strPlanType is "0" when strJumpFlg is non-empty, and then the 1-based
					// session number trainPro + 1 is reported; otherwise "1" is reported.
					strPlanType = (!StringUtils.isNull(strJumpFlg)) ? "0" : "1";
					if("0".equals(strPlanType))
					{
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "5", (trainPro + 1) + "", strPlanId, "s.p.tran.progress");
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.plan", "17", "5", "1", strPlanId, "s.p.tran.progress");
					}
				}else{
					holder.act_info_icon.setTag(null);
					holder.act_info_icon.setImageResource(R.drawable.train_info_icon);
					holder.act_com_layout.setVisibility(View.GONE);
				}
			}
		});
		
		holder.act_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only exercise rows react, and only when a listener exists and the row differs
				// from lastClickIndex; the new playIndex is drawn on the next getView.
				String strCsecs = showList.get(position).getStrCSecs();
				if ((StringUtils.isNull(strCsecs) || "0".equals(strCsecs))
						&& listener != null) {
					if (lastClickIndex == -1 || lastClickIndex != position) {
						playIndex = position;
						listener.actItemClick(position, showList.get(position).getActVideo());
					}
				}
			}
		});
	}

	
	private void initControl(int i, View v, ViewHolder holder){
		holder.act_type = (TextView) v.findViewById(R.id.act_type);
		holder.act_type_line = v.findViewById(R.id.act_type_line);
		holder.line_bottom = v.findViewById(R.id.line_bottom);
		
		holder.train_img = (SportQImageView) v.findViewById(R.id.train_img);
		holder.train_rest_img = (ImageView) v.findViewById(R.id.train_rest_img);
		holder.act_name = (TextView) v.findViewById(R.id.act_name);
		holder.act_sec = (TextView) v.findViewById(R.id.act_sec);

		
		holder.traininfo_layout = (RelativeLayout) v
				.findViewById(R.id.traininfo_layout);
		holder.act_info_icon = (ImageView) v.findViewById(R.id.act_info_icon);
		holder.mech_train = (TextView) v.findViewById(R.id.mech_train);
		
		holder.act_layout = (RelativeLayout) v.findViewById(R.id.act_layout);
		
		holder.act_com_layout = (RelativeLayout) v.findViewById(R.id.act_com_layout);
		
		holder.act_com_hint = (TextView) v.findViewById(R.id.act_com_hint);
	}

	public interface TrainClickListener {
		void actItemClick(int position, String videoPath);
	}
	
	/**
	 * Reps give "0/N" before any repetition is done; timed actions give "N''".
	 */
	public String getActProHint(int index)
	{
		SingleTrainInfoItemEntity02 entity02 = showList.get(index);
		String strActProHint = "";
		String strType = entity02.getStrCSecFlg();
		if ("0".equals(strType)) {
			strActProHint = "0/" + entity02.getActloop_num();
		} else {
			strActProHint = entity02.getCostTime() + "''";
		}
		return strActProHint;
	}
	
	/**
	 * Returns the rep count or the seconds, depending on the flag; empty gives 0, and non-numeric
	 * text makes Integer.valueOf throw NumberFormatException.
	 */
	public int getActLoopNum(int index)
	{
		int iReturn = 0;
		SingleTrainInfoItemEntity02 entity02 = showList.get(index);
		String strType = entity02.getStrCSecFlg();
		String strActLoopNum = "";
		if ("0".equals(strType)) {
			strActLoopNum = entity02.getActloop_num();
		} else {
			strActLoopNum = entity02.getCostTime();
		}
		iReturn = StringUtils.isNull(strActLoopNum) ? 0 : Integer.valueOf(strActLoopNum);
		return iReturn;
	}
	
	/**
	 * Here playIndex is the parameter, a repetition counter that shadows the field; reps give
	 * "1/N" up to 1 and "playIndex/N" above that.
	 */
	public String setCurActPro(int index, int playIndex, TextView train_time)
	{
		SingleTrainInfoItemEntity02 entity02 = showList.get(index);
		String strActProHint = "";
		String strType = entity02.getStrCSecFlg();
		if ("0".equals(strType)) {
			strActProHint = "1/" + entity02.getActloop_num();
		} else {
			strActProHint = train_time.getText().toString();
		}
		
		if(playIndex > 1)
		{
			if ("0".equals(strType)) {
				strActProHint = playIndex + "/" + entity02.getActloop_num();
			} else {
				// The last two characters are the "''" suffix, so "12''" becomes "11''", and "1''"
				// stays "1''" because of the floor at 1.
				String strSec = train_time.getText().toString();
				int secNum = Integer.valueOf(strSec.substring(0, strSec.length() - 2));
				if (secNum - 1 >= 1) {
					strActProHint = (secNum - 1) + "''";
				} else {
					strActProHint = "1''";
				}
			}
		}
		return strActProHint;
	}
	
	/**
	 * Rest seconds for the row, 0 when empty; non-numeric text makes Integer.valueOf throw.
	 */
	public int getRestTime(int index)
	{
		SingleTrainInfoItemEntity02 entity02 = showList.get(index);
		String strSec = entity02.getStrCSecs();
		int actRestTime = 0;
		if(StringUtils.isNull(strSec))
		{
			actRestTime = 0;
		}else{
			actRestTime = Integer.valueOf(strSec);
		}
		return actRestTime;
	}
	
	
	
	public String getNextActName(int index)
	{
		String actName = "";
		// Past the last row there is no next action, so an empty name is returned.
		if(index + 1 >= showList.size())
		{
			actName =  "";
		}else{
			SingleTrainInfoItemEntity02 entity02 = showList.get(index + 1);
			if(entity02 != null)
			{
				actName = entity02.getActExpTitle();
			}else{
				actName = "";
			}
		}
		return actName;
	}
	
	/**
	 * Each row counts as width plus 20 dp: width 108 and 20 dp = 60 px give 168 for index 0 and
	 * 504 for index 3; indices 0 and 1 give the same value.
	 */
	public int getScrollHeght(int index) {
		int scrollHeight = index == 0 ? width + OtherToolsUtil.dip2px(context, 20)
				: width * index + OtherToolsUtil.dip2px(context, 20) * index;
		return scrollHeight;
	}
	
	/**
	 * Out-of-range indices return an empty path instead of throwing.
	 */
	public String getNextVideoPath(int index){
		String strVideoPath = "";
		if(index < 0 || index >= showList.size())
		{
			strVideoPath = "";
		}else{
			strVideoPath = showList.get(index).getActVideo();
		}
		return strVideoPath;
	}

	/**
	 * Returns the adapter's own list, so changes to it change the rows shown.
	 */
	public ArrayList<SingleTrainInfoItemEntity02> getShowList() {
		return showList;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}

	public ArrayList<Integer> getIndexList() {
		return indexList;
	}

	/**
	 * Replaces the header positions that showDataForLayout checks on the next bind.
	 */
	public void setIndexList(ArrayList<Integer> indexList) {
		this.indexList = indexList;
	}
	
	/**
	 * Setting -1 lets the next click on the current row call the listener again.
	 */
	public void setLastClickIndex(int lastClickIndex)
	{
		this.lastClickIndex = lastClickIndex;
	}
}
