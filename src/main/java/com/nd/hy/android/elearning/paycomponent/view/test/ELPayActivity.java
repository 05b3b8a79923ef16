/*
 * Hosts a plain Activity whose only work is to inflate the el_payct_fragment_orderlist layout in
 * onCreate; no code here adds views or fragments or configures the layout's contents.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.app.Activity;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ELPayActivity extends Activity{

    public ELPayActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_fragment_orderlist);
    }

}
