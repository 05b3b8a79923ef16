package com.nd.module_cloudalbum.sdk.album;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

public class CommentService {

    /**
     * The comment is passed through to the HTTP layer unchanged.
     */
    public static Comment addComment(String albumId, Comment comment, AlbumOwner albumOwner) throws ResourceException {
        return CloudalbumHttpApi.createComment(albumId, comment, albumOwner);
    }

    /**
     * 获取下一页
     *
     * @param albumId    相册id
     * @param skip       偏移量
     * @param top        页大小
     * @param albumOwner Owner信息
     * @return 评论列表
     * @throws ResourceException
     */
    public static ArrayList<Comment> getCommentPage(String albumId, int skip, int top, AlbumOwner albumOwner) throws ResourceException {
        return CloudalbumHttpApi.getComments(albumId, skip, top, albumOwner).getItems();
    }

    /**
     * 获取所有评论
     *
     * @param albumId    相册id
     * @param albumOwner Owner信息
     * @return 评论列表
     * @throws ResourceException
     */
    public static ArrayList<Comment> getAllComments(String albumId, AlbumOwner albumOwner) throws ResourceException {
        // This pages in blocks of 200 until a short page comes back; a full last page costs one
        // extra empty request.
        ArrayList<Comment> commentList = new ArrayList<>();
        int skip = 0;
        ArrayList<Comment> items;
        do {
            items = getCommentPage(albumId, skip, 200, albumOwner);
            commentList.addAll(items);
            skip += 200;
        } while (items.size() >= 200);
        return commentList;
    }

    /**
     * 删除评论
     *
     * @param albumId    相册id
     * @param commentId  评论id
     * @param albumOwner Owner信息
     * @throws ResourceException
     */
    public static boolean deleteComment(String albumId, String commentId, AlbumOwner albumOwner)
            throws ResourceException {
        // Returns true whenever no exception is thrown, so a failure shows up only as
        // ResourceException.
        CloudalbumHttpApi.deleteComment(albumId, commentId, albumOwner);
        return true;
    }
}
