/*
 * Models a search response split into two independent sections. One is a home section listing
 * RoomListItem entries with a total; the other is a user section holding one page of matching
 * users plus its paging data. SearchResult only stores the two section objects, and each getter
 * returns whatever was last set, or null if nothing was. Lists are stored by reference, not
 * copied, so later changes to a passed list show through the getters.
 */
package com.lordalix.cn.model.search;

import com.lordalix.cn.room.model.RoomListItem;

import java.util.List;

public class SearchResult {
    private HomeSearch homeSearchVO;
    private UserSearch userSearchVO;

    /**
     * Holds room results. total is a separate field, not derived from homeList, and nothing here
     * keeps it equal to homeList.size().
     */
    public static class HomeSearch {
        private List<RoomListItem> homeList;
        private int total;

        public List<RoomListItem> getHomeList() {
            return homeList;
        }

        public int getTotal() {
            return total;
        }

        public void setHomeList(List<RoomListItem> homeList) {
            this.homeList = homeList;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Holds one page of user results. current, pages and size are kept as text while total is an
     * int, and no conversion between them happens here.
     */
    public static class UserSearch {
        private String current;
        /**
         * Starts as true, so a UserSearch whose hasNextPage was never set reports that another
         * page exists. A caller that pages until this turns false depends on it being set to false
         * explicitly.
         */
        private boolean hasNextPage = true;
        private String pages;
        private List<UserSearchItem> records;
        private String size;
        private int total;

        public static class UserSearchItem {
            private int age;
            private String avator;
            private String gradeIcon;
            private int gradeId;
            private boolean invitationStatus;
            private boolean isFollowed;
            private boolean isLive;
            private String nameplate;
            private String nickname;
            private int number;
            private int sex;
            private String signature;
            /**
             * userId is an int here, whereas RankItem.UserInfo keeps userId as a String.
             */
            private int userId;

            public int getAge() {
                return this.age;
            }

            public String getAvator() {
                return this.avator;
            }

            public String getGradeIcon() {
                return this.gradeIcon;
            }

            public int getGradeId() {
                return this.gradeId;
            }

            /**
             * Never returns null: a missing nameplate comes back as the empty string. Callers can
             * therefore call length() or isEmpty() on the result without a null test.
             */
            public String getNameplate() {
                String nameplate = this.nameplate;
                return nameplate == null ? "" : nameplate;
            }

            public String getNickname() {
                return this.nickname;
            }

            public int getNumber() {
                return this.number;
            }

            public int getSex() {
                return this.sex;
            }

            public String getSignature() {
                return this.signature;
            }

            public int getUserId() {
                return this.userId;
            }

            /**
             * The accessor pairs isFollowed/setFollowed and isLive/setLive name the bean
             * properties followed and live, while the backing fields keep the is prefix.
             */
            public boolean isFollowed() {
                return this.isFollowed;
            }

            public boolean isInvitationStatus() {
                return this.invitationStatus;
            }

            public boolean isLive() {
                return this.isLive;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public void setFollowed(boolean isFollowed) {
                this.isFollowed = isFollowed;
            }

            public void setGradeIcon(String gradeIcon) {
                this.gradeIcon = gradeIcon;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public void setInvitationStatus(boolean invitationStatus) {
                this.invitationStatus = invitationStatus;
            }

            public void setLive(boolean isLive) {
                this.isLive = isLive;
            }

            public void setNameplate(String nameplate) {
                this.nameplate = nameplate;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        public String getCurrent() {
            return this.current;
        }

        /**
         * Uses a get prefix on a boolean; under JavaBeans naming the property is still
         * hasNextPage.
         */
        public boolean getHasNextPage() {
            return this.hasNextPage;
        }

        public String getPages() {
            return this.pages;
        }

        /**
         * Returns the stored list itself, or null until setRecords is called.
         */
        public List<UserSearchItem> getRecords() {
            return this.records;
        }

        public String getSize() {
            return this.size;
        }

        public int getTotal() {
            return this.total;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public void setRecords(List<UserSearchItem> records) {
            this.records = records;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public HomeSearch getHomeSearchVO() {
        return this.homeSearchVO;
    }

    public UserSearch getUserSearchVO() {
        return this.userSearchVO;
    }

    public void setHomeSearchVO(HomeSearch homeSearch) {
        this.homeSearchVO = homeSearch;
    }

    public void setUserSearchVO(UserSearch userSearch) {
        this.userSearchVO = userSearch;
    }
}
