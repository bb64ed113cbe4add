/*
 * Pairs a guild id with its notice text in a mutable bean, with no check that either is set.
 */
package com.lordalix.cn.guild.model;

public class GuildNotice {
    private int guildId;
    private String notice;

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
