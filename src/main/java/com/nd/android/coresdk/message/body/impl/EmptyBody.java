package com.nd.android.coresdk.message.body.impl;

/**
 * EmptyBody of the IM SDK, with the members that its callers use.
 */
public class EmptyBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
}
