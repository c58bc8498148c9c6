package com.welbefen.kit.internal.circle.plugin;

/**
 * Completion filter of a task query; the order is the order of the task list tabs.
 */
public enum TASKCOMPLETYPE {
    TASK_COMPLETION_ALL, TASK_COMPLETION_NO, TASK_COMPLETION_YES
}
