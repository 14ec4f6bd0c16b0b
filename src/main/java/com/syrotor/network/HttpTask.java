/*
 * Sends requests for server functions and turns each response into a JsonResult: the URL comes
 * from FunctionOfUrl.getURL(fun), HttpHelper does the network call, and JsonParser.parse gets the
 * response text together with fun. GET and file-upload calls go straight to the network.
 * getRequestbyPOST sorts each function into one of three paths: always fetch and cache the result
 * under a fixed key, always fetch without caching, or read ConfigCache first and fetch only on a
 * miss. The static toFile appends raw bytes to a file under the application's base path.
 */
package com.syrotor.network;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.expression.EmojiParser;
import com.syrotor.http.ConfigCache;
import com.syrotor.json.JsonParser;
import com.syrotor.json.JsonResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public class HttpTask {
	/**
	 * Built once, when the class loads, from SportQApplication.baseFilePath; toFile appends to
	 * this path.
	 */
	private static final String FILE_NAME = SportQApplication.baseFilePath
			+ "/testrequest.json";
	/**
	 * Buffer size in bytes (8 × 1024 = 8192) for the BufferedOutputStream in toFile.
	 */
	private static final int MaxBufferSize = 8 * 1024;
	/**
	 * Created by the constructor and shared by the GET and POST methods; the file-upload methods
	 * call the static HttpHelper.post instead.
	 */
	HttpHelper httpHelper = null;

	public HttpTask() {
		httpHelper = new HttpHelper();
	}

	/**
	 * get请求
	 */
	public JsonResult getRequestbyGET(FunctionOfUrl.Function fun) throws NetException, IOException, JSONException {
		return JsonParser.parse(httpHelper.doGet(FunctionOfUrl.getURL(fun)), fun);
	}

	/**
	 * get请求
	 */
	public JsonResult getRequestbyGETHave(FunctionOfUrl.Function fun, Map<String, String> mapstr) throws NetException, IOException, JSONException {
		return JsonParser.parse(httpHelper.doGet(FunctionOfUrl.getURL(fun), mapstr), fun);
	}

	/**
	 * 有图片上传，post请求,单张图片
	 */
	public JsonResult getReqPOSTForFile(FunctionOfUrl.Function fun, Map<String, String> mapstr, FormFile formFile)
			throws IOException, NetException, JSONException {
		// Unlike getRequestbyPOST, the upload response is neither emoji-converted nor cached
		// before parsing.
		return JsonParser.parse(HttpHelper.post(FunctionOfUrl.getURL(fun), mapstr, formFile), fun);
	}

	/**
	 * 有图片上传，post请求，多个图片文件
	 */
	public JsonResult getReqPOSTForFile(FunctionOfUrl.Function fun, Map<String, String> mapstr, FormFile[] formFiles)
			throws IOException, NetException, JSONException {
		return JsonParser.parse(HttpHelper.post(FunctionOfUrl.getURL(fun), mapstr, formFiles), fun);
	}

	/**
	 * post请求
	 */
	public JsonResult getRequestbyPOST(FunctionOfUrl.Function fun, Map<String, String> mapstr) throws NetException,
			IOException, JSONException {
		JsonResult requestResult = null;
		boolean funFlag = false;
		boolean exeFlag = false;
		// The first group of cases sets both flags, the second group sets only funFlag, and any
		// other function falls to default with both false, which sends it down the cache-first
		// path.
		switch (fun) {
		case MSGCMTLIKE:
			// 与服务器交流的所有接口
		case REQUESTTOSERVER:
			// 删除好友
		case DELETEFRIEND:
			// 添加到黑名单
		case MOVETOBLACKLIST:
			// 删除我的足迹
		case DELETEEVENT:
			// 删除支持道馆公告
		case DELETE_SITE_LEVMSG:
			// 删除训练计划
		case DELETE_SITE_PLAN:
			// 忽略推荐的好友
		case IGNORERECFRIEND:
			// 绑定qq，微博 手机号
		case BINDWEIBO:
			// 删除好友私信
		case DELFANMSGBYUSERID:
			// 签到
		case SIGNINGOING:
			exeFlag = true;
			funFlag = true;
			break;
		// 左3图标
		case GETUSERMSGSUMMARY:
		case GETUSERMSGITEM:
			// 登录
		case LOGIN:
			// 微信绑定登录
		case WELOGIN:
		case REGISTER:
		case ISUSEREXIST:
			// 关注粉丝
		case TWOMOSTSTAYFRIEND:
			// 刷新好友内容
		case REFRESH_FRDEVENT:
			// event表相关
		case PUBLISHEVENT:
		case ADDCOMMENT:
		case SEARCHPLACEOFKEYWORD:
		case MOSTSPORTTYPE:
		case ADDCMTORLIKE:
		case DELCMT:
		case AUTOSITESEARCH:
		case SITEPHOTOLIST:
		case GETRESUBYIDORNAME:
		case SETPOWER:
		case PWDRESET:
		case ADDFEEDBACK:
		case FORGETPWD:
		case EXPOSEEVENT:
		case RESETINFO:
		case EXPOSEUSER:
		case BINGEMAIL:
		case ACTIVESTATISTICS:
		case SITE_SIGN_IN_CHECK:
		case IS_LEVMSG_EXIST:
		case GETSITESBYTYPE:
		case GETCMTENTITYANDLIKELIST:
		case GETLIKELISTBYEVENT:
		case REPLYLEVMSGBYID:
		case SPTINFOCMTFORROW:
		case SITEDETAILS:
		case GETMSGLISTBYPLACD:
		case GETMSGITEMBYMSGID:
		case SEARCHPLACE:
		case NEARLYSITES:
		case SETTINGINIT:
			// 获取用户的事件
		case GETALLUSEREVENT:
		case NEWSITEINFO:
			// 智能获取粉丝信息
		case SIAF:
			// 获取双方关系
		case GETUSERRELAITION:
			funFlag = true;
			break;
		default:
			break;
		}
		if (funFlag) {
			// Functions in the flagged groups always go to the network. The text is run through
			// EmojiParser before parsing, so the JsonResult is built from the converted text.
			String strCache = httpHelper.doPost(FunctionOfUrl.getURL(fun), mapstr);
			// 添加进缓存
			strCache = EmojiParser.getInstance(SportQApplication.mContext).parseEmoji(strCache);
			requestResult = JsonParser.parse(strCache, fun);
			// Only the first case group stores its response, and it does so under the literal key
			// "isRequest" rather than its URL, so each such call replaces the last stored one.
			if (exeFlag)
				ConfigCache.setUrlCache(strCache, "isRequest");
		} else {
			// The cache key is the URL followed by mapstr.toString(), so mapstr must not be null
			// on this path.
			String strUrl = FunctionOfUrl.getURL(fun) + mapstr.toString();
			String strCache = ConfigCache.getCache(strUrl, fun, "isRequest");
			// A null from getCache is a miss: fetch, convert emoji and store under strUrl. A hit
			// skips both the network and emoji conversion, because the stored text was already
			// converted.
			if (strCache == null) {
				strCache = httpHelper.doPost(FunctionOfUrl.getURL(fun), mapstr);
				// 添加进缓存
				strCache = EmojiParser.getInstance(SportQApplication.mContext).parseEmoji(strCache);
				ConfigCache.setUrlCache(strCache, strUrl);
			}
			requestResult = JsonParser.parse(strCache, fun);
		}
		return requestResult;
	}

	/**
	 * 把错误写入本地文件
	 */
	public static void toFile(byte[] traceInfo) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = new File(FILE_NAME);
		try {
			// createNewFile leaves an existing file alone, and the stream opens in append mode, so
			// each call adds to the end.
			file.createNewFile();
			fos = new FileOutputStream(file, true);
			bos = new BufferedOutputStream(fos, MaxBufferSize);
			bos.write(traceInfo);
			bos.close();
		} catch (IOException e) {
			// The failure is reported and swallowed; the caller gets no sign that the write
			// failed.
			SportQApplication.reortError(e, "HttpTask", "toFile");
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
