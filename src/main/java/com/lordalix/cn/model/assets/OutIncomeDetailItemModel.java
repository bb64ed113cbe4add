package com.lordalix.cn.model.assets;

/**
 * One row of a diamond or charm income/outcome record: what it was for, the amount as the server
 * formats it, and when it happened.
 */
public class OutIncomeDetailItemModel {
    private String content;
    private String value;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
