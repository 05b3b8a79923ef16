package com.nd.module_im.im.util;

/**
 * Picture keys of a chat's pictures for its picture gallery: the default filter (pictures with an
 * address, no emoticons of the emoticon mall).
 */
public class SmileyKeyFilter extends DefaultPicKeyMsgFilter {
}
