/*
 * Supplies a search action view whose tap opens NewStoreSearchActivity through gotToSeach.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.store.view.activity.NewStoreSearchActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

public class SearchMenuProvider extends ActionProvider {
    public SearchMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_search, null);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMenuProvider.this.gotToSeach();
            }
        });
        return actionView;
    }

    /**
     * The RbacCheck annotation on this method attaches the search_bar permission code and the
     * social shop component id to the launch. The click listener reaches the launch only through
     * this call.
     */
    @RbacCheck(code = "com.nd.social.socialshop.search_bar", componentId = "com.nd.social.socialshop")
    private void gotToSeach() {
        getContext().startActivity(new Intent(getContext(), NewStoreSearchActivity.class));
    }
}
