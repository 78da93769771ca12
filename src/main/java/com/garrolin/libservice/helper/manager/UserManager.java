/*
 * Reads and writes the signed-in user's data in Hawk key-value storage under the five keys
 * declared below; no copy is kept in memory, so every getter reads storage again. The boolean
 * helpers turn missing data into fixed defaults, and getCmUserId falls back to a separately saved
 * id when no full user record is stored.
 */
package com.garrolin.libservice.helper.manager;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.garrolin.libservice.server.entity.user.MemberInfo;
import com.garrolin.libservice.server.entity.user.ThirdInfo;
import com.garrolin.libservice.server.entity.user.User;
import com.garrolin.libservice.server.entity.user.UserAccount;

public class UserManager {
  private static volatile UserManager instance;
  public static final String USER_ACCOUNT_KEY = "userAccount";
  public static final String USER_THIRD_KEY = "userThird";
  public static final String USER_INFO_KEY = "userInfo";
  public static final String USER_ID_KEY = "userId";
  public static final String MEMBER_INFO_KEY = "memberInfo";

  public static UserManager getInstance() {
    if (instance == null) {
      synchronized (UserManager.class) {
        if (instance == null) {
          instance = new UserManager();
        }
      }
    }
    return instance;
  }

  public User getUserInfo() {
    return Hawk.get(USER_INFO_KEY, null);
  }

  public ThirdInfo getThirdInfo() {
    return Hawk.get(USER_THIRD_KEY);
  }

  public UserAccount getUserAccount() {
    return Hawk.get(USER_ACCOUNT_KEY, null);
  }

  public void saveUserAccount(UserAccount userAccount) {
    Hawk.put(USER_ACCOUNT_KEY, userAccount);
  }

  public void saveUserId(String cmUserId) {
    Hawk.put(USER_ID_KEY, cmUserId);
  }

  public boolean isYearVip() {
    UserAccount account = getUserAccount();
    if (account == null) {
      return false;
    }
    return account.isYearVip();
  }

  public boolean isCurrentUser(String fromOid) {
    if (getUserInfo() == null) {
      return false;
    }
    // A stored user with a null oid matches only a null fromOid, since TextUtils.equals treats two
    // nulls as equal.
    return TextUtils.equals(fromOid, getUserInfo().getOid());
  }

  public boolean isMember() {
    MemberInfo info = Hawk.get(MEMBER_INFO_KEY, null);
    if (info == null) {
      return false;
    }
    return info.isMember();
  }

  public void saveMemberInfo(MemberInfo memberInfo) {
    Hawk.put(MEMBER_INFO_KEY, memberInfo);
  }

  public boolean isMale() {
    if (getUserInfo() == null) {
      // With no stored user this returns true, unlike the other checks, which answer false.
      return true;
    }
    return getUserInfo().isBoy();
  }

  public boolean isPhoneBound() {
    if (getThirdInfo() == null) {
      return false;
    }
    return !TextUtils.isEmpty(getThirdInfo().getPhone());
  }

  public String getCmUserId() {
    // Prefers the id inside the stored user record and uses the id saved by saveUserId only when
    // no record exists, giving "" if neither is stored.
    if (getUserInfo() != null) {
      return getUserInfo().getCmUserId();
    }
    return Hawk.get(USER_ID_KEY, "");
  }

  public String getOid() {
    if (getUserInfo() != null) {
      return getUserInfo().getOid();
    }
    return null;
  }

  public boolean isHighReaderLevel() {
    if (getUserInfo() == null) {
      return false;
    }
    boolean isHigh = false;
    String readerLevelCode = getUserInfo().getReaderLevelCode();
    if (!TextUtils.isEmpty(readerLevelCode)) {
      try {
        // Example: code "2" or "3" is high and "1" is not; a non-numeric code throws inside the
        // try and leaves the result false.
        isHigh = Integer.parseInt(readerLevelCode) >= 2;
      } catch (Exception e) {
      }
    }
    return isHigh;
  }

  public void saveThirdInfo(ThirdInfo thirdInfo) {
    Hawk.put(USER_THIRD_KEY, thirdInfo);
  }

  public void saveUserInfo(User userInfo) {
    Hawk.put(USER_INFO_KEY, userInfo);
  }
}
