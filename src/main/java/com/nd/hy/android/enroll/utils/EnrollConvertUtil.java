/*
 * Converts area data between the shapes the enroll module uses. Raw HashMaps are rendered as JSON
 * by org.json and parsed by Jackson into EnrollArea or EnrollAreaReport. EnrollArea and AreaInfoVo
 * are copied into AreaItemVo, and AreaItemVo nodes become AddressModel entries for the address
 * picker. initAddressModel builds that picker tree recursively from a flat list, matching children
 * by parentId and levelType. A parse failure becomes null, and the copy methods pass null through
 * instead of throwing.
 */
package com.nd.hy.android.enroll.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.enroll.model.AreaInfoVo;
import com.nd.hy.android.enroll.model.AreaItemVo;
import com.nd.hy.android.enroll.model.EnrollArea;
import com.nd.hy.android.enroll.model.EnrollAreaReport;
import com.nd.sdp.android.ele.addr.picker.addr.AddressModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据转化类
 */

public class EnrollConvertUtil {

    /**
     * Returns null for a null or empty string and for any IOException from Jackson, so callers
     * must check the result. With a default ObjectMapper, a JSON property the target class does
     * not know makes readValue throw, which also ends as null.
     */
    public static <T> T getModelValue(String valueStr, Class<T> c) {
        T trainerUserModelVo = null;
        if (!TextUtils.isEmpty(valueStr)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                trainerUserModelVo = mapper.readValue(valueStr, c);
            } catch (IOException e) {
                Log.e("EnrollConvertUtil", e.getMessage());
            }
        }
        return trainerUserModelVo;
    }

    /**
     * 将报名areaInfo列表转化成详情行政区域列表
     *
     * @param data
     * @return
     */
    public static List<AreaItemVo> map2AreaItemList(List<HashMap> data) {
        // A null input gives an empty list, never null. A map that fails to parse is still added,
        // as a null element, so the output has one entry per input map.
        List<AreaItemVo> areaItemVos = new ArrayList<>();
        if (data != null) {
            for (HashMap datum : data) {
                areaItemVos.add(EnrollConvertUtil.map2AreaItem(datum));
            }
        }
        return areaItemVos;
    }

    /**
     * 将报名areaInfo转化成详情行政区域
     *
     * @param datum
     * @return
     */
    public static AreaItemVo map2AreaItem(HashMap datum) {
        // The map is first rendered as JSON text so that getModelValue can parse it into an
        // EnrollArea.
        JSONObject jsonObject = new JSONObject(datum);
        EnrollArea enrollArea = EnrollConvertUtil.getModelValue(jsonObject.toString(), EnrollArea.class);
        return enrollArea2AreaItem(enrollArea);
    }


    public static AreaItemVo enrollArea2AreaItem(EnrollArea enrollArea) {
        AreaItemVo areaItemVo = null;
        // Copies every field, including code and the default and parent flags, which
        // areaInfo2AreaItem cannot fill. A null input, such as a failed parse, yields null.
        if (enrollArea != null) {
            areaItemVo = new AreaItemVo();
            areaItemVo.setAreaId(enrollArea.getAreaId());
            areaItemVo.setCode(enrollArea.getCode());
            areaItemVo.setDefault(enrollArea.isDefault());
            areaItemVo.setLevelType(enrollArea.getLevelType());
            areaItemVo.setName(enrollArea.getName());
            areaItemVo.setParent(enrollArea.isParent());
            areaItemVo.setPinYin(enrollArea.getPinYin());
            areaItemVo.setParentId(enrollArea.getParentId());
        }
        return areaItemVo;
    }

    /**
     * enrollArea转化 为EnrollAreaReport
     *
     * @param data
     * @return
     */
    public static EnrollAreaReport map2EnrollAreaReport(HashMap data) {
        // A null map yields null without reaching Jackson. Otherwise it takes the same
        // map-to-JSON-to-object route as map2AreaItem.
        EnrollAreaReport enrollAreaReport = null;
        if (data != null) {
            JSONObject jsonObject = new JSONObject(data);
            enrollAreaReport = EnrollConvertUtil.getModelValue(jsonObject.toString(), EnrollAreaReport.class);
        }
        return enrollAreaReport;
    }

    /**
     * 报名行政区域vo转化成详情行政区域
     *
     * @param areaInfoVo
     * @return
     */
    public static AreaItemVo areaInfo2AreaItem(AreaInfoVo areaInfoVo) {
        // AreaInfoVo supplies no code, default flag or parent flag, so these stay null, false and
        // false. As a result, initAddressModel never attaches children to an item built here.
        AreaItemVo areaItemVo = null;
        if (areaInfoVo != null) {
            areaItemVo = new AreaItemVo();
            areaItemVo.setAreaId(areaInfoVo.getAreaId());
            areaItemVo.setLevelType(areaInfoVo.getLevelType());
            areaItemVo.setName(areaInfoVo.getName());
            areaItemVo.setPinYin(areaInfoVo.getPinYin());
            areaItemVo.setParentId(areaInfoVo.getParentId());
        }
        return areaItemVo;
    }

    /**
     * 设置树形控件默认展示的数据
     *
     * @param areaItemVo
     * @param totalAreaItemVoList
     * @return
     */
    public static AddressModel initAddressModel(AreaItemVo areaItemVo, List<AreaItemVo> totalAreaItemVoList) {
        // Builds this node first; areaItemVo must not be null, since isDefault is called on it
        // next. Only for a default item, every entry in the full list whose parentId equals this
        // areaId and whose level is exactly one deeper is built recursively and attached. Example:
        // a default item with areaId 5 at level 1 picks up the entries with parentId 5 and
        // levelType 2, and each of those expands again only if it is default itself.
        AddressModel addressModel = areaItem2AddressModel(areaItemVo);
        if (areaItemVo.isDefault()) {
            for (AreaItemVo itemVo : totalAreaItemVoList) {
                //parentId和当前节点areaId相等，并且其级别在当前节点+1
                if (areaItemVo.getAreaId() == itemVo.getParentId()
                        && (areaItemVo.getLevelType() + 1 == itemVo.getLevelType())) {
                    AddressModel tempAddressModel = initAddressModel(itemVo, totalAreaItemVoList);
                    addressModel.addChild(tempAddressModel);
                }
            }
            if ((areaItemVo.getAreaId() == 100000) || (areaItemVo.getLevelType() == 1) || (areaItemVo.getLevelType() == 2)) {
                // For the root or a level 1 or 2 node, async loading stays on only when no
                // children were attached. A default node that got three children from the list
                // ends with setAsyncData(false).
                addressModel.setAsyncData(addressModel.getChildren().isEmpty());
            }
        }
        return addressModel;
    }

    /**
     * EnrollArea转换成行政区域控件实现集合
     *
     * @param areaItemVo
     * @return
     */
    public static AddressModel areaItem2AddressModel(AreaItemVo areaItemVo) {
        AddressModel addressModel = null;
        if (areaItemVo != null) {
            addressModel = new AddressModel();
            addressModel.setText(areaItemVo.getName());
            // The picker id is the numeric areaId as a string, so 42 becomes "42".
            addressModel.setId(areaItemVo.getAreaId() + "");
            //设置是否需要异步加载数据，如果level为1、2或者总共的区域，也就是说其子节点一定得获取
            if ((areaItemVo.getAreaId() == 100000) || (areaItemVo.getLevelType() == 1) || (areaItemVo.getLevelType() == 2)) {
                addressModel.setAsyncData(true);
            }
            // The full AreaItemVo is stored in the node's Bundle under "enroll_area", which is why
            // AreaItemVo must be Serializable. Code reading a picked node can get the item back
            // with that key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("enroll_area", areaItemVo);
            addressModel.setExt(bundle);
        }
        return addressModel;
    }
}
