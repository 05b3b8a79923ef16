/*
 * Hot-group list built on GroupView. It supplies a HotGroupPresenterImpl bound to this view and an
 * empty HotGroupAdapter; both are created inside GroupView's constructor, which then starts the
 * first load.
 */
package com.nd.module_im.group.views;

import android.content.Context;

import com.nd.module_im.group.adapter.GroupAdapter;
import com.nd.module_im.group.adapter.HotGroupAdapter;
import com.nd.module_im.group.presenter.impl.GroupPresenterImpl;
import com.nd.module_im.group.presenter.impl.HotGroupPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 查找热门群组
 */
public class HotGroupView extends GroupView<Group> {

    public HotGroupView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected GroupPresenterImpl getGroupPresenter() {
        return new HotGroupPresenterImpl(this);
    }

    @Override
    protected GroupAdapter getAdapter(){
        // The adapter starts with no keyword and no groups; onGetResult fills it.
        return new HotGroupAdapter(null, null);
    }
}
