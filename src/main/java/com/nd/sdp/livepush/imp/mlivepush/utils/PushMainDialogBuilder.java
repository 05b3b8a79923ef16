/*
 * Builds and shows the confirmation dialogs of the live push screen: exit, exit after a failed
 * network reconnection, no network and not on Wi-Fi. Each show method follows the same order. It
 * does nothing for a null context, dismisses any dialog still showing through resetDialog, builds
 * from getDefaultBuild and stores the result in the shared static field. It then shows the dialog
 * and logs any exception instead of throwing it. Only one dialog is kept at a time, so a second
 * show call replaces the first on screen, and destroy releases the last one.
 */
package com.nd.sdp.livepush.imp.mlivepush.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;

public class PushMainDialogBuilder {

    private static final String TAG = "PushMainDialogBuilder";

    /**
     * This holds the most recently built dialog. Being static, it keeps that dialog and its
     * context referenced until the next show call overwrites it or destroy clears it.
     */
    public static MaterialDialog dialog;

    /**
     * Callback for the positive button of the exit-style dialogs; it takes no arguments, so the
     * caller decides what confirming means.
     */
    public interface IExitDialogClickListener{
        void onClick();
    }

    /**
     * The positive button only calls positiveClick, which may be null. The negative button
     * dismisses the dialog.
     */
    public static void showExitDialog(Context ctx, final IExitDialogClickListener positiveClick){
        if(ctx != null ){
            resetDialog();

            MaterialDialog.Builder builder = getDefaultBuild(ctx);
            builder.title(R.string.sl_push_dialog_exit_content)
                    .negativeText(R.string.sl_push_dialog_exit_cancel)
                    .negativeColorRes(R.color.color14)
                    .positiveColorRes(R.color.color14)
                    .positiveText(R.string.sl_push_dialog_exit_ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            if(positiveClick != null){
                                positiveClick.onClick();
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    });

            dialog = builder.build();

            // Any exception from show is logged through ApkLogger rather than passed to the
            // caller, and the field stays assigned even when show fails.
            try {
                dialog.show();
            }catch (Exception e){
                ApkLogger.get().loges(TAG,"showMaterialDialog",e);
            }
        }

    }

    /**
     * Single-button variant with no negative button, so confirming is the only button choice; it
     * keeps the builder's default cancelable setting.
     */
    public static void showNetWorkBusyExitDialog(Context ctx, final IExitDialogClickListener positiveClick){
        if(ctx != null ){
            resetDialog();

            MaterialDialog.Builder builder = getDefaultBuild(ctx);
            builder.title(R.string.sl_push_net_reconnection_fail_exit)
                    .positiveColorRes(R.color.color14)
                    .positiveText(R.string.sl_push_dialog_exit_ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            if(positiveClick != null){
                                positiveClick.onClick();
                            }
                        }

                    });

            dialog = builder.build();

            try {
                dialog.show();
            }catch (Exception e){
                ApkLogger.get().loges(TAG,"showMaterialDialog",e);
            }
        }

    }

    /**
     * The caller's ButtonCallback handles both buttons: negative is labelled exit and positive go
     * to settings. setCancelable(false) stops back and outside taps from closing it, so one of the
     * two buttons must be chosen.
     */
    public static void showNoNetworkDialog(Context ctx, MaterialDialog.ButtonCallback listener){
        if(ctx != null ){
            resetDialog();

            MaterialDialog.Builder builder = getDefaultBuild(ctx);
            builder.title(R.string.sl_push_dialog_exit_no_network)
                    .negativeText(R.string.live_push_common_exit)
                    .positiveText(R.string.live_push_common_go_setting)
                    .callback(listener);

            dialog = builder.build();
            dialog.setCancelable(false);
            try {
                dialog.show();
            }catch (Exception e){
                ApkLogger.get().loges(TAG,"showMaterialDialog",e);
            }
        }
    }

    /**
     * Returns a new builder with both button colors preset; callers add the title, texts and
     * callback before build.
     */
    public static MaterialDialog.Builder getDefaultBuild(Context ctx) {
        return new MaterialDialog.Builder(ctx)
                .negativeColorRes(R.color.color14)
                .positiveColorRes(R.color.color14);
    }

    /**
     * Only a dialog that is currently showing is dismissed and cleared; a dialog that is built but
     * hidden stays referenced until the field is overwritten.
     */
    private static void resetDialog() {
        if(dialog!= null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The button roles are swapped compared with showNoNetworkDialog: negative is labelled go to
     * settings and positive cancel, so the listener's onNegative is the settings path.
     */
    public static void showNotWifiDialog(Context ctx, MaterialDialog.ButtonCallback listener){
        if(ctx != null ){
            resetDialog();

            MaterialDialog.Builder builder = getDefaultBuild(ctx);
            builder.title(R.string.sl_push_dialog_exit_no_wifi)
                    .negativeText(R.string.live_push_common_go_setting)
                    .positiveText(R.string.sl_push_dialog_exit_cancel)
                    .callback(listener);

            dialog = builder.build();
            dialog.setCancelable(false);
            try {
                dialog.show();
            }catch (Exception e){
                ApkLogger.get().loges(TAG,"showMaterialDialog",e);
            }
        }

    }

    /**
     * This overload handles the buttons itself. Positive calls positiveClick; negative calls
     * startLive(ctx, false, 0) on the host's main presenter and then dismisses.
     */
    public static void showNotWifiDialog(final Context ctx, final IExitDialogClickListener positiveClick){
        if(ctx != null ){
            resetDialog();

            MaterialDialog.Builder builder = getDefaultBuild(ctx);
            builder.title(R.string.sl_push_dialog_exit_no_wifi)
                    .negativeText(R.string.sl_push_dialog_exit_cancel)
                    .positiveText(R.string.sl_push_dialog_exit_ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            if(positiveClick != null){
                                positiveClick.onClick();
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);

                            // Only a context that implements IPushMainWorker gets the startLive
                            // call; for any other context the negative button just dismisses.
                            if(ctx instanceof IPushMainWorker){
                                ((IPushMainWorker) ctx).getMainPresenter().startLive(ctx,false,0);
                            }
                            dialog.dismiss();
                        }
                    });

            dialog = builder.build();
            dialog.setCancelable(false);
            try {
                dialog.show();
            }catch (Exception e){
                ApkLogger.get().loges(TAG,"showMaterialDialog",e);
            }
        }

    }

    /**
     * This dismisses the dialog and clears the static reference.
     */
    public static void destroy() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The field is cleared outside the isShowing check, unlike in resetDialog, so a hidden
        // dialog is released too.
        dialog = null;
    }
}
