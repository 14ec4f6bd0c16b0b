/*
 * Backs a photo-picker grid in which slot 0 is a camera tile and every later slot N shows entry
 * N-1 of the media path list, with paths containing ".mp4" or ".gif" drawn as video tiles. getView
 * draws each cell from the shared selection list choisePathList and caps it at four paths, and
 * controlClickAction attaches two handlers per cell. The selection overlay toggles a path in that
 * list and notifies the ChoiseImgListener. The thumbnail click opens a camera, crop, preview or
 * edit screen chosen by the jump and operate flags. The host screen tells those results apart by
 * request codes 0, 90, 91, 94 and 96, so the setters must be called before the grid is shown.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.ClipPictureActivity;
import com.syrotor.activitys.issue.VideoPreviewActivity;
import com.syrotor.activitys.issue.WaterMarkCameraActivity;
import com.syrotor.activitys.new_login.RegisterActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.subject.PreviewPictureActivity;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发布界面获取当前应用所有媒体文件的适配器adapter
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Cast to Activity on every click to start screens and set transitions, so the adapter must be
     * built with an Activity context.
     */
    private Context mContext;

    /**
     * 媒体文件路径对应的显示文字
     */
    private HashMap<String, String> tHashMap = null;
    /**
     * Rebuilt on each thumbnail click in the default branch: all paths except ".mp4" files (gifs
     * kept), sent as the preview list.
     */
    private ArrayList<String> mImgList = new ArrayList<String>();
    private ArrayList<String> choiseimgList = new ArrayList<String>();
    /**
     * tempOriPathList, tempList and the maps up to waterList are never read or changed here; they
     * are only passed as extras to AlbumImagePreviewEdit and are exposed through getters and
     * setters.
     */
    private ArrayList<String> tempOriPathList = new ArrayList<String>();
    private ArrayList<String> tempList = new ArrayList<String>();
    private HashMap<String, Integer> pathFilterIndexHMap = new HashMap<String, Integer>();
    private HashMap<String, Boolean> indexBooleanHMap = new HashMap<String, Boolean>();
    private HashMap<String, String> waterList = new HashMap<>();

    //用来缓存已加载的缩略图
    private HashMap<String, Bitmap> hashMap = new HashMap<String, Bitmap>();

    /**
     * 存放所有媒体文件的url
     */
    private ArrayList<String> mAllImgList;

    /**
     * 选中的图片本地路径集合
     */
    private ArrayList<String> choisePathList;

    /**
     * 跳转来源标识位
     */
    private String strJumpFlg;
    /**
     * 图片选择完毕后的操作标识位
     */
    private String strOperateFlg;
    /**
     * 相机入口标识位(chatting)
     */
    private String strWMCFlg;
    /**
     * 持续时间
     */
    private String strKeepTime;
    /**
     * 卡路里
     */
    private String strCalorie;
    /**
     * 课程名称
     */
    private String strCourseTitle;
    /**
     * 课程进度
     */
    private String strTrainPro;
    /**
     * 课程总天数
     */
    private String strAllDay;

    /**
     * 计划id
     */
    private String strPlanId;

    /**
     * 区分聊天窗口相机(camera)
     */
    private String strChatR;

    /**
     * Notified only from the selection-overlay click, after choisePathList has already been
     * changed, so the callback sees the updated list.
     */
    private ChoiseImgListener listener;

    /**
     * Null lists are replaced with empty ones here so getCount never sees null; the selection list
     * always starts empty and is replaced only through setChoisePathList.
     */
    public ImageGridAdapter(Context ctx, ArrayList<String> allImgList, String strChatR) {
        super();

        mContext = ctx;
        this.strChatR = strChatR;
        this.mAllImgList = allImgList;
        choisePathList = new ArrayList<String>();

        if (mAllImgList == null) mAllImgList = new ArrayList<String>();
        if (tHashMap == null) tHashMap = new HashMap<>();
    }

    /**
     * The extra slot is the camera tile at position 0, so 5 paths give 6 cells.
     */
    @Override
    public int getCount() {
        return mAllImgList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mAllImgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every visibility flag is set again on each call, because recycled views keep the state of
     * whatever cell they showed before.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The ViewHolder is stored as the view's tag so recycled cells skip the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            holder.pitch_status = (TextView) convertView.findViewById(R.id.pitch_status);
            holder.imageview = (AlbumWebImageView) convertView.findViewById(R.id.imageview);
            holder.choise_layout = (RelativeLayout) convertView.findViewById(R.id.choise_layout);
            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.layout_hint = (RelativeLayout) convertView.findViewById(R.id.layout_hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The camera tile hides every overlay, and its choise_layout stays GONE because the later
        // range check skips position 0.
        if (position == 0) {
            holder.choise_layout.setVisibility(View.GONE);
            holder.imageview.setImageResource(R.drawable.camera_preview_icon);
            holder.textView1.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.GONE);
            holder.pitch_status.setVisibility(View.GONE);
            holder.layout_hint.setVisibility(View.INVISIBLE);
        } else {
            // Cell positions are one ahead of list indexes, so position 3 reads index 2.
            String strThumbPath = mAllImgList.get(position - 1);

            //要先将传递进来的地址赋值给holder.pitch_status
            holder.pitch_status.setTag(strThumbPath);
            if (!StringUtils.isNull(strThumbPath)) {
                holder.imageview.setVisibility(View.VISIBLE);
                // Any path containing ".mp4" or ".gif" goes down the video branch: it shows the
                // label and icon and has no selection overlay.
                if (strThumbPath.contains(".mp4") || strThumbPath.contains(".gif")) {
                    holder.imageview.setVisibility(View.VISIBLE);
                    // The video thumbnail is decoded as a square one third of the screen width,
                    // matching a three-column grid; a 1080-pixel-wide display gives 360 by 360.
                    int gImgWidth = SportQApplication.displayWidth / 3;
                    Bitmap mBitmap = IconBitmapCache.getInstance().getBitmap(strThumbPath);
                    Bitmap VideoBitmap = hashMap.get(strThumbPath);
                    //判断loadBitmap的地址所对应的图片是否在缓存中,如果在的话去，不在的话通过线程去加载
                    if (mBitmap != null || VideoBitmap != null) {
                        if (mBitmap != null) {
                            holder.imageview.setImageBitmap(strThumbPath, mBitmap);
                        } else {
                            holder.imageview.setImageBitmap(strThumbPath, VideoBitmap);
                        }
                        // A hit in the shared IconBitmapCache is copied into the local map, so the
                        // thumbnail still shows if the shared cache later drops it.
                        if (mBitmap != null) {
                            hashMap.put(strThumbPath, mBitmap);
                        }
                    } else {
                        // On a miss in both caches the frame is loaded asynchronously by the view,
                        // keyed by the path.
                        holder.imageview.loadVideoImage(strThumbPath, gImgWidth, gImgWidth);
                    }
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.pitch_status.setVisibility(View.GONE);
                    holder.choise_layout.setVisibility(View.GONE);
                    holder.layout_hint.setVisibility(View.INVISIBLE);
                    // The label comes from the map set through settHashMap; a path with no entry
                    // gets null text.
                    holder.textView1.setText(tHashMap.get(strThumbPath));
                } else {
                    holder.imageview.setVisibility(View.VISIBLE);
                    holder.choise_layout.setVisibility(View.VISIBLE);
                    holder.pitch_status.setVisibility(View.VISIBLE);
                    holder.layout_hint.setVisibility(View.INVISIBLE);
                    // The unselected marker is set first; the selection block below replaces it
                    // for selected paths.
                    holder.pitch_status.setBackgroundResource(R.drawable.preview_default_icon);
                    holder.textView1.setVisibility(View.INVISIBLE);
                    holder.imageView1.setVisibility(View.INVISIBLE);
                    //先检测当前path所对应的图片是否在缓存中,（复用），如果没有加载，存在的话直接显示，
                    Bitmap mBitmap = holder.imageview.loadImageFromCache(strThumbPath);
                    Bitmap ImgBitmap = hashMap.get(strThumbPath);
                    //判断loadBitmap的地址所对应的图片是否在缓存中,如果在的话去，不在的话通过线程去加载
                    if (mBitmap != null || ImgBitmap != null) {
                        if (mBitmap != null) {
                            holder.imageview.setImageBitmap(strThumbPath, mBitmap);
                        } else {
                            holder.imageview.setImageBitmap(strThumbPath, ImgBitmap);
                        }
                        // Same caching as the video branch: shared-cache hits are mirrored into
                        // the local map, and a full miss triggers loadImage.
                        if (mBitmap != null) {
                            hashMap.put(strThumbPath, mBitmap);
                        }
                    } else {
                        holder.imageview.loadImage(strThumbPath);
                    }
                }
            }

            // The badge number is the 1-based position of the path in the selection order, so the
            // third path picked shows "3"; unselected cells get empty text so recycled views lose
            // stale numbers.
            if (choisePathList.contains(strThumbPath)) {
                //预览图检测
                if (!strThumbPath.contains(".mp4") || strThumbPath.contains(".gif")) {
                    holder.pitch_status.setBackgroundResource(R.drawable.publish_select_icon);
                    // 设置选择序号
                    holder.pitch_status.setText(String.valueOf(choisePathList.indexOf(strThumbPath) + 1));
                }
            } else {
                holder.pitch_status.setText("");
            }

            // Once any image is selected, each video tile is covered with a 60% opaque hint layer
            // and its marker is hidden, so videos and images cannot be mixed.
            if (strThumbPath.contains(".mp4") || strThumbPath.contains(".gif")) {
                int num = choisePathList.size();
                if (num > 0) {
                    holder.layout_hint.setVisibility(View.VISIBLE);
                    holder.layout_hint.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_sg));
                    holder.layout_hint.setAlpha(0.6f);
                    holder.pitch_status.setVisibility(View.GONE);
                } else {
                    holder.layout_hint.setVisibility(View.INVISIBLE);
                }
            }

            // At the four-item limit, every unselected tile is dimmed the same way, and selected
            // tiles have the hint removed so they can still be deselected.
            if (choisePathList.size() == 4) {
                if (!choisePathList.contains(strThumbPath)) {
                    holder.layout_hint.setVisibility(View.VISIBLE);
                    holder.layout_hint.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_sg));
                    holder.layout_hint.setAlpha(0.6f);
                } else {
                    holder.layout_hint.setVisibility(View.GONE);
                }
            }
        }

        // In the avatar and chat modes, choise_layout is hidden, because there a tap picks a
        // single image instead of adding to a selection.
        if ("host.event".equals(strJumpFlg) || "register.event".equals(strJumpFlg) || "chat.windows.event".equals(strJumpFlg)) {
            holder.choise_layout.setVisibility(View.GONE);
        } else {
            // The range check skips the camera tile (index -1); only still images get the overlay
            // back.
            if (position - 1 >= 0 && (position - 1 < mAllImgList.size())) {
                String strImgPath = mAllImgList.get(position - 1);
                if (!strImgPath.contains(".mp4") && !strImgPath.contains(".gif")) {
                    holder.choise_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Listeners are attached again on every bind because the captured holder and position
        // change when a view is recycled.
        controlClickAction(holder, position);
        return convertView;
    }

    /**
     * Both listeners capture the position as it was at bind time and map it back to a list index
     * with position - 1.
     */
    private void controlClickAction(final ViewHolder holder, final int position) {
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared clickFLg flag drops taps while a navigation is in progress;
                // albumImgClickAction clears it after 500 ms.
                if (!CheckClickUtil.getInstance().clickFLg) {
                    // With four items already picked, the camera tile and any unselected tile show
                    // the limit toast; an already selected tile still opens.
                    if (position == 0 && choisePathList.size() >= 4) {
                        Toast.makeText(mContext, "最多选择四张图片", Toast.LENGTH_LONG).show();
                    } else if (choisePathList.size() >= 4 && !choisePathList.contains(mAllImgList.get(position - 1))) {
                        Toast.makeText(mContext, "最多选择四张图片", Toast.LENGTH_LONG).show();
                    } else {
                        // The flag is raised before navigation so a quick second tap cannot start
                        // a second screen.
                        CheckClickUtil.getInstance().clickFLg = true;
                        albumImgClickAction(holder, position);
                    }
                }
            }
        });

        // The overlay only toggles membership in choisePathList; it exists only on still-image
        // cells, so position - 1 is always a valid index here.
        holder.choise_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String strPath = mAllImgList.get(position - 1);
                // Adding is refused at four items; removing is always allowed.
                // ArrayList.remove(Object) drops the first equal entry.
                if (!choisePathList.contains(strPath)) {
                    if (choisePathList.size() >= 4) {
                        Toast.makeText(mContext, "最多选择四张图片", Toast.LENGTH_LONG).show();
                    } else {
                        // Only this cell's marker is changed here; the order numbers on other
                        // cells are redrawn only when getView runs for them again.
                        holder.pitch_status.setBackgroundResource(R.drawable.select_photos_img01);
                        choisePathList.add(strPath);

                        if (listener != null)
                            listener.onSelect(strPath);
                    }
                } else {
                    holder.pitch_status.setBackgroundResource(R.drawable.preview_default_icon);
                    choisePathList.remove(strPath);
                    if (listener != null)
                        listener.onCancel(strPath);
                }
            }
        });
    }

    /**
     * Chooses the destination from the tapped slot and the jump, WMC and operate flags, then
     * starts it with a request code. In every path that starts a screen, the click flag is cleared
     * 500 ms later.
     */
    private void albumImgClickAction(ViewHolder holder, int position) {
        Intent intent;

        // Camera tile: in chat mode with an album image already set, it either closes back to a
        // chat camera (strChatR "camera") or opens the watermark camera with request code 0.
        if (position == 0) {
            if ("chatting".equals(strWMCFlg) && SportQApplication.choiseAlbumImage != null) {
                if ("camera".equals(strChatR)) {
                    ((Activity) mContext).finish();
                    ((Activity) mContext).overridePendingTransition(0, R.anim.roll_down);
                } else {
                    intent = new Intent(mContext, WaterMarkCameraActivity.class);
                    intent.putExtra("jump.flg", "chat.windows.event");
                    intent.putExtra("comein.flg", "chatting");
                    intent.putExtra("road.flg", strChatR);
                    intent.putExtra("album.video.have", "true");
                    ((Activity) mContext).startActivityForResult(intent, 0);
                    ((Activity) mContext).overridePendingTransition(R.anim.choise_img_roll_up, 0);
                }
            } else {
                intent = new Intent(mContext, WaterMarkCameraActivity.class);
                // The avatar and chat modes open the camera with request code 90, the same code
                // used for album cropping, so both results come back through one handler.
                if ("host.event".equals(strJumpFlg) || "register.event".equals(strJumpFlg) || "chat.windows.event".equals(strJumpFlg)) {
                    // Both static bitmaps are cleared before the camera opens, so a new capture
                    // cannot be mixed up with an older one.
                    RegisterActivity.uBitmap = null;
                    RegisterFirstSteps.uBitmap = null;
                    intent.putExtra("jump.flg", strJumpFlg);
                    ((Activity) mContext).startActivityForResult(intent, 90);
                } else {
                    if (choisePathList != null && choisePathList.size() >= 4) {
                        Toast.makeText(mContext, "最多选择四张图片", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The first path that is not an ".mp4" (gifs count) is sent as
                    // "first.image.path"; if there is none, the extra is simply left out.
                    if (mAllImgList != null && mAllImgList.size() != 0) {
                        for (int i = 0; i < mAllImgList.size(); i++) {
                            if (!mAllImgList.get(i).contains(".mp4") || mAllImgList.get(i).contains(".gif")) {
                                intent.putExtra("first.image.path", mAllImgList.get(i));
                                break;
                            }
                        }
                    }
                    // The camera gets the current count and the live selection list, so the same
                    // four-item limit can apply to photos taken there.
                    intent.putExtra("choise.img.number", choisePathList != null ? choisePathList.size() : 0);
                    intent.putStringArrayListExtra("choise.img.path", choisePathList);
                    // The video-recorder extras are added only when album video choice is enabled;
                    // the course extras only for "course.jump".
                    if ("choise.album.video.action".equals(strOperateFlg)) {
                        intent.putExtra("album.video.have", "true");
                        intent.putExtra("take.picture.type", "video.recorder.jump");
                    }
                    intent.putExtra("operate.action", strOperateFlg);
                    if ("course.jump".equals(strJumpFlg)) {
                        intent.putExtra("train.jump", "train.filter.data");
                        intent.putExtra("continued.time", strKeepTime);
                        intent.putExtra("calorie", strCalorie);
                        intent.putExtra("course.title", strCourseTitle);
                        intent.putExtra("str.train.pro", strTrainPro);
                        intent.putExtra("str.train.day", strAllDay);
                        intent.putExtra("plan.id", strPlanId);
                    }
                    ((Activity) mContext).startActivityForResult(intent, 96);
                    ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        } else {
            // Media tile: true ".mp4" files open the video preview, and everything else, gifs
            // included, takes the image branches below.
            String strPath = mAllImgList.get(position - 1);
            //视频文件进入视频预览，已选图片时不处理
            if (strPath.contains(".mp4") && !strPath.contains(".gif")) {
                // A video cannot be previewed while images are selected; the flag reset is needed
                // here because this early return skips the reset at the end.
                if (choisePathList.size() != 0) {
                    CheckClickUtil.getInstance().resetClickFlgValue(500);
                    return;
                }
                intent = new Intent(mContext, VideoPreviewActivity.class);
                intent.putExtra("video.path", strPath);
                ((Activity) mContext).startActivityForResult(intent, 94);
                //设置跳转动画
                MoveWays.getInstance(mContext).In();
            } else {
                intent = new Intent(mContext, ClipPictureActivity.class);
                // The avatar flows send the picked image to the cropper with request code 90; the
                // chat flow uses a plain preview with code 91.
                if ("host.event".equals(strJumpFlg) || "register.event".equals(strJumpFlg)) {
                    intent.putExtra("str.sel.picture.path", mAllImgList.get(position - 1));
                    intent.putExtra("jump.flg", "album.image");
                    intent.putExtra("cuser.photo", "choise.album.img");
                    ((Activity) mContext).startActivityForResult(intent, 90);
                } else if ("chat.windows.event".equals(strJumpFlg)) {
                    intent = new Intent(mContext, PreviewPictureActivity.class);
                    intent.putExtra("com.sportq.photopath", mAllImgList.get(position - 1));
                    intent.putExtra("jump.flg", "chat.window.jump");
                    ((Activity) mContext).startActivityForResult(intent, 91);
                } else {
                    // The default flow builds a list of images only, so the preview's index has to
                    // be recomputed without the video entries.
                    mImgList.clear();
                    for (int i = 0; i < mAllImgList.size(); i++) {
                        String strImgPath = mAllImgList.get(i);
                        //过滤mp4文件
                        if (!strImgPath.contains(".mp4") || strImgPath.contains(".gif")) {
                            mImgList.add(strImgPath);
                        }
                    }
                    int index = -1;
                    for (int i = 0; i < mImgList.size(); i++) {
                        String nstrPatn = mImgList.get(i);
                        // Reference comparison works because mImgList holds the very String
                        // objects taken from mAllImgList; [a.jpg, v.mp4, b.jpg] with b.jpg tapped
                        // gives index 1.
                        if (strPath == nstrPatn) {
                            index = i;
                            break;
                        }
                    }
                    intent = new Intent(mContext, AlbumImagePreviewEdit.class);
                    intent.putStringArrayListExtra("all.image.path", mImgList);
                    intent.putStringArrayListExtra("choise.path.list", choisePathList);
                    intent.putExtra("choise.img.path", choiseimgList);
                    intent.putExtra("jump.flg", strJumpFlg);
                    intent.putExtra("plan.id", strPlanId);
                    intent.putExtra("continued.time", strKeepTime);
                    intent.putExtra("calorie", strCalorie);
                    intent.putExtra("course.title", strCourseTitle);
                    intent.putExtra("str.train.pro", strTrainPro);
                    intent.putExtra("str.train.day", strAllDay);
                    // The index is sent 1-based, so the b.jpg example sends 2; if no match is
                    // found it sends 0.
                    intent.putExtra("click.index", index + 1);
                    intent.putExtra("original.path.list", tempOriPathList);
                    intent.putExtra("temp.ori.path.list", tempList);
                    intent.putExtra("path.filterindex.list", pathFilterIndexHMap);
                    intent.putExtra("choise.waterid.list", waterList);
                    intent.putExtra("shape.boolean.list", indexBooleanHMap);
                    ((Activity) mContext).startActivityForResult(intent, 96);
                }
                ((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
            }
        }
        // Clears the debounce flag 500 ms after navigation, so the grid accepts taps again.
        CheckClickUtil.getInstance().resetClickFlgValue(500);
    }

    public ArrayList<String> getmAllImgList() {
        return mAllImgList;
    }

    /**
     * Unlike the constructor, this does not replace null; getCount calls size() directly, so pass
     * a non-null list.
     */
    public void setmAllImgList(ArrayList<String> mAllImgList) {
        this.mAllImgList = mAllImgList;
    }

    public ChoiseImgListener getListener() {
        return listener;
    }

    public void setListener(ChoiseImgListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list that the overlay clicks change, not a copy.
     */
    public ArrayList<String> getChoisePathList() {
        return choisePathList;
    }

    /**
     * The list passed in becomes the one this adapter adds to and removes from, so the caller's
     * list reflects later taps.
     */
    public void setChoisePathList(ArrayList<String> choisePathList) {
        this.choisePathList = choisePathList;
    }

    public String getStrJumpFlg() {
        return strJumpFlg;
    }

    /**
     * Supplies the labels shown on video and gif tiles, keyed by the same path strings as the grid
     * list.
     */
    public void settHashMap(HashMap<String, String> tHashMap) {
        this.tHashMap = tHashMap;
    }

    public void setStrJumpFlg(String strJumpFlg) {
        this.strJumpFlg = strJumpFlg;
    }

    public void setStrOperateFlg(String strOperateFlg) {
        this.strOperateFlg = strOperateFlg;
    }

    public void setStrWMCFlg(String strWMCFlg) {
        this.strWMCFlg = strWMCFlg;
    }

    public String getStrKeepTime() {
        return strKeepTime;
    }

    public void setStrKeepTime(String strKeepTime) {
        this.strKeepTime = strKeepTime;
    }

    public String getStrCalorie() {
        return strCalorie;
    }

    public void setStrCalorie(String strCalorie) {
        this.strCalorie = strCalorie;
    }

    public String getStrCourseTitle() {
        return strCourseTitle;
    }

    public void setStrCourseTitle(String strCourseTitle) {
        this.strCourseTitle = strCourseTitle;
    }

    public String getStrTrainPro() {
        return strTrainPro;
    }

    public void setStrTrainPro(String strTrainPro) {
        this.strTrainPro = strTrainPro;
    }

    public String getStrAllDay() {
        return strAllDay;
    }

    public void setStrAllDay(String strAllDay) {
        this.strAllDay = strAllDay;
    }

    public ArrayList<String> getChoiseimgList() {
        return choiseimgList;
    }

    public void setChoiseimgList(ArrayList<String> choiseimgList) {
        this.choiseimgList = choiseimgList;
    }

    public ArrayList<String> getTempOriPathList() {
        return tempOriPathList;
    }

    public void setTempOriPathList(ArrayList<String> tempOriPathList) {
        this.tempOriPathList = tempOriPathList;
    }

    public ArrayList<String> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<String> tempList) {
        this.tempList = tempList;
    }

    public HashMap<String, Integer> getPathFilterIndexHMap() {
        return pathFilterIndexHMap;
    }

    public void setPathFilterIndexHMap(HashMap<String, Integer> pathFilterIndexHMap) {
        this.pathFilterIndexHMap = pathFilterIndexHMap;
    }

    public HashMap<String, Boolean> getIndexBooleanHMap() {
        return indexBooleanHMap;
    }

    public void setIndexBooleanHMap(HashMap<String, Boolean> indexBooleanHMap) {
        this.indexBooleanHMap = indexBooleanHMap;
    }

    public HashMap<String, String> getWaterList() {
        return waterList;
    }

    public void setWaterList(HashMap<String, String> waterList) {
        this.waterList = waterList;
    }

    public String getStrPlanId() {
        return strPlanId;
    }

    public void setStrPlanId(String strPlanId) {
        this.strPlanId = strPlanId;
    }

    /**
     * One holder is cached per inflated cell; pitch_status also carries the cell's path as its
     * tag, and layout_hint is the translucent layer that marks tiles that cannot be picked.
     */
    static final class ViewHolder {
        //通过TextView中的text，来判断选中的图片是第几个
        TextView pitch_status;
        //缩略图
        AlbumWebImageView imageview;
        RelativeLayout choise_layout;
        TextView textView1;
        ImageView imageView1;
        RelativeLayout layout_hint;
    }

    /**
     * Both methods receive the path just added to or removed from the selection, after the list
     * has been updated.
     */
    interface ChoiseImgListener {
        void onSelect(String path);

        void onCancel(String path);
    }
}
