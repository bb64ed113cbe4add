/*
 * Adds nothing to PagingResp; it has the same fields and paging logic under another type name.
 */
package com.ixrivex.common_data.model;

public class PagingResult<T> extends PagingResp<T>   {}
