/*
 * Shows the display names of the users whose ids come in the intent, under the title of the
 * privacy item picked by the type extra. onCreate sets an empty adapter, attaches a presenter and
 * asks it to load the users. The presenter answers through the UserListView callbacks, which
 * refill the adapter, and onDestroy detaches it.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.UserListPresenter;
import com.nd.android.weiboui.UserListView;
import com.nd.app.factory.zjyx.R;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私成员管理（"param_friends_privacy_manager_type"）：名单中的用户（"uids"），显示他们的名字。
 */
public class MicroblogPrivacyMemberManagerActivity extends WeiboBaseActivity implements UserListView {

    private ArrayAdapter<String> adapter;
    private UserListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("param_friends_privacy_manager_type", 0);
        String[] titles = getResources().getStringArray(R.array.weibo_privacy_items);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // Clamps the type into the title array's range: with two titles a type of 5 picks index 1,
        // and a negative type picks index 0.
        setContentList(titles[Math.max(0, Math.min(type, titles.length - 1))]).setAdapter(adapter);
        // A missing "uids" extra becomes an empty list, so the presenter is never handed null.
        ArrayList<Long> uids = (ArrayList<Long>) getIntent().getSerializableExtra("uids");
        presenter = new UserListPresenter();
        presenter.attach(this);
        presenter.loadUserList(uids == null ? new ArrayList<Long>() : uids, new ArrayList<String>());
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onUserListLoaded(List<Long> uids, List<UserInfo> users) {
        adapter.clear();
        if (users != null) {
            for (UserInfo user : users) {
                adapter.add(MicroblogUserHelper.getDisplayName(user));
            }
        }
    }

    @Override
    public void onPublishTagsLoaded(List<Long> permitUids, List<UserInfo> permitUsers, List<Long> forbidUids, List<UserInfo> forbidUsers) {
        // Only the permitted users are shown; the forbidden ids and users are not used.
        onUserListLoaded(permitUids, permitUsers);
    }

    @Override
    public void onLoadError(Throwable e) {
        adapter.clear();
    }
}
