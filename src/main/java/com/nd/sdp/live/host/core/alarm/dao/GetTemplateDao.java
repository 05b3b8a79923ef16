/*
 * Loads message templates of one type. doNet serves them from SPUtils storage when the last fetch
 * for this type and the current user is under a day old and the stored list is non-empty, and
 * otherwise calls the server. A network reply goes through save, which writes both the template
 * JSON and the fetch time, so only a reply that has items refreshes the timestamp.
 */
package com.nd.sdp.live.host.core.alarm.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsavio.smartbaseutils.utils.SPUtils;
import com.nd.sdp.live.host.core.alarm.bean.AlarmLanguageTemplate;
import com.nd.sdp.live.host.core.alarm.dao.resp.GetTemplateResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取模版
 *
 */
public class GetTemplateDao extends MarsBaseDao<GetTemplateResp, MarsNetEntity> {

    private String type = "";
    private Context context ;
    private String ALARM_LAST_UPDATE_MILLIS = "ALARM_LAST_UPDATE_MILLIS";


    public GetTemplateDao(Context context  , String type ){
        super();
        this.context = context;
        this.type = type;
    }

    /**
     * A null response or null item list is skipped, so the previous cache and its timestamp stay
     * as they were. The JSON is stored under the bare type key, while the time goes under a key
     * that also includes the user id.
     */
    public void save (GetTemplateResp resp){
        if(resp ==null || resp.getItems()== null){
            return;
        }
        Gson gson = new Gson();
        String templateSaveContent = gson.toJson((resp.getItems()));
        SPUtils.put(context,type,templateSaveContent);
        SPUtils.put(context,getMillisKey(type), System.currentTimeMillis());
    }


    @Override
    protected String getResourceUri() {

        return String.format( SmartLiveEnvironment.getLiveServerHost()+"/api/msg/templates?type=%s"  ,
                this.type );


    }

    @Override
    protected GetTemplateResp doNet(MarsNetEntity req) throws DaoException {


        // The default of 1 applies when nothing is stored, so on the first call the age is nearly
        // the whole clock value and the network branch is taken.
        long lastUpdateMillis = (long)SPUtils.get(context, getMillisKey(type), new Long(1));

        GetTemplateResp getTemplateResp;
        // 86400*1000 is one day in milliseconds; a save made 3,600,000 ms ago passes this test,
        // and one made 90,000,000 ms ago does not.
        if(System.currentTimeMillis() - lastUpdateMillis < 86400*1000 ){
            //一天以内走缓存
            String templateSaveContent = (String)SPUtils.get(context,type,new String());
            if(!TextUtils.isEmpty(templateSaveContent)){
                Gson gson = new Gson();
                // This local named type shadows the type field for the rest of the block; the
                // SPUtils read above still used the field.
                java.lang.reflect.Type type = new TypeToken<List<AlarmLanguageTemplate>>(){}.getType();
                List<AlarmLanguageTemplate> templateSaveList = gson.fromJson(templateSaveContent,type);
                // A null or empty parsed list falls back to the network, the same as a stale or
                // missing cache.
                if(templateSaveList != null && templateSaveList.size()>0){
                    getTemplateResp = new GetTemplateResp();
                    getTemplateResp.setItems(templateSaveList);

                }else{

                    getTemplateResp =get();
                    save(getTemplateResp );
                }

            }else{

                getTemplateResp =get();
                save(getTemplateResp  );
            }

        }else{
            //走网络+保存
            getTemplateResp =get();
            save(getTemplateResp  );
        }

        return getTemplateResp;
    }

    private String getMillisKey(String templateType) {
        // A current user is needed here; for example, type alarm and user id 42 give the key
        // alarm42ALARM_LAST_UPDATE_MILLIS.
        String millisField = templateType + UCManager.getInstance().getCurrentUser().getUserId() + ALARM_LAST_UPDATE_MILLIS;
        return millisField;
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null when SDP_BIZ_TYPE_VALUE is empty, otherwise a single sdp-biz-type header.
        List<Header> headerList = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }

        return headerList;
    }
}
