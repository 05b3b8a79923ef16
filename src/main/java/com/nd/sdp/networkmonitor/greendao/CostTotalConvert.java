/*
 * Stores one CostTotal as a JSON string column for greenDAO and parses it back, using a new Gson
 * for each call.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.converter.PropertyConverter;

@Keep
public class CostTotalConvert implements PropertyConverter<CostTotal, String> {
    public CostTotalConvert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the list converters, this method makes no null or empty check and leaves a null
     * column to Gson.
     */
    @Override
    public CostTotal convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, CostTotal.class);
    }

    @Override
    public String convertToDatabaseValue(CostTotal entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
