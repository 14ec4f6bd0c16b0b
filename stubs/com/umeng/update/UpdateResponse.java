// Stand-in for the Umeng update answer: the new version, when there is one (never here).
package com.umeng.update;

public class UpdateResponse {

	public String version;
}
