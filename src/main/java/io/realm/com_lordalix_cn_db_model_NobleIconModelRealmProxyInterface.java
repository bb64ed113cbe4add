/*
 * Realm getter and setter pairs for the noble icon record's two String fields, icon and id.
 */
package io.realm;

public interface com_lordalix_cn_db_model_NobleIconModelRealmProxyInterface {
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
