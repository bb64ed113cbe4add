/*
 * Holds a push notification payload: message id, title, content, two integer type codes and an
 * optional nested Extras. Extras only carries a Jump that describes where a tap should lead, such
 * as a tab, type, home, room, URL or ad content. Almost every member is a plain getter or setter;
 * getHomeId and hasNav are the only ones with logic. Int fields read 0 when the payload leaves
 * them out, and strings read null, apart from homeId.
 */
package com.ixrivex.common_data.notification;

public class PushNotification {

    private String msg_id;
    private String n_title;
    private String n_content;
    private int show_type;
    private int rom_type;
    /**
     * May be null when the payload has no extras, and getJump may be null too, so callers check
     * both before use.
     */
    private Extras n_extras;

    public String getMsg_id() {
        return msg_id;
    }

    public String getN_content() {
        return n_content;
    }

    public Extras getN_extras() {
        return n_extras;
    }

    public String getN_title() {
        return n_title;
    }

    public int getRom_type() {
        return rom_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public void setN_extras(Extras n_extras) {
        this.n_extras = n_extras;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public void setRom_type(int rom_type) {
        this.rom_type = rom_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public static class Extras {

        private Jump jump;

        public Jump getJump() {
            return jump;
        }

        public void setJump(Jump jump) {
            this.jump = jump;
        }

        public static class Jump {

            private int tab;
            private int type;
            private String homeId;
            private String msg;
            private String url;

            private String ad_content;
            private String roomId;
            private String roomTypeID;
            private int nav_type;
            
            /**
             * True only for nav_type 1; a missing field stays 0 and gives false.
             */
            public boolean hasNav() {
                return nav_type ==1;
            }

            public String getAd_content() {
                return ad_content;
            }

            public String getHomeId() {
                // A missing homeId comes back as "" instead of null, so callers can compare or
                // test it for emptiness without a null check.
                return homeId == null ? "" : homeId;
            }

            public String getMsg() {
                return msg;
            }

            public int getNav_type() {
                return nav_type;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getRoomTypeID() {
                return roomTypeID;
            }

            public int getTab() {
                return tab;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAd_content(String ad_content) {
                this.ad_content = ad_content;
            }

            public void setHomeId(String homeId) {
                this.homeId = homeId;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setNav_type(int nav_type) {
                this.nav_type = nav_type;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public void setRoomTypeID(String roomTypeID) {
                this.roomTypeID = roomTypeID;
            }

            public void setTab(int tab) {
                this.tab = tab;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
