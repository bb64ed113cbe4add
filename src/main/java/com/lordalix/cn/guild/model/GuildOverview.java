/*
 * Nests a GuildBrief inside an outer bean that also holds a user count and a home count, with
 * plain getters and setters at both levels. Field and accessor names keep their underscores, so
 * bean tools see properties named guild_info, guild_user_count and guild_user_home_count.
 */
package com.lordalix.cn.guild.model;

public class GuildOverview {

    private GuildBrief guild_info;
    private int guild_user_count;
    /**
     * The home count is a String while guild_user_count is an int, so the two cannot be added or
     * compared without parsing.
     */
    private String guild_user_home_count;

    public GuildBrief getGuild_info() {
        return guild_info;
    }

    public int getGuild_user_count() {
        return guild_user_count;
    }

    public String getGuild_user_home_count() {
        return guild_user_home_count;
    }

    public void setGuild_info(GuildBrief guild_info) {
        this.guild_info = guild_info;
    }

    public void setGuild_user_count(int guild_user_count) {
        this.guild_user_count = guild_user_count;
    }

    public void setGuild_user_home_count(String guild_user_home_count) {
        this.guild_user_home_count = guild_user_home_count;
    }

    /**
     * Declared static so it can be created without an outer GuildOverview instance, which
     * reflection-based mappers need in order to build it on its own.
     */
    public static class GuildBrief {

        private String title;
        private String introduction;
        private String notice;
        private String cover_img;

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNotice() {
            return notice;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
