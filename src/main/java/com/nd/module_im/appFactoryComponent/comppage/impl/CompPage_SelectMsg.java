/*
 * Opens the message selection screen for a result. goPageForResult reads convid and an optional
 * comma-separated list of preselected message ids. It passes them, together with the listener's
 * activity context and request code, to ActivityUtil.gotoSelectMsgActivity.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.util.Log;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

public class CompPage_SelectMsg extends CompPage_Base {
    private static final String PAGE = "msgselect";

    public CompPage_SelectMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE;
    }
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Log.d("CompPage_SelectMsg","gopage jump onMsgSelected activity");
        //validate argument
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Log.e("CompPage_SelectMsg","param is null");
            return;
        }
        String convId = params.get("convid");
        String selectedmsgid = params.get("selectedmsgid");
        Log.d("CompPage_SelectMsg","receive arguments,convid:"+convId+",selectedmsgid:"+selectedmsgid);

        //check selectedmsgid is msg id array,split by comma if more than one id
        String[] selectedMsgIds;
        // Every id must parse as a long, and one bad entry, as in "12,ab", aborts the whole call
        // without opening the screen. An empty or missing value gives an empty array, not null.
        if(!StringUtils.isEmpty(selectedmsgid)){
            selectedMsgIds = selectedmsgid.split(",");
            for(String id:selectedMsgIds){
                try{
                    Long.parseLong(id);
                }catch(NumberFormatException e){
                    Log.e("CompPage_Report","argument invalid,select id invalid");
                    return;
                }
            }
        }else {
            selectedMsgIds = new String[0];
        }

        // Both the context and the request code come from callBackListener, so the listener must
        // not be null.
        ActivityUtil.gotoSelectMsgActivity(callBackListener.getActivityContext(), convId, selectedMsgIds, callBackListener.getRequestCode());

    }
}
