/*
 * Runs a RenameTask synchronously for each LightUpdatingComponent, passing the weak Context, the
 * component id, the type and the sub-app flag. Every item reports true whatever the rename did.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;

import java.lang.ref.WeakReference;
import java.util.List;

public class LightRenameAsyncListTask extends NotifyableAsyncListTask<LightUpdatingComponent, Boolean> {

    private WeakReference<Context> mWeakReference;
    private boolean mIsSubApp;

    public LightRenameAsyncListTask(Context context, List<LightUpdatingComponent> source, boolean isSubApp) {
        super(source);
        mWeakReference = new WeakReference<Context>(context);
        mIsSubApp = isSubApp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void finish(LightUpdatingComponent lightUpdatingComponent, Boolean result) {
    }

    @Override
    public Boolean doInBackground(LightUpdatingComponent updatingComponent) {
        RenameTask renameTask = new RenameTask(mWeakReference,
                updatingComponent.getComponentId(),
                updatingComponent.getType(), mIsSubApp);

        // run() is called directly, so the rename executes on this worker thread before the item
        // completes.
        renameTask.run();
        return true;
    }


}
