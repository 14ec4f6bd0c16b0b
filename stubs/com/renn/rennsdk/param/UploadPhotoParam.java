// Stand-in for the Renren SDK's photo-upload request: the file, its album and description.
package com.renn.rennsdk.param;

import java.io.File;

import com.renn.rennsdk.RennParam;

public class UploadPhotoParam extends RennParam {

	private File file;
	private Long albumId;
	private String description;

	public void setFile(File file) {
		this.file = file;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
