/*
 * Mirrors PlatformAdapterBySession with the same six methods and parameters, except that an
 * IGetToken source stands where the session UUID was. The three targets are a new object, a cover
 * by dentry id and a cover by path. Each comes in a single-put and a multipart form, and each
 * answers the resulting Dentry or throws.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;

/**
 * Direct upload authorised by tokens of IGetToken.
 */
public abstract class PlatformAdapterByToken extends PlatformAdapter {

    /**
     * Single put of a new object, where name and path give its place and localFile with md5 its
     * content.
     */
    public abstract Dentry upload(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, String name,
                                  String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                  String taskId) throws Exception;

    /**
     * Multipart form of upload, and the one of the pair that receives an
     * IDataProcessListenerForAdapter.
     */
    public abstract Dentry multipartUpload(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                           IDataProcessListenerForAdapter listener, String name, String path,
                                           Map<String, Object> requestPropertyHashMap, File localFile, String md5,
                                           String taskId) throws Exception;

    /**
     * Takes the dentry id as text, although PlatformAdapter's ById token builders take a UUID.
     */
    public abstract Dentry uploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                           String dentryId, Map<String, Object> requestPropertyHashMap, File localFile,
                                           String md5, String taskId) throws Exception;

    /**
     * Multipart cover by dentry id, pairing with uploadCoverById and adding the listener.
     */
    public abstract Dentry multipartUploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                                    IDataProcessListenerForAdapter listener, String dentryId,
                                                    Map<String, Object> requestPropertyHashMap, File localFile,
                                                    String md5, String taskId) throws Exception;

    public abstract Dentry uploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                             String name, String path, Map<String, Object> requestPropertyHashMap,
                                             File localFile, String md5, String taskId) throws Exception;

    /**
     * Multipart cover of the object at name and path, pairing with uploadCoverByPath.
     */
    public abstract Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify,
                                                      IDataProcessListenerForAdapter listener, String name, String path,
                                                      Map<String, Object> requestPropertyHashMap, File localFile,
                                                      String md5, String taskId) throws Exception;
}
