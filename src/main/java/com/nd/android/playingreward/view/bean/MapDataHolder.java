/*
 * Holds one MapScriptable, set only at construction and read through getMapData.
 */
package com.nd.android.playingreward.view.bean;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class MapDataHolder {
	private MapScriptable mapData;
	public MapDataHolder(MapScriptable mapData){
		this.mapData=mapData;
	}
	public MapScriptable getMapData(){
		return this.mapData;
	}
}
