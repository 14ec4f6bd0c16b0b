/*
 * A started service that plays looping background music through one MediaPlayer and is steered by
 * the int "status" extra of each start intent. onStart rebuilds the player if it was released,
 * sets a volume from the static volumeFlg, then dispatches to play, stop, pause, a track change or
 * a reset. initInstance picks the source: a path from preferences (strInitType "0", prepared on
 * first play) or the bundled bgm03 created by MediaPlayer.create (strInitType "1", already
 * prepared). pauseFlg tells play to resume instead of preparing, and loading or playing errors
 * fall back to bgm03.
 */
package com.syrotor.activitys.find;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.io.IOException;

/**
 * 取得歌曲的 list和播放歌曲用的 Service
 */
public class MusicService extends Service {

	/**
	 * Null before the first initInstance and after status 5 releases it; the next start intent's
	 * initInstance builds a new one.
	 */
	private MediaPlayer mediaplayer;// Service 使用的 Player
	private float volume;// 聲音量
	/**
	 * Set by pause() and stop(); play() then calls start() directly without prepare().
	 */
	private boolean pauseFlg = false;// 有無停止中
	/**
	 * "0" means the player was built with setDataSource and still needs prepare(); "1" means it
	 * came from MediaPlayer.create, which returns a prepared player.
	 */
	private String strInitType = null;

	/**
	 * 取得聲音有無的變數
	 */
	public static int volumeFlg = 0;// 0有 1無

	/**
	 * 可切换的背景音乐；状态值 STATUS_CHANGE_MUSIC + 位置 换成该音乐
	 */
	public static final int[] BG_MUSICS = { R.raw.bgm00, R.raw.bgm01, R.raw.bgm02, R.raw.bgm03, R.raw.bgm04 };
	/**
	 * Status values 10 to 14 select a track; for example status 12 gives index 2, which is bgm02.
	 */
	public static final int STATUS_CHANGE_MUSIC = 10;

	/**
	 * Service 結合時 執行
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is driven only through start intents.
		return null;
	}

	/**
	 * Service 生成時 執行
	 */
	@Override
	public void onCreate() {
		// Player 未初期化時初期化
		if (mediaplayer == null)
			initInstance();
		// 循环
		mediaplayer.setLooping(true);
	}

	/**
	 * Service 破棄時 執行
	 */
	@Override
	public void onDestroy() {
		// The player may already be null here if status 5 released it.
		if (mediaplayer != null) {
			mediaplayer.stop();
			mediaplayer.release();
		}
	}

	/**
	 * Service 開始時(這里就是Controller)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// 意図可能找得時
		if (intent != null) {
			// Intents without extras are ignored, so nothing is created or changed for them.
			Bundle bundle = intent.getExtras();
			// 意図可能找到且有值的時候
			if (bundle != null) {
				// Rebuilds the player after a status 5 release; with a live player it only
				// re-enables looping.
				initInstance();
				int op = bundle.getInt("status");
				// 判斷是否有聲
				float meVolume = 0.0f;
				// volumeFlg 0 means sound on at 0.35 on both channels; any other value mutes at 0.
				if (MusicService.volumeFlg == 0) {
					meVolume = 0.35f;
				} else {
					meVolume = 0.0f;
				}
				// 初始化的時候都設置音量
				setMediaVolume(meVolume);
				// 値を渡す
				switch (op) {
				case 1://開始
					play();
					break;
				case 2://停止
					stop();
					break;
				case 3://暫停
					pause();
					break;
				case 4://再開
					// Only reapplies the volume already set above; playback is not restarted here.
					setMediaVolume(meVolume);
					break;
				case 5://結束
					// The field is nulled after release so the next start intent recreates the
					// player, and sound is switched back on.
					mediaplayer.release();
					mediaplayer = null;
					MusicService.volumeFlg = 0;
					break;
				default:
					// For example op 13 calls changeMusic(3, ...) and loads bgm03; op 15 or op 7
					// falls through to restMusic.
					if (op >= STATUS_CHANGE_MUSIC && op < STATUS_CHANGE_MUSIC + BG_MUSICS.length) {
						changeMusic(op - STATUS_CHANGE_MUSIC, meVolume);
					} else {
						restMusic();
					}
					break;
				}
			}
		}
	}

	/**
	 * 歌曲開始
	 */
	public void play() {
		try {
			if (!mediaplayer.isPlaying()) {
				// Resuming after pause: the player is still prepared, so start() is enough.
				if (pauseFlg) {
					pauseFlg = false;
					mediaplayer.start();
				} else {
					// A player from MediaPlayer.create is already prepared, and prepare() in that
					// state throws IllegalStateException.
					if("0".equals(strInitType)){
						mediaplayer.prepare();
					}
					mediaplayer.start();
				}
			}
		} catch (Exception ex) {
			// Any failure, such as an unreadable preference path during prepare(), swaps in bgm03
			// at the volumeFlg volume and starts it looping.
			mediaplayer.release();
			mediaplayer = MediaPlayer.create(this, R.raw.bgm03);
			volume = MusicService.volumeFlg == 0 ? 0.35f : 0.0f;
			mediaplayer.setVolume(volume, volume);
			// 循环
			mediaplayer.setLooping(true);
			mediaplayer.start();
		}
	}

