/*
 * Runs landscape playback of one training session. It flattens the session's grouped actions into
 * one list, plays each action's video, and pairs it with voice prompts and rep or second counting
 * from SoundOffAuxiliary. A per-action HorCountDownTimer runs next to a total-time counter that
 * onChange advances. Control runs from playEveActVideo through startPlayNumberOff's intro audio
 * and reStartVideoAndTime's counting audio to eveGroupPlayFinish, which either ends the training
 * or runs a rest countdown back into playEveActVideo. Resume state is read from
 * SingleTrianTeachActivity statics, and stop_play_btn's tag holds the play state: "pause" while
 * running, "play" while paused.
 */
package com.syrotor.activitys.find.train.teach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.SingleTrianItemEntity01;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 描述：单节训练-横屏播放辅助类
 */
public class TrainHorScreenTeachAuxiliary implements HorCountDownTimer.HorAllTimeChangeListener {
    /** 视图view对象 */
    private View view;
    /** activity上下文 */
    private Context context;
    /** 监听器对象 */
    private View.OnClickListener listener;
    /** 单节训练播放地址 */
    private String strVPath = null, strTrainVideoPath = null;
    /** 单节训练信息 */
    private SingleTrainInfoEntity entity = null;
    /** 分组后的动作集合 */
    private ArrayList<SingleTrainInfoItemEntity02> showList = null;
    /** 单节训练-总时间和动作倒计时时间 */
    private HorCountDownTimer cdTimer = null;
    /** 当前动作对应的索引 */
    private int curActIndex = -1;
    /** 接收的动作状态类型 */
    private String strPauseStatus = null;
    /** 秒数取值 */
    private String strSecFlg = null, strSecNum = null;
    /** 当前动作对应的组数 */
    private String strEveGroupNum = null;
    /** 单个动作播放索引 */
    private int singleActPlayIndex = 0, singleActAllNum = 0;
    /**
     * Static, so it is shared across instances. It is true while an ad clip plays between actions,
     * and while it is set, the normal branch of playEveActVideo starts nothing. The constructor
     * and the ad-completion path of singlePlayFinishOperate reset it.
     */
    public static boolean trainAdPlayFlg = false;
    /**
     * Static tag made of digits from the system date string. setCountDownTime and stopTrainTime
     * generate a new value, and it is put on the countdown TextView's tag just before each
     * cdTimer.start.
     */
    public static String strDownTag = null;
    /** 单节训练-记录时间的标识符 */
    private String singleTrainTag = null;
    /** 训练结束监听 */
    private TrainFinishListener tListener = null;
    /** 总训练秒数 */
    private int allSecNum = 0;
    /**
     * Used only to pick the arguments of the progress record sent in eveGroupPlayFinish.
     */
    private String strPlanId, planCollection, strJumpFlg;
    /**
     * Position to seek to when playback is restored in the paused state; Integer.MAX_VALUE is
     * mapped to 1 in onPrepared.
     */
    private int video_currentPosition;

    /**
     * Invoked from eveGroupPlayFinish once the last entry of showList has finished.
     */
    interface TrainFinishListener {
        void trainFinish();
    }

    // 页面控件
    private TextView title, last_btn, next_btn, train_time, all_act_time, single_act_time, next_act, reset_time,
            countdown, rest_hint01;
    /**
     * Its tag holds the play state: "pause" means playing (pause icon shown) and "play" means
     * paused.
     */
    private ImageView stop_play_btn;
    private RelativeLayout ver_screen_btn;
    private VideoView video_view;
    /**
     * Created in initLayout with the size of showList; it drives intro, counting, rest and
     * rest-finish audio.
     */
    private SoundOffAuxiliary soundOffAuxiliary;
    /**
     * Overlay used for the intro countdown, the ad-to-action title and the rest screen.
     */
    private FrameLayout black_layout;
    /**
     * Used in setCountDownTime to read a clip's duration when the action has no positive cost
     * time.
     */
    private MediaMetadataRetriever retriever;

    /**
     * Views and playback are set up only when the session has a non-empty action list. Otherwise
     * showList stays null and no view is bound, so every other method expects a non-empty list.
     */
    public TrainHorScreenTeachAuxiliary(View mView, Context mContext, View.OnClickListener mListener, String strTVPath,
            SingleTrainInfoEntity mEntity, String strPStatus, String strPlanId, String planCollection,
            String strJumpFlg, TrainFinishListener mTListener, int video_currentPosition) {
        this.view = mView;
        this.context = mContext;
        this.listener = mListener;
        this.strTrainVideoPath = strTVPath;
        this.entity = mEntity;
        this.strPauseStatus = strPStatus;
        this.tListener = mTListener;
        this.strPlanId = strPlanId;
        this.planCollection = planCollection;
        this.strJumpFlg = strJumpFlg;
        this.video_currentPosition = video_currentPosition;
        // Clears any ad state left in the static flag before this instance starts playing.
        trainAdPlayFlg = false;
        ArrayList<SingleTrianItemEntity01> actList = entity.getAllActList();
        if (null != actList && !actList.isEmpty()) {
            showList = new ArrayList<SingleTrainInfoItemEntity02>();
            int j = 0;
            // This loop variable hides the field entity; inside the loop it is the action group,
            // not the session.
            for (SingleTrianItemEntity01 entity : actList) {
                ArrayList<SingleTrainInfoItemEntity02> itemList = entity.getList();
                if (null != itemList && !itemList.isEmpty()) {
                    for (int i = 0; i < itemList.size(); i++) {
                        showList.add(itemList.get(i));
                        // Only the first item of each group gets the group's action type. Groups
                        // [A1,A2] and [B1] give showList [A1,A2,B1], and only A1 and B1 are
                        // stamped.
                        if (i == 0) {
                            showList.get(showList.size() - 1).setStrActType(entity.getStrActType());
                        }
                    }
                    j++;
                }
            }
            // initControl must run first, because initLayout reads the views it binds.
            initControl();
            initLayout();
        }
    }

