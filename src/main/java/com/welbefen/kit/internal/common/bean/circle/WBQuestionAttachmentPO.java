package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * A question attached to a circle message.
 */
public class WBQuestionAttachmentPO extends AbstractPO {
    private static final long serialVersionUID = 1L;
}
