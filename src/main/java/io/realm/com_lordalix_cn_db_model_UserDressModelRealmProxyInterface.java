/*
 * Realm getter and setter pairs for the user dress record's twelve String fields. Seven are
 * avatar, bubble, business card, car, nameplate, optical and special effect. The other five carry
 * the android prefix: avatar frame, bubble, card image, medal image and taillight. Each field has
 * one realmGet$ reader and one realmSet$ writer, and nothing here requires an order between calls.
 */
package io.realm;

public interface com_lordalix_cn_db_model_UserDressModelRealmProxyInterface {
    public String realmGet$androidAvatarFrame();
    public void realmSet$androidAvatarFrame(String value);
    public String realmGet$androidBubble();
    public void realmSet$androidBubble(String value);
    public String realmGet$androidCardImg();
    public void realmSet$androidCardImg(String value);
    public String realmGet$androidMedalImg();
    public void realmSet$androidMedalImg(String value);
    public String realmGet$androidTaillight();
    public void realmSet$androidTaillight(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$bubble();
    public void realmSet$bubble(String value);
    public String realmGet$businessCard();
    public void realmSet$businessCard(String value);
    public String realmGet$car();
    public void realmSet$car(String value);
    public String realmGet$nameplate();
    public void realmSet$nameplate(String value);
    public String realmGet$optical();
    public void realmSet$optical(String value);
    public String realmGet$specialEffect();
    public void realmSet$specialEffect(String value);
}
