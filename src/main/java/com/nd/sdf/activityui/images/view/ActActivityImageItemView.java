/*
 * One image tile, made of an ImageView and a pie progress indicator, configured from an
 * ActActivityImageModule's data state. States 273 and 274 show a local file with the indicator
 * visible. State 275 hides the indicator and shows either a local path or a server image id. The
 * image is only reloaded when the bound module changes, and setData needs a non-null module
 * because it calls equals on it.
 */
package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.widget.ActPieProgress;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.social3.cshelper.CSHelper;

public class ActActivityImageItemView extends RelativeLayout {

    private ImageView iv_act_image;
    private ActPieProgress pp_upload;
    private ActActivityImageModule mActActivityImageModule;


    public ActActivityImageItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_view, this, true);

        iv_act_image = (ImageView) findViewById(R.id.iv_act_image);
        pp_upload = (ActPieProgress) findViewById(R.id.pp_upload);

    }


    public void setData(ActActivityImageModule activityImageModule) {
        // Rebinding a module that equals the current one updates the progress and indicator
        // visibility without asking the loader again, so progress updates during an upload do not
        // reload the image.
        boolean load = !activityImageModule.equals(mActActivityImageModule);
        mActActivityImageModule = activityImageModule;
        initByState(load);
    }

    private void initByState(boolean load) {
        int dataState = mActActivityImageModule.getDataState();
        // For any state other than 273, 274 or 275, url stays null and the indicator is left as it
        // was. A null url is still passed to the loader if the module changed.
        String url = null;
        switch (dataState) {
            case 273:
            case 274:
                // show local image
                url = "file://" + mActActivityImageModule.getImage_id();
                // set progressbar visible
                if (pp_upload.getVisibility() != View.VISIBLE) {
                    pp_upload.setVisibility(View.VISIBLE);
                }

                // Only state 273 shows the module's progress value; state 274 shows the indicator
                // at 0.
                if (mActActivityImageModule.getDataState() == 273) {
                    pp_upload.setProgress(mActActivityImageModule.getProgress());
                } else {
                    pp_upload.setProgress(0);
                }
                break;

            case 275:
                // set progressbar gone
                if (pp_upload.getVisibility() != View.GONE) {
                    pp_upload.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(mActActivityImageModule.getUid()) &&
                        TextUtils.isEmpty(mActActivityImageModule.getActivity_id()) &&
                        mActActivityImageModule.getCreated_at() == null) {
                    // This is a ActActivityImageModule with only image_id property:
                    // the image_id maybe is just a local file path
                    url = "file://" + mActActivityImageModule.getImage_id();
                } else {
                    // This is a normal image_id from server
                    url = mActActivityImageModule.getImage_id();
                }
                break;

            default:
                break;
        }

        if (load) {
            // The url is passed as is, together with the SIZE_160 constant, a failure drawable and
            // a default drawable.
            ActImageLoaderUtils.displayImageByDentryId(iv_act_image, url, CSHelper.CS_IMAGE_SIZE.SIZE_160,
                    R.drawable.act_activity_list_icon_picture_failure,
                    R.drawable.act_activity_list_icon_picture_default);
        }
    }

    /**
     * Releases the image view and the bound module reference; after this, the next setData
     * compares against null and so requests a load.
     */
    public void destroy() {
        iv_act_image = null;
        mActActivityImageModule = null;
    }
}
