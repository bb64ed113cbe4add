package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a dress-up was bought, renewed or worn.
 */
public class Dimension2 {
}
