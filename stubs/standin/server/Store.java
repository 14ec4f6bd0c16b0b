package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 替身服务器的内存数据：用户、验证码、运动信息（帖子）、评论、点赞、关注、上传的文件
 */
final class Store {
	static final class User {
		String userId, phone = "", mail = "", password = "", name = "", sex = "1", city = "";
		String birthday = "", length = "", weight = "", sportsOfLike = "", myTarget = "", signature = "";
		String regType = "8", pushSet = "";
		String imgBig = "", imgMid = "", imgSmall = "", imgBg = "";
		String registered;
		final Set<String> follows = new LinkedHashSet<String>();
		final Set<String> blacks = new LinkedHashSet<String>();
		final List<String> complaints = new ArrayList<String>();
		/** 隐私与提醒设置：push/s_b的strParas与objPersonalSet.*字段 */
		String settings = "";
		final Map<String, String> personal = new LinkedHashMap<String, String>();
		/** 上传的通讯录号码、最近的设备号与坐标 */
		final List<String> phoneBook = new ArrayList<String>();
		String deviceId = "", lat = "", lon = "";
		/** 日历：体重（日期→公斤）、计步（日期→{步数,热量,距离}）、自定义显示项与计步目标 */
		final Map<String, String> weights = new java.util.TreeMap<String, String>();
		final Map<String, long[]> steps = new java.util.TreeMap<String, long[]>();
		String calDisplay = "", walkTarget = "";
		/** 参加的训练计划：计划id→参加的日子 */
		final Map<String, String> plans = new LinkedHashMap<String, String>();
		/** 做完了的训练日：日计划id→做完的时间（sptplan/plan_e） */
		final Map<String, String> trained = new LinkedHashMap<String, String>();
		/** 最近一次体测（sptplan/plan_k保存的各项，GetCervixReportHandler读取的键） */
		final Map<String, String> cervix = new LinkedHashMap<String, String>();
		/** 计步排行：设备、获赞与点赞开关、旗帜（背景图与文字） */
		String devType = "", recFlg = "1", lkFlg = "1", flagImg = "", flagTxt = "";
		/** 绑定的第三方账号：键为登录时的strWbObj（0 微博，1 QQ，7 微信），值为其uid */
		final Map<String, String> binds = new LinkedHashMap<String, String>();

		String bind(String obj) {
			String v = binds.get(obj);
			return v == null ? "" : v;
		}
	}

	static final class Post {
		String id, userId, sportType = "", sportTypeImg = "", calorie = "0", distance = "", costtime = "0";
		String sportTime = "", feeling = "", stayWiths = "", placeCd = "", location = "", privateFlag = "0";
		String city = "", plan = "", proportion = "", lat = "", lon = "", dSrc = "0", inputDate;
		/** 视频：vdFlg 1 时 vdUrl 为视频，vdImg 为其封面图 */
		String vdFlg = "0", vdUrl = "", vdImg = "";
		final List<String> images = new ArrayList<String>();
		final List<String> likes = new ArrayList<String>();
		final List<String> complaints = new ArrayList<String>();
	}

	static final class Comment {
		String id, postId, userId, content = "", time, replyId = "", replyUserId = "", privateFlag = "0";
	}

	/** 待送达的通知（评论、加油、新粉丝）：cat 1 评论/提到，2 加油，3 新粉丝 */
	static final class Notice {
		String id, toUser, cat, type, fromUser, content = "", postId = "", time, image = "";
	}

	/** 待送达的聊天消息（私信或群聊的图片、语音与群提示），json为发给收件人的一条lstChatMsg */
	static final class ChatMsg {
		String id, toUser;
		Map<String, Object> json;
	}

	static final class Group {
		String id, name = "", creator, icon = "";
		/** 各成员的消息提醒设置（gc_f的key_01） */
		final Map<String, String> notify = new LinkedHashMap<String, String>();
		final Set<String> members = new LinkedHashSet<String>();
	}

	/** 运动场馆：在这里签到即发带placeCd的运动信息 */
	static final class Place {
		String placeCd, name = "", address = "", city = "", lat = "", lon = "", kind = "", remark = "", tel = "";
		String creator = "", inputDate;
		final Set<String> collectors = new LinkedHashSet<String>();
		final List<String> likes = new ArrayList<String>();
		final Map<String, String> likeTimes = new LinkedHashMap<String, String>();
	}

