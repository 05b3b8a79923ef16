/*
 * Fills a location label from business data. It hides the label when there is nothing to show;
 * otherwise it shows the location text and picks a left-side icon from the numeric resource type.
 * The type string is parsed to an int and mapped through ResourceType.convertType. The switch then
 * groups related types, such as a video and a referenced video, onto one drawable.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.constant.ResourceType;
import com.nd.hy.android.sdp.qa.view.model.BizData;
import com.nd.hy.android.sdp.qa.view.model.Location;
import com.nd.sdp.imapp.fix.Hack;

public class ResourceUtil {
    private static final String TAG = ResourceUtil.class.getName();

    public ResourceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hides the view when the data, its resource type, its location or the location text is
     * missing or empty; this path leaves any earlier icon in place.
     */
    public static void setLocationView(TextView tvLocation, BizData bizData) {
        if (bizData == null || TextUtils.isEmpty(bizData.getResourceType())
                || bizData.getLocation() == null
                || TextUtils.isEmpty(bizData.getLocation().getLocation())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            Context context = tvLocation.getContext();
            Location location = bizData.getLocation();
            tvLocation.setText(location.getLocation());
            ResourceType resourceType = null;
            try {

                // Integer.valueOf rejects text that is not a plain decimal, such as "abc" or " 3";
                // that case is logged, and the label keeps its text but gets no new icon.
                int originalType = Integer.valueOf(bizData.getResourceType());
                resourceType = ResourceType.convertType(originalType);

            } catch (NumberFormatException numE) {
                Log.e(TAG, numE.toString());
            }

            // The icon is only ever set, never cleared, so a null type or a type outside the
            // listed cases keeps whatever drawable the reused view had before.
            if (resourceType != null) {
                switch (resourceType) {
                    case VIDEO:
                    case REF_VIDEO:
                        // The drawable goes on the left at its intrinsic size, and the other three
                        // sides are cleared.
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_video),
                                null,
                                null,
                                null);
                        break;
                    case DOC:
                    case REF_DOC:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_doc),
                                null,
                                null,
                                null);
                        break;
                    // A single exercise and both examination kinds share the exercise icon.
                    case SINGLE_EXERCISE:
                    case REF_EXAMINATION:
                    case EXAMINATION:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_exercise),
                                null,
                                null,
                                null);
                        break;
                    case MATIAL:
                    case REF_MATIAL:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_record),
                                null,
                                null,
                                null);
                        break;
                    // Unsupported resources still show their location text, with a not-provided
                    // icon.
                    case NOT_SUPPORT_RESOURCE:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_not_provide),
                                null,
                                null,
                                null);
                        break;
                    case LIVE:
                    case LIVE_PLAYBACK:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_live),
                                null,
                                null,
                                null);
                        break;
                }
            }
        }
    }
}
