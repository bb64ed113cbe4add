package com.lordalix.cn.db.model;

import com.ixrivex.common_data.callback.OssConfig;

import io.realm.RealmObject;

/**
 * Realm-backed source for OssConfig. No getter here turns null into "", so OssConfig callers
 * receive each value exactly as stored, null included.
 */
public class OssModel extends RealmObject implements OssConfig {
    private String OSS_KeyId;
    private String OSS_KeySecret;
    private String OSS_bucket;
    private String OSS_bucket_report;
    private String OSS_endpoint;
    /**
     * Reached through getOSS_domain and setOSS_domain even though the field is ossDomain. Renaming
     * the field changes the stored column but not these accessor names.
     */
    private String ossDomain;
    private String protocolName;

    @Override
    public String getOSS_KeyId() {
        return OSS_KeyId;
    }

    @Override
    public String getOSS_KeySecret() {
        return OSS_KeySecret;
    }

    @Override
    public String getOSS_bucket() {
        return OSS_bucket;
    }

    @Override
    public String getOSS_bucket_report() {
        return OSS_bucket_report;
    }

    @Override
    public String getOSS_domain() {
        return ossDomain;
    }

    @Override
    public String getOSS_endpoint() {
        return OSS_endpoint;
    }

    @Override
    public String getProtocolName() {
        return protocolName;
    }

    public void setOSS_KeyId(String OSS_KeyId) {
        this.OSS_KeyId = OSS_KeyId;
    }

    public void setOSS_KeySecret(String OSS_KeySecret) {
        this.OSS_KeySecret = OSS_KeySecret;
    }

    public void setOSS_bucket(String OSS_bucket) {
        this.OSS_bucket = OSS_bucket;
    }

    public void setOSS_bucket_report(String OSS_bucket_report) {
        this.OSS_bucket_report = OSS_bucket_report;
    }

    public void setOSS_domain(String domain) {
        this.ossDomain = domain;
    }

    public void setOSS_endpoint(String OSS_endpoint) {
        this.OSS_endpoint = OSS_endpoint;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }
}
