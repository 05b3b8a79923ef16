/*
 * Carries a model id plus a free-form map of string fields. Jackson reads and writes it as JSON,
 * ORMLite stores only the annotated id column, and Android passes it between components as a
 * Parcelable. The Parcel constructor must read fields in the same order writeToParcel writes them:
 * id, entry count, then key/value pairs. getModelByModel_fields turns the field map into any typed
 * object through a JSON round trip.
 */
package com.nd.sdp.entiprise.activity.sdk.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "model_id",
        "model_fields"
})
public class ActBaseModelModule implements Parcelable {

    @JsonProperty("model_id")
    @DatabaseField(columnName = "model_id")
    private String model_id;

    // Has no DatabaseField annotation, so ORMLite does not store this map. It stays null until a
    // setter, or a Parcel with at least one entry, fills it.
    @JsonProperty("model_fields")
    private HashMap<String, String> model_fields;

    /**
     * model_id
     */
    @JsonProperty("model_id")
    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public ActBaseModelModule withModel_id(String modelId) {
        this.model_id = modelId;
        return this;
    }

    /**
     * model_id
     *
     * @return - value
     */
    @JsonProperty("model_id")
    public String getModel_id() {
        return model_id;
    }
    /**
     * model_fields
     */
    @JsonProperty("model_fields")
    public void setModel_fields(HashMap<String, String> modelFields) {
        // Keeps its own copy, so later changes to the caller's map do not show up here. The
        // argument must not be null, since putAll rejects null.
        this.model_fields = modelFields;
        this.model_fields = new HashMap<>();
        this.model_fields.putAll(modelFields);
    }

    public ActBaseModelModule withModel_fields(HashMap<String, String> modelFields) {
        // Same copying as setModel_fields, but returns this so calls can be chained.
        this.model_fields = modelFields;
        this.model_fields = new HashMap<>();
        this.model_fields.putAll(modelFields);
        return this;
    }

    /**
     * model_fields
     *
     * @return - value
     */
    @JsonProperty("model_fields")
    public HashMap<String, String> getModel_fields() {
        return model_fields;
    }

    // Serializes the map to JSON and reads it back as clazz, so {"title":"x"} fills a title
    // property. It returns null when the map is null or empty, or when the conversion throws; a
    // failure is only logged.
    public <T> T getModelByModel_fields(Class<T> clazz) {
        T instance = null;
        if (null != model_fields && 0 != model_fields.size()) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                instance = objectMapper.readValue(objectMapper.writeValueAsString(model_fields), clazz);
            } catch (Exception e) {
                Log.e("BaseModelModule", e.getMessage(), e);
            }
        }
        return instance;
    }

    public ActBaseModelModule() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActBaseModelModule(Parcel in) {
        model_id = in.readString();
        // Entry count written by writeToParcel. A count of zero leaves model_fields null, so an
        // empty map sent through a Parcel comes back as null.
        int length = in.readInt();
        if (0 < length) {
            if (null == model_fields) {
                this.model_fields = new HashMap<>();
            }
            // Keys and values are read alternately, matching the write loop, so each key is
            // followed by its own value.
            for (int i = 0; i < length; i++) {
                String key = in.readString();
                String value = in.readString();
                this.model_fields.put(key, value);
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model_id);
        // Null and empty maps both write 0. For example, {"a":"1"} writes the id, then 1, then
        // "a", then "1".
        int length = null == model_fields || 0 == model_fields.size() ? 0 : model_fields.size();
        dest.writeInt(length);
        if (0 < length) {
            for (Map.Entry<String, String> item : model_fields.entrySet()) {
                dest.writeString(item.getKey());
                dest.writeString(item.getValue());
            }
        }
    }

    public static final Creator<ActBaseModelModule> CREATOR = new Creator<ActBaseModelModule>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActBaseModelModule createFromParcel(Parcel in) {
            return new ActBaseModelModule(in);
        }

        @Override
        public ActBaseModelModule[] newArray(int size) {
            return new ActBaseModelModule[size];
        }
    };
}
