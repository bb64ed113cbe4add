/*
 * Predicate over a response and the original response it came from; it may throw.
 */
package com.ixrivex.common_data.network.event.callback.typed.result;

public interface Matcher2<Resp, OriginResp> {
    boolean matches(Resp resp, OriginResp originResp) throws Exception;
}
