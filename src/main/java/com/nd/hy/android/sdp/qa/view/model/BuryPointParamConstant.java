/*
 * String keys and fixed values for building analytics event parameter maps, with one int marker
 * constant; callers use these names so every event uses the same keys.
 */
package com.nd.hy.android.sdp.qa.view.model;

public interface BuryPointParamConstant {

    String KEY_COMPONENT_ENTITY = "component_entity";
    String KEY_OPERATE_NAME = "operate_name";
    String KEY_OPERATE_PARAM = "operate_param";
    String KEY_EVENT_CODE_ID = "event_code_id";
    String KEY_EVENT_VERSION = "event_version";
    String KEY_OPERATE_PARAM_MAP = "operate_param_map";

    String KEY_LABEL = "label";

    String VALUE_OPERATE_NAME = "onEventValue";
    String KEY_VALUE = "value";
    String KEY_TYPE = "type";
    int KYE_NO_VALUE = -0x80;

}
