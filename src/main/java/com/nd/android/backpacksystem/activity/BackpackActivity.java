/*
 * Shows the backpack screen by hosting a BackpackFragment full-screen. The caller's
 * "key_need_back_button" extra is passed through to the fragment as an argument, and activity
 * results are forwarded to the fragment.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

public class BackpackActivity extends SocialBaseCompatActivity {

    private Fragment backpackFragment;

    @Override
    @RbacUpdate(componentIds = "com.nd.social.backpack")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        View view = new FrameLayout(this);
        // The frame takes the android.R.id.content id so that the replace transaction below can
        // target it by that id.
        view.setId(android.R.id.content);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backpackFragment = new BackpackFragment();
        // This is null when the caller set no extra, and it is passed on unchanged;
        // BackpackComponent.getPage sets it to "noneed".
        String needBackBtn = getIntent().getStringExtra("key_need_back_button");
        Bundle bundle = new Bundle();
        bundle.putString("key_need_back_button", needBackBtn);

        backpackFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, backpackFragment).commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that screens the fragment started can report back to it.
        if(null != backpackFragment) {
            backpackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
