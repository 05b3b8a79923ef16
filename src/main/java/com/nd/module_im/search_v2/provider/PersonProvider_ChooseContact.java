/*
 * Search provider for people in the contact-choosing search, built on PersonProvider. A click on a
 * person goes to a caller-supplied SearchResultHandler when the search activity's extra params
 * name one. Otherwise the person's key is returned as the activity result with contactType 0, and
 * the activity finishes. It mirrors GroupProvider_ChooseContact, which uses contactType 1.
 */
package com.nd.module_im.search_v2.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.model.PersonSearchItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.search_widget_provider.provider.PersonProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(ISearchProvider.class)
@Keep
public class PersonProvider_ChooseContact extends PersonProvider {

    /**
     * Listed by both choose-contact portal services as their person provider.
     */
    public final static String PERSON_PROVIDER_CHOOSE_CONTACT = "im_person_choose_contact";

    public PersonProvider_ChooseContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return PERSON_PROVIDER_CHOOSE_CONTACT;
    }

    /**
     * Does nothing when the item view's context does not wrap an Activity.
     */
    @Override
    protected void onPersonClick(View itemView, SearchResult data) {
        Activity activity = StyleUtils.contextWrapperToActivity(itemView.getContext());
        if (activity == null) {
            return;
        }

        ISearchHandler searchHandler = null;
        if (activity instanceof ISearchHandler) {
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
                    handler.handle(activity, new PersonSearchItem(data.getKey()));
                    return;
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("contactType", 0);
        intent.putExtra("uid", data.getKey());

        // The caller reads "uid" as the person key.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Instantiates the Class stored under "onContactClick" through its no-argument constructor. A
     * failure is printed and returns null, so the click falls back to the activity result.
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
