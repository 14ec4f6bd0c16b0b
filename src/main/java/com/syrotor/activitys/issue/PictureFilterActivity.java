/*
 * Lets the user pick one of eight GPU filters and a watermark for each photo in a set of selected
 * photos, moving between photos through a thumbnail strip. It then writes the finished images to
 * files and returns their paths to the caller through setResult. Each photo's state lives in maps
 * keyed by its position (cached filtered bitmaps, chosen filter, watermark view, composed result)
 * and in maps keyed by its path, and several static maps carry watermark views and filter caches
 * over to later instances and to DynamicReleaseActivity. Creation runs initControl, initViewPager,
 * showClipPicture and initDisPlayBitmapFilter in that order. The next button leads through
 * handlerPicture, finishThisActivity and creatNewPublishBitmap to generateImage, which saves the
 * files on a worker thread, finishes, and posts to handler to close the progress dialog.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PubImageAdapter;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.publish.WaterMarkLibrary;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPublishEventAPI;
import com.syrotor.db.SuperWaterMarkDB;
import com.syrotor.db.WaterMarkDB;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.imageCache.filter.GPUImageFilterTools;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.model.entity.ALLWaterMarkEntity;
import com.syrotor.model.entity.WaterMarkEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener: onClick, inherited from BaseActivity, routes every view
 * registered here to vOnClickListener. HandlerLeak is the lint check raised by the anonymous
 * Handler subclass held in the handler field.
 */
@SuppressLint("HandlerLeak")
public class PictureFilterActivity extends BaseActivity {
	/**
	 * Overwritten from the "imglist.data" extra in initControl. Because it is static, the value
	 * stays reachable after this activity finishes.
	 */
	public static ArrayList<String> choiseList = new ArrayList<String>();
	private PubImageAdapter adapter;
	private List<View> listViews;
	private AlbumWebImageView handleImg;
	/**
	 * Holds eight blank pages, one per filter, so swiping to page n (0..7) selects filter n+1
	 * through MyOnPageChangeListener. It is static, so each new instance rebinds it in
	 * initControl. It is hidden while the current photo carries a watermark view and shown again
	 * when it does not.
	 */
	public static ViewPager viewpager;
	private TextView next_btn;
	private LinearLayout choiseimg_layout;
	private TextView return_btn;
	private HorizontalScrollView filter_layout;
	private HorizontalScrollView watermark_bg;
	private Button filter_btn;
	private Button watermark_btn;
	private LinearLayout watermark_layout;
	private ImageView pic_filter01;
	private ImageView pic_filter02;
	private ImageView pic_filter03;
	private ImageView pic_filter04;
	private ImageView pic_filter05;
	private ImageView pic_filter06;
	private ImageView pic_filter07;
	private ImageView pic_filter08;
	private TextView pic_filter01_hint;
	private TextView pic_filter02_hint;
	private TextView pic_filter03_hint;
	private TextView pic_filter04_hint;
	private TextView pic_filter05_hint;
	private TextView pic_filter06_hint;
	private TextView pic_filter07_hint;
	private TextView pic_filter08_hint;
	private LinearLayout img_dispose_layout01;
	private LinearLayout img_dispose_layout02;
	private LinearLayout img_dispose_layout03;
	private LinearLayout img_dispose_layout04;
	private LinearLayout img_dispose_layout05;
	private LinearLayout img_dispose_layout06;
	private LinearLayout img_dispose_layout07;
	private LinearLayout img_dispose_layout08;
	/**
	 * Square container, displayWidth on each side and 45dp below the top. Watermark views are
	 * added to it, centred over the image.
	 */
	private RelativeLayout handler_layout;
	private ImageView preview_btn;
	private WaterMarkDB waterMarkDB;
	private SuperWaterMarkDB superWaterMarkDB;
	/**
	 * Watermarks shown in the strip. They are read from WaterMarkDB, or fetched from the server
	 * when the table is empty, then narrowed and reordered by displayWaterMark.
	 */
	private ArrayList<WaterMarkEntity> waterMarkList;
	private MainImageView waterMarkImg;
	private FilterClipView filter_clipview;
	private TextView filter_hint;
	/**
	 * Points at the current scaled SportQApplication.pBitmap once showClipPicture has run.
	 * onDestroy recycles it unless it is already recycled.
	 */
	private Bitmap filterBitmap;
	/**
	 * Path of the photo to show first; displayChoiseImg matches it against preimglist to set
	 * displayindex. After a crop preview returns, it holds the new image path.
	 */
	private String strPath;
	/**
	 * True while a filter render is pending. It blocks further filter taps and the next button. It
	 * is cleared by a render's callback, by a render error, or at once when the result comes from
	 * the cache.
	 */
	private boolean filterFlg = false;
	/**
	 * Set while a return is being handled, so a second entry in the same call is ignored. It is
	 * reset before the handler returns.
	 */
	private boolean cancleFlg = false;
	/**
	 * Set when the next button starts composing and cleared in generateImage, so repeated taps
	 * start only one composition.
	 */
	private boolean confirmFlg = false;
	/**
	 * Paths of the photos, in strip order. generateImage replaces each entry with the path of the
	 * saved output file at the same index.
	 */
	private ArrayList<String> preimglist = new ArrayList<String>();
	/**
	 * Distinct watermark labels, gathered from choiseWatMarkHmap just before the result is
	 * returned.
	 */
	private ArrayList<String> choiseWatMarkList = new ArrayList<String>();
	/**
	 * Maps a photo index to its watermark label in the form "#label#". An entry is written when a
	 * remote watermark image finishes loading and removed when the user deletes the watermark.
	 */
	public static HashMap<Integer, String> choiseWatMarkHmap = new HashMap<Integer, String>();
	/**
	 * Maps a photo index to the TouchImageView holding that photo's watermark. It is cleared in
	 * initControl and rebuilt from pathViewHMap; each view's tag holds the scaled watermark bitmap
	 * it was built from.
	 */
	public static HashMap<Integer, ImageView> indexImageHMap = new HashMap<Integer, ImageView>();
	private Bitmap viewBitmap;
	private Bitmap wmBitmap;
	/**
	 * True when the current photo shows a watermark. It is one of the three signals that make a
	 * thumbnail switch or the finish step compose a watermarked bitmap.
	 */
	public static Boolean addwatermarkflg = false;
	/**
	 * Index of the photo being edited, into preimglist, templist, originalPahtList and every
	 * index-keyed map. It is static; it is set from "img.index" when that extra is zero or more,
	 * then from strPath in displayChoiseImg.
	 */
	public static int displayindex;
	/**
	 * Selected filter for the current photo, 1 to 8, where 1 shows the unfiltered image. The
	 * values 2 to 8 are also the string keys ("2".."8") of the cached renders in mBMap.
	 */
	private int imgFilterIndex;
	public static String strWaterMarktag;
	/**
	 * Id of the chosen watermark. The course watermark uses "p" followed by the plan id, and
	 * loaderWaterMarkImg leaves any id containing "p" out of the recent list.
	 */
	public static String strWMID;
	/**
	 * Maps an original path to its watermark view. It is static so a later instance can restore
	 * the views: initControl turns it into indexImageHMap and generateImage writes it back.
	 */
	public static HashMap<String, ImageView> pathViewHMap;
	/**
	 * Copies of pathFilterHMap and pathViewHMap taken at start-up. When they are not empty,
	 * returning without confirming hands them to DynamicReleaseActivity, which gets the maps as
	 * they were when this screen opened.
	 */
	private HashMap<String, HashMap<String, Bitmap>> tempFilterHMap;
	private HashMap<String, ImageView> tempPathVHMap;
	/**
	 * Set after the crop preview returns. While it is set, showClipPicture does not rescale the
	 * image, and thumbnail switching and finishing skip the watermark merge.
	 */
	private Boolean actionpreflg = false;
	private Boolean addFilterflg = false;
	/**
	 * Set by scaleImageAction when the image is rescaled to the square view. It is passed to each
	 * new TouchImageView, stored per temp path in indexBooleanHMap, and reset by a thumbnail
	 * switch.
	 */
	private Boolean checkShape = false;
	/**
	 * Maps a temp path to the checkShape value seen when the photo was first scaled. True allows
	 * the merge path when composing, and false leads to a screenshot crop; a missing entry makes
	 * the Boolean unboxing throw.
	 */
	private HashMap<String, Boolean> indexBooleanHMap = new HashMap<String, Boolean>();
	/**
	 * Maps a photo index to its saved filter, 1 to 8. It is written when the user leaves a photo
	 * after touching a filter tile and read back to restore that photo's selection.
	 */
	private HashMap<Integer, Integer> indexFilterHMap = new HashMap<Integer, Integer>();
	/**
	 * Maps an original path to its saved filter, the path-keyed twin of indexFilterHMap. It is
	 * read from, and returned in, the "path.filterindex.list" extra.
	 */
	private HashMap<String, Integer> pathFilterIndexHMap = new HashMap<String, Integer>();
	/**
	 * Maps a photo index to its filter cache, a map from filter key "2".."8" to the rendered
	 * bitmap. Each cache is the same object that mBMap holds while that photo is shown.
	 */
	private HashMap<Integer, HashMap<String, Bitmap>> indexHHmap = new HashMap<Integer, HashMap<String, Bitmap>>();
	/**
	 * Filter cache of the current photo. Render callbacks put into it and store it back under
	 * displayindex. Switching photos swaps it for the chosen photo's cache, or for a new map.
	 */
	private HashMap<String, Bitmap> mBMap;
	/**
	 * Paths of the unedited photos, index for index with preimglist. It falls back to preimglist's
	 * entries and supplies the keys for the path-keyed maps.
	 */
	private ArrayList<String> originalPahtList = new ArrayList<String>();
	/**
	 * The "choise.flg" extra. "1" makes return send RESULT_OK with jump.flg "return.flg" instead
	 * of finishing without a result.
	 */
	private String checkflg;
	/**
	 * Ratio from original to displayed pixels, set by scaleImageAction and overwritten by
	 * imageScale. The merge step scales the watermark view by its inverse.
	 */
	private float scaleProportion = 1.0f;
	/**
	 * Filter index whose tile must be un-highlighted when the next photo is shown.
	 */
	private int lastfilterindex = 1;
	/**
	 * Maps a temp path to its watermark id. The entry is replaced each time a watermark is picked
	 * and dropped for photos that end with no watermark view.
	 */
	private HashMap<String, String> waterList = new HashMap<String, String>();
	/**
	 * Temp paths from "temp.ori.path.list", or a copy of preimglist when that extra is absent or
	 * empty. It supplies the keys for waterList and indexBooleanHMap.
	 */
	private ArrayList<String> templist = new ArrayList<String>();
	/**
	 * The value "course.jump" adds the course watermark tile, built from the fields below.
	 */
	private String strJumpFlg;
	private String strPlanId;
	private String strKeepTime;
	private String strCalorie;
	private String strCourseTitle;
	private String strTrainPro;
	private String strAllDay;
	/**
	 * Guards deleteWaterMark so only one confirmation dialog is open at a time.
	 */
	public static boolean showWaterMarkDialogFLg = false;
	/**
	 * Maps an original path to its filter cache. It is static so a later instance rebuilds
	 * indexHHmap from it. generateImage writes every photo back, with null for unfiltered ones.
	 */
	public static HashMap<String, HashMap<String, Bitmap>> pathFilterHMap = new HashMap<String, HashMap<String, Bitmap>>();
	/**
	 * The "img.index" extra, -1 when absent. Only a value of zero or more overrides displayindex.
	 */
	private int pindex = -1;
	/**
	 * Maps a photo index to the bitmap loaded from its original path, which is the base layer for
	 * merging. Its keys decide which photos generateImage saves.
	 */
	private HashMap<Integer, Bitmap> indexBitmapHsMap = new HashMap<Integer, Bitmap>();
	/**
	 * Maps a photo index to the composed bitmap to save. An older entry is recycled before it is
	 * replaced.
	 */
	private HashMap<Integer, Bitmap> indexCorrBitmapHMap = new HashMap<Integer, Bitmap>();
	/**
	 * Counts the photos handled in creatNewPublishBitmap. Reaching the map size starts
	 * generateImage, and the extra increment after that keeps the equality check from firing a
	 * second time.
	 */
	private int loopIndex = 0;

