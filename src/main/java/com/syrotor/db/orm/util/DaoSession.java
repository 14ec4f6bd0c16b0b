/*
 * A greenDAO session that owns one DAO per table, all working over a single writable SQLite
 * database. getInstance lazily builds the process-wide instance by opening the database file named
 * in HBContant through DaoMaster.DevOpenHelper and asking DaoMaster for a new session. The
 * constructor clones each DaoConfig from the map it receives and gives each clone an identity
 * scope. It builds each DAO over its clone and this session, then registers most DAOs under an
 * entity class for the session's class-based lookups. clear() empties the per-config identity
 * scopes, and the getters hand every caller the same DAO objects.
 */
package com.syrotor.db.orm.util;

import android.database.sqlite.SQLiteDatabase;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.dao.ChatmsgDao;
import com.syrotor.db.orm.dao.CmtFailDao;
import com.syrotor.db.orm.dao.HostEventsDao;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.dao.KindnumDao;
import com.syrotor.db.orm.dao.MyfriendDao;
import com.syrotor.db.orm.dao.NewSptTimeDao;
import com.syrotor.db.orm.dao.PushmsgDao;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.dao.SavaCmtTextDao;
import com.syrotor.db.orm.dao.SearchSiteDao;
import com.syrotor.db.orm.dao.SearchTopicDao;
import com.syrotor.db.orm.dao.SelectFriendDao;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.dao.SnsDictDao;
import com.syrotor.db.orm.dao.SportInfoDao;
import com.syrotor.db.orm.dao.SptInfoDao;
import com.syrotor.db.orm.dao.SptTpcInfoDao;
import com.syrotor.db.orm.dao.SysFlgInfoDao;
import com.syrotor.db.orm.dao.TencentWeiboDao;
import com.syrotor.db.orm.dao.TripartiteInfoDao;
import com.syrotor.db.orm.dao.UserInfoDao;
import com.syrotor.db.orm.dao.WaterMarkDao;
import com.syrotor.db.orm.entity.Chatmsg;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.entity.Kindnum;
import com.syrotor.db.orm.entity.Pushmsg;
import com.syrotor.db.orm.entity.RenRen;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.entity.SearchTopic;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.db.orm.entity.SysFlgInfo;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.db.orm.entity.UserInfo;
import com.syrotor.db.orm.entity.WaterMark;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.imp.NewSptTimeDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.imp.TencentWeiboDaoImp;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.model.entity.UserInfoEntiy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	/**
	 * Stays null until the first getInstance call and is assigned only there, so once built the
	 * session and its open database are kept for the life of the process.
	 */
	private static DaoSession daoSession = null;
	
	/**
	 * Being synchronized makes concurrent first calls wait, so the database is opened once and a
	 * single session is shared.
	 */
	public static synchronized DaoSession getInstance(){
		if(daoSession == null){
			// SportQApplication.mContext must already be set when this first runs, because the
			// helper opens the database file through that context.
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
					SportQApplication.mContext, HBContant.DATABASE_NAME, null);
			// If getWritableDatabase throws, daoSession is not assigned and stays null, so the
			// next getInstance call tries to open the database again.
			DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	/**
	 * Copies owned by this session: each one carries the identity scope of its table, and clear()
	 * reaches the caches only through these fields.
	 */
	private final DaoConfig issueDaoConfig;
	private final DaoConfig renRenDaoConfig;
	private final DaoConfig sinaWeiboDaoConfig;
	private final DaoConfig snsDictDaoConfig;
	private final DaoConfig tencentWeiboDaoConfig;
	private final DaoConfig hostEventDaoConfig;// 关注的系统信息
	private final DaoConfig sysFlgInfoDaoConfig;//系统控制信息
	private final DaoConfig userInfoDaoConfig;// 用户信息表
	private final DaoConfig kindnumDaoConfig; // 小类的数据库
	private final DaoConfig myfriendDaoConfig; // 我的好友
	private final DaoConfig waterMarkDaoConfig; // 水印设置
	private final DaoConfig pushmsgDaoConfig; // 推送消息内容
	private final DaoConfig chatmsgDaoConfig; // 聊天消息内容
	private final DaoConfig selectDaoConfig;// 选择好友表
	private final DaoConfig searchTopicDaoConfig;// 搜索发过的话题，好友
	private final DaoConfig searchSiteDaoConfig;// 搜索地址
	private final DaoConfig cmtFailDaoConfig;// 发布失败消息
	private final DaoConfig tripartiteInfoDaoConfig;// 绑定信息
	private final DaoConfig savaCmtTextDaoConfig; // 基本设置
	private final DaoConfig sptTpcInfoDaoConfig; // 所有话题的表
	private final DaoConfig newSptTimeDaoConfig; // 所有话题的时间戳的表
	private final DaoConfig sptInfoDaoConfig; // 主页运动信息
	private final DaoConfig sportInfoDaoConfig; // 运动详情

	/**
	 * Each DAO is created once in the constructor and shared by every caller of its getter.
	 * Several fields are typed as the Imp classes, so their getters return those concrete types.
	 */
	private final IssueDao issueDao;
	private final RenRenDao renRenDao;
	private final SinaWeiboDao sinaWeiboDao;
	private final SnsDictDao snsDictDao;
	private final TencentWeiboDaoImp tencentWeiboDao;
	private final HostEventsDao hostEventsDao;// 关注的系统信息
	private final SysFlgInfoDao sysFlgInfoDao;//系统控制信息
	private final UserInfoDao userInfoDao;// 用户信息表
	private final KindnumDao kindnumDao; //  小类的数据库
	private final MyFriendDaoImp myfriendDao; // 我的好友
	private final WaterMarkDao waterMarkDao; // 水印功能
	private final PushmsgDao pushmsgDao; // 推送消息内容
	private final ChatmsgDao chatmsgDao; // 聊天消息内容
	private final SelectFriendsImp selectFriendDao;// 选择好友表
	private final SearchTopicImp searchTopicDao;// 搜索发过的话题，好友
	private final SearchSiteImp searchSiteDao;// 搜索地址
	private final CmtFailDaoImp cmtFailDao;// 发布失败消息
	private final TripartiteInfoDaoImp tripartiteInfoDao;// 绑定信息
	private final SavaCmtTextDaoImp savaCmtTextDao; // 基本设置
	private final SptTpcInfoDaoImp sptTpcInfoDao;  // 所有话题表
	private final NewSptTimeDaoImp newSptTimeDao;  // 所有话题表的时间戳
	private final SptInfoDaoImp sptInfoDao; // 主页运动信息
	private final SportInfoDaoImp sportInfoDao; // 运动详情

	/**
	 * The type argument decides what identity scope each config gets, and db is handed to the base
	 * class for the session's own operations.
	 */
	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		
		// The map must hold an entry for every DAO class looked up here; a missing one makes get
		// return null and clone throw NullPointerException. Cloning keeps this session's identity
		// scopes apart from any other session built from the same map.
		issueDaoConfig = daoConfigMap.get(IssueDao.class).clone();
		issueDaoConfig.initIdentityScope(type);
		
		renRenDaoConfig = daoConfigMap.get(RenRenDao.class).clone();
		renRenDaoConfig.initIdentityScope(type);
		
		sinaWeiboDaoConfig = daoConfigMap.get(SinaWeiboDao.class).clone();
		sinaWeiboDaoConfig.initIdentityScope(type);
		
		snsDictDaoConfig = daoConfigMap.get(SnsDictDao.class).clone();
		snsDictDaoConfig.initIdentityScope(type);
		
		// The config is looked up under TencentWeiboDao.class, while the DAO built from it below
		// is TencentWeiboDaoImp. The same pattern holds for MyfriendDao with MyFriendDaoImp and
		// SelectFriendDao with SelectFriendsImp.
		tencentWeiboDaoConfig = daoConfigMap.get(TencentWeiboDao.class).clone();
		tencentWeiboDaoConfig.initIdentityScope(type);
		
		hostEventDaoConfig = daoConfigMap.get(HostEventsDao.class).clone();
		hostEventDaoConfig.initIdentityScope(type);
		
		sysFlgInfoDaoConfig = daoConfigMap.get(SysFlgInfoDao.class).clone();
		sysFlgInfoDaoConfig.initIdentityScope(type);
		
		userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
		userInfoDaoConfig.initIdentityScope(type);

		kindnumDaoConfig = daoConfigMap.get(KindnumDao.class).clone();
		kindnumDaoConfig.initIdentityScope(type);

		myfriendDaoConfig = daoConfigMap.get(MyfriendDao.class).clone();
		myfriendDaoConfig.initIdentityScope(type);

		waterMarkDaoConfig = daoConfigMap.get(WaterMarkDao.class).clone();
		waterMarkDaoConfig.initIdentityScope(type);

		pushmsgDaoConfig = daoConfigMap.get(PushmsgDao.class).clone();
		pushmsgDaoConfig.initIdentityScope(type);
		
		chatmsgDaoConfig = daoConfigMap.get(ChatmsgDao.class).clone();
		chatmsgDaoConfig.initIdentityScope(type);
		
		// This config is stored in selectDaoConfig, the name clear() uses for it.
		selectDaoConfig = daoConfigMap.get(SelectFriendDao.class).clone();
		selectDaoConfig.initIdentityScope(type);
		
		searchTopicDaoConfig = daoConfigMap.get(SearchTopicDao.class).clone();
		searchTopicDaoConfig.initIdentityScope(type);
		
		searchSiteDaoConfig = daoConfigMap.get(SearchSiteDao.class).clone();
		searchSiteDaoConfig.initIdentityScope(type);
		
		cmtFailDaoConfig = daoConfigMap.get(CmtFailDao.class).clone();
		cmtFailDaoConfig.initIdentityScope(type);
		
		tripartiteInfoDaoConfig = daoConfigMap.get(TripartiteInfoDao.class).clone();
		tripartiteInfoDaoConfig.initIdentityScope(type);
		
		savaCmtTextDaoConfig = daoConfigMap.get(SavaCmtTextDao.class).clone();
		savaCmtTextDaoConfig.initIdentityScope(type);
		
		sptTpcInfoDaoConfig = daoConfigMap.get(SptTpcInfoDao.class).clone();
		sptTpcInfoDaoConfig.initIdentityScope(type);
		
		newSptTimeDaoConfig = daoConfigMap.get(NewSptTimeDao.class).clone();
		newSptTimeDaoConfig.initIdentityScope(type);

		sptInfoDaoConfig = daoConfigMap.get(SptInfoDao.class).clone();
		sptInfoDaoConfig.initIdentityScope(type);

		sportInfoDaoConfig = daoConfigMap.get(SportInfoDao.class).clone();
		sportInfoDaoConfig.initIdentityScope(type);

		// These run only after every config above has been cloned and scoped, because each DAO
		// reads its config on construction and also receives this session.
		issueDao = new IssueDao(issueDaoConfig, this);
		renRenDao = new RenRenDao(renRenDaoConfig, this);
		sinaWeiboDao = new SinaWeiboDao(sinaWeiboDaoConfig, this);
		snsDictDao = new SnsDictDao(snsDictDaoConfig, this);
		tencentWeiboDao = new TencentWeiboDaoImp(tencentWeiboDaoConfig, this);
		hostEventsDao = new HostEventsDao(hostEventDaoConfig, this);
		sysFlgInfoDao = new SysFlgInfoDao(sysFlgInfoDaoConfig, this);
		userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
		kindnumDao = new KindnumDao(kindnumDaoConfig, this);
		myfriendDao = new MyFriendDaoImp(myfriendDaoConfig, this);
		waterMarkDao = new WaterMarkDao(waterMarkDaoConfig, this);
		pushmsgDao = new PushmsgDao(pushmsgDaoConfig, this);
		chatmsgDao = new ChatmsgDao(chatmsgDaoConfig, this);
		selectFriendDao = new SelectFriendsImp(selectDaoConfig, this);
		searchTopicDao = new SearchTopicImp(searchTopicDaoConfig, this);
		searchSiteDao = new SearchSiteImp(searchSiteDaoConfig, this);
		cmtFailDao = new CmtFailDaoImp(cmtFailDaoConfig,this);
		tripartiteInfoDao = new TripartiteInfoDaoImp(tripartiteInfoDaoConfig,this);
		savaCmtTextDao = new SavaCmtTextDaoImp(savaCmtTextDaoConfig,this);
		sptTpcInfoDao = new SptTpcInfoDaoImp(sptTpcInfoDaoConfig,this);
		newSptTimeDao = new NewSptTimeDaoImp(newSptTimeDaoConfig,this);
		sptInfoDao = new SptInfoDaoImp(sptInfoDaoConfig, this);
		sportInfoDao = new SportInfoDaoImp(sportInfoDaoConfig, this);

		// registerDao maps an entity class to a DAO for the session's class-based operations, and
		// a later call for the same class replaces the earlier entry.
		registerDao(Issue.class, issueDao);
		registerDao(RenRen.class, renRenDao);
		registerDao(SinaWeibo.class, sinaWeiboDao);
		registerDao(SnsDictEntity.class, snsDictDao);
		// SinaWeibo.class was registered at the line above with sinaWeiboDao, so after this call
		// it maps to tencentWeiboDao.
		registerDao(SinaWeibo.class, tencentWeiboDao);
		// hostEventsDao is registered under UserInfoEntiy.class, so class-based session calls for
		// that entity go to this DAO.
		registerDao(UserInfoEntiy.class, hostEventsDao);//系统信息
		registerDao(SysFlgInfo.class, sysFlgInfoDao);//系统控制信息
		registerDao(UserInfo.class, userInfoDao);
		registerDao(Kindnum.class, kindnumDao);
		registerDao(FriendEntity.class, myfriendDao);
		registerDao(WaterMark.class, waterMarkDao);
		registerDao(Pushmsg.class, pushmsgDao);
		registerDao(Chatmsg.class, chatmsgDao);
		// FriendEntity.class was already registered with myfriendDao, so this call leaves it
		// mapped to selectFriendDao; myfriendDao is then reached through getMyfriendDao.
		registerDao(FriendEntity.class, selectFriendDao);
		registerDao(SearchTopic.class, searchTopicDao);
		registerDao(SearchSite.class, searchSiteDao);
		registerDao(CmtEntity.class, cmtFailDao);
		registerDao(TripartiteInfo.class, tripartiteInfoDao);// 绑定信息
		registerDao(SavaCmtText.class, savaCmtTextDao);
		registerDao(TopicEntity.class, sptTpcInfoDao);
		// sptInfoDao and sportInfoDao are not registered, so they are used through their getters
		// rather than through the entity-class lookup.
		registerDao(MainEntity.class, newSptTimeDao);
	}

	/**
	 * Empties the cached entities in each table's identity scope so that later loads build fresh
	 * objects from the database rows. It clears the same 23 configs that the constructor creates.
	 */
	public void clear() {
		issueDaoConfig.getIdentityScope().clear();
		renRenDaoConfig.getIdentityScope().clear();
		sinaWeiboDaoConfig.getIdentityScope().clear();
		snsDictDaoConfig.getIdentityScope().clear();
		tencentWeiboDaoConfig.getIdentityScope().clear();
		hostEventDaoConfig.getIdentityScope().clear();
		sysFlgInfoDaoConfig.getIdentityScope().clear();
		userInfoDaoConfig.getIdentityScope().clear();
		kindnumDaoConfig.getIdentityScope().clear();
		myfriendDaoConfig.getIdentityScope().clear();
		waterMarkDaoConfig.getIdentityScope().clear();
		pushmsgDaoConfig.getIdentityScope().clear();
		chatmsgDaoConfig.getIdentityScope().clear();
		selectDaoConfig.getIdentityScope().clear();
		searchTopicDaoConfig.getIdentityScope().clear();
		searchSiteDaoConfig.getIdentityScope().clear();
		cmtFailDaoConfig.getIdentityScope().clear();
		tripartiteInfoDaoConfig.getIdentityScope().clear();
		savaCmtTextDaoConfig.getIdentityScope().clear();
		sptTpcInfoDaoConfig.getIdentityScope().clear();
		newSptTimeDaoConfig.getIdentityScope().clear();
		sptInfoDaoConfig.getIdentityScope().clear();
		sportInfoDaoConfig.getIdentityScope().clear();
	}
	
	/**
	 * Like every getter below, it returns the one instance made in the constructor, not a new DAO
	 * for each call.
	 */
	public SptInfoDaoImp getSptInfoDao() {
		return sptInfoDao;
	}

	public SportInfoDaoImp getSportInfoDao() {
		return sportInfoDao;
	}

	public NewSptTimeDaoImp getNewSptTimeDao(){
		return newSptTimeDao;
	}

	public SearchSiteImp getSearchSiteDao() {
		return searchSiteDao;
	}

	public IssueDao getIssueDao() {
		return issueDao;
	}

	public RenRenDao getRenRenDao() {
		return renRenDao;
	}
	
	public CmtFailDaoImp getCmtFailDao(){
		return cmtFailDao;
	}

	/**
	 * Returns the concrete TencentWeiboDaoImp, which is the object built over the config taken
	 * from the TencentWeiboDao.class entry.
	 */
	public TencentWeiboDaoImp getTencentWeiboDao() {
		return tencentWeiboDao;
	}

	public SinaWeiboDao getSinaWeiboDao() {
		return sinaWeiboDao;
	}

	public SnsDictDao getSnsDictDao() {
		return snsDictDao;
	}

	public HostEventsDao getHostEventsDao() {
		return hostEventsDao;
	}
	
	public SysFlgInfoDao getSysFlgInfoDao(){
		return sysFlgInfoDao;
	}

	public UserInfoDao getUserInfoDao() {
		return userInfoDao;
	}

	public KindnumDao getKindnumDao() {
		return kindnumDao;
	}

	/**
	 * Returns the MyFriendDaoImp built over the MyfriendDao.class config. FriendEntity.class is
	 * registered to selectFriendDao, so only this getter reaches this DAO.
	 */
	public MyFriendDaoImp getMyfriendDao() {
		return myfriendDao;
	}
	

	public WaterMarkDao getWaterMarkDao() {
		return waterMarkDao;
	}

	public PushmsgDao getPushmsgDao() {
		return pushmsgDao;
	}
	
	public ChatmsgDao getChatmsgDao(){
		return chatmsgDao;
	}
	
	/**
	 * Returns the DAO that FriendEntity.class is finally registered to in the constructor.
	 */
	public SelectFriendsImp getSelectFriendDao(){
		return selectFriendDao;
	}
	
	public SearchTopicImp getSearchTopicDao(){
		return searchTopicDao;
	}
	
	public TripartiteInfoDaoImp getTripartiteInfoDao(){
		return tripartiteInfoDao;
	}
	
	public SavaCmtTextDaoImp getSavaCmtTextDao(){
		return savaCmtTextDao;
	}
	
	/**
	 * Returns the DAO registered under TopicEntity.class in the constructor.
	 */
	public SptTpcInfoDaoImp getSptTpcInfoDao(){
		return sptTpcInfoDao;
	}
}
