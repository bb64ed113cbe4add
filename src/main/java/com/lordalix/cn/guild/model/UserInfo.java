/*
 * Plain data holder for one user's profile and scale limits, with a getter and setter per field
 * that store and return values unchanged. Nothing here validates fields or relates them to each
 * other, so any ordering between the min and max values, or any check of a scale against them, is
 * left to callers. Accessor names keep underscores, like getIs_anchor, so a rename must update the
 * field and both accessors.
 */
package com.lordalix.cn.guild.model;

public class UserInfo{
	private String age;
	/**
	 * The two charm scales are Strings while the four min and max scales below are ints, so
	 * comparing them needs a parse first.
	 */
	private String charm_exchange_scale;
	private String charm_extract_scale;
	private String head_img;
	/**
	 * is_anchor and is_super are ints with no boolean helper here; callers decide which values
	 * count as set, and both read 0 when never assigned.
	 */
	private int is_anchor;
	private int is_super;
	private int max_exchange_scale;
	private int max_extract_scale;
	private int min_exchange_scale;
	private int min_extract_scale;
	private String number;
	private int sex;
	private int user_id;
	private String username;

	public String getAge() {
		return age;
	}

	public String getCharm_exchange_scale() {
		return charm_exchange_scale;
	}

	public String getCharm_extract_scale() {
		return charm_extract_scale;
	}

	public String getHead_img() {
		return head_img;
	}

	public int getIs_anchor() {
		return is_anchor;
	}

	public int getIs_super() {
		return is_super;
	}

	public int getMax_exchange_scale() {
		return max_exchange_scale;
	}

	public int getMax_extract_scale() {
		return max_extract_scale;
	}

	public int getMin_exchange_scale() {
		return min_exchange_scale;
	}

	public int getMin_extract_scale() {
		return min_extract_scale;
	}

	public String getNumber() {
		return number;
	}

	public int getSex() {
		return sex;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCharm_exchange_scale(String charm_exchange_scale) {
		this.charm_exchange_scale = charm_exchange_scale;
	}

	public void setCharm_extract_scale(String charm_extract_scale) {
		this.charm_extract_scale = charm_extract_scale;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public void setIs_anchor(int is_anchor) {
		this.is_anchor = is_anchor;
	}

	public void setIs_super(int is_super) {
		this.is_super = is_super;
	}

	public void setMax_exchange_scale(int max_exchange_scale) {
		this.max_exchange_scale = max_exchange_scale;
	}

	public void setMax_extract_scale(int max_extract_scale) {
		this.max_extract_scale = max_extract_scale;
	}

	public void setMin_exchange_scale(int min_exchange_scale) {
		this.min_exchange_scale = min_exchange_scale;
	}

	public void setMin_extract_scale(int min_extract_scale) {
		this.min_extract_scale = min_extract_scale;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
