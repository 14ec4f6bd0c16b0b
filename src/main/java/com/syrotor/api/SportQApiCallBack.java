/*
 * Groups the callback interfaces through which request results are handed back to callers, one
 * nested interface per kind of request. All but SavaSettingInfoListener pair a reqSuccess method
 * with an argument-less reqFail. reqSuccess receives either a typed result nested in one of the
 * json handler classes or a raw org.json JSONObject. The types hold no state and impose no call
 * order; they only fix the signatures that both sides must agree on. Several interfaces share one
 * result type yet remain distinct types, so an implementation of one cannot be passed where
 * another is expected.
 */
package com.syrotor.api;

import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.AddGroupmomberHandler;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler;
import com.syrotor.json.AllRankingListHandler;
import com.syrotor.json.CalendarAllSportsFigureHandler;
import com.syrotor.json.CalendarAllSportsListHandler;
import com.syrotor.json.CalendarDaysLongestSportHandler;
import com.syrotor.json.CalendarGetTrainProgramHandler;
import com.syrotor.json.CalendarGetWeightDataHandler;
import com.syrotor.json.CalendarRecordClockHandler;
import com.syrotor.json.CalendarSportDataHandler;
import com.syrotor.json.CalendarUpdateWalkNumberHandler;
import com.syrotor.json.CalendarViewTrainingFigureHandler;
import com.syrotor.json.CalendarWalkDataFigureHandler;
import com.syrotor.json.CalendarWalkOrWeightListHandler;
import com.syrotor.json.CalendarWeightDataFigureHandler;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.json.ChooseSportHandler;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.CreateGroupHandler;
import com.syrotor.json.CustomDiaolayHandler;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.FindCourseHandler;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.json.FindJoiningHandler;
import com.syrotor.json.FindMaximHandler;
import com.syrotor.json.FindPlanHandler;
import com.syrotor.json.FindSptCourseHandler;
import com.syrotor.json.GarminGetHandler;
import com.syrotor.json.GetCervixReportHandler;
import com.syrotor.json.GetCmtEntityAndLikeListHandler1;
import com.syrotor.json.GetDictionaryHandler;
import com.syrotor.json.GetGroupSettingHandler;
import com.syrotor.json.GetInterestFriendHandler;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.json.GetRegRecomFriendHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.GetUrlHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.json.GroupChatSettingHandler;
import com.syrotor.json.HostEventCFHandler;
import com.syrotor.json.InviteTencentFriHandler;
import com.syrotor.json.IsUserExistHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.LatestEditionUpdateHandler;
import com.syrotor.json.LikeHandler;
import com.syrotor.json.LoginHandler;
import com.syrotor.json.MainPgDateHandler;
import com.syrotor.json.MonitorLinkHandler;
import com.syrotor.json.MyRankingListHandler;
import com.syrotor.json.MySportQDateYearHandler;
import com.syrotor.json.OutGroupHandler;
import com.syrotor.json.PhoneBookFriendHandler;
import com.syrotor.json.RankingLikeHandler;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.RightPopularityHandler;
import com.syrotor.json.RunKeeperUserHandler;
import com.syrotor.json.SearchFriendListHandler;
import com.syrotor.json.SearchPlaceHandler;
import com.syrotor.json.SearchTopicHanlder;
import com.syrotor.json.SetplacebyMyselfHandler;
import com.syrotor.json.SportDataRecordHandler;
import com.syrotor.json.SportQCalendarHandler;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.json.StatisticsDownloadHandler;
import com.syrotor.json.StravaAuthHandler;
import com.syrotor.json.StravaGetDeleteHandler;
import com.syrotor.json.StravaInfoHandler;
import com.syrotor.json.TrainInfoDataHandler;
import com.syrotor.json.TrainPlanCollectionHandler;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.json.TrendsHandler;
import com.syrotor.json.UpLoadPhoneBookHandler;
import com.syrotor.json.UpdateGroupNameHandler;
import com.syrotor.json.UserContinuousSportDateHandler;
import com.syrotor.json.WinnerListHandler;
import com.syrotor.json.XM_GHandler;

import org.json.JSONObject;

/**
 * A holder with no fields or methods; nested interfaces are implicitly static, so they are
 * implemented without any instance of this class.
 */
