/*
 * Realm getter and setter pairs for the OSS model record's seven String fields: key id, key
 * secret, bucket, report bucket, endpoint, domain and protocol name. Each value is read with its
 * realmGet$ method and written with the matching realmSet$ method.
 */
package io.realm;

public interface com_lordalix_cn_db_model_OssModelRealmProxyInterface {
    public String realmGet$OSS_KeyId();
    public void realmSet$OSS_KeyId(String value);
    public String realmGet$OSS_KeySecret();
    public void realmSet$OSS_KeySecret(String value);
    public String realmGet$OSS_bucket();
    public void realmSet$OSS_bucket(String value);
    public String realmGet$OSS_bucket_report();
    public void realmSet$OSS_bucket_report(String value);
    public String realmGet$OSS_endpoint();
    public void realmSet$OSS_endpoint(String value);
    public String realmGet$ossDomain();
    public void realmSet$ossDomain(String value);
    public String realmGet$protocolName();
    public void realmSet$protocolName(String value);
}
