/*
 * Jackson fills this from the server's study types answer and skips unknown fields on both the
 * outer object and each Item. Config.ChannelConfig then matches each Item's type by prefix, and
 * EleSubTabFragment lists each Item's title, or its type when the title is empty.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The study types (channels) a project offers; migration 3 means the project moved to the channel page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectStudyTypes implements Serializable {

	/**
	 * When a field is absent from the JSON, migration stays 0 and items stays null, so readers
	 * must handle a null list.
	 */
	@JsonProperty("migration")
	private int migration;

	@JsonProperty("items")
	private List<Item> items;

	public int getMigration() {
		return migration;
	}

	public void setMigration(int migration) {
		this.migration = migration;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Item implements Serializable {

		@JsonProperty("type")
		private String type;

		@JsonProperty("title")
		private String title;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
