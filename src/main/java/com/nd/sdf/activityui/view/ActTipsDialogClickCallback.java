/*
 * Callbacks that the tips dialogs invoke on the screen that opened them.
 */
package com.nd.sdf.activityui.view;

public interface ActTipsDialogClickCallback {

    void refreshActDetail();

    void errorAddressSignIn();

    void errorAddressSignOut();
}
