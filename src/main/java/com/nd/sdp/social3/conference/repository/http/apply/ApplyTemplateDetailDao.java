/*
 * Loads one apply template by ID with a GET to /templates/{id} under the apply host, and reads the
 * response into an ApplyTemplate.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ApplyTemplateDetailDao extends ApplyBasicRestDao<ApplyTemplate> {

    public ApplyTemplateDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApplyTemplate queryApplyTemplateDetail(String bizContextId, String templateId) throws DaoException {
        // The id key fills the ${id} placeholder. The client context from getOptions is passed
        // separately as the last argument and is not part of the path.
        Map<String, Object> param = new HashMap<>();
        param.put("id", templateId);
        Map<String,Object> ctx = getOptions(bizContextId);
        return get(getResourceUri(), param, ApplyTemplate.class, ctx);
    }


    @Override
    protected String getPath() {
        return "/templates/${id}";
    }
}
