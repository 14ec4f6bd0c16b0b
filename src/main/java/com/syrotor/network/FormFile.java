/*
 * Describes one file part of a multipart upload: the form field name, the file name sent in the
 * part header, a content type, and the body as either an in-memory byte array or a File that is
 * read when the request is written.
 */
package com.syrotor.network;

import java.io.File;

/**
 * 上传的文件：内容为字节数组或文件
 */
public class FormFile {
	/** 文件名 */
	private String filname;
	/** 文件内容 */
	private byte[] data;
	/** 文件 */
	private File file;
	/** 表单字段名 */
	private String parameterName;
	/** 内容类型 */
	private String contentType = "application/octet-stream";

	/**
	 * A null contentType keeps the octet-stream default; each constructor leaves the other body
	 * source null.
	 */
	public FormFile(String filname, byte[] data, String parameterName, String contentType) {
		this.filname = filname;
		this.data = data;
		this.parameterName = parameterName;
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public FormFile(String filname, File file, String parameterName, String contentType) {
		this.filname = filname;
		this.file = file;
		this.parameterName = parameterName;
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public String getFilname() {
		return filname;
	}

	public byte[] getData() {
		return data;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
