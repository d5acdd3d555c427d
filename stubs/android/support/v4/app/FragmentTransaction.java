// Stand-in for android.support.v4.app.FragmentTransaction (support library, not served here):
// wraps a framework android.app.FragmentTransaction, putting each support Fragment's host in its place.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction mFt;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        mFt = ft;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mFt.add(containerViewId, fragment.mHost);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mFt.replace(containerViewId, fragment.mHost);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mFt.remove(fragment.mHost);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mFt.hide(fragment.mHost);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mFt.show(fragment.mHost);
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        mFt.setTransition(transit);
        return this;
    }

    public int commit() {
        return mFt.commit();
    }

    public int commitAllowingStateLoss() {
        return mFt.commitAllowingStateLoss();
    }
}
