/*
 * Loads the spoken number clips and coaching phrase clips into a SoundManager. Each returned id is
 * published in a public static field for other classes to play. initAudioFile returns at once and
 * does the work on a new thread. It creates the SoundManager from the stored context, sends the
 * Activity's volume keys to the music stream, loads the fifty number clips, then calls
 * initAudioFile01 for the phrases. Until a load returns, its field holds 0, or the id from an
 * earlier run. Callers reading ids before loading completes can therefore see 0.
 */
package com.syrotor.activitys.find.train.teach;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.syrotor.R;
import com.syrotor.activitys.find.SoundManager;
import com.syrotor.utils.LogUtils;

public class NumberOffAudioUtils {

    /**
     * Context from the first getInstance call. initAudioFile casts it to Activity, so it must be
     * one.
     */
    private static Context context;
    private static NumberOffAudioUtils audioUtils;
    /**
     * Null until the thread started by initAudioFile assigns it. getSoundManager returns null
     * before then.
     */
    private SoundManager soundManager;

    /**
     * Ids for the spoken numbers: soundNN holds what SoundManager.load returned for resource
     * sound_numNN, from 01 to 50. Callers pick a number by field name.
     */
    public static int sound01;
    public static int sound02;
    public static int sound03;
    public static int sound04;
    public static int sound05;
    public static int sound06;
    public static int sound07;
    public static int sound08;
    public static int sound09;
    public static int sound10;
    public static int sound11;
    public static int sound12;
    public static int sound13;
    public static int sound14;
    public static int sound15;
    public static int sound16;
    public static int sound17;
    public static int sound18;
    public static int sound19;
    public static int sound20;
    public static int sound21;
    public static int sound22;
    public static int sound23;
    public static int sound24;
    public static int sound25;
    public static int sound26;
    public static int sound27;
    public static int sound28;
    public static int sound29;
    public static int sound30;
    public static int sound31;
    public static int sound32;
    public static int sound33;
    public static int sound34;
    public static int sound35;
    public static int sound36;
    public static int sound37;
    public static int sound38;
    public static int sound39;
    public static int sound40;
    public static int sound41;
    public static int sound42;
    public static int sound43;
    public static int sound44;
    public static int sound45;
    public static int sound46;
    public static int sound47;
    public static int sound48;
    public static int sound49;
    public static int sound50;

    /**
     * Phrase ids are set only by initAudioFile01, after all the number clips. The trailing
     * comments give each clip's spoken text.
     */
    public static int sound_adbreathing_rest;//休息时间过去一半，请缓慢深呼吸
    public static int sound_endofrest;//休息倒计时结束
    public static int sound_fifthgroups;//第五组
    public static int sound_finishtrain_great;//完成训练，棒极了
    public static int sound_firstaction;//第一动作
    public static int sound_firstgroup;//第一组
    public static int sound_fourthgroup;//第四组
    public static int sound_group;//组
    public static int sound_keep_eachgroup;//每组保持
    public static int sound_lastaction;//末动作
    public static int sound_nextaction;//下一个动作
    public static int sound_numof;//第
    public static int sound_repeat_eachgroup;//每组重复
    public static int sound_second;//秒
    public static int sound_second01;//秒01
    public static int sound_secondgroup;//第二组
    public static int sound_sixthgroup;//第6组
    public static int sound_start;//开始
    public static int sound_thirdgroup;//第3组
    public static int sound_tofinish;//最后一组，加油哦


    /**
     * Only the first call stores its context. Later calls return the same instance with that
     * context.
     */
    public static NumberOffAudioUtils getInstance(Context mContext) {
        if (null == audioUtils) {
            context = mContext;
            audioUtils = new NumberOffAudioUtils();
        }

        return audioUtils;
    }

    /**
     * Each call starts another thread that creates a new SoundManager and reassigns every id.
     */
    public void initAudioFile() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    LogUtils.e("初期化报数音频 initAudioFile():start");
                    // The manager must exist before any load below. If construction throws, the
                    // catch prints the error and no id is set.
                    soundManager = new SoundManager(context);
                    ((Activity) context).setVolumeControlStream(
                            AudioManager.STREAM_MUSIC);
                    //加载音乐
                    sound01 = soundManager.load(R.raw.sound_num01);
                    // Loads run one after another on this worker thread, so a field is set only
                    // once its clip's load call has returned.
                    sound02 = soundManager.load(R.raw.sound_num02);
                    sound03 = soundManager.load(R.raw.sound_num03);
                    sound04 = soundManager.load(R.raw.sound_num04);
                    sound05 = soundManager.load(R.raw.sound_num05);
                    sound06 = soundManager.load(R.raw.sound_num06);
                    sound07 = soundManager.load(R.raw.sound_num07);
                    sound08 = soundManager.load(R.raw.sound_num08);
                    sound09 = soundManager.load(R.raw.sound_num09);
                    sound10 = soundManager.load(R.raw.sound_num10);
                    sound11 = soundManager.load(R.raw.sound_num11);
                    sound12 = soundManager.load(R.raw.sound_num12);
                    sound13 = soundManager.load(R.raw.sound_num13);
                    sound14 = soundManager.load(R.raw.sound_num14);
                    sound15 = soundManager.load(R.raw.sound_num15);
                    sound16 = soundManager.load(R.raw.sound_num16);
                    sound17 = soundManager.load(R.raw.sound_num17);
                    sound18 = soundManager.load(R.raw.sound_num18);
                    sound19 = soundManager.load(R.raw.sound_num19);

