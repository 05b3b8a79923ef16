package nd.sdp.elearning.studytasks;

/**
 * Settings of the study task component read at start: whether a sign-in also syncs the user to the task
 * operations server (component property isUCSync).
 */
public class ElStudyTasksProperty {

    private static boolean sIsUcSync;

    private ElStudyTasksProperty() {
    }

    public static boolean isIsUcSync() {
        return sIsUcSync;
    }

    public static void setIsUcSync(boolean isUcSync) {
        sIsUcSync = isUcSync;
    }
}
