/*
 * Declares the accessor pairs an app-version proxy implements: realmGet$ and realmSet$ for four
 * boolean fields (online, isUpdate, isForce, isNormal) and two string fields (updateDesc,
 * updateAddress).
 */
package io.realm;

public interface com_lordalix_cn_db_model_AppVersionRealmProxyInterface {
    public boolean realmGet$online();
    public void realmSet$online(boolean value);
    public boolean realmGet$isUpdate();
    public void realmSet$isUpdate(boolean value);
    public String realmGet$updateDesc();
    public void realmSet$updateDesc(String value);
    public String realmGet$updateAddress();
    public void realmSet$updateAddress(String value);
    public boolean realmGet$isForce();
    public void realmSet$isForce(boolean value);
    public boolean realmGet$isNormal();
    public void realmSet$isNormal(boolean value);
}