public class SportQApiCallBack {

	public interface GetThirdSportDataListener {
		/**
		 * The public modifiers on these members are redundant, since interface methods are
		 * implicitly public and abstract.
		 */
		public void reqSuccess(StravaGetDeleteHandler.StravaGetDeleteResult t);

		public void reqFail();
	}

	public interface GetGarminSportDataListener {
		/**
		 * The payload is GarminGetHandler's nested result type, so a change to that class's result
		 * shape reaches every implementer here.
		 */
		public void reqSuccess(GarminGetHandler.GarminGetResult t);

		public void reqFail();
	}

	public interface MaximCallBackListener {
		public void reqSuccess(FindMaximHandler.FindMaximResult t);

		public void reqFail();
	}

	public interface FinishOrStartCallBackListener {
		/**
		 * Hands over the raw JSONObject, so the implementer reads fields itself; org.json getters
		 * throw JSONException on a missing key, while the opt getters return defaults.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface LoginListener {
		/**
		 * Uses the same LoginHandler.LoginResult as WeiBoLoginListener below; the two are separate
		 * types, so one implementation serves both only by implementing each interface.
		 */
		public void reqSuccess(LoginHandler.LoginResult t);

		public void reqFail();
	}

	public interface SportDataListener {
		/**
		 * Raw JSONObject contract, like FinishOrStartCallBackListener: parsing and missing-key
		 * handling fall to the implementer.
		 */
		public void reqSuccess(JSONObject t);
		public void reqFail();
	}

	public interface WeiBoBindListener {
		/**
		 * Takes AddSptInfoCmtOrLikeHandler's result, while BindingServerListener further down
		 * takes the generic JsonResult; pick the listener whose type matches the handler that
		 * parsed the response.
		 */
		public void reqSuccess(AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult t);
		public void reqFail();
	}

	// 视频列表
	public interface SportFindCourseDataListener {
		/**
		 * The result comes from FindSptCourseHandler, not FindCourseHandler, which
		 * FindCourseTopicListener uses; the two are not interchangeable.
		 */
		public void reqSuccess(FindSptCourseHandler.FindSptCourseResult t);
		public void reqFail();
	}

	public interface GetCervixDataListener {
		public void reqSuccess(GetCervixReportHandler.GetCervixReportResult t);

		public void reqFail();
	}

	/**
	 * Reuses CheckMobileRegisterHandler's result type, the same type that
	 * CheckMobilePhoneExistListener and CheckMobileAndPassWordListener receive.
	 */
	public interface CervixDataUpLoadListener {
		public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult t);

