// Stand-in for the study task module's server platforms (absent from the sources): the task server's base url of
// each environment; the component's service setting elemytask_host, when set, takes its place.
package nd.sdp.elearning.studytasks.request.config;

public enum ElTaskCompoentUrlPlatform {
    DEV("http://elearning-task-api.dev.apps.example/"),
    TEST("http://elearning-task-api.test.apps.example/"),
    PRE_FORMAL("http://elearning-task-api.beta.apps.example/"),
    RELEASE("http://elearning-task-api.apps.example/"),
    AWS("http://elearning-task-api.aws.apps.example/"),
    DYEJIA("http://elearning-task-api.dyejia.apps.example/");

    private final String mTaskUrl;

    ElTaskCompoentUrlPlatform(String taskUrl) {
        mTaskUrl = taskUrl;
    }

    public String getTaskUrl() {
        return mTaskUrl;
    }
}
