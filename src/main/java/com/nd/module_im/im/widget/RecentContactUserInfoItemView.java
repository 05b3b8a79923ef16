/*
 * A recent-contact list row that shows a user-info group view for the conversation's contact under
 * the row's container. setData binds at once when there is no pause observable. Otherwise it binds
 * each time that observable emits false, keeping one subscription per row and dropping it on
 * rebind or detach. bindConversation builds the group view once and then rebinds the same view for
 * later contacts, using the container's tag to skip a contact it already shows.
 */
package com.nd.module_im.im.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RecentContactUserInfoItemView extends RecentContactItemView {

    /**
     * Created on the first bind and reused for every later contact shown in this row.
     */
    private IUserInfoGroupView groupView;
    private LinearLayout container;

    public RecentContactUserInfoItemView(View itemView) {
        super(itemView);
        container = (LinearLayout)itemView.findViewById(R.id.container);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The current pause subscription; replaced on each setData so a recycled row stops reacting
     * for its previous conversation.
     */
    private Subscription subscription;

    @Override
    public void setData(@NonNull final IRecentConversation conversation) {
        super.setData(conversation);
        Observable pauseChangedObs = getPauseObs();
        if (pauseChangedObs == null) {
            bindConversation(conversation);
        } else {
            // Unsubscribing first keeps an earlier conversation's subscriber from binding stale
            // data into this row.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = pauseChangedObs.
                    compose(this.<Boolean>bindLifeCycleDestory()).subscribe(new Subscriber<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    onPauseChanged((Boolean) o);
                }

                public void onPauseChanged(Boolean pause) {
                    // Binding waits until the pause flag turns false; emissions of true are
                    // ignored.
                    if(!pause) {
                        bindConversation(conversation);
                    }
                }
            });
        }
    }

    private void bindConversation(IRecentConversation conversation) {
        String contactId = conversation.getContactId();
        // The tag holds the last contact bound here, so a repeat call for the same contact returns
        // without rebuilding the view.
        if(TextUtils.isEmpty(contactId) ||
                contactId.equals(container.getTag())) {
            return;
        }
        UserInfoCfgParamBuilder builder = UserInfoCfgParamBuilder.defaultBuilder();
        IGroupViewManager viewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        GroupRequestBuilder
                groupRequestBuilder = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
        groupRequestBuilder.setDefaultViewType(1);
        groupRequestBuilder.setComponentId("A04");
        // The contact id string is converted to the long uid the group request needs.
        groupRequestBuilder.setUid(StringUtils.getLong(contactId));
        groupRequestBuilder.setExtraParam(builder.build());
        groupRequestBuilder.setContext(container.getContext());
        // The first bind creates the group view and adds it to the container; later binds pass the
        // existing view in for recycling instead of adding another.
        if(groupView == null) {
            groupView = viewManager.getGroupView(groupRequestBuilder);
            container.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            groupRequestBuilder.setRecycleUIV(groupView);
            viewManager.bindGroupView(groupRequestBuilder);
        }
        // Set only after a successful bind, so an empty contact id never marks the row as bound.
        container.setTag(contactId);
    }

    @Override
    public void detach() {
        super.detach();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
