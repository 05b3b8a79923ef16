// Stand-in for the problem-player SDK (com.nd.hy.android.problem): an event of the player's flow, by name with its data.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public interface IEvent {

    String getName();

    Bundle getData();
}
