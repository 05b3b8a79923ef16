// Stands in for the e-learning reader SDK's document: title, id, type (image pages, pdf, html), uri and its pages.
package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {
    public enum Type {
        IMAGE,
        PDF,
        HTML
    }

    private final String mTitle;
    private String mId;
    private Type mDocType = Type.IMAGE;
    private String mDocUri;
    private int mCurPage;
    private final List<Page> mPageList = new ArrayList<>();

    public Document(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    /** The page to open first, counted from 1. */
    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void addPage(Page page) {
        mPageList.add(page);
    }

    public List<Page> getPageList() {
        return mPageList;
    }
}
