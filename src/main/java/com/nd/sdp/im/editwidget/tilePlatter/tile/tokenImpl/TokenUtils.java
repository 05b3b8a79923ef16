/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

public class TokenUtils {
}
