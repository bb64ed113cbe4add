package com.ixrivex.common_data.model.response;

/**
 * The result that a WebSocket connect hands to its ResponseCallback; the connection carries no
 * data of its own, so it holds none.
 */
public class Response {
}
