package com.lordalix.cn.api.msg;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Private chat message constants.
 */
public final class MsgConstants {

    private MsgConstants() {
    }

    public static final class MsgType {

        private MsgType() {
        }

        /**
         * The message types the chat list has a holder for (MsgHolderFactory.getHolderClass).
         */
        public static final Set<Integer> SUPPORTED_TYPES = Collections.unmodifiableSet(new HashSet<>(
                Arrays.asList(0, 1, 2, 3, 7, 8, 9, 11, 12, 13, 101, 102, 103, 104, 10086)));
    }
}
