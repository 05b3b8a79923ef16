// Stand-in for the RePlugin host library's BasePageFragment (a support Fragment of a plugin page whose
// context and inflater a PageFragmentCallback may replace). Only what callers use.
package android.support.v4.app;

import android.content.Context;

public class BasePageFragment extends Fragment {

    /** The context the fragment would have without the callback. */
    public Context getSuperContext() {
        return super.getContext();
    }
}
