package com.nd.android.coresdk.message.multiLanguage;

/**
 * LanguageTemplate of the IM SDK, with the members that its callers use.
 */
public class LanguageTemplate {
}
