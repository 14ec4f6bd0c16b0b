/*
 * Shows a grid of image paths passed in through the launching Intent and lets the user pick images
 * from it for publishing. onCreate builds the views. A background thread then waits 300 ms, reads
 * the path list and the earlier pick count from the Intent, builds GridAdapter and posts to
 * myHandler, which attaches the adapter on the main thread and stops the loading animation. With
 * an empty or missing "jump.flg" extra the grid works in multi-select mode: picks are capped at
 * three, counting earlier ones, and the finish button sends them to FilterActivity. With any other
 * flag, one tap opens the crop screen or, for chat, the preview screen.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.subject.PreviewPictureActivity;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.Trace;
import com.syrotor.widget.issue_img.IssueImgLoader;

import java.util.ArrayList;

/**
 * Two selection states live here. retChoiseImgList and the adapter's position list serve
 * multi-select; strSelPicturePath and the adapter's lastPosition serve single select.
 * finishThisLayout reads both to decide where a choice goes. singleImgClickFlg is set before a
 * single-image jump and cleared in onResume, so taps made while the next screen opens are ignored.
 */
@SuppressLint("HandlerLeak")
public class ImgGeneralSurvey extends BaseActivity {
	/** 最上面的返回View **/
	private RelativeLayout return_layout;
	/** 上线加载图 **/
	private ImageView loader_album_icon01;
	/** 下线加载图 **/
	private ImageView loader_album_icon02;
	/** 图片显示出来之前的title存放地址 **/
	private TextView img_general_survey_title_hint, choPictureNum,
			ChoFinBtn, return_img;
	/** 本地图库的GridView **/
	private GridView gridview;
	/** 本地图库的adapter **/
	private GridAdapter adapter;
	/** 获取预览界面的跳转标示 **/
	private String strJumpFlg;
	/** 将公用方法封装成类 **/
	public IssueImgLoader imgLoader;
	/** 存放所有的图片的数据源 **/
	private ArrayList<String> allImagePathList;
	/** 之前已经选择好的图片数量 **/
	private int havChoImgNum;
	/** 选择好图片之后返回到发布页面List **/
	private ArrayList<String> retChoiseImgList = new ArrayList<String>();
	/** 获取选择好了的图片的路径 **/
	private String strSelPicturePath;
	/** 点击一张图片之后会跳转过去，此字段是为了解决双击的效果 **/
	private volatile boolean singleImgClickFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception while building the views is reported through SportQApplication.reortError
		// and printed, and the activity stays open with whatever was set up before the failure.
		try {
			setContentView(R.layout.pub_image_general_survey);
			// 初始化页面View显示数据
			getFileAllImage();
		} catch (Exception e) {
			SportQApplication.reortError(e,"ImgGeneralSurvey","onCreate");
			e.printStackTrace();
		}
	}

	/**
	 * Returning from the crop or preview screen lands here. Clearing the flag lets the next
	 * single-select tap jump again; without it, every tap after the first return would be ignored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 将点击标示位改过来
		singleImgClickFlg = false;
	}

	/**
	 * @Title: getFileAllImage
	 * @Description: 初始化页面View显示数据
	 */
	private void getFileAllImage() {
		// 布局的返回事件
		return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		// 字体图片
		return_img = (TextView) findViewById(R.id.return_img);

		// 设置图标
		return_img.setTypeface(SportQApplication.getInstance().getFontFace());
		return_img.setText(String.valueOf(SportQApplication.charArry[24]));

		// Tapping the top back area finishes without setting a result, using the same exit
		// animation as the back key.
		return_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			}
		});

		// 上线加载图
		loader_album_icon01 = (ImageView) findViewById(R.id.loader_album_icon01);
		// 下线加载图
		loader_album_icon02 = (ImageView) findViewById(R.id.loader_album_icon02);
		// 图片显示出来之前的title存放地址
		img_general_survey_title_hint = (TextView) findViewById(R.id.img_general_survey_title_hint);
		// "file.name" fills the title hint and "jump.flg" selects the mode. An empty or missing
		// flag means multi-select with the finish button shown; any other value hides the button,
		// because single taps jump at once.
		if (getIntent() != null) {
			// 从跳转页面得到title名字
			img_general_survey_title_hint.setText(getIntent().getStringExtra(
					"file.name"));
			// 获取从哪里跳转过来的页面标示
			strJumpFlg = getIntent().getStringExtra("jump.flg");
			// 根据跳转标示来确定右上角是否显示
			if (strJumpFlg == null || "".equals(strJumpFlg)) {
				// 右侧完成布局
				RelativeLayout finish_layout = (RelativeLayout) this
						.findViewById(R.id.finish_layout);
				finish_layout.setVisibility(View.VISIBLE);
			} else {
				RelativeLayout finish_layout = (RelativeLayout) this
						.findViewById(R.id.finish_layout);
				finish_layout.setVisibility(View.GONE);
			}
		}
		// 开始加载进度条
		startLoadingProgressbar(loader_album_icon01, loader_album_icon02);
		// 将公用方法封装成类
		imgLoader = new IssueImgLoader(this);
		// 已经选择多少张图片
		choPictureNum = (TextView) findViewById(R.id.choise_picture_number);
		// 已经选择好图片之后返回显示图片界面的处理
		ChoFinBtn = (TextView) findViewById(R.id.choise_finish_btn);
		// The finish button is visible only in multi-select mode, where finishThisLayout opens the
		// filter screen or, with nothing picked, just closes.
		ChoFinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishThisLayout();
			}

		});

		// 创建线程进行图片的加载
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Loading starts 300 ms after the thread begins; an interrupted sleep is only
					// reported, and loading still goes on.
					Thread.sleep(300);
				} catch (Exception e) {
					SportQApplication.reortError(e,"ImgGeneralSurvey","从文件夹里面选择图片choiseImgForFile");
					e.printStackTrace();
				}
				// 从文件夹里面选择图片
				choiseImgForFile();
			}
		}).start();
	}

	/**
	 * @Title: choiseImgForFile
	 * @Description: 从文件夹里面选择图片
	 */
	@SuppressWarnings("unchecked")
	private void choiseImgForFile() {
		// This runs on the background thread. "all.image.path" must hold a serialized ArrayList of
		// path strings, and "current.page.iamge.number" gives how many images the publish page
		// already holds, defaulting to 0. If the list extra is missing, the adapter gets null and
		// getCount throws once the grid asks for a count.
		if (getIntent() != null) {
			// 得到从跳转页面传递过来的所有的图片路径
			allImagePathList = (ArrayList<String>) getIntent()
					.getSerializableExtra("all.image.path");
			// 之前已经选择好的图片数量
			havChoImgNum = getIntent().getIntExtra("current.page.iamge.number",
					0);
		}
		// 获取存放GridView的View
		gridview = (GridView) findViewById(R.id.gridview);

		// 生成动态数组，并且转载数据
		adapter = new GridAdapter(this, allImagePathList);
		// The empty message only signals completion. The handler was created with the activity on
		// the main thread, so it attaches the adapter there, where views may be touched.
		myHandler.sendMessage(new Message());
	}

	// handle初始化
	private Handler myHandler = new Handler() {
		// Each message attaches the adapter and stops the loading animation; one message is sent
		// per activity.
		@Override
		public void handleMessage(Message msg) {
			// 加载数据完成，为GridView控件设置适配器
			gridview.setAdapter(adapter);
			// 停止加载进度条
			stopLoadingProgressbar(loader_album_icon01, loader_album_icon02);
		}
	};

	/**
	 * @Title: finishThisLayout
	 * @Description: 已经选择好图片之后返回显示图片界面的处理
	 */
	private void finishThisLayout() {
		// 如果选择的图片List不为空，将此List传到滤镜页面（多图片）
		if ((null != retChoiseImgList) && retChoiseImgList.size() != 0) {
			// Multi-select is checked first: a non-empty list goes to FilterActivity with request
			// code 20, which onActivityResult matches, even if strSelPicturePath is also set.
			Intent filterIntent = new Intent(this, FilterActivity.class);
			// 设置选择好的图片List
			filterIntent.putExtra("choise.img.from.sdcard", retChoiseImgList);
			// 跳转到滤镜Activity
			startActivityForResult(filterIntent, 20);
		}
		// 单张图片，将此路径传到预览或裁剪页面
		else if (strSelPicturePath != null && !"".equals(strSelPicturePath)
				&& strJumpFlg != null) {
			// 创建线程进行页面的跳转
			new Thread(new Runnable() {
				// The jump runs on a new thread: to the preview screen in the chat case, otherwise
				// to ClipPictureActivity with the chosen path.
				@Override
				public void run() {
					if ("chat.windows.event".equals(strJumpFlg)) {
						// 保持点击标示位，返回时在onResume中清除
						singleImgClickFlg = true;
						//跳转页面
						jumpPriviewByChat();
					} else {
						// 跳转到裁剪界面
						Intent jumpIntent = new Intent(ImgGeneralSurvey.this,
								ClipPictureActivity.class);
						// 传递当前页面选择好的图片路径
						jumpIntent.putExtra("str.sel.picture.path",
								strSelPicturePath);
						// "album.image" tells the crop screen that the path came from this grid.
						// The extra "cuser.photo" is added only when the flag is "host.event" or
						// "register.event".
						jumpIntent.putExtra("jump.flg", "album.image");
						// 从头像或注册页面进来时的标识
						if ("host.event".equals(strJumpFlg)
								|| "register.event".equals(strJumpFlg)) {
							jumpIntent.putExtra("cuser.photo",
									"choise.album.img");
						}
						// 保持点击标示位，返回时在onResume中清除
						singleImgClickFlg = true;
						startActivity(jumpIntent);
					}
					System.gc();
				}
			}).start();
		} else {
			// With nothing chosen in either mode, this screen closes with no result set.
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
	}

	/**
	 * The back key finishes with the exit animation. The method returns false for every key, back
	 * or not.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
			//跳转后将此Activity Kill掉
			return false;

		}
		return false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the reply to request code 20 is handled, and the result code is not checked. A
		// non-empty path list is passed back unchanged with RESULT_OK and this screen closes, so
		// the caller receives the filtered paths; an empty or missing list keeps this screen open.
		if (requestCode == 20 && intent != null) {
			@SuppressWarnings("unchecked")
			ArrayList<String> resultPaths = (ArrayList<String>) intent.getSerializableExtra("choise.img.from.sdcard");
			if(resultPaths != null && resultPaths.size() != 0){
				Trace.e("从滤镜页面获取的List大小是", String.valueOf(resultPaths.size()));
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Trace.e("从滤镜页面获取的List大小是", " null");
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Sends the single chosen path to PreviewPictureActivity under "com.sportq.photopath" with the
	 * flag "chat.window.jump"; it is called from the jump thread in finishThisLayout.
	 */
	private void jumpPriviewByChat() {
		Intent i = new Intent(ImgGeneralSurvey.this,PreviewPictureActivity.class);
		i.putExtra("com.sportq.photopath", strSelPicturePath);
		i.putExtra("jump.flg", "chat.window.jump");
		startActivity(i);
	}

	/**
	 * @ClassName: GridAdapter
	 * @Description: 本地图库的adapter
	 */
	@SuppressLint("UseSparseArrays")
	private class GridAdapter extends BaseAdapter {
		/** adapter的上下文 **/
		private Context mContext;
		/** 点击的状态 **/
		private ArrayList<String> clickStatuesList;
		/** 装载本地图库总图片 **/
		private ArrayList<String> mAllImgList;
		/** 上一次点击的图片位置 **/
		private int lastPosition = -1;

		/**
		 * The path list is kept as given, not copied, so positions here match allImagePathList.
		 * clickStatuesList holds selected positions as strings, which makes remove take the
		 * remove(Object) overload instead of remove(int).
		 */
		public GridAdapter(Context ctx, ArrayList<String> allImgList) {
			this.mContext = ctx;
			this.mAllImgList = allImgList;
			clickStatuesList = new ArrayList<String>();
		}

		public int getCount() {
			return mAllImgList.size();
		}

		public Object getItem(int position) {
			return mAllImgList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the tag. A reused row still shows
		 * what its previous position set, so the spacer and the selection mark are reset for the
		 * new position each time.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			long start = Trace.currentTimeMillis();
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);
				holder.pitch_on_status = convertView
						.findViewById(R.id.pitch_status);
				holder.imageview = (AlbumWebImageView) convertView
						.findViewById(R.id.imageview);
				// 条目顶部空布局
				holder.top_margin_view = convertView
						.findViewById(R.id.top_margin_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The first three positions show the top spacer and all others hide it: position 2
			// shows it, position 3 does not.
			if (position < 3) {
				holder.top_margin_view.setVisibility(View.VISIBLE);
			} else {
				holder.top_margin_view.setVisibility(View.GONE);
			}
			// 得到图片路径
			String strThumbPath = mAllImgList.get(position);
			// Only a non-empty path is loaded into the image view.
			if (strThumbPath != null && !"".equals(strThumbPath)) {
				holder.imageview.setVisibility(View.VISIBLE);
				holder.imageview.loadImage(strThumbPath);
			}

			// The mark is rebuilt from clickStatuesList, so a selection survives scrolling: after
			// picking position 5, whichever row later shows position 5 gets the mark. In
			// single-select mode the list stays empty, so rebinding hides the mark.
			if (clickStatuesList.contains(String.valueOf(position))) {
				holder.pitch_on_status.setVisibility(View.VISIBLE);
			} else {
				holder.pitch_on_status.setVisibility(View.INVISIBLE);
			}

			// 图片点击事件
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener captures this row's holder and final position and reads the
					// mode from strJumpFlg at click time. Exceptions, such as a counter text that
					// is not a number, are reported and swallowed.
					try {
						// 多图片选择
						if (strJumpFlg == null || "".equals(strJumpFlg)) {
							albumImgMoreClickAction(holder, position);

						} else {
							// 选择图片之后跳转到操作裁剪页面
							albumImgSingleClickAction(holder, position);
						}
					} catch (Exception e) {
						SportQApplication.reortError(e,"ImgGeneralSurvey","图片点击事件holder.imageview.setOnClickListener");
						e.printStackTrace();
					}
				}
			});
			// The elapsed time since start is logged through Trace under this class and method
			// name.
			Trace.timeLog("ImgGeneralSurvey", "getView", start);
			return convertView;
		}

		/**
		 * @Title: albumImgMoreClickAction
		 * @Description: 本地图库中图片多图片点击事件
		 * @param holder
		 * @param clickPosition
		 *            void
		 */
		private void albumImgMoreClickAction(ViewHolder holder,
				final int clickPosition) {
			// 点击的时候获取当前有多少张图片被选中了
			String strChoNum = choPictureNum.getText().toString();
			// 初始化判断
			if (strChoNum == null || "".equals(strChoNum)) {
				// The counter text is the running count of picks made here, and an empty text
				// counts as 0. A hidden mark means the tap selects; a visible mark means it
				// deselects. Together with havChoImgNum the count enforces the cap: with 1 earlier
				// image and the counter at 1, 1 + 1 = 2 < 3, so one more pick is allowed; at
				// counter 2, 1 + 2 = 3, and the toast is shown instead.
				strChoNum = "0";
			}
			// 选中的总数不能超过三张，如果未选就点击
			if (holder.pitch_on_status.getVisibility() == View.INVISIBLE) {
				// 点击的时候获取当前有多少张图片被选中了，如果之前已经有数据，将新加进去的图片也包含到里面
				if ((havChoImgNum + Integer.valueOf(strChoNum)) < 3) {
					// 本地图库选中的前台处理
					holder.pitch_on_status.setVisibility(View.VISIBLE);
					// 将当前点击的图片的position记录到点击状态List中
					clickStatuesList.add(String.valueOf(clickPosition));
					// 选中图片数量的前台数字加上1
					if (!"".equals(choPictureNum.getText().toString())) {
						// "1" becomes "2" here, and an empty text becomes "1".
						choPictureNum.setText(String.valueOf(Integer
								.valueOf(choPictureNum.getText().toString()) + 1));
					} else {
						choPictureNum.setText("1");
					}

					choPictureNum.setVisibility(View.VISIBLE);
					// 将选择的图片的路径添加到List中
					retChoiseImgList.add(mAllImgList.get(clickPosition));
				} else {
					// The limit counts images already on the publish page, so with havChoImgNum at
					// 3 or more no pick is allowed here.
					Toast.makeText(ImgGeneralSurvey.this, "累计选择图片不得超过3张",
							Toast.LENGTH_LONG).show();
				}
			}
			// 取消点击
			else {
				// 本地图库点击取消的前台处理
				holder.pitch_on_status.setVisibility(View.INVISIBLE);
				// 选中图片集合中清空当前图片的position，并且选中图片数量的前台数字减去1
				clickStatuesList.remove(String.valueOf(clickPosition));
				// Paths are removed by value, taking the first equal entry; positions are removed
				// by their string form.
				retChoiseImgList.remove(mAllImgList.get(clickPosition));

				// 如果此时选中图片的总数还没有清空
				if (!"".equals(choPictureNum.getText().toString())
						&& Integer.valueOf(choPictureNum.getText().toString()) != 1) {
					// The count drops while it is above 1, for example "3" to "2". At "1" the else
					// branch clears the text and hides the counter, which the next pick reads as
					// 0.
					choPictureNum.setText(String.valueOf(Integer
							.valueOf(choPictureNum.getText().toString()) - 1));
					choPictureNum.setVisibility(View.VISIBLE);
				}
				// 全部清空
				else {
					choPictureNum.setText("");
					choPictureNum.setVisibility(View.INVISIBLE);
				}
			}
		}

		/**
		 * @Title: albumImgSingleClickAction
		 * @Description: 本地图库中图片单张图片点击事件开始跳转
		 * @param holder
		 * @param clickPosition
		 *            void
		 */
		private void albumImgSingleClickAction(ViewHolder holder,
				final int clickPosition) {
			// 避免双击时候的多次跳转
			if (!singleImgClickFlg) {
				// 将点击标示位改过来
				singleImgClickFlg = true;
				// 将之前点中的图片的标示干掉
				if (lastPosition >= 0) {
					// 获取之前点击的View
					View prevChild = gridview.getChildAt(lastPosition);

					// By this point singleImgClickFlg is already true, so further taps are ignored
					// until onResume clears it. The old row's mark is cleared only when getChildAt
					// returns a view for lastPosition. After that, finishThisLayout runs for every
					// accepted tap, jumping with the new path or, when the path was set to null,
					// closing the screen.
					if (prevChild != null) {
						View ivTemp = prevChild
								.findViewById(R.id.pitch_status);
						// 去掉点击标示
						if (ivTemp != null) {
							ivTemp.setVisibility(View.INVISIBLE);
						}
					}
				}
				// 图片点中之后会加一个点中标示
				if (holder.pitch_on_status.getVisibility() == View.INVISIBLE) {
					// 得到图片路径
					strSelPicturePath = mAllImgList.get(clickPosition);
				} else {
					// 图片标示位干掉
					holder.pitch_on_status.setVisibility(View.INVISIBLE);
					// 此时的图片路径也不能返回到裁剪页面
					strSelPicturePath = null;
				}
				// 将点击位置赋值，点中其他图片用 to cancel the previous selection
				lastPosition = clickPosition;
				// 最后跳转,点中图片之后确定按钮
				finishThisLayout();
			}
		}

		/**
		 * Holds the views of each inflated row and is stored as that row's tag, so getView skips
		 * findViewById on reuse.
		 */
		class ViewHolder {
			AlbumWebImageView imageview;
			View pitch_on_status;
			// 条目顶部空布局
			View top_margin_view;
		}
	}
}
