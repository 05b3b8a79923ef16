package nd.sdp.elearning.studytasks.view.desc;

/**
 * The presenter of the older task page: the page shows the task it was opened with (extra "task_detail"), so
 * there is nothing to load.
 */
public class TaskDetailPresenter implements TaskDetailContract.Presenter {

    private final TaskDetailContract.View mView;

    public TaskDetailPresenter(TaskDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
