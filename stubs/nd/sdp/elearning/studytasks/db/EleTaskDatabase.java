// Stand-in for the DBFlow database declaration of the study task module (absent from the sources): the database
// "eleTaskDatabase", version 3, whose tables EleTaskDatabaseeleTaskDatabase_Database registers.
package nd.sdp.elearning.studytasks.db;

public class EleTaskDatabase {

    public static final String NAME = "eleTaskDatabase";

    public static final int VERSION = 3;
}