	/**
	 * 歌曲停止
	 */
	public void stop() {
		// 自分自身止
		stopSelf();
		// 歌曲停止状態に
		pauseFlg = true;
	}

	/**
	 * 歌曲暫停
	 */
	public void pause() {
		// pauseFlg is set only when the player was actually playing.
		if (mediaplayer != null && mediaplayer.isPlaying()) {
			pauseFlg = true;
			mediaplayer.pause();
		}
	}

	/**
	 * 循环课程时静音，否则初始化播放器
	 */
	public void restMusic() {
		// A preference value of 1 mutes the current player and keeps it; otherwise initInstance
		// runs, which for a live player only sets looping.
		boolean isPro = SharePreferenceUtil
				.getAllCourseProFlag(this) == 1;
		if (isPro) {// 循环课程时的值
			mediaplayer.setVolume(0.0f, 0.0f);
		} else {
			initInstance();
		}
	}

	/**
	 * 私用方法をここにまとめて書く
	 */
	// 初始化Media Player
	private void initInstance() {
		// The preference path is read only when a new player is built, so a changed path applies
		// only after status 5 has released the old one.
		if (mediaplayer != null) {
			mediaplayer.setLooping(true);
		} else {
			pauseFlg = false;
			// 取得配置文件中的MP3路径
			String strPath = SharePreferenceUtil
					.getTrainMusic(SportQApplication.mContext);
			try {
				// 若路径为空，则使用play默认的MP3
				if (StringUtils.isNull(strPath)) {
					strInitType = "1";
					mediaplayer = MediaPlayer.create(this, R.raw.bgm03);
				} else {
					strInitType = "0";
					//创建新的播放器
					mediaplayer = new MediaPlayer();
					//设置配置文件中的mp3路径
					mediaplayer.setDataSource(strPath);		
				}
			} catch (IllegalArgumentException e) {
				// All four exception types share the fallback to bgm03.
				excepOccasion(e);
			} catch (SecurityException e) {
				excepOccasion(e);
			} catch (IllegalStateException e) {
				excepOccasion(e);
			} catch (IOException e) {
				excepOccasion(e);
			}
			// Set after the try block so both the path-based player and the fallback player get
			// the volumeFlg-based volume.
			volume = MusicService.volumeFlg == 0 ? 35.0f : 0.0f;
			mediaplayer.setVolume(volume, volume);
			// 循环
			mediaplayer.setLooping(true);
		}
	}
	
	/**
	 * 换成第index首背景音乐，之后的状态1开始播放
	 */
	private void changeMusic(int index, float meVolume) {
		// The old player is released first; pauseFlg false and strInitType "1" let a following
		// status 1 start the new, already prepared player without prepare().
		mediaplayer.release();
		pauseFlg = false;
		strInitType = "1";
		mediaplayer = MediaPlayer.create(this, BG_MUSICS[index]);
		setMediaVolume(meVolume);
		mediaplayer.setLooping(true);
	}

	/**
	 * 出现异常情况
	 * @param e
	 */
	private void excepOccasion(Exception e) {
		// Marks the fallback as created by MediaPlayer.create so play() skips prepare().
		strInitType = "1";
		// 若路径未找到，则使用play默认的MP3
		mediaplayer.release();
		mediaplayer = MediaPlayer.create(this, R.raw.bgm03);
	}

	/**
	 * 設定聲音量
	 */
	private void setMediaVolume(float mediaPlayerVolume) {
		mediaplayer.setVolume(mediaPlayerVolume, mediaPlayerVolume);
	}
}
