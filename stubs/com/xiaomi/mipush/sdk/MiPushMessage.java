// Stand-in for a Mi Push message: the fields that the receiver reads.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

	private String alias;
	private int notifyId;
	private int passThrough;
	private boolean notified;

	public String getAlias() {
		return alias;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public int getPassThrough() {
		return passThrough;
	}

	public boolean isNotified() {
		return notified;
	}
}
