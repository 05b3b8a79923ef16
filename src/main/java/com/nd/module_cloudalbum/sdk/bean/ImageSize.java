package com.nd.module_cloudalbum.sdk.bean;

/**
 * Sizes the server scales a photo to. The first constant is the server's default size and is sent
 * without a size parameter; the others are sent by their type string.
 */
public enum ImageSize {

    SMALL("small"),

    ORIGIN("origin");

    private final String mTypeString;

    ImageSize(String typeString) {
        mTypeString = typeString;
    }

    public String getTypeString() {
        return mTypeString;
    }
}
