package nd.sdp.elearning.studytasks.request.exception;

/**
 * The task server answered no data where the page needs some.
 */
public class EmptyDataException extends RuntimeException {

    public EmptyDataException() {
        super("empty data");
    }
}
