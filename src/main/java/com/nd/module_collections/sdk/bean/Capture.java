/*
 * Holds one screen capture image's metadata: image reference, mime, pixel width and height, byte
 * size, alt text and md5. It is mapped to JSON by Jackson and passed between Android components as
 * a Parcelable. Jackson skips unknown JSON keys when reading and leaves out null fields when
 * writing.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 视频截屏数据结构
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Capture implements Parcelable {

	@JsonProperty("image")
	public String image;
	@JsonProperty("mime")
	public String mime;
	/**
	 * width, height and size are primitives, so they can never be null and are written even under
	 * NON_NULL, as 0 when unset.
	 */
	@JsonProperty("width")
	public int width;
	@JsonProperty("height")
	public int height;
	@JsonProperty("size")
	public long size;
	@JsonProperty("alt")
	public String alt;
	@JsonProperty("md5")
	public String md5;

	public Capture() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order and with fixed types; the Parcel constructor must
		// read them back in exactly this order, so a new field has to be added at the same
		// position in both places.
		dest.writeString(this.image);
		dest.writeString(this.mime);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeLong(this.size);
		dest.writeString(this.alt);
		dest.writeString(this.md5);
	}

	/**
	 * Restores a capture by reading the fields in the same order writeToParcel wrote them; CREATOR
	 * calls this when the system unparcels a Capture.
	 */
	protected Capture(Parcel in) {
		this.image = in.readString();
		this.mime = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
		this.size = in.readLong();
		this.alt = in.readString();
		this.md5 = in.readString();
	}

	/**
	 * Required by the Parcelable contract; newArray only allocates an array of nulls for the
	 * system to fill.
	 */
	public static final Parcelable.Creator<Capture> CREATOR = new Parcelable.Creator<Capture>() {
		@Override
		public Capture createFromParcel(Parcel source) {
			return new Capture(source);
		}

		@Override
		public Capture[] newArray(int size) {
			return new Capture[size];
		}
	};
}
