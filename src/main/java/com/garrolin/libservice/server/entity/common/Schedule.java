/*
 * Describes one ad slot: its id, name, media type code, ad space type code, bidding type and floor
 * price, all kept as strings. Numeric readers parse the id and the price and fall back to zero
 * when parsing fails. The isX methods each compare one string field with a fixed code, so a null
 * or unknown value makes them return false. The constructor sets only spaceId and biddingType; the
 * other fields stay null until their setters run.
 */
package com.garrolin.libservice.server.entity.common;

import android.text.TextUtils;

/**
 * <p>
 * Describe: 广告位
 */
public class Schedule {
    private String spaceId;//广告位id
    private String spaceName;//广告位名称
    private String mediaType;//媒体类型
    private String adSpaceType;//广告位类型
    private String biddingType;//竞价类型
    private String price;//底价

    /**
     * Leaves mediaType, adSpaceType, price and spaceName null, so isSplash and the other media and
     * type checks are false and getPriceInt is 0 until those are set.
     */
    public Schedule(String spaceId, String biddingType) {
        this.spaceId = spaceId;
        this.biddingType = biddingType;
    }

    /**
     * Any failure, whether a null, empty, non-numeric or out-of-range id, gives 0L; for example
     * "123" gives 123 and "abc" gives 0, so 0 cannot be told apart from a real id of 0.
     */
    public Long getSpaceLong(){
        try{
            return Long.parseLong(spaceId);
        }catch (Exception e){
            return 0L;
        }
    }

    public String getAdSpaceType() {
        return adSpaceType;
    }

    public String getBiddingType() {
        return biddingType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses the price as a whole number: "150" gives 150, while "12.5", null or "" give 0 because
     * parseInt rejects them and the catch returns 0.
     */
    public int getPriceInt(){
        try{
            return Integer.parseInt(price);
        }catch (Exception e){
            return 0;
        }
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    /**
     * 穿山甲
     *
     * @return
     */
    public boolean isTT() {
        return TextUtils.equals(mediaType, "1");
    }

    /**
     * 优量汇
     *
     * @return
     */
    public boolean isTx() {
        return TextUtils.equals(mediaType, "2");
    }

    /**
     * 百度
     *
     * @return
     */
    public boolean isBaidu() {
        return TextUtils.equals(mediaType, "3");
    }

    /**
     * 快手
     *
     * @return
     */
    public boolean isKs() {
        return TextUtils.equals(mediaType, "4");
    }

    /**
     * 融合
     *
     * @return
     */
    public boolean isRs() {
        return TextUtils.equals(mediaType, "5");
    }

    /**
     * 开屏
     *
     * @return
     */
    public boolean isSplash() {
        return TextUtils.equals(adSpaceType, "1");
    }

    /**
     * 插屏
     *
     * @return
     */
    public boolean isInsert() {
        return TextUtils.equals(adSpaceType, "2");
    }

    /**
     * 激励
     *
     * @return
     */
    public boolean isReward() {
        return TextUtils.equals(adSpaceType, "3");
    }

    /**
     * 书城banner
     *
     * @return
     */
    public boolean isBanner() {
        return TextUtils.equals(adSpaceType, "4");
    }

    /**
     * 个人中心bannner
     *
     * @return
     */
    public boolean isMine() {
        return TextUtils.equals(adSpaceType, "5");
    }

    /**
     * 再看一次、福利
     *
     * @return
     */
    public boolean isFlash() {
        // Matches "6" or "7", so a slot coded "7" is true for both isFlash and isFull.
        return TextUtils.equals(adSpaceType, "6") || TextUtils.equals(adSpaceType, "7");
    }

    /**
     * 横板视频
     *
     * @return
     */
    public boolean isFull() {
        return TextUtils.equals(adSpaceType, "7");
    }

    /**
     * 是否是竞价
     *
     * @return
     */
    public boolean isBidding() {
        // Only the exact string "1" counts as bidding; null or any other value reads as not
        // bidding.
        return TextUtils.equals(biddingType, "1");
    }

    public void setAdSpaceType(String adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    public void setBiddingType(String biddingType) {
        this.biddingType = biddingType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "spaceId='" + spaceId + '\'' +
                ", spaceName='" + spaceName + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", adSpaceType='" + adSpaceType + '\'' +
                ", biddingType='" + biddingType + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
