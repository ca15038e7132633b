/*
 * Generic unit of work for TaskRunner.post; returning null means nothing reaches the result
 * callback.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

import com.cylaria.abroad.dongbysdk.core.framework.TaskRunner;

/**
 * Work run on a TaskRunner worker thread; a non-null result goes to the runner's result callback.
 */
public interface Task<T> {
    T execute(TaskRunner.TaskContext taskContext);
}
