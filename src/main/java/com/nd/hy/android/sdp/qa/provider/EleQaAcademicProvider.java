/*
 * Implements a key-value data provider that answers exactly one query key, asynchronously. When
 * getString receives get_school_qa_users, it starts the school QA users request and returns null
 * at once. The reply later reaches observers through notifyChange under that same key, as a JSON
 * string holding either result success plus data, or result error plus exception. Every other key
 * and typed getter returns null, and both update methods ignore their input. The provider
 * registers under its own name and a single filter string.
 */
package com.nd.hy.android.sdp.qa.provider;

import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.provider.observable.GluAcademicObservable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;

public class EleQaAcademicProvider extends KvDataProviderBase {
    public static final String PROVIDER_QA_GLU_ACADEMIC = "com.nd.sdp.component.ele-qa-glue.academic";
    public static final String FILTER_QA_GLU = "com.nd.sdp.component.ele-qa-glue";

    /**
     * Filled once in the constructor with FILTER_QA_GLU; getProviderFilter returns this same
     * mutable list.
     */
    List<String> mFilterList = new ArrayList<String>();

    public static final String QUERY_KEY_GET_SCHOOL_QA_USERS = "get_school_qa_users";

    public EleQaAcademicProvider() {
        mFilterList.add(FILTER_QA_GLU);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_QA_GLU_ACADEMIC;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        // A null or empty key does nothing. A caller that wants the data must register an observer
        // on the key before calling, as EleQaProviderHelper does.
        if (!TextUtils.isEmpty(key)) {
//            处理query请求
            if (QUERY_KEY_GET_SCHOOL_QA_USERS.equals(key)) {
                GluAcademicObservable.getSchoolQaUsers().subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure payload is built as {"result":"error","exception":message};
                        // the exception entry is absent when the message is null, because put with
                        // a null value removes the key.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("result", "error");
                            jsonObject.put("exception", e.getMessage());
                        } catch (Exception jsonE) {

                        }
                        notifyChange(QUERY_KEY_GET_SCHOOL_QA_USERS, jsonObject.toString());
                    }

                    @Override
                    public void onNext(String result) {
                        // The raw response string is stored as text under data, for example
                        // {"result":"success","data":"..."}; it is not parsed into nested JSON.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("result", "success");
                            jsonObject.put("data", result);
                        } catch (Exception jsonE) {

                        }
                        notifyChange(QUERY_KEY_GET_SCHOOL_QA_USERS, jsonObject.toString());
                    }
                });
            }
        }
        // The real value never comes back through this return; it only arrives later through
        // notifyChange.
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
