/*
 * String keys for a document-loading request, its callback, and the local file path of a loaded
 * document.
 */
package com.nd.sdp.live.impl.play;

public class InteractLiveDocumentConstants {

    public static final String ILC_JUST_LOAD_DOCUMENT = "ilc_just_load_document";

    public static final String ILC_JUST_LOAD_DOCUMENT_CALLBACK = "ilc_just_load_document_callback";


    public static final String DOCUMENT_LOCAL_PATH = "document_local_path";
}
