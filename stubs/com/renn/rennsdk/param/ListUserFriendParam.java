// Stand-in for the Renren SDK's friend-list request: whose friends.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class ListUserFriendParam extends RennParam {

	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
