package com.chuanglan.shanyan_sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text checks and the JSON result strings the SDK hands to its listeners.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True for text with at least one non-blank character and not the literal "null".
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * The result handed to a listener on failure: {"code":..,"message":..,"detail":..}.
     */
    public static String buildErrorMessage(int code, String message, String detail) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            result.put("detail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Makes a description fit one report column: no line breaks or tabs, null as empty text.
     */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /**
     * The carrier agreement of the current operator: {"operatorType":..,"protocolName":..,"protocolUrl":..}.
     */
    public static String formatProtocolText(String operatorType, String protocolName, String protocolUrl) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatorType", operatorType);
            result.put("protocolName", protocolName);
            result.put("protocolUrl", protocolUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
