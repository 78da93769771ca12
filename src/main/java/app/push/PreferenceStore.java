/*
 * Wraps one named SharedPreferences file and writes to it synchronously. On API 24 and later the
 * file lives in device-protected storage: the constructor tries to move it there from the normal
 * context on every construction and records the first successful move in a separate records file
 * keyed by the file name. putString and remove return false when no preferences or editor is
 * available, otherwise the result of commit.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String str) {
        SharedPreferences sharedPreferences;
        if (context == null) {
            // A null context is rejected at once rather than failing later inside
            // getSharedPreferences.
            throw new NullPointerException("context is null!");
        }
        // Device-protected storage and moveSharedPreferencesFrom are only available from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            Context createDeviceProtectedStorageContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sharedPreferences2 = createDeviceProtectedStorageContext.getSharedPreferences("move_to_de_records", 0);
            // True while this file name has not yet been recorded as moved.
            boolean z = !sharedPreferences2.getBoolean(str, false);
            // Called on every construction, whatever the record says.
            boolean moveSharedPreferencesFrom = createDeviceProtectedStorageContext.moveSharedPreferencesFrom(context, str);
            // The record is written only when the name was unrecorded and this move succeeded, so
            // it flips from false to true at most once per name.
            if (z & moveSharedPreferencesFrom) {
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                edit.putBoolean(str, true);
                edit.apply();
            }
            sharedPreferences = createDeviceProtectedStorageContext.getSharedPreferences(str, 0);
        } else {
            sharedPreferences = context.getSharedPreferences(str, 0);
        }
        this.preferences = sharedPreferences;
    }

    public boolean putString(String str, String str2) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit == null) {
            return false;
        }
        // commit writes synchronously and returns whether the write reached storage, so the caller
        // can react to a failed write.
        return edit.putString(str, str2).commit();
    }

    public boolean remove(String str) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit == null) {
            return false;
        }
        // Also a synchronous commit; the boolean tells whether the removal was persisted.
        return edit.remove(str).commit();
    }
}
