package com.lordalix.cn.model.guild.family;

/**
 * Response data of GuildApi.getGuildList, GuildApi.getUserGuildList; no caller reads a field of
 * it.
 */
public class FamilyGuildCard {
}
