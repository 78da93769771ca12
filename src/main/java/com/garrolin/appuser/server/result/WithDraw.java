/*
 * Describes one withdrawal option: an integer amount, an integer gear id, a sort number and three
 * plain strings (iosPos, remark, sign). All six fields are set and read through trivial accessors.
 * Nothing in this class orders entries by sortNum; any sorting happens in its callers.
 */
package com.garrolin.appuser.server.result;

public class WithDraw {
    private int amount;
    private int gearId;
    private String iosPos;
    private String remark;
    private String sign;
    private int sortNum;

    public int getAmount() {
        return amount;
    }

    public int getGearId() {
        return gearId;
    }

    public String getIosPos() {
        return iosPos;
    }

    public String getRemark() {
        return remark;
    }

    public String getSign() {
        return sign;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGearId(int gearId) {
        this.gearId = gearId;
    }

    public void setIosPos(String iosPos) {
        this.iosPos = iosPos;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
