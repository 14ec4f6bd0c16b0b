/*
 * Full-screen pager that previews the images passed in the "publish.image" extra and lets the user
 * crop or delete them before returning to the caller. The pager holds one blank page per image
 * plus a padding page at each end, so page p shows imgUrlList[p - 1] and the padding pages bounce
 * the user back onto a real image. onPageSelected tracks the shown page in curPageIndex, which the
 * crop and delete actions use to pick their image. Deleted indexes collect in returnList and go
 * back in the "delete.pub.image" result, while a finished crop returns the new path with the
 * original URL instead.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PubImageAdapter;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PubImgPreview extends BaseActivity {
	private ViewPager viewPager;
	private List<View> listViews; // 图片组
	private Handler handler;
	private int curIndex;
	private ArrayList<String> imgUrlList;
	private PubImageAdapter adapter;
	private RelativeLayout bottom_bar_layout, delete_pub_image;
	private TextView imageCount;
	private TextView return_hint;
	private Bitmap imageBg;
	private String imageBgUrl;
	private AlbumWebImageView pubImage;
	/**
	 * Page index of the shown image, which equals its list index plus one.
	 */
	private int curPageIndex;
	/**
	 * Each entry is the list index at the moment of deletion, after earlier removals in this
	 * session have already shifted the list.
	 */
	private ArrayList<Integer> returnList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.pub_image_preview);
			controlAction();
			initViewPager();
		} catch (Exception e) {
			SportQApplication.reortError(e, "PubImgPreview", "onCreate");
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_bar_layout:
			Intent i = new Intent(this, ClipPictureActivity.class);
			// Request code 89 routes the crop result to onActivityResult.
			i.putExtra("str.sel.picture.path", imgUrlList.get(curPageIndex-1));
			i.putExtra("jump.flg", "album.image");
			startActivityForResult(i, 89);
			break;
			
		case R.id.return_hint:
			returnPubEventLayout();
			break;
		case R.id.delete_pub_image:
			showDelChoiseImg();
			break;
		default:
			break;
		}
	}
	
	private void controlAction() {
		imgUrlList = (ArrayList<String>) getIntent().getSerializableExtra("publish.image");
		// Only the first entry is checked. When it is a remote URL, its bitmap is fetched on a
		// worker thread into imageBg, and page 1 then shows that bitmap instead of loading the
		// image again.
		if(imgUrlList.get(0).contains("http")){
			imageBgUrl = imgUrlList.get(0);
			handler = new Handler();
			new Thread() {

				@Override
				public void run() {
					// imageBg is set both from the return value and from the callback, and a
					// non-null bitmap delivered through the callback replaces the returned one.
					imageBg = BitmapCache.getInstance().getSingletonImage(imgUrlList.get(0), 1, new QueueCallback() {
						
						@Override
						public void onResponse(Object object) {
							if(object!=null){
								imageBg = (Bitmap) object;
							}
						}
						
						@Override
						public void onErrorResponse() {}
					});
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
		
		bottom_bar_layout = (RelativeLayout) findViewById(R.id.bottom_bar_layout);
		bottom_bar_layout.setOnClickListener(this);
		imageCount = (TextView) findViewById(R.id.image_count);
		viewPager = (ViewPager) findViewById(R.id.pub_image_view_pager);
		
		return_hint = (TextView) findViewById(R.id.return_hint);
		return_hint.setTypeface(SportQApplication.getInstance().getFontFace());
		return_hint.setText(String.valueOf(SportQApplication.charArry[24]));
		return_hint.setOnClickListener(this); 
		
		delete_pub_image = (RelativeLayout) findViewById(R.id.delete_pub_image);
		delete_pub_image.setOnClickListener(this);
	}

	private void showDelChoiseImg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该张照片吗？");
		builder.setPositiveButton(	getResources().getString(R.string.confirm),	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
					if(pubImage!=null){
						pubImage.loadFilterImage(null);
					}
					
					returnList.add(curPageIndex-1);
					 
					// Three views mean a single image between the two padding pages. Rather than
					// leave an empty pager, its view is hidden and the activity returns at once
					// with the deletion recorded.
					if (curPageIndex == 1 && listViews.size() == 3) {
						 AlbumWebImageView oneImg = (AlbumWebImageView) listViews.get(curPageIndex).findViewById(R.id.pub_image);
						 oneImg.setVisibility(View.GONE);
						 returnPubEventLayout();
					}else{
						if(listViews.size()>3){
							// The view and the URL are removed at positions offset by one, which
							// keeps page p aligned with imgUrlList[p - 1]. The adapter is rebuilt
							// because the view list changed size.
							listViews.remove(curPageIndex);
							imgUrlList.remove(curPageIndex - 1);
							viewPager.removeAllViews();
							viewPager.setAdapter(null);
							viewPager.setAdapter(new PubImageAdapter(listViews));
							// Moves to the previous image; for example, deleting page 3 of 3 shows
							// page 2. Deleting page 1 stays on page 1, which now holds the former
							// second image.
							if (curPageIndex != 1) {
								viewPager.setCurrentItem(curPageIndex - 1);
							} else {
								viewPager.setCurrentItem(1);
							}
						}
					}
				} catch (Exception e) {
					SportQApplication.reortError(e, "PubImgPreview", "showDelChoiseImg");
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	private void initViewPager() {
		listViews = new ArrayList<View>();
		// The two extra blank views act as padding pages; for example, 3 images give 5 pages, with
		// the images on pages 1 to 3.
		for(int index=0;index<imgUrlList.size()+2;index++){
			View view = getLayoutInflater().inflate(R.layout.blank, null);
			listViews.add(view);
		}

		adapter = new PubImageAdapter(listViews);// 构造adapter
		viewPager.setAdapter(adapter);// 设置适配器
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置viewpage页面切换监听
		// Defaults to page 1, the first image.
		curIndex = getIntent().getIntExtra("click.index" , 1);
		viewPager.setCurrentItem(curIndex);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the deletion list the same way the return button does.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			returnPubEventLayout();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void returnPubEventLayout(){
		Intent i = new Intent();
		i.putExtra("delete.pub.image", returnList);
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(0, R.anim.pub_img_left_out );
	}
	
	@SuppressLint("HandlerLeak")
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Padding pages are never left showing: page 0 jumps to the first image and the last
			// page jumps to the last image.
			if (position == 0) {
				viewPager.setCurrentItem(1);
			} else if (position == listViews.size() - 1) {
				viewPager.setCurrentItem(listViews.size() - 2);
			} else {
				try {
					curPageIndex = position;
					// The counter excludes the two padding pages; for example, page 2 of 3 images
					// reads "2/3".
					imageCount.setText(String.valueOf(position) + "/"	+ String.valueOf(listViews.size() - 2));
					pubImage = (AlbumWebImageView) listViews.get(position).findViewById(R.id.pub_image);
					pubImage.setVisibility(View.VISIBLE);
					// When the first image is the remote one, page 1 uses whatever imageBg holds
					// at that moment instead of loading the image by path.
					if (imgUrlList.get(0).equals(imageBgUrl) && curPageIndex == 1) {
						pubImage.setFilterImage(imageBg);
					} else {
						pubImage.loadPubImage(imgUrlList.get(position - 1));
					}
				} catch (Exception e) {
					SportQApplication.reortError(e ,"PubImgPreview" , "页卡切换监听 MyOnPageChangeListener");
					e.printStackTrace();
					System.gc();
				} catch (OutOfMemoryError e) {
					SportQApplication.reortError(e ,"PubImgPreview" , "页卡切换监听 MyOnPageChangeListener");
					e.printStackTrace();
					System.gc();
				}

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String strImgTag,strImagePath;
		switch (requestCode) {
		case 89:
			if (data != null) {
				strImgTag = data.getStringExtra("image.tag");
				strImagePath = data.getStringExtra("image.path");
				// A crop that returns no path leaves this screen open. Otherwise the crop result
				// and the URL of the image it replaces go back to the caller, and no deletion list
				// is sent.
				if (!StringUtils.isNull(strImagePath)) {
					Intent i = new Intent();
					i.putExtra("image.tag", strImgTag);
					i.putExtra("image.path", strImagePath);
					i.putExtra("image.original.url", imgUrlList.get(curPageIndex-1));
					setResult(RESULT_OK, i);
					finish();
				}
			}
			break;
			default:
				break;
		}
	}
}