	/** 去场馆的计划（某天要来） */
	static final class Sign {
		String id, userId, placeCd, cameTime, reason = "", inputDate;
	}

	/** 场馆留言（replyId为被回复的留言） */
	static final class LevMsg {
		String id, placeCd, userId, content = "", time, replyId = "-1", replyUserId = "-1", rootId = "-1";
	}

	/** 聊天WebSocket的地址（登录与注册时发给应用） */
	String wsAddress = "";
	final Map<String, Place> places = new LinkedHashMap<String, Place>();
	final Map<String, Sign> signs = new LinkedHashMap<String, Sign>();
	final Map<String, LevMsg> levMsgs = new LinkedHashMap<String, LevMsg>();
	final List<String> sportTypeRequests = new ArrayList<String>();
	private int nextPlace = 1, nextSign = 1, nextLev = 1;

	Place newPlace() {
		Place p = new Place();
		p.placeCd = "P" + (nextPlace++);
		p.inputDate = now();
		places.put(p.placeCd, p);
		return p;
	}

	Sign newSign() {
		Sign s = new Sign();
		s.id = String.valueOf(nextSign++);
		s.inputDate = now();
		signs.put(s.id, s);
		return s;
	}

	LevMsg newLevMsg() {
		LevMsg m = new LevMsg();
		m.id = String.valueOf(nextLev++);
		m.time = now();
		levMsgs.put(m.id, m);
		return m;
	}

	/** 在场馆签到过的运动信息，新的在前 */
	List<Post> signInsAt(String placeCd) {
		List<Post> list = new ArrayList<Post>();
		for (Post p : posts.values()) {
			if (p.placeCd.equals(placeCd)) {
				list.add(0, p);
			}
		}
		return list;
	}

	/** 计步排行的赞：键为“日期|被赞的人”，值为点赞的人→时间 */
	final Map<String, Map<String, String>> stepLikes = new LinkedHashMap<String, Map<String, String>>();

	final List<Notice> notices = new ArrayList<Notice>();
	final List<String> feedbacks = new ArrayList<String>();
	final List<ChatMsg> chats = new ArrayList<ChatMsg>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	private int nextMsg = 1, nextGroup = 1;

	Notice notice(String toUser, String cat, String type, String fromUser) {
		Notice n = new Notice();
		n.id = String.valueOf(nextMsg++);
		n.toUser = toUser;
		n.cat = cat;
		n.type = type;
		n.fromUser = fromUser;
		n.time = now();
		if (!toUser.equals(fromUser)) {
			notices.add(n);
		}
		return n;
	}

	/** 消息id（计步排行卡片的msgId） */
	String newMsgId() {
		return String.valueOf(nextMsg++);
	}

	ChatMsg chat(String toUser, Map<String, Object> json) {
		ChatMsg c = new ChatMsg();
		c.id = String.valueOf(nextMsg++);
		c.toUser = toUser;
		c.json = json;
		json.put("msgID", c.id);
		chats.add(c);
		return c;
	}

	Group newGroup() {
		Group g = new Group();
		g.id = String.valueOf(nextGroup++);
		groups.put(g.id, g);
		return g;
	}

	/** 某人的运动信息，新的在前 */
	List<Post> postsOf(String userId) {
		List<Post> list = new ArrayList<Post>();
		for (Post p : posts.values()) {
			if (p.userId.equals(userId)) {
				list.add(0, p);
			}
		}
		return list;
	}

	int likesOf(String userId) {
		int n = 0;
		for (Post p : postsOf(userId)) {
			n += p.likes.size();
		}
		return n;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> codes = new LinkedHashMap<String, String>();
	final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private int nextUser = 10000, nextPost = 1, nextComment = 1, nextFile = 1;

	{
		newUser().name = "小动"; // 应用自己的账号10000；10001-10006留给应用，注册的用户从10007起
		nextUser = 10007;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	User newUser() {
		User u = new User();
		u.userId = String.valueOf(nextUser++);
		u.registered = now();
		users.put(u.userId, u);
		return u;
	}

	Post newPost() {
		Post p = new Post();
		p.id = String.valueOf(nextPost++);
		p.inputDate = now();
		posts.put(p.id, p);
		return p;
	}

	Comment newComment() {
		Comment c = new Comment();
		c.id = String.valueOf(nextComment++);
		c.time = now();
		comments.put(c.id, c);
		return c;
	}

	/** 保存上传的文件，返回图片基址下的相对路径 */
	String saveFile(String fileName, byte[] data) {
		String name = (nextFile++) + "_" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
		files.put(name, data);
		return name;
	}

	User user(String id) {
		return id == null ? null : users.get(id);
	}

	/** 按用户id、手机号或邮箱找用户 */
	User find(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		for (User u : users.values()) {
			if (key.equals(u.userId) || key.equals(u.phone) || key.equalsIgnoreCase(u.mail)) {
				return u;
			}
		}
		return null;
	}

	User findByThirdParty(String obj, String uid) {
		if (uid == null || uid.length() == 0) {
			return null;
		}
		for (User u : users.values()) {
			if (uid.equals(u.binds.get(obj))) {
				return u;
			}
		}
		return null;
	}

	List<Comment> commentsOf(String postId) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments.values()) {
			if (c.postId.equals(postId)) {
				list.add(c);
			}
		}
		return list;
	}

