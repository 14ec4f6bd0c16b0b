// Stand-in for the Renren SDK's new-album request: name and description.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class PutAlbumParam extends RennParam {

	private String name;
	private String description;

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
