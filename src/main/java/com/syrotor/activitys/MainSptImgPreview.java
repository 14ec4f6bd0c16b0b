/*
 * Shows the images passed in the launching intent as a swipeable, zoomable gallery, and lets the
 * user like or unlike the post and save the current image to the device. onCreate reads the extras
 * and rewrites each big-image URL. It then calls controlAction, which binds the like and download
 * views, and then initViewPager, which needs image_count and download_layout to be bound already
 * and builds one page per image. MyOnPageChangeListener keeps the page counter and the download
 * target in step with the visible page. backUpPage closes the screen and, if the like button was
 * used, returns the changed entity and its list position to the caller.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.activitys.new_login.MyViewPager;
import com.syrotor.widget.imglib.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MainSptImgPreview extends BaseActivity{
	
	/*定义一个全局的标志位*/
	public static boolean sptLikeFlag=false;
	private MyViewPager viewPager;//页卡内容
	private List<View> listViews; // Tab页面列表
	private MainImageAdapter adapter;
	private ArrayList<ImageEntity> imgUrlList;
	private TextView image_count;	// 定义当前视图的图片数量
	private ImageView download_layout;
	private SportQImageView imageView;
	private ProgressWheel operate_loader_icon;
	private String currentPageImageURL;// 当前页面的URL
	private ImageView laud_image;//点赞按钮
	private boolean laudClickFlg=false;//点赞按钮点击的标志位
	private String fsize;
	private MainEntity entity;
	private ArrayList<LikeImageEntity> likeEntities;//只用于动态赞的人
	private int curPosition;
	private String strImgIndex=null;		//初始显示的图片序号
	private String currentPageImgUrl=null;
	
	/*收到加载消息时显示并转动进度圈*/
	private Handler loadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			synchronized (this) {
				if(msg.what==1){
					operate_loader_icon.spin();
					operate_loader_icon.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Registers this instance in a static application field so other code can reach the
			// open preview.
			SportQApplication.mainSptImgPreview=this;
			OtherToolsUtil.getDeviceWidthHeight(this);
			setContentView(R.layout.show_gallery);
			if (getIntent() != null){
				imgUrlList = (ArrayList<ImageEntity>) getIntent().getSerializableExtra(
						"mainSptImgList");
				entity=(MainEntity) getIntent().getSerializableExtra("com.sportq.entity");
				curPosition=getIntent().getIntExtra("com.sportq.position", 0);
				strImgIndex=getIntent().getStringExtra("image.index");
				// finish() does not return here, so controlAction still runs afterwards, while
				// initViewPager skips its work because the same list check fails there.
				if(imgUrlList == null
						|| (imgUrlList != null && imgUrlList.size() == 0)){
					finish();
					overridePendingTransition(0, R.anim.vistor_out);
				}else{
					// Each big-image URL is rewritten in place, so the pager loads and the save
					// action stores the rewritten URL.
					for(int i=0;i<imgUrlList.size();i++){
						ImageEntity imgEntity=imgUrlList.get(i);
						String bigImg=ImageUtils.appendUrl(mContext, imgEntity.getBigImg(), 0);
						imgEntity.setBigImg(bigImg);
						imgUrlList.set(i, imgEntity);
					}
				}
			}
			controlAction();
			initViewPager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void controlAction() {
		viewPager = (MyViewPager) findViewById(R.id.mainspt_image_view_pager);
		image_count = (TextView) findViewById(R.id.image_count);
		laud_image = (ImageView) findViewById(R.id.laud_image);
		
		/*如果没有被赞显示空心图标，被赞了显示实心图标*/
		if(entity!=null&&"0".equals(entity.getsLike())){
			laud_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.show_down_love1));
		}else{
			laud_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.show_down_love2));
		}

		//点赞按钮
		laud_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*检测网络是否存在*/
				if(!checkNetwork()){
					Toast.makeText(MainSptImgPreview.this, MainSptImgPreview.this.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					return;
				}
				// Marks that the like state changed, so backUpPage hands the updated entity back
				// to the caller.
				laudClickFlg=true;
				likeEntities=entity.getEntLki();
				if(entity!=null&&"0".equals(entity.getsLike())){//未被赞状态
					laud_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.show_down_love2));
					Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.like_up);//点赞动画效果
					laud_image.startAnimation(anim);//播放点赞动画
					//ui上的数量加一，被赞状态设置为已被赞；况且将自己设置到赞列表的第一个
					if(entity!=null){
						// For example, a count of 5 that is not liked becomes 6 with sLike "1",
						// and the current user is put first in the liker list.
						entity.setsLn(entity.getsLn()+1);
						entity.setsLike("1");
					}
					//将自己设置到点赞的人列表中
					LikeImageEntity liEntity=new LikeImageEntity();
					liEntity.setStrUid(SportQApplication.getInstance().getUserID());
					liEntity.setStrSI(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
					if(likeEntities==null){
						likeEntities=new ArrayList<LikeImageEntity>();
					}
					likeEntities.add(0,liEntity);
				}else{//赞已存在，点赞之后效果是取消赞
					laud_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.show_down_love1));
					Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.like_up);//点赞动画效果
					laud_image.startAnimation(anim);
					if(entity!=null){
						entity.setsLn(entity.getsLn()-1);
						entity.setsLike("0");
					}
					// The scan keeps the last matching index, so exactly one entry for the current
					// user is removed, if any.
					int i=-1;
					if(likeEntities!=null&&likeEntities.size()>0){
						for(int index=0;index<likeEntities.size();index++){
							LikeImageEntity likeEntity=likeEntities.get(index);
							if(SportQApplication.getInstance().getUserID().equals(likeEntity.getStrUid())){
								i=index;
							}
						}
						if(i!=-1){
							likeEntities.remove(i);
						}
					}
				}
				sptLikeFlag=true;
				// lliked is the opposite of the state after the toggle: "0" is sent right after
				// liking and "1" right after unliking.
				String lliked = "1";
				if("1".equals(entity.getsLike())){//操作完之后的状态
					lliked = "0";
				}
				SportQSportInfoAPI.getInstance(MainSptImgPreview.this).postSetLikeOrUnLike(entity.getsInfId(), entity.getsUid(), lliked, "");
			}
		});
		download_layout = (ImageView) findViewById(R.id.download_layout);
	}
	private void saveImageToAlbum(String imgUrl) {
		if(imgUrl!=null){
			// Saving needs mounted external storage; the code returned by saveImageToPhoto selects
			// one of three messages, and any other code shows nothing.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				switch(ImageUtils.saveImageToPhoto(imgUrl)){
					case 0:
						ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0070));
						break;
					case 1:
						ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0040));
						break;
					case 2:
						ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0071));
						break;
				}
			}else{
				ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0069));
			}
		}else{
			ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0071));
		}
	}

    /**   
     * 载入图片   
     */    
    private void initViewPager() {   
        // All pages are inflated and their image loads started up front, one per list entry,
        // rather than on demand.
        if(imgUrlList != null && imgUrlList.size() != 0){
        	listViews = new ArrayList<View>();
            for (int i = 0; i < imgUrlList.size(); i++) { 
                View pageView = getLayoutInflater().inflate(R.layout.main_blank, null);
                
                // The counter starts at "1 / n" (for example "1 / 4") whatever the starting index
                // is; onPageSelected rewrites it on each page change.
                image_count.setText("1 / " + String.valueOf(imgUrlList.size()));
                
                // The field is reassigned for each page, so after the loop it points at the last
                // page's wheel.
                operate_loader_icon = (ProgressWheel) pageView
						.findViewById(R.id.operate_loader_icon);
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
                try {
                	imageView = (SportQImageView) pageView.findViewById(R.id.show_image_iv);
					currentPageImageURL = imgUrlList.get(i).getBigImg() ;

					// currentPageImgUrl stays null until the first page change, so until then the
					// download button saves the first image.
					if (currentPageImgUrl == null || "".equals(currentPageImgUrl)) {
						download_layout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										saveImageToAlbum(imgUrlList.get(0).getBigImg());
									}
								});
					}
					if (entity != null) {
						fsize = entity.getsPtn();
					}
					// The scale value comes from the entity's sPtn and defaults to "1"; a
					// non-numeric value throws in parseFloat, and that page is added without a
					// load.
					if (TextUtils.isEmpty(fsize)) {
						fsize = "1";
					}
					// The callback must act on its own page, but the imageView field is
					// overwritten on the next iteration, so the view is captured in a local.
					final SportQImageView pageImageView = imageView;
					imageView.loadDetailImage(currentPageImageURL, Float.parseFloat(fsize), new QueueCallback() {
				
						@Override
						public void onResponse(Object response) {
							if (response != null ) {
								// Zoom handling is attached only after a successful load, and a
								// tap on the image closes the preview through backUpPage.
								pageImageView.mAttacher = new PhotoViewAttacher(pageImageView.imageView);
								pageImageView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
									@Override
									public void onViewTap(View view, float x, float y) {
										backUpPage();
									}
								});
							}
						}
						
						@Override
						public void onErrorResponse() {
							
						}
					});	
			
				} catch (Exception e) {
					// A failure on one page, including running out of memory, only triggers a GC
					// request, and the page view is still added.
					System.gc();
				} catch (OutOfMemoryError e) {
					System.gc();
				}
                listViews.add(pageView); 
            }
            // 创建适配器.   
            adapter = new MainImageAdapter(listViews);   
            // 设置适配器.   
            viewPager.setAdapter(adapter);   
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            // The start index arrives as a string; a non-numeric value throws here and is caught
            // by onCreate's handler.
            if(strImgIndex==null){
            	viewPager.setCurrentItem(0); 
            }else{
            	viewPager.setCurrentItem(Integer.valueOf(strImgIndex)); 
            }
            
            sptLikeFlag=false;
        }
    }    
      
    /**
     * The adapter serves the prebuilt views directly: instantiateItem adds the stored view and
     * returns that same object, so isViewFromObject compares identity.
     */
    class MainImageAdapter extends PagerAdapter {   
    	  public List<View> mListViews;   
          
          public MainImageAdapter(List<View> mListViews) { 
              this.mListViews = mListViews;//构造方法，参数是页卡对应的View列表
          }   
  
          @Override   
          public void destroyItem(View container, int position, Object object) {    
              ((ViewPager) container).removeView((View) object);//删除页卡
          }   
  
         
          @Override   
          public void finishUpdate(View container) {   
          }   
  
          @Override   
          public int getCount() {    
              return  mListViews.size();//返回页卡的数量
          }   
            
          @Override   
          public Object instantiateItem(View container, int position) {    
             ((ViewPager) container).addView(mListViews.get(position), 0);//添加页卡
             return mListViews.get(position);
          }   
  
          @Override   
          public boolean isViewFromObject(View arg0, Object arg1) {   
              return arg0==(arg1);
          }
    } 
      
    /** 
     * 页卡切换监听 
     */   
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener { 
    	@Override 
        public void onPageSelected(int arg0) {
        	// For example, position 2 of 5 shows "3 / 5", and the download listener is replaced so
        	// it saves the selected page's URL.
        	image_count.setText(String.valueOf(arg0+1) + " / " + String.valueOf(listViews.size()));
        	currentPageImgUrl = imgUrlList.get(arg0).getBigImg();
        	download_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveImageToAlbum(currentPageImgUrl);
				}
			});
        }

    	@Override 
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        } 
        public void onPageScrollStateChanged(int arg0) {
        } 
    } 
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back goes through backUpPage, which finishes the activity itself and sets a result when
        // needed.
        switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK:  
        	backUpPage();
            break;  
        }  
		return false;  
    }
    
    @Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}  
    
    @Override
	protected void onResume() {
    	super.onResume();
    	// Resets CheckClickUtil's shared click flag each time this screen returns to the
    	// foreground.
    	CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
    
    private void backUpPage(){
		// A result is set only after a like tap. It carries the updated liker list and curPosition
		// so the caller can refresh the matching item; otherwise the activity finishes without a
		// result.
		if(laudClickFlg){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			entity.setEntLki(likeEntities);
			bundle.putSerializable("com.sportq.entity", entity);
			bundle.putInt("com.sportq.position", curPosition);
			intent.putExtras(bundle);
		    setResult(RESULT_OK, intent);
		}
    	this.finish();
    	this.overridePendingTransition(0, R.anim.vistor_out);
    }

}
