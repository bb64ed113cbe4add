/*
 * Models a two-level picker tree. ColumnType and its nested ColumnChildType both implement
 * PickerItem: each returns its typeName from getColumnSubTitle and its stored child list from
 * getChildList. A ColumnType's children are ColumnChildType objects, while a ColumnChildType's
 * children may be any PickerItem, so the tree can go deeper through other PickerItem types. Apart
 * from those two interface methods, both classes are plain field holders. Setters store references
 * as given, and nothing links hasChild to whether childList is actually filled.
 */
package com.lordalix.cn.room.model;

import support.annotation.marker.SvgaVideoItemMarker;
import com.sysavia.common_lib.view.picker.PickerItem;

import java.util.List;

/**
 * The Boolean and Integer fields are wrappers, so they stay null until set, and unboxing a null
 * one into boolean or int throws NullPointerException. bannerIndex, isDefault and hasBanner are
 * primitives and default to 0 or false.
 */
public class ColumnType implements PickerItem {
    private int bannerIndex;
    private List<ColumnChildType> childList;
    private String createTime;
    private Boolean hasChild;
    private Integer id;
    private Boolean isPk;
    private String nobleIds;
    private Integer pid;
    private Integer sort;
    private Boolean status;
    private String typeName;
    private String updateTime;

    private boolean isDefault;

    /**
     * These accessors sit above the isPlatform field they use; Java resolves fields regardless of
     * declaration order, so this placement changes nothing.
     */
    public Boolean getIsPlatform() {
        return isPlatform;
    }

    public void setIsPlatform(Boolean platform) {
        isPlatform = platform;
    }

    private Boolean isPlatform;
    private boolean hasBanner;


    public int getBannerIndex() {
        return bannerIndex;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public void setChildList(List<ColumnChildType> childList) {
        this.childList = childList;
    }

    /**
     * Returns the stored list reference itself, or null when none was set, so a caller that edits
     * the returned list edits this column's children.
     */
    @Override
    public List<ColumnChildType> getChildList() {
        return childList;
    }

    /**
     * The picker label is typeName, so setTypeName also changes what getColumnSubTitle returns.
     */
    @Override
    public String getColumnSubTitle() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsPk() {
        return isPk;
    }

    public void setIsPk(Boolean pk) {
        isPk = pk;
    }

    public String getNobleIds() {
        return nobleIds;
    }

    public void setNobleIds(String nobleIds) {
        this.nobleIds = nobleIds;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The field is named isDefault, but the accessors follow the boolean bean pattern, so
     * accessor-based mapping sees a property named default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    /**
     * Second tree level. Unlike the outer class, its child list is typed List<? extends
     * PickerItem>, so any PickerItem implementation can be a child. Code reading it through
     * getChildList can take elements out as PickerItem but cannot add to the list.
     */
    public static class ColumnChildType implements PickerItem {
        private List<? extends PickerItem> childList;
        private String createTime;
        private Boolean hasChild;
        private Integer id;
        private Boolean isPk;
        private Boolean isPlatform;

        public Boolean getIsPlatform() {
            return isPlatform;
        }

        public void setIsPlatform(Boolean platform) {
            isPlatform = platform;
        }

        private String nobleIds;
        private Integer pid;
        private Integer sort;
        private Boolean status;
        private String typeName;
        private String updateTime;


        /**
         * Takes List<PickerItem> even though the field would accept any List<? extends
         * PickerItem>. A list of a narrower element type, such as List<HomeCategory>, must be
         * copied into a List<PickerItem> before it can be passed here.
         */
        public void setChildList(List<PickerItem> childList) {
            this.childList = childList;
        }

        @Override
        public List<? extends PickerItem> getChildList() {
            return childList;
        }

        @Override
        @SvgaVideoItemMarker
        public String getColumnSubTitle() {
            return typeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Boolean getHasChild() {
            return hasChild;
        }

        public void setHasChild(Boolean hasChild) {
            this.hasChild = hasChild;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Boolean getIsPk() {
            return isPk;
        }

        public void setIsPk(Boolean pk) {
            isPk = pk;
        }

        public String getNobleIds() {
            return nobleIds;
        }

        public void setNobleIds(String nobleIds) {
            this.nobleIds = nobleIds;
        }

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
