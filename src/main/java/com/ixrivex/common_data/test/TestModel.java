/*
 * Holds one record's data: size, paging counts, several texts and URLs, a rank, a list of nested
 * SubBean entries and two flags, each reached through plain getters and setters. It keeps a
 * checked flag through the Checkable interface and can be passed between components through
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order.
 * SubBean is also Parcelable, so the nested list can be written with writeList and rebuilt using
 * SubBean's class loader.
 */
package com.ixrivex.common_data.test;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

public class TestModel implements Checkable, Parcelable {

    public static final String DEFAULT_IMAGE_URL = "https://www.baidu.com/img/baidu_resultlogo@2.png";
    int itemType;
    int width;
    int height;
    int total;
    int pageIndex;
    String url;
    String title;
    String description;
    String coverUrl;
    String name;
    String subtitle;
    /**
     * Written to and restored from a parcel like the other fields, so the checked state survives
     * being passed between components.
     */
    boolean checked = false;
    int rank = 0;
    List<SubBean> items;
    boolean featured = false;

    public String getSubtitle() {
        return subtitle;
    }

    public int getHeight() {
        return height;
    }

    public int getTotal() {
        return total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getItemType() {
        return itemType;
    }

    public int getRank() {
        return rank;
    }

    public List<SubBean> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getName() {
        return name;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setItems(List<SubBean> items) {
        this.items = items;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A nested record of four strings, parceled in the fixed order label, value, extra, note.
     */
    public static class SubBean implements Parcelable {
        String label;
        String value;
        String extra;
        String note;

        public String getNote() {
            return note;
        }

        public String getExtra() {
            return extra;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor below, because parcels store values
            // by position, not by name.
            dest.writeString(this.label);
            dest.writeString(this.value);
            dest.writeString(this.extra);
            dest.writeString(this.note);
        }

        /**
         * The no-argument constructor leaves all four strings null.
         */
        public SubBean() {
        }

        protected SubBean(Parcel in) {
            this.label = in.readString();
            this.value = in.readString();
            this.extra = in.readString();
            this.note = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds SubBean
         * objects, including those inside the parent's list.
         */
        public static final Creator<SubBean> CREATOR = new Creator<SubBean>() {
            @Override
            public SubBean createFromParcel(Parcel source) {
                return new SubBean(source);
            }

            @Override
            public SubBean[] newArray(int size) {
                return new SubBean[size];
            }
        };
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
    }

    @Override
    public void toggle() {

        // Flips the flag, so two toggles bring it back to its starting value.
        checked = !checked;
    }


    public TestModel() {
    }

    /**
     * Sets only itemType and title; everything else keeps its default.
     */
    public TestModel(int type, String title) {
        this.itemType = type;
        this.title = title;
    }

    /**
     * The image URL goes into url, not coverUrl, so getCoverUrl stays null for objects built this
     * way.
     */
    public TestModel(String imgUrl, String title) {
        this.url = imgUrl;
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five ints come first, then the six strings, then checked, rank, items and featured.
        // Reordering this without changing the constructor below would read values into the wrong
        // fields.
        dest.writeInt(this.itemType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.total);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.coverUrl);
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
        // Booleans are written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        // writeList parcels each SubBean element through its own writeToParcel.
        dest.writeList(this.items);
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
    }


    /**
     * Android uses this field to rebuild TestModel objects and arrays from a parcel.
     */
    public static final Creator<TestModel> CREATOR = new Creator<TestModel>() {
        @Override
        public TestModel createFromParcel(Parcel source) {
            return new TestModel(source);
        }

        @Override
        public TestModel[] newArray(int size) {
            return new TestModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected TestModel(Parcel in) {
        this.itemType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.total = in.readInt();
        this.pageIndex = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.coverUrl = in.readString();
        this.name = in.readString();
        this.subtitle = in.readString();
        this.checked = in.readByte() != 0;
        this.rank = in.readInt();
        // items is given a new list before readList fills it, so after unparceling it is a list,
        // never null.
        this.items = new ArrayList<SubBean>();
        in.readList(this.items, SubBean.class.getClassLoader());
        this.featured = in.readByte() != 0;
    }
}
