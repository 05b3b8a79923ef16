/*
 * Converts a list of OperatorInfo to and from a JSON string for a greenDAO column, in the same way
 * as CostDetailConvert.
 */
package com.nd.sdp.networkmonitor.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NetworkInfoConvert implements PropertyConverter<List<OperatorInfo>, String> {
    public NetworkInfoConvert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<OperatorInfo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // The anonymous TypeToken keeps the element type, so Gson creates OperatorInfo objects
            // rather than generic maps.
            TypeToken<List<OperatorInfo>> listType = new TypeToken<List<OperatorInfo>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            };
            List<OperatorInfo> list = new Gson().fromJson(databaseValue, listType.getType());
            return list;
        }
    }

    @Override
    public String convertToDatabaseValue(List<OperatorInfo> entityProperty) {
        // Null and empty lists are both stored as null, so an empty list does not survive a round
        // trip.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
