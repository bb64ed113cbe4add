package com.chuanglan.shanyan_sdk.OooO;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.OooO0oo.o00000O0;
import com.chuanglan.shanyan_sdk.agreement.CustomViewSetting;
import com.chuanglan.shanyan_sdk.agreement.ProtocolConfig;

/**
 * The host's auth page settings, built with OooO0O0_2: the host's agreements and added views go
 * into the ProtocolConfig the auth page reads.
 */
public class OooO0o_2 extends ProtocolConfig {

    protected OooO0o_2() {
    }

    /**
     * Builder of the host's auth page settings. Only the agreements and the added views reach the
     * settings; the page styling setters (logo, number, login button, check box, colours, sizes
     * and offsets) are for the vendor's page, which the stand-in page doesn't draw: they are
     * accepted and dropped.
     */
    public static class OooO0O0_2 extends ProtocolConfig.Builder {

        public OooO0O0_2() {
            super(new OooO0o_2());
        }

        /** The first agreement of the host (name, url). */
        public OooO0O0_2 o000o00(String name, String url) {
            addProtocol(name, url);
            return this;
        }

        /** The second agreement of the host (name, url). */
        public OooO0O0_2 o000o00o(String name, String url) {
            addProtocol(name, url);
            return this;
        }

        /** Adds a view to the page: finish closes the page on a click, listener hears the click. */
        public OooO0O0_2 o000OoOo(View view, boolean finish, boolean type, o00000O0 listener) {
            CustomViewSetting setting = new CustomViewSetting();
            setting.setView(view);
            setting.setFinish(finish);
            setting.setType(type);
            setting.setCustomInterface(listener);
            addCustomView(setting);
            return this;
        }

        public OooO0o_2 o000OooO() {
            return (OooO0o_2) build();
        }

        public OooO0O0_2 oooo00o(Drawable value) {
            return this;
        }

        public OooO0O0_2 o00OoO(boolean value) {
            return this;
        }

        public OooO0O0_2 o00O0(int value) {
            return this;
        }

        public OooO0O0_2 o00O0OOO(String value) {
            return this;
        }

        public OooO0O0_2 o00O0Oo0(int value) {
            return this;
        }

        public OooO0O0_2 o000o0Oo(boolean value) {
            return this;
        }

        public OooO0O0_2 o00O00OO(Drawable value) {
            return this;
        }

        public OooO0O0_2 o00O00oO(int value) {
            return this;
        }

        public OooO0O0_2 o00O00O(int value) {
            return this;
        }

        public OooO0O0_2 o00O00o(int value) {
            return this;
        }

        public OooO0O0_2 oOO00O(boolean value) {
            return this;
        }

        public OooO0O0_2 o000ooO0(boolean value) {
            return this;
        }

        public OooO0O0_2 o00OoO00(int value) {
            return this;
        }

        public OooO0O0_2 o0oOO(int value) {
            return this;
        }

        public OooO0O0_2 o00Oo0o(boolean value) {
            return this;
        }

        public OooO0O0_2 o00O0o0O(int value) {
            return this;
        }

        public OooO0O0_2 o00O0o00(int value) {
            return this;
        }

        public OooO0O0_2 o00oOOo(int value) {
            return this;
        }

        public OooO0O0_2 o00O0o0o(int value) {
            return this;
        }

        public OooO0O0_2 o0O0ooO(String value) {
            return this;
        }

        public OooO0O0_2 o00O000(int value) {
            return this;
        }

        public OooO0O0_2 o000oooO(Drawable value) {
            return this;
        }

        public OooO0O0_2 o00O0000(int value) {
            return this;
        }

        public OooO0O0_2 o00O000o(int value) {
            return this;
        }

        public OooO0O0_2 o000ooo(int value) {
            return this;
        }

        public OooO0O0_2 o00O00(int value) {
            return this;
        }

        public OooO0O0_2 o00oOoo(boolean value) {
            return this;
        }

        public OooO0O0_2 o000oo0(Drawable value) {
            return this;
        }

        public OooO0O0_2 o00OoOO(Drawable value) {
            return this;
        }

        public OooO0O0_2 o00OOOO0(boolean value) {
            return this;
        }

        public OooO0O0_2 o000o000(int value, int value2) {
            return this;
        }

        public OooO0O0_2 o00OOO00(int value) {
            return this;
        }
    }
}
