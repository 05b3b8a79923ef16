package com.nd.hy.android.lesson.model;

/**
 * An exam of a course as its list row shows it: name, state text and kind, time, duration, score and pass.
 */
public class CourseExamVM {

    /** Where the user stands with an exam (the colour of its state and whether its score shows follow it). */
    public enum ExamStatus {
        INTERACTIVE,
        UNFINISHED_ONE_TIMES,
        UNFINISHED_ONE_TIMES_HAS_CHANCES,
        MULTIPLE_TIMES_HAS_CHANCES_VIEW,
        MULTIPLE_TIMES_NO_CHANCE_VIEW,
        UNABLE_OVERDUE,
        UNABLE_UNFINISHED,
        FORCE_ONE_TIMES,
        FORCE_MULTI_TIMES_VIEW,
        MISSED
    }

    public String id;

    public String name;

    public String status;

    public ExamStatus examStatus;

    public String time;

    public String duration;

    public boolean enableClick;

    public boolean hasScore;

    public String score;

    public Boolean isPassed;

    public boolean isHighestScorePassed;
}
