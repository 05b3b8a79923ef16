package com.nd.smartcan.frame.event;

import java.util.Map;

/**
 * Takes the events a page sends to native (e.g. a web container's page, WebContainerDelegate.setDispatcher) in
 * place of the app's event center: the sender, the event's name and its parameters.
 */
public interface IEventDispatcher {

    void triggerEvent(IComponentContext context, String event, Map param, IEventCenterManager from);
}
