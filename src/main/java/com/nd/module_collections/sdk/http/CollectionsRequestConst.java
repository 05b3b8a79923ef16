package com.nd.module_collections.sdk.http;

/**
 * Constants of the collection service's requests, shared by its HTTP callers.
 */
public interface CollectionsRequestConst {
}
