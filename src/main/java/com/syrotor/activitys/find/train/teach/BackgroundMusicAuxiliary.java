/*
 * Drives a background music service by sending start-service intents that carry a status and a
 * volume, and remembers which background track the user picked. getInstance keeps the first
 * Context and builds one shared intent, which setPlayBgMusicStatus refills and sends on every
 * call. changeBgMusic cycles an index through MusicService.BG_MUSICS and marks that a change
 * happened. Until the first change, getStrBgMusic and getCurBgMusic report the default track.
 */
package com.syrotor.activitys.find.train.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrotor.activitys.find.MusicService;
import com.syrotor.utils.OtherToolsUtil;

public class BackgroundMusicAuxiliary {

    private static Intent musicIntent = null;//服务
    private static Context context;
    private static BackgroundMusicAuxiliary bgMusicrAuxiliary;
    //播放音乐位置
    private int bgMusicIndex = 0;
    //是否切换过背景音乐
    private boolean changeFlg = false;


    /**
     * Only the first call stores its context and builds the instance; later calls return that
     * instance and ignore their argument.
     */
    public static BackgroundMusicAuxiliary getInstance(Context mContext) {

        if (bgMusicrAuxiliary == null) {
            context = mContext;
            bgMusicrAuxiliary = new BackgroundMusicAuxiliary();
            if (null == musicIntent) {
                musicIntent =
                        new Intent("com.syrotor.activitys.find.musicService");
            }

        }
        return BackgroundMusicAuxiliary.bgMusicrAuxiliary;
    }

    /**
     * 控制背景音乐的播放暂停
     * @param playStatus 播放状态
     * @param strVolume 播放音量
     */
    public void setPlayBgMusicStatus(int playStatus, float strVolume) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", playStatus);
        bundle.putFloat("meVolume", strVolume);
        // The one static intent is reused, so each call overwrites the status and volume from the
        // previous call before starting the service.
        musicIntent.putExtras(bundle);
        context.startService(OtherToolsUtil.getExplicitIntent(context, musicIntent));
    }

    public Intent getMusicIntent() {
        return musicIntent;
    }

    public int getBgMusicIndex() {
        return bgMusicIndex;
    }

    /**
     * 当前背景音乐的名称
     */
    public String getStrBgMusic() {
        // Names are 1-based, so index 0 gives "背景音乐1".
        return changeFlg ? "背景音乐" + (bgMusicIndex + 1) : "默认背景音乐";
    }

    /**
     * 切换背景音乐，继续训练时（getCurBgMusic）换成它
     * @param direction 0:上一首 1:下一首
     * @return 切换后的背景音乐名称
     */
    public String changeBgMusic(int direction) {
        int count = MusicService.BG_MUSICS.length;
        // Adding count before subtracting keeps the result non-negative: with 3 tracks at index 0,
        // going back gives (0 + 3 - 1) % 3 = 2. Any direction other than 0 moves forward.
        bgMusicIndex = direction == 0 ? (bgMusicIndex + count - 1) % count : (bgMusicIndex + 1) % count;
        changeFlg = true;
        return getStrBgMusic();
    }

    /**
     * 恢复播放前交给setPlayBgMusicStatus的状态值：未切换过时只重设音量（4），切换过时换成所选音乐
     */
    public int getCurBgMusic() {
        // After a change the status is STATUS_CHANGE_MUSIC offset by the index; for example, index
        // 2 sends STATUS_CHANGE_MUSIC + 2.
        return changeFlg ? MusicService.STATUS_CHANGE_MUSIC + bgMusicIndex : 4;
    }

}
