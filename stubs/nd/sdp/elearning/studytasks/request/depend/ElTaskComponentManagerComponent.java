// Stand-in for the holder of the study task module's Dagger component (absent from the sources): the component
// set up at start (ElStudyTasksHelper.onInit) and read by the service manager.
package nd.sdp.elearning.studytasks.request.depend;

public interface ElTaskComponentManagerComponent {

    final class Instance {

        private static ProElTaskComponentComponent sComponent;

        private Instance() {
        }

        public static void init(ProElTaskComponentComponent component) {
            sComponent = component;
        }

        public static ProElTaskComponentComponent get() {
            return sComponent;
        }
    }
}
