// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
package com.nd.ent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 组件页面的 Fragment 基类
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的 FragmentActivity
     */
    public FragmentActivity getCorrectFragmentActivity() {
        return getActivity();
    }
}
