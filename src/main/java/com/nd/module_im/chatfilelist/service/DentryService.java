package com.nd.module_im.chatfilelist.service;

import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.UploadSession;

import java.util.List;

/**
 * Keeps remote file nodes of a conversation and their local cache in step.
 */
public interface DentryService {
    /**
     * 查询当前分组或结点下所有文件或目录,并刷新本地缓存
     * @param dentryId 父结点id，为空时替换该会话的全部缓存
     * @param contactType 会话类型
     * @param contactId   会话id
     * @throws Exception
     */
    List<FileDentry> syncDentriesOfParent(String dentryId, int scope, String path, int contactType, long contactId) throws Exception;

    /**
     * 在某目录下查询
     * @throws Exception
     */
    List<FileDentry> fetchDentriesOfPath(String serviceId, String paths, int scope, String fileName, int contactType, long contactId) throws Exception;

    /**
     * 删除结点
     * @param dentry    结点
     * @param contactType 会话类型
     * @param contactId   会话id
     * @return  删除结果
     * @throws Exception
     */
    boolean deleteDentry(FileDentry dentry, int contactType, long contactId) throws Exception;

    /**
     * 查询本地缓存中某会话下的所有文件或目录
     * @param contactType   会话类型
     * @param contactId     会话id
     * @throws Exception
     */
    List<FileDentry> getCachedDentries(int contactType, long contactId) throws Exception;

    /**
     * 获取上传session
     * @param contactType   会话类型
     * @param contactId     会话id
     * @param resetSession  是否重新获取session
     * @throws Exception
     */
    UploadSession getUploadSession(int contactType, long contactId, boolean resetSession) throws Exception;

    /***
     * 同步在某一会话下的文件
     * @param contactType 会话类型
     * @param contactId   会话id
     * @return  list<FileDentry>
     * @throws Exception
     */

    List<FileDentry> syncDentries(int contactType, long contactId) throws Exception;

    /***
    * 按名称在某一会话的缓存文件中搜索
    * @param queryName 查询
    * @param contactType 会话类型
    * @param contactId   会话id
    * @return  list<FileDentry>
    * @throws Exception
    */
    List<FileDentry> searchDentries(String queryName, int contactType, long contactId) throws Exception;
}
