/*
 * An uploaded picture's OSS object name paired with the local file path it was read from.
 */
package com.gtdev5.call_clash.feedback;

/**
 * 上传的图片：OSS 上的名字和本地路径
 */
public class PicInfo {
    private String name;
    private String path;

    public PicInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
