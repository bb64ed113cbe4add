/*
 * A serializable holder of optional chat values (tag, code, label, detail, flags, numbers, texts
 * and an arbitrary data object) that can only be built through static factories, since the
 * constructor is private. Each factory creates an empty instance and fills just the fields it
 * names. Every other field keeps its Java default: 0 for the numeric fields, false for enabled and
 * null for the references. Most fields can still be changed through public setters, but data and
 * detail have only private setters, so the factory that created the instance fixes them. Readers
 * use the getters, and getDataAs returns data as a type the caller names.
 */
package com.ixrivex.common_data.utils.chat;

import java.io.Serializable;

/**
 * Default Java serialization covers every field, so writing an instance whose data object is not
 * Serializable makes ObjectOutputStream throw NotSerializableException.
 */
public class Payload implements Serializable {
    private String tag;
    private int code;
    private String label;       // 标签
    private String detail;
    private boolean enabled;
    private long timestamp;     // 时间戳
    private int count;          // 数量
    private int level;          // 等级
    /**
     * Holds the caller's object by reference, so later changes to that object show through getData
     * and getDataAs.
     */
    private Object data;
    private String title;      // 标题
    private int priority;     // 优先级
    private String extra;

    /**
     * Private so that instances come only from the factories below, each starting from all-default
     * fields.
     */
    private Payload() {
    }

    /**
     * Example: ofTimestamp(1000L) yields timestamp 1000, code 0, enabled false, and null for every
     * string and for data.
     */
    public static Payload ofTimestamp( long t) {
        Payload p = new Payload();
        p.setTimestamp(t);
        return p;
    }

    public static Payload ofCode(int code) {
        Payload p = new Payload();
        p.setCode(code);
        return p;
    }

    public static Payload ofCodeAndPriority(int code, int priority) {
        Payload p = new Payload();
        p.setPriority(code);
        p.setCount(priority);
        return p;
    }


    public static Payload ofCodeAndData(int code, Object data) {
        Payload p = new Payload();
        p.setCode(code);
        p.setData(data);
        return p;
    }

    public static Payload ofCodeFlagTag(int code, boolean flag, String tag) {
        Payload p = new Payload();
        p.setCode(code);
        p.setEnabled(flag);
        p.setTag(tag);
        return p;
    }

    public static Payload ofCodeAndTag(int code, String tag) {
        Payload p = new Payload();
        p.setCode(code);
        p.setTag(tag);
        return p;
    }

    public static Payload ofCodeFlagTagData(int code, boolean flag, String tag, Object data) {
        Payload p = new Payload();
        p.setCode(code);
        p.setEnabled(flag);
        p.setTag(tag);
        p.setData(data);
        return p;
    }

    public static Payload ofCodeFlagTagTitle(int code, boolean flag, String tag, String title) {
        Payload p = new Payload();
        p.setCode(code);
        p.setEnabled(flag);
        p.setTag(tag);
        p.setTitle(title);
        return p;
    }



    // --- 静态构造工厂方法 ---
    public static Payload ofData(Object data) {
        Payload p = new Payload();
        p.setData(data);
        return p;
    }

    public static Payload ofTag(String tag) {
        Payload p = new Payload();
        p.setTag(tag);
        return p;
    }