    /**
     * With curActIndex at -1, playType 0 makes setPlayIndex move to 0, or to 1 if entry 0 is a
     * rest entry. Ad flag -1 means no ad plays before the first action. Any exception is swallowed
     * here.
     */
    private void initLayout() {
        try {
            showOrHideOperateIcon("0");
            soundOffAuxiliary = new SoundOffAuxiliary(context, showList.size());
            playEveActVideo(0, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：根据索引位置播放对应动作视频
     * 
     * @param playType
     *            0：下一节 1：上一节
     */
    public void playEveActVideo(int playType, int playAdFlg) {
        // A non-negative curPlayIndex means the activity saved state before this view was rebuilt,
        // and that state is restored instead of starting an action.
        if (SingleTrianTeachActivity.curPlayIndex >= 0) {
            // 恢复之前的播放状态
            curActIndex = SingleTrianTeachActivity.curPlayIndex;
            // Reset so the restore runs only once; later calls take the normal branch.
            SingleTrianTeachActivity.curPlayIndex = -1;
            // 初始化操作之后的静态变量值处理
            all_act_time.setText(SingleTrianTeachActivity.trainConTime);
            single_act_time.setText(SingleTrianTeachActivity.curTrainRemainTime);
            soundOffAuxiliary.setInitAudioList01(SingleTrianTeachActivity.initAudioList01);
            soundOffAuxiliary.setMediaPlayIndex(SingleTrianTeachActivity.mediaPlayIndex);
            singleActPlayIndex = SingleTrianTeachActivity.curActPlayIndex;
            // Type 1 reloads group count, totals and second settings from the entry without
            // replaying the intro audio.
            startPlayNumberOff(1);
            try {
                // Turns the saved remaining time "mm:ss" into seconds, so "01:25" becomes 85. This
                // replaces the entry's strSecNum, so setCountDownTime(0) restarts from what was
                // left. If parsing fails, the entry value stays.
                int num = 0;
                String[] list = SingleTrianTeachActivity.curTrainRemainTime.split(":");
                if (list.length >= 2) {
                    if (Integer.valueOf(list[0]) != 0) {
                        num = Integer.valueOf(list[0]) * 60;

                    }
                    if (Integer.valueOf(list[1]) != 0) {
                        num += Integer.valueOf(list[1]);
                    }
                    strSecNum = String.valueOf(num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A saved intro-audio list means the voice intro had not finished, so the progress
            // text stays hidden until it does.
            if (null != SingleTrianTeachActivity.initAudioList01) {
                train_time.setVisibility(View.INVISIBLE);
            } else {
                train_time.setVisibility(View.VISIBLE);
            }
            // Timed actions show plain text, while counted ones get the two-size styling from
            // convertTextStyle.
            train_time
                    .setText("1".equals(strSecFlg) ? SingleTrianTeachActivity.secActPlayPro
                            : convertTextStyle(SingleTrianTeachActivity.secActPlayPro));
            // 总时间处理
            int num = 0;
            // Rebuilds allSecNum from the shown total, so "03:07" gives 187 and onChange keeps
            // counting from there. This block has no try, so a non-numeric part throws out of the
            // method.
            String[] list = all_act_time.getText().toString().split(":");
            if (list.length >= 2) {
                if (Integer.valueOf(list[0]) != 0) {
                    num = Integer.valueOf(list[0]) * 60;

                }
                if (Integer.valueOf(list[1]) != 0) {
                    num += Integer.valueOf(list[1]);
                }
                allSecNum = num;
            }
            // 处理标题
            String strTitle = showList.get(curActIndex).getActExpTitle();
            if (!StringUtils.isNull(strTitle)) {
                title.setText(strTitle);
            }
            // getValues(1) gives the current action's video, resolved under the session's video
            // path.
            strVPath = OtherToolsUtil.getAlbumTrainPath(strTrainVideoPath, getValues(1));
            // The video is loaded and cdTimer is built but not started here; conAudioPlay starts
            // it.
            startPlayTrainCourse(null);
            setCountDownTime(0);
            Log.e(TrainHorScreenTeachAuxiliary.class.getSimpleName(), "strPauseStatus:" + strPauseStatus);
            // With a pause status, onPrepared seeks and pauses instead, and audio waits for the
            // pause button. Otherwise audio and timer resume 800 ms later.
            if (StringUtils.isNull(strPauseStatus)) {
                // 处理定时播放音播
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重启音频，时间
                        conAudioPlay();
                    }
                }, 800);
            }
        } else {
            // playType 0 moves forward, 1 moves back, and other values such as 2 keep the index.
            setPlayIndex(playType);
            // 有广告需要在播放
            if (playAdFlg >= 0) {
                trainAdPlayFlg = true;
                soundOffAuxiliary.resetValue();
                String strAdPtah = OtherToolsUtil.getTrainAdVAlbumPath(context);
                startPlayTrainCourse(strAdPtah);
                // The ad starts with the button forced to the playing state below. When it was
                // paused, background music gets status 1, the same call conAudioPlay makes on
                // resume.
                if ("play".equals(String.valueOf(stop_play_btn.getTag()))) {
                    BackgroundMusicAuxiliary.getInstance(context).setPlayBgMusicStatus(1, 0.0f);
                }
                stop_play_btn.setImageResource(R.drawable.video_pause_btn);
                stop_play_btn.setTag("pause");
                showOrHideOperateIcon("0");
                // 隐藏显示进度的标题和标记
                train_time.setVisibility(View.INVISIBLE);
                train_time.setText("");
                title.setText("");
            } else {
                // The two clamp cases only correct the index and start nothing in this call.
                if (curActIndex < 0) {
                    curActIndex = 0;
                } else if (curActIndex >= showList.size()) {
                    // 索引越界时取最后一个动作
                    curActIndex = showList.size() - 1;
                } else {
                    if (!trainAdPlayFlg) {
                        // Type 0 resets counting and starts the intro audio. The timer built below
                        // by setCountDownTime from the loaded strSecNum is started from the
                        // intro's initFinish.
                        startPlayNumberOff(0);
                        train_time.setVisibility(View.INVISIBLE);
                        if (!"1".equals(strSecFlg)) {
                            // getActProHint gives the starting text, such as "0/12" for counted
                            // actions or "30''" for timed ones.
                            String strHint = getActProHint(curActIndex);
                            train_time.setText(convertTextStyle(strHint));
                        } else {
                            train_time.setText(getActProHint(curActIndex));
                        }
                        stop_play_btn.setImageResource(R.drawable.video_pause_btn);
                        stop_play_btn.setTag("pause");
                        String strTitle = showList.get(curActIndex).getActExpTitle();
                        if (!StringUtils.isNull(strTitle)) {
                            title.setText(strTitle);
                        }
                        showOrHideOperateIcon("0");
                        strVPath = OtherToolsUtil.getAlbumTrainPath(strTrainVideoPath, getValues(1));
                        setCountDownTime(0);
                        startPlayTrainCourse(null);
                    }
                }
            }
        }
    }

    /**
     * 功能：根据当前索引位置播放对应的人声或者秒数
     */
    private void startPlayNumberOff(int type) {
        // Loads the per-action counting state used by the audio callbacks and
        // singlePlayFinishOperate.
        SingleTrainInfoItemEntity02 entity = showList.get(curActIndex);
        String strActAllCount = "1";
        // 当前动作对应的组数
        strEveGroupNum = entity.getActloop_num();
        // A missing or "0" group count is treated as one group.
        strEveGroupNum = (StringUtils.isNull(strEveGroupNum) || "0".equals(strEveGroupNum)) ? "1" : strEveGroupNum;
        // 当前动作对应的总个数
        singleActAllNum = getActLoopNum(curActIndex);
        // 秒数取值
        strSecFlg = entity.getStrCSecFlg();
        strSecNum = entity.getCostTime();
        // Only type 0 plays the intro; the restore path passes 1 to reload the fields alone.
        if (type == 0) {
            singleActPlayIndex = 0;
            soundOffAuxiliary.resetValue();
            soundOffAuxiliary.playInitAudio(strActAllCount, strEveGroupNum, new SoundOffAuxiliary.SoundListener() {
                @Override
                public void initFinish() {
                    // 人声播放完毕
                    soundOffAuxiliary.setSecPlayIndex(1);
                    // Once the intro voice ends, the video restarts, counting audio begins and the
                    // action timer starts.
                    reStartVideoAndTime();
                    // 开启倒计时
                    if (null != cdTimer) {
                        cdTimer.getShowCDText().setTag(strDownTag);
                        cdTimer.start();
                    }
                }

                // Shows the intro countdown digit on the overlay.
                @Override
                public void countdown(int num) {
                    // 表示是人声还没播放完
                    black_layout.setVisibility(View.VISIBLE);
                    next_act.setText("");
                    reset_time.setText("");
                    countdown.setVisibility(View.VISIBLE);
                    String strHint01 = countdown.getText().toString();
                    // The digit only goes down: with "3" shown, num 2 replaces it and num 4 is
                    // ignored. Empty or multi-character text is always replaced.
                    if (StringUtils.isNull(strHint01) || strHint01.length() != 1
                            || num <= Integer.valueOf(strHint01).intValue()) {
                        countdown.setTextSize(60);
                        countdown.setText(String.valueOf(num));
                        countdown.clearAnimation();
                        AnimUtil.scaleAnim(countdown);
                    }
                }

                @Override
                public void repeatHint(String strRepeatHint) {
                    black_layout.setVisibility(View.VISIBLE);
                    next_act.setText("");
                    reset_time.setText("");
                    countdown.setVisibility(View.VISIBLE);
                    countdown.setTextSize(60);
                    countdown.setText(convertTextStyle01(strRepeatHint));
                    train_time.setVisibility(View.INVISIBLE);
                }

                @Override
                public void actTitleHint() {
                    // 处理显示标题
                    countdown.setVisibility(View.VISIBLE);
                    train_time.setVisibility(View.INVISIBLE);
                }

                @Override
                public void actTitleHide() {
                    // Hides the overlay 800 ms later and shows the rest-screen views again,
                    // leaving the progress text hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (black_layout.getVisibility() == View.VISIBLE) {
                                black_layout.setVisibility(View.INVISIBLE);
                                next_act.setVisibility(View.VISIBLE);
                                reset_time.setVisibility(View.VISIBLE);
                                countdown.setVisibility(View.VISIBLE);
                            }

                            train_time.setVisibility(View.INVISIBLE);
                        }
                    }, 800);
                }
            }, strSecFlg, strSecNum, curActIndex, "1");
        }
    }

    /**
     * 播放结束之后重新初始化操作
     */
    private void reStartVideoAndTime() {
        // A null argument makes startPlayTrainCourse load the action video from strVPath rather
        // than an ad.
        startPlayTrainCourse(null);
        if (black_layout.getVisibility() == View.VISIBLE) {
            black_layout.setVisibility(View.INVISIBLE);
            next_act.setVisibility(View.VISIBLE);
            reset_time.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.VISIBLE);
        }
        // The button state is read once here and passed to the counting audio.
        String strTag = String.valueOf(stop_play_btn.getTag());
        soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
            @Override
            public void secPlaying(int indexPro) {
                // Called while counting runs, and setCurActPro derives the next progress text from
                // the shown one.
                try {
                    train_time.setVisibility(View.VISIBLE);
                    train_time.setText(setCurActPro(curActIndex, indexPro, train_time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void playFinish() {
                try {
                    // Counting audio for the action has ended, so the video is held and the action
                    // is closed.
                    video_view.pause();
                    // 播放结束之后隐藏-暂停-跳转等相关操作
                    eveGroupPlayFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void firstAudioPlay() {
                try {
                    // The first counted sound bumps the rep index, so a counted action first shows
                    // "1/N".
                    singleActPlayIndex = singleActPlayIndex + 1;
                    String strHint = setCurActPro(curActIndex, singleActPlayIndex, train_time);
                    train_time.setVisibility(View.VISIBLE);
                    train_time.setText(convertTextStyle(strHint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "1", strSecFlg, strSecNum, strTag);
    }

    /**
     * 功能：播放结束之后隐藏到相关操作
     */
    private void eveGroupPlayFinish() {
        // When the index reaches the last entry, the countdown stops and the finish listener ends
        // the training; otherwise the rest phase starts.
        Log.e("当前播放的下标是：", String.valueOf(curActIndex));
        String strFinishedActId = showList.get(curActIndex).getActExpId();
        if (curActIndex >= showList.size() - 1) {
            // 等于则代表当前播放的已经是最后一个动作
            if (null != cdTimer) {
                cdTimer.cancel();
            }
            // 播放结束之后的逻辑处理
            if (null != tListener) {
                tListener.trainFinish();
            }
        } else {
            // 处理休息时间的倒计时相关
            showRestLayout();
        }
        // A progress record is sent for every finished action. The fourth argument is "0" when
        // strJumpFlg is set; otherwise it is "2" with a planCollection and "1" without one. The
        // action id is read before showRestLayout, which moves curActIndex to the next action
        // when the rest is zero.
        if (StringUtils.isNull(strJumpFlg)) {
            if (!StringUtils.isNull(planCollection)) {
                InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",
                        strPlanId, "2", entity.getsDpId(), strFinishedActId,
                        "s.p.tran.progress");
            } else {
                InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",
                        strPlanId, "1", entity.getsDpId(), strFinishedActId,
                        "s.p.tran.progress");
            }
        } else {
            InformationCollectionUtils.readyStrToCollent01("p.c.plan", "20",
                    strPlanId, "0", entity.getsDpId(), strFinishedActId, "s.p.tran.progress");
        }
    }

    /**
     * 功能：处理动作与动作直接的休息时间相关 开始休息倒计时
     */
    private void showRestLayout() {
        // getValues(2) returns the next entry's rest seconds when that entry is a rest entry, and
        // null otherwise, which becomes 0 here. It reads curActIndex + 1, which exists because
        // this runs only when the current index is below the last.
        final int sec = Integer.valueOf(StringUtils.isNull(getValues(2)) ? "0" : getValues(2));
        LogUtils.e("休息时间的倒计时值为：" + sec);
        if (sec > 0) {
            // 开始休息倒计时
            soundOffAuxiliary.playRestAudio();
            black_layout.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.INVISIBLE);
            // The overlay shows the next action's title from getValues(4) and the rest length, so
            // 20 seconds shows 20''.
            String strHint = context.getString(R.string.next_train_hint) + getValues(4);
            next_act.setText(strHint);
            train_time.setText("");
            reset_time.setText(sec + "''");
            rest_hint01.setVisibility(View.VISIBLE);
            OtherToolsUtil.touchFlag = false;
            // Callback type 0 reports elapsed seconds, so with sec 30 and value 5 the label
            // becomes 25''. Type 1 ends the rest.
            OtherToolsUtil.restCountDown(context, sec, new OtherToolsUtil.RestCallBack() {
                @Override
                public void callBack(int type, int value) {
                    switch (type) {
                    case 0:
                        // 正在倒计时
                        reset_time.setText((sec - value) + "''");
                        break;
                    case 1:
                        restFinish();
                        break;

                    default:
                        break;
                    }
                }
            });
        } else {
            // With no rest, the shared action counter advances and the next action follows at
            // once, preceded by an ad.
            SingleTrianTeachAuxiliary.intActNum = SingleTrianTeachAuxiliary.intActNum + 1;
            playEveActVideo(0, 1);
        }
    }

    /**
     * 功能：休息倒计时完成
     */
    public void restFinish() {
        // The next action starts at once, but the overlay is hidden only 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                black_layout.setVisibility(View.INVISIBLE);
            }
        }, 200);
        soundOffAuxiliary.playRestFinishAudio();
        rest_hint01.setVisibility(View.INVISIBLE);
        // Increments the same shared counter as the zero-rest path, so each action change counts
        // once.
        SingleTrianTeachAuxiliary.intActNum = SingleTrianTeachAuxiliary.intActNum + 1;
        playEveActVideo(0, 1);
    }

    /**
     * 功能：开始播放课程视频
     * 
     * @param strTPath
     *            null：课程视频播放 非空：广告视频播放
     */
    private void startPlayTrainCourse(final String strTPath) {
        // The guard checks strVPath even when an ad path is given, so with no current action path
        // nothing is loaded.
        if (!TextUtils.isEmpty(strVPath)) {
            // Each call makes a new hidden controller and replaces all three listeners, so
            // completion is routed with this call's strTPath.
            MediaController mc = new MediaController(context);
            video_view.setMediaController(mc);
            mc.setVisibility(View.INVISIBLE);
            LogUtils.d("trainHor_strTPath:" + strTPath);
            LogUtils.d("trainHor_strVPath:" + strVPath);
            video_view.setVideoPath(StringUtils.isNull(strTPath) ? strVPath : strTPath);
            video_view.requestFocus();
            mc.setMediaPlayer(video_view);
            video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback always starts first and is then paused when needed, 400 ms later.
                    video_view.start();
                    if ("pause".equals(strPauseStatus)) {
                        // Cleared so only the first prepare after a paused restore seeks and
                        // pauses; later prepares follow the button tag.
                        strPauseStatus = null;
                        stop_play_btn.setImageResource(R.drawable.video_play_btn);
                        stop_play_btn.setTag("play");
                        // 处理进度
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                video_view
                                        .seekTo(video_currentPosition == Integer.MAX_VALUE ? 1 : video_currentPosition);
                                video_view.pause();
                            }
                        }, 400);
                    } else {
                        // 处于暂停状态时暂停视频
                        String strTag = String.valueOf(stop_play_btn.getTag());
                        if ("play".equals(strTag)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    video_view.pause();
                                }
                            }, 400);
                        }
                    }
                }
            });
            video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Passing strTPath tells ad completion (non-null) apart from action-clip
                    // completion (null).
                    singlePlayFinishOperate(strTPath);
                }
            });
            video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView does not also call
                    // the completion listener.
                    loaderVideoError();
                    return true;
                }
            });
        }
    }

    /**
     * 功能：单次视频播放完成后的处理
     */
    @SuppressLint("SimpleDateFormat")
    private void singlePlayFinishOperate(final String strTPath) {
        // The ad ended, so the overlay shows the current action's title at size 45.
        // playEveActVideo(2, -1) keeps the index and plays that action normally.
        if (!StringUtils.isNull(strTPath)) {
            video_view.start();
            black_layout.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.INVISIBLE);
            countdown.setTextSize(45);
            countdown.setText(showList.get(curActIndex).getActExpTitle());
            reset_time.setText("");
            next_act.setText("");
            train_time.setText("");
            train_time.setVisibility(View.INVISIBLE);
            trainAdPlayFlg = false;
            playEveActVideo(2, -1);
        } else {
            // For action clips nothing happens while paused. Otherwise the clip is replayed, and
            // each finished clip of a counted action counts as one rep.
            String strTag = String.valueOf(stop_play_btn.getTag());
            if (!"play".equals(strTag)) {
                video_view.pause();
                // Timed actions loop the clip, because their end comes from the counting audio.
                if ("1".equals(strSecFlg)) {
                    video_view.start();
                } else if (singleActPlayIndex == 0) {
                    video_view.start();
                } else if (singleActPlayIndex == singleActAllNum) {
                    // 播放结束之后隐藏-暂停-跳转等相关操作
                    eveGroupPlayFinish();
                } else {
                    video_view.start();
                    try {
                        // 距上次处理不足一秒时不再重复处理
                        String strOldExitTime = SharePreferenceUtil.getTrainPlayTime(context);
                        if (!StringUtils.isNull(strOldExitTime)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date oldExitTime = format.parse(strOldExitTime);
                            long sNowTime = new Date().getTime();
                            if (((sNowTime - oldExitTime.getTime()) / 1000) < 1) {
                                SharePreferenceUtil.putTrainPlayTime(context, DateUtils.getStrCurrentTime());
                                return;
                            } else {
                                SharePreferenceUtil.putTrainPlayTime(context, DateUtils.getStrCurrentTime());
                            }
                        } else {
                            SharePreferenceUtil.putTrainPlayTime(context, DateUtils.getStrCurrentTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Starts the next rep's audio, numbered singleActPlayIndex + 1.
                    soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
                        @Override
                        public void secPlaying(int indexPro) {
                        }

                        @Override
                        public void playFinish() {
                            try {
                                video_view.pause();
                                // 播放结束之后隐藏-暂停-跳转等相关操作
                                eveGroupPlayFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void firstAudioPlay() {
                            try {
                                singleActPlayIndex = singleActPlayIndex + 1;
                                String strHint = setCurActPro(curActIndex, singleActPlayIndex, train_time);
                                train_time.setVisibility(View.VISIBLE);
                                train_time.setText(convertTextStyle(strHint));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, String.valueOf(singleActPlayIndex + 1), strSecFlg, strSecNum, strTag);
                }
            }
        }
    }

    /**
     * 功能：根据状态显示或者隐藏操作到相关item
     * 
     * @param strType
     *            0：全部隐藏 非0：切换显示状态
     */
    public void showOrHideOperateIcon(String strType) {
        // "0" hides every control. Any other value toggles them, using stop_play_btn's visibility
        // as the current state.
        if ("0".equals(strType)) {
            stop_play_btn.setVisibility(View.INVISIBLE);
            ver_screen_btn.setVisibility(View.INVISIBLE);
            last_btn.setVisibility(View.INVISIBLE);
            next_btn.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
        } else {
            if (stop_play_btn.getVisibility() == View.VISIBLE) {
                stop_play_btn.setVisibility(View.INVISIBLE);
                ver_screen_btn.setVisibility(View.INVISIBLE);
                last_btn.setVisibility(View.INVISIBLE);
                next_btn.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            } else {
                stop_play_btn.setVisibility(View.VISIBLE);
                ver_screen_btn.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                // Showing the controls also refreshes the previous and next labels and schedules
                // the auto-hide check.
                showLastOrNextBtn();
                checkCloseTime();
            }
        }
    }

    /**
     * 功能：检测手机多少秒钟没有操作显示的相关按钮要隐藏
     */
    @SuppressLint("SimpleDateFormat")
    private void checkCloseTime() {
        // Stores the show time and a two-second duration. The check 2000 ms later hides the
        // controls only if the elapsed whole seconds reach at least that duration. A later call
        // overwrites the stamp, so an earlier check then sees 0 or 1 and leaves the controls up.
        SharePreferenceUtil.putVCStartTime(context, DateUtils.getStrCurrentTime());
        SharePreferenceUtil.putVCDuration(context, String.valueOf(2));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String vSTime = SharePreferenceUtil.getVCStartTime(context);
                    int duration = Integer.valueOf(SharePreferenceUtil.getVCDuration(context));
                    long sNowTime = new Date().getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dSTime = format.parse(vSTime);
                    // 处理是否可以关闭弹窗
                    if (((sNowTime - dSTime.getTime()) / 1000) >= duration) {
                        stop_play_btn.setVisibility(View.INVISIBLE);
                        ver_screen_btn.setVisibility(View.INVISIBLE);
                        last_btn.setVisibility(View.INVISIBLE);
                        next_btn.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);

    }

    /**
     * 功能：播放视频出错时，删除本地对应的视频文件
     */
    private void loaderVideoError() {
        // A full strVPath is used as it is; otherwise the path is built from the external storage
        // directory, strTrainVideoPath and strVPath. Only a regular file is deleted.
        String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/train.video/"
                + strTrainVideoPath + "/";
        dirName = new File(strVPath).isAbsolute() ? strVPath : dirName + strVPath;
        File file = new File(dirName);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 功能：设置当前播放动作的具体进度
     * 
     * @param index
     *            当前动作对应的索引位置
     * @param playIndex
     *            当前动作播放的索引
     */
    private String setCurActPro(int index, int playIndex, TextView train_time) {
        // The train_time parameter hides the field of the same name, and every caller passes that
        // field.
        SingleTrainInfoItemEntity02 entity02 = showList.get(index);
        String strType = entity02.getStrCSecFlg();
        // 进度取值
        String strActProHint = "";
        // Counted actions: playIndex 1 or below gives "1/N", and higher values give "playIndex/N",
        // so 3 with 12 reps gives "3/12".
        if ("0".equals(strType)) {
            strActProHint = "1/" + entity02.getActloop_num();
        } else {
            strActProHint = train_time.getText().toString();
        }
        if (playIndex > 1) {
            if ("0".equals(strType)) {
                strActProHint = playIndex + "/" + entity02.getActloop_num();
            } else {
                // Timed actions take the shown text minus its two-character suffix and count down
                // by one without going below 1, so "15''" gives "14''" and "1''" stays "1''". A
                // non-numeric prefix throws NumberFormatException, which each caller catches.
                String strSec = train_time.getText().toString();
                int secNum = Integer.valueOf(strSec.substring(0, strSec.length() - 2));
                if (secNum - 1 >= 1) {
                    secNum = secNum - 1;
                    strActProHint = secNum + "''";
                } else {
                    strActProHint = "1''";
                }
            }
        }

        return strActProHint;
    }

    /**
     * 功能：获取对应要播放的人声的个数 次数 秒数
     * 
     * @param index
     *            当前动作对应的索引位置
     */
    private int getActLoopNum(int index) {
        // Returns the rep count for counted entries and the cost seconds otherwise. A missing
        // value gives 0.
        SingleTrainInfoItemEntity02 entity02 = showList.get(index);
        String strType = entity02.getStrCSecFlg();
        String strActLoopNum = "";
        if ("0".equals(strType)) {
            strActLoopNum = entity02.getActloop_num();
        } else {
            strActLoopNum = entity02.getCostTime();
        }
        return StringUtils.isNull(strActLoopNum) ? 0 : Integer.valueOf(strActLoopNum);
    }

    /**
     * 显示上一步下一步控件
     */
    private void showLastOrNextBtn() {
        // getValues(3) and getValues(0) give the previous and next titles, skipping an adjacent
        // rest entry. Each label is joined with a glyph from charArry drawn in the app font.
        String strLName = getValues(3);
        if (!StringUtils.isNull(strLName)) {
            last_btn.setTypeface(SportQApplication.getInstance().getFontFace());
            String strHint = SportQApplication.charArry[24] + "   " + strLName;
            last_btn.setText(strHint);
        }
        String strNName = getValues(0);
        if (!StringUtils.isNull(strNName)) {
            next_btn.setTypeface(SportQApplication.getInstance().getFontFace());
            String strHint01 = strNName + "   " + SportQApplication.charArry[23];
            next_btn.setText(strHint01);
        }
        // The first entry has no previous button and the last has no next button.
        if (curActIndex == 0) {
            last_btn.setVisibility(View.INVISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        } else if (curActIndex == (showList.size() - 1)) {
            last_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.INVISIBLE);
        } else {
            last_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：启动倒计时
     */
    private void setCountDownTime(long startTime) {
        try {
            long secNum;
            // A zero start uses strSecNum when it is positive. Otherwise it uses the clip duration
            // times the loop count, plus one second: a 5000 ms clip with 8 loops gives 41 seconds.
            if (startTime == 0) {
                if (!StringUtils.isNull(strSecNum) && Integer.valueOf(strSecNum) > 0) {
                    secNum = Integer.valueOf(strSecNum);
                } else {
                    retriever.setDataSource(strVPath);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    int allCount = Integer.valueOf(showList.get(curActIndex).getActloop_num());
                    secNum = (int) ((float) (Integer.valueOf(time) / 1000.0) * allCount) + 1;
                }
            } else {
                // A non-zero start comes from startSingleTrainTime and is treated as seconds,
                // since it is multiplied by 1000 below.
                secNum = startTime;
            }

            single_act_time.setText(OtherToolsUtil.formatSecond(secNum));
            // A new tag for each timer build, made only of the date digits with separators and
            // spaces removed.
            singleTrainTag = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "")
                    .replaceAll(" ", "");
            strDownTag = singleTrainTag;
            LogUtils.e("single_act_time:" + single_act_time);
            // Ticks each second and registers this object as the change listener, so onChange runs
            // through it. If anything above throws, cdTimer keeps its previous instance.
            cdTimer = new HorCountDownTimer(secNum * 1000, 1000, single_act_time, context, "0", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChange() {
        // Each change adds one second to the session total. Timed actions also advance the rep
        // index, so singleActPlayIndex counts elapsed seconds for them.
        allSecNum++;
        if ("1".equals(strSecFlg)) {
            singleActPlayIndex++;
        }
        all_act_time.setText(OtherToolsUtil.formatSecond(allSecNum));
    }

    /** 暂停或者开始按钮的点击 */
    public void pauseBtnClickAction() {
        String strTag = String.valueOf(stop_play_btn.getTag());
        // Any tag other than "pause" means paused, so a click resumes. A "pause" tag means
        // running, so a click pauses.
        if (!StringUtils.isNull(strTag) && !"pause".equals(strTag)) {
            stop_play_btn.setImageResource(R.drawable.video_pause_btn);
            stop_play_btn.setTag("pause");
            // 检测是否需要隐藏
            checkCloseTime();
            // 点击的是开始播放按钮处理
            conAudioPlay();
        } else {
            stop_play_btn.setImageResource(R.drawable.video_play_btn);
            stop_play_btn.setTag("play");
            stopAudioPlay(0);
        }
    }

    /**
     * 功能：停止播放声音
     * 
     * @param type
     *            0：同时暂停背景音乐
     */
    public void stopAudioPlay(int type) {
        if (type == 0) {
            // Type 0 also sets background music to status 3; other types leave the music alone.
            BackgroundMusicAuxiliary.getInstance(context).setPlayBgMusicStatus(3, 0.0f);
        }
        if (null != soundOffAuxiliary) {
            soundOffAuxiliary.resetValue();
        }
        if (null != video_view) {
            // The position is saved on the VideoView's tag, with 0 stored as 1.
            video_view.setTag(video_view.getCurrentPosition() == 0 ? 1 : video_view.getCurrentPosition());
            video_view.pause();
        }
        // 停止倒计时
        stopTrainTime();
        OtherToolsUtil.touchFlag = true;
    }

    /**
     * 功能：停止倒计时
     */
    public void stopTrainTime() {
        if (null != cdTimer) {
            // A new strDownTag makes it differ from the tag set on the countdown text when the
            // timer started, and then the timer is cancelled.
            strDownTag = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
            cdTimer.cancel();
        }
    }

    /**
     * 恢复开启音频，时间
     */
    private void conAudioPlay() {
        // Order matters: music resumes, the timer is rebuilt from its remaining time, then audio
        // resumes.
        BackgroundMusicAuxiliary.getInstance(context).setPlayBgMusicStatus(1, 0.0f);
        startSingleTrainTime();
        continuePlayAudio();
    }

    /**
     * 功能：继续播放动作对应的开始时间
     */
    public void startSingleTrainTime() {
        Log.e(TrainHorScreenTeachAuxiliary.class.getSimpleName(), "cdTimer:" + cdTimer);
        if (null != cdTimer) {
            // 重新获取剩余的时间
            long startTime = cdTimer.getMilInFuture();
            setCountDownTime(startTime);
            Log.e(TrainHorScreenTeachAuxiliary.class.getSimpleName(), "startTime:" + startTime);
            if (singleActPlayIndex != 0) {
                // 设置tag
                cdTimer.getShowCDText().setTag(strDownTag);
                cdTimer.start();
            }
        }
    }

    /**
     * 功能：开始继续播放语音 开始倒计时
     */
    public void continuePlayAudio() {
        // Video follows the button state first, so a paused tag keeps everything paused and resets
        // audio.
        checkVideoStartPlay();
        if (black_layout.getVisibility() == View.VISIBLE) {
            black_layout.setVisibility(View.INVISIBLE);
        }
        // An empty or missing intro list means the intro voice already finished, so counting
        // resumes directly.
        if (null == soundOffAuxiliary.getInitAudioList01() || soundOffAuxiliary.getInitAudioList01().length == 0) {
            soundOffAuxiliary.setSecPlayIndex(1);
            if ("1".equals(strSecFlg)) {
                String strSecPro = train_time.getText().toString();
                int secNum = 0;
                // Remaining seconds come from the shown text: "12''" gives 12. Text of two
                // characters or fewer gives 0.
                if (!TextUtils.isEmpty(strSecPro) && strSecPro.length() - 2 > 0) {
                    secNum = Integer.valueOf(strSecPro.substring(0, strSecPro.length() - 2));
                }
                LogUtils.e("继续播放秒");
                String strTag = String.valueOf(stop_play_btn.getTag());
                soundOffAuxiliary.playNumAudio(new SoundOffAuxiliary.SecondAudioListener() {
                    @Override
                    public void secPlaying(int indexPro) {
                        try {
                            train_time.setText(setCurActPro(curActIndex, indexPro, train_time));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void playFinish() {
                        try {
                            // 休息时间相关处理-当前组动作播放完毕处理
                            eveGroupPlayFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void firstAudioPlay() {
                        try {
                            singleActPlayIndex = singleActPlayIndex + 1;
                            String strHint = setCurActPro(curActIndex, singleActPlayIndex, train_time);
                            train_time.setText(convertTextStyle(strHint));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, String.valueOf(singleActPlayIndex + 1), strSecFlg, String.valueOf(secNum), strTag);

            } else {
                // Counted actions resume on the next clip completion in singlePlayFinishOperate,
                // so nothing is started here.
                LogUtils.e("人声和秒都没有的场合");
            }
        } else {
            LogUtils.e("继续播放人声");
            // The intro is replayed with the action's total count and a final "0", where a fresh
            // start passes "1".
            soundOffAuxiliary.playInitAudio(String.valueOf(singleActAllNum), strEveGroupNum,
                    new SoundOffAuxiliary.SoundListener() {
                @Override
                public void initFinish() {
                    // 人声播放完毕
                    train_time.setVisibility(View.VISIBLE);
                    soundOffAuxiliary.setSecPlayIndex(1);
                    reStartVideoAndTime();
                    // 开启倒计时
                    if (null != cdTimer) {
                        cdTimer.getShowCDText().setTag(strDownTag);
                        cdTimer.start();
                    }
                }

                @Override
                public void countdown(int num) {
                    // 表示是人声还没播放完
                    black_layout.setVisibility(View.VISIBLE);
                    next_act.setText("");
                    reset_time.setText("");
                    countdown.setVisibility(View.VISIBLE);
                    String strHint01 = countdown.getText().toString();
                    if (StringUtils.isNull(strHint01) || strHint01.length() != 1
                            || num <= Integer.valueOf(strHint01).intValue()) {
                        countdown.setTextSize(60);
                        countdown.setText(String.valueOf(num));
                        countdown.clearAnimation();
                        AnimUtil.scaleAnim(countdown);
                    }
                }

                @Override
                public void repeatHint(String strRepeatHint) {
                    black_layout.setVisibility(View.VISIBLE);
                    next_act.setText("");
                    reset_time.setText("");
                    countdown.setVisibility(View.VISIBLE);
                    // The resumed intro shows repeat hints at size 90, where startPlayNumberOff
                    // uses 60.
                    countdown.setTextSize(90);
                    countdown.setText(convertTextStyle01(strRepeatHint));
                    train_time.setVisibility(View.INVISIBLE);
                }

                @Override
                public void actTitleHint() {
                    // 处理显示标题
                    countdown.setVisibility(View.VISIBLE);
                    train_time.setVisibility(View.INVISIBLE);
                }

                @Override
                public void actTitleHide() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (black_layout.getVisibility() == View.VISIBLE) {
                                black_layout.setVisibility(View.INVISIBLE);
                                next_act.setVisibility(View.VISIBLE);
                                reset_time.setVisibility(View.VISIBLE);
                                countdown.setVisibility(View.VISIBLE);
                            }

                            train_time.setVisibility(View.INVISIBLE);
                        }
                    }, 800);
                }
            }, strSecFlg, strSecNum, curActIndex, "0");
        }
    }

    /**
     * 功能：根据暂停按钮的状态确定是否继续播放动作视频
     */
    private void checkVideoStartPlay() {
        String strTag = String.valueOf(stop_play_btn.getTag());
        // A missing or "pause" tag plays the video; a "play" tag pauses it and resets audio.
        if (StringUtils.isNull(strTag) || "pause".equals(strTag)) {
            video_view.start();
        } else {
            video_view.pause();
            soundOffAuxiliary.resetValue();
        }
    }

    /**
     * 功能：获取当前动作对应的动作次数或者秒数
     * 
     * @param index
     *            当前动作对应的索引位置
     */
    public String getActProHint(int index) {
        SingleTrainInfoItemEntity02 entity02 = showList.get(index);
        String strType = entity02.getStrCSecFlg();
        String strActProHint = "";
        // Starting progress text: "0/12" for a counted action with 12 reps, or "30''" for a
        // 30-second timed one.
        if ("0".equals(strType)) {
            strActProHint = "0/" + entity02.getActloop_num();
        } else {
            strActProHint = entity02.getCostTime() + "''";
        }
        return strActProHint;
    }

    /**
     * 功能：设置对应播放的索引值
     * 
     * @param playType
     *            0：下一节 1：上一节
     */
    private void setPlayIndex(int playType) {
        // Steps one entry and one more when it lands on a rest entry (strCSecs set and not "0").
        // [A, rest(20), B] forward from A lands on B. The step is not bounds-checked, so callers
        // must keep it inside showList.
        if (playType == 0) {
            curActIndex = curActIndex + 1;
            String strCSecs = showList.get(curActIndex).getStrCSecs();
            // 表示为休息组
            if (!StringUtils.isNull(strCSecs) && !"0".equals(strCSecs)) {
                curActIndex = curActIndex + 1;
            }
        } else if (playType == 1) {
            curActIndex = curActIndex - 1;
            String strCSecs = showList.get(curActIndex).getStrCSecs();
            // 表示为休息组
            if (!StringUtils.isNull(strCSecs) && !"0".equals(strCSecs)) {
                curActIndex = curActIndex - 1;
            }
        }
    }

    /**
     * 功能：获取对应的值
     * 
     * @param type
     *            0：下一个 1：当前 2：当前动作与当前动作之间的休息时间 3：上一个 4:下一组
     */
    private String getValues(int type) {
        String strValues = null;
        int index = 0;
        // Type 2 inspects the next entry and the other types the current one. A rest entry moves
        // the base index one step toward the wanted side; otherwise it stays at curActIndex.
        String strCsecs = showList.get(type == 2 ? curActIndex + 1 : curActIndex).getStrCSecs();
        if (!StringUtils.isNull(strCsecs) && !"0".equals(strCsecs)) {
            if (type == 2) {
                // 休息时间直接返回
                strValues = showList.get(curActIndex + 1).getStrCSecs();
                strValues = StringUtils.isNull(strValues) ? "0" : strValues;
                return strValues;
            }
            if (type == 3) {
                index = curActIndex - 1;
            } else {
                index = curActIndex + 1;
            }
        } else {
            index = curActIndex;
        }

        switch (type) {
        case 0:
            // Types 0 and 4 take the title after the base index, or the one after that when it is
            // blank. From a non-rest index 2 they read entry 3, then entry 4.
            if ((index + 1) < showList.size()) {
                strValues = showList.get(index + 1).getActExpTitle();
                if (StringUtils.isNull(strValues) && (index + 2) < showList.size()) {
                    strValues = showList.get(index + 2).getActExpTitle();
                }
            }
            break;
        case 1:
            // Type 1 gives the video name of the base index, which getAlbumTrainPath turns into a
            // path.
            strValues = showList.get(index).getActVideo();
            break;
        case 3:
            // Type 3 takes the title before the base index, or the one before that when it is
            // blank.
            if ((index - 1) >= 0) {
                strValues = showList.get(index - 1).getActExpTitle();
                if (StringUtils.isNull(strValues) && (index - 2) >= 0) {
                    strValues = showList.get(index - 2).getActExpTitle();
                }
            }
            break;
        case 4:
            if ((index + 1) < showList.size()) {
                strValues = showList.get(index + 1).getActExpTitle();
                if (StringUtils.isNull(strValues) && (index + 2) < showList.size()) {
                    strValues = showList.get(index + 2).getActExpTitle();
                }
            }
            break;
        default:
            break;
        }

        return strValues;
    }

    /**
     * The part from '/' to the end is drawn at the progress text size divided by 2.2, so 44 px
     * becomes 20 px. Text without '/', such as 30'', makes setSpan reject the negative end; the
     * exception is caught and the text comes back unstyled.
     */
    private SpannableStringBuilder convertTextStyle(String strHint) {
        SpannableStringBuilder style = null;
        if (StringUtils.isNull(strHint)) {
            style = new SpannableStringBuilder("");
        } else {
            try {
                int index = strHint.indexOf("/");
                style = new SpannableStringBuilder(strHint);
                float textSize = train_time.getTextSize();
                style.setSpan(new AbsoluteSizeSpan((int) textSize), 0, index - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan((int) (textSize / 2.2)), index, strHint.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return style;
    }

    /**
     * Draws all but the last character at the countdown's size and the last at that size divided
     * by 2.5, so 150 px becomes 60 px.
     */
    private SpannableStringBuilder convertTextStyle01(String strHint) {
        SpannableStringBuilder style = new SpannableStringBuilder(strHint);
        float textSize = countdown.getTextSize();
        style.setSpan(new AbsoluteSizeSpan((int) textSize), 0, strHint.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan((int) (textSize / 2.5)), strHint.length() - 1, strHint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private void initControl() {
        // The retriever is created here because setCountDownTime may need clip durations before
        // any action plays.
        retriever = new MediaMetadataRetriever();
        title = (TextView) view.findViewById(R.id.title);
        video_view = (VideoView) view.findViewById(R.id.video_view);
        // Taps on the video area and on every control go to the listener passed in, which decides
        // what each tap does.
        view.findViewById(R.id.video_view_layout).setOnClickListener(listener);// 播放视图
        stop_play_btn = (ImageView) view.findViewById(R.id.stop_play_btn);
        stop_play_btn.setOnClickListener(listener);
        // Starts in the playing state, so the first clip's onPrepared does not pause it.
        stop_play_btn.setTag("pause");
        last_btn = (TextView) view.findViewById(R.id.last_btn);
        last_btn.setOnClickListener(listener);
        next_btn = (TextView) view.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(listener);
        ver_screen_btn = (RelativeLayout) view.findViewById(R.id.ver_screen_btn);
        ver_screen_btn.setOnClickListener(listener);
        train_time = (TextView) view.findViewById(R.id.train_time);
        all_act_time = (TextView) view.findViewById(R.id.all_act_time);
        all_act_time.setText("00:00");
        single_act_time = (TextView) view.findViewById(R.id.single_act_time);

        black_layout = (FrameLayout) view.findViewById(R.id.black_layout);
        next_act = (TextView) view.findViewById(R.id.next_act);
        reset_time = (TextView) view.findViewById(R.id.reset_time);
        countdown = (TextView) view.findViewById(R.id.countdown);
        rest_hint01 = (TextView) view.findViewById(R.id.rest_hint01);
        // Stores the current time under the train-pause-time preference when the views are bound.
        SharePreferenceUtil.putTrainPauseTime(context, DateUtils.getStrCurrentTime());

    }

    /**
     * Accessors hand out views and playback state owned by this object. They are null when the
     * constructor skipped setup for an empty action list.
     */
    public TextView getAll_act_time() {
        return all_act_time;
    }

    public int getCurActIndex() {
        return curActIndex;
    }

    public TextView getSingle_act_time() {
        return single_act_time;
    }

    public SoundOffAuxiliary getSoundOffAuxiliary() {
        return soundOffAuxiliary;
    }

    /**
     * Replaces the auxiliary created in initLayout, and every later audio call uses the new one.
     */
    public void setSoundOffAuxiliary(SoundOffAuxiliary mSoundOffAuxiliary) {
        this.soundOffAuxiliary = mSoundOffAuxiliary;
    }

    public TextView getTrain_time() {
        return train_time;
    }

    /**
     * Reads the static flag, so the answer reflects any instance's ad state.
     */
    public boolean isTrainAdPlayFlg() {
        return trainAdPlayFlg;
    }

    public ImageView getStop_play_btn() {
        return stop_play_btn;
    }

    public String getStrSecFlg() {
        return strSecFlg;
    }

    public int getSingleActPlayIndex() {
        return singleActPlayIndex;
    }

    public TextView getNext_act() {
        return next_act;
    }

    public FrameLayout getBlack_layout() {
        return black_layout;
    }

    public VideoView getVideo_view() {
        return video_view;
    }
}
