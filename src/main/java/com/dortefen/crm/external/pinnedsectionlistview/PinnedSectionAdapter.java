package com.dortefen.crm.external.pinnedsectionlistview;

/** SKELETON-SUPA */
public interface PinnedSectionAdapter {
}