                    sound20 = soundManager.load(R.raw.sound_num20);
                    sound21 = soundManager.load(R.raw.sound_num21);
                    sound22 = soundManager.load(R.raw.sound_num22);
                    sound23 = soundManager.load(R.raw.sound_num23);
                    sound24 = soundManager.load(R.raw.sound_num24);
                    sound25 = soundManager.load(R.raw.sound_num25);
                    sound26 = soundManager.load(R.raw.sound_num26);
                    sound27 = soundManager.load(R.raw.sound_num27);
                    sound28 = soundManager.load(R.raw.sound_num28);
                    sound29 = soundManager.load(R.raw.sound_num29);

                    sound30 = soundManager.load(R.raw.sound_num30);
                    sound31 = soundManager.load(R.raw.sound_num31);
                    sound32 = soundManager.load(R.raw.sound_num32);
                    sound33 = soundManager.load(R.raw.sound_num33);
                    sound34 = soundManager.load(R.raw.sound_num34);
                    sound35 = soundManager.load(R.raw.sound_num35);
                    sound36 = soundManager.load(R.raw.sound_num36);
                    sound37 = soundManager.load(R.raw.sound_num37);
                    sound38 = soundManager.load(R.raw.sound_num38);
                    sound39 = soundManager.load(R.raw.sound_num39);

                    sound40 = soundManager.load(R.raw.sound_num40);
                    sound41 = soundManager.load(R.raw.sound_num41);
                    sound42 = soundManager.load(R.raw.sound_num42);
                    sound43 = soundManager.load(R.raw.sound_num43);
                    sound44 = soundManager.load(R.raw.sound_num44);
                    sound45 = soundManager.load(R.raw.sound_num45);
                    sound46 = soundManager.load(R.raw.sound_num46);
                    sound47 = soundManager.load(R.raw.sound_num47);
                    sound48 = soundManager.load(R.raw.sound_num48);
                    sound49 = soundManager.load(R.raw.sound_num49);
                    sound50 = soundManager.load(R.raw.sound_num50);

                    // getInstance returns this same singleton here. The phrase clips load on this
                    // worker thread only after all fifty numbers succeed.
                    getInstance(context).initAudioFile01();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Needs soundManager to be set: initAudioFile calls it after the number clips, once the
     * manager exists.
     */
    public void initAudioFile01() {
        // If soundManager is still null, the first load throws, the catch prints it, and no phrase
        // id is assigned.
        try {
            // The fields are filled in this fixed order; a failure partway leaves the fields after
            // it unassigned.
            sound_adbreathing_rest = soundManager.load(R.raw.sound_adbreathing_rest);//休息时间过去一半，请缓慢深呼吸
            sound_endofrest = soundManager.load(R.raw.sound_endofrest);//休息倒计时结束
            sound_fifthgroups = soundManager.load(R.raw.sound_fifthgroups);//第五组
            sound_finishtrain_great = soundManager.load(R.raw.sound_finishtrain_great);//完成训练棒极了
            sound_firstaction = soundManager.load(R.raw.sound_firstaction);//第一个动作
            sound_firstgroup = soundManager.load(R.raw.sound_firstgroup);//第一组
            sound_fourthgroup = soundManager.load(R.raw.sound_fourthgroup);//第四组
            sound_group = soundManager.load(R.raw.sound_group);//组
            sound_keep_eachgroup = soundManager.load(R.raw.sound_keep_eachgroup);//每组保持
            sound_lastaction = soundManager.load(R.raw.sound_lastaction);//末动作
            sound_nextaction = soundManager.load(R.raw.sound_nextaction);//下一个动作
            sound_numof = soundManager.load(R.raw.sound_numof);//第
            sound_repeat_eachgroup = soundManager.load(R.raw.sound_repeat_eachgroup);//每组重复
            sound_second = soundManager.load(R.raw.sound_second);//秒
            sound_second01 = soundManager.load(R.raw.sound_second01);//秒01
            sound_secondgroup = soundManager.load(R.raw.sound_secondgroup);//第二组
            sound_sixthgroup = soundManager.load(R.raw.sound_sixthgroup);//第6组
            sound_start = soundManager.load(R.raw.sound_start);//开始
            sound_thirdgroup = soundManager.load(R.raw.sound_thirdgroup);//第三组
            sound_tofinish = soundManager.load(R.raw.sound_tofinish);//最后一组，加油哦
            // Reaching this log means every number and phrase clip load returned without an
            // exception.
            LogUtils.e("初期化报数音频 initAudioFile01():end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until the worker thread in initAudioFile has created the manager. After another
     * initAudioFile call, it returns the newer instance.
     */
    public SoundManager getSoundManager() {
        return soundManager;
    }
}
