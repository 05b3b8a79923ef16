// Stand-in for the service list that the maker's service loader generates for IChatAnimationFunction (package
// absent from the sources): the chat animation plug-in's function.
package com.nd.module_im.plugin.function;

import com.nd.android.sdp.im.plugin.chat_animation.ChatAnimationFunction;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Collection;
import java.util.Collections;

public final class Provider_IChatAnimationFunction implements IServiceProvider<IChatAnimationFunction> {
    @Override
    public Collection<Class<? extends IChatAnimationFunction>> provide() {
        return Collections.<Class<? extends IChatAnimationFunction>>singletonList(ChatAnimationFunction.class);
    }
}
