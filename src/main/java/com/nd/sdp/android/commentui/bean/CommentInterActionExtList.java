/*
 * Serializable page of CommentInterActionExt items, read from the JSON keys items and count.
 */
package com.nd.sdp.android.commentui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CommentInterActionExtList implements Serializable{

	
	private static final long serialVersionUID = 7798560939342568589L;

	public CommentInterActionExtList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared as List, which Jackson fills with an ArrayList by default. Each element must also
     * be Serializable for Java serialization of the page to succeed.
     */
    @JsonProperty("items")
    private List<CommentInterActionExt> mItems;
    
    @JsonProperty("count")
    private int mCount;

    public List<CommentInterActionExt> getItems() {
        return mItems;
    }

    public void setItems(List<CommentInterActionExt> items) {
        this.mItems = items;
    }
    
    public int getCount(){
    	return mCount;
    }
    
    public void setCount(int count){
    	this.mCount = count;
    }

}
