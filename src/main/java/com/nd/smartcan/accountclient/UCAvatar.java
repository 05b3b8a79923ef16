package com.nd.smartcan.accountclient;

/**
 * 用户头像
 */
public interface UCAvatar {

    /**
     * 上传头像
     *
     * @return 头像在内容服务中的路径
     */
    String setAvatar(long uid, byte[] data, String realm) throws Exception;

    /**
     * @param size 需要的尺寸，0 为默认尺寸
     * @return 头像地址
     */
    String getAvatar(long uid, String realm, int size);

    /**
     * @return 头像在内容服务中的路径（已编码）
     */
    String getRealAvatar(long uid, String realm);
}
