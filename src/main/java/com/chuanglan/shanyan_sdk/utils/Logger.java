/*
 * Builds log messages from variable arguments, gated by the SDK's flags: logDebug checks
 * debugEnabled and the other four check logEnabled.
 */
package com.chuanglan.shanyan_sdk.utils;

import com.chuanglan.shanyan_sdk.SdkConfig;

/**
 * 日志打印
 *
 */
public class Logger {

	/**
	 * 拼接打印
	 * @param objects 打印内容
	 * @return 返回String
	 */
	private static String str(Object ... objects){
		// Appends each argument followed by "**", so ("code", 1) gives "code**1**" and a null
		// element appears as "null"; no arguments give an empty string.
		StringBuilder sb = new StringBuilder();
		try {
			if(null != objects && objects.length > 0) {
				for (Object object : objects) {
					sb.append(object);
					sb.append("**");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return sb.toString();
	}

	public static void logDebug(String tag, Object ... objects){
		if(SdkConfig.debugEnabled){
			String msg = str(objects);
		}
	}

	public static void logInfo(String tag, Object ... objects){
		if(SdkConfig.logEnabled){
			String msg = str(objects);
		}
	}

	public static void logWarning(String tag, Object... objects){
		if(SdkConfig.logEnabled){
			String msg = str(objects);
		}
	}

	public static void logError(String tag, Object ... objects){
		if(SdkConfig.logEnabled){
			String msg = str(objects);
		}
	}

	public static void logVerbose(String tag, Object ... objects){
		if(SdkConfig.logEnabled){
			String msg = str(objects);
		}
	}
}
