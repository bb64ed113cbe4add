/*
 * Realm getter and setter pairs for the chat gift record: String sender name, gift image, gift
 * name and receiver name, and int num and price.
 */
package io.realm;

public interface com_lordalix_cn_model_im_NewChatGiftModelRealmProxyInterface {
    public String realmGet$fromUserName();
    public void realmSet$fromUserName(String value);
    public String realmGet$giftImg();
    public void realmSet$giftImg(String value);
    public String realmGet$giftName();
    public void realmSet$giftName(String value);
    public int realmGet$num();
    public void realmSet$num(int value);
    public int realmGet$price();
    public void realmSet$price(int value);
    public String realmGet$toUserName();
    public void realmSet$toUserName(String value);
}
