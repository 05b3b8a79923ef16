/*
 * Request body carrying one numeric "id", for deleting a single list entry. The id is set at
 * construction and can later be changed through the public field or setId.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveHistroyListSingleDeleteReq implements Serializable {

    /**
     * Being a primitive long, the serialized body always carries a number here and never a null
     * id.
     */
    @JsonProperty("id")
    public long id;


    public LiveHistroyListSingleDeleteReq(long id) {
        this.id = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

}
