/*
 * Fetches the banner list from the live server as a BannerEntityList through the MarsBaseDao
 * request path. doNet answers with a GET on the URI from getResourceUri, and constructHeadList
 * supplies the optional sdp-biz-type header.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetBannerDao extends MarsBaseDao<BannerEntityList , MarsNetEntity>{

    public GetBannerDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Long.MAX_VALUE fills the %d slot, so the request starts at offset 0 with
        // $limit=9223372036854775807 and asks for every banner in one page.
        return String.format(SmartLiveEnvironment.getLiveServerHost()
                        + "/api/banners?$offset=0&$limit=%d"
                ,Long.MAX_VALUE
        );
    }

    @Override
    protected BannerEntityList doNet(MarsNetEntity marsNetEntity) throws DaoException {
        // The passed entity is not used; the result depends only on getResourceUri and the header
        // list.
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // TextUtils.isEmpty treats null and "" alike, so in both cases this returns null rather
        // than an empty list; otherwise it returns a one-element list holding the sdp-biz-type
        // header.
        List<Header> headerList = null;
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
