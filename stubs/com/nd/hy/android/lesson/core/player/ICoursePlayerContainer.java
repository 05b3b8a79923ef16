// Stand-in for the course study frame's player container (com.nd.hy.android.lesson.core.player, absent from the
// sources): the page area a resource plays in, its activity, and closing the player it holds.
package com.nd.hy.android.lesson.core.player;

import android.app.Activity;

public interface ICoursePlayerContainer {

    /** The activity the player area is in (null once it is gone). */
    Activity getActivity();

    /** The number of views the player area holds. */
    int getChildCount();

    /** Closes the player the area holds and empties it. */
    void finish();
}
