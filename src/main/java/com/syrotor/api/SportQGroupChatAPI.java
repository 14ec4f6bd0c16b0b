/*
 * Wraps the group-chat server calls: create a group, rename or update it, leave it, invite a
 * member, read its settings and change one setting. getGc_b, getGc_e and getGc_f post form fields
 * through AsyncHttpClient, while getGc_a, getGc_c and getGc_d run a CreateGroupChatThread so image
 * files can be read and uploaded off the UI thread. Each request adds a signature field built by
 * SportQApi_Encryption from some of its own fields and an endpoint path string. Results go back to
 * the caller's listener on the UI thread of the Activity held in the shared static mContext.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddGroupmomberHandler;
import com.syrotor.json.CreateGroupHandler;
import com.syrotor.json.GetGroupSettingHandler;
import com.syrotor.json.GroupChatSettingHandler;
import com.syrotor.json.OutGroupHandler;
import com.syrotor.json.UpdateGroupNameHandler;
import com.syrotor.network.FormFile;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 群聊接口
 * 
 */
public class SportQGroupChatAPI {

	/**
	 * Only read in handlePreExecute; nothing in this class assigns it.
	 */
	private SportApiRequestListener mListener;
	/**
	 * Static and overwritten by every getInstance call, so callbacks use the context passed most
	 * recently. They cast it to Activity, so that context must be an Activity or the cast throws
	 * ClassCastException.
	 */
	private static Context mContext;
	private static SportQGroupChatAPI sportqGroupChatAPI;
	/**
	 * Creates the shared instance on first use, then stores the given context on every call,
	 * including calls after the instance exists.
	 */
	@SuppressWarnings({ "deprecation"})
	public static SportQGroupChatAPI getInstance(Context context) {
		if (sportqGroupChatAPI == null) {
			synchronized (SportQGroupChatAPI.class) {
				sportqGroupChatAPI = new SportQGroupChatAPI();
			}
		}
		mContext = context;
		return sportqGroupChatAPI;

	}

	/**
	 * 创建聊天群组
	 * 
	 * @param strUserId
	 *            用户ID
	 * @param friendId
	 *            好友ID
	 * @param fileList
	 *            群头像
	 * @param strGroupName
	 *            群名字
	 * @param cListener
	 *            接口回调
	 */
	public synchronized void getGc_a(String strUserId, String friendId,
			ArrayList<File> fileList, String strGroupName,
			SportQApiCallBack.CreateGroupDataListener cListener) {

		// The five-argument constructor taking a CreateGroupDataListener sets flag 1, so the task
		// runs the create-group branch.
		CreateGroupChatThread	crateThd = new CreateGroupChatThread(strUserId, friendId,
				fileList, strGroupName, cListener);
		String[] ss = new String[0];
		// An AsyncTask is started through AsyncTaskInstrumentation.execute; any other task type
		// uses its own execute. Both paths pass an empty argument array.
		if (!(crateThd instanceof AsyncTask)) {
			crateThd.execute(ss);
		} else {
			AsyncTaskInstrumentation.execute((AsyncTask) crateThd, ss);
		}
	}

	/**
	 * 更新群聊组信息
	 * 
	 * @param strUserId
	 *            用户ID
	 * @param strGroupId
	 *            群ID
	 * @param strGroupName
	 *            群名
	 * @param strGroupPhotoUrl
	 *            群组图片
	 * @param strUserName
	 *            用户姓名
	 * @param listener
	 *            接口回调
	 */
	public synchronized void getGc_b(String strUserId, String strGroupId,
			String strGroupName, String strGroupPhotoUrl, String strUserName,
			SportQApiCallBack.UpdataChatGroupNameListener listener) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("form.gcb_a", strUserId);
		params.put("form.gcb_b", strGroupId);
		params.put("form.gcb_c", strGroupName);
		params.put("form.gcb_d", strGroupPhotoUrl);
		params.put("form.gcb_e", strUserName);

