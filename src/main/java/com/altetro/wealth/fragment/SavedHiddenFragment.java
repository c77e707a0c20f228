/*
 * Keeps a fragment's hidden or shown state when its instance state is saved: onSaveInstanceState
 * stores isHidden() under a key, and onCreate reads it back and commits a hide or show
 * transaction.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * fragment页面回收问题 --- Fragment正在消亡前记住状态
 */
public class SavedHiddenFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created fragment has a saved bundle. A missing key reads as false, so the
        // fragment is shown.
        if (savedInstanceState!=null){
            boolean isHidden = savedInstanceState.getBoolean("saved_is_hidden");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("saved_is_hidden",isHidden());
    }
}
