/*
 * Holds one gold record as an integer count plus four strings for operation type, remark, send
 * type and transaction date, each read and written only through plain getters and setters, with no
 * validation, parsing or conversion applied to any value.
 */
package com.garrolin.appuser.server.entity;

public class GoldDetail {

    private int goldCount;
    private String opType;
    private String remark;
    private String sendType;
    /**
     * The transaction date is kept as the raw string it was set with, so callers must format or
     * parse it themselves.
     */
    private String txDate;

    public int getGoldCount() {
        return goldCount;
    }

    public String getOpType() {
        return opType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendType() {
        return sendType;
    }

    public String getTxDate() {
        return txDate;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }
}
