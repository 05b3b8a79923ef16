// Stand-in for the mutual framework's interface of a channel that shows badges (absent from the sources).
package com.nd.sdp.android.module.mutual.common;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;

public interface IELBadget {

	BadgetStatus queryBadget(String tag);

	void registerBadgetChange(String tag, IBadgetChangeListener listener);

	void unRegisterBadgetChange(String tag, IBadgetChangeListener listener);
}
