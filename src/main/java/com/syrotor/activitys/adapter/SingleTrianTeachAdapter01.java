/*
 * Builds the three fixed rows of a single training's teaching screen in a list: a title row, a
 * difficulty and completion-count row, and a detail row with the description, start button and
 * offline-save state. Each row is inflated once, cached by position in a map, filled from the
 * selected training entry and returned from the cache on every later call. Filling the third row
 * styles the detail labels with spans, collects the training's video URLs, checks on the UI thread
 * whether they are already stored locally and then notifies the init listener.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.widget.RoundProgressBar;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.SingleTrianItemEntity01;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单项训练写教学View适配
 */
@SuppressLint("UseSparseArrays")
public class SingleTrianTeachAdapter01 extends BaseAdapter{
    private Context context = null;
    private View.OnClickListener listener = null;
    /**
     * Reassigned to a fresh holder each time a row is first built, so it ends up holding the views
     * of the most recently built row.
     */
    private ViewHolder holder = null;
    private LayoutInflater lInflater  = null;
    private SingleTrainInfoEntity sEntity = null;
    private TrainInfoEntity entity = null;
    /**
     * Row views keyed by position 0 to 2; once a position is stored, getView returns that view and
     * never rebuilds or refills it.
     */
    private HashMap<Integer, View> vHashMap = null;
    private String strJumpFlg = null;
    /**
     * Selects the entry of the training's single list when the jump flag is "train.jump", and is
     * also the day number used in file names and titles.
     */
    private int trainPro = 0;
    private String strLock = null;
    /**
     * Filled lazily by checkOfflineCache from detachmentTrainVideoUrl and kept for later checks
     * once it is non-empty.
     */
    private ArrayList<String> urlList = null;
    private String strTrainName = null;
    private InitFinListener ilistener = null;

    @SuppressWarnings("static-access")
    public SingleTrianTeachAdapter01(Context mContext, TrainInfoEntity mEntity, String jumpflg
            , int mTrainPro, String strMLock, String trainName, View.OnClickListener mListener, InitFinListener mIlistener)
    {
        this.context = mContext;
        this.listener = mListener;
        this.entity = mEntity;
        this.strJumpFlg = jumpflg;
        this.trainPro = mTrainPro;
        this.strLock = strMLock;
        this.ilistener = mIlistener;
        this.strTrainName = trainName;

        // The entry picked here must match the one detachmentTrainVideoUrl picks, since both use
        // the same flag-and-index rule.
        if("train.jump".equals(this.strJumpFlg))
        {
            this.sEntity = this.entity.getSinList().get(this.trainPro);
        }else{
            this.sEntity = this.entity.getSinList().get(0);
        }

        this.lInflater=LayoutInflater.from(this.context);

        if(this.vHashMap == null)
        {
            this.vHashMap = new HashMap<Integer, View>();
        }
    }

