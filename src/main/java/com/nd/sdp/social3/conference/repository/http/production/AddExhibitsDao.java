/*
 * Submits an exhibition application for one selection. The selection id fills the path
 * placeholder, and the products list plus optional extra fields form the JSON body. The request
 * goes to the production host set by ProductionBasicRestDao, and the response is parsed into
 * ApplyExhibits.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 开展展览报名
 */
public class AddExhibitsDao extends ProductionBasicRestDao<ApplyExhibits> {

    public AddExhibitsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits";
    }

    public ApplyExhibits addProduct(String bizContextId, String selectionId, List<Product> products,
                                    Map<String,String> extFields) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("products", products);
        // When extFields is null, no ext_fields key is added, so the body then carries only the
        // products key.
        if (extFields != null) {
            dataParams.put("ext_fields",extFields);
        }
        Map<String, Object> options = getOptions(bizContextId);
        return post(getResourceUri(), dataParams, param, ApplyExhibits.class, options);
    }
}
