/*
 * Holds a login response: success flag, message and user data.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfoBean {
    private boolean issucc;
    private String msg;
    private Data data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * user_id and ukey match the keys MapUtils reads from storage and adds to every request once
     * user_id is non-empty.
     */
    public static class Data {
        private String user_id;
        private String ukey;
        private String headimg;
        private String tel;

        public String getUser_id() {
            return user_id;
        }

        public String getUkey() {
            return ukey;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTel() {
            return tel;
        }
    }
}
