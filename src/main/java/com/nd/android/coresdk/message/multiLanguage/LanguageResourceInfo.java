package com.nd.android.coresdk.message.multiLanguage;

/**
 * LanguageResourceInfo of the IM SDK, with the members that its callers use.
 */
public class LanguageResourceInfo {
}
