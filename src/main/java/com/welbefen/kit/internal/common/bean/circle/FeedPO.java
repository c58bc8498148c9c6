package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/** KITB-SKELETON */
public class FeedPO extends AbstractPO {
}
