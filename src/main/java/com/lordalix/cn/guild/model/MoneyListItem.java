package com.lordalix.cn.guild.model;

/**
 * One row of a MoneySummary page; no screen reads its fields.
 */
public class MoneyListItem {
}
