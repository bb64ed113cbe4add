package com.ixrivex.common_data.model.common

import com.ixrivex.common_data.model.ApiResponse

/**
 * The screens' short name for the server's reply wrapper.
 */
typealias Resp<T> = ApiResponse<T>