		public void reqFail();
	}

	public interface SearchTopicInfoListener {
		/**
		 * The handler class is imported under the spelling SearchTopicHanlder, and that spelling
		 * must be kept in imports.
		 */
		public void reqSuccess(SearchTopicHanlder.SearchTopicResult t);

		public void reqFail();
	}

	// 课程专题获取数据
	public interface FindCourseTopicListener {
		public void reqSuccess(FindCourseHandler.FindCourseResult t);

		public void reqFail();
	}

	// 运动计划（课程）
	public interface SportPlanListListener {
		public void reqSuccess(FindPlanHandler.FindPlanResult t);

		public void reqFail();
	}

	// 用户收藏的课程计划
	public interface SportPlanCollectionListListener {
		/**
		 * Success carries TrainPlanCollectionHandler's result, a different type from
		 * FindPlanHandler's result used by SportPlanListListener above.
		 */
		public void reqSuccess(TrainPlanCollectionHandler.TrainPlanCollectionResult t);

		public void reqFail();
	}

	// 培训页面
	public interface TrainingCourseDataListener {
		public void reqSuccess(FindCourseInfoHandler.FindCourseInfoResult t);

		public void reqFail();
	}

	public interface JoinOrExitCoursePlanListener {
		/**
		 * Raw JSONObject contract; DownloadAllVideoListener below has the identical shape but is a
		 * separate type.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface DownloadAllVideoListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface CheckCourseScheduleListener {
		/**
		 * Receives FindJoiningHandler's result; the interface name and handler name differ, so
		 * search by the handler when tracing callers.
		 */
		public void reqSuccess(FindJoiningHandler.FindJoiningResult t);

		public void reqFail();
	}

	public interface FindTrainTabDataListener {
		public void reqSuccess(TrainTabDataHandler.TrainTabDataResult t);

		public void reqFail();
	}

	public interface DetailedInformationListener {
		public void reqSuccess(HostEventCFHandler.HostEventCFResult t);

		public void reqFail();
	}

	// 个人修改
	public interface ResetUserInfoListener {
		/**
		 * Raw JSONObject contract; the implementer parses whatever the response holds.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 举报用户
	public interface ReportUserListener {
		/**
		 * DeleteEventHandler.DeleteEventResult is shared by four interfaces here: this one,
		 * ReportSportTimeListener, DeletePublishEventListener and DeleteUserCommentListener.
		 */
		public void reqSuccess(DeleteEventHandler.DeleteEventResult t);

		public void reqFail();
	}

	// 粉丝
	public interface GetUserFansListListener {
		/**
		 * The result type is FriendDataResult nested in GetUserFansRelsListHandler, not a type
		 * named after fans.
		 */
		public void reqSuccess(GetUserFansRelsListHandler.FriendDataResult t);

		public void reqFail();
	}

	// 群聊创建
	public interface CreateGroupDataListener {
		public void reqSuccess(CreateGroupHandler.GroupChatResult t);

		public void reqFail();
	}

	// 退群
	public interface OutGroupDataListener {
		public void reqSuccess(OutGroupHandler.OutGroupResult t);

		public void reqFail();
	}

	// 加群
	public interface AddGroupPersonalListener {
		/**
		 * The handler class is imported under the spelling AddGroupmomberHandler, with the nested
		 * AddGroupMomberResult.
		 */
		public void reqSuccess(AddGroupmomberHandler.AddGroupMomberResult t);

		public void reqFail();
	}

	// 群聊天改名
	public interface UpdataChatGroupNameListener {
		public void reqSuccess(UpdateGroupNameHandler.UpdateGroupChatResult t);

		public void reqFail();
	}

	// 群聊天设置
	public interface GetGroupSettingListener {
		/**
		 * Carries GetGroupSettingHandler's result, while the next interface, with the same
		 * existing comment, carries GroupChatSettingHandler's result; they are not
		 * interchangeable.
		 */
		public void reqSuccess(GetGroupSettingHandler.GetGroupSettingResult t);

		public void reqFail();
	}

	// 群聊天设置
	public interface GroupChatSettingListener {
		public void reqSuccess(GroupChatSettingHandler.GroupChatSettingResult t);

		public void reqFail();
	}

	// 记步历史
	// 获取记步运动月历数据
	public interface GetUserSportsRecordListener {
		/**
		 * Receives MySportQDateYearHandler's result, distinct from the two continuous-day
		 * listeners that follow, which use their own handlers.
		 */
		public void reqSuccess(MySportQDateYearHandler.MySportQDateYearResult t);

		public void reqFail();
	}

	// 获取用户连续完成公里天数和月份
	public interface GetUserContinuousSportsDayListener {
		public void reqSuccess(UserContinuousSportDateHandler.UserContinuousSportDateResult t);

		public void reqFail();
	}

	// 获取用户连续运动日期
	public interface GetContinuousSportsDayListener {
		/**
		 * Uses SportDataRecordHandler's result even though the name matches the previous interface
		 * closely; check the handler, not the name.
		 */
		public void reqSuccess(SportDataRecordHandler.SportDataRecordResult t);

		public void reqFail();
	}

	// 微博登录
	public interface WeiBoLoginListener {
		/**
		 * Same LoginResult payload as LoginListener, kept as a separate interface type.
		 */
		public void reqSuccess(LoginHandler.LoginResult t);

		public void reqFail();
	}

	// 重置密码
	public interface ResetPassWordListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 首页
	public interface MainPageDataListener {
		public void reqSuccess(MainPgDateHandler.MainPgDateResult t);

		public void reqFail();
	}

	// 运动上报时间提送
	public interface ReportSportTimeListener {
		/**
		 * Shares DeleteEventResult with ReportUserListener and the two delete listeners further
		 * down.
		 */
		public void reqSuccess(DeleteEventHandler.DeleteEventResult t);

		public void reqFail();
	}

	// 瀑布流
	public interface WaterFallDataExceptSelectedListener {
		/**
		 * Payload is GetNpOptionsHandler.NpOptionsResult.
		 */
		public void reqSuccess(GetNpOptionsHandler.NpOptionsResult t);

		public void reqFail();
	}

	// 中奖
	public interface WinnerListListener {
		public void reqSuccess(WinnerListHandler.WinnerListResult t);
		public void reqFail();
	}

	// 热门
	public interface TrendsDataListener {
		public void reqSuccess(TrendsHandler.TrendsResult t);

		public void reqFail();
	}

	// 消息个数
	public interface GetNoticeNumListener {
		/**
		 * GetNoticeNumListener, GetCommentOrNoticeListener and GetPersonalDataListener all take a
		 * raw JSONObject with identical shape but are distinct types.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 消息列表
	public interface GetCommentOrNoticeListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 个人详情列表
	public interface GetPersonalDataListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface GetNearbyFriendListener {
		/**
		 * Payload is NearPDateResult nested in GetNearbyPeopleListHandler.
		 */
		public void reqSuccess(GetNearbyPeopleListHandler.NearPDateResult t);

		public void reqFail();
	}

	// 选择运动类型
	public interface SelectSportTypeListener {
		public void reqSuccess(ChooseSportHandler.ChooseSportResult t);

		public void reqFail();
	}

	// 搜索地址
	public interface SearchKeyWordListener {
		/**
		 * Shares SearchPlaceHandler.SearchPlaceResult with SearchPlaceListener below; both are
		 * separate types.
		 */
		public void reqSuccess(SearchPlaceHandler.SearchPlaceResult t);

		public void reqFail();
	}

	// 搜索地址
	public interface SearchPlaceListener {
		public void reqSuccess(SearchPlaceHandler.SearchPlaceResult t);

		public void reqFail();
	}

	// 逆向地址解析
	public interface GeographicalPositionListener {
		/**
		 * Takes CommonHandler's generic result rather than a handler specific to this request.
		 */
		public void reqSuccess(CommonHandler.CommonResult t);

		public void reqFail();
	}

	// 获取所有水印
	public interface GetAllWaterMarkListener {
		/**
		 * Shares GetWaterMarkHandler.WaterMarkResult with GetWaterMarkListener further down.
		 */
		public void reqSuccess(GetWaterMarkHandler.WaterMarkResult t);

		public void reqFail();
	}

	// 注册
	public interface RegisterListener {
		/**
		 * Unlike most interfaces here, the success parameter is named result rather than t; the
		 * name has no effect on implementers.
		 */
		public void reqSuccess(RegisterHandler.RegisterResult result);

		public void reqFail();
	}

	// 检测用户是否存在
	public interface CheckMailBoxExistListener {
		public void reqSuccess(IsUserExistHandler.IsUserExistResult result);

		public void reqFail();
	}

	// 数字字典表
	public interface DictionaryTableListener {
		public void reqSuccess(GetDictionaryHandler.GetDictionaryResult result);

		public void reqFail();
	}

	// 注册推荐
	public interface GetRecommendFriendsListener {
		public void reqSuccess(GetRegRecomFriendHandler.GetRegRecomFriendResult result);

		public void reqFail();
	}

	// 那些人感兴趣
	public interface GetInterestedFriendListener {
		/**
		 * Identical in shape to GetOtherTypePersonalListener below, both receiving
		 * GetInterestFriendResult, yet a separate type.
		 */
		public void reqSuccess(GetInterestFriendHandler.GetInterestFriendResult result);

		public void reqFail();
	}

	// 那些人感兴趣
	public interface GetOtherTypePersonalListener {
		public void reqSuccess(GetInterestFriendHandler.GetInterestFriendResult result);

		public void reqFail();
	}

	// 检测手机号码是否存在
	public interface CheckMobilePhoneExistListener {
		/**
		 * Shares CheckMobileRegisterResult with the next interface and with
		 * CervixDataUpLoadListener.
		 */
		public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result);

		public void reqFail();
	}

	// 检测手机号码和密码是否正确
	public interface CheckMobileAndPassWordListener {
		public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result);

		public void reqFail();
	}

	// 搜索用户列表（支持根据朋友圈，生活圈，用户名&短号查询）
	public interface SearchAllFriendsListener {
		/**
		 * Shares SearchFriDateResult with OtherSearchAllFriendsListener below.
		 */
		public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult result);

		public void reqFail();
	}

	// 搜索用户列表（支持根据朋友圈，生活圈，用户名&短号查询）
	public interface OtherSearchAllFriendsListener {
		public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult result);

		public void reqFail();
	}

	public interface SavaSettingInfoListener {
		/**
		 * Declares only reqSuccess; there is no reqFail on this type, so it has no failure
		 * callback.
		 */
		public void reqSuccess(JSONObject json);
	}

	public interface UserCustomPlaceListener {
		public void reqSuccess(SetplacebyMyselfHandler.SetplacebyMyselfResult t);

		public void reqFail();
	}

	public interface MovingStepNumberListener {
		/**
		 * Shares MyRankingListHandler.MyRankingListResult with SportStepNumRankingListener further
		 * down.
		 */
		public void reqSuccess(MyRankingListHandler.MyRankingListResult t);
		public void reqFail();
	}

	public interface RankingListLikeListener {
		public void reqSuccess(JSONObject t);
		public void reqFail();
	}

	public interface GetLikeNumListener {
		/**
		 * Payload is XM_GHandler.XM_GResult.
		 */
		public void reqSuccess(XM_GHandler.XM_GResult t);
		public void reqFail();
	}

	// 获取推送设置
	public interface RankingNewsSettingListener {
		/**
		 * Raw JSONObject contract, like RankingListLikeListener above.
		 */
		public void reqSuccess(JSONObject t);
		public void reqFail();
	}

	public interface AllRankingListListener {
		public void reqSuccess(AllRankingListHandler.AllRankingListResult t);
		public void reqFail();
	}

	// 排行榜点赞
	public interface SportDataLikeListListener {
		public void reqSuccess(RankingLikeHandler.RankingLikeResult t);
		public void reqFail();
	}

	// 我的数据
	public interface SportStepNumRankingListener {
		public void reqSuccess(MyRankingListHandler.MyRankingListResult t);
		public void reqFail();
	}

	// 根据ID查找
	public interface SearchFriendByIDOrName {
		/**
		 * Named without the Listener suffix but has the same reqSuccess and reqFail shape as the
		 * others.
		 */
		public void reqSuccess(SearchFriendListHandler.SearchFriendListResult t);
		public void reqFail();
	}

	// 添加或取消关注
	public interface AddOrCancleFollowListener {
		/**
		 * The payload is the nested MessageResult of AddRemoveFriHandler.
		 */
		public void reqSuccess(AddRemoveFriHandler.MessageResult t);

		public void reqFail();
	}

	// 获取微博好友
	public interface GetWeiBoFriendsExceptSportQListener {
		public void reqSuccess(InviteTencentFriHandler.InviteTencentFriResult t);

		public void reqFail();
	}

	// 热点人物
	public interface GetHotPersonalListener {
		/**
		 * Payload is RightPopularityHandler.RightPopularityResult.
		 */
		public void reqSuccess(RightPopularityHandler.RightPopularityResult t);

		public void reqFail();
	}

	// 获取上传通讯录数据
	public interface UploadPhoneBookDataListener {
		/**
		 * The upload and the friend lookup that follows use different handlers,
		 * UpLoadPhoneBookHandler and PhoneBookFriendHandler.
		 */
		public void reqSuccess(UpLoadPhoneBookHandler.UpLoadPhoneBookResult t);
		public void reqFail();
	}

	// 获取返回通讯录数据
	public interface GetPhoneBookFriendsListener {
		public void reqSuccess(PhoneBookFriendHandler.PhoneBookFriendResult t);
		public void reqFail();
	}

	// 获取列表Like数据
	public interface GetMotionDetailsListener {
		/**
		 * The handler is imported as GetCmtEntityAndLikeListHandler1, with the trailing digit as
		 * part of its name.
		 */
		public void reqSuccess(GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult t);
		public void reqFail();
	}

	// 获取赞、评论相关信息
	public interface GetLikeAndCommentInfoListener {
		public void reqSuccess(SptCmtHandler.SptCmtResult t);
		public void reqFail();
	}

	// 添加运动评论
	public interface AddNewCommentListener {
		public void reqSuccess(AddCmtHandler.AddCmtResult t);

		public void reqFail();
	}

	// 删除发现事件
	public interface DeletePublishEventListener {
		/**
		 * Same DeleteEventResult as DeleteUserCommentListener below, ReportUserListener and
		 * ReportSportTimeListener.
		 */
		public void reqSuccess(DeleteEventHandler.DeleteEventResult t);

		public void reqFail();
	}

	// 删除发现评论
	public interface DeleteUserCommentListener {
		public void reqSuccess(DeleteEventHandler.DeleteEventResult t);

		public void reqFail();
	}

	public interface GetAcDegreeAdandDicListener {
		/**
		 * Payload is GetUrlHandler.GetUrlResult.
		 */
		public void reqSuccess(GetUrlHandler.GetUrlResult t);

		public void reqFail();
	}

	// 获取渠道信息
	public interface ChannelStatisticsListener {
		public void reqSuccess(StatisticsDownloadHandler.StatisticsDownloadResult t);

		public void reqFail();
	}

	// 获取广告监控链接
	public interface GetAdvertisementUrlListener {
		public void reqSuccess(MonitorLinkHandler.MonitorLinkResult t);

		public void reqFail();
	}

	// 获取RunKeeper token
	public interface GetRunKeeperTokenListener {
		/**
		 * Raw JSONObject contract, as is GetRunKeeperUserDataListener below; the listener between
		 * them takes RunKeeperUserHandler's typed result.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface GetRunKeeperSportsReListener {
		/**
		 * Typed RunKeeperUserResult payload, unlike its two JSONObject neighbours.
		 */
		public void reqSuccess(RunKeeperUserHandler.RunKeeperUserResult t);

		public void reqFail();
	}

	// 获取RunKeeper用户信息
	public interface GetRunKeeperUserDataListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 获取StravaUser详细信息
	public interface GetStravaUserInfoListener {
		/**
		 * Payload is StravaAuthHandler.StravaAuthResult, a different type from StravaInfoHandler's
		 * result in the next interface.
		 */
		public void reqSuccess(StravaAuthHandler.StravaAuthResult t);

		public void reqFail();
	}

	// 获取Strava运动信息
	public interface GetStravaSportsDataListener {
		public void reqSuccess(StravaInfoHandler.StravaInfoResult t);

		public void reqFail();
	}

	// 获取微信User详细信息
	public interface GetWeiChatUserInfoListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 获取第三方数据
	public interface GetThirdPartyDataListener {
		/**
		 * GetThirdPartyDataListener, GetXmOpenIDListener and GetXMSportDataListener all take a raw
		 * JSONObject, so parsing falls to each implementer.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface GetXmOpenIDListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	public interface GetXMSportDataListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 获取全部水印
	public interface GetWaterMarkListener {
		/**
		 * Same WaterMarkResult as GetAllWaterMarkListener above, kept as a separate type.
		 */
		public void reqSuccess(GetWaterMarkHandler.WaterMarkResult t);

		public void reqFail();
	}

	// 微博绑定
	public interface BindingServerListener {
		/**
		 * Takes the generic JsonResult, the same payload as SportApiRequestListener, but the two
		 * interfaces are not interchangeable.
		 */
		public void reqSuccess(JsonResult t);

		public void reqFail();
	}

	// 获取手机更新版本信息
	public interface EditionUpdateMessageListener {
		/**
		 * Payload is LatestEditionUpdateHandler.LatestEditionUpdateResult.
		 */
		public void reqSuccess(LatestEditionUpdateHandler.LatestEditionUpdateResult t);

		public void reqFail();
	}

	// 获取发现新闻传递JSON
	public interface DiscoveryPictureDisplayListener {
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 获取运动课程
	public interface SportDayPlanListener {
		/**
		 * Raw JSONObject contract, like DiscoveryPictureDisplayListener above.
		 */
		public void reqSuccess(JSONObject t);

		public void reqFail();
	}

	// 单个训练
	public interface SingleTrainListener {
		/**
		 * Payload is SingleTrainDataResult nested in TrainInfoDataHandler, not a type named after
		 * the handler.
		 */
		public void reqSuccess(TrainInfoDataHandler.SingleTrainDataResult t);

		public void reqFail();
	}

	// 获取所有排行榜点赞
	public interface GetAllLikeInfoListener {
		/**
		 * Payload is LikeHandler.LikeResult.
		 */
		public void reqSuccess(LikeHandler.LikeResult t);

		public void reqFail();
	}

	/*
	 * 自定义首页展示
	 */
	public interface CustomDisplayListener {
		/**
		 * The handler is imported as CustomDiaolayHandler, with the nested CustomDiaolayResult.
		 */
		public void reqSuccess(CustomDiaolayHandler.CustomDiaolayResult t);

		public void reqFail();
	}

	// 获取运动日历
	public interface SpotQCalendarListener {
		/**
		 * Payload is SportQCalendarHandler.SportQCalendarResult.
		 */
		public void reqSuccess(SportQCalendarHandler.SportQCalendarResult t);

		public void reqFail();
	}

	// 获取当天运动数据
	public interface CalendarSportDateListener {
		/**
		 * Each calendar listener from here to the end of the class takes the nested result of its
		 * own same-named Calendar handler, so none of their payloads are shared.
		 */
		public void reqSuccess(CalendarSportDataHandler.CalendarSportDataResult t);

		public void reqFail();
	}

	// 获取训练计划
	public interface CalendarGetTrainProgramListener {
		public void reqSuccess(CalendarGetTrainProgramHandler.CalendarGetTrainProgramResult t);

		public void reqFail();
	}

	// 获取历史体重
	public interface CalendarGetWeightDataListener {
		/**
		 * Payload is CalendarGetWeightDataHandler's result, separate from
		 * CalendarWeightDataFigureHandler's result used further down.
		 */
		public void reqSuccess(CalendarGetWeightDataHandler.CalendarGetWeightDataResult t);

		public void reqFail();
	}

	// 获取最长运动连续天数
	public interface CalendarDaysLongestSportListener {
		public void reqSuccess(CalendarDaysLongestSportHandler.CalendarDaysLongestSportResult t);

		public void reqFail();
	}

	// 运动日历记录点滴接口
	public interface CalendarRecordClockListener {
		public void reqSuccess(CalendarRecordClockHandler.CalendarRecordClockResult t);

		public void reqFail();
	}

	// 查看训练计划(Sport)
	public interface CalendarViewTrainingFigureListener {
		public void reqSuccess(CalendarViewTrainingFigureHandler.CalendarViewTrainingFigureResult t);

		public void reqFail();
	}

	// 所有运动统计
	public interface CalendarAllSportsFigureListener {
		/**
		 * Takes CalendarAllSportsFigureHandler's result, while the next interface takes
		 * CalendarAllSportsListHandler's result.
		 */
		public void reqSuccess(CalendarAllSportsFigureHandler.CalendarAllSportsFigureResult t);

		public void reqFail();
	}

	// 获取所有统计
	public interface CalendarAllSportsListListener {
		public void reqSuccess(CalendarAllSportsListHandler.CalendarAllSportsListResult t);

		public void reqFail();
	}

	// 走路统计
	public interface CalendarWalkDataFigureListener {
		public void reqSuccess(CalendarWalkDataFigureHandler.CalendarWalkDataFigureResult t);

		public void reqFail();
	}

	// 获取走路或体重记录列表
	public interface CalendarWalkOrWeightListListener {
		/**
		 * A single result type, CalendarWalkOrWeightListResult, serves both walking and weight
		 * lists.
		 */
		public void reqSuccess(CalendarWalkOrWeightListHandler.CalendarWalkOrWeightListResult t);

		public void reqFail();
	}

	// 体重统计
	public interface CalendarWeightDataFigureListener {
		public void reqSuccess(CalendarWeightDataFigureHandler.CalendarWeightDataFigureResult t);

		public void reqFail();
	}

	// 手动改变走路步数
	public interface CalendarUpdateWalkNumberListener {
		/**
		 * Payload is CalendarUpdateWalkNumberHandler.CalendarUpdateWalkNumberResult.
		 */
		public void reqSuccess(CalendarUpdateWalkNumberHandler.CalendarUpdateWalkNumberResult t);

		public void reqFail();
	}

}
