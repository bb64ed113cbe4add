/*
 * Declares the accessor pairs for a banner model, one realmGet$ and one realmSet$ for each of its
 * 17 fields: four booleans, five strings and eight ints.
 */
package io.realm;

/**
 * Code that handles the model can cast an instance to this interface to reach each field directly,
 * as the NobleIcon proxy below does with its own interface.
 */
public interface com_lordalix_cn_db_model_BannerModelRealmProxyInterface {
    public boolean realmGet$autoPlay();
    public void realmSet$autoPlay(boolean value);
    public boolean realmGet$showTitle();
    public void realmSet$showTitle(boolean value);
    public boolean realmGet$onOff();
    public void realmSet$onOff(boolean value);
    public boolean realmGet$isSelect();
    public void realmSet$isSelect(boolean value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    /**
     * The String accessors can carry null, unlike the primitive boolean and int pairs.
     */
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$smallIcons();
    public void realmSet$smallIcons(String value);
    public String realmGet$bgColor();
    public void realmSet$bgColor(String value);
    public String realmGet$parameter();
    public void realmSet$parameter(String value);
    public int realmGet$actionType();
    public void realmSet$actionType(int value);
    public int realmGet$urlType();
    public void realmSet$urlType(int value);
    public int realmGet$viewType();
    public void realmSet$viewType(int value);
    public int realmGet$localType();
    public void realmSet$localType(int value);
    public int realmGet$localMipmap();
    public void realmSet$localMipmap(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$eventType();
    public void realmSet$eventType(int value);
}
