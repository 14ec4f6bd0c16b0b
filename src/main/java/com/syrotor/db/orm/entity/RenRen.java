/*
 * Holds four String values, a uid, a name, a large image URL and an image size, which are set only
 * through setters after the no-argument constructor and are null until then. The image size is
 * kept as text, not as a number.
 */
package com.syrotor.db.orm.entity;

/**
 * RenRen entity.
 */
public class RenRen {
	// Fields
	private String renren_uid;// renren ID
	private String renren_name;//renren昵称
	private String renren_largeurl;//用户头像
	private String renren_imgsize;//用户头像的尺寸
	public RenRen(){
		
	}
	/**
	 * The underscored names carry into the accessors, so JavaBeans introspection exposes
	 * properties named renren_uid, renren_name and so on.
	 */
	public String getRenren_uid() {
		return renren_uid;
	}

	public void setRenren_uid(String renren_uid) {
		this.renren_uid = renren_uid;
	}

	public String getRenren_name() {
		return renren_name;
	}

	public void setRenren_name(String renren_name) {
		this.renren_name = renren_name;
	}

	public String getRenren_largeurl() {
		return renren_largeurl;
	}

	public void setRenren_largeurl(String renren_largeurl) {
		this.renren_largeurl = renren_largeurl;
	}

	public String getRenren_imgsize() {
		return renren_imgsize;
	}

	public void setRenren_imgsize(String renren_imgsize) {
		this.renren_imgsize = renren_imgsize;
	}

}
