/*
 * Puts a resource-type icon on the left side of a TextView for search results. setLocationView
 * first shows or hides the view based on a BizData's location text and then sets the icon.
 * setResDrawable sets only the icon, from a raw type string. Both parse the type string as an
 * integer, convert it through ResourceType.convertType and map groups of types to one shared
 * drawable.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.module.BizData;
import com.nd.hy.ele.android.search.module.Location;
import com.nd.hy.ele.android.search.module.ResourceType;

public class ResourceUtil {
    private static final String TAG = ResourceUtil.class.getName();

    /**
     * 查询页设置资源信息(地址及资源类型图片)
     *
     * @param tvLocation
     * @param bizData
     */
    public static void setLocationView(TextView tvLocation, BizData bizData) {
        // Any missing piece (data, type string, location object or location text) hides the view
        // and skips the icon.
        if (bizData == null || TextUtils.isEmpty(bizData.getResourceType()) || bizData.getLocation() == null || TextUtils.isEmpty(bizData.getLocation().getLocation())) {
            tvLocation.setVisibility(View.GONE);
            return;
        }

        tvLocation.setVisibility(View.VISIBLE);
        Context context = tvLocation.getContext();
        Location location = bizData.getLocation();
        tvLocation.setText(location.getLocation());

        ResourceType resourceType = null;
        try {
            // The type arrives as a numeric string; a non-numeric value is only logged and leaves
            // resourceType null, so no icon is set.
            resourceType = ResourceType.convertType(Integer.valueOf(bizData.getResourceType()));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }

        // Types not listed below, and a null resourceType, leave whatever compound drawable the
        // view already had.
        if (resourceType != null)

            switch (resourceType) {
                case TYPE_RES_AUDIO:
                case TYPE_RES_AUDIO_VOICE:
                    // setCompoundDrawablesWithIntrinsicBounds sizes each drawable to its own
                    // intrinsic width and height, so no setBounds call is needed; for example,
                    // both audio types get the video icon.
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_video),
                            null, null, null);
                    break;

                case TYPE_RES_DOC:
                case TYPE_RES_DOC_IMG:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_doc),
                            null, null, null);
                    break;

                case TYPE_RES_EXAM:
                case TYPE_RES_EXAM_STANDARD:
                case TYPE_RES_EXAM_CUSTOM:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_practice),
                            null, null, null);
                    break;

                case TYPE_RES_H5_COURSEWARE:
                case TYPE_RES_COURSEWARE_PGS:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_record),
                            null, null, null);
                    break;

                case TYPE_RES_HEC_PROVIDE:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_provide),
                            null, null, null);
                    break;

                case TYPE_RES_LIVECOURSE:
                case TYPE_RES_PPT_LIVECOURSE:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_live),
                            null, null, null);
                    break;
            }

    }

    public static void setResDrawable(TextView tvLocation, String resourceType) {

        Context context = tvLocation.getContext();

        ResourceType resType = null;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text, so a null type also lands in this catch and ends with no icon.
            resType = ResourceType.convertType(Integer.valueOf(resourceType));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }

        // Unlike setLocationView, every path here that sets no icon clears the drawables, so a
        // reused view does not keep an old icon.
        if (resType != null)

            switch (resType) {
                case TYPE_RES_AUDIO:
                case TYPE_RES_AUDIO_VOICE:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_video),
                            null, null, null);
                    break;

                case TYPE_RES_DOC:
                case TYPE_RES_DOC_IMG:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_doc),
                            null, null, null);
                    break;

                case TYPE_RES_EXAM:
                case TYPE_RES_EXAM_STANDARD:
                case TYPE_RES_EXAM_CUSTOM:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_practice),
                            null, null, null);
                    break;

                case TYPE_RES_H5_COURSEWARE:
                case TYPE_RES_COURSEWARE_PGS:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_record),
                            null, null, null);
                    break;

                case TYPE_RES_HEC_PROVIDE:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_provide),
                            null, null, null);
                    break;

                case TYPE_RES_LIVECOURSE:
                case TYPE_RES_PPT_LIVECOURSE:
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.ele_search_icon_note_restype_live),
                            null, null, null);
                    break;
                default:
                    // Passing four nulls removes the drawables on all four sides.
                    tvLocation.setCompoundDrawables(null, null, null, null);
                    break;
            }
        else
            tvLocation.setCompoundDrawables(null, null, null, null);
    }
}
