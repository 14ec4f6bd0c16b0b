/*
 * Shows album images one per page in a full-screen pager, lets the user tick up to four of them,
 * and passes the selection on to PictureFilterActivity. initControl binds the views and must run
 * before initLayout, which reads the caller's lists and maps from the intent and builds one blank
 * page per image plus a padding page at each end. PageScrollListener loads the image for the
 * selected page and sets curIndex, which both the tick toggle and the next button read. The return
 * button and the back key hand the three selection lists and three maps back as a RESULT_OK
 * intent, and a "picture.filter" result from the filter screen is forwarded the same way.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PubImageAdapter;
import com.syrotor.activitys.issue.PictureFilterActivity;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "FloatMath", "HandlerLeak" })
public class AlbumImagePreviewEdit extends BaseActivity {
    
    // Image view of the page selected last; reassigned in every onPageSelected for a middle page.
    private AlbumWebImageView pubImage;
    private RelativeLayout viewlayout,choise_layout,action_bar,bottom_bar;
    private TextView picture_status,return_btn,next_btn;
    private PubImageAdapter adapter;
    // imgPathList holds every image in page order; choiseimgList and tempOriPathList are appended
    // to in step with choiseImgPathList, so entry i of each belongs to the same picture, and
    // deselecting relies on that index.
    private ArrayList<String> imgPathList,choiseImgPathList,choiseimgList;
    // imgSize is the page count, images plus two. curIndex is the shown page, whose image is
    // imgPathList.get(curIndex-1). clickIndex is the page to open on and defaults to 1, the first
    // image.
    private int imgSize,curIndex,clickIndex;
    private Context context;
    // strflg holds the last jump flag from the filter screen; the other strings come from the
    // intent and are passed unchanged to PictureFilterActivity.
    private String strflg,strJumpFlg,strPlanId,strAllDay,strTrainPro,strCalorie,strKeepTime,strCourseTitle;
    private List<View> listViews;
    private ViewPager viewPager;
    // These initial collections are replaced in initLayout by the intent's values, or by empty
    // ones when an extra is missing.
    private ArrayList<String> tempOriPathList = new ArrayList<String>();
    private ArrayList<String> tempList = new ArrayList<String>();
    // Filter index per picture, keyed by the path stored in tempOriPathList.
    private HashMap<String, Integer> pathFilterIndexHMap = new HashMap<String, Integer>();

    // This map and waterList are keyed by the selected path and lose that key when the picture is
    // deselected.
    private HashMap<String, Boolean> indexBooleanHMap = new HashMap<String, Boolean>();

    private HashMap<String, String> waterList = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through a static field on the application.
        SportQApplication.AlbumImagePreviewEdit = this;
        context =this;
        setContentView(R.layout.album_image_preview_edit);
        // initControl must come first, because initLayout sets text on next_btn and an adapter on
        // viewPager.
        initControl();
        initLayout();
    }

    @Override
	public void onClick(View v) {
		super.onClick(v);
		Intent in;
		 switch (v.getId()) {
	        case R.id.return_btn:
	        	in = new Intent();
	        	// The return button and the back key send the same six extras, so both exits leave
	        	// the caller with identical state.
	        	in.putExtra("choise.img.path", choiseImgPathList);
	        	in.putExtra("img.list", choiseimgList);
	        	in.putExtra("original.path.list", tempOriPathList);
	        	in.putExtra("path.filterindex.list", pathFilterIndexHMap);
	        	in.putExtra("choise.waterid.list", waterList);
	        	in.putExtra("shape.boolean.list", indexBooleanHMap);
	        	// -1 is Activity.RESULT_OK.
	        	this.setResult(-1, in);
	        	finish();
	        	overridePendingTransition(0, R.anim.pub_img_left_out);
	        	break;
	        	case R.id.next_btn:
	        		saveChoiseAction();
		            break;
	        case R.id.choise_layout:
	        	choiseImgPathList=choiseImgPathList == null ? new ArrayList<String>()
						: choiseImgPathList;
	        	// Toggles the shown image; the path compared is imgPathList.get(curIndex-1).
	        	if(!choiseImgPathList.contains(imgPathList.get(curIndex-1))){
	        			    // With four already ticked, a further tick only shows a toast and
	        			    // leaves the lists and label unchanged.
	        			    if(choiseImgPathList.size() >= 4){
	        			    	Toast.makeText(context, "最多选择四张图片", Toast.LENGTH_LONG).show();
		        	    		return;
		        	    	}
			        		picture_status.setBackgroundResource(R.drawable.selected_state);
			            	// Appending the same path to all three lists keeps them index-aligned.
			            	choiseImgPathList.add(imgPathList.get(curIndex-1));
			            	choiseimgList.add(imgPathList.get(curIndex-1));
			            	tempOriPathList.add(imgPathList.get(curIndex-1));
			            	next_btn.setText("下一步(" + String.valueOf(choiseImgPathList.size()) + ")");
	            }else{
	                	picture_status.setBackgroundResource(R.drawable.preview_default_icon);
	            		String strPath=imgPathList.get(curIndex-1);
	                	// Finds the position i of the path; because the lists are aligned,
	                	// tempOriPathList.get(i) is that picture's key, used to clear its cached
	                	// views and filters in the static maps of PictureFilterActivity and
	                	// DynamicReleaseActivity and its filter index here.
	                	for(int i=0;i<choiseImgPathList.size();i++){
	                		
	                		if(strPath.equals(choiseImgPathList.get(i))){
	                			if(PictureFilterActivity.pathViewHMap.get(tempOriPathList.get(i))!=null){
	                				PictureFilterActivity.pathViewHMap.remove(tempOriPathList.get(i));
	                			}
	                			if(PictureFilterActivity.pathFilterHMap.get(tempOriPathList.get(i))!=null){
	                				PictureFilterActivity.pathFilterHMap.remove(tempOriPathList.get(i));
	                			}
	                			if(DynamicReleaseActivity.tempViewHMap.get(tempOriPathList.get(i))!=null){
	                				DynamicReleaseActivity.tempViewHMap.remove(tempOriPathList.get(i));
	                			}
	                			if(DynamicReleaseActivity.tempFilterHMap.get(tempOriPathList.get(i))!=null){
	                				DynamicReleaseActivity.tempFilterHMap.remove(tempOriPathList.get(i));
	                			}
	                			pathFilterIndexHMap.remove(tempOriPathList.get(i));
	                			waterList.remove(strPath);
	                			indexBooleanHMap.remove(strPath);
	                			// Removal by index comes after the map removals above, which still
	                			// need tempOriPathList.get(i).
	                			choiseimgList.remove(i);
	                			tempOriPathList.remove(i);
	                			break;
	                		}
	                	}
	            		// Removed by value after the loop, so the index i used above stayed valid
	            		// while the loop ran.
	            		choiseImgPathList.remove(imgPathList.get(curIndex-1));
                		picture_status.setText("");
	            	    // The label shows the count in parentheses only when at least one image is
	            	    // ticked, e.g. two ticked images give a count of 2.
	            	    if(choiseImgPathList.size() == 0){
	                		next_btn.setText("下一步");
	                	}else {
	                		next_btn.setText("下一步(" + String.valueOf(choiseImgPathList.size()) + ")");
	              	  }
	            }
	        	break;
	        default:
	            break;
	        }
	}
	
    /**
     * 功能描述：执行下一步时候的 view事件处理
     */
	private void saveChoiseAction() {
		// Closes any dialog open through the DialogUtil singleton.
		DialogUtil.getInstance().closeDialog();
		Intent intent= new Intent(mContext, PictureFilterActivity.class);
    	String strPath = null;
    	// With nothing ticked, the shown image is ticked automatically and flag "1" is sent;
    	// otherwise the first ticked image is displayed first and flag "2" is sent.
    	if(choiseImgPathList.size()==0){
    		strPath = imgPathList.get(curIndex-1);
    		choiseImgPathList.add(strPath);
    		choiseimgList.add(strPath);
    		tempOriPathList.add(strPath);
    		intent.putExtra("choise.flg", "1");
    	}else{
    		strPath=choiseimgList.get(0);
    		intent.putExtra("choise.flg", "2");
    	}
    	
    	// Copies the selection into a new list before it is sent under "temp.ori.path.list".
    	tempList = new ArrayList<String>(choiseImgPathList);
    	// The displayed bitmap and a reset display index reach the filter screen through static
    	// fields rather than the intent.
    	Bitmap mbitmap = BitmapCache.getInstance().getLocalImage(strPath);
    	SportQApplication.pBitmap =mbitmap;
    	PictureFilterActivity.displayindex =0;
    	intent.putExtra("choise.img.path", choiseimgList);
    	intent.putExtra("display.img", strPath);
    	intent.putExtra("jump.flg", strJumpFlg);
    	intent.putExtra("plan.id", strPlanId);
    	intent.putExtra("continued.time", strKeepTime);
    	intent.putExtra("calorie", strCalorie); 
    	intent.putExtra("course.title", strCourseTitle); 
    	intent.putExtra("str.train.pro", strTrainPro); 
    	intent.putExtra("str.train.day", strAllDay); 
    	// 传递到PictureFilterActivity的数据
    	intent.putExtra("original.path.list", tempOriPathList);
    	intent.putExtra("temp.ori.path.list", tempList);
    	intent.putExtra("path.filterindex.list", pathFilterIndexHMap);
    	intent.putExtra("choise.waterid.list", waterList);
    	intent.putExtra("shape.boolean.list", indexBooleanHMap);
    	// Request code 94 is the one handled in onActivityResult.
    	startActivityForResult(intent,94);
    	MoveWays.getInstance(mContext).In();
	}

    // Every extra except "all.image.path" falls back to an empty collection; imgPathList has no
    // fallback, so the page loop below needs that extra.
    private void initLayout() {
    	if (getIntent() != null) {
            imgPathList = getIntent().getStringArrayListExtra("all.image.path");
            choiseImgPathList = getIntent().getStringArrayListExtra("choise.path.list");
            choiseImgPathList= choiseImgPathList == null ? new ArrayList<String>()
					: choiseImgPathList;
            
            choiseimgList = getIntent().getStringArrayListExtra("choise.img.path");
            choiseimgList=choiseimgList == null ? new ArrayList<String>()
					: choiseimgList;
                    
            // A page index, not an image index: 1 opens on the first image.
            clickIndex = getIntent().getIntExtra("click.index", 1);  
            
            tempOriPathList = getIntent().getStringArrayListExtra("original.path.list");
            tempOriPathList= tempOriPathList == null ? new ArrayList<String>()
					: tempOriPathList;
            
            pathFilterIndexHMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("path.filterindex.list");
            pathFilterIndexHMap= pathFilterIndexHMap == null ? new HashMap<String, Integer>()
					: pathFilterIndexHMap;
            
            waterList = (HashMap<String, String>) getIntent().getSerializableExtra("choise.waterid.list");
            waterList= waterList == null ? new HashMap<String, String>()
					: waterList;
            
            indexBooleanHMap = (HashMap<String, Boolean>) getIntent().getSerializableExtra("shape.boolean.list");
            indexBooleanHMap= indexBooleanHMap == null ? new HashMap<String, Boolean>()
					: indexBooleanHMap;
            
            strJumpFlg = getIntent().getStringExtra("jump.flg");
            strPlanId = getIntent().getStringExtra("plan.id");
            strKeepTime = getIntent().getStringExtra("continued.time");
            strCalorie = getIntent().getStringExtra("calorie");
            strCourseTitle = getIntent().getStringExtra("course.title");
            strTrainPro = getIntent().getStringExtra("str.train.pro");
            strAllDay = getIntent().getStringExtra("str.train.day");
        }
    	
        if(choiseImgPathList.size() == 0){
        	next_btn.setText("下一步");
        }else{
        	next_btn.setText("下一步(" + String.valueOf(choiseImgPathList.size()) + ")");
        }
        return_btn.setTypeface(SportQApplication.getInstance().getFontFace());
        // The back button's label is one character of SportQApplication.charArry, drawn in the
        // application's font face.
        return_btn.setText(String.valueOf(SportQApplication.charArry[24]));
        listViews = new ArrayList<View>();
        
        // Builds two more pages than images: with 5 images there are 7 pages, pages 1 to 5 show
        // images 0 to 4, and pages 0 and 6 are padding.
        for (int i = 0; i < imgPathList.size()+2; i++) {
            View view = getLayoutInflater().inflate(R.layout.blank, null);
            viewlayout = (RelativeLayout) view.findViewById(R.id.blank_layout);
            viewlayout.setBackgroundResource(R.color.white);
            listViews.add(view);
            
        }
        
        imgSize = listViews.size();
        adapter = new PubImageAdapter(listViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageScrollListener());
        viewPager.setCurrentItem(clickIndex); 
   }

    private void initControl() {
    	return_btn = (TextView)findViewById(R.id.return_btn);
	    return_btn.setOnClickListener(this);
	    
	    picture_status = (TextView)findViewById(R.id.picture_status);
	    
        choise_layout = (RelativeLayout) findViewById(R.id.choise_layout);
        choise_layout.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next_btn = (TextView)findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        action_bar = (RelativeLayout)findViewById(R.id.action_bar);
		bottom_bar = (RelativeLayout)findViewById(R.id.bottom_bar);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent in = new Intent();
        	in.putExtra("choise.img.path", choiseImgPathList);
        	in.putExtra("img.list", choiseimgList);
        	in.putExtra("original.path.list", tempOriPathList);
        	in.putExtra("path.filterindex.list", pathFilterIndexHMap);
        	in.putExtra("choise.waterid.list", waterList);
        	in.putExtra("shape.boolean.list", indexBooleanHMap);
        	this.setResult(-1, in);
        	finish();
        	overridePendingTransition(0, R.anim.pub_img_left_out);
    	}
		return false;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 // Only request code 94, from saveChoiseAction, is handled; other codes and a null intent
    	 // are ignored.
    	 switch (requestCode) {
         case 94:
         		if (data != null) {
         			strflg=data.getStringExtra("jump.flg");
         			// "picture.filter" closes this screen as well and passes the filter screen's
         			// intent on unchanged as this screen's result.
         			if("picture.filter".equals(strflg)){
         				setResult(-1, data);
         				finish();
         				((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
         			}
         			// "return.flg" keeps this screen open; the shown image is marked ticked, since
         			// saveChoiseAction may have ticked it automatically, and the count label is
         			// refreshed.
         			if("return.flg".equals(strflg)){
         				picture_status.setBackgroundResource(R.drawable.selected_state);
         				next_btn.setText("下一步(" + String.valueOf(choiseImgPathList.size()) + ")");
         			}
         		}
         	  break;
            default:
               break;
        	}
       }
    
    // Plays the hide animation with the given duration when the bar is visible, otherwise the show
    // animation with a fixed 150 ms; visibility flips only when the animation ends, so the bar
    // stays on screen while sliding out.
    private void setTitleAnim(int Duration) {
		Animation closeAnim = null;
		if(action_bar.getVisibility() == View.VISIBLE){
			closeAnim = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
			closeAnim.setDuration(Duration);
		}else{
			closeAnim = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_down);
			closeAnim.setDuration(150);
		}
		closeAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override public void onAnimationStart(Animation anim) {
			}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation anim) {
			if(action_bar.getVisibility() == View.VISIBLE){
				action_bar.setVisibility(View.GONE);
			}else{
				action_bar.setVisibility(View.VISIBLE);
			}
			}
		});
		action_bar.startAnimation(closeAnim);
	}
    // Same toggle as setTitleAnim, applied to the bottom bar with its own slide animations.
    private void setBottomAnim(int Duration) {
		Animation closeAnim = null;
		if(bottom_bar.getVisibility() == View.VISIBLE){
			closeAnim = AnimationUtils.loadAnimation(mContext, R.anim.img_preview_bar_dowm);
			closeAnim.setDuration(Duration);
		}else{
			closeAnim = AnimationUtils.loadAnimation(mContext, R.anim.img_preview_bar_up);
			closeAnim.setDuration(150);
		}
		closeAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override public void onAnimationStart(Animation anim) {
			}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation anim) {
			if(bottom_bar.getVisibility() == View.VISIBLE){
				bottom_bar.setVisibility(View.GONE);
			}else{
				bottom_bar.setVisibility(View.VISIBLE);
			}
			}
		});
		bottom_bar.startAnimation(closeAnim);
	}

    @SuppressLint("HandlerLeak")
	private class PageScrollListener implements ViewPager.OnPageChangeListener {
    	 @Override
         public void onPageScrollStateChanged(int arg0) {
         }

         @Override
         public void onPageScrolled(int arg0, float arg1, int arg2) {
         }
         
         @Override
         public void onPageSelected(int arg0) {
        	 try {
         		// Padding pages are never shown: page 0 jumps to page 1 and the last page jumps to
         		// imgSize-2, the last image.
         		if(arg0 == 0){
         			viewPager.setCurrentItem(1);
                 }else if(arg0 == (imgSize-1)){
                 	viewPager.setCurrentItem(imgSize-2);
                 }else{
                     // Middle page arg0 shows image arg0-1 and becomes curIndex for the tick
                     // toggle and the next button.
                     curIndex=arg0;
                     pubImage = (AlbumWebImageView) listViews.get(arg0).findViewById(R.id.pub_image);
            		 pubImage.setVisibility(View.VISIBLE);
                     pubImage.loadPubImage(imgPathList.get(arg0-1));
					 //点击图片实现隐藏与显示的效果
                     pubImage.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							// Tapping the image toggles both bars together with a 350 ms hide
							// animation.
							setTitleAnim(350);
							setBottomAnim(350);
						}
					});
                     // The status icon follows whether the newly shown image is in
                     // choiseImgPathList.
                     if(choiseImgPathList.contains(imgPathList.get(arg0-1))){
                	        picture_status.setBackgroundResource(R.drawable.selected_state);
                     }else{
                    	    picture_status.setBackgroundResource(R.drawable.preview_default_icon);
                    		picture_status.setText("");
                     }
                     // only one of the two bars is showing: show both again
                     if(!(bottom_bar.getVisibility() == View.VISIBLE && action_bar.getVisibility() == View.VISIBLE)
                    		 && (bottom_bar.getVisibility() == View.VISIBLE || action_bar.getVisibility() == View.VISIBLE)){
							bottom_bar.clearAnimation();
							bottom_bar.setVisibility(View.VISIBLE);
							action_bar.clearAnimation();
							action_bar.setVisibility(View.VISIBLE);
						}
                 }
			} catch (StackOverflowError e) {
				// A StackOverflowError raised while handling the selection is printed and not
				// rethrown.
				e.printStackTrace();
			}
         }
	}
}
