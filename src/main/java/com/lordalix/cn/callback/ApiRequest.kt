package com.lordalix.cn.callback

/**
 * Shorthands the Kotlin screens use for the API interfaces.
 */
fun request(): UserApi = ApiFactory.getAccountApi()

fun reqRoom(): HomeApi = ApiFactory.getSessionApi()
