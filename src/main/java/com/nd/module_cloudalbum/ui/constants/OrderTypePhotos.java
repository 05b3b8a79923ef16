package com.nd.module_cloudalbum.ui.constants;

/**
 * The orders a photo list can be asked for: the field to sort by and the direction, sent to the
 * server together as "order_by=FIELD DIRECTION".
 */
public final class OrderTypePhotos {

    /** The field photos are sorted by. */
    public enum PhotosType {
        time("create_time"),
        praise("praise_count"),
        comment("comment_count");

        private final String mField;

        PhotosType(String field) {
            mField = field;
        }

        public String getField() {
            return mField;
        }
    }

    /** The sort direction. */
    public enum OrderType {
        asc,
        desc
    }

    private OrderTypePhotos() {
    }

    /** The server's order_by value, e.g. "create_time desc". */
    public static String getType(PhotosType photosType, OrderType orderType) {
        return photosType.getField() + " " + orderType.name();
    }
}
