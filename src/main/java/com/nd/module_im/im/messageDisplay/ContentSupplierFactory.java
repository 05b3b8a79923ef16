/*
 * Picks the IContentSupplier that displays a message. When the singleton is built, it registers a
 * fixed set of built-in suppliers keyed by content type, then the suppliers and creators found by
 * AnnotationServiceLoader. getContentSupplier asks the creators first: the valid one with the
 * highest priority builds the supplier. Otherwise it uses the supplier registered for the
 * message's content type. DefaultContentSupplier is used for a null message or an unregistered
 * type.
 */
package com.nd.module_im.im.messageDisplay;

import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.im.extend.interfaces.view.IContentSupplierCreator;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** 
 * 消息内容类型(contentType)和内容提供类(IContentSupplier)之间的工厂
 */
@Keep
public enum ContentSupplierFactory {
    INSTANCE;


    /**
     * Holds one supplier per content type; a later registration for the same type replaces the
     * earlier one.
     */
    private HashMap<String, IContentSupplier> mDisplayHashMap = new HashMap<>();
    private List<IContentSupplierCreator> mContentSupplierCreators = new ArrayList<>();
    private final IContentSupplier mDefaultSupplier = new DefaultContentSupplier();

    /**
     * Order matters: because the map keeps the last put, a loaded supplier with the same content
     * type as a built-in one replaces it.
     */
    ContentSupplierFactory() {
    	registerContentSupplier(new ContentSupplierOne());
    	registerContentSupplier(new ContentSupplierTwo());
    	registerContentSupplier(new ContentSupplierFour());
    	registerContentSupplier(new ContentSupplierThree());
    	registerContentSupplier(new ContentSupplierFive());
    	registerContentSupplier(new ContentSupplierSix());
    	registerContentSupplier(new ContentSupplierSeven());
    	registerContentSupplier(new ContentSupplierEight());
    	registerContentSupplier(new ContentSupplierNine());
    	registerContentSupplier(new ContentSupplierTen());
    	registerContentSupplier(new ContentSupplierTwelve());
    	registerContentSupplier(new ContentSupplierEleven());
    	registerContentSupplier(new ContentSupplierThirteen());
    	registerContentSupplier(new ContentSupplierFourteen());
    	registerContentSupplier(new ContentSupplierFifteen());
    	registerContentSupplier(new ContentSupplierSixteen());
    	registerContentSupplier(new ContentSupplierEighteen());
    	registerContentSupplier(new ContentSupplierSeventeen());
    	registerContentSupplier(new ContentSupplierNineteen());
    	registerContentSupplier(new ContentSupplierTwentyOne());
    	registerContentSupplier(new ContentSupplierTwenty());
    	
        Iterator<IContentSupplier> subscribers = AnnotationServiceLoader.load(IContentSupplier.class).iterator();

        while (subscribers.hasNext()) {
            IContentSupplier subscriber = subscribers.next();
            registerContentSupplier(subscriber);
        }
        
        Iterator<IContentSupplierCreator> creators = AnnotationServiceLoader.load(IContentSupplierCreator.class).iterator();
        while (creators.hasNext()) {
            IContentSupplierCreator creator = creators.next();
            // Creators are kept in load order and are all checked again on every lookup.
            mContentSupplierCreators.add(creator);
        }
    }

    /**
     * 注册
     */
    private void registerContentSupplier(IContentSupplier factory) {
        mDisplayHashMap.put(factory.getContentType(), factory);
    }


    
    
    /**
     * 根据消息类型获取消息处理类
     * @param message 传入的消息
     */
    public IContentSupplier getContentSupplier(ISDPMessage message) {
        if (message == null) {
            return mDefaultSupplier;
        }

        IContentSupplier contentSupplier;

        // A creator takes precedence even when the message's content type has a registered
        // supplier.
        contentSupplier = getExtraContentSupplier(message);

        // If the chosen creator's create returns null, lookup falls through to the content-type
        // map.
        if (contentSupplier != null) {
            return contentSupplier;
        }

        String contentType = message.getContentType();
        contentSupplier = mDisplayHashMap.get(contentType);
        if (contentSupplier != null) {
            return contentSupplier;
        }

        return mDefaultSupplier;
    }

    /**
     * 获取Extra的ContentSupplier，取优先级最高的有效创建者
     */
    private IContentSupplier getExtraContentSupplier(ISDPMessage message){

        int size = mContentSupplierCreators.size();

        if (size < 1) {
            return null;
        }

        List<IContentSupplierCreator> validCreators = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            IContentSupplierCreator creator = mContentSupplierCreators.get(i);
            if (creator.isValid(message)) {
                validCreators.add(creator);
            }
        }

        if (validCreators.isEmpty()) {
            return null;
        }

        // Sorts by ascending priority, so the last element has the highest. Collections.sort is
        // stable, so when priorities tie, the creator loaded last wins. Example: valid priorities
        // 1, 5, 3 sort to 1, 3, 5, and the creator with 5 is used.
        Collections.sort(validCreators, new Comparator<IContentSupplierCreator>() {
            @Override
            public int compare(IContentSupplierCreator creator1, IContentSupplierCreator creator2) {
                return creator1.getPriority() - creator2.getPriority();
            }
        });

        IContentSupplierCreator maxCreator = validCreators.get(validCreators.size() - 1);

        return maxCreator.create();
    }
}
