/*
 * Interest-group list built on GroupView and typed to InterestGroup. It supplies an
 * InterestGroupPresenterImpl bound to this view and an empty InterestGroupAdapter; GroupView's
 * constructor creates both and then starts the first load.
 */
package com.nd.module_im.group.views;

import android.content.Context;

import com.nd.module_im.group.adapter.GroupAdapter;
import com.nd.module_im.group.adapter.InterestGroupAdapter;
import com.nd.module_im.group.presenter.impl.GroupPresenterImpl;
import com.nd.module_im.group.presenter.impl.InterestGroupPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.InterestGroup;

/**
 * 查找兴趣群组
 */
public class InterestGroupView extends GroupView<InterestGroup> {

    public InterestGroupView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected GroupPresenterImpl getGroupPresenter() {
        // Passing this lets the presenter call back onGetResult and onGetComplete on this view.
        return new InterestGroupPresenterImpl(this);
    }

    @Override
    protected GroupAdapter getAdapter(){
        return new InterestGroupAdapter(null, null);
    }
}
