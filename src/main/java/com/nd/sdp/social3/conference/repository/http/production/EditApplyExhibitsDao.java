/*
 * Updates an existing exhibition application with a PATCH to the same path the application delete
 * uses. The selection id and application id fill the path, while the products list plus optional
 * extra fields form the body. The server's updated ApplyExhibits is returned.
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
 * Function: 编辑展览报名信息
 */
public class EditApplyExhibitsDao extends ProductionBasicRestDao<ApplyExhibits> {

    public EditApplyExhibitsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits/${id}";
    }

    public ApplyExhibits editProduct(String bizContextId, String selectionId, String applyExhibitsId,
                                     List<Product> products,
                                     Map<String,String> extFields) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        param.put("id", applyExhibitsId);
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("products", products);
        // When extFields is null the body holds only the products key, the same rule
        // AddExhibitsDao follows.
        if (extFields != null) {
            dataParams.put("ext_fields",extFields);
        }
        Map<String, Object> options = getOptions(bizContextId);
        return patch(getResourceUri(), dataParams, param, ApplyExhibits.class, options);
    }
}
