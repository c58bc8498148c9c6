package com.welbefen.kit.internal.common.bean.im;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/** KITB-SKELETON */
public class ConversationGraph extends AbstractPO {
}
