/*
 * Accepts a group invitation by its gid as a string, reporting pending, failure and success to
 * IView.
 */
package com.nd.module_im.group.presenter;

/**
 * 同意群邀请
 */
public interface IAcceptInvitationPresenter {

    void accept(String gid);

    interface IView {
        void acceptPending();

        void clearAcceptPending();

        void onAcceptFaild(Throwable e);

        void onAcceptSuccess();
    }
}
