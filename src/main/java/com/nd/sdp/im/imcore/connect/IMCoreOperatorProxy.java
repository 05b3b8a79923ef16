package com.nd.sdp.im.imcore.connect;

import com.nd.sdp.im.imcore.operator.BaseCoreAction;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;

/**
 * Runs the core actions against the core service once it is bound.
 */
public interface IMCoreOperatorProxy {
	void enqueue(BaseCoreAction action);

	void execute(BaseCoreAction action);

	void clearDelayedActions();

	ICoreLayerOperator getCoreLayerOperator();
}
