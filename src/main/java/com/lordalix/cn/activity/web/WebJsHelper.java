/*
 * Static builders for the JSON strings passed to H5 pages. Each builder fills a fresh map and
 * serializes it with fastjson. Most of them add the current access token from DbHelper under the
 * key "token".
 */
package com.lordalix.cn.activity.web;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.sysavia.common_lib.util.PlatformJson;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.user.DbHelper;

import java.util.HashMap;
import java.util.Map;

public class WebJsHelper extends PlatformJson {

	private final static String TAG = "AwjJsWebHelper";

	/***
	 *
	 一些统一定义的参数key
	 */
	/*** 用户TOKEN*/
	public static final String KEY_TOKEN = "token";

	/*** 房间相关 id*/
	public static final String KEY_HOME_ID = "home_id";

	/**
	 * Produces a single-key object. For example, "open" gives {"state":"open"}.
	 */
	public static String buildStateJson(String state) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("state", state);
		return JSON.toJSONString(jsonMap);
	}

	@SafeVarargs
	public static String buildRoomLotteryJson(boolean isFirstOpenSkyBox, String homeId, Pair<String, String>... moreParamList) {
		Map<String, Object> jsonMap = new HashMap<>();

		if (!TextUtils.isEmpty(homeId)) {
			jsonMap.put("home_id", homeId);
		}

		jsonMap.put("isFirstOpenSkyBox", String.valueOf(isFirstOpenSkyBox));

		jsonMap.put(KEY_TOKEN, DbHelper.getAccessToken());

		if (moreParamList != null && moreParamList.length > 0) {
			try {
				for (int i = 0; i < moreParamList.length; i++) {
					Pair<String, String> pair = moreParamList[i];
					jsonMap.put(pair.first, pair.second);
				}
			} catch (Exception e) {
				Logger.logWithException(TAG, "getRoomLottery: ", e);
			}
		}
		return JSON.toJSONString(jsonMap);
	}

	/**
	 * Gives an object with only the access token.
	 */
	public static String buildTokenJson() {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put(KEY_TOKEN, DbHelper.getAccessToken());
		return JSON.toJSONString(jsonMap);
	}

	/**
	 * Sends isLatest unchanged under "is_latest_version", next to the token.
	 */
	public static String buildLatestVersionJson(String isLatest) {
		Map<String, Object> jsonMap = new HashMap<>();

		jsonMap.put(KEY_TOKEN, DbHelper.getAccessToken());

		jsonMap.put("is_latest_version", isLatest);

		return JSON.toJSONString(jsonMap);
	}

	@SafeVarargs
	public static String buildHomeJson(String homeId, Pair<String, Object>... moreParamList) {
		Map<String, Object> jsonMap = new HashMap<>();

		jsonMap.put(KEY_TOKEN, DbHelper.getAccessToken());
		jsonMap.put(KEY_HOME_ID, homeId);

		if (moreParamList != null && moreParamList.length > 0) {
			for (Pair<String, Object> pair : moreParamList) {
				jsonMap.put(pair.first, pair.second);
			}
		}
		return JSON.toJSONString(jsonMap);
	}
}