	int fanCount(String userId) {
		int n = 0;
		for (User u : users.values()) {
			if (u.follows.contains(userId)) {
				n++;
			}
		}
		return n;
	}

	/** 对方与自己的关系：2 互相关注，0 已关注，1 对方关注了自己，4 无关系，5 已拉黑，3 自己 */
	String relation(String selfId, String otherId) {
		User self = user(selfId), other = user(otherId);
		if (self == null || other == null) {
			return "4";
		}
		if (selfId.equals(otherId)) {
			return "3";
		}
		if (self.blacks.contains(otherId)) {
			return "5";
		}
		boolean a = self.follows.contains(otherId), b = other.follows.contains(selfId);
		return a && b ? "2" : a ? "0" : b ? "1" : "4";
	}

	/** 用户可见的帖子：公开的，或自己的 */
	boolean visible(Post p, String viewerId) {
		return !"1".equals(p.privateFlag) || p.userId.equals(viewerId);
	}

	List<Map<String, Object>> userImages(User u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(Json.obj("strUsrImgSizeFlag", "1", "imgRowNum", 1, "strUsrImgUrl", u.imgBig));
		list.add(Json.obj("strUsrImgSizeFlag", "3", "imgRowNum", 2, "strUsrImgUrl", u.imgMid));
		list.add(Json.obj("strUsrImgSizeFlag", "0", "imgRowNum", 3, "strUsrImgUrl", u.imgSmall));
		list.add(Json.obj("strUsrImgSizeFlag", "2", "imgRowNum", 10, "strUsrImgUrl", u.imgBg));
		return list;
	}

	/** 登录返回的userInfo（LoginHandler读取的键） */
	Map<String, Object> loginInfo(User u) {
		return Json.obj("birthday", u.birthday, "length", u.length, "mailAddress", u.mail,
				"mail_valid", u.mail.length() > 0 ? 1 : 0, "myTarget", u.myTarget, "password", u.password,
				"strObj", u.regType, "recordClassic", "", "sex", u.sex, "sportsOfLike", u.sportsOfLike,
				"userId", u.userId, "userName", u.name, "weight", u.weight, "strWSAddress", wsAddress,
				"strPsPushMsgSet", u.pushSet, "strUID", u.bind("0"), "cdUid", "", "wxUid", u.bind("7"),
				"xiaomiUid", u.bind("9"), "phoneUid", u.phone, "atFlg", "0", "bodyId", u.cervix.isEmpty() ? "" : "1", "atRes", "",
				"stravaUid", "", "runkeeperUid", "", "gmRefToken", "", "entUserImg", userImages(u));
	}

	/** 注册返回的UserInfoEntity（RegisterHandler读取的键） */
	Map<String, Object> registerInfo(User u) {
		return Json.obj("birthday", u.birthday, "length", u.length, "strObj", u.regType, "mailAddress", u.mail,
				"mail_valid", u.mail.length() > 0 ? 1 : 0, "myTarget", u.myTarget, "password", u.password,
				"recordClassic", "", "sex", u.sex, "sportsOfLike", u.sportsOfLike, "userId", u.userId,
				"userName", u.name, "weight", u.weight, "strWSAddress", wsAddress, "strBigImg", u.imgBig,
				"strMidImg", u.imgMid, "strSmImg", u.imgSmall, "strBkImg", u.imgBg, "sqqUid", u.bind("1"),
				"swxUid", u.bind("7"));
	}
}
