/*
 * Extends PagingResp with MemberStat as its element type and adds two strings, totalDuration and
 * memberStatAll, held beside it. Callers set them; they are not computed from the items.
 */
package com.lordalix.cn.guild.model;

import com.ixrivex.common_data.model.PagingResp;

public class MemberStatSummary extends PagingResp<MemberStat> {

    private String totalDuration;

    private String memberStatAll;

    public String getMemberStatAll() {
        return memberStatAll;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setMemberStatAll(String memberStatAll) {
        this.memberStatAll = memberStatAll;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }
}
