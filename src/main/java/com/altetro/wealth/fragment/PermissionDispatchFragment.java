/*
 * Relays runtime permission results that arrive at this fragment to each non-null fragment held by
 * its child fragment manager, so nested fragments that asked through this parent still get the
 * answer.
 */
package com.altetro.wealth.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 处理动态权限的Fragment
 */
public class PermissionDispatchFragment extends Fragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将权限请求结果转发给所有子Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Null entries in the child list are skipped.
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
