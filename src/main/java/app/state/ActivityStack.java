/*
 * Keeps a process-wide, insertion-ordered list of live BaseActivity instances together with a
 * foreground flag, both reached through the single instance from getInstance. Activities are
 * appended by addActivity and dropped by removeActivity, so the last element is treated as the
 * top. finishAll finishes every activity and empties the list.
 */
package app.state;

import android.text.TextUtils;

import com.garrolin.libbase.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.ListIterator;

public class ActivityStack {

    /**
     * volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile ActivityStack instance;
    private final ArrayList<BaseActivity> activities = new ArrayList<>();
    /**
     * Starts false until setForeground is called.
     */
    private boolean foreground;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void finishAll() {
        if (activities.size() > 0) {
            // Removing through the iterator lets the list be emptied while walking it, without a
            // ConcurrentModificationException.
            ListIterator<BaseActivity> iterator = activities.listIterator();
            while (iterator.hasNext()) {
                iterator.next().finish();
                iterator.remove();
            }
        }
    }

    public boolean containsActivity(String className) {
        if (activities.size() > 0) {
            for (BaseActivity baseActivity : activities) {
                // Compares simple class names only, so classes with the same simple name in
                // different packages both match.
                if (TextUtils.equals(className, baseActivity.getClass().getSimpleName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTopActivity(String className) {
        if (activities.size() > 0) {
            // The most recently added activity still in the list counts as the top.
            return TextUtils.equals(className, activities.get(activities.size() - 1).getClass().getSimpleName());
        }
        return false;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void setBackground() {
        foreground = false;
    }

    public boolean getForeground() {
        return foreground;
    }

    public void setForeground() {
        foreground = true;
    }

    public void removeActivity(BaseActivity activity) {
        // Removes only the first equal entry, so an activity added twice stays in the list once.
        activities.remove(activity);
    }

}