		// The signature is computed only from the user id, the group id and the path "gc/gc_b";
		// the name, photo URL and user name are sent without being part of it.
		params.put("form.gcb_f", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_bParamsMd5(strUserId,
				strGroupId, "gc/gc_b")));
		client.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.UPDATECHATGROUPNAME),
				params, new UpdateGroupNameHandler(
						FunctionOfUrl.Function.UPDATECHATGROUPNAME, params) {

					// Handler results are posted to the Activity's UI thread before the listener
					// runs, so listeners may touch views.
					@Override
					public void setResult(final UpdateGroupNameHandler.UpdateGroupChatResult result) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.reqSuccess(result);
								}
							}
						});
					}

					// Unlike setResult, this calls reqFail directly, not through runOnUiThread.
					@Override
					public void onFailure(Throwable arg0) {

						if (listener != null) {
							listener.reqFail();
						}
					}
				});

	}

	/**
	 * 退出聊天群
	 * 
	 * @param strUserId
	 *            用户ID
	 * @param strGroupId
	 *            群ID
	 * @param strOutfriendID
	 *            退出好友ID
	 * @param fileList
	 *            群头像
	 * @param strApproveGroupName
	 *            群名
	 * @param strUserName
	 *            用户姓名
	 * @param oListener
	 *            接口回调
	 */
	public synchronized void getGc_c(String strUserId, String strGroupId,
			String strOutfriendID, ArrayList<File> fileList,
			String strApproveGroupName, String strUserName,
			SportQApiCallBack.OutGroupDataListener oListener) {

		// The seven-argument constructor taking an OutGroupDataListener sets flag 2, so setFiles
		// names each upload "form.gcc_d".
		CreateGroupChatThread	crateThd = new CreateGroupChatThread(strUserId, strGroupId,strOutfriendID,
				fileList, strApproveGroupName, strUserName, oListener);
		String[] ss = new String[0];
		if (!(crateThd instanceof AsyncTask)) {
			crateThd.execute(ss);
		} else {
			AsyncTaskInstrumentation.execute((AsyncTask) crateThd, ss);
		}
	}

	/**
	 * 邀请群群成员
	 * 
	 * @param strUserId
	 *            用户ID
	 * @param strFriendId
	 *            好友ID
	 * @param fileList
	 *            用户头像
	 * @param strGroupID
	 *            群ID
	 * @param strGroupApproveName
	 *            群主姓名
	 * @param strUserName
	 *            用户姓名
	 * @param aListener
	 *            接口回调
	 */
	public synchronized void getGc_d(String strUserId, String strFriendId,
			ArrayList<File> fileList, String strGroupID,
			String strGroupApproveName, String strUserName,
			SportQApiCallBack.AddGroupPersonalListener aListener) {

		// This overload is told apart from the leave-group one by its AddGroupPersonalListener; it
		// sets flag 3, and strGroupID is stored as the task's group id.
		CreateGroupChatThread	crateThd = new CreateGroupChatThread(strUserId, strFriendId,
				fileList, strGroupID, strGroupApproveName, strUserName, aListener);
		String[] ss = new String[0];
		if (!(crateThd instanceof AsyncTask)) {
			crateThd.execute(ss);
		} else {
			AsyncTaskInstrumentation.execute((AsyncTask) crateThd, ss);
		}
	}

	/**
	 * 获取群聊设置信息
	 * 
	 * @param strUserId
	 *            用户ID
	 * @param strGroupId
	 *            群ID
	 * @param listener
	 *            接口回调
	 */
	public synchronized void getGc_e(String strUserId, String strGroupId,
			SportQApiCallBack.GetGroupSettingListener listener) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("form.gce_a", strUserId);
		params.put("form.gce_b", strGroupId);
		// Signed over the user id, group id and the path "gc/gc_e".
		params.put("form.gce_c", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_eParamsMd5(strUserId,
				strGroupId, "gc/gc_e")));

		client.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.GETGROUPSETTING),
				params, new GetGroupSettingHandler(
						FunctionOfUrl.Function.GETGROUPSETTING, params) {

					@Override
					public void setResult(
							final GetGroupSettingHandler.GetGroupSettingResult getgroupSettingResult) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.reqSuccess(getgroupSettingResult);
								}
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {

						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}

	/**
	 * 群组设置
	 */
	public synchronized void getGc_f(String strUpdateKey,String strUpdateKeyvalue,String strUserId,String strGroupId,
			SportQApiCallBack.GroupChatSettingListener listener){
		// Changes one setting per call: strUpdateKey names the setting and strUpdateKeyvalue
		// carries its new value.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("form.gcf_a", strUpdateKey);
		params.put("form.gcf_b", strUpdateKeyvalue);

		params.put("form.gcf_e", strUserId);
		params.put("form.gcf_f", strGroupId);


		// The signature covers the key, user id and group id but not the new value.
		params.put("form.gcf_g", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_fParamsMd5(strUpdateKey,strUserId,strGroupId,
				"gc/gc_f")));
		
		client.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.GROUPCHATSETTING),
				params, new GroupChatSettingHandler(
						FunctionOfUrl.Function.GROUPCHATSETTING, params) {

					@Override
					public void setResult(
							final GroupChatSettingHandler.GroupChatSettingResult groupChatSettingResult) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.reqSuccess(groupChatSettingResult);
								}
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {

						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}
	
	/**
	 * 请求上传文件
	 * 
	 * @param imgPathList参数路径列表
	 */
	private FormFile[] setFiles(int flag, ArrayList<File> imgPathList) {
		// Stays null when the list is null or empty, so the request is sent without files.
		FormFile[] formFilelist = null;
		// Example: two files with flag 3 give a two-element array whose entries both use the field
		// name "form.gcd_c".
		if (imgPathList != null && imgPathList.size() != 0) {

			File[] filePhoto = new File[imgPathList.size()];
			for (int i = 0; i < imgPathList.size(); i++) {
				filePhoto[i] = imgPathList.get(i);
			}

			String[] filname = new String[filePhoto.length];
			InputStream fis = null;
			byte[][] data = new byte[filePhoto.length][];
			try {
				for (int i = 0; i < filePhoto.length; i++) {
					filname[i] = filePhoto[i].getName();

					// readInputStream closes each stream once it has been read, so the finally
					// block only has to deal with the stream opened last.
					fis = new FileInputStream(filePhoto[i]);
					data[i] = readInputStream(fis);
				}
			} catch (FileNotFoundException e) {
				SportQApplication.reortError(e,"ChatWebSocket","setFiles");
				e.printStackTrace();
			} catch (Exception e) {
				SportQApplication.reortError(e,"ChatWebSocket","setFiles");
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					SportQApplication.reortError(e,"ChatWebSocket","setFiles");
					e.printStackTrace();
				}
			}
			formFilelist = new FormFile[filePhoto.length];
			// The flag from the task decides the multipart field name: 1 gives "form.gca_c", 2
			// gives "form.gcc_d", 3 gives "form.gcd_c". Any other flag leaves the array filled
			// with nulls.
			switch (flag) {
			case 1:
				for (int i = 0; i < filePhoto.length; i++) {

					formFilelist[i] = new FormFile(filname[i], data[i],
							"form.gca_c", null);
				}

				break;
			case 2:
				for (int i = 0; i < filePhoto.length; i++) {

					formFilelist[i] = new FormFile(filname[i], data[i],
							"form.gcc_d", null);
				}

				break;

			case 3:
				for (int i = 0; i < filePhoto.length; i++) {

					formFilelist[i] = new FormFile(filname[i], data[i],
							"form.gcd_c", null);
				}
				break;
			default:
				break;
			}

		}
		return formFilelist;
	}

	/**
	 * Reads the stream in 1024-byte chunks until read returns -1. A 2500-byte file is read as
	 * 1024, 1024 and 452 bytes. The input stream is closed before returning.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * One task type for three requests; the constructor used sets flag, and flag chooses which
	 * fields, endpoint, result field and listener are used. Each task is built for a single
	 * request.
	 */
	private class CreateGroupChatThread extends NetAsyncTask {
		/**
		 * Only the create branch (flag 1) assigns this field.
		 */
		private CreateGroupHandler.GroupChatResult result = null;
		private OutGroupHandler.OutGroupResult outresult = null;
		private AddGroupmomberHandler.AddGroupMomberResult addresult = null;
		private String strUserId;
		private String friendId;
		private ArrayList<File> fileList;
		private String strGroupName;
		private SportQApiCallBack.CreateGroupDataListener cListener;

		private String strGroupId;
		private String strOutfriendID;
		private String strApproveGroupName;
		private String strUserName;
		private SportQApiCallBack.OutGroupDataListener oListener;

		private SportQApiCallBack.AddGroupPersonalListener aListener;
		/**
		 * 1 means create group, 2 leave group, 3 add member, fixed by the constructor used; any
		 * other value skips both the request and the callback.
		 */
		public int flag = 0;

		public CreateGroupChatThread(String strUserId, String strGroupId,
				String strOutfriendID, ArrayList<File> mFileList,
				String strApproveGroupName, String strUserName,
				SportQApiCallBack.OutGroupDataListener mOListener) {
			this.strUserId = strUserId;
			this.strGroupId = strGroupId;
			this.strOutfriendID = strOutfriendID;
			this.fileList = mFileList;
			this.strApproveGroupName = strApproveGroupName;
			this.strUserName = strUserName;
			this.oListener = mOListener;
			flag = 2;

		}

		/**
		 * Here strGroup is kept as the group name, while in the add-member constructor the
		 * argument in the same position is kept as the group id.
		 */
		public CreateGroupChatThread(String strUserId, String friendId,
				ArrayList<File> mFileList, String strGroup,
				SportQApiCallBack.CreateGroupDataListener mCListener) {
			this.strUserId = strUserId;
			this.friendId = friendId;
			this.fileList = mFileList;
			this.strGroupName = strGroup;
			this.cListener = mCListener;
			flag = 1;

		}

		public CreateGroupChatThread(String strUserId, String friendId,
				ArrayList<File> mFileList, String strGroup,
				String strGroupApproveName, String strUserName,
				SportQApiCallBack.AddGroupPersonalListener mAListener) {
			this.strUserId = strUserId;
			this.friendId = friendId;
			this.fileList = mFileList;
			this.strGroupId = strGroup;
			this.strUserName = strUserName;

			this.strApproveGroupName = strGroupApproveName;

			this.aListener = mAListener;

			flag = 3;

		}

		/**
		 * Builds the form map for the current flag and makes one blocking multipart POST through
		 * httptask, reading the image files in setFiles on this same thread.
		 */
		@Override
		protected String handleNetworkProcess(final String... arg0)
				throws NetException, IOException, JSONException {

			Map<String, String> params = new HashMap<String, String>();
			Date date = new Date();
			// A timestamp from DateUtils.formatDate1 that is sent as "form.gca_e" and also signed.
			// The other two branches do not use it.
			String formGca_e = DateUtils.formatDate1(date);
			
			switch (flag) {
			case 1:
				params.put("form.gca_a", strUserId);
				params.put("form.gca_b", friendId);
				params.put("form.gca_d", strGroupName);
				params.put("form.gca_e", formGca_e);

				params.put("form.gca_f", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_aParamsMd5(
						strUserId, formGca_e,
						"gc/gc_a")));
				// Signature over the user id, the timestamp and the path "gc/gc_a"; the friend id
				// and group name are not part of it.
				result = (CreateGroupHandler.GroupChatResult) httptask.getReqPOSTForFile(
						FunctionOfUrl.Function.CREATECHATGROUP, params,
						setFiles(flag,fileList));
				break;
			case 2:
				params.put("form.gcc_a", strUserId);
				params.put("form.gcc_b", strGroupId);
				params.put("form.gcc_c", strOutfriendID);

				params.put("form.gcc_e", strApproveGroupName);
				params.put("form.gcc_f", strUserName);

				// Signed over the user id, group id and departing friend id with the path
				// "gc/gc_c".
				params.put("form.gcc_g", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_cParamsMd5(
						strUserId, strGroupId, strOutfriendID,
						"gc/gc_c")));
				outresult = (OutGroupHandler.OutGroupResult) httptask.getReqPOSTForFile(
						FunctionOfUrl.Function.OUTCHATGROUP, params,
						setFiles(flag,fileList));
				break;
			case 3:
				params.put("form.gcd_a", strUserId);
				params.put("form.gcd_b", friendId);
				params.put("form.gcd_d", strGroupId);
				params.put("form.gcd_e", strApproveGroupName);
				params.put("form.gcd_f", strUserName);

				// Signed over the user id, friend id and group id with the path "gc/gc_d".
				params.put("form.gcd_g", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getGc_dParamsMd5(
						strUserId, friendId, strGroupId,
						"gc/gc_d")));

				addresult = (AddGroupmomberHandler.AddGroupMomberResult) httptask.getReqPOSTForFile(
						FunctionOfUrl.Function.ADDGROUPMEMBER, params,setFiles(flag,fileList));
				break;
			default:
				break;
			}

			// Only flag 1 assigns result, so the leave and add-member branches always return "1".
			if (result != null) {
				return "0";

			} else {
				return "1";

			}

		}

		/**
		 * Passes the stored result to the listener matching flag on the UI thread. That result may
		 * be null, and the listener is called without a null check, so it must have been supplied.
		 */
		@Override
		protected void handleResult() {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					switch (flag) {
					case 1:
						cListener.reqSuccess(result);
                           break;
					case 2:
						oListener.reqSuccess(outresult);
						 break;
					case 3:
						  aListener.reqSuccess(addresult);
						 break;

					default:
						break;
					}

				}
			});

		}

		/**
		 * Before the request starts, calls reqFail on the shared mListener on the UI thread, but
		 * only if one is set.
		 */
		@Override
		protected void handlePreExecute() {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {

					if (mListener != null) {
						mListener.reqFail();
					}
				}
			});

		}

	}

}
