package com.nd.android.cmtirt.bean.comment;

import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * The type the comment and interaction SDK's DAOs read the server's answer into; no code in the build reads its fields.
 */
public class CmtIrtPraiseCommentList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;
}
