/*
 * Reads and sends praises for an album through CloudalbumHttpApi, either one page at a time or by
 * walking all pages.
 */
package com.nd.module_cloudalbum.sdk.album;

import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPraise;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

/**
 * 获取点赞操作类
 */
public class PraiseOperator {

    /**
     * 获取点赞（分页)
     */
    public static ArrayList<Praise> getPraisesPage(String albumId,int start, int limit, AlbumOwner owner) throws ResourceException {
        // Only the items are kept; the rest of the result is discarded.
        ResultGetPraise result = CloudalbumHttpApi.getPraises(albumId,start, limit,owner);

        return result.getItems();
    }
    /**
     * 获取所有点赞
     */
    public static ArrayList<Praise> getAllPraises(String albumId, AlbumOwner owner) throws ResourceException {
        // Pages of 200 are requested until one comes back shorter than 200. Example: 450 praises
        // take pages of 200, 200 and 50; exactly 400 needs a third, empty request.
        ArrayList<Praise> all = new ArrayList<>();
        int curLimit = 200;
        int curStart = 0;
        while (true) {
            ArrayList<Praise> orders = PraiseOperator.getPraisesPage(albumId,curStart, curLimit, owner);
            all.addAll(orders);

            if (orders.size() < curLimit) {
                break;
            }

            curStart += curLimit;
        }

        return all;
    }

    /**
     * 点赞操作
     */
    public static boolean sendPraiseAction(String albumId, PraiseAction action, AlbumOwner owner) throws ResourceException {
        CloudalbumHttpApi.praisePhoto(albumId,action, owner);
        // Returns true once the request completes; failures arrive as ResourceException instead.
        return true;
    }

    /**
     * 获取点赞
     */
    public static ResultGetPraise getPraiseResult(String albumId, int tail, int limit, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpApi.getPraises(albumId,tail, limit, owner);
    }

    /**
     * 首次获取点赞
     */
    public static ResultGetPraise getFirstPraises(String albumId, AlbumOwner owner) throws ResourceException {
        // The first page starts at offset 0 and holds up to 20 items.
        return getPraiseResult(albumId,0, 20,owner);
    }
}
