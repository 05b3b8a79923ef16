/*
 * Adds nothing beyond BasicViewModel; the constructor only hands the Application to the
 * superclass.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;

public class SignViewModel extends BasicViewModel {

    private final static String TAG = "SignViewModel";

    public SignViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


}
