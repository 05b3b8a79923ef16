/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): what one upload to the content
 * server needs, filled by the uploader's callers.
 */
package com.nd.contentService;

import java.io.File;

/**
 * One file to upload to the content server: the upload session and the server path it goes to, the
 * local file, and its md5 when the server may take it by md5 (uploadType 2).
 */
public class ContentServiceUploadEntity {

    /** The server directory the file goes to. */
    public String path;
    /** The upload session token. */
    public String session;
    /** The name the file gets on the server. */
    public String fileName;
    /** The local file. */
    public File file;
    /** The md5 of the file, for an upload that the server may complete by md5. */
    public String fileMd5;
    /** 2 when the server may complete the upload by the md5 alone. */
    public int uploadType;
    /** Whether the server may complete the upload by the md5 alone without asking ("flash send"). */
    public boolean isNeedFlashSend;
    /** The file's meta data (e.g. an image's width and height) stored with it on the server. */
    public org.json.JSONObject metaJson;
}
