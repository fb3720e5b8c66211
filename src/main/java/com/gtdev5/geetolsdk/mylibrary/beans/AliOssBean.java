/*
 * Holds Alibaba Cloud OSS settings. With no setters, the fields are filled reflectively, and
 * CommonUtils reads the endpoint when it builds object URLs.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class AliOssBean {
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
