/*
 * WeChat callback entry point whose behavior comes entirely from WXCallbackActivity.
 */
package com.lordalix.cn.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
