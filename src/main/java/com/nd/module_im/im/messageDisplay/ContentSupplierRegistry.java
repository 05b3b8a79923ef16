/*
 * Maps each message to the supplier that renders its text. The single enum instance builds, in its
 * constructor, a map from content type to supplier: first the built-in suppliers, then any
 * supplier found by AnnotationServiceLoader. From the same loader it also collects supplier
 * creators. getContentSupplier asks the matching creators first and only falls back to a map
 * lookup by the message's content type.
 */
package com.nd.module_im.im.messageDisplay;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.im.extend.interfaces.view.IContentSupplierCreator;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum ContentSupplierRegistry {
    INSTANCE;
    /**
     * Keyed by getContentType(); put replaces an existing entry, so a later registration with the
     * same type wins over an earlier one.
     */
    private HashMap<String, IContentSupplier> mDisplayHashMap = new HashMap<String, IContentSupplier>();
    private List<IContentSupplierCreator> mContentSupplierCreators = new ArrayList<IContentSupplierCreator>();

    ContentSupplierRegistry() {
        registerSupplier(new ActionMessageContentSupplier());
        registerSupplier(new AppMessageContentSupplier());
        registerSupplier(new AudioMessageContentSupplier());
        registerSupplier(new ArticleMessageContentSupplier());
        registerSupplier(new BoxMessageContentSupplier());
        registerSupplier(new ControlMessageContentSupplier());
        registerSupplier(new DirectoryMessageContentSupplier());
        registerSupplier(new FileMessageContentSupplier());
        registerSupplier(new ImageTextMessageContentSupplier());
        registerSupplier(new LinkMessageContentSupplier());
        registerSupplier(new PictureMessageContentSupplier());
        registerSupplier(new LocationMessageContentSupplier());
        registerSupplier(new RichMessageContentSupplier());
        registerSupplier(new SmileyMessageContentSupplier());
        registerSupplier(new StreamMessageContentSupplier());
        registerSupplier(new SystemMessageContentSupplier());
        registerSupplier(new TextMessageContentSupplier());
        registerSupplier(new TemplateMessageContentSupplier());
        registerSupplier(new UnknownMessageContentSupplier());

        registerSupplier(new VideoMessageContentSupplier());
        registerSupplier(new UrlMessageContentSupplier());
        // Loaded suppliers are registered after the built-ins, so a loaded supplier that reports
        // "audio/xml" replaces AudioMessageContentSupplier in the map.
        Iterator<IContentSupplier> itIDisplays = AnnotationServiceLoader.load(IContentSupplier.class).iterator();
        while (itIDisplays.hasNext()) {
            IContentSupplier supplier = itIDisplays.next();
            registerSupplier(supplier);
        }
        // Creators are kept in load order, and that order settles ties between equal priorities.
        Iterator<IContentSupplierCreator> iterator = AnnotationServiceLoader.load(IContentSupplierCreator.class).iterator();
        while (iterator.hasNext()) {
            mContentSupplierCreators.add(iterator.next());
        }
    }

    private void registerSupplier(IContentSupplier supplier) {
        mDisplayHashMap.put(supplier.getContentType(), supplier);
    }

    /**
     * Returns null when no creator accepts the message and no supplier is registered for its
     * content type.
     */
    public IContentSupplier getContentSupplier(ISDPMessage message) {
        IContentSupplier supplier = findSupplierByCreators(message);
        if (supplier == null) {
            String contentType = message.getContentType();
            supplier = mDisplayHashMap.get(contentType);
        }
        return supplier;
    }

    private IContentSupplier findSupplierByCreators(ISDPMessage message) {
        int count = mContentSupplierCreators.size();
        if (count < 1) {
            return null;
        }
        List<IContentSupplierCreator> creatorList = new ArrayList<IContentSupplierCreator>();
        IContentSupplierCreator creator;
        for (int i = 0; i < count; ++i) {
            creator = mContentSupplierCreators.get(i);
            if (creator.isValid(message)) {
                creatorList.add(creator);
            }
        }

        // Example: valid creators with priorities 1, 5 and 3 sort to 1, 3, 5, so the creator with
        // priority 5 builds the supplier. Collections.sort is stable, so among equal priorities
        // the one loaded last is chosen.
        if (!creatorList.isEmpty()) {
            sort(creatorList);
            // the creator with the highest priority wins
            return creatorList.get(creatorList.size() - 1).create();
        }

        return null;
    }

    private void sort(List<IContentSupplierCreator> creatorList) {
        Collections.sort(creatorList, new PriorityComparator());
    }
}
