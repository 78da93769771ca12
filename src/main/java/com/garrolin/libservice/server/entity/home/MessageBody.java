/*
 * Holds the payload of one chat or red-packet message, with the sender's id, name and avatar,
 * counts and text fields. isOwn compares the stored user id with the current user's id from
 * UserManager to tell whether that user sent the message. All other members are plain getters and
 * setters over the fields.
 */
package com.garrolin.libservice.server.entity.home;

import android.text.TextUtils;

import com.garrolin.libservice.helper.manager.UserManager;

public class MessageBody {
    // 已拥有优惠券
    private int couponCount;
    // 聊天内容
    private String chatContent;
    /**
     * content and msg are separate from chatContent. This class stores all three independently and
     * never copies one into another.
     */
    private String content;
    // 发红包用户id
    private int sendUserId;
    // 发红包用户名称
    private String sendUserName;
    // 发红包用户图像
    private String sendUserImgUrl;
    private String msg;
    /**
     * Stored as an int but exposed as a string by getCmUserId; when unset it reads as "0".
     */
    private int cmUserId;
    // 消息id
    private int bagId;
    // 用户名称
    private String nickName;
    // 头像
    private String imgUrl;
    // 剩余红包个数
    private int remaining;
    // 自己私信端口
    private String ownPort;

    // 是否是自己发送
    public boolean isOwn() {
        // Converts cmUserId to text and compares it exactly with UserManager's current id. A
        // message with the default id 0 only matches if that call returns "0", and a null result
        // gives false.
        return TextUtils.equals(String.valueOf(cmUserId), UserManager.getInstance().getCmUserId());
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getOwnPort() {
        return ownPort;
    }

    public void setOwnPort(String ownPort) {
        this.ownPort = ownPort;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserImgUrl() {
        return sendUserImgUrl;
    }

    public void setSendUserImgUrl(String sendUserImgUrl) {
        this.sendUserImgUrl = sendUserImgUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns String.valueOf(cmUserId), so the getter's type differs from the int setter; callers
     * comparing ids get text such as "42".
     */
    public String getCmUserId() {
        return String.valueOf(cmUserId);
    }

    public void setCmUserId(int cmUserId) {
        this.cmUserId = cmUserId;
    }

    public int getBagId() {
        return bagId;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
