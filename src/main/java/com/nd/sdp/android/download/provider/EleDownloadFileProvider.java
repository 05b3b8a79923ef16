/*
 * Empty subclass of the support FileProvider that gives downloads their own provider class.
 */
package com.nd.sdp.android.download.provider;

import android.support.v4.content.FileProvider;

public class EleDownloadFileProvider extends FileProvider {
}
