/*
 * Lets the user preview the images whose paths arrive in the starting intent, apply one of eight
 * filter buttons (the original or one of seven filter types) to each, delete images, and hand the
 * resulting path list back. A ViewPager shows one page per image plus a blank page at each end.
 * The page position is the key for both bitmap maps and, for the first three pages, for the stored
 * filter indices. Swiping loads the original into imgHashMap, and filter taps render
 * asynchronously into imgFilterHashMap. Confirm writes each bitmap from that map to a temp file
 * and replaces that image's path before finishing with RESULT_OK.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PubImageAdapter;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.filter.GPUImageFilterTools;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目描述：滤镜处理界面
 * 
 */
@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class FilterActivity extends BaseActivity {

	// 第一张图片当前的滤镜索引
	private int imgFilterIndex01 = 1;

	// 第二张图片当前的滤镜索引
	private int imgFilterIndex02 = 1;

	// 第三张图片当前的滤镜索引
	private int imgFilterIndex03 = 1;

	// 确认按钮(是否处于确认状态辨别)
	private boolean confirmFlg = false;

	// 切换图片的Viewpager
	private ViewPager viewpager;
	// One inflated blank page per image plus one extra at each end, so image i sits at pager
	// position i + 1; onPageSelected bounces off the two end pages.
	private List<View> listViews;
	private PubImageAdapter adapter;

	// 图片显示控件
	private AlbumWebImageView pubImage;
	// Spinner of the currently selected page; rebound together with pubImage in onPageSelected.
	private ProgressWheel img_handler_loader;

	// 图片个数显示
	private TextView imageCount;

	// 最后结果的集合
	private ArrayList<String> retChoiseImgList = new ArrayList<String>();

	// 取消、确认按钮相关
	private TextView confirm_btn, cancle_btn;

	// 删除当前图片框
	private ImageView delete_sel_image;

	// 滤镜模块控件
	private RelativeLayout filter_item_layout, filter_btn_layout;
	// Selection markers for the eight filter buttons; retLastTV maps filter index 1 to 8 onto
	// them, the selected one gets text_color_s and the others filter_bg.
	private TextView pic_filter01_hint, pic_filter02_hint, pic_filter03_hint,
			pic_filter04_hint, pic_filter05_hint, pic_filter06_hint,
			pic_filter07_hint, pic_filter08_hint;
	// The eight filter buttons, all routed to onClick; button 01 restores the original and 02 to
	// 08 each start one filter type.
	private LinearLayout img_dispose_layout01, img_dispose_layout02,
			img_dispose_layout03, img_dispose_layout04, img_dispose_layout05,
			img_dispose_layout06, img_dispose_layout07, img_dispose_layout08;

	// 滤镜模块HorizontalScrollView控件
	private HorizontalScrollView filter_layout;

	// PagerAdapter出来当前ViewPager界面的标志
	private int curPageIndex;

	// 滤镜是否处于操作状态
	private boolean filterFlg = false;

	// 当前页面所有图片的Hashmap结构
	private HashMap<Integer, Bitmap> imgHashMap = new HashMap<Integer, Bitmap>();

	// 当前页面所有滤镜后图片的Hashmap结构
	private HashMap<Integer, Bitmap> imgFilterHashMap = new HashMap<Integer, Bitmap>();

	// 当前页面是否处于清除状态
	private boolean cancleFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initControl must run after setContentView because it looks up these views, and before
		// showChoiseImage because that sizes the pager from the path list it reads.
		setContentView(R.layout.filter_layout);

		// 初始化控件
		initControl();

		// 展示选择的图片
		showChoiseImage();
	}

	// 展示所选择的图片
	private void showChoiseImage() {
		// Builds the page list from blank filter_blank views; for three paths that is five views.
		// Each page's image and spinner are looked up later in onPageSelected.
		listViews = new ArrayList<View>();

		// The + 2 adds the blank pages at both ends.
		for (int i = 0; i < retChoiseImgList.size() + 2; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.filter_blank, null);

			listViews.add(view);
		}

		adapter = new PubImageAdapter(listViews);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Starts on position 1, the first image, rather than the blank position 0.
		viewpager.setCurrentItem(1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One handler for every click target; filter buttons act only while filterFlg is clear, so
		// at most one filter runs at a time.
		switch (v.getId()) {
		case R.id.confirm_btn:
			// confirmFlg blocks a second confirm while the save thread runs, and filterFlg blocks
			// confirming while a filter is still rendering.
			if (!confirmFlg && !filterFlg) {
				confirmFlg = true;
				confirmAction();
			}
			break;
		// Falls through, so tapping the image area toggles the filter strip the same way as the
		// filter button.
		case R.id.filter_item_layout:
			// 显示滤镜模块
		case R.id.filter_btn_layout:
			// 显示滤镜模块
			showOrHideFilterLayout();
			break;
		case R.id.delete_sel_image:
			// 删除当前所选择的图片
			deleteAction();
			break;
		case R.id.img_dispose_layout01:// 原始
			// The original button works synchronously, so filterFlg is set and cleared within this
			// one tap.
			if (!filterFlg) {
				filterFlg = true;
				// Skipped when the page already shows the original. Pages after the third always
				// report index 1, so on those pages this button does nothing.
				if (getCurImgFilterIndex() != 1) {
					// When the page has no cached original yet, only the stored index is reset and
					// the markers are left unchanged.
					if (imgHashMap.get(curPageIndex) != null) {
						// 设置滤镜背景
						setSelectFilterBg(pic_filter01_hint,
								retLastTV(getCurImgFilterIndex()));

						// The original also goes into imgFilterHashMap, so onPageSelected will not
						// reload this page and confirm writes this bitmap out as a file too.
						pubImage.setFilterImage(imgHashMap.get(curPageIndex));
						imgFilterHashMap.put(curPageIndex,
								imgHashMap.get(curPageIndex));

						imgFilterHashMap.put(curPageIndex,
								imgHashMap.get(curPageIndex));
					}
					setCurPageIndexValue(1);
				}
				filterFlg = false;
			}
			break;
		case R.id.img_dispose_layout02:

			if (!filterFlg) {
				// filterFlg is set before the asynchronous filter and cleared in showFilterResult,
				// which blocks a second filter tap while one is rendering.
				filterFlg = true;
				// Choosing the filter already applied does nothing and releases filterFlg at once.
				if (getCurImgFilterIndex() != 2) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter02_hint,
							retLastTV(getCurImgFilterIndex()));

					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);
					// Page, view and spinner are captured at tap time, so a result that arrives
					// after a swipe is stored under the page it was made from.
					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					// The source is always the cached original, not the last filtered bitmap, so
					// filters replace each other instead of stacking; both callbacks end in
					// showFilterResult, which clears filterFlg.
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.XPRO2,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					// The index is recorded right away, before the result arrives, and stays set
					// even if rendering fails.
					setCurPageIndexValue(2);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout03:

			if (!filterFlg) {
				filterFlg = true;
				if (getCurImgFilterIndex() != 3) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter03_hint,
							retLastTV(getCurImgFilterIndex()));

					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);
					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.SIERRA,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(3);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout04:

			if (!filterFlg) {
				// Buttons 03 to 08 repeat the 02 flow and differ only in the FilterType passed and
				// the index stored.
				filterFlg = true;
				if (getCurImgFilterIndex() != 4) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter04_hint,
							retLastTV(getCurImgFilterIndex()));

					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);

					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.VALENCIA,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(4);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout05:
			if (!filterFlg) {
				filterFlg = true;
				if (getCurImgFilterIndex() != 5) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter05_hint,
							retLastTV(getCurImgFilterIndex()));

					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);
					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.EARLYBIRD,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(5);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout06:

			if (!filterFlg) {
				filterFlg = true;
				if (getCurImgFilterIndex() != 6) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter06_hint,
							retLastTV(getCurImgFilterIndex()));

					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);
					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.HUDSON,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(6);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout07:

			if (!filterFlg) {
				filterFlg = true;
				if (getCurImgFilterIndex() != 7) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter07_hint,
							retLastTV(getCurImgFilterIndex()));
					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);

					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.AMARO,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(7);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.img_dispose_layout08:

			if (!filterFlg) {
				filterFlg = true;
				if (getCurImgFilterIndex() != 8) {

					// 设置滤镜背景
					setSelectFilterBg(pic_filter08_hint,
							retLastTV(getCurImgFilterIndex()));
					// 显示菊花
					img_handler_loader.spin();
					img_handler_loader.setVisibility(View.VISIBLE);

					final int pageIndex = curPageIndex;
					final AlbumWebImageView image = pubImage;
					final ProgressWheel loader = img_handler_loader;
					GPUImageFilterTools.getFilterBitmap(this,
							imgHashMap.get(curPageIndex),
							GPUImageFilterTools.FilterType.WILLOW,
							new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									showFilterResult(response, pageIndex, image, loader);
								}

								@Override
								public void onErrorResponse() {
									showFilterResult(null, pageIndex, image, loader);
								}
							});
					setCurPageIndexValue(8);
				} else {
					filterFlg = false;
				}
			}
			break;
		case R.id.cancle_btn: // 取消按钮

			// 取消所有
			System.gc();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * <b>方法介绍</b>
	 * <em>1、</em>本方法滤镜处理完图片后最后订单确认按钮
	 * </p>
	 */
	private void confirmAction() {
		// Filter taps are ignored while saving, since the maps are cleared when it ends.
		filterFlg = true;

		// Saving runs off the UI thread because each bitmap is written to a file;
		// closeThisActivity runs afterwards whether or not saving threw.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// With no filtered or restored bitmaps the path list goes back unchanged.
					if (imgFilterHashMap != null
							&& imgFilterHashMap.size() != 0) {
						// 按图片位置遍历，滤镜结果的页码可能不连续
						for (int i = 0; i < retChoiseImgList.size(); i++) {
							// Page keys start at 1, so image i is read from key i + 1; images
							// never shown or filtered have no entry and keep their original path.
							Bitmap bitmap = imgFilterHashMap.get(i + 1);

							if (bitmap != null) {

								// The name is the system date string with dashes, colons and
								// spaces stripped, plus the image index, so files written in one
								// run stay distinct even when the timestamp is the same.
								String strFileName = DateUtils
										.getSystemDateToString()
										.replaceAll("-", "").replaceAll(":", "")
										.replaceAll(" ", "")
										+ i + ".jpg";

								LogUtils.e(
										"滤镜处理得到的图片名称是:",
										strFileName);

								File photoFile = CropUtil.makeTempFile(bitmap,
										strFileName);

								// 对临时文件或资源进行回收
								if (bitmap != null && !bitmap.isRecycled()) {
									bitmap.isRecycled();
								}

								// The path is replaced only when makeTempFile returned a file with
								// a non-empty path; otherwise that image keeps its original path.
								if (photoFile != null
										&& photoFile.getAbsolutePath() != null
										&& !"".equals(photoFile
												.getAbsolutePath())) {

									// 回滤图片
									retChoiseImgList.set(i,
											photoFile.getAbsolutePath());
								}
							}
						}
					}

				} catch (Exception ex) {
					SportQApplication.reortError(ex, "FilterActivity",
							"确认按钮confirmAction");
					ex.printStackTrace();
				} catch (OutOfMemoryError error) {
					// OutOfMemoryError is caught as well, so a large bitmap still ends in closing,
					// with whatever paths were replaced before the failure.
					SportQApplication.reortError(error, "FilterActivity",
							"确认按钮confirmAction");
					error.printStackTrace();
				}

				// 关闭当前FilterActivity界面，并且返回图片所在的地址
				closeThisActivity();
				// confirmFlg is cleared only after closing has been started.
				confirmFlg = false;
			}
		}).start();

	}

	// Empties and nulls both maps, then returns the path list under the same key it came in with
	// and finishes with a roll-down exit animation. The null maps make any late load or filter
	// callback skip its work.
	private void closeThisActivity() {
		// 清空HashMap的存储值
		imgHashMap.clear();
		imgHashMap = null;
		imgFilterHashMap.clear();
		imgFilterHashMap = null;

		// 处理好后返回图片地址给上一页面
		Intent intent = new Intent();
		intent.putExtra("choise.img.from.sdcard", retChoiseImgList);
		setResult(RESULT_OK, intent);
		finish();

		overridePendingTransition(0, R.anim.roll_down);
	}

	// Shows and stores a filter result for the page that requested it, then ends the filter state.
	private void showFilterResult(Object response, int pageIndex,
			AlbumWebImageView image, ProgressWheel loader) {
		// Read once into a local so the null check and the put use the same map even if closing
		// nulls the field in between.
		HashMap<Integer, Bitmap> filterMap = imgFilterHashMap;
		// A null response is the error path: nothing is shown or stored, and only the spinner is
		// stopped.
		if (response != null && filterMap != null) {
			image.setFilterImage((Bitmap) response);
			filterMap.put(pageIndex, (Bitmap) response);
		}
		loader.stopSpinning();
		loader.setVisibility(View.GONE);
		filterFlg = false;
	}

	// 显示或隐藏滤镜模块
	private void showOrHideFilterLayout() {
		// The strip's current visibility decides the direction, and the icon is swapped to match.
		if (filter_layout.getVisibility() == View.VISIBLE) {
			((ImageView) findViewById(R.id.filter_icon))
					.setImageResource(R.drawable.filter_default_icon);
			AnimUtil.rollDownAmin(filter_layout, mContext, null, "invisible");
		} else {
			((ImageView) findViewById(R.id.filter_icon))
					.setImageResource(R.drawable.filter_press_icon);
			AnimUtil.rollUpAmin(filter_layout, mContext, null);
		}
	}

	// 删除照片处理事件
	private void deleteAction() {

		// 删除当前图片处理
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该张照片吗？");
		builder.setPositiveButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only for the positive button; the negative button has no listener
						// and just dismisses the dialog.
						try {
							if (pubImage != null) {
								// The map reshuffle runs before the page list changes, while
								// curPageIndex still names the page being deleted.
								pubImage.setFilterImage((Bitmap) null);

								// 重组HashMap集合
								resetHashMapValue();
							}
							// Three views means one image between the blank ends: its path is
							// removed, its view hidden, and confirmAction returns the now empty
							// list and closes.
							if (curPageIndex == 1 && listViews.size() == 3) {
								retChoiseImgList.remove(curPageIndex - 1);
								View view = listViews.get(curPageIndex);
								AlbumWebImageView img = ((AlbumWebImageView) view
										.findViewById(R.id.pub_image));
								img.setVisibility(View.GONE);
								confirmAction();
							} else {
								// With two or more images the page and its path are both removed
								// and a fresh adapter is set so the pager rebuilds from the
								// shorter list.
								if (listViews.size() > 3) {
									listViews.remove(curPageIndex);
									retChoiseImgList.remove(curPageIndex - 1);
									viewpager.removeAllViews();
									viewpager.setAdapter(null);
									viewpager
											.setAdapter(new PubImageAdapter(
													listViews));
									// Moves to the previous page, whose position differs from
									// curPageIndex, so onPageSelected loads it and rebinds the
									// views.
									if (curPageIndex != 1) {
										viewpager
												.setCurrentItem(curPageIndex - 1);
									} else {
										// After deleting the first page the pager lands on
										// position 1 again; setting curPageIndex to 0 makes
										// onPageSelected see a change and load the image that
										// moved into page 1.
										curPageIndex = 0;
										viewpager.setCurrentItem(1);
									}
								}
							}
						} catch (Exception ex) {
							SportQApplication.reortError(ex, "FilterActivity",
									"删除事件deleteAction");
							ex.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(
				mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();

	}

	// 删除图片后重组HashMap集合及滤镜索引
	private void resetHashMapValue() {
		// Snapshots keys 1 to 3 of both maps, then rebuilds them so the entries after the deleted
		// page shift down one key. Only the first three pages are reshuffled; deleting a later
		// page leaves both maps as they were.
		HashMap<Integer, Bitmap> mImgHashMap = new HashMap<Integer, Bitmap>();
		HashMap<Integer, Bitmap> mImgFilterHashMap = new HashMap<Integer, Bitmap>();

		// get returns null for a missing key, so the snapshot can hold null values; onPageSelected
		// treats a null filtered entry as not yet filtered and loads the original.
		mImgHashMap.put(1, imgHashMap.get(1));
		mImgHashMap.put(2, imgHashMap.get(2));
		mImgHashMap.put(3, imgHashMap.get(3));

		mImgFilterHashMap.put(1, imgFilterHashMap.get(1));
		mImgFilterHashMap.put(2, imgFilterHashMap.get(2));
		mImgFilterHashMap.put(3, imgFilterHashMap.get(3));

		// Example: deleting page 1 from {1:A, 2:B, 3:C} leaves {1:B, 2:C}; deleting page 2 leaves
		// {1:A, 2:C}.
		if (curPageIndex == 1) {
			imgHashMap.clear();
			imgFilterHashMap.clear();

			// One filter index is set to -2, which the > 0 checks in onPageSelected pass over and
			// retLastTV maps to no marker.
			if (imgFilterIndex01 > 0) {
				imgFilterIndex01 = -2;
			} else if (imgFilterIndex02 > 0) {
				imgFilterIndex02 = -2;
			} else {
				imgFilterIndex03 = -2;
			}
			imgHashMap.put(1, mImgHashMap.get(2));
			imgHashMap.put(2, mImgHashMap.get(3));

			imgFilterHashMap.put(1, mImgFilterHashMap.get(2));
			imgFilterHashMap.put(2, mImgFilterHashMap.get(3));
		} else if (curPageIndex == 2) {
			imgHashMap.clear();
			imgFilterHashMap.clear();

			if (imgFilterIndex02 > 0) {
				imgFilterIndex02 = -2;
			} else if (imgFilterIndex03 > 0) {
				imgFilterIndex03 = -2;
			} else {
				imgFilterIndex01 = -2;
			}

			imgHashMap.put(1, mImgHashMap.get(1));
			imgHashMap.put(2, mImgHashMap.get(3));

			imgFilterHashMap.put(1, mImgFilterHashMap.get(1));
			imgFilterHashMap.put(2, mImgFilterHashMap.get(3));
		} else if (curPageIndex == 3) {
			// The third page has no later entries to shift, so only its own entries are removed.
			imgFilterIndex03 = -2;
			imgHashMap.remove(curPageIndex);
			imgFilterHashMap.remove(curPageIndex);
		}
		mImgHashMap.clear();
		mImgFilterHashMap.clear();
	}

	/**
	 * <p>
	 * <b>方法介绍</b> <em>1、</em>获取当前图片的滤镜索引值 <em>2、</em>1代表原图
	 * </p>
	 */
	private int getCurImgFilterIndex() {
		// Only pages 1 to 3 keep an index; any other page, including the marker value 0, reads as
		// 1, the original.
		int filterIndex;
		switch (curPageIndex) {
		case 1:
			filterIndex = imgFilterIndex01;
			break;
		case 2:
			filterIndex = imgFilterIndex02;
			break;
		case 3:
			filterIndex = imgFilterIndex03;
			break;
		default:
			filterIndex = 1;
			break;
		}
		return filterIndex;
	}

	/**
	 * <p>
	 * <b>方法介绍</b>
	 * <em>1、</em>根据滤镜索引获取对应的滤镜标志控件 <em>2、</em>没有则返回null
	 * </p>
	 */
	private TextView retLastTV(int lastIndex) {
		// Returns null for anything outside 1 to 8, such as -2 after a delete. setSelectFilterBg
		// accepts a null, but setCurFilterbg calls straight through, so it must receive an index
		// from 1 to 8.
		TextView textView;
		switch (lastIndex) {
		case 1:
			textView = pic_filter01_hint;
			break;
		case 2:
			textView = pic_filter02_hint;
			break;
		case 3:
			textView = pic_filter03_hint;
			break;
		case 4:
			textView = pic_filter04_hint;
			break;
		case 5:
			textView = pic_filter05_hint;
			break;
		case 6:
			textView = pic_filter06_hint;
			break;
		case 7:
			textView = pic_filter07_hint;
			break;
		case 8:
			textView = pic_filter08_hint;
			break;
		default:
			textView = null;
			break;
		}
		return textView;
	}

	/**
	* <p>
	* <b>方法介绍</b> <em>1、</em>设置当前图片的滤镜最后位置
	* </p>
	*/
	private void setCurPageIndexValue(int value) {
		// Writes for pages outside 1 to 3 are dropped, so filter choices there are not remembered.
		switch (curPageIndex) {
		case 1:
			imgFilterIndex01 = value;
			break;
		case 2:
			imgFilterIndex02 = value;
			break;
		case 3:
			imgFilterIndex03 = value;
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * <b>方法介绍</b> <em>1、</em>设置当前图片的滤镜标志背景
	 * </p>
	 */
	private void setCurFilterbg(int curFilterIndex, int firstFilterIndex,
			int secondFilterIndex) {
		// 重置所有滤镜标志背景
		pic_filter01_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter02_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter03_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter04_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter05_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter06_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter07_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));
		pic_filter08_hint.setBackgroundColor(getResources().getColor(
				R.color.filter_bg));

		// 设置当前选择的滤镜颜色
		retLastTV(curFilterIndex).setBackgroundColor(
				getResources().getColor(R.color.text_color_s));

		// Indices 1 to 4 scroll the strip back to its start and 5 to 8 scroll it to x = 500
		// pixels.
		if (curFilterIndex <= 4) {
			filter_layout.smoothScrollTo(0, 0);
		} else {
			filter_layout.smoothScrollTo(500, 0);
		}
	}

	/**
	 * <p>
	 * <b>方法介绍</b> <em>1、</em>设置当前选择的滤镜背景色
	 * </p>
	 */
	private void setSelectFilterBg(TextView curSelBg, TextView lastSelbg) {
		// A null previous marker, from an index of -2 or outside 1 to 8, is skipped and only the
		// new highlight is painted.
		if (lastSelbg != null) {
			lastSelbg.setBackgroundColor(getResources().getColor(
					R.color.filter_bg));
		}
		curSelBg.setBackgroundColor(getResources().getColor(
				R.color.text_color_s));
	}

	/**
	 * 
	* <p><b>类介绍</b>
	* 1、实现OnPageChangeListener接口
	* 2、用来切换相册列表滑动事件
	* </p>
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(final int position) {

			// Positions 0 and size - 1 are the blank end pages; selecting one jumps back to the
			// nearest image page, which calls this method again for that page.
			if (position == 0) {
				viewpager.setCurrentItem(1);
			} else if (position == listViews.size() - 1) {
				viewpager.setCurrentItem(listViews.size() - 2);
			} else {
				try {
					// Reselecting the same page does nothing, which is why deleting page 1 first
					// sets curPageIndex to 0.
					if (curPageIndex != position) {
						curPageIndex = position;
						// Shows position over image count: with five views, position 2 reads 2/3.
						imageCount.setText(String.valueOf(position) + "/"
								+ String.valueOf(listViews.size() - 2));
						View view = listViews.get(position);
						// The image view and loader are rebound to the current page's views, and
						// a filter tap hands them to its callback.
						pubImage = ((AlbumWebImageView) view
								.findViewById(R.id.pub_image));
						img_handler_loader = ((ProgressWheel) view
								.findViewById(R.id.img_handler_loader));
						filter_item_layout = ((RelativeLayout) view
								.findViewById(R.id.filter_item_layout));
						// The image area is registered as a click target on each page it is shown
						// on, and toggles the filter strip.
						filter_item_layout.setOnClickListener(FilterActivity.this);
						pubImage.setVisibility(View.VISIBLE);

						// Pages that already hold a filtered or restored bitmap are not reloaded
						// here.
						if (imgFilterHashMap.get(curPageIndex) == null) {
							// The path index is position - 1 because position 0 is the blank page.
							BitmapCache.getInstance().getLocalImage(
									retChoiseImgList.get(position - 1),
									new QueueCallback() {
										@Override
										public void onResponse(Object response) {
											// Read into a local so a map nulled by closing or back
											// is seen as null and the loaded bitmap is dropped;
											// pubImage is read when the callback runs, not when it
											// was queued.
											HashMap<Integer, Bitmap> loadedMap = imgHashMap;
											if (response != null
													&& loadedMap != null
													&& pubImage != null) {
												loadedMap
														.put(position,
																(Bitmap) response);

												pubImage.setFilterImage((Bitmap) response);
											}
										}

										@Override
										public void onErrorResponse() {
										}
									});
						}

						// 滤镜图片背景处理
						if (curPageIndex == 1) {
							// The marker comes from the first positive of the three indices,
							// checked in a fixed order per page, so after a delete marks one slot
							// -2 another slot's choice is highlighted. Pages after the third
							// repaint nothing.
							if (imgFilterIndex01 > 0) {
								setCurFilterbg(imgFilterIndex01,
										imgFilterIndex02, -1);
							} else if (imgFilterIndex02 > 0) {
								setCurFilterbg(imgFilterIndex02,
										imgFilterIndex01, imgFilterIndex03);
							} else if (imgFilterIndex03 > 0) {
								setCurFilterbg(imgFilterIndex03,
										imgFilterIndex02, -1);
							}
						} else if (curPageIndex == 2) {
							// Page 2 uses its own index only while index 01 is also positive;
							// otherwise it falls back to index 03.
							if (imgFilterIndex02 > 0 && imgFilterIndex01 > 0) {
								setCurFilterbg(imgFilterIndex02,
										imgFilterIndex01, imgFilterIndex03);
							} else if (imgFilterIndex03 > 0) {
								setCurFilterbg(imgFilterIndex03,
										imgFilterIndex02, -1);
							}
						} else if (curPageIndex == 3) {
							if (imgFilterIndex03 > 0) {
								setCurFilterbg(imgFilterIndex03,
										imgFilterIndex02, -1);
							} else if (imgFilterIndex02 > 0) {
								setCurFilterbg(imgFilterIndex02,
										imgFilterIndex01, imgFilterIndex03);
							} else if (imgFilterIndex01 > 0) {
								setCurFilterbg(imgFilterIndex01,
										imgFilterIndex02, -1);
							}
						}
					}
				} catch (Exception ex) {
					SportQApplication.reortError(ex, "FilterActivity",
							"MyOnPageChangeListener");
					ex.printStackTrace();
					System.gc();
				} catch (OutOfMemoryError error) {
					SportQApplication.reortError(error, "FilterActivity",
							"MyOnPageChangeListener");
					error.printStackTrace();
					System.gc();
				}
			}
		}
	}

	// 初始化控件
	private void initControl() {

		// The starting intent must carry the path list under this key, since showChoiseImage reads
		// its size right after this.
		if (getIntent() != null) {
			retChoiseImgList = (ArrayList<String>) getIntent()
					.getSerializableExtra("choise.img.from.sdcard");
		}

		// 查看照片的界面
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnClickListener(this);

		// 图片数量显示
		imageCount = (TextView) findViewById(R.id.image_count);

		// 确认按钮
		confirm_btn = (TextView) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(this);

		// 取消按钮
		cancle_btn = (TextView) findViewById(R.id.cancle_btn);
		cancle_btn.setOnClickListener(this);

		// 删除当前图片按钮
		delete_sel_image = (ImageView) findViewById(R.id.delete_sel_image);
		delete_sel_image.setOnClickListener(this);

		// 显示滤镜模块
		filter_layout = (HorizontalScrollView) findViewById(R.id.filter_layout);

		// 显示或隐藏滤镜模块按钮
		filter_btn_layout = (RelativeLayout) findViewById(R.id.filter_btn_layout);
		filter_btn_layout.setOnClickListener(this);

		// 滤镜模块滤镜
		pic_filter01_hint = (TextView) findViewById(R.id.pic_filter01_hint);
		pic_filter02_hint = (TextView) findViewById(R.id.pic_filter02_hint);
		pic_filter03_hint = (TextView) findViewById(R.id.pic_filter03_hint);
		pic_filter04_hint = (TextView) findViewById(R.id.pic_filter04_hint);
		pic_filter05_hint = (TextView) findViewById(R.id.pic_filter05_hint);
		pic_filter06_hint = (TextView) findViewById(R.id.pic_filter06_hint);
		pic_filter07_hint = (TextView) findViewById(R.id.pic_filter07_hint);
		pic_filter08_hint = (TextView) findViewById(R.id.pic_filter08_hint);

		// 滤镜模块滤镜LinearLayout
		img_dispose_layout01 = (LinearLayout) findViewById(R.id.img_dispose_layout01);
		// Each filter button is told apart in onClick by its view id.
		img_dispose_layout01.setOnClickListener(this);

		img_dispose_layout02 = (LinearLayout) findViewById(R.id.img_dispose_layout02);
		img_dispose_layout02.setOnClickListener(this);

		img_dispose_layout03 = (LinearLayout) findViewById(R.id.img_dispose_layout03);
		img_dispose_layout03.setOnClickListener(this);

		img_dispose_layout04 = (LinearLayout) findViewById(R.id.img_dispose_layout04);
		img_dispose_layout04.setOnClickListener(this);

		img_dispose_layout05 = (LinearLayout) findViewById(R.id.img_dispose_layout05);
		img_dispose_layout05.setOnClickListener(this);

		img_dispose_layout06 = (LinearLayout) findViewById(R.id.img_dispose_layout06);
		img_dispose_layout06.setOnClickListener(this);

		img_dispose_layout07 = (LinearLayout) findViewById(R.id.img_dispose_layout07);
		img_dispose_layout07.setOnClickListener(this);

		img_dispose_layout08 = (LinearLayout) findViewById(R.id.img_dispose_layout08);
		img_dispose_layout08.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back empties and nulls both maps and the path list on a worker thread and finishes
		// without a result; cancleFlg stops a second press from starting the same clearing while
		// the first runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					if (!cancleFlg) {
						cancleFlg = true;
						// 清空当前页面HashMap数据
						if (imgHashMap != null) {
							imgHashMap.clear();
							imgHashMap = null;
						}
						// 清空当前页面HashMap数据
						if (imgFilterHashMap != null) {
							imgFilterHashMap.clear();
							imgFilterHashMap = null;
						}
						// 清空当前页面图片列表地址
						if (retChoiseImgList != null) {
							retChoiseImgList.clear();
							retChoiseImgList = null;
						}

						System.gc();
						finish();
						cancleFlg = false;
					}

				}
			}).start();
		}
		// The key is still passed to the base class, so its own back handling runs too.
		return super.onKeyDown(keyCode, event);
	}
}
