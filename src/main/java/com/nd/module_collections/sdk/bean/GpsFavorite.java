/*
 * Builds a favorite of content_type "GPS" whose new Content carries the address, the x and y
 * coordinates and the extra data.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

public class GpsFavorite extends Favorite {

    public GpsFavorite(String address, double x, double y, Map extra_data) {
        content_type = "GPS";
        content = new Content();
        content.address = address;
        content.x = x;
        content.y = y;
        content.extra_data = extra_data;
    }
}
