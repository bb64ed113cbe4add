package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.agreement.CustomViewSetting;
import com.chuanglan.shanyan_sdk.agreement.ProtocolConfig;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * The host's auth page settings, built with its Builder: the host's agreements and added views go
 * into the ProtocolConfig the auth page reads.
 */
public class ShanYanUIConfig extends ProtocolConfig {

    protected ShanYanUIConfig() {
    }

    /**
     * Builder of the host's auth page settings. Only the agreements and the added views reach the
     * settings; the page styling setters (logo, number, login button, check box, colours, sizes
     * and offsets) are for the vendor's page, which the stand-in page doesn't draw: they are
     * accepted and dropped.
     */
    public static class Builder extends ProtocolConfig.Builder {

        public Builder() {
            super(new ShanYanUIConfig());
        }

        /** The first agreement of the host (name, url). */
        public Builder setAppPrivacyOne(String name, String url) {
            addProtocol(name, url);
            return this;
        }

        /** The second agreement of the host (name, url). */
        public Builder setAppPrivacyTwo(String name, String url) {
            addProtocol(name, url);
            return this;
        }

        /** Adds a view to the page: finish closes the page on a click, listener hears the click. */
        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            CustomViewSetting setting = new CustomViewSetting();
            setting.setView(view);
            setting.setFinish(finish);
            setting.setType(type);
            setting.setCustomInterface(listener);
            addCustomView(setting);
            return this;
        }

        public ShanYanUIConfig build() {
            return (ShanYanUIConfig) super.build();
        }

        public Builder oooo00o(Drawable value) {
            return this;
        }

        public Builder o00OoO(boolean value) {
            return this;
        }

        public Builder setNavColor(int value) {
            return this;
        }

        public Builder setNavText(String value) {
            return this;
        }

        public Builder setNavTextColor(int value) {
            return this;
        }

        public Builder o000o0Oo(boolean value) {
            return this;
        }

        public Builder setLogoImgPath(Drawable value) {
            return this;
        }

        public Builder setLogoWidth(int value) {
            return this;
        }

        public Builder setLogoHeight(int value) {
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            return this;
        }

        public Builder oOO00O(boolean value) {
            return this;
        }

        public Builder o000ooO0(boolean value) {
            return this;
        }

        public Builder o00OoO00(int value) {
            return this;
        }

        public Builder o0oOO(int value) {
            return this;
        }

        public Builder o00Oo0o(boolean value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder o00oOOo(int value) {
            return this;
        }

        public Builder setNumberSize(int value) {
            return this;
        }

        public Builder setLogBtnText(String value) {
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            return this;
        }

        public Builder o00oOoo(boolean value) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable value) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return this;
        }
    }
}
