/*
 * Builds a favorite of content_type "RICHTEXT" whose new Content carries only the rich text and
 * the extra data.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

public class RichTextFavorite extends Favorite {

    public RichTextFavorite(String richText, Map extra_data) {
        content_type = "RICHTEXT";
        content = new Content();
        content.rich_text = richText;
        content.extra_data = extra_data;
    }
}
