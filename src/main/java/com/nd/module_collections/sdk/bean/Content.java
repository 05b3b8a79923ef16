/*
 * Holds the payload of one favorite as a single flat object: text, link fields, media references
 * as strings, media metadata, an optional Capture, rich text and a free-form map. Jackson maps the
 * annotated fields to JSON, while address, x and y are marked ignored and so travel only through
 * the Parcel path. writeToParcel and the Parcel constructor must list every field in the same
 * order and with the same types, or reading shifts and returns wrong values.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏的内容对象
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Content implements Parcelable {
	@JsonProperty("text")
    public String text;

	@JsonProperty("link")
	public String link;

	@JsonProperty("link_web")
	public String linkWeb;

	@JsonProperty("image")
	public String image;

	@JsonProperty("mime")
	public String mime;

	/**
	 * width, height, dura and size are primitives, so they are always written to JSON, as 0 when
	 * never set.
	 */
	@JsonProperty("width")
	public int width;

	@JsonProperty("height")
	public int height;

	@JsonProperty("alt")
	public String alt;

	@JsonProperty("md5")
	public String md5;

	@JsonProperty("title")
	public String title;

	@JsonProperty("audio")
	public String audio;

	@JsonProperty("dura")
	public int dura;

	@JsonProperty("size")
	public long size;

	@JsonProperty("video")
	public String video;

	@JsonProperty("file")
	public String file;

	@JsonIgnore
	public String address;

	@JsonIgnore
	public double x;

	@JsonIgnore
	public double y;

	/**
	 * Has no JsonProperty, so Jackson names it from the field, capture; contentAs fixes Capture as
	 * the type to build.
	 */
	@JsonDeserialize(contentAs = Capture.class)
	public Capture capture;

	@JsonProperty("rich_text")
	public String rich_text;

	@JsonProperty("extra_data")
	public Map extra_data;


	public Content() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
		dest.writeString(this.link);
		dest.writeString(this.linkWeb);
		dest.writeString(this.image);
		dest.writeString(this.mime);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.alt);
		dest.writeString(this.md5);
		dest.writeString(this.title);
		dest.writeString(this.audio);
		dest.writeInt(this.dura);
		dest.writeLong(this.size);
		dest.writeString(this.video);
		dest.writeString(this.file);
		dest.writeString(this.address);
		dest.writeDouble(this.x);
		dest.writeDouble(this.y);
		// writeParcelable also records the class name so the reader can find Capture's CREATOR; a
		// null capture is written as null and reads back as null.
		dest.writeParcelable(this.capture, flags);
		dest.writeString(this.rich_text);
		dest.writeMap(this.extra_data);
	}

	protected Content(Parcel in) {
		this.text = in.readString();
		this.link = in.readString();
		this.linkWeb = in.readString();
		this.image = in.readString();
		this.mime = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
		this.alt = in.readString();
		this.md5 = in.readString();
		this.title = in.readString();
		this.audio = in.readString();
		this.dura = in.readInt();
		this.size = in.readLong();
		this.video = in.readString();
		this.file = in.readString();
		this.address = in.readString();
		this.x = in.readDouble();
		this.y = in.readDouble();
		this.capture = in.readParcelable(Capture.class.getClassLoader());
		this.rich_text = in.readString();
		// A fresh HashMap is created before readMap fills it, so extra_data is never null after
		// unparceling and is always a HashMap, whatever Map type was written.
		this.extra_data = new HashMap();
		in.readMap(this.extra_data, ClassLoader.getSystemClassLoader());
	}

	public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
		@Override
		public Content createFromParcel(Parcel source) {
			return new Content(source);
		}

		@Override
		public Content[] newArray(int size) {
			return new Content[size];
		}
	};
}
