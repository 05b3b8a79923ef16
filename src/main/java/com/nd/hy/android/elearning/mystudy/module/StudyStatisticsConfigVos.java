/*
 * Holds one statistics configuration entry: a name, value, key and web and mobile display strings,
 * all read from snake_case JSON keys. The class is Serializable. The nested
 * StudyStatisticsConfigVosConverter stores a whole list of these entries as one database string
 * through ConvertUtils. StudyStatisticsVo_Adapter uses that converter for the
 * study_statistics_config_vos column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

public class StudyStatisticsConfigVos implements Serializable {

	/**
	 * Each field maps one snake_case JSON key to a camelCase Java field. All five are plain
	 * strings, including the two display fields.
	 */
	@JsonProperty("config_name")
	private String configName;
	
	@JsonProperty("config_value")
	private String configValue;
	
	@JsonProperty("config_key")
	private String configKey;
	
	@JsonProperty("config_web_display")
	private String configWebDisplay;
	
	@JsonProperty("config_mobile_display")
	private String configMobileDisplay;

	public StudyStatisticsConfigVos() {
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}

	public String getConfigKey() {
		return configKey;
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public String getConfigWebDisplay() {
		return configWebDisplay;
	}

	public void setConfigWebDisplay(String configWebDisplay) {
		this.configWebDisplay = configWebDisplay;
	}

	public String getConfigMobileDisplay() {
		return configMobileDisplay;
	}

	public void setConfigMobileDisplay(String configMobileDisplay) {
		this.configMobileDisplay = configMobileDisplay;
	}



	/**
	 * Converts the list of entries to and from the TEXT value stored in the
	 * study_statistics_config_vos column.
	 */
	public static class StudyStatisticsConfigVosConverter extends TypeConverter<String, List<StudyStatisticsConfigVos>> {
	    public StudyStatisticsConfigVosConverter() {
	        if (Boolean.FALSE) {
	            System.out.println(Hack.class);
	        }
	    }

	    @Override
	    public String getDBValue(List<StudyStatisticsConfigVos> model) {
	        // Delegates to ConvertUtils. How null or empty lists are handled is up to that
	        // utility.
	        return ConvertUtils.getDBValue(model);
	    }

	    @Override
	    public List<StudyStatisticsConfigVos> getModelValue(String data) {
	        // Passes the element class so that ConvertUtils can rebuild each entry as a
	        // StudyStatisticsConfigVos.
	        return ConvertUtils.getModelListValue(data, StudyStatisticsConfigVos.class);
	    }

	}
}
