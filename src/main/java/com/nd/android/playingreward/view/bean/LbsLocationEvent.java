/*
 * EventBus event carrying location map data, which PayPresenter reads through getMapData.
 */
package com.nd.android.playingreward.view.bean;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class LbsLocationEvent {

	private MapScriptable mapData;
	
	public LbsLocationEvent(MapScriptable mapData){
		this.mapData=mapData;
	}
	
	public MapScriptable getMapData(){
		return this.mapData;
	}
}
