/*
 * Runs a WebSocket server on a loopback port, sharing the owner's Store and locking on the owner
 * while changing it. A blank frame gets an empty reply; EVENT 0 marks the sender online and
 * replies with owner.newQiniuToken(); sorf 5 deletes the listed messages; EVENT 1 from a known
 * user stores a copy per recipient, pushes it to those online and acknowledges the sender.
 */
package standin.server;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * 替身服务器的聊天WebSocket（应用MiPush连的strWSAddress）：EVENT 0 登录答CONNECTED（带七牛凭证），
 * 空消息为心跳（原样答空），EVENT 1 为私信（toUserId）或群聊（GI）的文字/图片/语音/名片：
 * 给发送者回lstEntRs（sorf 1 已送达），收件人在线时推lstChatMsg，不在线时存为离线消息（push/p_c取走）；
 * EVENT 1 sorf 5 为收件人的已收回执（msgID逗号分隔），删去这些离线消息。数据与HTTP部分同一个Store。
 */
final class ChatSocket extends WebSocketServer {
	private final StandInServer owner;
	private final Store db;
	private final Map<String, WebSocket> online = new HashMap<String, WebSocket>();
	final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

	ChatSocket(StandInServer owner, Store db) {
		super(new InetSocketAddress("127.0.0.1", 0));
		this.owner = owner;
		this.db = db;
		setDaemon(true);
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		synchronized (owner) {
			online.values().remove(conn);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
		// 没能启动（conn为null）时也不让start()一直等下去
		started.countDown();
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessage(WebSocket conn, String message) {
		if (message.trim().isEmpty()) {
			conn.send("");
			return;
		}
		Map<String, Object> m = new Gson().fromJson(message, Map.class);
		synchronized (owner) {
			String user = s(m, "fromUserId");
			if ("0".equals(s(m, "EVENT"))) {
				online.put(user, conn);
				conn.send(Json.write(Json.obj("conflag", "CONNECTED", "qiniuac", owner.newQiniuToken())));
			} else if ("5".equals(s(m, "sorf"))) {
				java.util.List<String> ids = java.util.Arrays.asList(s(m, "msgID").split(","));
				db.chats.removeIf(c -> ids.contains(c.id));
			} else if ("1".equals(s(m, "EVENT")) && db.user(user) != null) {
				send(user, m);
				conn.send(Json.write(Json.obj("result", "YES", "lstEntRs", java.util.Arrays.asList(Json.obj("messageId",
						s(m, "messageId"), "sorf", "1", "msgID", s(m, "messageId"))))));
			}
		}
	}

	/** 把一条消息发给私信对方或群里的其他成员 */
	private void send(String user, Map<String, Object> m) {
		Store.User u = db.user(user);
		Store.Group g = m.containsKey("GI") ? db.groups.get(s(m, "GI")) : null;
		Set<String> to = new LinkedHashSet<String>();
		if (g != null && g.members.contains(user)) {
			to.addAll(g.members);
			to.remove(user);
		} else if (g == null && db.user(s(m, "toUserId")) != null && !db.user(s(m, "toUserId")).blacks.contains(user)) {
			to.add(s(m, "toUserId"));
		}
		String flag = s(m, "binaryFileflag");
		for (String id : to) {
			// 收件人看来：toUserId为发送者，群聊时toUserId_g等为群（MiPush.lstChatMsg以fromId_g为群id）
			Map<String, Object> json = Json.obj("strBinaryFileFlag", flag, "tsInputDate", Store.now(), "fromUserId", id,
					"toUserId", user, "strMsgContent", s(m, "msgContent"), "strTNUrl", s(m, "msgContent"), "prop",
					s(m, "prop"), "atFlg", "0", "strChatMsgID", s(m, "messageId"), "strUImg", u.imgSmall, "strUn", u.name,
					"strSex", u.sex, "CT", g != null ? "8" : "", "cardId", s(m, "cardId"), "cardName", s(m, "cardName"),
					"cardImg", s(m, "cardImg"), "cardIdent", s(m, "cardIdent"));
			if ("1".equals(flag)) {
				json.put("strMsgContent", s(m, "bigImg"));
			}
			if (m.containsKey("audioTime")) {
				json.put("audioTime", (int) Double.parseDouble(s(m, "audioTime")));
			}
			if (g != null) {
				json.putAll(Json.obj("toUserId_g", g.id, "strUImg_g", g.icon, "strUn_g", g.name, "strSex_g", ""));
			}
			db.chat(id, json);
			WebSocket peer = online.get(id);
			if (peer != null && peer.isOpen()) {
				peer.send(Json.write(Json.obj("result", "YES", "lstChatMsg", java.util.Arrays.asList(json))));
			}
		}
	}

	private static String s(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : String.valueOf(v);
	}
}
