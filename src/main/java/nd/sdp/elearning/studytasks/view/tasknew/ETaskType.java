package nd.sdp.elearning.studytasks.view.tasknew;

/**
 * Which tasks (or sub-tasks) a list page shows: all, the underway ones or the completed ones.
 */
public enum ETaskType {
    ALL,
    UNDERWAY,
    COMPLETED
}
