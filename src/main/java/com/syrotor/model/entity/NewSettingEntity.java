/*
 * Serializable set of notification, privacy and account-binding settings, one string per setting
 * with getter and setter pairs. Nothing here interprets or validates the values, so what counts as
 * on or off is decided where they are read and written.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class NewSettingEntity implements Serializable {

	/**
	 * Explicit serialization id; while it stays the same, an instance written before a field was
	 * added still loads, with the new field left null.
	 */
	private static final long serialVersionUID = 5148494496697060126L;
	/**
	 * Every setting is null until a setter runs, so a fresh object does not mean all switches are
	 * off. Readers must handle null as a separate case.
	 */
	private String set_by_comment;// 设置评论
	private String set_by_like;// 设置赞
	private String set_by_mention;// 设置@我
	private String set_new_fans;// 设置新的粉丝
	private String set_new_private_letter;// 设置新的私信
	private String set_show_private_letter_content;// 设置显示私信内容
	private String set_open_sound;// 设置开启声音
	private String set_open_vibrate;// 设置开启震动
	/**
	 * The two account fields hold text and use the same unchecked setter pattern as the switches.
	 */
	private String set_weibo_account_number;// 设置微博账号
	private String set_renn_account_number;// 设置人人账号
	private String set_sport_record;// 设置运动记录同步
	private String set_friend_dynamic;// 设置朋友圈动态
	/**
	 * The accessor names copy this field's spelling exactly. Serialization matches fields by name,
	 * so renaming it loses the value held in older serialized copies.
	 */
	private String set_nearby_oexthafng;// 设置附近的教练

	public String getSet_nearby_oexthafng() {
		return set_nearby_oexthafng;
	}

	public void setSet_nearby_oexthafng(String set_nearby_oexthafng) {
		this.set_nearby_oexthafng = set_nearby_oexthafng;
	}

	public String getSet_sport_record() {
		return set_sport_record;
	}

	public void setSet_sport_record(String set_sport_record) {
		this.set_sport_record = set_sport_record;
	}

	public String getSet_friend_dynamic() {
		return set_friend_dynamic;
	}

	public void setSet_friend_dynamic(String set_friend_dynamic) {
		this.set_friend_dynamic = set_friend_dynamic;
	}

	public String getSet_by_comment() {
		return set_by_comment;
	}

	public void setSet_by_comment(String set_by_comment) {
		this.set_by_comment = set_by_comment;
	}

	public String getSet_by_like() {
		return set_by_like;
	}

	public void setSet_by_like(String set_by_like) {
		this.set_by_like = set_by_like;
	}

	public String getSet_by_mention() {
		return set_by_mention;
	}

	public void setSet_by_mention(String set_by_mention) {
		this.set_by_mention = set_by_mention;
	}

	public String getSet_new_fans() {
		return set_new_fans;
	}

	public void setSet_new_fans(String set_new_fans) {
		this.set_new_fans = set_new_fans;
	}

	public String getSet_new_private_letter() {
		return set_new_private_letter;
	}

	public void setSet_new_private_letter(String set_new_private_letter) {
		this.set_new_private_letter = set_new_private_letter;
	}

	public String getSet_show_private_letter_content() {
		return set_show_private_letter_content;
	}

	/**
	 * The setter assigns the reference as given, so passing null clears the setting.
	 */
	public void setSet_show_private_letter_content(
			String set_show_private_letter_content) {
		this.set_show_private_letter_content = set_show_private_letter_content;
	}

	public String getSet_open_sound() {
		return set_open_sound;
	}

	public void setSet_open_sound(String set_open_sound) {
		this.set_open_sound = set_open_sound;
	}

	public String getSet_open_vibrate() {
		return set_open_vibrate;
	}

	public void setSet_open_vibrate(String set_open_vibrate) {
		this.set_open_vibrate = set_open_vibrate;
	}

	public String getSet_weibo_account_number() {
		return set_weibo_account_number;
	}

	public void setSet_weibo_account_number(String set_weibo_account_number) {
		this.set_weibo_account_number = set_weibo_account_number;
	}

	public String getSet_renn_account_number() {
		return set_renn_account_number;
	}

	public void setSet_renn_account_number(String set_renn_account_number) {
		this.set_renn_account_number = set_renn_account_number;
	}

}
