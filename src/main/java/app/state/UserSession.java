/*
 * Keeps sign-in values in Hawk storage under the KEY_ constants. They are reached through a lazily
 * created singleton that holds no values of its own.
 */
package app.state;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

/**
 * The signed-in state: the login token, the user id the server gave this device, the account id.
 */
public class UserSession {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_ACCOUNT_ID = "accountId";
    public static final String KEY_GIFT_CLOSED = "giftClosed";

    private static volatile UserSession instance;

    public static UserSession getInstance() {
        // Double-checked locking. volatile on instance makes a fully built object visible to other
        // threads, and the second check stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return Hawk.get(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        Hawk.put(KEY_TOKEN, token);
    }

    public boolean isLogin() {
        // Signed in means a non-empty token. With no token stored, getToken returns "" and this is
        // false.
        return !TextUtils.isEmpty(getToken());
    }

    public String getUserId() {
        return Hawk.get(KEY_USER_ID, "");
    }

    public void setAccountId(int accountId) {
        Hawk.put(KEY_ACCOUNT_ID, accountId);
    }

    public void logout() {
        // Only the token is removed, so the user id, account id and gift flag stay; isLogin
        // becomes false.
        Hawk.delete(KEY_TOKEN);
    }

    public void closeGift() {
        Hawk.put(KEY_GIFT_CLOSED, true);
    }
}
