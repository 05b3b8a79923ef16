/*
 * gotoEnrollResult starts EnrollActivity in show-only mode, with the enrollment carried in the
 * intent. The radio and check-box methods read a field's choices through getOptions and show an
 * AlertDialog. They write the chosen value back into the same EnrollFormItem and post that item
 * sticky on the EventBus.
 */
package com.nd.hy.android.enroll.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;

import java.util.ArrayList;
import java.util.List;

/**
 * The enroll module's follow-up pages: the enrollment just made (its form, shown), and the choice of a radio or
 * check-box field (the chosen value goes back to the form as the sticky event "event_form_item_change").
 */
public final class StartActivityUtil {

    /**
     * Both choice dialogs post under this one key, so a listener must tell fields apart from the
     * posted item itself.
     */
    private static final String EVENT_FORM_ITEM_CHANGE = "event_form_item_change";

    private StartActivityUtil() {
    }

    /**
     * Does nothing when the activity or the enrollment is null; type is passed on without being
     * read here.
     */
    public static void gotoEnrollResult(Activity activity, UserEnroll userEnroll, int type) {
        if (activity == null || userEnroll == null) {
            return;
        }
        Intent intent = new Intent(activity, EnrollActivity.class);
        // The unit id comes from the enrollment itself, and is_just_show is always true when
        // started from here.
        intent.putExtra("unit_id", userEnroll.getUnit_id());
        intent.putExtra("is_just_show", true);
        intent.putExtra("type", type);
        // This putExtra overload only compiles if UserEnroll is Serializable or Parcelable.
        intent.putExtra("key_user_enroll", userEnroll);
        activity.startActivity(intent);
    }

    public static void gotoEnrollRadioChange(Context context, final EnrollFormItem enrollFormItem, boolean isJustShow) {
        final List<String> options = getOptions(enrollFormItem);
        // Show-only mode and a field without choices both end here, with no dialog.
        if (isJustShow || options.isEmpty()) {
            return;
        }
        // IndexOf uses equals, so a value that is not one of the option strings (null or a
        // non-String) gives -1 and no row starts checked; options [A, B] with value B give 1.
        int checked = options.indexOf(enrollFormItem.getValue());
        new AlertDialog.Builder(context)
                .setTitle(enrollFormItem.getName())
                .setSingleChoiceItems(options.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One tap both picks and confirms: the value is replaced and posted before
                        // the dialog closes.
                        enrollFormItem.setValue(options.get(which));
                        EventBus.postEventSticky(EVENT_FORM_ITEM_CHANGE, enrollFormItem);
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void gotoEnrollCheckBoxChange(Context context, final EnrollFormItem enrollFormItem, boolean isJustShow) {
        final List<String> options = getOptions(enrollFormItem);
        if (isJustShow || options.isEmpty()) {
            return;
        }
        // Starts from the current value only when it is a List; each element becomes its String
        // form so it can match the option strings.
        final List<String> chosen = new ArrayList<>();
        if (enrollFormItem.getValue() instanceof List) {
            for (Object value : (List<?>) enrollFormItem.getValue()) {
                chosen.add(String.valueOf(value));
            }
        }
        // Example: options [A, B, C] with value [C, A] give checked {true, false, true}.
        boolean[] checked = new boolean[options.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = chosen.contains(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(enrollFormItem.getName())
                .setMultiChoiceItems(options.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Removing first keeps each option in chosen at most once; a re-check
                        // appends it at the end, so chosen follows tap order, not option order.
                        chosen.remove(options.get(which));
                        if (isChecked) {
                            chosen.add(options.get(which));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK writes and posts. No choice stores null rather than an empty
                        // list, and otherwise a copy is stored, so the stored list is not the
                        // dialog's working list.
                        enrollFormItem.setValue(chosen.isEmpty() ? null : new ArrayList<>(chosen));
                        EventBus.postEventSticky(EVENT_FORM_ITEM_CHANGE, enrollFormItem);
                    }
                }).show();
    }

    /** The choices of a field: its extra "options". */
    private static List<String> getOptions(EnrollFormItem enrollFormItem) {
        List<String> options = new ArrayList<>();
        // A missing extra map, or an "options" entry that is missing or not a List, gives an empty
        // list, which both callers treat as no dialog.
        Object values = enrollFormItem.getExtra() == null ? null : enrollFormItem.getExtra().get("options");
        if (values instanceof List) {
            for (Object value : (List<?>) values) {
                options.add(String.valueOf(value));
            }
        }
        return options;
    }
}
