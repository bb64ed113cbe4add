/*
 * Recording formats, each with a numeric code and the file extension appended to output paths.
 */
package com.lordalix.cn.chat.media.recorder;

public enum RecordFormat {
    AMR(2, ".amr"),
    AAC(1, ".aac");

    private int code;
    private String extension;

    RecordFormat(int code, String extension) {
        this.code = code;
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public int getCode() {
        return code;
    }
}