    public static Payload ofTagCode(String tag, int code) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setCode(code);
        return p;
    }

    public static Payload ofTagCodePriorityLevel(String tag, int code, int priority,int level) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setPriority(code);
        p.setCount(priority);
        p.setLevel(level);
        return p;
    }

    public static Payload ofTagCodePriority(String tag, int code, int priority) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setPriority(code);
        p.setCount(priority);
        return p;
    }

    public static Payload ofTagCodeData(String tag, int code, Object data) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setCode(code);
        p.setData(data);
        return p;
    }

    public static Payload ofTagCodeDataFlag(String tag, int code,Object data, boolean flag) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setCode(code);
        p.setData(data);
        p.setEnabled(flag);
        return p;
    }

    public static Payload ofTagCodeFlag(String tag, int code, boolean flag) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setCode(code);
        p.setEnabled(flag);
        return p;
    }

    /**
     * The widest factory: it sets tag, code, the label, detail and extra texts, and data, while
     * enabled stays false and the numeric fields other than code stay 0.
     */
    public static Payload ofFull(String tag, int code, String label, String detail, String extra, Object data) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setCode(code);
        p.setLabel(label);
        p.setDetail(detail);
        p.setExtra(extra);
        p.setData(data);
        return p;
    }

    public static Payload ofTagData(String tag,  Object data) {
        Payload p = new Payload();
        p.setTag(tag);
        p.setData(data);
        return p;
    }

    /**
     * Assigns the field directly rather than through setEnabled; the result is the same, because
     * that setter only assigns.
     */
    public static Payload ofFlag(boolean flag) {
        Payload p = new Payload();
        p.enabled = flag;
        return p;
    }

    public static Payload ofTitleLabelDetail(String title, String label, String detail) {
        Payload p = new Payload();
        p.setTitle(title);
        p.setLabel(label);
        p.setDetail(detail);
        return p;
    }
    public static Payload ofTitleLabel(String title, String label) {
        Payload p = new Payload();
        p.setTitle(title);
        p.setLabel(label);
        return p;
    }

    public static Payload ofTitleLabelDetailData(String title, String label, String detail, Object data) {
        Payload p = new Payload();
        p.setTitle(title);
        p.setLabel(label);
        p.setDetail(detail);
        p.setData(data);
        return p;
    }

    public static Payload ofTitleLabelDetailExtra(String title, String label, String detail, String extra) {
        Payload p = new Payload();
        p.setTitle(title);
        p.setLabel(label);
        p.setDetail(detail);
        p.setExtra(extra);
        return p;
    }



    /**
     * Like ofFlag, it writes enabled and tag directly; the effect matches calling the public
     * setters.
     */
    public static Payload ofFlagTag(boolean flag, String tag) {
        Payload p = new Payload();
        p.enabled = flag;
        p.tag = tag;
        return p;
    }

    public static Payload ofFlagData(boolean flag, Object data) {
        Payload p = new Payload();
        p.setEnabled(flag);
        p.setData(data);
        return p;
    }


    // --- 数据操作 ---
    private void setData(Object data) {
        this.data = data;
    }

    /**
     * Private for the same reason as setData: detail is fixed by ofFull or the ofTitleLabelDetail*
     * factories.
     */
    private void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns null when data is null. Otherwise it casts without checking, and the type argument
     * is never consulted, so a mismatch raises ClassCastException only where the caller stores or
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataAs(Class<T> type) {
        if (data == null) return null;
        return (T) data;
    }


    // --- Getters ---
    public int getPriority() {
        return priority;
    }
    public int getLevel() {
        return level;
    }
    public int getCount() {
        return count;
    }
    public int getCode() {
        return code;
    }
    public long getTimestamp() {
        return timestamp;
    }
    // --- Setters ---
    public void setLevel(int level) {this.level = level;}

    public String getExtra() {return extra;}
    public Object getData() {return data;}
    public String getTitle() {return title;}
    public String getLabel() {return label;}
    public String getDetail() {return detail;}

    public String getTag() {return tag;}

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean isEnabled() {return enabled;}
    public void setPriority(int code) {this.priority = code;}
    public void setCount(int count) {this.count = count;}
    public void setTitle(String title) {this.title = title;}
    public void setTimestamp(long timestamp) {this.timestamp = timestamp;}
    public void setCode(int code) {this.code = code;}
    public void setLabel(String label) {this.label = label;}
    public void setExtra(String data) {this.extra = data;}
    public void setTag(String tag) {this.tag = tag;}
}
