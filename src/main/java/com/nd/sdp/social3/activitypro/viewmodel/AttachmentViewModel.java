/*
 * Holds a camera output file path in a view model and adds no other behavior to its base class.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;

public class AttachmentViewModel extends BasicViewModel {
    /**
     * This class never sets it, so callers write and read it directly.
     */
    public String mCameraOutFilePath;

    public AttachmentViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
