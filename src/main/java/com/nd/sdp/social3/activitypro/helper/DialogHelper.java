/*
 * Builds and shows the activity module's dialogs: two-button confirmation prompts, single-button
 * notices, a loading indicator, and menu dialogs filled from string arrays. Every prompt and
 * notice goes through showMaxLineConfirmDialog, which packs text and a line limit into a
 * DialogParam, creates a GeneralDialogFragment, attaches the click listeners, and adds the
 * fragment to the activity's support FragmentManager under a string tag. hideConfirmDialog later
 * finds that tag and removes the fragment, so the tag is the only link between showing and hiding,
 * and both must use the identical string. Menu dialogs are built and returned to the caller
 * instead of being committed here.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.ent.dialog.LoadingDialogFragment;
import com.nd.ent.dialog.LoadingDialogParam;
import com.nd.sdp.social3.activitypro.view.dialog.MenuDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods and no fields; each call reads its strings, resources and
 * FragmentManager from the activity passed in.
 */
public class DialogHelper {
    /**
     * Shows a titled message with one button. Its label comes from the positive-1 string but it
     * sits in the negative slot, so the negative listener is what closes it. The message may run
     * to 50 lines, the widest limit in this class. It uses the same tag as
     * showSignInSuccessDialog, so hiding by that tag removes whichever of the two the manager
     * returns.
     */
    public static void showDialogSimple(FragmentActivity fragmentActivity,String title,String msg) {
        String positiveStr = fragmentActivity.getString(R.string.act_dialog_button_positive_1);
        DialogParam param = DialogParam.builder()
                .setTitle(title)
                .setMessage(msg)
                .setMessageMaxLines(50)
                .setNegativeText(positiveStr).build();
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(param);
        // The click removes the fragment found under the tag added below; if that tag string
        // changes, it must change in both places or the button stops closing the dialog.
        dialogFragment.setOnNegativeButtonClickListener(() ->  {
            hideConfirmDialog(fragmentActivity, "act_sign_in_success_dia");
        });
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "act_sign_in_success_dia");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit() would throw IllegalStateException; the trade-off is that the
        // dialog may not be restored if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Asks the user to confirm quitting publishing. The negative button only closes the prompt;
     * the positive one closes it and then calls the caller's listener, which may be null. It uses
     * the same "cof_submit_dialog" tag as showSubmitDialog.
     */
    public static void showQuitPublishDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_publish_dialog_message_quit);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        // Argument order follows showConfirmDialog: the negative text comes before the positive
        // text, and the negative listener before the positive one; swapping them swaps the
        // buttons' labels and actions.
        showConfirmDialog(activity, "cof_submit_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "cof_submit_dialog"),
                () -> {
                    // The removal is committed before the callback runs, so a callback that opens
                    // another dialog does not stack it on top of this one.
                    hideConfirmDialog(activity, "cof_submit_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Same confirm-then-callback pattern as showQuitPublishDialog, with the vote message and its
     * own tag, so it can be hidden apart from other prompts.
     */
    public static void showVoteExhibitsDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_exhibits_vote_dialog_title);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);
        showConfirmDialog(activity, "act_vote_exhibits_dia_tag", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_vote_exhibits_dia_tag"),
                () -> {
                    hideConfirmDialog(activity, "act_vote_exhibits_dia_tag");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Fills a menu from the attachment string array; the position passed to the listener is the
     * index into that array. Unlike the other menu creators, it wraps the listener so the menu
     * dismisses itself before the caller hears of the click.
     */
    public static MenuDialog createAttachmentMenuDialog(FragmentActivity activity, MenuDialog.OnMenuClickListener l) {
        String[] attachmentMenus = activity.getResources().getStringArray(R.array.act_menus_attachment);
        // Arrays.asList returns a fixed-size list view over the array, so menu items keep the
        // order in which the resource array declares them.
        List list = Arrays.asList(attachmentMenus);
        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();

        // Dismissing first, then forwarding the position, means a handler that opens a screen or
        // another dialog does not leave this menu showing underneath.
        dialog.setOnMenuClickListener(position -> {
            dialog.dismiss();
            l.onMenuClick(position);
        });
        return dialog;
    }

    /**
     * Confirms publishing. It shares the "cof_submit_dialog" tag with showQuitPublishDialog, so if
     * both were open, hideConfirmDialog would remove only the one the manager finds first.
     */
    public static void showSubmitDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_publish_dialog_message);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "cof_submit_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "cof_submit_dialog"),
                () -> {
                    hideConfirmDialog(activity, "cof_submit_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * The only prompt here that also forwards the negative click, so the caller can react to
     * either choice. Both paths hide the prompt before calling out, and either listener may be
     * null.
     */
    public static void showNotifyChangeDialog(final FragmentActivity activity,final GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                              final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_publish_notify_change);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_notify_dialog", "", msg, negativeStr, positiveStr,
                () -> {
                    hideConfirmDialog(activity, "act_notify_dialog");
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onNegativeButtonClick();
                    }
                },
                () -> {
                    hideConfirmDialog(activity, "act_notify_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * This and the following resource-based menu creators pass the caller's listener straight
     * through, so closing the menu after a click is left to that listener.
     */
    public static MenuDialog createAddressSelectDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] addressMenus = activity.getResources().getStringArray(R.array.act_menus_address);
        List list = Arrays.asList(addressMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    public static MenuDialog createGroupSelectDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] groupMenus = activity.getResources().getStringArray(R.array.act_menus_publish_group);
        List list = Arrays.asList(groupMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    public static MenuDialog createWJTSelectDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] wjtMenus = activity.getResources().getStringArray(R.array.act_menus_publish_wjt);
        List list = Arrays.asList(wjtMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    /**
     * The caller supplies the array resource id, so one method serves several exhibit menus. The
     * id must name a string-array resource, or getStringArray throws Resources.NotFoundException.
     */
    public static MenuDialog createEditExhibitsDialog(Activity activity, int exhibitMenusRes, MenuDialog.OnMenuClickListener l) {
        String[] exhibitMenus = activity.getResources().getStringArray(exhibitMenusRes);
        List list = Arrays.asList(exhibitMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    public static MenuDialog createAddExhibitsDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] exhibitMenus = activity.getResources().getStringArray(R.array.act_menus_add_exhibits);
        List list = Arrays.asList(exhibitMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    public static MenuDialog createAddExhibitsImageDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] exhibitImageMenus = activity.getResources().getStringArray(R.array.act_menus_add_exhibits_image);
        List list = Arrays.asList(exhibitImageMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    public static MenuDialog createEditAtlasDialog(Activity activity, MenuDialog.OnMenuClickListener l) {
        String[] imageMenus = activity.getResources().getStringArray(R.array.act_menus_edit_atlas);
        List list = Arrays.asList(imageMenus);

        MenuDialog dialog = new MenuDialog.Builder(activity)
                .setMenus(list)
                .create();
        dialog.setOnMenuClickListener(l);

        return dialog;
    }

    /**
     * Confirms deleting an atlas. It uses the "_1" button strings, where most prompts here use the
     * "_3" pair.
     */
    public static void showAtlasDeleteDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            l) {
        String msg = activity.getString(R.string.act_dialog_title_delete_atlas);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_1);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_1);

        showConfirmDialog(activity, "act_delete_atlas", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_delete_atlas"),
                () -> {
                    hideConfirmDialog(activity, "act_delete_atlas");
                    if (l != null) {
                        l.onPositionButtonClick();
                    }
                });
    }

    /**
     * Confirms deleting exhibits with the "_1" button strings; the listener runs only on the
     * positive button, after the prompt is hidden.
     */
    public static void showExhibitsDeleteDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            l) {
        String msg = activity.getString(R.string.act_dialog_title_delete_exhibits);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_1);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_1);

        showConfirmDialog(activity, "act_delete_exhibits", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_delete_exhibits"),
                () -> {
                    hideConfirmDialog(activity, "act_delete_exhibits");
                    if (l != null) {
                        l.onPositionButtonClick();
                    }
                });
    }

    /**
     * Takes the menu items from the caller instead of a resource array; positions passed to the
     * listener index into that list.
     */
    public static MenuDialog createCommentMenuDialog(Activity activity, List<String> menus, MenuDialog.OnMenuClickListener onMenuClickListener) {
        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menus).create();
        menuDialog.setOnMenuClickListener(onMenuClickListener);
        return menuDialog;
    }

    /**
     * Built exactly as createCommentMenuDialog builds its menu, with the caller's items and
     * listener passed straight through.
     */
    public static MenuDialog createCommentOtherMenuDialog(Activity activity, List<String> menus, MenuDialog.OnMenuClickListener onMenuClickListener) {
        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(menus).create();
        menuDialog.setOnMenuClickListener(onMenuClickListener);
        return menuDialog;
    }

    /**
     * Confirms deleting an activity; the negative button only closes the prompt, and the positive
     * one closes it and then notifies the listener if there is one.
     */
    public static void showActivityDeleteDialog(final FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            l) {
        String msg = activity.getString(R.string.act_dialog_message_activity_delete);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_delete_tag", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_delete_tag"),
                () -> {
                    hideConfirmDialog(activity, "act_delete_tag");
                    if (l != null) {
                        l.onPositionButtonClick();
                    }
                });
    }

    /**
     * Despite its name, it commits the dialog at once instead of returning it. The organisation
     * name fills the message string's format placeholder, and the message may run to 10 lines. The
     * negative text is empty and its listener null, so only the positive listener is set, and all
     * it does is hide this dialog.
     */
    public static void createApplyLimitDialog(final FragmentActivity activity, String orgName) {
        String msg = activity.getString(R.string.act_detail_apply_limit_org, orgName);
        String title = activity.getString(R.string.act_dialog_title_apply_limit);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_2);
        showMaxLineConfirmDialog(activity, 10, "act_apply_limit_dialog", title, msg, "", positiveStr, null, new GeneralDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                hideConfirmDialog(activity, "act_apply_limit_dialog");

            }
        });
    }

    /**
     * A one-button notice routed through showConfirmDialog, so its message is limited to 2 lines;
     * the negative listener is null and the positive one only hides the notice.
     */
    public static void showApplyNodeLimitValidateFailDialog(final FragmentActivity activity) {
        String msg = activity.getString(R.string.act_detail_apply_limit_fail);
        String title = activity.getString(R.string.act_dialog_title_apply_limit);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_2);
        showConfirmDialog(activity, "act_apply_node_limit_dialog", title, msg, "", positiveStr, null,
                () -> hideConfirmDialog(activity, "act_apply_node_limit_dialog"));
    }

    /**
     * Adds a loading indicator under the tag only when the manager has no fragment registered
     * there, so repeated calls while one is up do not stack indicators. The message and cancelable
     * flag go to LoadingDialogParam unchanged.
     */
    public static void showLoadingDialog(final FragmentActivity fragmentActivity, final String tag, final String msg, final boolean
            cancelable) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // The null check decides on its own: any fragment under this tag, of any type, stops a new
        // indicator from being added.
        if (!(fragment instanceof LoadingDialogFragment) && fragment == null){
            LoadingDialogParam loadingDialogParam;
            loadingDialogParam = LoadingDialogParam.builder().setMessage(msg).setCancelable(cancelable).build();
            LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance(loadingDialogParam);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(loadingDialogFragment, tag);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Removes the fragment under the tag only if it is a LoadingDialogFragment; a missing fragment
     * or one of another type means no transaction is committed, so calling this with nothing
     * showing does nothing.
     */
    public static void dismissLoadingDialog(FragmentActivity fragmentActivity, final String tag) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof LoadingDialogFragment) {
            LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fragment;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(loadingDialogFragment);
            ft.commitAllowingStateLoss();

        }

    }

    /**
     * Confirms deleting a favourite; it hides the prompt before calling the listener, which may be
     * null.
     */
    public static void showDeleteCollectionDialog(FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_collection_dialog_title);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_delete_fav_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_delete_fav_dialog"),
                () -> {
                    hideConfirmDialog(activity, "act_delete_fav_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Confirms leaving an activity, using the same confirm-then-callback pattern and its own tag.
     */
    public static void showExitActDialog(FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_dialog_title_exit_act);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_exit_act_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_exit_act_dialog"),
                () -> {
                    hideConfirmDialog(activity, "act_exit_act_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Confirms cancelling an application; the listener runs only after the positive button has
     * hidden the prompt.
     */
    public static void showCancelApplyDialog(FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_dialog_title_cancel_apply);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_cancel_apply_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_cancel_apply_dialog"),
                () -> {
                    hideConfirmDialog(activity, "act_cancel_apply_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Public entry for two-button prompts. It fixes the message limit at 2 lines and passes
     * everything else unchanged; callers needing longer text go through showMaxLineConfirmDialog
     * inside this class.
     */
    public static void showConfirmDialog(FragmentActivity fragmentActivity,
                                         final String dialogTag,
                                         String title,
                                         String msg,
                                         String negative,
                                         String position,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
       showMaxLineConfirmDialog(fragmentActivity, 2, dialogTag, title, msg, negative, position, negativeButtonClickListener,
                positiveButtonClickListener);
    }

    /**
     * Shared builder behind every prompt and notice. It does not look for an existing fragment
     * under the tag first, so calling it twice with one tag adds two fragments, and each
     * hideConfirmDialog call removes only one of them.
     */
    private static void showMaxLineConfirmDialog(FragmentActivity fragmentActivity,
                                           int maxLine,
                                         final String dialogTag,
                                         String title,
                                         String msg,
                                         String negative,
                                         String position,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // maxLine limits how many lines of the message the dialog shows; callers here pass 2, 5,
        // 10 or 20 depending on how long the text can be.
        DialogParam param = DialogParam.builder()
                .setMessageMaxLines(maxLine)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeText(negative)
                .setPositionText(position)
                .build();
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(param);
        // Listeners are set on the fragment exactly as given, including null, which the notices
        // here use for the negative slot.
        dialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        dialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, dialogTag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Looks up the tag and removes the fragment if one is found; with no fragment under the tag,
     * nothing is committed. The lookup result is cast to GeneralDialogFragment unchecked, so the
     * tag must belong to a dialog added by showMaxLineConfirmDialog.
     */
    public static void hideConfirmDialog(FragmentActivity fragmentActivity, final String dialogTag) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        GeneralDialogFragment dialogFragment = (GeneralDialogFragment) fragmentManager.findFragmentByTag(dialogTag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (dialogFragment != null) {
            ft.remove(dialogFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Confirms deleting an image; the listener runs only after the positive button has hidden the
     * prompt.
     */
    public static void showDeleteImageDialog(FragmentActivity fragmentActivity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = fragmentActivity.getString(R.string.act_atlas_confirm_delete_image);
        String positiveStr = fragmentActivity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = fragmentActivity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(fragmentActivity, "act_delete_image_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(fragmentActivity, "act_delete_image_dialog"),
                () -> {
                    hideConfirmDialog(fragmentActivity, "act_delete_image_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Confirms deleting a draft with the same hide-then-callback order as the other prompts.
     */
    public static void showDeleteDraftDialog(FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_draft_delete_dialog_message);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_delete_draft_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_delete_draft_dialog"),
                () -> {
                    hideConfirmDialog(activity, "act_delete_draft_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Confirms submitting application details for approval; the negative button only closes the
     * prompt.
     */
    public static void showApplyInfoApproveDialog(FragmentActivity activity, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String msg = activity.getString(R.string.act_dialog_title_submit_approve);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_apply_info_approve_dialog", "", msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_apply_info_approve_dialog"),
                () -> {
                    hideConfirmDialog(activity, "act_apply_info_approve_dialog");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Chooses the message format by the address. When StringUtil.isEmpty reports signAddr empty,
     * the one-argument string is filled with signTime alone; otherwise the two-argument string
     * gets signTime then signAddr. The negative text is empty, and both listeners only hide the
     * dialog, which allows 5 lines.
     */
    public static void showSignInSuccessDialog(FragmentActivity activity, String signTime, String signAddr) {
        String title = activity.getString(R.string.act_sign_in_dialog_title);
        String msg;
        // This branch picks which format string is used, so each string must have placeholders for
        // exactly the arguments passed in its branch.
        if (StringUtil.isEmpty(signAddr)){
            msg = activity.getString(R.string.act_sign_in_success_msg_1, signTime);
        } else {
            msg = activity.getString(R.string.act_sign_in_success_msg, signTime, signAddr);
        }
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_2);
        showMaxLineConfirmDialog(activity, 5, "act_sign_in_success_dia", title, msg, "", positiveStr,
                () -> hideConfirmDialog(activity, "act_sign_in_success_dia"),
                () -> hideConfirmDialog(activity, "act_sign_in_success_dia"));
    }

    /**
     * Confirms signing out. Unlike most prompts here it sets a title, and the time is formatted
     * into the message; the listener runs after the prompt is hidden.
     */
    public static void showSignOutDialog(FragmentActivity activity, String time, final GeneralDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener) {
        String title = activity.getString(R.string.act_sign_out_dialog_title);
        String msg = activity.getString(R.string.act_sign_out_label, time);
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_3);
        String negativeStr = activity.getString(R.string.act_dialog_button_negative_3);

        showConfirmDialog(activity, "act_sign_out_dia", title, msg, negativeStr, positiveStr,
                () -> hideConfirmDialog(activity, "act_sign_out_dia"),
                () -> {
                    hideConfirmDialog(activity, "act_sign_out_dia");
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * Builds the message by concatenation: the time part is always added, and the address part is
     * appended only when signOutAddr is not empty. With time "10:00" and an address "Hall A", the
     * two formatted pieces run back to back with no separator added here. The dialog allows 5
     * lines and both listeners only hide it.
     */
    public static void showSignOutSuccessDialog(FragmentActivity activity, String time, String distance, String signOutAddr) {
        String title = activity.getString(R.string.act_sign_out_success_dialog_title);
        StringBuilder msg = new StringBuilder();
        msg.append(activity.getString(R.string.act_sign_out_success_time, time));
        if (!StringUtil.isEmpty(signOutAddr)) {
            msg.append(activity.getString(R.string.act_sign_out_success_address, signOutAddr));
        }
        String positiveStr = activity.getString(R.string.act_dialog_button_positive_2);
        showMaxLineConfirmDialog(activity, 5, "act_sign_out_success_dia", title, msg.toString(), "", positiveStr,
                () -> hideConfirmDialog(activity, "act_sign_out_success_dia"),
                () -> hideConfirmDialog(activity, "act_sign_out_success_dia"));
    }

    /**
     * Shows the caller's remark text as the message under a fixed title, allowing up to 20 lines;
     * the single positive button and the unused negative slot both just hide it under the
     * "act_refuse_remark_dia" tag.
     */
    public static void showActRemarkDialog(FragmentActivity mActivity, String remark) {
        String title = mActivity.getString(R.string.act_remark_dialog_title);
        String positiveStr = mActivity.getString(R.string.act_dialog_button_positive_3);
        showMaxLineConfirmDialog(mActivity, 20, "act_refuse_remark_dia", title, remark, "", positiveStr,
                () -> hideConfirmDialog(mActivity, "act_refuse_remark_dia"),
                () -> hideConfirmDialog(mActivity, "act_refuse_remark_dia"));
    }
}
