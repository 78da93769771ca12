/*
 * Describes one withdrawal request and its review progress (amount, pay channel, review status,
 * apply and review times, refusal reason), made Parcelable so it can travel between Android
 * components. Writing and reading form a fixed pair: writeToParcel emits the six fields in one
 * order and the protected constructor reads them back in that same order. CREATOR is the hook
 * Android uses to rebuild single instances or arrays from a Parcel.
 */
package com.garrolin.appuser.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 进度
 */
public class WithdrawProcess implements Parcelable {


    private int amount;
    private String payChannel;
    private String reviewStatus;
    private String applyTime;
    private String refuseReason;
    private String reviewTime;

    /**
     * Reads an int and then five strings, mirroring writeToParcel step by step; reordering either
     * side without the other shifts each value into the wrong field.
     */
    protected WithdrawProcess(Parcel in) {
        amount = in.readInt();
        payChannel = in.readString();
        reviewStatus = in.readString();
        applyTime = in.readString();
        refuseReason = in.readString();
        reviewTime = in.readString();
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(amount);
        parcel.writeString(payChannel);
        parcel.writeString(reviewStatus);
        parcel.writeString(applyTime);
        parcel.writeString(refuseReason);
        parcel.writeString(reviewTime);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must stay
     * public, static and named exactly this.
     */
    public static final Creator<WithdrawProcess> CREATOR = new Creator<WithdrawProcess>() {
        @Override
        public WithdrawProcess createFromParcel(Parcel in) {
            return new WithdrawProcess(in);
        }

        @Override
        public WithdrawProcess[] newArray(int size) {
            return new WithdrawProcess[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }
}
