/*
 * Makes a particle view open the template's link page when tapped, but only if the template has a
 * link and AppFactory accepts its URL as a valid page. Otherwise the view is set not clickable, so
 * a reused view loses its earlier link state.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.view.View;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.smartcan.appfactory.AppFactory;

final class LinkUtil {

    LinkUtil() {
    }

    static void setClickLinkEvent(final DBTemplate dbTemplate, final View view) {
        if (dbTemplate.isHasLink() && AppFactory.instance().getIApfPage().isValidPageUrl
                (dbTemplate.getLink())) {
            view.setClickable(true);
            view.setOnClickListener(v -> AppFactory.instance().getIApfPage().goPage(view
                    .getContext(), dbTemplate.getLink()));

        } else {
            view.setClickable(false);
        }
    }
}
