/*
 * Plain holder of public, mutable agreement strings: title, protocol, clause and call-to-action
 * text and URLs, plus a langType that starts as "2".
 */
package com.chuanglan.shanyan_sdk.agreement;

public class AgreementInfo {
    public String title;
    public String protocolUrl;
    public String protocolName;
    public String version;
    public String langType = "2";
    public String clauseText;
    public String clauseUrl;
    public String ctaText;
    public String ctaUrl;
}
