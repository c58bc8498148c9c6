package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * The feed meta data that a circle message page comes with; the kit keeps the latest one.
 */
public class FeedPO extends AbstractPO {
    private static final long serialVersionUID = 1L;
}
