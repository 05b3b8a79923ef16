/*
 * A Fragment implementing ISplitPage that reports 0 for both default height and split gravity.
 * Subclasses can override either value.
 */
package com.nd.module_im.im.widget;

import android.support.v4.app.Fragment;

import com.nd.sdp.android.im.split_screen.ISplitPage;
import com.nd.sdp.imapp.fix.Hack;

public class SplittableFragment extends Fragment implements ISplitPage {

    public SplittableFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDefaultHeight() {
        return 0;
    }

    @Override
    public int getSplitGravity() {
        return 0;
    }
}
