/*
 * Converts a list of CostDetail to and from a JSON string so greenDAO can keep it in one column.
 * Each call uses a new Gson instance.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

@Keep
public class CostDetailConvert implements PropertyConverter<List<CostDetail>, String> {
    public CostDetailConvert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<CostDetail> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass captures List<CostDetail> as a full generic type,
            // so Gson builds CostDetail elements instead of untyped maps.
            TypeToken<List<CostDetail>> listType = new TypeToken<List<CostDetail>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            };
            List<CostDetail> list = new Gson().fromJson(databaseValue, listType.getType());
            return list;
        }
    }

    @Override
    public String convertToDatabaseValue(List<CostDetail> entityProperty) {
        // Null and empty lists are both stored as null, so an empty list read back comes out as
        // null, not as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
