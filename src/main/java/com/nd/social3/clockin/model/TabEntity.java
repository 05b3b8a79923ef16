/*
 * Holds a tab's title and name as public, mutable string fields.
 */
package com.nd.social3.clockin.model;

public class TabEntity {
	
    public String title;
    public String name;
	public TabEntity(String title,String name) {
		super();
		this.title = title;
		this.name = name;
	}
	
}
