package com.ixrivex.common_data.contracts;

/**
 * 标记接口，无方法，仅用于类型标识
 */
public interface OptionalMarker {
}
