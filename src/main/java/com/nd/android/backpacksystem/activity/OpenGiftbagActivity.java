/*
 * Opens one gift bag without setting any layout. It reads "itemid" from the intent (-1 if absent),
 * runs OpenGiftBagTask with it, and finishes when the task reports back, whether or not it
 * succeeded. An "openGift" analytics session spans each resume to pause.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;

import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.OpenGiftBagTask;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class OpenGiftbagActivity extends SocialBaseCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int itemid = getIntent().getIntExtra("itemid", -1);

		new OpenGiftBagTask(this, this, itemid, new OpenGiftBagTask.TaskListener() {

			@Override
			public void onPostExecute(Boolean result) {
				finish();
			}
		}).execute();
	}


    @Override
    protected void onResume() {
        super.onResume();
        CommUtil.beginSession(this, "openGift");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommUtil.endSession(this, "openGift");
    }
}
