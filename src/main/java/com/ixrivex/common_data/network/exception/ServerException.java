/*
 * Unchecked exception declaring no members, so it carries only what RuntimeException provides.
 */
package com.ixrivex.common_data.network.exception;

public class ServerException extends RuntimeException {
}
