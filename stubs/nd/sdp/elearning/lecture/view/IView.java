// The lecture module's view contract (its package holds no file of the sources): a presenter tells its view
// when loading starts and ends, hands it the model, or the error.
package nd.sdp.elearning.lecture.view;

public interface IView<T> {
    void setLoading(boolean loading);

    void setModel(T model);

    void error(Throwable e);
}
