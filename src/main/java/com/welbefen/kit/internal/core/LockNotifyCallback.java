/*
 * Wakes a PrivateMessageTask blocked on its lock: success and failure alike set the task's
 * notified flag under that lock and notify all waiters, so the task continues whatever the fetch
 * result.
 */
package com.welbefen.kit.internal.core;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

class LockNotifyCallback extends ToastCallBack {
  final PrivateMessageTask task;

  LockNotifyCallback(PrivateMessageTask task, Context context) {
    super(context);
    this.task = task;
  }

  @Override public void failure(MXError error) {
    synchronized (task.lock) {
      task.notified = true;
      task.lock.notifyAll();
    }
  }

  @Override public void success(Object object) {
    synchronized (task.lock) {
      task.notified = true;
      task.lock.notifyAll();
    }
  }
}
