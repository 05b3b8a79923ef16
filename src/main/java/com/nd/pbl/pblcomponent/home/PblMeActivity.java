/*
 * Shows the "me" page by inflating its layout in onBasicCreate and placing a PblMeFragment, tagged
 * "PblMeFragment", into the page's root container, while afterCreate does nothing.
 */
package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.home.fragment.PblMeFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.ui.StarActivity;

public class PblMeActivity extends StarActivity {
    private static final String TAG = "PblMeActivity";
    /**
     * Set only when onBasicCreate creates a new fragment, so it stays null when a restored
     * fragment is reused.
     */
    public PblMeFragment mFragment;

    public PblMeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.pbl_layout_activity_me);
        // Only add the fragment when it is not already restored from saved state
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentByTag("PblMeFragment") == null) {
            mFragment = new PblMeFragment();
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            ts.replace(R.id.pbl_me_page_root, mFragment, "PblMeFragment");
            // Lets the commit go ahead even after state has been saved, at the cost of the
            // transaction possibly being lost on a later restore.
            ts.commitAllowingStateLoss();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
