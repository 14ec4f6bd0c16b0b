package com.syrotor.activitys.find.train.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrotor.utils.OtherToolsUtil;

public class BackgroundMusicAuxiliary {

    private static Intent musicIntent = null;//服务
    private static Context context;
    private static BackgroundMusicAuxiliary bgMusicrAuxiliary;
    //播放音乐位置
    private int bgMusicIndex = 0;


    /**
     * Only the first call's context is kept. Later calls return the same instance and ignore their
     * argument.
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
        // The one static intent is reused, so each call overwrites the "status" and "meVolume"
        // extras left by the previous call before the service starts.
        musicIntent.putExtras(bundle);
        context.startService(OtherToolsUtil.getExplicitIntent(context, musicIntent));
    }

    public Intent getMusicIntent() {
        return musicIntent;
    }

    public int getBgMusicIndex() {
        return bgMusicIndex;
    }

}
