// Stand-in for the RePlugin host library's PageFragmentCallback: lets the host supply the context and
// layout inflater of a plugin page fragment.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public interface PageFragmentCallback {

    void onCreate(BasePageFragment page);

    LayoutInflater getLayoutInflater(BasePageFragment fragment, Bundle savedInstanceState);

    Context getContext(BasePageFragment pageFragment);

    void onDestroy(BasePageFragment pageFragment);
}
