/*
 * Holds four public, mutable String parameters with preset values. toString prints them inside
 * braces as a comma-separated list of name='value' pairs.
 */
package com.lordalix.cn.model.payment;

public class MiniProgramParams {
    public String miniProgramType = "0";
    public String wx_app_id = "YOUR_WX_APP_ID";
    public String gh_ori_id = "YOUR_GH_ORIGINAL_ID";
    public String path_url = "pages\\/zf\\/index?";

    @Override
    public String toString() {
        return "{" +
                "miniProgramType='" + miniProgramType + '\'' +
                ", wx_app_id='" + wx_app_id + '\'' +
                ", gh_ori_id='" + gh_ori_id + '\'' +
                ", path_url='" + path_url + '\'' +
                '}';
    }
}
