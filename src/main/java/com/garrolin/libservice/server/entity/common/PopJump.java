/*
 * A Parcelable carrier for the link fields connType, jumpParam, connUrl and isJump, so they can be
 * passed between Android components, for example inside an Intent or Bundle. It has no public
 * constructor; instances come from CREATOR, which calls the parcel constructor.
 */
package com.garrolin.libservice.server.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PopJump implements Parcelable {
    private String connType;
    private String jumpParam;
    private String connUrl;
    private String isJump;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other would swap values between fields, for example putting jumpParam into connType.
     */
    protected PopJump(Parcel in) {
        connType = in.readString();
        jumpParam = in.readString();
        connUrl = in.readString();
        isJump = in.readString();
    }

    public static final Creator<PopJump> CREATOR = new Creator<PopJump>() {
        @Override
        public PopJump createFromParcel(Parcel in) {
            return new PopJump(in);
        }

        @Override
        public PopJump[] newArray(int size) {
            return new PopJump[size];
        }
    };

    public String getConnType() {
        return connType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getConnUrl() {
        return connUrl;
    }

    /**
     * True only when isJump is exactly "1"; null or any other text gives false.
     */
    public boolean canJump() {
        return TextUtils.equals(isJump, "1");
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(connType);
        parcel.writeString(jumpParam);
        parcel.writeString(connUrl);
        parcel.writeString(isJump);
    }
}
