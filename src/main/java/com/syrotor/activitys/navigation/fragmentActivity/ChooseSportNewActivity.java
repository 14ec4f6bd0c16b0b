/*
 * Screen for picking a sport type and jumping into a training plan: a grid lists sport types and a
 * row of cards shows the user's plans with progress wheels. onCreate reads intent extras and sport
 * types cached in per-user SharedPreferences, builds the views, then calls loading(), whose server
 * result fills the grid when the cache was empty, refreshes the cache and rebuilds the plan cards.
 * Tapping the close control runs a rotate, then fade, animation chain that finishes the activity.
 * The instance registers itself in a static field of SportQApplication and clears it on destroy.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptTypesAdapter;
import com.syrotor.activitys.find.AllTrainListActivity;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPublishEventAPI;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.ChooseSportHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ChooseSportNewActivity extends BaseActivity
{
	public TextView mecool_toolbar_title;
	private RelativeLayout mecool_toolbar_leftbtn;

	private GridView                   sport_type_gv;
	private ArrayList<SnsDictEntity>   aEntities;
	private SptTypesAdapter            adapter;
	private ImageView                  cha_img;
	private RelativeLayout             cha_img_rl;
	private TextView                   cover_cha_tv;
	private RelativeLayout             mecool_toolbar_rightbtn;
	private ProgressWheel              operateExecuteIcon01;

	private Animation                  allViewShow;
	private Animation                  allViewDis;
	private Animation                  animDown;
	private Animation                  animUp;
	private Animation                  animationCome;
	private Animation                  animationBack;
	private RelativeLayout             all_view_rl;
	public TextView                    mecool_toolbar_leftbtn_bg;
	// Same instance as this; the fade-out listener uses it to suppress the finish transition.
	private ChooseSportNewActivity     act;

	// Starts as an empty list, so a failed first request still passes a non-null list to
	// makeUpView and gets the "no plan joined" placeholder cards.
	private ArrayList<FindPlanEntity>  rList = new ArrayList<FindPlanEntity>();
	private String                     tpcLbl;
	private String                     strTopic;
	private Double                     longtitude;
	private Double                     latitude;
	private SiteDetailEntity           location;
	private String                     continuous_punching;
	private RelativeLayout             title;
	// Read from the "tabH" extra (default 1) and used as both dimensions of cover_cha_tv.
	private int                        heigth = 0;
	// Points at whichever of sport_plan_llz or sport_plan_lln init picks for the current screen
	// size; every plan card is added here.
	private LinearLayout               sport_plan_ll;
	private LinearLayout               sport_plan_llz;
	private LinearLayout               sport_plan_lln;
	private String                     resetflg;
	private String                     publishflg;
	private Context                    mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up.
		setTheme(R.style.mydialog_full);
		setContentView(R.layout.issue_new_fragment);
		act = this;
		// Static handle other code can reach; onDestroy clears it only if it still points to this
		// instance.
		SportQApplication.chooseSportNewActivity = this;
		mContext=this;
		// Order matters: getIconInfo loads the cached sport list first, so init can decide whether
		// to show the spinner and can build the grid adapter from the cache before loading() asks
		// the server.
		getIconInfo();
		init();
		loading();
	}


	private void loading()
	{
		SportQPublishEventAPI.getInstance(mContext).plan_M(new SportQApiCallBack.SelectSportTypeListener()
		{
			@Override
			public void reqSuccess(ChooseSportHandler.ChooseSportResult result)
			{
				operateExecuteIcon01.setVisibility(View.GONE);
				ArrayList<SnsDictEntity> entity = result.getEntity();
				// An "sCDays" value passed in the intent wins; the server's day count is used only
				// when none was passed.
				if (StringUtils.isNull(continuous_punching))
				{
					continuous_punching=result.getDayentity().getStrLSptDay();
				}
				// A non-empty list, from the cache, is kept as it is; server entries are copied in
				// only when nothing was cached.
				if (aEntities.size()<=0)
				{
					for (int i = 0; i < entity.size(); i++)
					{
						if (aEntities==null)
						{
							aEntities=new ArrayList<SnsDictEntity>();
						}
						aEntities.add(entity.get(i));
					}
				}
				// The grid is still INVISIBLE only when no adapter was built from the cache, so
				// makeDownView now creates it from the server list.
				if (sport_type_gv.getVisibility()==View.INVISIBLE)
				{
					makeDownView();
				}
				// Writes up to five of the shown sport types back to the per-user cache for the
				// next launch.
				upDateSportTypeDate(aEntities);
				rList= result.getrList();
				makeUpView(rList);
			}
			
			@Override
			public void reqFail()
			{
				// Cards already on screen are kept on failure; only an empty container gets cards,
				// built from the last rList (the placeholder if none was loaded).
				if (sport_plan_ll.getChildCount()<=0)
				{
					makeUpView(rList);
				}
			}
		});
		
	}

	
	private void getIconInfo()
	{
		tpcLbl = getIntent().getStringExtra("tpcLbl");
		strTopic = getIntent().getStringExtra("topic.flg");
		location = (SiteDetailEntity) getIntent().getSerializableExtra(
				"location");
		// Missing coordinates default to 0.00.
		latitude = getIntent().getDoubleExtra("latitude", 0.00);
		longtitude = getIntent().getDoubleExtra("longtitude", 0.00);
		heigth = getIntent().getIntExtra("tabH", 1);
		publishflg = getIntent().getStringExtra("publish.flg");
		resetflg = getIntent().getStringExtra("reset.flg");
		continuous_punching = getIntent().getStringExtra("sCDays");
		// The preferences file name includes the user ID, so each user has a separate cache;
		// upDateSportTypeDate writes the same file.
		SharedPreferences settings = getSharedPreferences(
				"SPORTTYPE_NEW_CHOOSE" + SportQApplication.getInstance().getUserID(),
				Context.MODE_PRIVATE);
		@SuppressWarnings("unchecked")
		Map<String, String> allEntities = (Map<String, String>) settings.getAll();
		if (aEntities==null)
		{
			aEntities = new ArrayList<SnsDictEntity>();
		}
		// The map holds two keys per sport plus "SIGNDAY.NUM", so the index runs past the stored
		// sports; e.g. five stored sports give 11 entries, and indexes 5 to 10 find no SPORT_CODE
		// and are skipped.
		for (int i = 0; i < allEntities.size(); i++)
		{
			SnsDictEntity entity = new SnsDictEntity();
			entity.setsName(allEntities.get("SPORT_NAME"+i));
			entity.setsCode(allEntities.get("SPORT_CODE"+i));
			// Every cached entity gets the same stored sign-day count.
			entity.setStrLSptDay(allEntities.get("SIGNDAY.NUM"));
			if ((allEntities.get("SPORT_CODE"+i))!=null)
			{
				aEntities.add(entity);
			}
		}
	}

	private void init()
	{
		title = (RelativeLayout)findViewById(R.id.toolbar_layout);
		mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_title.setText("选择运动项目");
		mecool_toolbar_leftbtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		mecool_toolbar_leftbtn.setVisibility(View.VISIBLE);
		mecool_toolbar_leftbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// Publish flag "2" records a collection event before closing.
            	if("2".equals(publishflg)){
					InformationCollectionUtils.readyStrToCollent01("p.c.cal","8","2","s.p.cal.clock-in.spt");
				}
            	ChooseSportNewActivity.this.finish();
				whenFinish();
            }
        });
		mecool_toolbar_leftbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The label uses the application's font face with one character from its shared array.
		mecool_toolbar_leftbtn_bg.setText(String
				.valueOf(SportQApplication.charArry[24]));
		mecool_toolbar_rightbtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setVisibility(View.INVISIBLE);
		
		sport_plan_llz = (LinearLayout) findViewById(R.id.sport_plan_ll);
		sport_plan_lln = (LinearLayout) findViewById(R.id.sport_plan_ll1);
		sport_plan_ll = sport_plan_llz;
		// 768x1184 screens use the alternate plan container
		if (SportQApplication.displayWidth==768&&SportQApplication.displayHeight==1184)
		{
			sport_plan_ll = sport_plan_lln;
		}
		sport_type_gv = (GridView) findViewById(R.id.sport_type_gv);
		// Kept INVISIBLE until makeDownView attaches an adapter; loading() tests this state to
		// know whether the grid still needs building.
		sport_type_gv.setVisibility(View.INVISIBLE);
		operateExecuteIcon01 = (ProgressWheel) findViewById(R.id.operate_execute_loader_icon01);

		all_view_rl = (RelativeLayout) findViewById(R.id.all_view_rl);
		cha_img = (ImageView) findViewById(R.id.cha_img);
		cha_img_rl = (RelativeLayout) findViewById(R.id.cha_img_rl);
		cha_img_rl.setOnClickListener(this);
		cover_cha_tv = (TextView) findViewById(R.id.cover_cha_tv);
		OtherToolsUtil.setViewHandQRNewJ(cover_cha_tv, heigth, heigth);
		// The spinner shows only when there is no cached list to display; spin() is started either
		// way.
		if (aEntities.size()>0)
		{
			operateExecuteIcon01.setVisibility(View.GONE);
		}
		else
		{
			operateExecuteIcon01.setVisibility(View.VISIBLE);
		}
		operateExecuteIcon01.spin();
		makeDownView();

		
		setViewAnimation();
	}

	// Rebuilds the plan row. One plan gives an invisible spacer card (index -1) followed by the
	// plan card; two or three plans give that many cards; four or more give only the first two;
	// null or empty gives a spacer plus a "not joined yet" placeholder with fin_nums "-2".
	private void makeUpView(ArrayList<FindPlanEntity> rList)
	{
		sport_plan_ll.removeAllViews();
        if (rList!=null&&rList.size()>0)
        {
        	if (rList.size()==1)
			{
				sport_plan_ll.addView(makeView(-1,rList.get(0)));
				sport_plan_ll.addView(makeView(0,OtherToolsUtil.getNewFentity(rList.get(0))));
			}
        	else
        	{
        		// Example: 3 plans sets circleTimes to 3, while 5 plans leave it at 2.
        		int circleTimes = 2;
        		if (rList.size()<=3)
        		{
					circleTimes = rList.size();
				}
        		for (int i = 0; i < circleTimes; i++)
				{
        			sport_plan_ll.addView(makeView(0,OtherToolsUtil.getNewFentity(rList.get(i))));
				}
			}
        	 
		}
        else
        {
			FindPlanEntity entity = new FindPlanEntity();
			entity.setPlanTitle("你还没有参与训练计划");
			entity.setStrSecondText("快点试试吧！");
			entity.setFin_nums("-2");
			sport_plan_ll.addView(makeView(-1,entity));
			sport_plan_ll.addView(makeView(-2,entity));
		}
	}


    // Inflates one plan card sized from the display width. Index -1 and -2 mark spacer and
    // placeholder cards, which always show the "try it" prompt; any other index shows either the
    // finished message or the next training day.
    @SuppressWarnings("deprecation")
	public View makeView(int index,final FindPlanEntity entity)
    {
    	View viewItem = LayoutInflater.from(mContext).inflate(R.layout.issue_new_item, null);
    	int wdith = SportQApplication.displayWidth;
    	// Card width is 25.2% of the screen, e.g. 181 px on a 720 px wide display.
    	int iWdith = (int)(0.252*wdith);
    	
    	OtherToolsUtil.setViewHandQWLl(viewItem, iWdith, -1);
    	TextView frist_tv = (TextView) viewItem.findViewById(R.id.frist_tv);
    	frist_tv.setText(entity.getPlanTitle());
    	TextView second_tv = (TextView) viewItem.findViewById(R.id.second_tv);
    	second_tv.setText(entity.getStrSecondText());
    	if (index!=-1&&index!=-2)
    	{
			// costTime equal to fin_nums means every day is done.
			if (entity.getCostTime()!=null&&entity.getCostTime().equals(entity.getFin_nums()))
	    	{
				second_tv.setText("已完成训练计划");
			}
	    	else
	    	{
	    		// fin_nums must be a numeric string here; e.g. "2" makes day 3, and a negative
	    		// value of -1 or less keeps the "try it" prompt.
	    		int day = Integer.valueOf(entity.getFin_nums())+1;
	    		if (day>0)
				{
					second_tv.setText("接下来训练第"+day+"天");
				}
	    		else
	    		{
					second_tv.setText("快点试试吧！");
				}
			}
    	}
    	else
    	{
			second_tv.setText("快点试试吧！");
		}
    	final ProgressWheel issue_progresswheel = (ProgressWheel) viewItem.findViewById(R.id.issue_progresswheel);
    	issue_progresswheel.setCircleRadius((int)(SportQApplication.displayWidth*0.2));
		issue_progresswheel.setRimColor(mContext.getResources().getColor(R.color.text_sg), 225);
				
		// Progress is set after a 700 ms delay, not during inflation.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// fin_nums is dereferenced with no null check, so every entity reaching this card
				// needs it set.
				if (entity.getFin_nums().equals("-2"))
		    	{
		    		issue_progresswheel.setProgress(0.00f);
				}
		    	else
		    	{
		    		if (entity.getCostTime()!=null&&entity.getCostTime().equals(entity.getFin_nums()))
		    		{
		    			issue_progresswheel.setProgress(1.00f);
		    		}
		    		else
		    		{
		    			if (entity.getCostTime()!=null)
		    			{
		    				// Integer division gives a whole percent before scaling, e.g. 3 of 7
		    				// days gives 300/7 = 42, so 0.42.
		    				issue_progresswheel.setProgress((float)((Integer.valueOf(entity.getFin_nums())*100)/Integer.valueOf(entity.getCostTime()))*0.01f);
						}
		    			else
						{
		    				// Without a cost time each finished day counts as a tenth, e.g. 4
		    				// gives 0.4.
		    				issue_progresswheel.setProgress(Integer.valueOf(entity.getFin_nums())*0.1f);
						}
					}
			}
			}
		}, 700);
    	ImageView authority_image = (ImageView) viewItem.findViewById(R.id.authority_image);
    	// With an image URL the picture comes only from the disk cache; setIconBitmap falls back
    	// to the same default icon when it is not there.
    	if (entity.getBigImg()==null)
		{
			authority_image.setImageResource(R.drawable.no_plan_icon);
		}
    	else
		{
			setIconBitmap(authority_image, entity.getBigImg());
		}
    	// Icon side is 17.6% of the width, e.g. 126 px on a 720 px display.
    	OtherToolsUtil.setViewHandQRNewJ(authority_image,(int)(0.2*wdith*0.88),(int)(0.2*wdith*0.88));
    	
    	final TextView bg_l = (TextView) viewItem.findViewById(R.id.bg_l);
    	final TextView bg_r = (TextView) viewItem.findViewById(R.id.bg_r);
    	final TextView bg_z = (TextView) viewItem.findViewById(R.id.bg_z);
    	
    	RelativeLayout bg_all = (RelativeLayout) viewItem.findViewById(R.id.bg_all);
    	// Background pieces are 20% of the width minus 4 px, e.g. 140 px on a 720 px display.
    	OtherToolsUtil.setViewHandQRNewJ(bg_all,(int)(wdith*0.2)-4,wdith);
    	OtherToolsUtil.setChoosePlanBgRL(bg_l, (int)(wdith*0.2)-4);
    	OtherToolsUtil.setChoosePlanBgRL(bg_r, (int)(wdith*0.2)-4);
    	OtherToolsUtil.setViewHandQWR(bg_z, (int)(wdith*0.2)-4,-1);
    	// Cards with index -3 get no click or touch handling and show the bg_all_d overlay
    	// instead.
    	if (index!=-3)
    	{
    		bg_all.setOnClickListener(new View.OnClickListener()
    		{
    			@Override
    			public void onClick(View v)
    			{
    				Intent intent ;
    				// The test uses the entity's own second-text field, not the text the card
    				// shows, so only entities carrying that prompt open the full plan list.
    				if ("快点试试吧！".equals(entity.getStrSecondText()))
    				{
    					intent = new Intent(mContext,AllTrainListActivity.class);
    					intent.putExtra("jump.type", "0");
					}
    				else
    				{
    					InformationCollectionUtils.readyStrToCollent("p.c.plan", "0", "1", entity.getPlanId());
        				intent = new Intent(mContext,TrainNotJoinPlainActivity.class);
        				Bundle bundle = new Bundle();
        				bundle.putString("planId", entity.getPlanId());
        				bundle.putString("status", entity.getStatus());
        				intent.putExtras(bundle);
					}
 				
    				((Activity)mContext).startActivityForResult(intent,1195);
    				((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
    			}
    		});
    		
			bg_all.setOnTouchListener(new View.OnTouchListener()
			{
				
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires.
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Every action except UP and CANCEL shows the
					// pressed backgrounds, and UP or CANCEL restores the normal ones.
					if (event.getAction()!=MotionEvent.ACTION_UP&&event.getAction()!=MotionEvent.ACTION_CANCEL)
					{
						bg_l.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bgc1));
						bg_r.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bgc3));
						bg_z.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bgc2));
					}
					else
					{
						bg_l.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bg1));
						bg_r.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bg3));
						bg_z.setBackground(mContext.getResources().getDrawable(R.drawable.choose_plan_bg2));
					}
					return false;
				}
			});
    	}
    	// Spacer cards keep their layout space while staying hidden, which keeps a lone real card
    	// in the second slot.
    	if (index==-1)
		{
    		viewItem.setVisibility(View.INVISIBLE);
		}
    	if (index==-3)
		{
    		RelativeLayout bg_all_d = (RelativeLayout) viewItem.findViewById(R.id.bg_all_d);
    		bg_all_d.setVisibility(View.VISIBLE);
		}
    	return viewItem;
    }
    private void setIconBitmap(ImageView hostIcon, String userPhotoUrl)
	{
		// Reads only the disk cache; a miss shows the default plan icon, a hit is cropped square
		// and then given rounded corners.
		Bitmap bitmap = IconBitmapCache.getInstance().readValueFromDisk(userPhotoUrl);
		if (bitmap == null)
		{
			hostIcon.setImageResource(R.drawable.no_plan_icon);
		}
		else
		{
			hostIcon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(ImageUtils.getSqueBitmap(bitmap)));
		}

	}

	// Builds the grid adapter once, and only when entities exist; later calls do nothing, so the
	// grid is not rebuilt when loading() runs again.
	private void makeDownView()
	{
		if (adapter == null&&aEntities.size()>0)
		{
			sport_type_gv.setVisibility(View.VISIBLE);
			adapter = new SptTypesAdapter(aEntities, mContext,
										  tpcLbl, location, longtitude, latitude,"0",null,publishflg,continuous_punching,resetflg);
			sport_type_gv.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.cha_img_rl:
				// clickFLg blocks repeated taps during the close animation; it is reset by the end
				// of animationCome and by onResume.
				if (!CheckClickUtil.getInstance().clickFLg)
				{
					CheckClickUtil.getInstance().clickFLg = true;
					cha_img.setBackground(mContext.getResources().getDrawable(
							R.drawable.pub_btn));
					// Starts the close chain: animationBack rotates the button, then its end fades
					// all_view_rl with allViewDis, whose end finishes the activity.
					cha_img.startAnimation(animationBack);
				}
				break;
		}
	}


	// Builds the open and close animations and links them through AnimUtil listeners, so each
	// one's start or end triggers the next step.
	private void setViewAnimation()
	{

		// Fades in from transparent over 200 ms after a 350 ms delay.
		animUp = new AlphaAnimation(0.0f, 1.0f);
		animUp.setDuration(200);
		animUp.setStartOffset(350);
		AnimUtil.guideAnumate(animUp, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{

			}
			@Override
			public void animationEnd()
			{


			}
		});
		animDown =AnimationUtils.loadAnimation(mContext,R.anim.new_pub_roll_up_choose);
		animDown.setDuration(200);
		AnimUtil.guideAnumate(animDown, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{

			}
			@Override
			public void animationEnd()
			{

			}
		});
		
		animationCome = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_shun);
		// fillAfter keeps the rotated end state after the animation stops.
		animationCome.setFillAfter(true);
		AnimUtil.guideAnumate(animationCome, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{

			}
			@Override
			public void animationEnd()
			{
				CheckClickUtil.getInstance().resetClickFlgValue(300);
			}
		});
		allViewShow = AnimationUtils.loadAnimation(mContext,
				R.anim.alpha_out);
		// When this fade starts it hides the main screen's cha image and starts the button,
		// plan-row and grid opening animations together.
		AnimUtil.guideAnumate(allViewShow, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{
				SportQApplication.main_cha_img.setVisibility(View.INVISIBLE);
				cha_img.startAnimation(animationCome);
				sport_plan_ll.setAnimation(animUp);
				sport_type_gv.startAnimation(animDown);
			}

			@Override
			public void animationEnd()
			{

			}
		});
		allViewDis = AnimationUtils.loadAnimation(mContext,
				R.anim.alpha_back);
		AnimUtil.guideAnumate(allViewDis, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{

			}

			@Override
			public void animationEnd()
			{
				ChooseSportNewActivity.this.finish();
				// Zero transition resources, so the fade above is the only visible exit effect.
				act.overridePendingTransition(0, 0);
			}

		});
		animationBack = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_ni);
		// Holds the reverse rotation's end state until the fade-out finishes.
		animationBack.setFillAfter(true);
		AnimUtil.guideAnumate(animationBack, new AnimUtil.OnAnimationEndListener()
		{
			@Override
			public void animationStart()
			{
				cha_img.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.pub_btn));
			}

			@Override
			public void animationEnd()
			{
				all_view_rl.startAnimation(allViewDis);
				// Restores the main screen's cha image that allViewShow hid.
				SportQApplication.main_cha_img.setVisibility(View.VISIBLE);
			}
		});
	}
	
	// Caches at most five sport types under indexed keys, e.g. eight entities store indexes 0 to
	// 4; getIconInfo reads these keys back on the next launch.
	private void upDateSportTypeDate(ArrayList<SnsDictEntity> entity)
	{
		SharedPreferences settings = getSharedPreferences(
				"SPORTTYPE_NEW_CHOOSE"
						+ SportQApplication.getInstance().getUserID(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		int isNum = 5;
		if (entity.size()<5)
		{
			isNum = entity.size();
		}
		for (int i = 0; i < isNum; i++)
		{
			editor.putString("SPORT_NAME"+i, entity.get(i).getsName());
			editor.putString("SPORT_CODE"+i, entity.get(i).getsCode());
			// The day count is stored only when known, so an empty value never overwrites an
			// earlier one.
			if (!StringUtils.isNull(continuous_punching))
			{
				editor.putString("SIGNDAY.NUM",continuous_punching);
			}
		}	
		// commit() writes synchronously before the method returns.
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key follows the same path as the toolbar back button, including the event
		// recorded for publish flag "2".
		if (keyCode ==  KeyEvent.KEYCODE_BACK)
        {
			if("2".equals(publishflg)){
				InformationCollectionUtils.readyStrToCollent01("p.c.cal","8","2","s.p.cal.clock-in.spt");
			}
			ChooseSportNewActivity.this.finish();
			whenFinish();
        }
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 1195 is the request code makeView's cards use, so returning from a plan screen reloads
		// the plan data.
		if (requestCode == 1195)
		{
			loading();
		}
		// A result for request code 96 that carries data is passed to this activity's caller, and
		// this screen closes.
		if (requestCode == 96
				&& data != null)
		{
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the double-tap guard 500 ms after the screen returns, so a guard left set
		// elsewhere cannot block the close button.
		CheckClickUtil.getInstance().resetClickFlgValue(500);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The identity check keeps a newer instance's registration from being cleared when an
		// older one is destroyed.
		if (SportQApplication.chooseSportNewActivity == this)
		{
			SportQApplication.chooseSportNewActivity = null;
		}
	}
	
}
