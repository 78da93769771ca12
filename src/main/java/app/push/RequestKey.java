/*
 * Value key for a request that compares by API name and returns a hash computed once in the
 * constructor.
 */
package app.push;

import android.text.TextUtils;

import java.util.Arrays;

public class RequestKey {
    public final int hash;
    public final String key;

    public RequestKey(String str) {
        this.key = str;
        // hashOf wraps the string in a one-element array, so the hash is 31 plus the string's
        // hashCode, or 31 for a null name.
        this.hash = hashOf(str);
    }

    public final int hashCode() {
        return this.hash;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check keeps subclass instances unequal to plain keys, which keeps equals
        // symmetric.
        if (obj == null || RequestKey.class != obj.getClass()) {
            return false;
        }
        // TextUtils.equals treats two null names as equal, which matches both hashing to 31.
        return TextUtils.equals(this.key, ((RequestKey) obj).key);
    }

    public static int hashOf(Object... objArr) {
        return Arrays.hashCode(objArr);
    }

    public static RequestKey create(String str) {
        return new RequestKey(str);
    }
}
