/*
 * Turns the raw text of a server response into a typed JsonResult, choosing the parser by the
 * request function that produced it. parse logs the text, runs it through the emoji parser, builds
 * a JSONObject and switches on the function. Each case calls one of the static helpers below or
 * builds a handler inline, and each helper makes a fresh handler and returns whatever that
 * handler's parse gives. Since every call gets a new handler, no parsing state carries from one
 * response to the next; the only inputs set before parsing are the function on the friend-list
 * handler and the user ID given to the private-message handler.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.expression.EmojiParser;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Log tag under which every raw response string is written before any conversion.
	 */
	private static final String TAG = "JSONSTRING";
	/**
	 * Entry point for all function-based responses. Being static and synchronized, it locks on the
	 * JsonParser class, so two threads parsing at once run one after the other. The declared
	 * return type is the base JsonResult, so callers cast to the subtype the matching helper
	 * produces, for example LoginHandler.LoginResult for LOGIN. A JSONException from building the
	 * object or from a helper is not caught here and reaches the caller.
	 */
	public synchronized static JsonResult parse(String jsonString,FunctionOfUrl.Function action) throws JSONException {
		JsonResult result =null;
		// The text is logged as received, before the emoji step changes it.
		LogUtils.d(TAG, jsonString);
		// Emoji conversion runs on the string first, so handlers only see the converted text; if
		// that text is not a JSON object, the JSONException leaves parse before any case runs.
		JSONObject jsonObject =JSONObjectInstrumentation.init(EmojiParser.getInstance(SportQApplication.mContext).parseEmoji(jsonString));
		// Switching on an enum dereferences it, so a null action throws NullPointerException here;
		// the action must be non-null.
		switch (action) {
		// 根据类型选择相关方法
		case LOGIN:
		// Ordinary and WELOGIN logins share one parser, so both produce a
		// LoginHandler.LoginResult.
		case WELOGIN:
			// 登陆
			result = loginResult(jsonObject);
			break;
		case ISUSEREXIST:
			// 验证用户名是否存在
			result = common(jsonObject);
			break;
		case INIT_FRDEVENT:
		case GETMSGITEMBYMSGID:
		case SNSDICTLIST:
			// Three functions fall through to the same SnsDictHandler, so a change to that handler
			// changes how all three replies are read.
			result = snsdictResult(jsonObject);
			break;
		case DELCMT:
			result = common(jsonObject);
			break;
		case SEARCHPLACEOFKEYWORD:
			result = searchPlaceResult(jsonObject);
			break;
		// Keyword search and plain place search are read the same way and both give a
		// SearchPlaceHandler.SearchPlaceResult.
		case SEARCHPLACE:
			result = searchPlaceResult(jsonObject);
			break;
		case MOSTSPORTTYPE:
			// 运动热点
			result = mostSportTypeResult(jsonObject);
			break;
		case NEARLYSITES:
			// 附近站点
			result = getAutoSiteResult(jsonObject);
			break;
		case SITEDETAILS:
			// 站点首页（最新动态）
			result = getSiteInfoResult(jsonObject);
			break;
		case NEWSITEINFO:
			// 站点信息（toplist）
			result = getSiteInfoResult(jsonObject);
			break;
		case SIGNINGOING:
			// 签到
			result = getSignInGoingResult(jsonObject);
			break;
		case MSGCMTLIKE:
			// 最新动态投票
			result = getAddSiteMsgResult(jsonObject);
			break;
		case AUTOSITESEARCH:
			// 自动搜索
			result = getAutoSiteResult(jsonObject);
			break;
		case GETSITESBYTYPE:
			// 站点搜索
			result = getSiteResult(jsonObject);
			break;
		case SITEPHOTOLIST:
			result = getSitePhotoList(jsonObject);
			break;
		case SETPOWER:
			//设置权限
			result = setPower(jsonObject);
			break;
		case ADDFEEDBACK:
			//提问反馈
			result = sendFeedBack(jsonObject);
			break;
		case GETUSERMSGSUMMARY:
			//获取最近消息
			result = priMsgResult(jsonObject);
			break;
		case GETINFOBYID:
			result = getPersonalinfobyid(jsonObject);
			break;
		case FORGETPWD:
			result = commitEmail(jsonObject);
			break;
		case REQUESTTOSERVER:
			result = messageResult(jsonObject);
			break;
		case DELETEFRIEND:
			result = deleteFriend(jsonObject);
			break;
		case MOVETOBLACKLIST:
			result = moveToBlacklist(jsonObject);
			break;
		case MYALLPLANS:
			result = getAllPlans(jsonObject);
			break;
		case EXPOSEEVENT:
			result = exposeEvent(jsonObject);
			break;
		case PWDRESET:
			result = common(jsonObject);
			break;
		case GETLIKELISTBYEVENT:
			result = getLikeListResult(jsonObject);
			break;
		case RESETINFO:
			result = resetInfo(jsonObject);
			break;
		case GETUSERRELAITION:
		case GETRELAITION:
			// Both relation functions reuse PersonalInfoHandler, the same parser as GETINFOBYID,
			// so all three yield the same kind of result.
			result = getUserrelaition(jsonObject);
			break;
		case EXPOSEUSER:
			result = exposeUser(jsonObject);
			break;
		case BINGEMAIL:
			result = bindEmail(jsonObject);
			break;
		case SITE_SIGN_IN_CHECK:
			result = common(jsonObject);
			break;
		case IS_LEVMSG_EXIST:
			result = common(jsonObject);
			break;
		case IGNORERECFRIEND:
			result = common(jsonObject);
			break;
		case BINDWEIBO:
			result = common(jsonObject);
			break;
		case GETUSERSPTDATA:
			result = getPersonalData(jsonObject);
			break;
		case GETUSERFANSRELS:
		case GETRECOMMENDFRI:
		case GETUSERFANSNUMS:
		case FRIENDLIST:
		case GETUSERREQUESTFRILIST:
		case TWOMOSTSTAYFRIEND:
		case GETRESUBYIDORNAME:
			// Seven list functions share one handler; the action is passed along and stored on the
			// handler before it parses.
			result = friendList(jsonObject, action);
			break;
		case GETRECOMMENDFRI2:
			result = recFriendResult(jsonObject);
			break;
		case DELFANMSGBYUSERID:
			result = common(jsonObject);
			break;
		case PUBEVENTACTION:
			result = publishDate(jsonObject);
			break;
		case P_F:
			result = upImgforios(jsonObject);
			break;
		case SIAF:
			result = SptCmtResult(jsonObject);
			break;
		case CREATECHATGROUP:
			result = createGroup(jsonObject);
			break;
		case OUTCHATGROUP:
			result = delExistGroupChat(jsonObject);
			break;
		case ADDGROUPMEMBER:
			result = addGroupChat(jsonObject);
			break;
		case DELETE_SITE_LEVMSG:
			// 删除场馆留言
			result = new DeleteSiteLevmsgHandler().parse(jsonObject);
			break;
		case DELETE_SITE_PLAN:
			// 删除场馆计划
			result = new DeleteSitePlanHandler().parse(jsonObject);
			break;
		default:
			// Any function not listed gets null, so callers must check for null before casting or
			// reading the result.
			result = null;
			break;
		}
		return result;
	}
	
	/**
	 * Serves P_F; wraps UpImgHandler and returns its result under the base type.
	 */
	public static JsonResult upImgforios(JSONObject jsonObject)
			throws JSONException {
		UpImgHandler getUrl = new UpImgHandler();
		return getUrl.parse(jsonObject);
	}
	
	/**
	 * Builds the same UpImgHandler as upImgforios, so both give the same kind of result for the
	 * same input.
	 */
	public static JsonResult getWebUrl(JSONObject jsonObject)
			throws JSONException {
		UpImgHandler getUrl = new UpImgHandler();
		return getUrl.parse(jsonObject);
	}
	
	/**
	 * The function is assigned to the handler's func field before parse is called, so the handler
	 * holds the requesting function while it parses; the order of these two steps matters.
	 */
	public static JsonResult.FriendListResult friendList(JSONObject jsonObject, FunctionOfUrl.Function func) throws JSONException {
		JsonResult.FriendListResult result;
		JsonHandler.FriendListHandler friendListHandler = new JsonHandler.FriendListHandler();
		friendListHandler.func = func;
		result = friendListHandler.parse(jsonObject);
		return result;
		
	}
	
	public static RecFriendHandler.RecFriendResult recFriendResult(JSONObject jsonObject) throws JSONException {
		RecFriendHandler.RecFriendResult result;
		RecFriendHandler friendHandler = new RecFriendHandler();
		result = friendHandler.parse(jsonObject);
		return result;
	}

	public static LoginHandler.LoginResult loginResult(JSONObject jsonObject)
			throws JSONException {
		LoginHandler.LoginResult result;
		LoginHandler loginHandler = new LoginHandler();

		result = loginHandler.parse(jsonObject);
		return result;
	}
	
	public static SnsDictHandler.SnsDictResult snsdictResult(JSONObject jsonObject)
			throws JSONException {
		SnsDictHandler.SnsDictResult result;
		SnsDictHandler snsHandler = new SnsDictHandler();
		result = snsHandler.parse(jsonObject);
		return result;
	}

	/**
	 * MostSportTypeHandler is its own parser, but its result is typed as
	 * SnsDictHandler.SnsDictResult, the same type snsdictResult returns.
	 */
	public static SnsDictHandler.SnsDictResult mostSportTypeResult(JSONObject jsonObject)
			throws JSONException {
		SnsDictHandler.SnsDictResult result;
		MostSportTypeHandler mostSportTypeHandler = new MostSportTypeHandler();
		result = mostSportTypeHandler.parse(jsonObject);
		return result;
	}

	/**
	 * Serves PUBEVENTACTION.
	 */
	public static NewPublishDateHandler.NewPublishDateResult publishDate(JSONObject jsonObject)
			throws JSONException {
		NewPublishDateHandler.NewPublishDateResult result;
		NewPublishDateHandler pubdtHandler = new NewPublishDateHandler();
		result = pubdtHandler.parse(jsonObject);
		return result;

	}
	public static CreateGroupHandler.GroupChatResult createGroup(JSONObject jsonObject)
			throws JSONException {
		CreateGroupHandler.GroupChatResult result;
		CreateGroupHandler handler = new CreateGroupHandler();
		result = handler.parse(jsonObject);
		return result;

	}
	public static OutGroupHandler.OutGroupResult delExistGroupChat(JSONObject jsonObject)
			throws JSONException {
		OutGroupHandler.OutGroupResult result;
		OutGroupHandler handler = new OutGroupHandler();
		result = handler.parse(jsonObject);
		return result;

	}
	public static AddGroupmomberHandler.AddGroupMomberResult addGroupChat(JSONObject jsonObject)
			throws JSONException {
		AddGroupmomberHandler.AddGroupMomberResult result;
		AddGroupmomberHandler handler = new AddGroupmomberHandler();
		result = handler.parse(jsonObject);
		return result;

	}
	

	public static SearchPlaceHandler.SearchPlaceResult searchPlaceResult(JSONObject jsonObject)
			throws JSONException {
		SearchPlaceHandler.SearchPlaceResult result;
		SearchPlaceHandler searchPlaceHandler = new SearchPlaceHandler();
		result = searchPlaceHandler.parse(jsonObject);
		return result;
	}

	public static SiteHandler.SiteResult getSiteResult(JSONObject jsonObject)
			throws JSONException {
		SiteHandler.SiteResult result;
		SiteHandler siteHandler = new SiteHandler();
		result = siteHandler.parse(jsonObject);
		return result;
	}
	/**
	 * Serves REQUESTTOSERVER through MessageHandler.
	 */
	public static JsonResult messageResult(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		MessageHandler messageHandler = new MessageHandler();
		result = messageHandler.parse(jsonObject);
		return result;
	}

	public static SiteInfoHandler.SiteInfoResult getSiteInfoResult(JSONObject jsonObject)
			throws JSONException {
		SiteInfoHandler.SiteInfoResult result;
		SiteInfoHandler siteInfoHandler = new SiteInfoHandler();
		result = siteInfoHandler.parse(jsonObject);
		return result;
	}

	public static SignInGoingHandler.SignInGoingResult getSignInGoingResult(JSONObject jsonObject)
			throws JSONException {
		SignInGoingHandler.SignInGoingResult result;
		SignInGoingHandler signHandler = new SignInGoingHandler();
		result = signHandler.parse(jsonObject);
		return result;
	}

	public static AddSiteMsgHanlder.AddSiteMsgResult getAddSiteMsgResult(JSONObject jsonObject)
			throws JSONException {
		AddSiteMsgHanlder.AddSiteMsgResult result;
		AddSiteMsgHanlder handler = new AddSiteMsgHanlder();
		result = handler.parse(jsonObject);
		return result;
	}

	public static SiteAutoSearchHandler.SiteAutoSearchResult getAutoSiteResult(JSONObject jsonObject)
			throws JSONException {
		SiteAutoSearchHandler.SiteAutoSearchResult result;
		SiteAutoSearchHandler handler = new SiteAutoSearchHandler();
		result = handler.parse(jsonObject);
		return result;
	}

	public static SitePhotoListHandler.SitePhotoListResult getSitePhotoList(JSONObject jsonObject)
			throws JSONException {
		SitePhotoListHandler.SitePhotoListResult result;
		SitePhotoListHandler handler = new SitePhotoListHandler();
		result = handler.parse(jsonObject);
		return result;
	}
	public static SetPowerHandler.SetPowerResult setPower(JSONObject jsonObject)
			throws JSONException {
		SetPowerHandler.SetPowerResult result;
		SetPowerHandler handler = new SetPowerHandler();
		result = handler.parse(jsonObject);
		return result;
	}
	public static FeedBackHandler.FeedBackResult sendFeedBack(JSONObject jsonObject)
			throws JSONException {
		FeedBackHandler.FeedBackResult result;
		FeedBackHandler handler = new FeedBackHandler();
		result = handler.parse(jsonObject);
		return result;
	}
	
	/**
	 * The private-message handler is built with the user ID read from the application singleton at
	 * the moment of parsing, so it receives whichever ID the application holds then.
	 */
	public static PriMsgHandler.PriMsgResult priMsgResult(JSONObject jsonObject)
			throws JSONException {
		PriMsgHandler.PriMsgResult result;
		PriMsgHandler priMsgHandler = new PriMsgHandler(
				SportQApplication.getInstance().getUserID());
		result = priMsgHandler.parse(jsonObject);
		return result;
	}
	
	/**
	 * Serves GETINFOBYID; the local named priMsgHandler holds a PersonalInfoHandler.
	 */
	public static PersonalInfoHandler.PersonalInfoResult getPersonalinfobyid(JSONObject jsonObject)
			throws JSONException {
		PersonalInfoHandler.PersonalInfoResult result;
		PersonalInfoHandler priMsgHandler = new PersonalInfoHandler();
		result = priMsgHandler.parse(jsonObject);
		return result;
	}
	
	/**
	 * Serves FORGETPWD through ForgetPwdHandler.
	 */
	public static JsonResult commitEmail(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		ForgetPwdHandler hander = new ForgetPwdHandler();
		result = hander.parse(jsonObject);
		return result;
	}
	public static DeleteFriendHandler.DeleteFriendResult deleteFriend(JSONObject jsonObject)
			throws JSONException {
		DeleteFriendHandler.DeleteFriendResult result;
		DeleteFriendHandler hanlder = new DeleteFriendHandler();
		result = hanlder.parse(jsonObject);
		return result;
	}
	public static MovingBlackListHandler.MovingBlackListResult moveToBlacklist(JSONObject jsonObject)
			throws JSONException {
		MovingBlackListHandler.MovingBlackListResult result;
		MovingBlackListHandler hanlder = new MovingBlackListHandler();
		result = hanlder.parse(jsonObject);
		return result;
	}
	public static MyAllPlansHandler.MyAllPlansResult getAllPlans(JSONObject jsonObject)
			throws JSONException {
		MyAllPlansHandler.MyAllPlansResult result;
		MyAllPlansHandler hanlder = new MyAllPlansHandler();
		result = hanlder.parse(jsonObject);
		return result;
	}
	public static ExposeEventHandler.ExposeEventResult exposeEvent(JSONObject jsonObject)
			throws JSONException {
		ExposeEventHandler.ExposeEventResult result;
		ExposeEventHandler hanlder = new ExposeEventHandler();
		result = hanlder.parse(jsonObject);
		return result;
	}
	public static JsonResult resetInfo(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		ResetInfoHandler msgHandler = new ResetInfoHandler();
		result = msgHandler.parse(jsonObject);
		return result;
	}
	
	/**
	 * Same PersonalInfoHandler as getPersonalinfobyid, but declared to return the base JsonResult,
	 * so callers for GETUSERRELAITION or GETRELAITION cast if they need the personal-info fields.
	 */
	public static JsonResult getUserrelaition(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		PersonalInfoHandler msgHandler = new PersonalInfoHandler();
		result = msgHandler.parse(jsonObject);
		return result;
	}
	
	public static JsonResult exposeUser(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		ExposeUserHandler msgHandler = new ExposeUserHandler();
		result = msgHandler.parse(jsonObject);
		return result;
	}
	
	public static JsonResult bindEmail(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		BindEmailHandler msgHandler = new BindEmailHandler();
		result = msgHandler.parse(jsonObject);
		return result;
	}
	
	/**
	 * Shared parser for the generic replies; a new CommonHandler is made per call.
	 */
	public static JsonResult common(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		CommonHandler commonHandler= new CommonHandler();
		result = commonHandler.parse(jsonObject);
		return result;
	}
	public static JsonResult getPersonalData(JSONObject jsonObject)
			throws JSONException {
		JsonResult result;
		PersonalSptDataHandler commonHandler= new PersonalSptDataHandler();
		result = commonHandler.parse(jsonObject);
		return result;
	}
	
	/**
	 * Serves SIAF, returning SptCmtHandler.SptCmtResult.
	 */
	public static SptCmtHandler.SptCmtResult SptCmtResult(JSONObject jsonObject)
			throws JSONException {
		SptCmtHandler.SptCmtResult result;
		SptCmtHandler cmtHandler= new SptCmtHandler();
		result = cmtHandler.parse(jsonObject);
		return result;
	}
	public static GetLikeListHandler.GetLikeListResult getLikeListResult(JSONObject jsonObject)
			throws JSONException {
		GetLikeListHandler.GetLikeListResult result;
		GetLikeListHandler handler = new GetLikeListHandler();
		result = handler.parse(jsonObject);
		return result;
	}
}
