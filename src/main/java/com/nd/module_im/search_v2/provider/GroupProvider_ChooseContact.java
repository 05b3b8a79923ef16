/*
 * Search provider for groups in the contact-choosing search, registered as an ISearchProvider
 * under its own source code. A click on a group goes to a caller-supplied SearchResultHandler when
 * the search activity's extra params name one. Otherwise the group id is returned as the
 * activity's result and the activity finishes.
 */
package com.nd.module_im.search_v2.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.model.GroupSearchItem;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(ISearchProvider.class)
@Keep
public class GroupProvider_ChooseContact extends GroupProvider {

    public final static String GROUP_PROVIDER_CHOOSE_CONTACT = "im_group_choose_contact";

    public GroupProvider_ChooseContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return GROUP_PROVIDER_CHOOSE_CONTACT;
    }

    /**
     * Does nothing when the context does not wrap an Activity.
     */
    @Override
    protected void jumpToGroupChatUI(final Context context, final long gid) {

        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null) {
            return;
        }

        ISearchHandler searchHandler = null;
        if (activity instanceof ISearchHandler){
            searchHandler = (ISearchHandler) activity;
        }

        if (searchHandler != null) {
            Bundle bundle = searchHandler.getExtraParams();
            if (bundle != null) {
                SearchResultHandler handler = getOnContactClick(searchHandler.getExtraParams());
                if (handler != null) {
                    // Copies the search extras into the activity's own intent before the handler
                    // runs, so they are present there when it does.
                    activity.getIntent().putExtras(bundle);
                    handler.handle(activity, new GroupSearchItem(gid + ""));
                    return;
                }
            }
        }

        // Fallback result: contactType 1 with the group id as a string, e.g. gid 42 gives uid
        // "42".
        Intent intent = new Intent();
        intent.putExtra("contactType", 1);
        intent.putExtra("uid", gid + "");

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Reads a Class stored under "onContactClick" and builds it through its no-argument
     * constructor. Any failure to instantiate, such as a missing public constructor, is printed
     * and yields null, which sends the click down the activity-result path.
     */
    private SearchResultHandler getOnContactClick(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        SearchResultHandler onContactClick = null;
        Class<? extends SearchResultHandler> handlerClass
                = (Class<? extends SearchResultHandler>) bundle.getSerializable("onContactClick");
        if (handlerClass != null) {
            try {
                onContactClick = handlerClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return onContactClick;
    }
}
