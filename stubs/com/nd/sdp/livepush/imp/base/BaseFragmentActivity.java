// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: base of the live push component's activities: reads its data (from the intent or the saved.
package com.nd.sdp.livepush.imp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the live push component's activities: reads its data (from the intent or the saved
 * state; a page without its data closes), shows its layout and sets up its views.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initDataUponLoadXML(savedInstanceState == null ? new Bundle() : savedInstanceState)) {
            finish();
            return;
        }
        if (getLayoutResID() != 0) {
            setContentView(getLayoutResID());
        }
        initComponent(savedInstanceState);
    }

    /** Reads the page's data; false when it has none to show. */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        return true;
    }

    public int getLayoutResID() {
        return 0;
    }

    public void initComponent(Bundle savedInstanceState) {
    }

    /** The page's name in logs. */
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    /** Whether the page shows its content in fragments of its own. */
    public boolean hasInnerFragment() {
        return false;
    }
}
