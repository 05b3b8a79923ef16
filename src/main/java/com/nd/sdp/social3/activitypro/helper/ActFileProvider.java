/*
 * Subclasses the support-library FileProvider unchanged, giving this module its own provider
 * class.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.v4.content.FileProvider;

public class ActFileProvider extends FileProvider {

}
