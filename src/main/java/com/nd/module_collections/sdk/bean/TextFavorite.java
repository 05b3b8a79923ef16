/*
 * Builds a TEXT Favorite that carries only the text and extra data in its Content.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class TextFavorite extends Favorite {
    /**
     * Protected, so only subclasses and this package can create an empty text favorite; it sets
     * content_type but leaves content null.
     */
    protected TextFavorite() {
        content_type = "TEXT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TextFavorite(String pText, Map extra_data) {
        content_type = "TEXT";

        if (content == null) {
            content = new Content();
        }

        content.text = pText;
        content.extra_data = extra_data;
    }
}
