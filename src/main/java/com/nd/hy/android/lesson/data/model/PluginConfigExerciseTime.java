package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exercise-time setting of the practice deadline rule, kept by PracticeTimeManager for the exercise pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigExerciseTime implements Serializable {
}