    /**
     * The list always has exactly three rows, one per layout in getView.
     */
    public int getCount() {
        return 3;
    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * The recycled view passed in is ignored; each position's view comes from the map so that its
     * data is set only once.
     */
    public View getView(int position, View config_views, ViewGroup arg2)
    {
        if(vHashMap.get(position) == null)
        {
            this.holder = new ViewHolder();
            switch (position) {
                case 0:
                    config_views = lInflater.inflate(R.layout.single_train_teach_item01, null);
                    break;
                case 1:
                    config_views = lInflater.inflate(R.layout.single_train_teach_item02, null);
                    break;
                case 2:
                    config_views = lInflater.inflate(R.layout.single_train_teach_item03, null);
                    break;
            }
            this.initControl(position, config_views, this.holder);
            // The view must be stored before setDataForPage runs, because checkOfflineCache looks
            // up position 2 in this map to find the offline icon.
            vHashMap.put(position, config_views);
            this.setDataForPage(position, config_views, this.holder);
            return config_views;
        }else{
            return vHashMap.get(position);
        }
    }

    private void setDataForPage(int position, View config_views, ViewHolder holder)
    {
        if(this.sEntity != null)
        {
            // Rows 0 and 1 share 41% of the screen height; for a 1920-pixel screen height is 393,
            // giving 363 for row 0 and 423 for row 1.
            int width = SportQApplication.displayWidth;
            int height = (int)((SportQApplication.displayHeight * 0.41) / 2);

            switch (position)
            {
                case 0:
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height - 30);
                    config_views.setLayoutParams(params);
                    String name = this.sEntity.getTitle();
                    // Line breaks are removed so the title shows on a single line.
                    if(name.contains("\r"))
                    {
                        name = name.replace("\r", "");
                    }

                    if(name.contains("\n"))
                    {
                        name = name.replace("\n", "");
                    }

                    holder.single_trian_name.setText(name);
                    break;
                case 1:
                    AbsListView.LayoutParams params02 = new AbsListView.LayoutParams(width, height + 30);
                    config_views.setLayoutParams(params02);
                    OtherToolsUtil.checkTrainDiff(this.context, this.sEntity.getDiff_grade()
                            , holder.diff_icon01, holder.diff_icon02, holder.diff_icon03);
                    String strFinNum = this.entity.getSingleP_fd_nums();
                    // A null, empty or "0" count clears the text; a non-numeric count would throw
                    // from Integer.valueOf.
                    if(!StringUtils.isNull(strFinNum) && Integer.valueOf(strFinNum).intValue() != 0)
                    {
                        String allHint = "已完成 " + strFinNum + " 次训练";

                        SpannableString spanText = new SpannableString(allHint);
                        // "已完成 " is four characters, so the count occupies indices 4 to 4 plus its
                        // length; for "12" the span covers [4, 6) and enlarges it four times.
                        spanText.setSpan(new RelativeSizeSpan(4f)
                                , 4, strFinNum.length() + 4
                                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.finish_num.setText(spanText);
                    }else{
                        holder.finish_num.setText("");
                    }
                    break;
                case 2:
                    //单项训练说明部位器材时长动作燃脂
                    StringBuilder strBuilder = new StringBuilder();
                    String strExp = this.sEntity.getPlan_exp();
                    strBuilder.append(strExp);
                    strBuilder.append("\n\n\n");
                    // Each start value is the index where a three-character label such as "部位："
                    // begins; the three newlines after the description put the first label at its
                    // length plus 3.
                    int start01 = strExp.length() + 3;
                    String strShLbl = this.sEntity.getTrainPart();
                    int start02 = start01;
                    if(!StringUtils.isNull(strShLbl))
                    {
                        strBuilder.append("部位：  ");
                        strBuilder.append(strShLbl);
                        strBuilder.append("\n\n");
                    }

                    String mech_train = this.sEntity.getMech_train();
                    if(!StringUtils.isNull(mech_train))
                    {
                        strBuilder.append("器材：  ");
                        strBuilder.append(mech_train);
                        strBuilder.append("\n\n");
                        // Each label line is the five-character prefix, the value and two
                        // newlines, so a shown part line moves the next label forward by its
                        // length plus 7.
                        start02 = start01 + (StringUtils.isNull(strShLbl) ? 0 : strShLbl.length() + 7);
                    }

                    strBuilder.append("时长：  " + this.sEntity.getDay_cost_time() + "分钟");
                    strBuilder.append("\n\n");
                    int start03;
                    // Example: description "abc", part "腿部", equipment "哑铃", time "20", actions
                    // "6" give starts 6, 15, 24, 35 and 44, each landing on a label's first
                    // character.
                    if(!StringUtils.isNull(mech_train)
                            && !"无".equals(mech_train))
                    {
                        start03 = start02 + mech_train.length()+ 7;
                    }else if(!StringUtils.isNull(strShLbl) || !StringUtils.isNull(mech_train))
                    {
                        start03 = start02 + (StringUtils.isNull(mech_train) ? strShLbl.length() : mech_train.length()) + 7;
                    }else{
                        start03 = start02;
                    }
                    strBuilder.append("动作：  " + this.sEntity.getsActNum()+ "个");
                    strBuilder.append("\n\n");

                    // The time line adds its value length plus 9: five prefix characters, the two
                    // characters "分钟" and two newlines.
                    int start04 = start03 + this.sEntity.getDay_cost_time().length() + 9;
                    strBuilder.append("燃脂：  " + Integer.valueOf(this.sEntity.getCalorie())+ "千卡");

                    // The action line adds its value length plus 8: five prefix characters, "个"
                    // and two newlines.
                    int start05 = start04 + this.sEntity.getsActNum().length() + 8;

                    SpannableStringBuilder style = new SpannableStringBuilder(strBuilder.toString());
                    this.setTextColor(style, start01);
                    this.setTextColor(style, start02);
                    this.setTextColor(style, start03);
                    this.setTextColor(style, start04);
                    this.setTextColor(style, start05);

                    holder.train_intro.setText(style);
                    // The detail row is given at least the rest of the screen; with 1920 pixels
                    // and height 393 this is 1557.
                    holder.train_intro.setMinHeight(SportQApplication.displayHeight - height + 30);

                    // The tag "lock" or null is stored on the hint view alongside its locked or
                    // startable look.
                    if("lock".equals(strLock))
                    {
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.train_lock_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.start_train_hint.setCompoundDrawables(drawable, null, null, null);
                        holder.start_train_hint.setText("未解锁");
                        holder.start_train_hint.setTag("lock");
                        holder.start_train_hint.setTextColor(this.context.getResources().getColor(R.color.text_color_g));
                    }else{
                        Drawable drawable = this.context.getResources().getDrawable(R.drawable.single_train_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.start_train_hint.setCompoundDrawables(drawable, null, null, null);
                        holder.start_train_hint.setText("开始训练");
                        holder.start_train_hint.setTag(null);
                        holder.start_train_hint.setTextColor(this.context.getResources().getColor(R.color.text_color_s));
                    }

                    // Called only after the row-2 view is in the map, which the offline lookup
                    // depends on.
                    this.checkOfflineCache(holder, this.vHashMap);

                    // The listener fires once, after the last row has been filled for the first
                    // time.
                    if(this.ilistener != null)
                    {
                        this.ilistener.initFinish();
                    }
                    break;
            }
        }
    }

    /**
     * Colors the three characters starting at the given index black; when two start values are
     * equal the same label simply receives the span twice.
     */
    private void setTextColor(SpannableStringBuilder style, int start)
    {
        style.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)),
                start, start + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Returns null when there is no selected entry or it has no action groups; otherwise every
     * non-empty action video URL in group order, with the background music URL, if any, inserted
     * first.
     */
    public ArrayList<String> detachmentTrainVideoUrl()
    {
        // This local shadows the field of the same name; checkOfflineCache assigns the returned
        // list to the field.
        ArrayList<String> urlList = null;
        if(this.sEntity != null)
        {
            // Re-selects the entry with the same rule as the constructor rather than reading the
            // sEntity field.
            SingleTrainInfoEntity sEntity = null;
            if("train.jump".equals(this.strJumpFlg))
            {
                sEntity = entity.getSinList().get(this.trainPro);
            }else{
                sEntity = entity.getSinList().get(0);
            }

            ArrayList<SingleTrianItemEntity01> lstActList = sEntity.getAllActList();

            if(lstActList != null && !lstActList.isEmpty())
            {
                urlList = new ArrayList<String>();

                for(SingleTrianItemEntity01 iEntity:lstActList)
                {
                    ArrayList<SingleTrainInfoItemEntity02> list = iEntity.getList();
                    for(SingleTrainInfoItemEntity02 entity02 : list)
                    {
                        String url = entity02.getActVideo();

                        if(!StringUtils.isNull(url))
                        {
                            urlList.add(url);
                        }
                    }
                }

                String strBgUrl = sEntity.getBgm();
                if(!StringUtils.isNull(strBgUrl))
                {
                    // Putting the music URL at index 0 keeps it ahead of all video URLs in the
                    // list passed to the local-file check.
                    urlList.add(0, strBgUrl);
                }
            }
        }

        return urlList;
    }

    /**
     * 根据当前训练查询该训练有没有被缓存到本地
     * @param holder
     * @param hashMap
     */
    public void checkOfflineCache(final ViewHolder holder, final HashMap<Integer, View> hashMap)
    {
        ((Activity)this.context).runOnUiThread(new Runnable() {

            // The cast requires the adapter's context to be an Activity; when already on the UI
            // thread the runnable executes immediately.
            public void run() {
                // An empty or missing list is rebuilt on every call, so a training with no URLs is
                // re-scanned each time.
                urlList = (urlList == null || urlList.isEmpty()) ? detachmentTrainVideoUrl() : urlList;

                // With no URLs the loading layout and the button layout keep their current
                // visibility.
                if(urlList != null && !urlList.isEmpty())
                {
                    holder.proloading_layout.setVisibility(View.INVISIBLE);
                    holder.train_btn_layout.setVisibility(View.VISIBLE);

                    // Reads the icon from the cached row-2 view in the given map rather than from
                    // the holder.
                    TextView offline_icon = (TextView) hashMap.get(2).findViewById(R.id.offline_icon);
                    //有跳转标记时用训练名加天数作为文件名
                    String strTrianFileName = null;

                    // Any non-empty jump flag names the file by the passed training name plus the
                    // day; otherwise getTitle("0") is used, which here always yields the entry
                    // title plus "第0天".
                    if(!StringUtils.isNull(strJumpFlg))
                    {
                        strTrianFileName = strTrainName + "第" + trainPro + "天";
                    } else {
                        strTrianFileName = getTitle("0");
                    }

                    //判断下载到本地的文件是否存在
                    if(OtherToolsUtil.checkHaveNoloaderVideo(strTrianFileName, urlList))
                    {
                        //显示离线状态
                        Drawable drawable = context.getResources().getDrawable(R.drawable.single_train_download_icon);
                        // Bounds must be set explicitly because setCompoundDrawables, unlike the
                        // intrinsic-bounds variant, draws a drawable only within the bounds it has
                        // been given.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        offline_icon.setCompoundDrawables(drawable, null, null, null);
                        offline_icon.setText("离线保存");
                        // The tags "no.save" and "have.been.save" record which of the two states
                        // the icon was last set to.
                        offline_icon.setTag("no.save");
                        offline_icon.setTextColor(context.getResources().getColor(R.color.text_color_s));
                    }else{
                        //显示已下载状态
                        Drawable drawable = context.getResources().getDrawable(R.drawable.del_album_video_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        offline_icon.setCompoundDrawables(drawable, null, null, null);
                        offline_icon.setText("已保存");
                        offline_icon.setTag("have.been.save");
                        offline_icon.setTextColor(context.getResources().getColor(R.color.text_color_g));
                    }
                }
            }
        });
    }

    /**
     * Only the views that belong to the given row's layout are looked up, so fields for the other
     * rows stay null in this holder.
     */
    private void initControl(int position, View config_views, ViewHolder holder)
    {
        switch (position)
        {
            case 0:
                holder.single_trian_name = (TextView) config_views.findViewById(R.id.single_trian_name);
                break;
            case 1:
                holder.diff_icon01 = (TextView) config_views.findViewById(R.id.diff_icon01);
                holder.diff_icon02 = (TextView) config_views.findViewById(R.id.diff_icon02);
                holder.diff_icon03 = (TextView) config_views.findViewById(R.id.diff_icon03);
                holder.finish_num = (TextView) config_views.findViewById(R.id.finish_num);
                break;
            case 2:
                holder.start_train_btn = (RelativeLayout) config_views.findViewById(R.id.start_train_btn);
                holder.start_train_hint = (TextView) config_views.findViewById(R.id.start_train_hint);
                holder.cache_train_btn = (RelativeLayout) config_views.findViewById(R.id.cache_train_btn);
                holder.train_intro = (TextView) config_views.findViewById(R.id.train_intro);

                // Both buttons share the single click listener passed to the constructor.
                holder.start_train_btn.setOnClickListener(this.listener);
                holder.cache_train_btn.setOnClickListener(this.listener);
                holder.proloading_layout = (RelativeLayout) config_views.findViewById(R.id.proloading_layout);
                holder.train_btn_layout = (LinearLayout) config_views.findViewById(R.id.train_btn_layout);
                holder.start_train_pro = (RoundProgressBar) config_views.findViewById(R.id.start_train_pro);
                holder.offline_icon = (TextView) config_views.findViewById(R.id.offline_icon);
                break;
        }
    }

    /**
     * Returns whichever holder getView created most recently, not a holder for a chosen row.
     */
    public ViewHolder getHolder()
    {
        return holder;
    }

    public class ViewHolder
    {
        public TextView single_trian_name;
        public TextView diff_icon01;
        public TextView diff_icon02;
        public TextView diff_icon03;
        public TextView start_train_hint;
        public RelativeLayout cache_train_btn;
        public TextView train_intro;
        public RelativeLayout start_train_btn;
        public TextView finish_num;
        public RelativeLayout proloading_layout;
        public LinearLayout train_btn_layout;
        public RoundProgressBar start_train_pro;
        public TextView offline_icon;
    }

    /**
     * Exposes the live cache map itself, so outside changes to it alter what getView returns.
     */
    public HashMap<Integer, View> getvHashMap()
    {
        return this.vHashMap;
    }

    public interface InitFinListener
    {
        public void initFinish();
    }

    /**
     * With the "train.jump" flag this returns the training title plus the day number, e.g. day 3
     * gives title + "第3天"; otherwise it returns the entry title, with "第0天" appended when the type
     * is "0".
     */
    public String getTitle(String strType)
    {
        String strTrainTitle = this.entity.getTitle() + "第" + trainPro + "天";

        String strSTrainTitle = null;

        if("0".equals(strType))
        {
            strSTrainTitle = this.sEntity.getTitle() + "第0天";
        }else{
            strSTrainTitle = this.sEntity.getTitle();
        }

        strTrainTitle = "train.jump".equals(this.strJumpFlg) ? strTrainTitle : strSTrainTitle;

        return strTrainTitle;
    }

    public TrainInfoEntity getEntity() {
        return entity;
    }
}
