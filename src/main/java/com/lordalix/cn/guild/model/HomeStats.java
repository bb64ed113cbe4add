/*
 * Carries two text values, homeStatAll and memberStatAll, with direct getters and setters; both
 * are null until set, and no numeric parsing is done here.
 */
package com.lordalix.cn.guild.model;

public class HomeStats {
	private String homeStatAll;
	private String memberStatAll;

	public String getHomeStatAll() {
		return homeStatAll;
	}

	public String getMemberStatAll() {
		return memberStatAll;
	}

	public void setHomeStatAll(String homeStatAll) {
		this.homeStatAll = homeStatAll;
	}

	public void setMemberStatAll(String memberStatAll) {
		this.memberStatAll = memberStatAll;
	}

}
