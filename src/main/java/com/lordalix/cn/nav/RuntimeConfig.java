package com.lordalix.cn.nav;

/**
 * The name App gives the runtime settings: the same static fields as {@link AppConfig}, so what
 * App sets at start-up is what every screen reads.
 */
public final class RuntimeConfig extends AppConfig {

    private RuntimeConfig() {
    }
}
