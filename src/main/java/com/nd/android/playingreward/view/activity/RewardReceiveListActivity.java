/*
 * Lists the rewards a user has received by hosting RewardReceiveFragment in reward_content_fl
 * under a toolbar titled with reward_receive. The toolbar's navigation icon acts as back.
 * startActivity packs the recipient uid, object type and object id into the intent as extras.
 */
package com.nd.android.playingreward.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.playingreward.view.fragment.RewardReceiveFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 收到的打赏列表界面
 *
 */
public class RewardReceiveListActivity extends SocialBaseCompatActivity {

    public RewardReceiveListActivity() {
    }

    private void initView() {
        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(R.string.reward_receive);

        // The fragment is added only when the container is empty. After recreation, the restored
        // fragment is reused rather than stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.reward_content_fl) == null) {
            Fragment fragment = RewardReceiveFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.reward_content_fl, fragment).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity_reward_receive);
        initView();
    }

    /**
     * Extras are stored under the keys "to_uid", "object_type" and "object_id".
     */
    public static void startActivity(Context context, String toUid, String objectType, String objectId) {
        Intent intent = new Intent(context, RewardReceiveListActivity.class);
        intent.putExtra("to_uid", toUid);
        intent.putExtra("object_type", objectType);
        intent.putExtra("object_id", objectId);
        context.startActivity(intent);

    }
}
