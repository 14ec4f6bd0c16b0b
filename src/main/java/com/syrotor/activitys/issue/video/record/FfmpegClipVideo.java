/*
 * Builds ffmpeg command lines for a five-step clip pipeline and wraps each one in a
 * VideoProcessRunnable for the caller to run. The steps pass data through fields and fixed paths.
 * Step 0 cuts the source into strRegenerationVPath, and step 1 saves that cut's audio. Step 2
 * dumps its frames as JPEGs, step 3 encodes cropped frames back into a 480x480 video, and step 4
 * muxes that video with the saved audio into a date-named file under DCIM/Camera. doIt uses only
 * step 0.
 */
package com.syrotor.activitys.issue.video.record;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 截取视频所需的FFMPEG命令类
*/
public class FfmpegClipVideo {
	private final String strOriginalVPath;  // 原始视频路径
	private String strStartTime;  // 剪切的开始时间
	private String strEndTime;  // 剪切的结束时间
	/**
	 * Output of step 3 and video input of step 4; it stays null until clipVideo(3) has been called
	 * on this instance.
	 */
	private String videOutputFPath;
	private String strUltimateVideoPath;  // 最终合成的视频
	/**
	 * Set by step 1 and read by step 4; it is null until clipVideo(1) has been called on this
	 * instance.
	 */
	private String audioFrequencyPath;  // 单独的音频路径
	/**
	 * Only the exact value "height.video" selects the tall-video sizing in step 2; any other
	 * value, null included, takes the other branch.
	 */
	private String strVideoType;  // 视频的类型，是宽视频还是高视频
	private String strRImagePath = null;  // 分解出的图片路径
	private final String mFfmpegPath;
	private final String strRegenerationVPath;  // 再生的视频路径

	/**
	 * Start and end times are not set here, so setStrStartTime and setStrEndTime must be called
	 * before step 0 is built.
	 */
	public FfmpegClipVideo(String ffmpegPath, String strOVPath, String strRVPath, String videoType)
	{
		audioFrequencyPath = null;
		mFfmpegPath = ffmpegPath;
		strOriginalVPath = strOVPath;
		strRegenerationVPath = strRVPath;
		strVideoType = videoType;
	}

