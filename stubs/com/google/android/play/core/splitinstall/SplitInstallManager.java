// Stand-in for Google Play Core's SplitInstallManager: Play's split install service is not available here, so
// no module is installed and every install request fails with API_NOT_AVAILABLE (listeners get a FAILED state).
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {

    private final List<SplitInstallStateUpdatedListener> mListeners = new ArrayList<SplitInstallStateUpdatedListener>();

    SplitInstallManager() {
    }

    public Set<String> getInstalledModules() {
        return Collections.emptySet();
    }

    public synchronized void registerListener(SplitInstallStateUpdatedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterListener(SplitInstallStateUpdatedListener listener) {
        mListeners.remove(listener);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        SplitInstallSessionState state = new SplitInstallSessionState(0, SplitInstallSessionStatus.FAILED,
                SplitInstallErrorCode.API_NOT_AVAILABLE, request.getModuleNames());
        List<SplitInstallStateUpdatedListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<SplitInstallStateUpdatedListener>(mListeners);
        }
        // Listeners hear the FAILED state synchronously on the calling thread, before the already
        // failed task is returned; Play Core delivers updates later, on the main thread.
        for (SplitInstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
        return Task.forException(new SplitInstallException(SplitInstallErrorCode.API_NOT_AVAILABLE));
    }

    public Task<Void> deferredInstall(List<String> moduleNames) {
        return Task.forException(new SplitInstallException(SplitInstallErrorCode.API_NOT_AVAILABLE));
    }

    /**
     * No session ever asks for confirmation here, so there is no dialog to start.
     */
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("split install is not available");
    }
}
