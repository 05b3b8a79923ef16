/*
 * Wraps the activity-image REST endpoints: listing one page of an activity's images, deleting an
 * image, adding an image and requesting a token. Each method joins the base URL from ActSdkCfg
 * (via getResourceUri) with a relative path template, then hands it to RestDao. The list and
 * delete templates contain ${...} placeholders, and the caller's params map is passed alongside
 * them. All callers share one lazily created instance.
 */
package com.nd.sdp.entiprise.activity.sdk.images.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.HashMap;

public class ActImageDao extends RestDao<Object> {

    private static final String GET_IMAGES = "images/activity/${activity_id}?$offset=${offset}&$limit=${limit}&strategy=true";
    private static final String DELETE_IMAGE = "images/${image_id}";
    private static final String ADD_IMAGE = "images";
    private static final String GET_TOKEN = "cs/tokens";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ActImageDao instance = null;

    private ActImageDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActImageDao getInstance() {
        if (instance == null) {
            synchronized (ActImageDao.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new ActImageDao();
                }
            }
        }
        return instance;
    }

    public ActResultGetActImages getActImages(HashMap<String, Object> params, String orderby) throws DaoException {
        StringBuilder param = new StringBuilder();
        if (!TextUtils.isEmpty(orderby)) {
            // The template already ends with "strategy=true", so the clause must start with '&';
            // for orderby "desc" this appends "&$orderby=created_at%20desc" because the space is
            // percent-encoded.
            param.append("&$orderby=").append(Uri.encode("created_at " + orderby, "UTF-8"));
        }
        // With a null or empty orderby no ordering clause is sent, and the server's default order
        // applies.
        return get(getResourceUri() + GET_IMAGES + param.toString(), params, ActResultGetActImages.class);
    }

    public void deleteActImage(HashMap<String, Object> params) throws DaoException {
        delete(getResourceUri() + DELETE_IMAGE, params, Object.class);
    }

    public ActActivityImageModule addActImage(ActActivityImageModule image) throws DaoException {
        return post(getResourceUri() + ADD_IMAGE, image, null, ActActivityImageModule.class);
    }

    public String getToken(TokenRequestEntity requestEntity) throws DaoException {
        return post(getResourceUri() + GET_TOKEN, requestEntity, null, String.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

}
