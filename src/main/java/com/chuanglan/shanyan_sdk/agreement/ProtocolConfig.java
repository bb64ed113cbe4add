package com.chuanglan.shanyan_sdk.agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the auth page: the agreement line (prefix, the host's agreements, suffix and how
 * the line is laid out) and the views the host adds to the page. Made by ProtocolConfig.Builder.
 */
public class ProtocolConfig {
    protected String protocolPrefix = "";
    protected String protocolSuffix = "";
    protected String mainProtocolSeparator = "和";
    protected boolean mainProtocolLast;
    protected boolean protocolBracketsHidden;
    protected boolean protocolUnderline;
    protected boolean protocolPageEnabled = true;
    protected boolean protocolCentered;
    protected boolean protocolGravityLeft;
    protected int protocolWidth = -1;
    protected final List<ProtocolItem> protocolList = new ArrayList<>();
    protected final List<CustomViewSetting> customViews = new ArrayList<>();

    protected ProtocolConfig() {
    }

    public String getProtocolPrefix() {
        return protocolPrefix;
    }

    public String getProtocolSuffix() {
        return protocolSuffix;
    }

    public String getMainProtocolSeparator() {
        return mainProtocolSeparator;
    }

    public boolean isMainProtocolLast() {
        return mainProtocolLast;
    }

    public boolean isProtocolBracketsHidden() {
        return protocolBracketsHidden;
    }

    public boolean isProtocolUnderline() {
        return protocolUnderline;
    }

    public boolean isProtocolPageEnabled() {
        return protocolPageEnabled;
    }

    public boolean isProtocolCentered() {
        return protocolCentered;
    }

    public boolean isProtocolGravityLeft() {
        return protocolGravityLeft;
    }

    public int getProtocolWidth() {
        return protocolWidth;
    }

    /**
     * The host's agreements, in the order they were added.
     */
    public List<ProtocolItem> getProtocolList() {
        return protocolList;
    }

    private ProtocolItem protocol(int index) {
        return index < protocolList.size() ? protocolList.get(index) : null;
    }

    public String getLinkText1() {
        return protocol(0) == null ? null : protocol(0).getName();
    }

    public String getLinkText2() {
        return protocol(1) == null ? null : protocol(1).getName();
    }

    public String getLinkText3() {
        return protocol(2) == null ? null : protocol(2).getName();
    }

    /**
     * The separator between the carrier's agreement and the first of the host's.
     */
    public String getSeparator1() {
        return mainProtocolSeparator;
    }

    public String getSeparator2() {
        return protocol(0) == null ? "" : protocol(0).getSeparator();
    }

    public String getSeparator3() {
        return protocol(1) == null ? "" : protocol(1).getSeparator();
    }

    /**
     * The names the host's agreements are reported under, one each.
     */
    public String[] getUrls() {
        String[] names = new String[protocolList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = protocolList.get(i).getDisplayName();
        }
        return names;
    }

    /**
     * A copy of these settings to go on from, e.g. for the carrier's own page.
     */
    public Builder withTheme() {
        Builder builder = new Builder();
        builder.config.copyFrom(this);
        return builder;
    }

    private void copyFrom(ProtocolConfig other) {
        protocolPrefix = other.protocolPrefix;
        protocolSuffix = other.protocolSuffix;
        mainProtocolSeparator = other.mainProtocolSeparator;
        mainProtocolLast = other.mainProtocolLast;
        protocolBracketsHidden = other.protocolBracketsHidden;
        protocolUnderline = other.protocolUnderline;
        protocolPageEnabled = other.protocolPageEnabled;
        protocolCentered = other.protocolCentered;
        protocolGravityLeft = other.protocolGravityLeft;
        protocolWidth = other.protocolWidth;
        protocolList.addAll(other.protocolList);
        customViews.addAll(other.customViews);
    }

    /**
     * Drops the host's views, so a closed page keeps no activity alive.
     */
    public void release() {
        customViews.clear();
    }

    public static class Builder {
        protected final ProtocolConfig config;

        public Builder() {
            this(new ProtocolConfig());
        }

        protected Builder(ProtocolConfig config) {
            this.config = config;
        }

        /**
         * The settings as they stand, with nothing of the host's: the page's defaults.
         */
        public ProtocolConfig defaults() {
            return build();
        }

        /**
         * Adds one of the host's agreements after those already added.
         */
        public Builder addProtocol(String name, String url) {
            List<ProtocolItem> list = config.protocolList;
            if (!list.isEmpty()) {
                list.get(list.size() - 1).setSeparator("、");
            }
            ProtocolItem item = new ProtocolItem(name, url, 0, "");
            list.add(item);
            return this;
        }

        public Builder addCustomView(CustomViewSetting setting) {
            config.customViews.add(setting);
            return this;
        }

        public ProtocolConfig build() {
            return config;
        }
    }
}
