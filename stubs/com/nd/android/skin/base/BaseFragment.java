// Stand-in for the skin library's BaseFragment (com.nd.android.skin.base, not in this repository): the
// support Fragment that skinned pages extend. Only what callers use.
package com.nd.android.skin.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
