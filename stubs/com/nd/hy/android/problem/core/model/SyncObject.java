// Stand-in for the problem-player SDK (com.nd.hy.android.problem): the lock an answer takes while its content and submit state change together.
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

public class SyncObject implements Serializable {
}
