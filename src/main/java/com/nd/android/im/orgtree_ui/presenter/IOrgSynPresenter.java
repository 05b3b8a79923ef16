package com.nd.android.im.orgtree_ui.presenter;

/** Syncs the org tree (where the org manager can) and tells the view how it ended. */
public interface IOrgSynPresenter {
    void loadSyncResult();

    void startSync();

    void init();

    void quit();

    interface IView {
        void onSynSucs();

        void onSynFaild();
    }
}
