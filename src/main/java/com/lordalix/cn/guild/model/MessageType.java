package com.lordalix.cn.guild.model;

/**
 * Response of a GuildApi endpoint that no screen reads.
 */
public class MessageType {
}
