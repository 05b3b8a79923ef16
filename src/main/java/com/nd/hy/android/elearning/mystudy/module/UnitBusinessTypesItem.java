/*
 * A serializable pair of business type and unit type, which Jackson reads from and writes to the
 * JSON keys business_type and unit_type. A nested DBFlow TypeConverter stores a whole list of
 * these items as one String column and rebuilds the list from that string through ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

public class UnitBusinessTypesItem implements Serializable {


    /**
     * Jackson binds this field to the JSON key business_type, so renaming the Java field does not
     * change the JSON format.
     */
    @JsonProperty("business_type")
    private String businessType;
    @JsonProperty("unit_type")
    private String unitType;

    public UnitBusinessTypesItem( ) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBusinessType( ) {
        return businessType;
    }

    public void setBusinessType( String businessType ) {
        this.businessType = businessType;
    }

    public String getUnitType( ) {
        return unitType;
    }

    public void setUnitType( String unitType ) {
        this.unitType = unitType;
    }

    /**
     * DBFlow calls getDBValue when it saves a List<UnitBusinessTypesItem> field and getModelValue
     * when it loads one. Both delegate the string format to ConvertUtils, so the two directions
     * must stay compatible for a saved list to load back.
     */
    public static class UnitBusinessTypesItemConverter extends TypeConverter<String, List<UnitBusinessTypesItem>> {

        public UnitBusinessTypesItemConverter( ) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue( List<UnitBusinessTypesItem> model ) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<UnitBusinessTypesItem> getModelValue( String data ) {
            return ConvertUtils.getModelListValue(data, UnitBusinessTypesItem.class);
        }
    }
}
