package com.nd.smartcan.content.obj.upload.adapter;

/**
 * Picks the direct-upload adapter of a storage platform. The platforms the content service
 * names all take S3-style requests, so every platform gets the S3 adapter of the given
 * authorisation type.
 */
public class PlatformAdapterBuilder {

    public enum Type {
        SESSION, TOKEN
    }

    public static PlatformAdapter builder(String platform, Type type) {
        if (type == Type.TOKEN) {
            return new S3AdapterByToken();
        }
        return new S3AdapterBySession();
    }
}
