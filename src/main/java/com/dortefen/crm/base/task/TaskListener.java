/*
 * A callback pair for task outcomes: an error with its task type, BaseTaskError and message, or a
 * result object.
 */
package com.dortefen.crm.base.task;

public interface TaskListener {
    void onTaskError(BaseTaskType type,BaseTaskError error,String message,Object o);
    void onTaskResult(BaseTaskType type,Object o);
}