	@SuppressLint("NewApi")
	@TargetApi(10)
	public VideoProcessRunnable clipVideo(int stepCode)
	{
		List<String> cmd = new LinkedList<String>();
		// 执行第一步，剪切视频
		if(stepCode == 0)
		{
			cmd.clear();
			cmd.add(mFfmpegPath);
			cmd.add("-ss");
			cmd.add(strStartTime);
			cmd.add("-i");
			cmd.add(strOriginalVPath);
			// Copying both codecs cuts the clip without re-encoding.
			cmd.add("-vcodec");
			cmd.add("copy");
			cmd.add("-acodec");
			cmd.add("copy");
			// ffmpeg reads the value after -t as a length measured from the -ss point, so
			// strEndTime is used as a duration.
			cmd.add("-t");
			cmd.add(strEndTime);
			cmd.add(strRegenerationVPath);
		}
		// 执行第二步，获取单独的音频
		if(stepCode == 1)
		{
			cmd.add(mFfmpegPath);
			cmd.add("-i");
			cmd.add(strRegenerationVPath);
			// -vn drops the video stream, so only the audio track is copied into the mov-format
			// file.
			cmd.add("-vn");
			cmd.add("-acodec");
			cmd.add("copy");
			cmd.add("-f");
			cmd.add("mov");
			audioFrequencyPath = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/audioFrequency.mp3";
			cmd.add(audioFrequencyPath);
		}
		//执行第三步，获取图片数片
		if(stepCode == 2)
		{
			cmd.clear();
			cmd.add(mFfmpegPath);
			cmd.add("-i");
			cmd.add(strRegenerationVPath);
			cmd.add("-y");
			cmd.add("-r");
			// -r 24 extracts 24 frames per second of the clip, and the image2 muxer writes each
			// one as a numbered JPEG.
			cmd.add("24");
			cmd.add("-f");
			cmd.add("image2");
			cmd.add("-qscale");//控制质量在2-31，数值越小，质量越好
			cmd.add("6");
			cmd.add("-s");
			
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			// The frame size is probed on the original file, not on the cut made by step 0.
			retr.setDataSource(strOriginalVPath);

			// 获取视频里稍后一秒的图片
			Bitmap bmpImage = retr.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			// The Bitmap is already decoded, so the retriever can be released before the Bitmap's
			// size is read.
			OtherToolsUtil.releaseRetriever(retr);
			
			// 处理的是高视频
			if("height.video".equals(strVideoType))
			{
				int width = bmpImage.getWidth();
				int height = bmpImage.getHeight();
				// 不能超过480的大小
				if(width > 480)
				{
					width = 480;
					height = (int)(width / ((float)bmpImage.getWidth() / bmpImage.getHeight()));
				}
				// Height first: the stream's frames are stored lying down, and
				// VideoPreviewActivity.resolveViodeToImage turns them upright.
				cmd.add(height + "x" + width);
			}else
			{
				// Example: a 720x1280 frame gives height (int)(480 * 0.5625) = 270, so 270x480 is
				// passed; the width here is always 480, whatever the frame size.
				int width = 480;
				int height = (int)(width * ((float)bmpImage.getWidth() / bmpImage.getHeight()));
				cmd.add(height + "x" + width);
				LogUtils.e("视频的类型是", height + "x" + width);
			}
			
			// ffmpeg replaces %4d with each frame's sequence number.
			strRImagePath = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/resolve_img/image-%4d.jpg";
			File outDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/resolve_img/");
			// The folder is emptied and recreated before each dump so that frames from an earlier
			// clip cannot mix into the new sequence; listFiles returns null when the folder cannot
			// be listed, hence the check.
			if(!outDir.exists()) 
			{
				outDir.mkdir();
			}else
			{
				File[] oldFrames = outDir.listFiles();
				if(oldFrames != null)
				{
					for(File oldFrame : oldFrames)
					{
						oldFrame.delete();
					}
				}
				outDir.delete();
				outDir.mkdir();
			}
			cmd.add(strRImagePath);
		}
		// 执行第四步，使用VIDEO图片生成视频
		if(stepCode == 3)
		{
			cmd.clear();
			cmd.add(mFfmpegPath);
			cmd.add("-i");
			// Frames are read from resolve_img01 with pattern image_%d, where
			// VideoPreviewActivity.resolveViodeToImage writes the square crops of step 2's frames.
			cmd.add(Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/resolve_img01/image_%d.jpg");
			cmd.add("-vcodec");
			cmd.add("mpeg4");
			cmd.add("-qscale");
			cmd.add("6");
			cmd.add("-s");
			cmd.add("480x480");
			// Kept in the field so that step 4 can use it as its video input.
			videOutputFPath = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq.video/output_video.mp4";
			cmd.add(videOutputFPath);
		}
		// 最后一步，音频和视频合成
		if(stepCode == 4)
		{
			cmd.clear();
			cmd.add(mFfmpegPath);
			cmd.add("-i");
			cmd.add(videOutputFPath);
			cmd.add("-i");
			cmd.add(audioFrequencyPath);
			cmd.add("-vcodec");
			cmd.add("copy");
			cmd.add("-acodec");
			cmd.add("copy");
			cmd.add("-qscale");
			cmd.add("6");
			
			// 生成视频的绝对路径
			String strName = DateUtils.getSystemDateToString().replaceAll("-", "");
			strName = strName.replaceAll(":", "");
			strName = strName.replaceAll(" ", "");
			String strDirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
			File outDir = new File(strDirName);
			if(!outDir.exists())
			{
				outDir.mkdir();
			}else
			{
				outDir.delete();
				outDir.mkdir();
			}
			strUltimateVideoPath = strDirName + strName + ".mp4";
			cmd.add(strUltimateVideoPath);
		}

		ProcessBuilder pb = new ProcessBuilder(cmd);
		// 返回封装了基本操作的Runnable
		return new VideoProcessRunnable(pb);
	}
	
	/**
	 * 剪切视频：按开始时间和时长执行第一步，剪出的视频就是最终的视频
	 */
	public void doIt()
	{
		// Runs step 0 on the calling thread, then points the result path at the cut file, because
		// steps 1 to 4 are not used on this path.
		clipVideo(0).run();
		strUltimateVideoPath = strRegenerationVPath;
	}

	public String getStrStartTime() {
		return strStartTime;
	}

	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}

	public String getStrEndTime() {
		return strEndTime;
	}

	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}

	public String getStrUltimateVideoPath() {
		return strUltimateVideoPath;
	}

	public void setStrUltimateVideoPath(String strUltimateVideoPath) {
		this.strUltimateVideoPath = strUltimateVideoPath;
	}
}
