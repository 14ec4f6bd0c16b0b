/*
 * Resolves each kind of server request to its full endpoint address. The nested enum names every
 * request kind, and getURL switches on the value it is given. It picks one of six base-address
 * constants read from SportQAPIConnectUtil (BASEIPADDRESS and the ones suffixed 01 to 05) and
 * appends a fixed path literal such as "user/si_aw". The class keeps no state of its own, so each
 * call rebuilds the string from the current value of the chosen base constant. No setup or call
 * order is needed, but the argument must not be null.
 */
package com.syrotor.network;

import com.syrotor.api.SportQAPIConnectUtil;

/**
 * Maps each request function to its server URL.
 */
public class FunctionOfUrl {

	/**
	 * Request kinds that getURL can resolve. The switch matches constants by identity, not by
	 * declaration position, so reordering or regrouping these declarations changes no address. A
	 * constant added here without a matching case in getURL makes getURL return an empty string
	 * for it, with no exception or warning.
	 */
	public enum Function {
		MAIN,
		/**
		 * Every constant on this line resolves under BASEIPADDRESS except two: ASYNC_FRDEVENT and
		 * MAIN_PG_DATA have no case in getURL at all, so they only reach its default branch.
		 */
		LOGIN, WELOGIN, REGISTER, ISUSEREXIST, FRIENDLIST, TWOMOSTSTAYFRIEND, INIT_FRDEVENT, REFRESH_FRDEVENT, ASYNC_FRDEVENT, MAIN_PG_DATA, SNSDICTLIST, PUBLISHEVENT, GETCOMMENT, SPTINFOCMTFORROW, ADDCOMMENT, GETLIKELISTBYEVENT, ADDCMTORLIKE, DELCMT, SEARCHPLACE, SEARCHPLACEOFKEYWORD, MOSTSPORTTYPE, NEARLYSITES, SITEDETAILS, GETMSGLISTBYPLACD, GETMSGITEMBYMSGID, REPLYLEVMSGBYID, SIGNINGOING, MSGCMTLIKE,
		AUTOSITESEARCH, GETSITESBYTYPE, SITEPHOTOLIST, GETRESUBYIDORNAME, REQUESTTOSERVER, SETPOWER, PWDRESET, ADDFEEDBACK,
		SETTINGINIT, HOTOPTIONS, GETUSERMSGSUMMARY, GETUSERMSGITEM,GETINFOBYID,
		FORGETPWD, GETALLUSEREVENT, DELETEFRIEND, MOVETOBLACKLIST,// 加入到黑名单
		MYALLPLANS, GETALLMSGSBYID, DELETEEVENT, EXPOSEEVENT, RESETINFO, CHANGEBG, // 修改背景
		GETUSERRELAITION, GETRELAITION, EXPOSEUSER,
		BINGEMAIL, ACTIVESTATISTICS, DELETE_SITE_LEVMSG, DELETE_SITE_PLAN,// 删除我的计划
		SITE_SIGN_IN_CHECK, IS_LEVMSG_EXIST, GETRECOMMENDFRI, GETRECOMMENDFRI2, IGNORERECFRIEND, BINDWEIBO, GETUSERSPTDATA,
		GETUSERREQUESTFRILIST, GETUSERFANSRELS, GETUSERFANSNUMS, GETCMTENTITYANDLIKELIST, GETCMTENTITYANDLIKELISTPHOTOS, DELFANMSGBYUSERID, GPSUPLOAD, // gps坐标上传
		/**
		 * GETNEARBYPEOPLElIST and GETNEARBYPEOPLElIST01 are separate requests with separate paths:
		 * the first resolves to np/np_b and the second to np/np_e. The lower-case l inside these
		 * names, and inside GETNPINFOlIST, is part of the identifier, and Java matches identifiers
		 * case-sensitively.
		 */
		GETNEARBYPEOPLElIST,// gps
		// 获取附近的人
		GETNEARBYPEOPLElIST01,// 查找附近的人
		GETNPINFOlIST,// gps获取活动
		/**
		 * The ten P_ constants on this line all resolve under BASEIPADDRESS02 with a push/ path.
		 * Every other constant on this line resolves under BASEIPADDRESS.
		 */
		HOST_EVENT, HOSTEVENTCON, ALLLIKEINFO, PUBEVENTACTION, NEWPUBEVENTACTION, GETSPTRECORD, SI_F, SI_E, SITELIST, COLLECTSITE, SITELEVLIST, SITEPLAN, SITETRENDS, SITEPLANDATA, SITELIKELIST, ALLREGISTERORPLAN, GETSITEDAYINFO, GETSITEALLLEV, GETSPORTTYPE, SEARCHTOPIC, REGRECOMSPTFRIEND, P_B, P_C, P_D, P_I, P_F, P_J, P_H, P_M, P_E, P_G,NEW_REGISITER,NEWGETRECOMFRIEND,INVIRENNSINAFRINED,SHARESTATISTICS,NEWSITEINFO,SEARCHRESULTANDRELATION,
		ADDNEWSITE, ADDNEWSPORTTYPE, RIGHTPOPULARITY, YEARMONDATE, INVTENCENTFRI, GETCODOONINFO, DELCODOONINFO, LATESTEDITIONUPDATE, // 版本检测并升级
		/**
		 * SI_BN resolves to BASEIPADDRESS + "user/si_bn", the same string REGRECOMSPTFRIEND
		 * produces, so either constant reaches that endpoint.
		 */
		SIAE, SIAF, LOGOFF,WATERMARK, ALLWATERMARK, SI_BN, SI_BU, SI_BG, SI_AW, SI_BH, SI_BI, SI_AU, TRENDS, SI_X,
		SI_RS, SI_RB, SI_RC, SI_BL, STATISTICSDOWNLOADWAY, CREATECHATGROUP, UPDATECHATGROUPNAME, OUTCHATGROUP,
		ADDGROUPMEMBER,GETGROUPSETTING,GROUPCHATSETTING,SI_WC,SI_RD,
		/**
		 * SI_bG differs from the SI_BG constant above only by letter case, yet they are distinct
		 * constants with different addresses. SI_BG gives BASEIPADDRESS01 + "userread/si_bg",
		 * while SI_bG gives BASEIPADDRESS + "sportinfo/si_bg". Passing one where the other is
		 * meant changes both the base and the path.
		 */
		SI_bG,SI_BP,SENDIMMSG,SI_BQ,SI_RG,SI_WE,
		XM_A,XM_B,XM_C,XM_D,XM_G,XM_E,XM_F,SI_BR,SI_BS,
		/**
		 * AD_MONI resolves to BASEIPADDRESS01 + "userread/get_ad". Its path does not follow its
		 * constant name, unlike the SI_R and XM_ groups.
		 */
		AD_MONI,
		//计划接口
		PLAN_D,PLAN_B,PLAN_F,PLAN_C,PLAN_I,PLAN_H,PLAN_E,
		/**
		 * Every PLAN_ constant resolves to BASEIPADDRESS01 + "sptplan/" followed by its own name
		 * in lower case. For example, PLAN_T gives "sptplan/plan_t". The split into several
		 * declaration groups has no effect on that mapping.
		 */
		PLAN_G,PLAN_M,PLAN_A,PLAN_K,PLAN_O,
		//wl计划
		WL_A,
		PLAN_J,PLAN_T,PLAN_U,PLAN_S,PLAN_V,PLAN_Q,
		//计步系统
		CAL_A,CAL_B,CAL_C,CAL_D,
		CAL_E,CAL_F,CAL_G,CAL_H,
		CAL_I,CAL_J,CAL_K,CAL_L,CAL_M,CAL_N,
		CAL_O
	}

