/*
 * Holds one user's account record: VIP and ad-free flags, discount, ticket counts, balances and
 * audit fields, mostly as strings. Getters and setters store and return values as given, while a
 * few helpers interpret them. Flags count as set only for the exact string "1", numeric strings
 * are parsed with fallbacks instead of throwing, and getTotal sums two of the balances. No method
 * validates input or needs calls in a set order; an instance is filled by setters and read back.
 */
package com.garrolin.libservice.server.entity.user;

import android.text.TextUtils;

/**
 * 用户的账户
 */
public class UserAccount {

    private int accountId; // 账户ID
    private int cmUserId; // 用户ID
    private String vipLevelCode; // 权限等级
    private String vipLevelName; // VIP等级名字
    private String isDelete; // 0 正常， 1删除
    private String isVip; // 是否是VIP 0 不是 1是
    private String isYearVip; // 是否是年费VIP 0 不是 1是
    /**
     * Kept as raw text; getDiscountDouble parses it, but hasDiscount compares the text itself, so
     * "1.0" counts as a discount while "1" does not.
     */
    private String discount; // 折扣
    private String monthCount; // 月票数量
    /**
     * Text count with no unit given here; getDayCountInt reads it as an int.
     */
    private String dayCount;
    private String quotaCount; // 限免券
    private String comboType; // vip设置状态 0:vip不在有效期设置状态 1:到期自动续费
    private String advertComboType; // 去广告设置状态 0:去广告不在有效期设置状态 1:到期自动续费
    private String expireDate; // 过期时间
    private String updateUserId;// 更改人ID
    private String updateBy; // 更新人
    private String createTime; // 创建时间
    private String updateTime; // 更新时间
    private String nickName; // 昵称
    private String isAdvertVip; // 是否去广告vip 0不是 1是
    private String advertExpireDate; // 去广告过期时间
    private String accountStatus; // 状态 1：正常 0：禁用
    private int todayGoldCount; // 每日登录赠送金币数量
    private int currencyBalance; // 金币
    private int goldBalance; // 金币
    private int couponBalance; // 福利币数量
    private int version; // 版本

    /**
     * Adds couponBalance and currencyBalance only, leaving goldBalance out: 30 coupons and 70
     * currency give 100. The int sum wraps if it exceeds Integer.MAX_VALUE.
     */
    public int getTotal() {
        return couponBalance + currencyBalance;
    }

    /**
     * Returns the discount as a factor, falling back to 1.0 when the text is null, empty or
     * unparseable: "0.8" gives 0.8, while "" or "abc" give 1.0. Any parse failure is swallowed, so
     * callers never see an exception.
     */
    public double getDiscountDouble() {
        if (TextUtils.isEmpty(this.discount)) {
            return 1.0d;
        }
        try {
            return Double.parseDouble(this.discount);
        } catch (Exception e) {
            return 1.0d;
        }
    }

    public int getAccountId() {
        return this.accountId;
    }

    public String getAccountStatus() {
        return this.accountStatus;
    }

    public String getAdvertComboType() {
        return this.advertComboType;
    }

    public String getAdvertExpireDate() {
        return this.advertExpireDate;
    }

    public int getCmUserId() {
        return this.cmUserId;
    }

    public String getComboType() {
        return this.comboType;
    }

    public int getCouponBalance() {
        return this.couponBalance;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getCurrencyBalance() {
        return this.currencyBalance;
    }

    public String getDayCount() {
        return this.dayCount;
    }

    /**
     * Parses dayCount as a whole number; null, empty, decimal ("5.0") or out-of-range text all
     * fall back to 0 through the caught exception.
     */
    public int getDayCountInt() {
        try {
            return Integer.parseInt(this.dayCount);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getExpireDate() {
        return this.expireDate;
    }

    public int getGoldBalance() {
        return this.goldBalance;
    }

    public String getIsAdvertVip() {
        return this.isAdvertVip;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getMonthCount() {
        return this.monthCount;
    }

    /**
     * Same rule as getDayCountInt, applied to monthCount: "3" gives 3, while null or "3.5" gives
     * 0.
     */
    public int getMonthCountInt() {
        try {
            return Integer.parseInt(this.monthCount);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getQuotaCount() {
        return this.quotaCount;
    }

    public int getTodayGoldCount() {
        return this.todayGoldCount;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdateUserId() {
        return this.updateUserId;
    }

    public int getVersion() {
        return this.version;
    }

    public String getVipLevelCode() {
        return this.vipLevelCode;
    }

    public String getVipLevelName() {
        return this.vipLevelName;
    }

    /**
     * True unless vipLevelCode is exactly "0" or discount is exactly "1"; null values match
     * neither, so an account with both null reports a discount. Level "2" with discount "0.9"
     * gives true, and level "2" with discount "1" gives false.
     */
    public boolean hasDiscount() {
        return !TextUtils.equals(this.vipLevelCode, "0") && !TextUtils.equals(this.discount, "1");
    }

    /**
     * Only the exact string "1" makes this true; null, "0" and " 1" are false.
     */
    public boolean isVip() {
        return TextUtils.equals(this.isVip, "1");
    }

    /**
     * Same exact-"1" test as isVip, applied to the yearly flag.
     */
    public boolean isYearVip() {
        return TextUtils.equals(this.isYearVip, "1");
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAdvertComboType(String advertComboType) {
        this.advertComboType = advertComboType;
    }

    public void setAdvertExpireDate(String advertExpireDate) {
        this.advertExpireDate = advertExpireDate;
    }

    public void setCmUserId(int cmUserId) {
        this.cmUserId = cmUserId;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrencyBalance(int currencyBalance) {
        this.currencyBalance = currencyBalance;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setGoldBalance(int goldBalance) {
        this.goldBalance = goldBalance;
    }

    public void setIsAdvertVip(String isAdvertVip) {
        this.isAdvertVip = isAdvertVip;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMonthCount(String monthCount) {
        this.monthCount = monthCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQuotaCount(String quotaCount) {
        this.quotaCount = quotaCount;
    }

    public void setTodayGoldCount(int todayGoldCount) {
        this.todayGoldCount = todayGoldCount;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVipLevelCode(String vipLevelCode) {
        this.vipLevelCode = vipLevelCode;
    }

    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }
}
