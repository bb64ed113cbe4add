/*
 * Plain data holder for one member record, where each private field has a getter and setter that
 * read or write it with no conversion, checks or defaults. Accessor names keep the field's
 * underscore form, such as getGuild_id for guild_id, so a field and its two accessors must be
 * renamed together to stay paired.
 */
package com.lordalix.cn.guild.model;

public class HomeMember{
	/**
	 * String fields start as null and their getters hand null back unchanged, so callers must
	 * check for it; age, birthday and duration are kept as text, not parsed.
	 */
	private String age;
	private String birthday;
	private String duration;
	private String guild_id;
	private String head_img;
	private String home_head;
	/**
	 * home_id is an int and reads 0 when never set, so 0 cannot be told apart from a missing
	 * value.
	 */
	private int home_id;
	private String home_name;
	private String home_number;
	private String home_type_id;
	private String noble_id;
	/**
	 * sex and user_id are ints that likewise default to 0, while the other identifiers in this
	 * class are Strings.
	 */
	private int sex;
	private int user_id;
	private String user_level;
	private String user_number;
	private String username;

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getDuration() {
		return duration;
	}

	public String getGuild_id() {
		return guild_id;
	}

	public String getHead_img() {
		return head_img;
	}

	public String getHome_head() {
		return home_head;
	}

	public int getHome_id() {
		return home_id;
	}

	public String getHome_name() {
		return home_name;
	}

	public String getHome_number() {
		return home_number;
	}

	public String getHome_type_id() {
		return home_type_id;
	}

	public String getNoble_id() {
		return noble_id;
	}

	public int getSex() {
		return sex;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_level() {
		return user_level;
	}

	public String getUser_number() {
		return user_number;
	}

	public String getUsername() {
		return username;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setGuild_id(String guild_id) {
		this.guild_id = guild_id;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public void setHome_head(String home_head) {
		this.home_head = home_head;
	}

	public void setHome_id(int home_id) {
		this.home_id = home_id;
	}

	public void setHome_name(String home_name) {
		this.home_name = home_name;
	}

	public void setHome_number(String home_number) {
		this.home_number = home_number;
	}

	public void setHome_type_id(String home_type_id) {
		this.home_type_id = home_type_id;
	}

	public void setNoble_id(String noble_id) {
		this.noble_id = noble_id;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	public void setUser_number(String user_number) {
		this.user_number = user_number;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