	/**
	 * The order matters. Display metrics are stored first because initControl sizes views from
	 * displayWidth, initControl binds viewpager before initViewPager uses it, and showClipPicture
	 * scales pBitmap before initDisPlayBitmapFilter shows the saved filter. Any exception is only
	 * printed, leaving the screen partly set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.picture_filter);
			SportQApplication.PictureFilterActivity = this;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
			initControl();
			initViewPager();
			showClipPicture("0");
			initDisPlayBitmapFilter();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Routes taps from every view registered with this activity, by id; swipes reach the same
	 * switch with page positions 0 to 7.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vID = v.getId();
		vOnClickListener(vID);
	}

	/**
	 * One switch serves two key spaces: ViewPager positions 0 to 7 and view ids. Each filter has a
	 * position case and a tile id case, and the hint with the filter name is shown only for the
	 * position case, that is only on swipes. Tiles 2 to 8 follow one pattern: highlight the tile,
	 * then show the cached render if mBMap already has it for this photo, or otherwise render
	 * behind a progress dialog and cache the result under the tile's key.
	 */
	private void vOnClickListener(int vID) {
		switch (vID) {
		case 0:
		case R.id.img_dispose_layout01:
			// Filter 1 is the unfiltered pBitmap, so no render is needed and filterFlg returns to
			// false in the same call. Selecting the current filter again does nothing.
			if (imgFilterIndex != 1) {
				if (!filterFlg) {
					filterFlg = true;
					if (SportQApplication.pBitmap != null) {
						setSelectFilterBg(pic_filter01_hint,
								retLastTV(imgFilterIndex));
						handleImg.setWaterMarkImage(SportQApplication.pBitmap);
					}
				}
				filterFlg = false;
				imgFilterIndex = 1;
				addFilterflg = true;
				if (vID == 0) {
					filter_hint.setText("原图");
					filter_hint.clearAnimation();
					showFilterHint();
				}
			}
			break;
		case 1:
		case R.id.img_dispose_layout02:
			if (!filterFlg) {
				if (imgFilterIndex != 2) {
					filterFlg = true;
					setSelectFilterBg(pic_filter02_hint,
							retLastTV(imgFilterIndex));
					// This photo has no cache yet, so XPRO2 is rendered from pBitmap. The callback
					// puts the result into mBMap under "2" and stores mBMap under displayindex, so
					// a later tap on this tile for the same photo takes the cached branch.
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								if (vID == 1) {
									filter_hint.setText("有型");
									filter_hint.clearAnimation();
									showFilterHint();
								}
								mBMap.put("2", mBitmap);
								indexHHmap.put(displayindex, mBMap);
							}
						}, GPUImageFilterTools.FilterType.XPRO2, SportQApplication.pBitmap);
					} else {
						// The photo has a cache, but a missing "2" entry still needs a render.
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("2");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									if (vID == 1) {
										filter_hint.setText("有型");
										filter_hint.clearAnimation();
										showFilterHint();
									}
									mBMap.put("2", mBitmap);
									indexHHmap.put(displayindex, mBMap);
								}
							}, GPUImageFilterTools.FilterType.XPRO2, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 1) {
								filter_hint.setText("有型");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				// Set at once, before any render completes. A second tap on the same tile is then
				// ignored by the imgFilterIndex check, and filterFlg blocks the other tiles until
				// the render ends.
				addFilterflg = true;
				imgFilterIndex = 2;
			}
			break;
		case 2:
		case R.id.img_dispose_layout03:
			if (!filterFlg) {
				// Tile 3 follows tile 2 with SIERRA under key "3". Tiles 4 to 8 do the same with
				// VALENCIA, EARLYBIRD, HUDSON, AMARO and WILLOW under keys "4" to "8".
				if (imgFilterIndex != 3) {
					filterFlg = true;
					setSelectFilterBg(pic_filter03_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("3", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 2) {
									filter_hint.setText("自信");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.SIERRA, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("3");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("3", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 2) {
										filter_hint.setText("自信");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.SIERRA, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 2) {
								filter_hint.setText("自信");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				addFilterflg = true;
				imgFilterIndex = 3;
			}
			break;
		case 3:
		case R.id.img_dispose_layout04:
			if (!filterFlg) {
				if (imgFilterIndex != 4) {
					filterFlg = true;
					setSelectFilterBg(pic_filter04_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("4", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 3) {
									filter_hint.setText("活力");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.VALENCIA, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("4");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("4", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 3) {
										filter_hint.setText("活力");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.VALENCIA, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 3) {
								filter_hint.setText("活力");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				addFilterflg = true;
				imgFilterIndex = 4;
			}
			break;
		case 4:
		case R.id.img_dispose_layout05:
			if (!filterFlg) {
				if (imgFilterIndex != 5) {
					filterFlg = true;
					setSelectFilterBg(pic_filter05_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("5", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 4) {
									filter_hint.setText("聚焦");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.EARLYBIRD, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("5");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("5", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 4) {
										filter_hint.setText("聚焦");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.EARLYBIRD, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 4) {
								filter_hint.setText("聚焦");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				} else {
					// Unlike the other tiles, tapping tile 5 again while it is selected re-renders
					// EARLYBIRD without a dialog and replaces this photo's cache entry with mBMap.
					filterImage(new FilterListener() {
						public void onSuccess(Bitmap mBitmap) {
							handleImg.setWaterMarkImage(mBitmap);
							filterFlg = false;
							mBMap.put("5", mBitmap);
							indexHHmap.remove(displayindex);
							indexHHmap.put(displayindex, mBMap);
						}
					}, GPUImageFilterTools.FilterType.EARLYBIRD, SportQApplication.pBitmap);
				}
				addFilterflg = true;
				imgFilterIndex = 5;
			}
			break;
		case 5:
		case R.id.img_dispose_layout06:
			if (!filterFlg) {
				if (imgFilterIndex != 6) {
					filterFlg = true;
					setSelectFilterBg(pic_filter06_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("6", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 5) {
									filter_hint.setText("坚韧");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.HUDSON, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("6");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("6", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 5) {
										filter_hint.setText("坚韧");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.HUDSON, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 5) {
								filter_hint.setText("坚韧");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				addFilterflg = true;
				imgFilterIndex = 6;
			}
			break;
		case 6:
		case R.id.img_dispose_layout07:
			if (!filterFlg) {
				if (imgFilterIndex != 7) {
					filterFlg = true;
					setSelectFilterBg(pic_filter07_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("7", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 6) {
									filter_hint.setText("夜魅");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.AMARO, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("7");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("7", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 6) {
										filter_hint.setText("夜魅");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.AMARO, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 6) {
								filter_hint.setText("夜魅");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				addFilterflg = true;
				imgFilterIndex = 7;
			}
			break;
		case 7:
		case R.id.img_dispose_layout08:
			if (!filterFlg) {
				if (imgFilterIndex != 8) {
					filterFlg = true;
					setSelectFilterBg(pic_filter08_hint,
							retLastTV(imgFilterIndex));
					if (indexHHmap.get(displayindex) == null) {
						DialogUtil.getInstance().creatProgressDialog(
								PictureFilterActivity.this, "请稍后...");
						filterImage(new FilterListener() {
							public void onSuccess(Bitmap mBitmap) {
								handleImg.setWaterMarkImage(mBitmap);
								DialogUtil.getInstance().closeDialog();
								filterFlg = false;
								mBMap.put("8", mBitmap);
								indexHHmap.put(displayindex, mBMap);
								if (vID == 7) {
									filter_hint.setText("纯粹");
									filter_hint.clearAnimation();
									showFilterHint();
								}
							}
						}, GPUImageFilterTools.FilterType.WILLOW, SportQApplication.pBitmap);
					} else {
						Bitmap mHBitmap = indexHHmap.get(displayindex).get("8");
						if (mHBitmap == null) {
							DialogUtil.getInstance().creatProgressDialog(
									PictureFilterActivity.this, "请稍后...");
							filterImage(new FilterListener() {
								public void onSuccess(Bitmap mBitmap) {
									handleImg.setWaterMarkImage(mBitmap);
									DialogUtil.getInstance().closeDialog();
									filterFlg = false;
									mBMap.put("8", mBitmap);
									indexHHmap.put(displayindex, mBMap);
									if (vID == 7) {
										filter_hint.setText("纯粹");
										filter_hint.clearAnimation();
										showFilterHint();
									}
								}
							}, GPUImageFilterTools.FilterType.WILLOW, SportQApplication.pBitmap);
						} else {
							handleImg.setWaterMarkImage(mHBitmap);
							filterFlg = false;
							if (vID == 7) {
								filter_hint.setText("纯粹");
								filter_hint.clearAnimation();
								showFilterHint();
							}
						}
					}
				}
				addFilterflg = true;
				imgFilterIndex = 8;
			}
			break;
		// Starts composition only when no composition is running, no render is pending and no
		// dialog is showing. The dialog opened here is closed through handler once generateImage
		// has returned the result.
		case R.id.next_btn:
			if (!confirmFlg && !filterFlg) {
				if (!DialogUtil.getInstance().isShow()) {
					confirmFlg = true;
					DialogUtil.getInstance().creatProgressDialog(
							PictureFilterActivity.this, "请稍后...");
					handlerPicture();
				}
			}
			break;
		// finish() only marks the activity to close, so the code after it still runs: the start-up
		// copies of the path maps go to DynamicReleaseActivity and the exit animation is set.
		case R.id.return_btn:
			if (!cancleFlg) {
				cancleFlg = true;
				if ("1".equals(checkflg)) {
					Intent intent = new Intent();
					intent.putExtra("jump.flg", "return.flg");
					setResult(RESULT_OK, intent);
					finish();
				} else {
					finish();
				}
				if (tempPathVHMap != null && tempPathVHMap.size() > 0) {
					DynamicReleaseActivity.tempViewHMap = new HashMap<String, ImageView>(tempPathVHMap);
				}
				if (tempFilterHMap != null && tempFilterHMap.size() > 0) {
					DynamicReleaseActivity.tempFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(
							tempFilterHMap);
				}
				overridePendingTransition(0, R.anim.roll_down);
				cancleFlg = false;
			}
			break;
		// filter_btn shows watermark_bg and hides filter_layout; watermark_btn below does the
		// reverse. Each also swaps the pressed background and the text colours of the two buttons.
		case R.id.filter_btn:
			filter_btn.setBackgroundResource(R.drawable.watermark_filter_press_icon);
			watermark_btn.setBackgroundColor(getResources().getColor(
					R.color.white));
			filter_btn.setTextColor(getResources()
					.getColor(R.color.text_color_b));
			watermark_btn.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			watermark_bg.setVisibility(View.VISIBLE);
			filter_layout.setVisibility(View.INVISIBLE);
			break;
		case R.id.watermark_btn:
			filter_btn.setBackgroundColor(getResources().getColor(
					R.color.white));
			watermark_btn
					.setBackgroundResource(R.drawable.watermark_filter_press_icon);
			filter_btn.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			watermark_btn.setTextColor(getResources().getColor(
					R.color.text_color_b));
			watermark_bg.setVisibility(View.INVISIBLE);
			filter_layout.setVisibility(View.VISIBLE);
			break;
		// Opens ClipPictureActivity on the current temp path with request code 89. It passes the
		// photo index and the filter so onActivityResult can restore them.
		case R.id.preview_btn:
			Intent intent = new Intent(mContext, ClipPictureActivity.class);
			intent.putExtra("str.sel.picture.path", templist.get(displayindex));
			intent.putExtra("jump.flg", "album.image");
			intent.putExtra("choise.index", displayindex);
			intent.putExtra("choise.filter.index", imgFilterIndex);
			startActivityForResult(intent, 89);
			break;

		default:
			break;
		}
	}

	/**
	 * Callback for one finished render; filterImage calls it only with a non-null bitmap.
	 */
	interface FilterListener {
		public void onSuccess(Bitmap mBitmap);
	}

	/**
	 * Renders the filter type over ibitmap asynchronously and calls the listener only with a
	 * non-null result. Errors and null results produce no callback but close the progress dialog
	 * and end the filter state, and a null listener skips the render.
	 */
	private void filterImage(final FilterListener listener,
			GPUImageFilterTools.FilterType type, Bitmap ibitmap) {
		if (listener != null) {
			GPUImageFilterTools.getFilterBitmap(PictureFilterActivity.this,
					ibitmap, type, new QueueCallback() {
						@Override
						public void onResponse(Object response) {
							// A null response calls nothing, so the progress dialog and filterFlg
							// stay as they were.
							if (response != null) {
								listener.onSuccess((Bitmap) response);
							}
						}

						@Override
						public void onErrorResponse() {
							DialogUtil.getInstance().closeDialog();
							filterFlg = false;
						}
					});
		}
	}

	/**
	 * Passes the selected page position to vOnClickListener, so page n selects filter n+1 and
	 * shows its name.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			vOnClickListener(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Runs on a new thread. Each photo that has a base bitmap and an entry in hhmap has that
	 * bitmap saved to a file, marked "water" when the photo has a watermark view; the bitmap is
	 * recycled once a path comes back, and the path goes into preimglist. The thread then rewrites
	 * the static path maps, records one collection event per photo, returns the result intent and
	 * finishes.
	 */
	private void generateImage(final HashMap<Integer, Bitmap> hhmap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String flg;
				// Gathers the distinct watermark labels of all photos; entries already in
				// choiseWatMarkList are kept.
				for (Iterator<Map.Entry<Integer, String>> ite01 = choiseWatMarkHmap
						.entrySet().iterator(); ite01.hasNext();) {
					Map.Entry<Integer, String> entry = ite01
							.next();
					String indexValue = String.valueOf(entry.getValue());
					if (!choiseWatMarkList.contains(indexValue)) {
						choiseWatMarkList.add(indexValue);
					}
				}

				Iterator iter = indexBitmapHsMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					int key = Integer.valueOf(String.valueOf(entry.getKey()));
					// Photos without a composed bitmap keep their old path in preimglist.
					if (hhmap.get(key) != null) {
						if (indexImageHMap.get(key) != null) {
							flg = "water";
						} else {
							flg = "";
						}
						String strNPath = ImageUtils.savaBitmapToFile(hhmap.get(key),
								PictureFilterActivity.this, flg);// 生成图片
						if (!StringUtils.isNull(strNPath)
								&& (hhmap.get(key) != null && !(hhmap.get(key)
										.isRecycled()))) {
							(hhmap.get(key)).recycle();
						}
						preimglist.set(key, strNPath);
					}
				}
				// Rebuilds pathViewHMap for every original path, with null where the photo has no
				// watermark view. It also drops that photo's watermark id, so only photos still
				// showing a watermark report one.
				if (indexImageHMap != null && indexImageHMap.size() > 0) {
					for (int i = 0; i < originalPahtList.size(); i++) {
						if (indexImageHMap.get(i) != null) {
							pathViewHMap.put(originalPahtList.get(i),
									indexImageHMap.get(i));
						} else {
							pathViewHMap.put(originalPahtList.get(i), null);
							waterList.remove(templist.get(i));
						}
					}
					DynamicReleaseActivity.tempViewHMap = new HashMap<String, ImageView>(pathViewHMap);
				}
				// With no watermark view on any photo, every watermark record is cleared,
				// including DynamicReleaseActivity's map.
				if (indexImageHMap.size() == 0) {
					DynamicReleaseActivity.tempViewHMap.clear();
					pathViewHMap.clear();
					waterList.clear();
				}
				if (indexHHmap != null && indexHHmap.size() > 0) {
					for (int i = 0; i < originalPahtList.size(); i++) {
						if (indexHHmap.get(i) != null) {
							pathFilterHMap.put(originalPahtList.get(i),
									indexHHmap.get(i));
						} else {
							pathFilterHMap.put(originalPahtList.get(i), null);
						}
					}
					DynamicReleaseActivity.tempFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(
							pathFilterHMap);
				}
				// Reports the watermark id, or an empty string when there is none, and the filter
				// as the stored index minus one. A photo with no stored filter reports "0"; stored
				// filter 3 (SIERRA) reports "2".
				for (int i = 0; i < preimglist.size(); i++) {
					String strWaterId = waterList.get(templist.get(i));
					String filterindex;
					if (indexFilterHMap.size() == 0) {
						filterindex = String.valueOf("0");
					} else if (indexFilterHMap.get(i) == null) {
						filterindex = String.valueOf("0");
					} else {
						filterindex = String
								.valueOf(indexFilterHMap.get(i) - 1);
					}
					if (StringUtils.isNull(strWaterId)) {
						strWaterId = "";
					}
					InformationCollectionUtils.readyStrToCollent01("p.c.spt",
							"7", strWaterId, filterindex, "s.p.social.spt");
				}

				// Result extras: the saved paths, the labels, the original and temp paths, and the
				// path-keyed filter, watermark id and shape maps, which a later instance reads
				// back from its intent.
				Intent intent = new Intent();
				intent.putExtra("choise.img", preimglist);
				intent.putExtra("choise.wtaermark.list", choiseWatMarkList);
				intent.putExtra("jump.flg", "picture.filter");
				intent.putExtra("original.path.list", originalPahtList);
				intent.putExtra("temp.ori.path.list", templist);
				intent.putExtra("path.filterindex.list", pathFilterIndexHMap);
				intent.putExtra("choise.waterid.list", waterList);
				intent.putExtra("shape.boolean.list", indexBooleanHMap);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, R.anim.roll_down);
				confirmFlg = false;

				// Sends message 1 to handler, which closes the progress dialog on the thread that
				// handler belongs to.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Keeps the most recent watermark ids as one preference string joined by "±", newest first.
	 * With fewer than three stored, the new id is prepended as is, so "a±b±" plus "a" gives
	 * "a±a±b±". With three or more, the new id is followed by up to two older ids that differ from
	 * it, so "a±b±c±" plus "d" gives "d±a±b±".
	 */
	private void saveRecentUsedWater(String strWid) {
		if (!StringUtils.isNull(strWid)) {
			String strRecently = SharePreferenceUtil
					.getRecentlyWatermark(PictureFilterActivity.this);
			if (StringUtils.isNull(strRecently)) {
				strRecently = strWid + "±";
				SharePreferenceUtil.putRecentlyWatermark(
						PictureFilterActivity.this, strRecently);
				LogUtils.e(strRecently);
			} else {
				// split drops the trailing empty string, so "a±b±c±" yields three ids.
				String[] list = strRecently.split("±");
				if (list.length < 3) {
					strRecently = strWid + "±" + strRecently;
					LogUtils.e(strRecently);
					SharePreferenceUtil.putRecentlyWatermark(
							PictureFilterActivity.this, strRecently);
				} else {
					int index = 0;
					StringBuilder strBuilder = new StringBuilder();
					index++;
					strBuilder.append(strWid + "±");
					for (int i = 0; i < list.length; i++) {
						if (index >= 3) {
							break;
						}
						if (!strWid.equals(list[i])) {
							index++;
							strBuilder.append(list[i] + "±");
						}
					}
					LogUtils.e(strBuilder.toString());
					SharePreferenceUtil.putRecentlyWatermark(
							PictureFilterActivity.this, strBuilder.toString());
				}
			}
		}
	}

	/**
	 * An empty url shows the default icon on the mark view, where one exists, and loads nothing.
	 * Otherwise the image is fetched behind a progress dialog, with the label wrapped as "#label#".
	 */
	private void confirmUseWaterMark(String strUrl, String strLabel) {
		if (strUrl == null || "".equals(strUrl)) {
			if (water_mark_img != null) {
				water_mark_img.setImageResource(R.drawable.default_img_icon);
			}
		} else {
			strUrl = OtherToolsUtil.checkImg(strUrl);
			DialogUtil.getInstance().creatProgressDialog(
					PictureFilterActivity.this, "请稍后...");
			loaderWaterMarkImg(strUrl, "#" + strLabel + "#");
		}
		if (water_mark_img != null) {
			water_mark_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Static: the watermark view created most recently, whichever photo it belongs to.
	 * loaderWaterMarkImg removes it from handler_layout before building a new one.
	 */
	public static ImageView water_mark_img;

	/**
	 * When a bitmap loads, the watermark is recorded for the current photo, any earlier watermark
	 * view of that photo is replaced, and a new TouchImageView sized to pBitmap is added centred.
	 * The watermark is scaled to half the screen width with its aspect kept: on a 1080 px display
	 * a 300×150 image becomes 540 wide and 150 / (300 / 540) = 270 high. Tapping the view offers
	 * deletion. Errors only close the dialog.
	 */
	private void loaderWaterMarkImg(String strUrl, final String strLable) {
		BitmapCache.getInstance().getFilterImage(strUrl, new QueueCallback() {
			@Override
			public void onResponse(Object response) {
				if (response != null) {
					if (water_mark_img != null) {
						handler_layout.removeView(water_mark_img);
					}
					// Course watermarks carry an id of "p" plus the plan id, and any id containing
					// "p" is not saved as recent.
					if (!strWMID.contains("p")) {
						saveRecentUsedWater(strWMID);
					}
					strWaterMarktag = strLable;
					addwatermarkflg = true;
					choiseWatMarkHmap.put(displayindex, strWaterMarktag);
					if (indexImageHMap.get(displayindex) != null) {
						handler_layout.removeView(indexImageHMap
								.get(displayindex));
						indexImageHMap.remove(displayindex);
					}
					Bitmap imgBitmap = (Bitmap) response;
					final int width = SportQApplication.displayWidth / 2;
					final int bitmapWidth = imgBitmap.getWidth();
					final int bitmapHeight = imgBitmap.getHeight();
					float height = bitmapHeight / (((float) bitmapWidth / width));
					wmBitmap = ImageUtils.createBitmapBySize(imgBitmap, width,
							(int) height);
					water_mark_img = new TouchImageView(PictureFilterActivity.this,
							wmBitmap, checkShape, new TouchImageView.ImgOnClicklistener() {
								@Override
								public void onClick() {
									deleteWaterMark();
								}
							});
					water_mark_img.setTag(wmBitmap);
					indexImageHMap.put(displayindex, water_mark_img);
					viewpager.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							SportQApplication.pBitmap.getWidth(),
							SportQApplication.pBitmap.getHeight());
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					water_mark_img.setLayoutParams(params);
					water_mark_img.setVisibility(View.VISIBLE);
					handler_layout.addView(water_mark_img);
					water_mark_img.setOnClickListener(PictureFilterActivity.this);
					DialogUtil.getInstance().closeDialog();
				}
			}

			@Override
			public void onErrorResponse() {
				DialogUtil.getInstance().closeDialog();
			}
		});
	}

	/**
	 * index is the position in waterMarkList. The library tile passes -1 and opens
	 * WaterMarkLibrary with request code 0, and a tile tagged "train" applies the course
	 * watermark. Otherwise the chosen id is stored for the current temp path.
	 */
	private class WaterMarkClickListener implements View.OnClickListener {
		private int index;

		public WaterMarkClickListener(int mIndex) {
			index = mIndex;
		}

		@Override
		public void onClick(View v) {
			if (index < 0) {
				Intent intent = new Intent(PictureFilterActivity.this,
						WaterMarkLibrary.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.pub_img_left_in, 0);
			} else {
				String disPath = templist.get(displayindex);
				if ("train".equals(v.getTag())) {
					strWMID = "p" + strPlanId;
					useTrainWaterMark();
				} else {
					String strUrl = waterMarkList.get(index).getSm_img();
					String strLabel = waterMarkList.get(index).getLabel();
					strWMID = waterMarkList.get(index).getWmId();
					confirmUseWaterMark(strUrl, strLabel);
				}
				// Replaces any earlier id for this path; removing first and then putting has the
				// same effect as a plain put.
				if (StringUtils.isNull(waterList.get(disPath))) {
					waterList.put(disPath, strWMID);
				} else {
					waterList.remove(disPath);
					waterList.put(disPath, strWMID);
				}
			}
		}
	}

	/**
	 * Asks before removing the current photo's watermark. If the flag shows a dialog is already
	 * open, the call only clears the flag. Confirming drops the label, the view and the id and
	 * shows the pager again; cancelling only clears the flag.
	 */
	private void deleteWaterMark() {
		try {
			if (!showWaterMarkDialogFLg) {
				showWaterMarkDialogFLg = true;
				// The builder takes SportQApplication.mContext as its context rather than this
				// activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SportQApplication.mContext);
				builder.setMessage("删除水印？");
				builder.setPositiveButton(
						getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showWaterMarkDialogFLg = false;
								if (water_mark_img != null) {
									if (choiseWatMarkHmap
											.get(displayindex) != null) {
										choiseWatMarkHmap
												.remove(displayindex);
									}
									addwatermarkflg = false;
									strWaterMarktag = null;
									if (indexImageHMap.get(displayindex) != null) {
										ViewGroup viewGroup = (ViewGroup) indexImageHMap
												.get(displayindex).getParent();
										if (viewGroup != null) {
											viewGroup
													.removeView(indexImageHMap
															.get(displayindex));
										}
										indexImageHMap.remove(displayindex);
									}
									DialogUtil.getInstance().closeDialog();
									strWMID = null;
									viewpager.setVisibility(View.VISIBLE);
								}
							}
						});
				builder.setNegativeButton(
						mContext.getResources()
								.getString(R.string.cancle),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								showWaterMarkDialogFLg = false;
							}
						});
				builder.create().show();
			} else {
				showWaterMarkDialogFLg = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * When pBitmap is set, scales it to the square view unless returning from the crop preview,
	 * resets the filter to 1 and shows the image. Type "0", used at start-up, also re-attaches the
	 * current photo's saved watermark view; callers passing "1" handle that themselves. The
	 * watermark strip is built only while watermark_layout has no children, from WaterMarkDB or,
	 * when that table is empty, from the server.
	 */
	private void showClipPicture(String type) {
		if (SportQApplication.pBitmap != null) {
			if (!actionpreflg) {
				scaleImageAction(SportQApplication.pBitmap);
			}
			if ("0".equals(type)) {
				if (indexImageHMap != null && indexImageHMap.size() > 0) {
					if (indexImageHMap.get(displayindex) != null) {
						ViewGroup viewGroup = (ViewGroup) indexImageHMap.get(
								displayindex).getParent();
						if (viewGroup != null) {
							// removeAllViews empties whichever layout the view sits in so it can
							// be added to handler_layout, since a view can have only one parent.
							viewGroup.removeAllViews();
						}
						handler_layout
								.addView(indexImageHMap.get(displayindex));
						addwatermarkflg = true;
						viewpager.setVisibility(View.INVISIBLE);
					} else {
						viewpager.setVisibility(View.VISIBLE);
					}
				}
			}
			filterBitmap = SportQApplication.pBitmap;
			imgFilterIndex = 1;
			handleImg.setWaterMarkImage(SportQApplication.pBitmap);
		}

		if (watermark_layout.getChildCount() == 0) {
			waterMarkList = waterMarkDB.getWaterMarkInfo(null);
			if (waterMarkList == null || waterMarkList.size() == 0) {
				// The request carries the last sync date from SuperWaterMarkDB, or an empty string
				// when nothing is stored.
				String s = superWaterMarkDB.getWaterMarkInfo() == null ? ""
						: superWaterMarkDB.getWaterMarkInfo().getLastDate();
				SportQPublishEventAPI.getALLWaterMarkList(
						new SportQApiCallBack.GetAllWaterMarkListener() {
							@Override
							public void reqSuccess(final GetWaterMarkHandler.WaterMarkResult result) {
								// The database writes and displayWaterMark run on a new thread;
								// only the tile building returns to the UI thread.
								new Thread(new Runnable() {
									public void run() {
										if (result != null) {
											ALLWaterMarkEntity entity = result
													.getEntity();
											if (entity != null) {
												waterMarkDB.insertWaterMarkInfo(entity
														.getwList());
												// The super table is dropped, if present, before the
												// new entity is inserted, so it keeps a single
												// entity.
												superWaterMarkDB
														.isExistAndDelTab("super_water_mark_table");
												superWaterMarkDB
														.insertWaterMarkInfo(entity);
												waterMarkList = waterMarkDB
														.getWaterMarkInfo(null);
												// The table reads back null when the server sent no watermark.
												waterMarkList = waterMarkList == null ? new ArrayList<WaterMarkEntity>()
														: waterMarkList;
												displayWaterMark();
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														addWaterMark();
													}
												});
											}
										}
									}
								}).start();
							}

							@Override
							public void reqFail() {
								LogUtils.e("获取水印失败", "获取水印失败");
							}
						}, mContext, s);
			} else {
				displayWaterMark();
				addWaterMark();
			}
		}
	}

	/**
	 * Restores the saved filter of the photo shown at start-up from its cached render and
	 * highlights its tile. It expects indexHHmap to hold a cache for any photo with a saved
	 * filter.
	 */
	private void initDisPlayBitmapFilter() {
		if (indexFilterHMap.get(displayindex) != null) {
			Bitmap vbitmap = indexHHmap.get(displayindex).get(
					String.valueOf(indexFilterHMap.get(displayindex)));
			setSelectFilterBg(retLastTV(indexFilterHMap.get(displayindex)),
					retLastTV(1));
			imgFilterIndex = indexFilterHMap.get(displayindex);
			handleImg.setWaterMarkImage(vbitmap);
			addFilterflg = true;
		} else {
			setSelectFilterBg(pic_filter01_hint, retLastTV(lastfilterindex));
			imgFilterIndex = 1;
		}
	}

	/**
	 * Scales the image to fit the square view, whose side is displayWidth. Tall images (height - 1
	 * ≥ width) that exceed the view height, or are smaller both ways, are scaled by height; wide
	 * or square ones that exceed the width, or are smaller both ways, are scaled by width. On a
	 * 1080 display a 720×1280 image scales by 1080 / 1280 = 0.84375 to about 608×1080. When width
	 * equals height - 1 both rules match, and the width rule, applied last to the same source,
	 * wins.
	 */
	private void scaleImageAction(Bitmap sbitmap) {
		int iwidth = sbitmap.getWidth();
		int iheight = sbitmap.getHeight();
		int vheight = SportQApplication.displayWidth;
		int vwidth = SportQApplication.displayWidth;
		if ((iheight > vheight-3 && iheight-1 >= iwidth) || (iheight < vheight-3 && iwidth < vwidth-4 && iheight-1 >= iwidth)) {
			scaleProportion = vheight / ((float) iheight);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleProportion, scaleProportion);
			SportQApplication.pBitmap = Bitmap.createBitmap(sbitmap, 0, 0,
					iwidth, iheight, matrix, true);
			checkShape = true;
		}
		if ((iwidth < vwidth-4 && iheight < vheight-3 && iwidth >= iheight-1) || (iwidth > vwidth-4 && iwidth >= iheight-1)) {
			scaleProportion = vwidth / ((float) iwidth);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleProportion, scaleProportion);
			SportQApplication.pBitmap = Bitmap.createBitmap(sbitmap, 0, 0,
					iwidth, iheight, matrix, true);
			checkShape = true;
		}
		// Only the first value seen for a temp path is stored here; a crop preview result replaces
		// a true entry in onActivityResult.
		if (indexBooleanHMap.get(templist.get(displayindex)) == null) {
			indexBooleanHMap.put(templist.get(displayindex), checkShape);
		}
	}

	/**
	 * Narrows and reorders waterMarkList to the comma-separated ids of the stored entity, in that
	 * order, skipping unknown ids. With ids "3,1" and list [1, 2, 3] the list becomes [3, 1]. If
	 * no id matches, the list is left unchanged.
	 */
	public void displayWaterMark() {
		ALLWaterMarkEntity entity = superWaterMarkDB.getWaterMarkInfo();
		if (entity != null) {
			String strWaterMark = entity.getCmnId();
			if (!StringUtils.isNull(strWaterMark)) {
				String[] list = strWaterMark.split(",");
				if (list != null && list.length > 0) {
					ArrayList<WaterMarkEntity> wList = new ArrayList<WaterMarkEntity>();
					for (String strIndex : list) {
						for (int i = 0; i < waterMarkList.size(); i++) {
							if (strIndex.equals(waterMarkList.get(i).getWmId())) {
								wList.add(waterMarkList.get(i));
								break;
							}
						}
					}
					if (wList != null && wList.size() != 0) {
						waterMarkList.clear();
						waterMarkList.addAll(wList);
					}
				}
			}
		}
	}

	/**
	 * Fills the eight filter thumbnails. The first shows filterBitmap scaled to a 70dp square, or
	 * nothing when either side is not larger than 70dp. The renders run one after another and each
	 * passes its result on, so the SIERRA thumbnail is SIERRA over the XPRO2 output, the VALENCIA
	 * one is over that, and so on to WILLOW.
	 */
	private void fillFilterThumbnail(int index) {
		if (filterBitmap != null) {
			Bitmap mBitmap = null;
			int size = OtherToolsUtil.dip2px(mContext, 70);
			if ((filterBitmap.getWidth() > size)
					&& (filterBitmap.getHeight() > size)) {
				mBitmap = Bitmap.createScaledBitmap(filterBitmap, size, size,
						true);
			}
			pic_filter01.setImageBitmap(mBitmap);
			filterImage(new FilterListener() {
				@Override
				public void onSuccess(Bitmap mBitmap) {
					pic_filter02.setImageBitmap(mBitmap);
					filterImage(new FilterListener() {
						@Override
						public void onSuccess(Bitmap mBitmap) {
							pic_filter03.setImageBitmap(mBitmap);
							filterImage(new FilterListener() {
								@Override
								public void onSuccess(Bitmap mBitmap) {
									pic_filter04.setImageBitmap(mBitmap);
									filterImage(new FilterListener() {
										@Override
										public void onSuccess(Bitmap mBitmap) {
											pic_filter05.setImageBitmap(mBitmap);
											filterImage(new FilterListener() {
												@Override
												public void onSuccess(
														Bitmap mBitmap) {
													pic_filter06
															.setImageBitmap(mBitmap);
													filterImage(
															new FilterListener() {
																@Override
																public void onSuccess(
																		Bitmap mBitmap) {
																	pic_filter07
																			.setImageBitmap(mBitmap);
																	filterImage(
																			new FilterListener() {
																				@Override
																				public void onSuccess(
																						Bitmap mBitmap) {
																					pic_filter08
																							.setImageBitmap(mBitmap);
																				}
																			},
																			GPUImageFilterTools.FilterType.WILLOW,
																			mBitmap);
																}
															}, GPUImageFilterTools.FilterType.AMARO,
															mBitmap);
												}
											}, GPUImageFilterTools.FilterType.HUDSON, mBitmap);
										}
									}, GPUImageFilterTools.FilterType.EARLYBIRD, mBitmap);
								}
							}, GPUImageFilterTools.FilterType.VALENCIA, mBitmap);
						}
					}, GPUImageFilterTools.FilterType.SIERRA, mBitmap);
				}
			}, GPUImageFilterTools.FilterType.XPRO2, mBitmap);
		}
	}

	/**
	 * Builds the watermark strip. Tile width is (displayWidth + 200) / 4.5, which is 284 px on a
	 * 1080 px display. Tile height is the screen height left after 135dp, a square of displayWidth
	 * and the status bar. When width / height exceeds 0.8, the height gains 20dp and the width
	 * becomes 0.744 of it. The eight filter tiles use this size less 24dp of height.
	 */
	private void addWaterMark() {
		int width = (int) ((SportQApplication.displayWidth + 200) / 4.5);
		int height = SportQApplication.displayHeight - OtherToolsUtil.dip2px(mContext, 135)
				- SportQApplication.displayWidth - OtherToolsUtil.getStatusBarHeight(mContext);
		float rProporation = (float) width / height;
		if (rProporation > 0.8) {
			height = height + OtherToolsUtil.dip2px(mContext, 20);
			width = (int) (height * 0.74444444);
		}
		// One slot more than the list, for the library tile at position 0. An empty list has no
		// library tile, and outside course.jump no tile at all.
		int size = waterMarkList.size() + 1;
		LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(
				width, height - OtherToolsUtil.dip2px(mContext, 24));
		pic_filter01.setLayoutParams(params01);
		pic_filter02.setLayoutParams(params01);
		pic_filter03.setLayoutParams(params01);
		pic_filter04.setLayoutParams(params01);
		pic_filter05.setLayoutParams(params01);
		pic_filter06.setLayoutParams(params01);
		pic_filter07.setLayoutParams(params01);
		pic_filter08.setLayoutParams(params01);
		int dis01 = OtherToolsUtil.dip2px(mContext, 3);
		int dis02 = OtherToolsUtil.dip2px(mContext, 4);
		int dis03 = OtherToolsUtil.dip2px(mContext, 7);
		Boolean addflg = false;
		// Slot 0 is the library tile when the list is not empty. In course.jump mode the first
		// slot after it, i = 1, holds the course tile instead of its list entry, or slot 0 does
		// when the list is empty. The remaining slots show waterMarkList[i - 1].
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			RelativeLayout reLayout = new RelativeLayout(this);
			if (size != 1 && i == 0) {
				params.setMargins(dis03, dis03, dis02, dis03);
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setAdjustViewBounds(true);
				image.setImageResource(R.drawable.watermark_icon);
				reLayout.setLayoutParams(params);
				int padding = OtherToolsUtil.dip2px(this, 6);
				reLayout.setPadding(padding, padding, padding, padding);
				reLayout.addView(image);
				reLayout.setBackgroundColor(getResources().getColor(
						R.color.text_color_s));
				reLayout.setGravity(Gravity.CENTER);
				// i - 1 is -1 here, which WaterMarkClickListener treats as the library tile.
				reLayout.setOnClickListener(new WaterMarkClickListener(i - 1));
				watermark_layout.addView(reLayout);
			} else {
				if (!addflg && "course.jump".equals(strJumpFlg)) {
					addflg = true;
					params.setMargins(dis01, dis03, dis02, dis03);
					// Builds the strip tile at this slot, then the off-screen type "1" view whose
					// bitmap useTrainWaterMark places on the photo.
					addTrainWaterMark(params, i, "0");
					addTrainWaterMark(params, 0, "1");
				} else if (i > 0) {
					waterMarkImg = new MainImageView(this);
					waterMarkImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// The last tile gets the wider right margin.
					if (size != 1 && i == size - 1) {
						params.setMargins(dis02, dis03, dis03, dis03);
					} else {
						params.setMargins(dis01, dis03, dis02, dis03);
					}
					LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams(
							width - dis02, height - dis02);
					String strUrl = waterMarkList.get(i - 1).getBig_img();
					if (strUrl != null && !"".equals(strUrl)) {
						strUrl = OtherToolsUtil.checkImg(strUrl);
						try {
							SportQueue.getInstance().loadWaterMarkImage(strUrl, waterMarkImg, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					waterMarkImg
							.setOnClickListener(new WaterMarkClickListener(
									i - 1));
					reLayout.setLayoutParams(params);
					reLayout.setGravity(Gravity.CENTER);
					reLayout.setBackgroundResource(R.drawable.water_mark_rectangle_bg);
					waterMarkImg.setPadding(dis02, 0, 0, 0);
					reLayout.addView(waterMarkImg, params02);
					String strNewFlg = waterMarkList.get(i - 1).getHotFlg();
					// Hot flag "2" adds a 35dp "new" badge at the tile's top right, raised 3dp.
					if ("2".equals(strNewFlg)) {
						ImageView image = new ImageView(this);
						image.setScaleType(ImageView.ScaleType.CENTER_CROP);
						image.setAdjustViewBounds(true);
						image.setImageResource(R.drawable.new_mark_icon);
						RelativeLayout.LayoutParams newMarkParams = new RelativeLayout.LayoutParams(
								OtherToolsUtil.dip2px(mContext, 35), OtherToolsUtil.dip2px(mContext, 35));
						newMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
								-1);
						newMarkParams.topMargin = OtherToolsUtil.dip2px(mContext, -3);
						image.setLayoutParams(newMarkParams);
						reLayout.addView(image);
					}
					watermark_layout.addView(reLayout);
				}
			}
		}
	}

	/**
	 * Type "0" builds the course tile for the strip, tagged "train" and listening for taps. Type
	 * "1" builds a larger view with the same texts and renders it into viewBitmap for
	 * useTrainWaterMark. Both show the course title, the day line and the keep time with calories,
	 * and both take the shared strip params.
	 */
	private void addTrainWaterMark(ViewGroup.LayoutParams params, int index, String type) {
		int dis01 = OtherToolsUtil.dip2px(mContext, 3);
		int dis02 = OtherToolsUtil.dip2px(mContext, 4);
		int dis03 = OtherToolsUtil.dip2px(mContext, 7);
		int mdx = OtherToolsUtil.dip2px(mContext, 28);
		int mdx02 = OtherToolsUtil.dip2px(mContext, 100);
		RelativeLayout reLayout = new RelativeLayout(mContext);
		ImageView imgV = new ImageView(this);
		final TextView tv = new TextView(this);
		final TextView tv01 = new TextView(this);
		final TextView tv02 = new TextView(this);
		imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgV.setAdjustViewBounds(true);
		if ("0".equals(type)) {
			imgV.setImageResource(R.drawable.train_water_view);
		} else {
			imgV.setImageResource(R.drawable.display_water_view);
		}
		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imgparams.setMargins(dis01, dis03, dis02, dis03);
		imgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		reLayout.addView(imgV, imgparams);
		reLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv.setGravity(Gravity.CENTER);
		if ("0".equals(type)) {
			tv.setTextSize(6.5f);
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.black));
		tv.setText(strCourseTitle);
		reLayout.addView(tv, tvparams);
		RelativeLayout.LayoutParams tv01params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv01params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv01.setGravity(Gravity.CENTER);
		tv01.setPadding(0, 0, 0, mdx);
		if ("0".equals(type)) {
			tv01.setTextSize(5.5f);
		} else {
			tv01.setTextSize(TypedValue.COMPLEX_UNIT_PT, 11);
			tv01.setPadding(0, 0, 0, mdx02);
		}
		tv01.setTextColor(mContext.getResources().getColor(R.color.white));
		// The day text counts from one: strTrainPro "4" with strAllDay "30" reads "完成第5天/共30天",
		// and without a day total it reads "完成第5次". strTrainPro must parse as an integer, or
		// Integer.valueOf throws.
		if (!StringUtils.isNull(strAllDay)) {
			tv01.setText("完成第"
					+ String.valueOf(Integer.valueOf(strTrainPro) + 1) + "天/共"
					+ strAllDay + "天");
		} else {
			tv01.setText("完成第"
					+ String.valueOf(Integer.valueOf(strTrainPro) + 1) + "次");
		}
		reLayout.addView(tv01, tv01params);
		RelativeLayout.LayoutParams tv02params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv02params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv02.setGravity(Gravity.CENTER);
		tv02.setPadding(0, mdx, 0, 0);
		if ("0".equals(type)) {
			tv02.setTextSize(5.5f);
		} else {
			tv02.setTextSize(TypedValue.COMPLEX_UNIT_PT, 11);
			tv02.setPadding(0, mdx02, 0, 0);
		}
		tv02.setTextColor(mContext.getResources().getColor(R.color.white));
		tv02.setTypeface(SportQApplication.getInstance().getFontFace());
		// strKeepTime is "hh:mm:ss" and needs three parts. Only when the hours are "00" is
		// sKeepTime set, to "mm:ss", so "00:12:05" gives "12:05".
		String[] list = strKeepTime.split(":");
		String sKeepTime = null;
		if ("00".equals(list[0])) {
			sKeepTime = list[1] + ":" + list[2];
		}
		tv02.setText(SportQApplication.charArry[125] + sKeepTime + " "
				+ SportQApplication.charArry[130] + strCalorie);
		reLayout.addView(tv02, tv02params);
		if ("0".equals(type)) {
			reLayout.setBackgroundResource(R.drawable.water_mark_rectangle_bg);
			ImageView nimage = new ImageView(this);
			nimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			nimage.setAdjustViewBounds(true);
			nimage.setImageResource(R.drawable.new_mark_icon);
			RelativeLayout.LayoutParams newMarkParams = new RelativeLayout.LayoutParams(
					OtherToolsUtil.dip2px(mContext, 35), OtherToolsUtil.dip2px(mContext, 35));
			newMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			newMarkParams.topMargin = OtherToolsUtil.dip2px(mContext, -3);
			nimage.setLayoutParams(newMarkParams);
			reLayout.addView(nimage);
			reLayout.setTag("train");
			// index is never negative, even as the only tile of an empty list, so a tap reaches
			// the "train" branch rather than the library.
			reLayout.setOnClickListener(new WaterMarkClickListener(index));
			watermark_layout.addView(reLayout);
		} else {
			viewBitmap = convertWaterViewToBitmap(reLayout);
		}
	}

	/**
	 * Measures with UNSPECIFIED so the view takes its natural size, lays it out at the origin and
	 * returns the drawing cache, which stays owned by the view.
	 */
	private Bitmap convertWaterViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// 获取Bitmap
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * Applies the course watermark to the current photo the way loaderWaterMarkImg applies a
	 * remote one, but from viewBitmap, so addTrainWaterMark with type "1" must have run first. It
	 * records no label in choiseWatMarkHmap and opens no dialog.
	 */
	private void useTrainWaterMark() {
		if (indexImageHMap.get(displayindex) != null) {
			handler_layout.removeView(indexImageHMap.get(displayindex));
			indexImageHMap.remove(displayindex);
		}
		final int width = SportQApplication.displayWidth / 2;
		final int bitmapWidth = viewBitmap.getWidth();
		final int bitmapHeight = viewBitmap.getHeight();
		float height = bitmapHeight / (((float) bitmapWidth / width));
		wmBitmap = ImageUtils.createBitmapBySize(viewBitmap, width, (int) height);
		water_mark_img = new TouchImageView(PictureFilterActivity.this, wmBitmap,
				checkShape, new TouchImageView.ImgOnClicklistener() {
					@Override
					public void onClick() {
						deleteWaterMark();
					}
				});
		addwatermarkflg = true;
		water_mark_img.setTag(wmBitmap);
		indexImageHMap.put(displayindex, water_mark_img);
		viewpager.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SportQApplication.pBitmap.getWidth(),
				SportQApplication.pBitmap.getHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		water_mark_img.setLayoutParams(params);
		water_mark_img.setVisibility(View.VISIBLE);
		handler_layout.addView(water_mark_img);
		water_mark_img.setOnClickListener(PictureFilterActivity.this);
	}

	/**
	 * Crops a screenshot to the square image area that starts 45dp plus the status bar from the
	 * top. Type "0" hides the preview button first and takes a square 4 px narrower than the clip
	 * view, 2 px in from the left and 1 px lower. Other types take the full clip view width from
	 * the left edge. The full screenshot is recycled before the crop is returned, and getBarHeight
	 * runs before statusBarHeight is read.
	 */
	private Bitmap getBitmap(String flg) {
		if ("0".equals(flg)) {
			preview_btn.setVisibility(View.GONE);
		}
		getBarHeight();
		Bitmap bitmap = takeScreenShot();
		filter_clipview = (FilterClipView) findViewById(R.id.filter_clipview);
		int height = filter_clipview.getHeight();
		int width = filter_clipview.getWidth();
		float firstRectHeight = ((height - width) / 2);
		int y = (int) firstRectHeight + titleBarHeight + statusBarHeight
				+ OtherToolsUtil.dip2px(PictureFilterActivity.this, 45);
		int bWidth = filter_clipview.getWidth() - 4;
		Bitmap finalBitmap;
		if ("0".equals(flg)) {
			finalBitmap = Bitmap
					.createBitmap(bitmap, 2, OtherToolsUtil.dip2px(PictureFilterActivity.this, 45)
							+ statusBarHeight + 1, bWidth, bWidth);
		} else {
			finalBitmap = Bitmap.createBitmap(bitmap, 0,
					OtherToolsUtil.dip2px(PictureFilterActivity.this, 45) + statusBarHeight,
					filter_clipview.getWidth(), filter_clipview.getWidth());
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		return finalBitmap;
	}

	/**
	 * filterBitmap may refer to the same object as pBitmap; the isRecycled check keeps a second
	 * recycle from running on it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handleImg != null) {
		}
		if (SportQApplication.pBitmap != null
				&& !SportQApplication.pBitmap.isRecycled()) {
			SportQApplication.pBitmap.recycle();
			SportQApplication.pBitmap = null;
		}
		if (filterBitmap != null && !filterBitmap.isRecycled()) {
			filterBitmap.recycle();
			filterBitmap = null;
		}
	}

	/**
	 * Maps filter index 1..8 to its hint label. Any other value gives null, which
	 * setSelectFilterBg skips.
	 */
	private TextView retLastTV(int lastIndex) {
		TextView tv = null;
		switch (lastIndex) {
		case 1:
			tv = pic_filter01_hint;
			break;
		case 2:
			tv = pic_filter02_hint;
			break;
		case 3:
			tv = pic_filter03_hint;
			break;
		case 4:
			tv = pic_filter04_hint;
			break;
		case 5:
			tv = pic_filter05_hint;
			break;
		case 6:
			tv = pic_filter06_hint;
			break;
		case 7:
			tv = pic_filter07_hint;
			break;
		case 8:
			tv = pic_filter08_hint;
			break;
		}
		return tv;
	}

	/**
	 * One page per filter, so page positions 0..7 match filters 1..8.
	 */
	private void initViewPager() {
		listViews = new ArrayList<View>();
		for (int i = 0; i < 8; i++) {
			View view = getLayoutInflater().inflate(R.layout.filter_blank, null); // 把每一页的布局文件实例化成一个view，相当于创建一个页面
			listViews.add(view); // 将view加入ViewPager的数据源中
		}
		adapter = new PubImageAdapter(listViews);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);
	}

	/**
	 * Resets the previous label to white with dark text and marks the current one with the accent
	 * background; either may be null.
	 */
	private void setSelectFilterBg(TextView curSelBg, TextView lastSelbg) {
		if (lastSelbg != null) {
			lastSelbg.setBackgroundColor(getResources().getColor(R.color.white));
			lastSelbg.setTextColor(getResources().getColor(R.color.text_color_b));
		}
		if (curSelBg != null) {
			curSelBg.setTextColor(getResources().getColor(R.color.white));
			curSelBg.setBackgroundColor(getResources().getColor(
					R.color.text_color_s));
		}
	}

	/**
	 * Reads the launch extras, binds the views and rebuilds the index-keyed maps from the static
	 * path-keyed maps. preimglist must come from "choise.img.path", and templist and
	 * originalPahtList fall back to copies of it. The path-to-index step matches keys against
	 * originalPahtList: with {"/b.jpg": 3} and ["/a.jpg", "/b.jpg"], indexFilterHMap becomes {1:
	 * 3}.
	 */
	private void initControl() {
		waterMarkDB = new WaterMarkDB(this);
		superWaterMarkDB = new SuperWaterMarkDB(this);
		waterMarkList = new ArrayList<WaterMarkEntity>();
		mBMap = new HashMap<String, Bitmap>();
		if (getIntent() != null) {
			choiseList = getIntent().getStringArrayListExtra("imglist.data");
			preimglist = getIntent().getStringArrayListExtra("choise.img.path");
			strPath = getIntent().getStringExtra("display.img");
			checkflg = getIntent().getStringExtra("choise.flg");
			pindex = getIntent().getIntExtra("img.index", -1);
			templist = getIntent().getStringArrayListExtra("temp.ori.path.list");
			if (pindex >= 0) {
				displayindex = pindex;
			}
			originalPahtList = getIntent().getStringArrayListExtra(
					"original.path.list");
			originalPahtList = originalPahtList == null ? new ArrayList<String>()
					: originalPahtList;

			pathFilterIndexHMap = (HashMap<String, Integer>) getIntent()
					.getSerializableExtra("path.filterindex.list");
			pathFilterIndexHMap = pathFilterIndexHMap == null ? new HashMap<String, Integer>()
					: pathFilterIndexHMap;

			waterList = (HashMap<String, String>) getIntent()
					.getSerializableExtra("choise.waterid.list");
			waterList = waterList == null ? new HashMap<String, String>()
					: waterList;

			indexBooleanHMap = (HashMap<String, Boolean>) getIntent()
					.getSerializableExtra("shape.boolean.list");
			indexBooleanHMap = indexBooleanHMap == null ? new HashMap<String, Boolean>()
					: indexBooleanHMap;

			strJumpFlg = getIntent().getStringExtra("jump.flg");
			strPlanId = getIntent().getStringExtra("plan.id");
			strKeepTime = getIntent().getStringExtra("continued.time");
			strCalorie = getIntent().getStringExtra("calorie");
			strCourseTitle = getIntent().getStringExtra("course.title");
			strTrainPro = getIntent().getStringExtra("str.train.pro");
			strAllDay = getIntent().getStringExtra("str.train.day");
		}
		// A fresh list is created so templist does not share storage with preimglist.
		if (templist == null || templist.size() == 0) {
			templist = new ArrayList<String>();
			templist.clear();
			templist.addAll(preimglist);
		}
		if (originalPahtList == null || originalPahtList.size() == 0) {
			originalPahtList.addAll(preimglist);
		}
		handleImg = (AlbumWebImageView) findViewById(R.id.handle_image);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		choiseimg_layout = (LinearLayout) findViewById(R.id.choiseimg_layout);
		return_btn = (TextView) findViewById(R.id.return_btn);
		return_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		return_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		return_btn.setOnClickListener(this);
		filter_layout = (HorizontalScrollView) findViewById(R.id.filter_layout);
		watermark_bg = (HorizontalScrollView) findViewById(R.id.watermark_bg);
		filter_btn = (Button) findViewById(R.id.filter_btn);
		filter_btn.setOnClickListener(this);
		watermark_btn = (Button) findViewById(R.id.watermark_btn);
		watermark_btn.setOnClickListener(this);
		watermark_layout = (LinearLayout) findViewById(R.id.watermark_layout);
		pic_filter01 = (ImageView) findViewById(R.id.pic_filter01);
		pic_filter02 = (ImageView) findViewById(R.id.pic_filter02);
		pic_filter03 = (ImageView) findViewById(R.id.pic_filter03);
		pic_filter04 = (ImageView) findViewById(R.id.pic_filter04);
		pic_filter05 = (ImageView) findViewById(R.id.pic_filter05);
		pic_filter06 = (ImageView) findViewById(R.id.pic_filter06);
		pic_filter07 = (ImageView) findViewById(R.id.pic_filter07);
		pic_filter08 = (ImageView) findViewById(R.id.pic_filter08);
		pic_filter01_hint = (TextView) findViewById(R.id.pic_filter01_hint);
		pic_filter02_hint = (TextView) findViewById(R.id.pic_filter02_hint);
		pic_filter03_hint = (TextView) findViewById(R.id.pic_filter03_hint);
		pic_filter04_hint = (TextView) findViewById(R.id.pic_filter04_hint);
		pic_filter05_hint = (TextView) findViewById(R.id.pic_filter05_hint);
		pic_filter06_hint = (TextView) findViewById(R.id.pic_filter06_hint);
		pic_filter07_hint = (TextView) findViewById(R.id.pic_filter07_hint);
		pic_filter08_hint = (TextView) findViewById(R.id.pic_filter08_hint);
		img_dispose_layout01 = (LinearLayout) findViewById(R.id.img_dispose_layout01);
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
		handler_layout = (RelativeLayout) findViewById(R.id.handler_layout);
		preview_btn = (ImageView) findViewById(R.id.preview_btn);
		preview_btn.setOnClickListener(this);
		// handler_layout and viewpager share one square of side displayWidth, 45dp below the top,
		// which is the area getBitmap crops from a screenshot.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SportQApplication.displayWidth, SportQApplication.displayWidth);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = OtherToolsUtil.dip2px(this, 45);
		handler_layout.setLayoutParams(params);
		viewpager.setLayoutParams(params);
		filter_hint = (TextView) findViewById(R.id.filter_hint);
		// The static maps outlive an instance. indexImageHMap is emptied and refilled so it holds
		// only views whose original paths are in this session's list.
		if (pathViewHMap == null) {
			pathViewHMap = new HashMap<String, ImageView>();
		}
		if (indexImageHMap == null) {
			indexImageHMap = new HashMap<Integer, ImageView>();
		} else {
			indexImageHMap.clear();
		}
		if (choiseWatMarkHmap == null) {
			choiseWatMarkHmap = new HashMap<Integer, String>();
		}
		if (pathFilterIndexHMap != null && pathFilterIndexHMap.size() > 0) {
			for (Iterator<Map.Entry<String, Integer>> iter = pathFilterIndexHMap
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, Integer> entry = iter
						.next();
				String key = String.valueOf(entry.getKey());
				for (int i = 0; i < originalPahtList.size(); i++) {
					if (key.equals(originalPahtList.get(i))) {
						indexFilterHMap.put(i, pathFilterIndexHMap.get(key));
					}
				}
			}
		}
		if (pathViewHMap != null && pathViewHMap.size() > 0) {
			for (Iterator<Map.Entry<String, ImageView>> iter = pathViewHMap
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, ImageView> entry = iter
						.next();
				String key = String.valueOf(entry.getKey());
				for (int i = 0; i < originalPahtList.size(); i++) {
					if (key.equals(originalPahtList.get(i))) {
						indexImageHMap.put(i, pathViewHMap.get(key));
					}
				}
			}
			// Start-up copy, handed back to DynamicReleaseActivity when the user returns without
			// confirming.
			tempPathVHMap = new HashMap<String, ImageView>(pathViewHMap);
		}
		if (pathFilterHMap != null && pathFilterHMap.size() > 0) {
			for (Iterator<Map.Entry<String, HashMap<String, Bitmap>>> iter = pathFilterHMap
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, HashMap<String, Bitmap>> entry = iter
						.next();
				String key = String.valueOf(entry.getKey());
				for (int i = 0; i < originalPahtList.size(); i++) {
					if (key.equals(originalPahtList.get(i))) {
						indexHHmap.put(i, pathFilterHMap.get(key));
					}
				}
			}
			tempFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(
					pathFilterHMap);
		}
		// Runs last because it reads strPath, preimglist and originalPahtList.
		displayChoiseImg();
	}

	/**
	 * Slides the filter name in, then slides it out when that ends and hides it. Fill-after keeps
	 * the label at its end position between the two animations.
	 */
	private void showFilterHint() {
		final Animation anim01 = AnimationUtils.loadAnimation(mContext,
				R.anim.refresh_roll_up01);
		final Animation anim02 = AnimationUtils.loadAnimation(mContext,
				R.anim.refresh_roll_down01);
		anim01.setFillEnabled(true);
		anim01.setFillAfter(true);
		filter_hint.startAnimation(anim01);
		filter_hint.setVisibility(View.VISIBLE);
		anim01.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				filter_hint.startAnimation(anim02);
				anim02.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						filter_hint.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	/**
	 * Request 0 returns from WaterMarkLibrary with the watermark url, label and id, and request 89
	 * returns from ClipPictureActivity with a new image path. A null intent is ignored for both.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			if (intent != null) {
				String strUrl = intent.getStringExtra("url");
				String strLabel = intent.getStringExtra("label");
				String strWmID = intent.getStringExtra("strWmId");
				strWMID = strWmID;
				// Same per-path bookkeeping as WaterMarkClickListener, done before the image
				// loads.
				String disPath = templist.get(displayindex);
				if (StringUtils.isNull(waterList.get(disPath))) {
					waterList.put(disPath, strWMID);
				} else {
					waterList.remove(disPath);
					waterList.put(disPath, strWMID);
				}
				LogUtils.e("接收的水印ID是" + strWMID);
				confirmUseWaterMark(strUrl, strLabel);
			}
			break;
		case 89:
			if (intent != null) {
				// actionpreflg stops showClipPicture from rescaling and turns off the later merge.
				// showClipPicture runs before displayindex and imgFilterIndex are read back from
				// the intent.
				actionpreflg = true;
				checkShape = false;
				strPath = intent.getStringExtra("nImage.path");
				showClipPicture("1");
				displayindex = intent.getIntExtra("choise.index", -1);
				imgFilterIndex = intent.getIntExtra("choise.filter.index", 1);
				// The watermark view is rebuilt with checkShape false from the bitmap tagged on
				// the old view, and the new view is tagged with wmBitmap.
				if (indexImageHMap.get(displayindex) != null) {
					Bitmap bitmap = (Bitmap) indexImageHMap.get(displayindex)
							.getTag();
					handler_layout.removeView(indexImageHMap.get(displayindex));
					indexImageHMap.remove(displayindex);
					water_mark_img = new TouchImageView(PictureFilterActivity.this, bitmap,
							checkShape, new TouchImageView.ImgOnClicklistener() {
								@Override
								public void onClick() {
									deleteWaterMark();
								}
							});
					water_mark_img.setTag(wmBitmap);
					indexImageHMap.put(displayindex, water_mark_img);
					viewpager.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							SportQApplication.pBitmap.getWidth(),
							SportQApplication.pBitmap.getHeight());
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					water_mark_img.setLayoutParams(params);
					water_mark_img.setVisibility(View.VISIBLE);
					handler_layout.addView(water_mark_img);
					water_mark_img.setOnClickListener(PictureFilterActivity.this);
				}
				// The new image starts unfiltered, so any saved filter for this photo is dropped.
				if (imgFilterIndex != 1) {
					if (indexFilterHMap.get(displayindex) != null) {
						indexFilterHMap.remove(displayindex);
					}
					setSelectFilterBg(pic_filter01_hint,
							retLastTV(imgFilterIndex));
					imgFilterIndex = 1;
				}
				// Unboxes the stored Boolean, which throws if the temp path has no entry. A true
				// entry is replaced by the current checkShape, which is false at this point.
				if (indexBooleanHMap.get(templist.get(displayindex))) {
					indexBooleanHMap.remove(templist.get(displayindex));
					indexBooleanHMap.put(templist.get(displayindex), checkShape);
				}
				// Every cache and record for the old original path is removed, and the new path
				// takes its slot in originalPahtList and preimglist.
				if (indexHHmap != null) {
					indexHHmap.remove(displayindex);
					mBMap = new HashMap<String, Bitmap>();
				}
				if (pathViewHMap.get(originalPahtList.get(displayindex)) != null) {
					pathViewHMap.remove(originalPahtList.get(displayindex));
				}
				if (pathFilterHMap.get(originalPahtList.get(displayindex)) != null) {
					pathFilterHMap.remove(originalPahtList.get(displayindex));
				}
				if (pathFilterIndexHMap
						.get(originalPahtList.get(displayindex)) != null) {
					pathFilterIndexHMap.remove(originalPahtList
							.get(displayindex));
				}

				// Removing and re-adding at displayindex replaces the entry in place.
				if (originalPahtList.get(displayindex) != null) {
					originalPahtList.remove(displayindex);
				}
				originalPahtList.add(displayindex, strPath);
				preimglist.remove(displayindex);
				preimglist.add(displayindex, strPath);
				choiseimg_layout.removeViewAt(displayindex);
				// Thumbnail side is 9.6% of the display width, 103 px on 1080. The new thumbnail
				// takes the old one's position and the selected frame.
				int size = (int) (SportQApplication.displayWidth * 0.096);
				SportQImageView imageview01 = new SportQImageView(mContext);
				imageview01.loadFindImg(strPath, size, size);
				imageview01.setBackgroundResource(R.drawable.choise_frame);
				imageview01.setTag("havebk");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						size, size);
				params.setMargins(25, 0, 0, 0);
				imageview01.setPadding(6, 6, 6, 6);
				choiseimg_layout.addView(imageview01, displayindex, params);
				// Listeners are rebound so the new child responds to taps.
				titleImgClickAction();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Loads every photo on a new thread, fills indexBitmapHsMap with the original-path bitmaps and
	 * posts one thumbnail per photo to the UI thread. Each thumbnail carries its index as tag,
	 * except the one whose path equals strPath: it gets the frame and the tag "havebk" and becomes
	 * displayindex. Listeners are rebound after each add so every child has one.
	 */
	private void displayChoiseImg() {
		if (preimglist == null || preimglist.size() == 0) {
			return;
		}
		final int size = (int) (SportQApplication.displayWidth * 0.096);
		final int listSize = preimglist.size();
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < listSize; i++) {
					Bitmap iBitmap;
					final String imgPath = preimglist.get(i);
					iBitmap = BitmapCache.getInstance().getLocalImage(imgPath);
					Bitmap disBitmap;
					String disPath = originalPahtList.get(i);
					disBitmap = BitmapCache.getInstance()
							.getLocalImage(disPath);
					indexBitmapHsMap.put(i, disBitmap);
					final ImageView imageView = new ImageView(
							PictureFilterActivity.this);
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setTag(i);
					if (strPath.equals(imgPath)) {
						imageView.setBackgroundResource(R.drawable.choise_frame);
						imageView.setTag("havebk");
						displayindex = i;
						Log.e("displayindex02", String.valueOf(displayindex));
					}
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							size, size);
					params.setMargins(25, 0, 0, 0);
					params.gravity = Gravity.CENTER;
					runOnUiThread(new Runnable() {
						public void run() {
							imageView.setImageBitmap(iBitmap);
							imageView.setPadding(6, 6, 6, 6);
							choiseimg_layout.addView(imageView, params);
							titleImgClickAction();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * A tap on any thumbnail other than the framed one first saves the current photo's filter and
	 * composes its output into indexCorrBitmapHMap. It then switches displayindex to the tapped
	 * thumbnail's tag, reloads pBitmap from that photo's original path, moves the frame and
	 * restores the photo's watermark view and filter. Any exception is printed, and the rest of
	 * the switch is skipped.
	 */
	private void titleImgClickAction() {
		for (int i = 0; i < choiseimg_layout.getChildCount(); i++) {
			View imageview = choiseimg_layout.getChildAt(i);
			imageview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						if (!"havebk".equals(String.valueOf(v.getTag()))) {
							// A touched filter is saved under both the index and the original
							// path; otherwise only the tile to un-highlight is noted.
							if (addFilterflg) {
								lastfilterindex = imgFilterIndex;
								if (indexFilterHMap.get(displayindex) == null) {
									indexFilterHMap.put(displayindex,
											imgFilterIndex);
									pathFilterIndexHMap.put(
											originalPahtList.get(displayindex),
											imgFilterIndex);
								} else {
									indexFilterHMap.remove(displayindex);
									indexFilterHMap.put(displayindex,
											imgFilterIndex);
									pathFilterIndexHMap.remove(originalPahtList
											.get(displayindex));
									pathFilterIndexHMap.put(originalPahtList
											.get(displayindex), imgFilterIndex);
								}
							} else {
								if (indexFilterHMap.get(displayindex) != null) {
									lastfilterindex = indexFilterHMap
											.get(displayindex);
								} else {
									lastfilterindex = imgFilterIndex;
								}
							}
							Boolean checkflg = indexBooleanHMap.get(templist
									.get(displayindex));
							// Merges when something changed, the image did not come from the crop
							// preview, and it was rescaled. The watermark view's drawing is scaled
							// by 1 / scaleProportion back to source pixels, so a 1080 px view over
							// an image scaled by 0.84375 becomes 1280 px; it is drawn over the
							// original at 0,0 and passed through imageScale. A photo without a
							// watermark view only gets imageScale of its original.
							if ((addwatermarkflg || addFilterflg || TouchImageView.moveAction)
									&& !actionpreflg && checkflg) {
								View view = indexImageHMap.get(displayindex);
								if (view != null) {
									view.setDrawingCacheEnabled(true);
									Bitmap sbitmap = convertViewToBitmap(view);
									Matrix matrix = new Matrix();
									matrix.postScale(1 / scaleProportion, 1 / scaleProportion);
									sbitmap = Bitmap.createBitmap(
											sbitmap,
											0,
											0,
											sbitmap.getWidth(),
											sbitmap.getHeight(),
											matrix, true);
									Bitmap fbitmap = mergeBitmap(
											indexBitmapHsMap.get(displayindex),
											sbitmap, 0, 0);
									if (indexCorrBitmapHMap.get(displayindex) != null) {
										if (!indexCorrBitmapHMap.get(displayindex).isRecycled()) {
											indexCorrBitmapHMap.get(displayindex).recycle();
										}
										indexCorrBitmapHMap.remove(displayindex);
									}
									Bitmap c1bitmap = imageScale(fbitmap);
									indexCorrBitmapHMap.put(displayindex,
											c1bitmap);
								} else {
									Bitmap c1bitmap = imageScale(indexBitmapHsMap
											.get(displayindex));
									indexCorrBitmapHMap.put(displayindex,
											c1bitmap);
								}
							} else {
								// An image that was not rescaled is captured from the screen
								// instead, and the hint is hidden before the capture.
								if (!checkflg) {
									if (filter_hint != null) {
										filter_hint.clearAnimation();
										filter_hint.setVisibility(View.INVISIBLE);
									}
									Bitmap nBitmap = getBitmap("0");
									if (indexCorrBitmapHMap.get(displayindex) != null) {
										if (!indexCorrBitmapHMap.get(displayindex).isRecycled()) {
											indexCorrBitmapHMap.get(displayindex).recycle();
										}
										indexCorrBitmapHMap.remove(displayindex);
									}
									indexCorrBitmapHMap.put(displayindex, nBitmap);
								}
							}
							if (PictureFilterActivity.this.view != null) {
								PictureFilterActivity.this.view
										.setDrawingCacheEnabled(false);
								PictureFilterActivity.this.view
										.destroyDrawingCache();
							}
							preview_btn.setVisibility(View.VISIBLE);
							if (indexImageHMap.get(displayindex) != null) {
								handler_layout.removeView(indexImageHMap
										.get(displayindex));
							}
							// Unselected thumbnails hold their index as tag, read back through
							// String.valueOf.
							displayindex = Integer.valueOf(String.valueOf(v
									.getTag()));
							if (indexHHmap.get(displayindex) == null) {
								mBMap = new HashMap<String, Bitmap>();
							} else {
								mBMap = indexHHmap.get(displayindex);
							}
							SportQApplication.pBitmap = BitmapCache
									.getInstance().getLocalImage(
											originalPahtList.get(displayindex));
							// The previously framed child gets its index back as tag. Child
							// position equals photo index because thumbnails are added in order.
							for (int i = 0; i < choiseimg_layout
									.getChildCount(); i++) {
								View view = choiseimg_layout.getChildAt(i);
								if ("havebk".equals(String
										.valueOf(view.getTag()))) {
									view.setTag(i);
									view.setBackgroundResource(0);
								}
							}
							v.setBackgroundResource(R.drawable.choise_frame);
							v.setTag("havebk");
							// These flags describe the newly shown photo, so they start cleared;
							// showClipPicture then rescales the image and may set checkShape.
							actionpreflg = false;
							addwatermarkflg = false;
							addFilterflg = false;
							checkShape = false;
							TouchImageView.moveAction = false;
							showClipPicture("1");
							if (indexImageHMap.get(displayindex) != null) {
								ViewGroup viewGroup = (ViewGroup) indexImageHMap
										.get(displayindex).getParent();
								if (viewGroup != null) {
									viewGroup.removeAllViews();
								}
								handler_layout
										.addView(indexImageHMap
												.get(displayindex));
								addwatermarkflg = true;
								viewpager.setVisibility(View.INVISIBLE);
							} else {
								viewpager.setVisibility(View.VISIBLE);
							}
							if (indexFilterHMap.get(displayindex) != null) {
								Bitmap vbitmap = indexHHmap.get(displayindex)
										.get(String.valueOf(indexFilterHMap
												.get(displayindex)));
								setSelectFilterBg(
										retLastTV(indexFilterHMap
												.get(displayindex)),
										retLastTV(lastfilterindex));
								imgFilterIndex = indexFilterHMap
										.get(displayindex);
								addFilterflg = true;
								handleImg.setWaterMarkImage(vbitmap);
							} else {
								setSelectFilterBg(pic_filter01_hint,
										retLastTV(lastfilterindex));
								imgFilterIndex = 1;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Returns a new bitmap with the first bitmap's size and config, with the second drawn over it
	 * at left, top. Any part of the second outside that size is cut off.
	 */
	private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap,
			float left, float top) {
		Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
				firstBitmap.getHeight(), firstBitmap.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(firstBitmap, new Matrix(), null);
		canvas.drawBitmap(secondBitmap, left, top, null);
		return bitmap;
	}

	/**
	 * On displays up to 1080 px wide, shrinks the width by 300 px with the aspect kept, so
	 * 1280×1280 becomes 980×980 at scale 0.765625. Wider displays keep the size. It also
	 * overwrites scaleProportion.
	 */
	private Bitmap imageScale(Bitmap sbitmap) {
		int iwidth = sbitmap.getWidth();
		int iheight = sbitmap.getHeight();
		OtherToolsUtil.getDeviceWidthHeight(mContext);
		if (SportQApplication.displayWidth <= 1080) {
			scaleProportion = (iwidth - 300) / (float) iwidth;
		} else {
			scaleProportion = 1.0f;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleProportion, scaleProportion);
		Bitmap c1bitmap = Bitmap.createBitmap(sbitmap, 0, 0, iwidth,
				iheight, matrix, true);
		return c1bitmap;
	}

	/**
	 * Unlike convertWaterViewToBitmap it does not measure, so it uses the size from the view's
	 * last measure pass.
	 */
	private Bitmap convertViewToBitmap(View view) {
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// 获取Bitmap
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * Back behaves like return_btn. Every key, back included, returns false after this handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!cancleFlg) {
				cancleFlg = true;
				if ("1".equals(checkflg)) {
					Intent intent = new Intent();
					intent.putExtra("jump.flg", "return.flg");
					setResult(RESULT_OK, intent);
					finish();
				} else {
					finish();
				}
				if (tempPathVHMap != null && tempPathVHMap.size() > 0) {
					DynamicReleaseActivity.tempViewHMap = new HashMap<String, ImageView>(tempPathVHMap);
				}
				if (tempFilterHMap != null && tempFilterHMap.size() > 0) {
					DynamicReleaseActivity.tempFilterHMap = new HashMap<String, HashMap<String, Bitmap>>(
							tempFilterHMap);
				}
				overridePendingTransition(0, R.anim.roll_down);
				cancleFlg = false;
			}
		}
		return false;
	}

	/**
	 * Saves the current photo's filter and composes its output the way a thumbnail switch does,
	 * then hands all composed bitmaps to creatNewPublishBitmap. On an exception or an
	 * OutOfMemoryError the error is reported, and generateImage runs on whatever is already
	 * composed, with no filter pass.
	 */
	private void finishThisActivity() {
		if (filter_hint != null) {
			filter_hint.clearAnimation();
			filter_hint.setVisibility(View.INVISIBLE);
		}
		try {
			System.gc();
			if (addFilterflg) {
				if (indexFilterHMap.get(displayindex) == null) {
					indexFilterHMap.put(displayindex, imgFilterIndex);
					pathFilterIndexHMap.put(originalPahtList.get(displayindex),
							imgFilterIndex);
				} else {
					indexFilterHMap.remove(displayindex);
					indexFilterHMap.put(displayindex, imgFilterIndex);
					pathFilterIndexHMap.remove(originalPahtList
							.get(displayindex));
					pathFilterIndexHMap.put(originalPahtList.get(displayindex),
							imgFilterIndex);
				}
			} else {
				if (indexFilterHMap.get(displayindex) != null) {
					lastfilterindex = indexFilterHMap.get(displayindex);
				}
			}
			Boolean checkflg = indexBooleanHMap.get(templist.get(displayindex));
			if ((addwatermarkflg || addFilterflg || TouchImageView.moveAction)
					&& !actionpreflg && checkflg) {
				// For a rescaled photo with a watermark view, the preview screenshot is shown in
				// handleImg and the view is detached. The detached view is still converted below,
				// using its last measured size.
				if (indexBooleanHMap.get(templist.get(displayindex))) {
					if (indexImageHMap.get(displayindex) != null) {
						Bitmap nssBitmap = getBitmap("1");
						handleImg.setWaterMarkImage(nssBitmap);
						ViewGroup viewGroup = (ViewGroup) indexImageHMap.get(
								displayindex).getParent();
						if (viewGroup != null) {
							viewGroup.removeView(indexImageHMap
									.get(displayindex));
						}
					}
				}
				View view = indexImageHMap.get(displayindex);
				if (view != null) {
					view.setDrawingCacheEnabled(true);
					Bitmap sbitmap = convertViewToBitmap(view);
					Matrix matrix = new Matrix();
					matrix.postScale(1 / scaleProportion, 1 / scaleProportion);
					sbitmap = Bitmap.createBitmap(sbitmap, 0, 0,
							sbitmap.getWidth(),
							sbitmap.getHeight(), matrix, true);
					Bitmap fbitmap = mergeBitmap(
							indexBitmapHsMap.get(displayindex), sbitmap, 0, 0);
					if (indexCorrBitmapHMap.get(displayindex) != null) {
						if (!indexCorrBitmapHMap.get(displayindex).isRecycled()) {
							indexCorrBitmapHMap.get(displayindex).recycle();
						}
						indexCorrBitmapHMap.remove(displayindex);
					}
					Bitmap c1bitmap = imageScale(fbitmap);
					indexCorrBitmapHMap.put(displayindex, c1bitmap);
				} else {
					Bitmap c1bitmap = imageScale(indexBitmapHsMap
							.get(displayindex));
					indexCorrBitmapHMap.put(displayindex, c1bitmap);
				}
			} else {
				if (!checkflg) {
					if (filter_hint != null) {
						filter_hint.clearAnimation();
						filter_hint.setVisibility(View.INVISIBLE);
					}
					Bitmap nBitmap = getBitmap("0");
					if (indexCorrBitmapHMap.get(displayindex) != null) {
						if (!indexCorrBitmapHMap.get(displayindex).isRecycled()) {
							indexCorrBitmapHMap.get(displayindex).recycle();
						}
						indexCorrBitmapHMap.remove(displayindex);
					}
					indexCorrBitmapHMap.put(displayindex, nBitmap);
				}
			}
			TouchImageView.moveAction = false;
			creatNewPublishBitmap(indexCorrBitmapHMap);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "PictureFilterActivity", "获取当前屏幕的截图finishThisActivity");
			ex.printStackTrace();
			generateImage(indexCorrBitmapHMap);
		} catch (OutOfMemoryError error) {
			SportQApplication.reortError(error, "PictureFilterActivity", "获取当前屏幕的截图finishThisActivity");
			error.printStackTrace();
			generateImage(indexCorrBitmapHMap);
		}
	}

	/**
	 * Completion callback for one filter re-render in creatNewFilterBitmap.
	 */
	interface CallBack {
		public void onFinish(Bitmap bitmap);
	}

	/**
	 * Re-applies each photo's saved filter to its composed bitmap before saving. Photos without a
	 * cached render of their filter, or not rescaled, are counted at once; the others are counted
	 * when their async render returns, which also recycles the old composite. With three photos of
	 * which one is filtered, the loop leaves loopIndex at 2 and the render callback raises it to
	 * 3, starting generateImage. With none filtered, the check after the loop starts it.
	 */
	private void creatNewPublishBitmap(final HashMap<Integer, Bitmap> hhmap) {
		if (hhmap == null) {
			return;
		}
		for (Iterator<Map.Entry<Integer, Bitmap>> ite01 = hhmap.entrySet()
				.iterator(); ite01.hasNext();) {
			Map.Entry<Integer, Bitmap> entry = ite01.next();
			final int keyValue = Integer.valueOf(String.valueOf(entry.getKey()));
			if (checkImgHaveFilter(keyValue)) {
				final Bitmap ssbitmap = indexCorrBitmapHMap.get(keyValue);
				creatNewFilterBitmap(keyValue, ssbitmap, new CallBack() {
					@Override
					public void onFinish(Bitmap bitmap) {
						loopIndex++;
						if (indexCorrBitmapHMap.get(keyValue) != null) {
							if (ssbitmap != null && !ssbitmap.isRecycled()) {
								ssbitmap.recycle();
							}
							indexCorrBitmapHMap.remove(keyValue);
						}
						indexCorrBitmapHMap.put(keyValue, bitmap);
						if (loopIndex == hhmap.size()) {
							loopIndex++;
							generateImage(indexCorrBitmapHMap);
						}
					}
				});
			} else {
				loopIndex++;
			}
		}
		if (loopIndex == hhmap.size()) {
			loopIndex++;
			generateImage(indexCorrBitmapHMap);
		}
	}

	/**
	 * True only when the photo has a cached render of its saved filter and was rescaled. Filter 1
	 * never has a cache entry, so it gives false. Once a render is found, a missing
	 * indexBooleanHMap entry throws on unboxing.
	 */
	private boolean checkImgHaveFilter(int keyValue) {
		String strFilterIndex = String.valueOf(indexFilterHMap.get(keyValue));
		if (!StringUtils.isNull(strFilterIndex)) {
			HashMap<String, Bitmap> mHashMap = indexHHmap.get(keyValue);
			if (mHashMap != null) {
				Bitmap bitmap = mHashMap.get(strFilterIndex);
				if (bitmap != null
						&& indexBooleanHMap.get(templist.get(keyValue))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Saved filters run 1 to 8, with 1 unfiltered, so subtracting one maps 2 (XPRO2) to case 1
	 * through 8 (WILLOW) to case 7. A saved 1 lands in default, and the callback never comes.
	 */
	private void creatNewFilterBitmap(int imgindex, Bitmap nbitmap,
			final CallBack listener) {
		switch (indexFilterHMap.get(imgindex) - 1) {
		case 1:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.XPRO2, nbitmap);
			break;
		case 2:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.SIERRA, nbitmap);
			break;
		case 3:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.VALENCIA, nbitmap);
			break;
		case 4:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.EARLYBIRD, nbitmap);
			break;
		case 5:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.HUDSON, nbitmap);
			break;
		case 6:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.AMARO, nbitmap);
			break;
		case 7:
			filterImage(new FilterListener() {
				public void onSuccess(Bitmap mBitmap) {
					if (listener != null) {
						listener.onFinish(mBitmap);
					}
				}
			}, GPUImageFilterTools.FilterType.WILLOW, nbitmap);
			break;

		default:
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so it closes the progress dialog there when
	 * generateImage sends its message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.getInstance().closeDialog();
		}
	};

	/**
	 * On displays 480 px wide or less, hides whichever bottom strip is visible before composing,
	 * checking watermark_bg first. Every path calls finishThisActivity.
	 */
	private void handlerPicture() {
		if (SportQApplication.displayWidth <= 480) {
			if (watermark_bg.getVisibility() == View.VISIBLE) {
				watermark_bg.setVisibility(View.GONE);
				finishThisActivity();
			} else {
				if (filter_layout.getVisibility() == View.VISIBLE) {
					filter_layout.setVisibility(View.GONE);
					finishThisActivity();
				} else {
					finishThisActivity();
				}
			}
		} else {
			finishThisActivity();
		}
	}

}
