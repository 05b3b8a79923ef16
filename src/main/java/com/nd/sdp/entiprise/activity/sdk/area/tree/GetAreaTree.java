/*
 * Requests the tree under one area id, which is fixed when the object is built. get puts that id
 * into a map under the key area_id and hands the map to the inherited get, whose resource URI
 * carries a placeholder of the same name.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * GetAreaTree
 */
public class GetAreaTree extends RestDao<AreaTreeNode> {
	private final long mAreaId;

	/**
	 * 根据地区id获取
	 *
	 * @param pAreaId - 地区id
	 */
	public GetAreaTree(long pAreaId) {
		super();
		this.mAreaId = pAreaId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    protected String getResourceUri() {
        // The base URL is joined directly to the path, so it must end with a separator.
        return ActSdkCfg.getInstance().getBaseUrl() + "areas/${area_id}/trees";
    }

	/**
	 * 获取地区数据
	 *
	 * @return 地区树
	 * @throws DaoException 请求异常
	 */
	public AreaTreeNode get() throws DaoException {
		HashMap<String, Object> param = new HashMap<>();
		param.put("area_id", mAreaId);
		return super.get(param);
	}
}
