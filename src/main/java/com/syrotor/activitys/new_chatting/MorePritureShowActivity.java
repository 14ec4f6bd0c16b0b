/*
 * Full-screen pager for chat photos. It reads the tapped photo's message id, sender and group from
 * the Intent, fills the application-wide photo list, inflates one page per entry and opens at the
 * tapped photo. onCreate must call getItentInfo, loading and init in that order: loading needs the
 * ids and start index before it builds views, and init needs viewlist before it creates the
 * adapter. Pages load their image lazily: the starting page while views are built, and any other
 * page when it is selected. Static pager, adapter and view-list fields let static methods such as
 * updatePritureNum move the pager, and onDestroy clears them.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.MyViewPager;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.imglib.PhotoViewAttacher;

import java.util.ArrayList;

public class MorePritureShowActivity extends BaseActivity {

	private TextView show_more_tv, download_tv;// 更多照片
	public static MyViewPager pager_view; // 更多照片列表
	private RelativeLayout bottom_tou_rl;
	/**
	 * Starts as the Intent's page_number and is replaced by getCountPage when a message id
	 * matches.
	 */
	private static int page;// 位置
	/**
	 * Is -1 when the extra is absent; getCountPage then keeps page unless some entry has id -1.
	 */
	private int pMsgId; //图片信息ID
	
	public static MorePritureShowAdapter morePritureShowAdapter; // 更多照片适配器
	/**
	 * View i is the page for entry i of SportQApplication.chatmsgentitylist.
	 */
	public static ArrayList<View> viewlist = new ArrayList<View>();// 界面集合
	private AlbumWebImageView load_pri_img; // 更多图片
	private Context mContext;
	private String sUrl;
	private String localUrl;
	/**
	 * True only when the application-wide list was null when loading began.
	 */
	private boolean imgflg = false;//判断是否需要重新从队列中取对像框	
	/**
	 * Address of the photo on screen; the download button saves this one.
	 */
	private String imgUrl = "";
	/**
	 * Refers to the same list object as SportQApplication.chatmsgentitylist once standByViewPager
	 * has run.
	 */
	private static ArrayList<ChatMsgEntity> chatmsgentitylist = new ArrayList<ChatMsgEntity>(); // 图片信息列表
	
	private String fromId; // 发送者ID
	private String groupId; // 群聊ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = MorePritureShowActivity.this;
		// Registers this instance application-wide; onDestroy clears the entry.
		SportQApplication.MorePritureShowActivity = this;
		setContentView(R.layout.more_priture_show);
		
		// 获取Intent信息
		getItentInfo();
		// 处理图片加载信息
		loading();
		// 初始化控件
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放静态引用，关闭后不再留住本页面及其界面
		pager_view = null;
		morePritureShowAdapter = null;
		viewlist = null;
		SportQApplication.MorePritureShowActivity = null;
	}
	
	/**
	 * 获取Intent信息
	 */
	private void getItentInfo() {
		// 本次显示的页数
		page = getIntent().getIntExtra("page_number", 0);
		// 图片信息ID
		pMsgId = getIntent().getIntExtra("msg.photo.id", -1);
		// 图片地址
		sUrl = getIntent().getStringExtra("msg.photo.s");
		// 本地图片地址
		localUrl = getIntent().getStringExtra("msg.photo.local");
		// 发送者ID
		fromId = getIntent().getStringExtra("fromId");
		// 群聊ID
		groupId = getIntent().getStringExtra("groupId");
	}

	/**
	 * 处理图片加载信息
	 */
	private void loading() {
		if (SportQApplication.chatmsgentitylist == null) {
			// 需要重新加载图片
			imgflg = true;
		} else {
			// 不需要重新加载图片
			imgflg = false;
		}
		
		// A non-empty list means an earlier viewer already filled it. Here the database is queried
		// with the last held entry's id, and the results are appended instead of reloading
		// everything.
		if(SportQApplication.chatmsgentitylist != null && SportQApplication.chatmsgentitylist.size() != 0) {
			
			ChatMsgDB chatmsgdb = new ChatMsgDB(mContext);
			// Read before addAll, so it is the id of the last entry held before this call.
			int msgid = SportQApplication.chatmsgentitylist.get(SportQApplication.chatmsgentitylist.size() - 1).getChatMsgId();
			
			ArrayList<ChatMsgEntity> tmplist;
			if(groupId != null) {
				tmplist = chatmsgdb.getImgMsgEntityList(groupId, msgid);
				SportQApplication.chatmsgentitylist.addAll(tmplist);
			} else {
				tmplist = chatmsgdb.getImgMsgEntityList(fromId, msgid);
				SportQApplication.chatmsgentitylist.addAll(tmplist);
			}
			
			// Appends views only for the new entries. updatePritureNum then hands viewlist to
			// whatever pager and adapter the static fields still hold.
			initViewList(tmplist.size());
			// 获取所点击图片的位置
			getCountPage();
			// 更新图片导航位置
			updatePritureNum(page);
			// This viewer gets views of its own for the whole list; the earlier ones stay with the earlier pager.
			viewlist = new ArrayList<View>();
			// Builds one view per entry of the whole list, which includes loading the view at the
			// index getCountPage found. init then gives this list to a new adapter.
			initViewList(SportQApplication.chatmsgentitylist.size());
		} else {
			// No usable list: load every photo from the database. loadPhotoInfo calls getCountPage
			// before building views, so the right page gets its image.
			SportQApplication.chatmsgentitylist = new ArrayList<ChatMsgEntity>();
			loadPhotoInfo();
			// 获取所点击图片的位置
			getCountPage();
		}
	}
	
	/**
	 * 控件初始化
	 */
	@SuppressLint("NewApi")
	private void init() {
		bottom_tou_rl = (RelativeLayout) findViewById(R.id.bottom_tou_rl);
		show_more_tv = (TextView) findViewById(R.id.show_more_tv);
		download_tv = (TextView) findViewById(R.id.download_tv);
		pager_view = (MyViewPager) findViewById(R.id.pager_view);
		load_pri_img = (AlbumWebImageView) findViewById(R.id.load_pri_img);
		pager_view.setVisibility(View.VISIBLE);
		
		// An alpha of 180 out of 255 makes the bottom bar's background about 70 percent opaque.
		bottom_tou_rl.getBackground().setAlpha(180);

		// 初始化图片加载界面、适配器
		standByViewPager();

		show_more_tv.setOnClickListener(this);
		download_tv.setOnClickListener(this);
	}

	/**
	 * 从数据库获取全部图片信息
	 */
	private void loadPhotoInfo() {
		ChatMsgDB chatmsgdb = new ChatMsgDB(mContext);
		
		if(groupId != null) {
			// Replaces the application list with all photos of the group, or of the sender when
			// groupId is null.
			SportQApplication.chatmsgentitylist = chatmsgdb.getAllPriture(groupId);
		} else {
			SportQApplication.chatmsgentitylist = chatmsgdb.getAllPriture(fromId);
		}
		
		// Must run before initViewList, which loads an image only for the view at index page.
		getCountPage();
		initViewList(SportQApplication.chatmsgentitylist.size());
	}
	
	/**
	 * 创建View
	 */
	@SuppressLint("InflateParams")
	private void initViewList(int msgcount) {
		// viewlist is static; loading() gives each new viewer a fresh one, and views are appended here.
		if (viewlist == null) {
			viewlist = new ArrayList<View>();
		}
		LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view whose position (the size of viewlist before it is added) equals page gets its
		// image loaded. For example, with page 3 and an empty viewlist, the fourth view is loaded.
		// If viewlist already holds more than page views, none is loaded.
		for (int i = 0; i < msgcount; i++) {
			RelativeLayout main_blank_rl = (RelativeLayout) flater.inflate(R.layout.main_blank, null);
			if(viewlist.size() == page) {
				final SportQImageView showView = (SportQImageView) main_blank_rl.findViewById(R.id.show_image_iv);

				// 设置查看大图
				String imgUrl;
				// A local path is shown at screen size. Otherwise the network URL is fetched, and
				// its response installs a fresh attacher with the same handlers.
				if(SportQApplication.chatmsgentitylist.get(page).getLocImgUrl() != null) {
					imgUrl = SportQApplication.chatmsgentitylist.get(page).getLocImgUrl();
					showView.loadMainImages(imgUrl,
							SportQApplication.displayWidth,
							SportQApplication.displayHeight);
				} else {
					imgUrl = SportQApplication.chatmsgentitylist.get(page).getNetImgUrl();
					final String url = imgUrl;
					
					showView.loadDetailImage(imgUrl, 1f,
							new QueueCallback() {
						@Override
						public void onResponse(Object response) {
							
							showView.mAttacher = new PhotoViewAttacher(showView.imageView);
							scaleImage(MorePritureShowActivity.this, showView.mAttacher, url);
							showView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
							showView.mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}

						@Override
						public void onErrorResponse() {
						}
					});
				}
				
				// 缩放图片
				showView.mAttacher = new PhotoViewAttacher(showView.imageView);
				scaleImage(this, showView.mAttacher, imgUrl);
				this.imgUrl = imgUrl;
				showView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
				showView.mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// Every view is added, loaded or not, so positions stay aligned with list entries.
			viewlist.add(main_blank_rl);
		}
	}

	/*
	 * 接口回调
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_more_tv:
			// Finishes any open photo grid first, so only the new one remains.
			if (SportQApplication.ShowAllPritureActivity != null) {
				SportQApplication.ShowAllPritureActivity.finish();
				SportQApplication.ShowAllPritureActivity = null;
			}
			// 跳转到图片列表页面
			Intent intent = new Intent(mContext, ShowAllPritureActivity.class);
			startActivity(intent);
			break;

		case R.id.download_tv:
			if (imgUrl != null) {
				
				// Saving needs mounted external storage. Result code 0 means an error, 1 means
				// saved and 2 means already present; any other code shows nothing.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					imgLongClickHint(mContext, 4);
				} else {
					int checkImg = ImageUtils.saveImageToPhoto(BaseActivity.checkImg(imgUrl));
					switch (checkImg) {
					case 0:
						// 保存到手机出错
						imgLongClickHint(mContext, 0);
						break;
					case 1: // 保存到手机成功
						imgLongClickHint(mContext, 1);
						break;
					case 2: // 保存手机已经存在
						imgLongClickHint(mContext, 2);
						break;
					}
				}
				
			} else {
				// 保存素材错误
				imgLongClickHint(mContext, 3);
			}
			break;
		}
	}

	/***
	 * 图片长按后提示框名称
	 * 
	 * @param activity
	 * @param state
	 */
	private void imgLongClickHint(Context activity, int state) {
		// Callers here pass only 0 to 4. Any other state leaves msgid at -1.
		int msgid = -1;
		if (state == 0)
			msgid = R.string.MSG_Q0070;// 保存到手机出错
		else if (state == 1)
			msgid = R.string.MSG_Q0040;// 保存到手机成功
		else if (state == 2) {
			msgid = R.string.MSG_Q0071;// 保存手机已经存在
		} else if (state == 3) {
			msgid = R.string.MSG_Q0071;// 保存素材错误
		} else if (state == 4) {
			msgid = R.string.MSG_Q0069; // 存储卡不可用
		}
		String msgInfo = activity.getResources().getString(msgid);
		ToastConstantUtil.showShortText(activity, msgInfo);
	}

	
	/**
	 * 初始化图片加载界面、适配器
	 */
	private void standByViewPager() {
		// The adapter receives the current viewlist, and setCurrentItem(page) opens the pager at
		// the tapped photo.
		chatmsgentitylist = SportQApplication.chatmsgentitylist;
		morePritureShowAdapter = new MorePritureShowAdapter(mContext, viewlist);
		pager_view.setAdapter(morePritureShowAdapter);
		pager_view.setOnPageChangeListener(new PriPhotoPageChangeListener());
		pager_view.setCurrentItem(page);
	}

	
	private class PriPhotoPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Captured when the listener is created, so a later reassignment of the static viewlist,
		 * for example to null in onDestroy, does not change which pages it reads.
		 */
		private final ArrayList<View> views = viewlist;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			
			try {
				// Hides the placeholder image 300 ms after any page change. The Handler is created
				// on the calling thread's looper and runs the hide there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						load_pri_img.setVisibility(View.GONE);
					}
				}, 300L);
				
				// Loads the selected entry by local path or network URL, in the same way
				// initViewList loads the starting page.
				final SportQImageView showView = (SportQImageView) views.get(arg0).findViewById(R.id.show_image_iv);
				
				String imgUrl;
				if(SportQApplication.chatmsgentitylist.get(arg0).getLocImgUrl() != null) {
					imgUrl = SportQApplication.chatmsgentitylist.get(arg0).getLocImgUrl();
					showView.loadMainImages(imgUrl,
							SportQApplication.displayWidth,
							SportQApplication.displayHeight);
				} else {
					imgUrl = SportQApplication.chatmsgentitylist.get(arg0).getNetImgUrl();
					final String url = imgUrl;
					showView.loadDetailImage(imgUrl, 1f,
							new QueueCallback() {
						@Override
						public void onResponse(Object response) {
							// A null response leaves the attacher set below in place.
							if (response == null)
								return;

							showView.mAttacher = new PhotoViewAttacher(showView.imageView);
							scaleImage(MorePritureShowActivity.this, showView.mAttacher, url);
							showView.mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
							showView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

								@Override
								public void onViewTap(View view, float x, float y) {
									MorePritureShowActivity.this.finish();
									MorePritureShowActivity.this.overridePendingTransition(0,
											R.anim.vistor_out);
								}
							});
						}

						@Override
						public void onErrorResponse() {
						}
					});
				}
				
				showView.mAttacher = new PhotoViewAttacher(showView.imageView);
				scaleImage(MorePritureShowActivity.this, showView.mAttacher, imgUrl);
				// Follows the selected page, so download saves the photo currently shown.
				MorePritureShowActivity.this.imgUrl = imgUrl;
				showView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
				showView.mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取所点击图片的位置
	 */
	public void getCountPage() {
		// Linear search where the first match wins. With no match, page keeps its earlier value.
		for (int j = 0; SportQApplication.chatmsgentitylist.size() > j; j++) {
			if (pMsgId == SportQApplication.chatmsgentitylist.get(j).getChatMsgId()) {
				page = j;
				break;
			}
		}
	}
	
	/**
	 * 更新图片导航位置
	 */
	public static void updatePritureNum(int page) {
		// Does nothing while no pager is set. Otherwise it gives the adapter the current viewlist,
		// refreshes it and jumps to page.
		if (pager_view != null) {
			morePritureShowAdapter.setViewlist(viewlist);
			morePritureShowAdapter.notifyDataSetChanged();
			pager_view.setCurrentItem(page);
		}
	}

	/**
	 * 更新图片导航位置
	 */
	public static void uodatePager(int pageN) {
		if (pager_view != null) {
			// Only moves the pager; views and adapter are unchanged.
			pager_view.setCurrentItem(pageN);
		}
	}
	
	/**
	 * @param url 图片路径
	 * @funName: scaleImage
	 * @desc: 图片点击、长按监听
	 */
	private static void scaleImage(final Context context, PhotoViewAttacher mAttacher, final String url) {
		// Without an attacher there is nothing to bind. Both listeners capture context and url: a
		// long press opens the chat photo dialog for url, and returning true consumes the press.
		if (mAttacher == null)
			return;
		try {
			// 点击图片关闭页面
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					// Closes the activity passed in as context.
					((Activity) context).finish();
					((Activity) context).overridePendingTransition(0, R.anim.vistor_out);
				}
			});
			// 长按图片弹出对话框
			mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					DialogUtil.getInstance().chatPritureDialog(context, url);
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看大图
	 */
	private void setImageWindow() {
		if (localUrl == null) {
			if (sUrl != null && imgflg) { //设置对像框图标
				SportQueue.getInstance().loadSportQImageView(sUrl, new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						Bitmap mBitmap = (Bitmap) response;
						load_pri_img.setImageBitmap(sUrl, mBitmap);
						DialogUtil.getInstance().closeDialog();
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				}, 10);
			}
		} else {
			Bitmap bitmap = load_pri_img.getBitmapFCanche(localUrl);
			if (bitmap == null) {
				if (sUrl != null && imgflg) { //设置对像框图标
					SportQueue.getInstance().loadSportQImageView(sUrl, new QueueCallback() {
						
						@Override
						public void onResponse(Object response) {
							Bitmap mBitmap = (Bitmap) response;
							load_pri_img.setImageBitmap(sUrl, mBitmap);
							DialogUtil.getInstance().closeDialog();
						}
						
						@Override
						public void onErrorResponse() {
							
						}
					}, 10);
					
				}
			} else {
				load_pri_img.setBitmap(bitmap);
				DialogUtil.getInstance().closeDialog();
			}
		}
		
	}

}
