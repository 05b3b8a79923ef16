/*
 * Bridges the photo picker back to the event bus. launch passes a caller id, a caller-chosen
 * request code and a PickerConfig. afterCreate starts the picker with that code, and
 * onActivityResult posts an OK result with the id as an add-attachment event. The activity
 * finishes once the matching result arrives. The @Restore keys are the same extra names that
 * launch writes.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.util.UUID;

public class ExpPhotoPickerDelegateActivity extends BaseCoreCompatActivity {

    private static final String ID = "id";
    private static final String REQUEST_CODE = "request_code";
    private static final String PICKER_CONFIG = "picker_config";

    @Restore(ID)
    private UUID mId;

    /**
     * The request code given to the picker. onActivityResult handles only results carrying this
     * value, so a result with any other code leaves the activity open.
     */
    @Restore(REQUEST_CODE)
    private int mPickerPhotoRequestCode;

    @Restore(PICKER_CONFIG)
    private PickerConfig mPickerConfig;

    /**
     * The caller picks the request code. With startActivity the caller gets the photos only by
     * listening for the posted event.
     */
    public static void launch(Context context, UUID id, int pickerPhotoRequestCode, PickerConfig pickerConfig) {
        Intent intent = new Intent(context, ExpPhotoPickerDelegateActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(REQUEST_CODE, pickerPhotoRequestCode);
        intent.putExtra(PICKER_CONFIG, pickerConfig);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_delegate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs on every create; the picker is launched only on the first create, not when this
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            PhotoPickerManger.startPhotoPicker(this, mPickerPhotoRequestCode, mPickerConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == mPickerPhotoRequestCode) {
            if (resultCode == RESULT_OK) {
                // The picker's data Intent is forwarded untouched, together with mId.
                ExpActivityResult result = new ExpActivityResult(mId, data);
                EventBus.postEvent("ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO", result);
            }

            // Finishes after both OK and cancel, so the delegate closes as soon as the picker
            // returns.
            finish();
        }
    }
}
