/*
 * A plain profile header showing a user's name. The uid is shown at once, and the name replaces it
 * once it is loaded on a background thread.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.social3.org.UserInfo;

/**
 * 个人主页的页头（没有其他组件提供页头时）：用户（"uid"）的名字。
 */
public class DefaultHeadFragment extends Fragment {

    private TextView nameView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        nameView = new TextView(inflater.getContext());
        // 16 dp becomes pixels, for example 32 px at density 2.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        nameView.setPadding(padding, padding, padding, padding);
        Bundle args = getArguments();
        if (args != null) {
            // getLong gives 0 when "uid" is absent, so a bundle without it shows "0".
            refreshHead(args.getLong("uid"));
        }
        return nameView;
    }

    /** 显示用户的名字（读到的或 uid） */
    public void refreshHead(final long uid) {
        if (nameView == null) {
            return;
        }
        // The raw uid fills the view until the name arrives, and stays if the user can't be
        // loaded.
        nameView.setText(String.valueOf(uid));
        // The user lookup runs on a new thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserInfo user = MicroblogUserHelper.getUserInfo(uid, false);
                if (user != null && nameView != null) {
                    // The text is set through post, so it changes on the UI thread.
                    nameView.post(new Runnable() {
                        @Override
                        public void run() {
                            nameView.setText(MicroblogUserHelper.getDisplayName(user));
                        }
                    });
                }
            }
        }).start();
    }
}
