/*
 * Shows one fragment at a time in a container, each identified by its ARouter path, which also
 * serves as its FragmentManager tag. Fragments are created on first use and are then hidden and
 * shown rather than replaced, so the same instances are reused across switches. The constructor
 * hides every fragment already in the manager and shows the one at selectedIndex.
 */
package app.tabs;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;

    private int containerId;

    private List<String> fragmentPaths;

    /**
     * Starts at index 1, so fragmentPaths needs at least two entries or construction throws
     * IndexOutOfBoundsException.
     */
    private int selectedIndex = 1;

    public FragmentSwitcher(FragmentManager manager, @IdRes int containerViewId, List<String> fragmentPaths) {
        this.fragmentManager = manager;
        this.containerId = containerViewId;
        this.fragmentPaths = fragmentPaths;
        initFragments();
    }

    private Fragment getOrAddFragment(int index) {
        String targetPath = fragmentPaths.get(index);
        // Looking up by the path tag reuses a fragment the manager already holds instead of adding
        // a second copy.
        Fragment targetFragment = fragmentManager.findFragmentByTag(targetPath);
        if (targetFragment == null) {
            targetFragment = (Fragment) ARouter.getInstance().build(targetPath).navigation();
            if (targetFragment == null) {
                // When ARouter yields no fragment, nothing is added and the caller gets null,
                // which hideFragment and showFragment ignore.
                return null;
            }
            fragmentManager.beginTransaction().add(containerId, targetFragment, targetPath).commitAllowingStateLoss();
        }
        return targetFragment;
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Hides every fragment the manager already holds, such as ones restored after recreation, so
     * that only the selected one ends up visible.
     */
    private void initFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            hideFragment(fragment);
        }
        Fragment fragment = getOrAddFragment(selectedIndex);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Reads path index 2, so fragmentPaths needs three entries. A fragment built here through
     * ARouter is returned without any transaction adding it to the manager.
     */
    public Fragment getHomeFragment() {
        String targetPath = fragmentPaths.get(2);
        Fragment targetFragment = fragmentManager.findFragmentByTag(targetPath);
        if (targetFragment == null) {
            targetFragment = (Fragment) ARouter.getInstance().build(targetPath).navigation();
            if (targetFragment != null) {
                return targetFragment;
            }
        }
        return targetFragment;
    }

    public Fragment switchTo(int index) {
        // Example: from index 1, switchTo(3) hides the fragment at path 1, adds the one at path 3
        // if it is absent, shows it and stores 3. selectedIndex is updated even when that fragment
        // is null.
        hideFragment(getOrAddFragment(selectedIndex));
        Fragment fragment = getOrAddFragment(index);
        showFragment(fragment);
        selectedIndex = index;
        return fragment;
    }

    public Fragment getCurrentFragment() {
        return getOrAddFragment(selectedIndex);
    }

    public int getCurrentIndex() {
        return selectedIndex;
    }
}
