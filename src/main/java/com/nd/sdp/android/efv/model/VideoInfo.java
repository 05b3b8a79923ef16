/*
 * A Jackson-mapped video record. id, title, duration, the file list and the url list are read from
 * JSON, and unknown properties are skipped. The other fields carry @JsonIgnore, so JSON neither
 * fills nor writes them and only the setters change them. The class and both nested beans
 * implement Serializable, so the object can go into an Intent or Bundle as long as the lists it
 * holds are serializable.
 */
package com.nd.sdp.android.efv.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A video of the resource gateway (/v3/videos/{id}): its files (quality, audio track) and, at the same index, their
 * play addresses; the player page adds the launch options (report, trial length, seeking, assist menu, tips) and hands
 * it to the plug-ins in the player's arguments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable {

	@JsonProperty("id")
	private String id;

	@JsonProperty("title")
	private String title;

	/** Seconds. */
	@JsonProperty("duration")
	private int duration;

	/**
	 * Either list stays null when the JSON leaves it out, so callers should check for null before
	 * indexing it.
	 */
	@JsonProperty("files")
	private List<FilesBean> files;

	@JsonProperty("urls")
	private List<UrlsBean> urls;

	@JsonProperty("ex_data")
	private ExtendData exData;

	/**
	 * The ignored fields default to 0, false or null until their setters are called.
	 */
	@JsonIgnore
	private int reportMode;
	@JsonIgnore
	private int reportInterval;
	/** Seconds of trial; 0 for none. */
	@JsonIgnore
	private int experiencePos;
	/** The user may drag the progress bar. */
	@JsonIgnore
	private boolean drawable;
	@JsonIgnore
	private String assistParams;
	@JsonIgnore
	private String experiencingTip;
	@JsonIgnore
	private String experienceEndTip;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public List<FilesBean> getFiles() {
		return files;
	}

	public void setFiles(List<FilesBean> files) {
		this.files = files;
	}

	public List<UrlsBean> getUrls() {
		return urls;
	}

	public void setUrls(List<UrlsBean> urls) {
		this.urls = urls;
	}

	public ExtendData getExData() {
		return exData;
	}

	public void setExData(ExtendData exData) {
		this.exData = exData;
	}

	public int getReportMode() {
		return reportMode;
	}

	public void setReportMode(int reportMode) {
		this.reportMode = reportMode;
	}

	public int getReportInterval() {
		return reportInterval;
	}

	public void setReportInterval(int reportInterval) {
		this.reportInterval = reportInterval;
	}

	public int getExperiencePos() {
		return experiencePos;
	}

	public void setExperiencePos(int experiencePos) {
		this.experiencePos = experiencePos;
	}

	public boolean isDrawable() {
		return drawable;
	}

	public void setDrawable(boolean drawable) {
		this.drawable = drawable;
	}

	public String getAssistParams() {
		return assistParams;
	}

	public void setAssistParams(String assistParams) {
		this.assistParams = assistParams;
	}

	public String getExperiencingTip() {
		return experiencingTip;
	}

	public void setExperiencingTip(String experiencingTip) {
		this.experiencingTip = experiencingTip;
	}

	public String getExperienceEndTip() {
		return experienceEndTip;
	}

	public void setExperienceEndTip(String experienceEndTip) {
		this.experienceEndTip = experienceEndTip;
	}

	/**
	 * Nested beans need their own ignoreUnknown because the outer class's annotation does not
	 * cover them; a missing quality or audio_index reads as 0, the same as an explicit 0.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class FilesBean implements Serializable {

		@JsonProperty("quality")
		private int quality;

		@JsonProperty("audio_language")
		private String audioLanguage;

		@JsonProperty("audio_index")
		private int audioIndex;

		public int getQuality() {
			return quality;
		}

		public void setQuality(int quality) {
			this.quality = quality;
		}

		public String getAudioLanguage() {
			return audioLanguage;
		}

		public void setAudioLanguage(String audioLanguage) {
			this.audioLanguage = audioLanguage;
		}

		public int getAudioIndex() {
			return audioIndex;
		}

		public void setAudioIndex(int audioIndex) {
			this.audioIndex = audioIndex;
		}
	}

	/**
	 * Wraps a nested urls array, so each entry holds a list of addresses rather than a single one.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class UrlsBean implements Serializable {

		@JsonProperty("urls")
		private List<String> urls;

		public List<String> getUrls() {
			return urls;
		}

		public void setUrls(List<String> urls) {
			this.urls = urls;
		}
	}
}