	/**
	 * Returns the full address for the given request kind by concatenating one base-address
	 * constant with one path literal. A null argument makes the enum switch throw
	 * NullPointerException. A constant without a case returns an empty string instead of throwing.
	 * Example: LOGIN gives BASEIPADDRESS + "user/si_aw", so the result always reflects whatever
	 * value that base constant holds when the call runs.
	 */
	public static String getURL(Function function) {
		// Starts empty so that the default branch, which assigns nothing, returns an empty string.
		// Callers can detect an unmapped request kind only by checking for that empty result.
		String url = "";
		// Every case ends with break, so no case falls through into the next. A missing break
		// would let the following case overwrite url with a different address, and the wrong one
		// would be returned silently.
		switch (function) {
		
		// Case order has no effect on which branch runs, because each constant matches exactly one
		// label. Java rejects a duplicate case label at compile time, so a constant can be given
		// only one address in this switch.
		case WELOGIN: // 微博登录
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/wbUserLogin";
			
			break;

		case LOGIN:// 登录
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_aw";
			break;
		case REGISTER:// 注册
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/userRegister";
			break;
		case ISUSEREXIST:// 手机号是否注册
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/isUserExist";
			break;
		case FRIENDLIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/getFriendList";
			break;
		case TWOMOSTSTAYFRIEND:
			// Long paths are split over two lines only for width. The concatenation yields the
			// same string as writing the path as one literal.
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/getTwoMostStayFriend";
			break;
		case INIT_FRDEVENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfo/getFriendSptInfoForRefresh";
			break;
		case REFRESH_FRDEVENT:// 刷新用朋友圈接口
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/getFriendSptInfoForJap";
			break;
		case SNSDICTLIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_t";
			break;
		case PUBLISHEVENT:
			// This is the only path in the switch that ends in ".action". The suffix is part of
			// the literal and is sent exactly as written.
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfo/addSportInfoEvent.action";
			break;
		case GETCOMMENT:// 评论
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getSptInfoCmtForAll";
			break;
		case SPTINFOCMTFORROW:// 评论
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getSptInfoCmtForRow";

			break;
		case ADDCOMMENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/si_ax";
			break;
		case SEARCHPLACE:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/searchPlace";
			break;
		case SEARCHPLACEOFKEYWORD: // 运动地点关键字检索
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/searchPlaceOfKeyWord";
			break;
		case MOSTSPORTTYPE:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/si_bj";
			break;
		case NEARLYSITES:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/getCityRecommendPlaceCd";
			break;
		case SITEDETAILS:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/getSportPlaceByPlaceCd";
			break;
		case GETMSGLISTBYPLACD:// 地点留言列表
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/getPlaceLevMsgRow";
			break;
		case GETMSGITEMBYMSGID:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getUserSptInfoByPk";
			break;
		case REPLYLEVMSGBYID:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/getReplyLevMsgByID";
			break;

		case GETLIKELISTBYEVENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/getSptInfoLikeForRow";
			break;
		case ADDCMTORLIKE:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/setLikeOrUnLike";
			break;
		case DELCMT:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/unLikeOrDelCmt";
			break;

		// The usersignin/ paths, used here and by MSGCMTLIKE, DELETE_SITE_PLAN and
		// SITE_SIGN_IN_CHECK, all sit under BASEIPADDRESS.
		case SIGNINGOING:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "usersignin/userSignIn";
			break;

		case MSGCMTLIKE:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "usersignin/userLevMsg";
			break;

		case AUTOSITESEARCH:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/getPlaceBySearch";
			break;

		case GETSITESBYTYPE:// 运动场类型过滤
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/getPlaceByKindCd";
			break;

		case SITEPHOTOLIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/getPlacePhotoAllBySelf";
			break;
		case GETRESUBYIDORNAME:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/searchFriends";
			break;
		case REQUESTTOSERVER:
			// The extra whitespace before the literal is not part of the string. The result is
			// exactly BASEIPADDRESS + "sportfans/si_bm".
			url = SportQAPIConnectUtil.BASEIPADDRESS +	"sportfans/si_bm";
			break;
		case SETPOWER:
			// SETPOWER and SETTINGINIT are prefixed with BASEIPADDRESS02, not BASEIPADDRESS. Every
			// push/ path in this switch uses that base, so moving one of these to the other base
			// constant would change where the request is sent.
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/s_b";
			break;
		case PWDRESET:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/changePassword";
			break;
		case ADDFEEDBACK:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/addUserFeedBack";
			break;
		case SETTINGINIT:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/s_a";
			break;
		case HOTOPTIONS:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getHotList";
			break;
		case GETUSERMSGSUMMARY:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getUserMsgSummary";
			break;
		case GETUSERMSGITEM:// 活動記錄 留言 0表示所有 1表示发表
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/getUserLevMsgByPk";
			break;
		case GETINFOBYID:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/getUserInfo";
			break;
		case FORGETPWD:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/forgetPassword";
			break;

		case GETALLUSEREVENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getUserSptInfoForRefresh";
			break;
		case DELETEFRIEND:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/deleteFriends";
			break;
		case MOVETOBLACKLIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/addOrRemoveBlack";
			break;
		case MYALLPLANS:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getUserPlanById";
			break;
		case GETALLMSGSBYID:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getUserLevMsgById";
			break;
		case DELETEEVENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/deleteSptInfoBySptId";
			break;
		case EXPOSEEVENT:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/complainSptInfoById";
			break;
		case RESETINFO:
			// RESETINFO is built on BASEIPADDRESS03 with a userwrite/ path, as is SI_WE further
			// down. Only the userwrite/, sportqwrite/ and udplace/ paths use BASEIPADDRESS03: five
			// requests in all.
			url = SportQAPIConnectUtil.BASEIPADDRESS03 + "userwrite/si_wd";
			break;
		case CHANGEBG:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/changeUserInfo";
			break;
		case GETUSERRELAITION:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/getUserRelationshipAboutFans";
			break;
		case GETRELAITION:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/getUserRsOnly";
			break;
		case EXPOSEUSER:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/complainUserById";
			break;
		case BINGEMAIL:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "maildeal/userValidateMail";
			break;
		case DELETE_SITE_LEVMSG:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/deleteLevMsgByLevId";
			break;
		case DELETE_SITE_PLAN:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "usersignin/deleteUserSignIn";
			break;
		case ACTIVESTATISTICS:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportqstatistics/si_al";
			break;
		case SITE_SIGN_IN_CHECK:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "usersignin/chkUserSignable";
			break;
		case IS_LEVMSG_EXIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/isLevMsgExist";
			break;
		case GETRECOMMENDFRI:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/getRecommendFriWithSinaList";
			break;
		case IGNORERECFRIEND:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/ignoreRecFriend";
			break;
		case BINDWEIBO:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/bindWeibo";
			break;
		case GETUSERREQUESTFRILIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfocmt/getUserRequestFriList";
			break;
		case GETUSERSPTDATA:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getStInfoById";
			break;
		case GETUSERFANSRELS:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/getUserFansRels";
			break;
		case GETUSERFANSNUMS:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/getUserRsNums";
			break;
		case GETCMTENTITYANDLIKELIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getUserSptAllInfoByPk";
			break;
		case DELFANMSGBYUSERID:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/delFanMsgByUserId";
			break;
		case GETRECOMMENDFRI2:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/getRecFriList";
			break;

		// gps
		case GPSUPLOAD:
			// All the np/ paths use BASEIPADDRESS: the GPS upload, both nearby-people lookups and
			// GETNPINFOlIST's np/si_bb.
			url = SportQAPIConnectUtil.BASEIPADDRESS + "np/np_a";
			break;
		case GETNEARBYPEOPLElIST:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "np/np_b";
			break;
		case GETNEARBYPEOPLElIST01:// 查找附近的人
			url = SportQAPIConnectUtil.BASEIPADDRESS + "np/np_e";
			break;
		// MAIN is the first constant in the enum but is handled here, among the np/ cases. Its
		// position in the switch has no bearing on the result, BASEIPADDRESS + "sportinfo/si_bf".
		case MAIN:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bf";

			break;
		case GETNPINFOlIST:// 获取活动
			url = SportQAPIConnectUtil.BASEIPADDRESS + "np/si_bb";
			break;
		case GETCMTENTITYANDLIKELISTPHOTOS:// 新的运动信息接口
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_c";
			break;
		case HOST_EVENT:// 二级页
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_b";
			break;
		case HOSTEVENTCON:// 二级页内 舞动
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/getUserRsAFans";
			break;
		case ALLLIKEINFO:// 二级页评论
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_d";
			break;
		case PUBEVENTACTION:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_au";
			break;
			
		case NEWPUBEVENTACTION:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bo";
			break;
		case GETSPTRECORD: // 活动信息分享前的运动信息校验
			// GETSPTRECORD and GETUSERSPTDATA build the identical string, BASEIPADDRESS +
			// "sportinfo/getStInfoById". Changing the path in one case does not change the other.
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/getStInfoById";
			break;
		case SI_E: // 活动舞动
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_e";
			break;
		case SI_F: // 参与
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_f";
			break;
		case SITELIST: // 查询场馆列表
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/si_az";
			break;
		case COLLECTSITE: // 收藏一个运动场 运动场收藏取消
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/si_i";
			break;
		case SITELEVLIST: // 查询指定运动场的留言列表，用于轮询
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/si_l";
			break;
		case SITEPLAN: // 删除动作计划
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_j";
			break;
		case SITETRENDS: // 场馆界面下方用户头像云
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_k";
			break;
		case SITEPLANDATA: // 场馆动态
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_n";
			break;
		case SITELIKELIST: // 查询场馆留言点赞列表。
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_m";
			break;
		case ALLREGISTERORPLAN: // 活动记录是否带留言分享
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_p";
			break;
		case GETSITEDAYINFO: // 场馆具体信息
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_q";
			break;
		case GETSITEALLLEV: // 场馆所有留言
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_o";
			break;
		case GETSPORTTYPE: // 场馆类型详情
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_g";
			break;
		case SEARCHTOPIC: // 话题搜索
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfo/si_bk";
			break;
		case REGRECOMSPTFRIEND: // 推荐好友
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "user/si_bn";
			break;
		case P_B:// 更新push
			// Each P_ case returns BASEIPADDRESS02 plus a push/ path. For example, P_B gives
			// BASEIPADDRESS02 + "push/p_b".
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_b";
			break;
		case P_C:// 初始化push
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_c";
			break;
		case P_D:// 新环信
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_d";
			break;
		case P_I:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_e";
			break;
		case P_F:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_f";
			break;
		case P_J:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_j";
			break;
		case P_H:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_h";
			break;
		case P_M:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_m";
			break;
		case P_E:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_e";
			break;
		case P_G:
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "push/p_g";
			break;
		case NEW_REGISITER:// 新注册
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_av";
			break;
		case NEWGETRECOMFRIEND: // 新推荐好友
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "user/si_y";
			break;
		case INVIRENNSINAFRINED:// 微信朋友
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/si_ac";
			break;
		case SHARESTATISTICS: // 分享后的统计
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportqstatistics/si_ab";
			break;
		case NEWSITEINFO:// 新场馆信息
			
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sptplace/si_ba";
			break;
		case SEARCHRESULTANDRELATION:// 新运动信息接口（带关系）
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportinfocmt/si_aa";
			break;
		case SIAE: // 活动分享全部舞动列表
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptdet/si_ae";
			break;
		case SIAF: // 活动分享全部参与列表
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptdet/si_af";
			break;
		case ADDNEWSITE: // 新增场馆
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/si_aj";
			break;
		case ADDNEWSPORTTYPE: // 新增场馆类型
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sptplace/si_ak";
			break;
		case RIGHTPOPULARITY: // 点赞排行列表
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportfans/si_am";
			break;
		case YEARMONDATE:
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_an";
			break;
		case INVTENCENTFRI: // 邀请qq好友
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_ay";
			break;
		case GETCODOONINFO: // 获取公告
			url = SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_ar";
			break;
		case DELCODOONINFO: // 删除公告
			url = SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_as";
			break;
		case WATERMARK:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportqstatistics/si_at";
			break;
		case ALLWATERMARK:
			url = SportQAPIConnectUtil.BASEIPADDRESS
					+ "sportqstatistics/si_at2";
			break;
		case LOGOFF:
			// The path is written as two literals. The result equals BASEIPADDRESS +
			// "sportqstatistics/rmUserDev".
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportqstatistics/"
					+ "rmUserDev";
			break;
		case LATESTEDITIONUPDATE: // 最新版本更新检测
			// LATESTEDITIONUPDATE and TRENDS switch to BASEIPADDRESS01. Every userread/ path in
			// this switch is built on that base.
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/checkVer";
			break;
		case TRENDS: // 达人榜
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_be";
			break;
		case SI_BN: // 新推荐好友
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_bn";
			break;
		case SI_BU: // 添加人脸摄像记录
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bu";
			break;
		case SI_BG: // 对于用户当前运动信息通过sport code进行汇总信息查询
			// This is the upper-case SI_BG, read from BASEIPADDRESS01. The lower-case SI_bG is
			// handled further down, under BASEIPADDRESS, with a sportinfo/ path.
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_bg";
			break;
		case SI_BH: // 获取用户本月最多的3个运动编码
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_bh";
			break;
		case SI_AW: // 根据编码返回编码描述
			url = SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_aw";
			break;
		case SI_BI:
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_bi";
			break;
		case SI_AU: // 根据编码获取运动成绩信息
			url = SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_au";
			break;
		case STATISTICSDOWNLOADWAY: // 下载选择
			// STATISTICSDOWNLOADWAY writes through BASEIPADDRESS03 with a sportqwrite/ path. It is
			// the same base and folder that SENDIMMSG uses below.
			url = SportQAPIConnectUtil.BASEIPADDRESS03 + "sportqwrite/si_wa";
			break;
		case SI_X: // 获取部分积分项目
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportqstatistics/si_x";
			break;
		case SI_RS: // 查询圈子列表
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_rs";
			break;
		case SI_RB: // 查讯指定圈子
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_rb";
			break;
		case SI_RC: // 查询指定圈子成员信息
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_rc";
			break;
		case SI_BL: // 通过下级反向获取上级机构
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bl";
			break;
		case CREATECHATGROUP: // 创建群聊
			// The six chat-group requests, gc_a to gc_f, all use BASEIPADDRESS02. That is the same
			// base as the push/ and xm/ requests, so changing that one constant moves all three
			// groups together.
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_a";
			break;
		case UPDATECHATGROUPNAME: // 修改群聊名称
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_b";
			break;
		case OUTCHATGROUP: // 退出群聊
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_c";
			break;
		case ADDGROUPMEMBER: // 群主加人
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_d";
			break;
		case GETGROUPSETTING: // 获取群聊
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_e";
			break;
		case GROUPCHATSETTING: // 群聊设置
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "gc/gc_f";
			break;
		case SI_WC: // 新增或更新用户轨迹
			// SI_WC is the only udplace/ request, and it is built on BASEIPADDRESS03.
			url = SportQAPIConnectUtil.BASEIPADDRESS03 + "udplace/si_wc";
			break;
		case SI_RD: // 查询指定截图信息
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_rd";
			break;
		case AD_MONI:
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/get_ad";
			break;
		case SI_bG:// 历史记录的运动轨迹信息
			// This lower-case SI_bG case resolves to BASEIPADDRESS + "sportinfo/si_bg". Its
			// upper-case twin uses a different base, so the two must not be merged into one case.
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bg";
			break;
		case SI_BP: // 历史记录的位置信息
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bp";
			break;
		case SENDIMMSG: // 发送即时消息
			url = SportQAPIConnectUtil.BASEIPADDRESS03 + "sportqwrite/sendImMsg";
			break;
		case SI_BQ: // 获取用户最近一次活动时长距离
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_bq";
			break;
		case SI_RG:
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "userread/si_rg";
			break;
		case SI_WE:
			url = SportQAPIConnectUtil.BASEIPADDRESS03 + "userwrite/si_we";
			break;
		case XM_A:// 绑定小米账号
			// The seven XM_ cases all use BASEIPADDRESS02, with xm/ followed by the constant's
			// lower-case name. For example, XM_G gives "xm/xm_g".
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_a";
			break;
		case XM_B:// 关闭运动推送功能
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_b";
			break;
		case XM_C:// 开启运动推送功能
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_c";
			break;
		case XM_D:// 关闭广告推送功能
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_d";
			break;
		case XM_G:// 开启广告推送功能
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_g";
			break;
		case XM_E:// 关小米账号
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_e";
			break;
		case XM_F:// 查询小米开启的状态
			url = SportQAPIConnectUtil.BASEIPADDRESS02 + "xm/xm_f";
			break;
		case SI_BR:// 获取运动热点的用户以判断是不是已经发表记录
			url = SportQAPIConnectUtil.BASEIPADDRESS + "user/si_br";
			break;
		case SI_BS:// 页面刷新
			url = SportQAPIConnectUtil.BASEIPADDRESS + "sportinfo/si_bs";
			break;
		case PLAN_A:
			// From here to the CAL_ cases, every request is built on BASEIPADDRESS01 except WL_A.
			// The PLAN_ cases do not follow enum order, which is harmless because matching is by
			// label.
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_a";
			break;
		case PLAN_B: // 新增运动计划
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_b";
			break;
		case PLAN_C:// delete
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_c";
			break;
		case PLAN_D:// 根据日期获取运动计划
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_d";
			break;
		case PLAN_E:// 日志查看点赞列表请求
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_e";
			break;
		case PLAN_F:// 新增日志
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_f";
			break;
		case PLAN_G:// 运动指导
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_g";
			break;
		case PLAN_H:
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_h";
			break;
		case PLAN_I:// 获取小版块
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_i";
			break;
		case PLAN_J:// 获取超过10秒的运动列表
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_j";
			break;
		case PLAN_K:// 运动计划通过分享(广播)
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_k";
			break;
		case PLAN_T:// 更新运动计划结束时间
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_t";
			break;
		case PLAN_M: // 通过周期id获取日期
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_m";
			break;
		case PLAN_U: // 计划对于的功能介绍
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_u";
			break;
		case PLAN_O:
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_o";
			break;
		case PLAN_S:// 新学期闹钟提醒接口
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_s";
			break;
		case WL_A:// 用户进入节日活动
			// WL_A is the only request built on BASEIPADDRESS04, so that constant affects no other
			// address.
			url = SportQAPIConnectUtil.BASEIPADDRESS04 + "cevent/wl_a";
			break;
		case PLAN_Q:// 新增动作计划接口
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_q";
			break;
		case PLAN_V:// 检测日期是否在注册后三天内
			url = SportQAPIConnectUtil.BASEIPADDRESS01 + "sptplan/plan_v";
			break;
		case CAL_A:// 注册前开始统计所有数据
			// The CAL_ cases end the explicit mapping. Each uses BASEIPADDRESS05, so changing that
			// one constant moves every sptcal/ request together, and none of the others.
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_a";
			break;
		case CAL_B:// 获取真实的每日运动步数数据
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_b";
			break;
		case CAL_C:// 获取随机7天的运动步数数据
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_c";
			break;
		case CAL_D:// 上传运动数据
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_d";
			break;
		case CAL_E:// 查看每日的运动数据 (进入页面)EventsFragment
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_e";
			break;		
		case CAL_F:// 通过步数获取物品，以及进度条
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_f";
			break;		
		case CAL_G:// 查看最近一周的运动数据
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_g";
			break;		
		case CAL_H:// 获得所有的物品信息
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_h";
			break;		
		case CAL_I:// 获取物品通过物品id
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_i";
			break;		
		case CAL_J:// 查询用分期摆放的物品
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_j";
			break;		
		case CAL_K:// 摆放物品到场景中
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_k";
			break;		
		case CAL_L:// 计步入口-用于用户达到qs后，显示记步查询
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_l";
			break;		
		case CAL_M:// 运动场景中摆放物品
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_m";
			break;	
		case CAL_N:// 获取我的天气通过步数
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_n";
			break;	
		case CAL_O:// 获取所有的天气系统
			url = SportQAPIConnectUtil.BASEIPADDRESS05 + "sptcal/cal_o";
			break;	

		// Reached by ASYNC_FRDEVENT and MAIN_PG_DATA, the only constants with no case of their
		// own. url keeps its initial empty value and the method returns normally.
		default:
			break;
		}
		// Nothing is cached, so each call concatenates anew from the current value of the base
		// constant its case reads.
		return url;
	}
}
