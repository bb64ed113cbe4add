/*
 * Keeps seven string settings in a Realm object and hands them to readers through the OssConfig
 * interface. Each public getter and setter goes through a matching realmGet$ or realmSet$ method
 * instead of touching its field. That lets the same calls work on a plain instance and on a
 * Realm-managed one, where Realm's proxy replaces that pair to read and write the database row.
 * Readers typed as OssConfig see only the getters.
 */
package com.lordalix.cn.db.model;

import com.ixrivex.common_data.callback.OssConfig;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_OssModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed source for OssConfig. No getter here turns null into "", so OssConfig callers
 * receive each value exactly as stored, null included.
 */
public class OssConfigModel extends RealmObject implements OssConfig, com_lordalix_cn_db_model_OssModelRealmProxyInterface {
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

    /**
     * A plain new instance is not a RealmObjectProxy, so nothing happens here; only a managed
     * proxy takes its Realm context, before any field is touched.
     */
    public OssConfigModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Going through realmGet$ rather than returning the field lets a managed instance answer from
     * the database; reading the field directly there would miss the stored value.
     */
    @Override
    public String getOSS_KeyId() {
        return realmGet$OSS_KeyId();
    }

    @Override
    public String getOSS_KeySecret() {
        return realmGet$OSS_KeySecret();
    }

    @Override
    public String getOSS_bucket() {
        return realmGet$OSS_bucket();
    }

    @Override
    public String getOSS_bucket_report() {
        return realmGet$OSS_bucket_report();
    }

    @Override
    public String getOSS_domain() {
        return realmGet$ossDomain();
    }

    @Override
    public String getOSS_endpoint() {
        return realmGet$OSS_endpoint();
    }

    @Override
    public String getProtocolName() {
        return realmGet$protocolName();
    }

    public void setOSS_KeyId(String OSS_KeyId) {
        realmSet$OSS_KeyId(OSS_KeyId);
    }

    public void setOSS_KeySecret(String OSS_KeySecret) {
        realmSet$OSS_KeySecret(OSS_KeySecret);
    }

    public void setOSS_bucket(String OSS_bucket) {
        realmSet$OSS_bucket(OSS_bucket);
    }

    public void setOSS_bucket_report(String OSS_bucket_report) {
        realmSet$OSS_bucket_report(OSS_bucket_report);
    }

    public void setOSS_domain(String domain) {
        realmSet$ossDomain(domain);
    }

    public void setOSS_endpoint(String OSS_endpoint) {
        realmSet$OSS_endpoint(OSS_endpoint);
    }

    public void setProtocolName(String protocolName) {
        realmSet$protocolName(protocolName);
    }

    /**
     * On an unmanaged instance this pair of methods is the only place where the fields are read or
     * written.
     */
    @Override
    public String realmGet$OSS_KeyId() {
        return OSS_KeyId;
    }

    @Override
    public void realmSet$OSS_KeyId(String value) {
        this.OSS_KeyId = value;
    }

    @Override
    public String realmGet$OSS_KeySecret() {
        return OSS_KeySecret;
    }

    @Override
    public void realmSet$OSS_KeySecret(String value) {
        this.OSS_KeySecret = value;
    }

    @Override
    public String realmGet$OSS_bucket() {
        return OSS_bucket;
    }

    @Override
    public void realmSet$OSS_bucket(String value) {
        this.OSS_bucket = value;
    }

    @Override
    public String realmGet$OSS_bucket_report() {
        return OSS_bucket_report;
    }

    @Override
    public void realmSet$OSS_bucket_report(String value) {
        this.OSS_bucket_report = value;
    }

    @Override
    public String realmGet$OSS_endpoint() {
        return OSS_endpoint;
    }

    @Override
    public void realmSet$OSS_endpoint(String value) {
        this.OSS_endpoint = value;
    }

    @Override
    public String realmGet$ossDomain() {
        return ossDomain;
    }

    @Override
    public void realmSet$ossDomain(String value) {
        this.ossDomain = value;
    }

    @Override
    public String realmGet$protocolName() {
        return protocolName;
    }

    @Override
    public void realmSet$protocolName(String value) {
        this.protocolName = value;
    }
}
