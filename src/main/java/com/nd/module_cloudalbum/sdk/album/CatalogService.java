package com.nd.module_cloudalbum.sdk.album;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 目录服务类
 */
public class CatalogService {

    /**
     * 获取下一页
     *
     * @param albumId    相册id
     * @param skip       偏移量
     * @param top        页大小
     * @param albumOwner Owner信息
     * @return 目录列表
     * @throws ResourceException
     */
    public static List<Catalog> getCatalogPage(String albumId, int skip, int top, AlbumOwner albumOwner) throws ResourceException {
        return CloudalbumHttpApi.getCatalogs(albumId, skip, top, albumOwner).getItems();
    }

    /**
     * 获取所有目录
     *
     * @param albumId    相册id
     * @param albumOwner Owner信息
     * @return 目录列表
     * @throws ResourceException
     */
    public static List<Catalog> getAllCatalogs(String albumId, AlbumOwner albumOwner) throws ResourceException {
        // This pages in blocks of 200 until a page returns fewer than 200 catalogs.
        List<Catalog> catalogList = new ArrayList<>();
        int skip = 0;
        List<Catalog> items;
        do {
            items = getCatalogPage(albumId, skip, 200, albumOwner);
            catalogList.addAll(items);
            skip += 200;
        } while (items.size() >= 200);
        return catalogList;
    }
}
