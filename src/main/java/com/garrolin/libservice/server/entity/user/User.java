/*
 * Holds a user's ids, nickname, avatar URL, reader level, sex code and token, all read-only. The
 * sex code is exposed only through isBoy.
 */
package com.garrolin.libservice.server.entity.user;

public class User {
    private String cmUserId;
    private String oid;
    private String nickName;
    private String imgUrl;
    private String readerLevelCode;
    private String readerLevelName;
    private int sex;
    private String token;

    public String getCmUserId() {
        return cmUserId;
    }

    public String getOid() {
        return oid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReaderLevelCode() {
        return readerLevelCode;
    }

    public String getReaderLevelName() {
        return readerLevelName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Every value except 2 counts as a boy, so an unset 0, a 1 or any unknown code all give true.
     */
    public boolean isBoy() {
        return sex != 2;
    }
}
