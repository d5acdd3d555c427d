// Stand-in for android.support.v4.app.FragmentManager (support library, not served here):
// wraps a framework android.app.FragmentManager.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final android.app.FragmentManager mFm;

    FragmentManager(android.app.FragmentManager fm) {
        mFm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFm.beginTransaction());
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (android.app.Fragment fragment : mFm.getFragments()) {
            if (fragment instanceof SupportFragmentHost) fragments.add(((SupportFragmentHost) fragment).mOwner);
        }
        return fragments;
    }
}
