/*
 * Sets up the knowledge adapter for a course, giving it the resource now playing and then the
 * knowledge tree. Each row's holder comes from the shared holder factory, chosen by view type.
 */
package com.nd.hy.android.lesson.adapter;

import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.core.views.chapter.holder.ViewHolderFactory;
import com.nd.hy.android.lesson.view.tree.BaseKnowledgeAdapter;

/** The player's chapter menu over a knowledge tree: the knowledge points and their resources, the one playing marked. */
public class ELessonMenuKnowledgeAdapter extends BaseKnowledgeAdapter {

    public ELessonMenuKnowledgeAdapter(String courseId, PlatformResourceVo res, PlatformKnowledgeTree knowledgeTree) {
        super(courseId);
        setCurrentPlayRes(res);
        setKnowledgeTree(knowledgeTree);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter defines no view types of its own; every type is mapped to a holder by
        // ViewHolderFactory.
        return ViewHolderFactory.newHolder(parent, viewType);
    }
}
