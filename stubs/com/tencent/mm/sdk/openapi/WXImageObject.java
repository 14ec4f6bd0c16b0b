// Stand-in for the WeChat SDK's picture share object: the picture as bytes or as a file path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public byte[] imageData;
	public String imagePath;
}
