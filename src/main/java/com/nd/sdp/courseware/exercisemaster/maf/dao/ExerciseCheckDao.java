/*
 * Posts an exercise-check request to a REST endpoint built from the host and the question ID, and
 * turns the outcome into an ExerciseCheckCallback instead of throwing. post stores the question ID
 * in a field that getResourceUri reads, so the URI always reflects the latest post call, and
 * concurrent calls on one instance share that field. The callback starts as a parameter error. It
 * becomes success or question-fail depending on whether a response body was parsed. A server error
 * code from a ResourceException replaces it when one is present.
 */
package com.nd.sdp.courseware.exercisemaster.maf.dao;

import android.text.TextUtils;

import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckCallback;
import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckCode;
import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckRequest;
import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ExerciseCheckDao extends RestDao<ExerciseCheckRequest> {

    private final String path = "/mobile_player/support/{0}";
    private String mQuestionID;

    private final String host;

    public ExerciseCheckDao(String host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuffer ui= new StringBuffer();
        ui.append(host);
        ui.append(path);
        return MessageFormat.format(ui.toString(), mQuestionID);
    }

    public ExerciseCheckCallback post(ExerciseCheckRequest request) {
        ExerciseCheckCallback callback = new ExerciseCheckCallback();

        // The default result is the parameter-error code, which is returned unchanged when request
        // is null.
        ExerciseCheckCode code = ExerciseCheckCode.CODE_ERROR_PARAM;
        callback.setErrorCode(code.getCode());
        callback.setMessage(code.getMessage());

        if (request != null) {
            try {
                mQuestionID = request.getQuestionID();

                callback.setQuestionID(mQuestionID);

                ClientResource cr = new ClientResource(getResourceUri());
                cr.addHeader(HEADER_CONTENT_TYPE, "application/json");
                if(request.getData() != null) {
                    cr.addField(request.getData());
                }
                Map<String, Object> options = new HashMap<String, Object>();
                // Sets the _maf_no_authorization option to true for this request.
                options.put("_maf_no_authorization", true);
                cr.setOptions(options);
                ExerciseCheckResponse response = cr.post(ExerciseCheckResponse.class);
                // A null body maps to question-fail. Otherwise the supported flag is copied from
                // the response.
                if (response == null) {
                    code = ExerciseCheckCode.CODE_QUESTION_FAIL;
                }
                else {
                    code = ExerciseCheckCode.CODE_SUCCESS;
                    callback.setSupported(response.getIs_supported());
                }

                callback.setErrorCode(code.getCode());
                callback.setMessage(code.getMessage());
            } catch (ResourceException e) {
                ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getCode())) {
                    callback.setErrorCode(errorInfo.getCode());
                    callback.setMessage(errorInfo.getMessage());
                }
            }
        }

        return callback;
    }

    private final static String HEADER_CONTENT_TYPE = "Content-Type";

}
