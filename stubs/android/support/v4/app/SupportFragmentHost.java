// Part of the stand-in for android.support.v4.app.Fragment: the framework android.app.Fragment that
// actually sits in the framework FragmentManager and forwards each lifecycle callback to its support
// Fragment. Public with a no-arg constructor because the framework requires it; an instance the
// framework re-creates from saved state has no support Fragment and shows nothing.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportFragmentHost extends android.app.Fragment {
    final Fragment mOwner;

    public SupportFragmentHost() {
        this(null);
    }

    SupportFragmentHost(Fragment owner) {
        mOwner = owner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mOwner != null) mOwner.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOwner != null) mOwner.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mOwner == null ? null : mOwner.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOwner != null) mOwner.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mOwner != null) mOwner.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOwner != null) mOwner.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOwner != null) mOwner.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mOwner != null) mOwner.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOwner != null) mOwner.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOwner != null) mOwner.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mOwner != null) mOwner.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mOwner != null) mOwner.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mOwner != null) mOwner.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOwner != null) mOwner.onActivityResult(requestCode, resultCode, data);
    }
}
