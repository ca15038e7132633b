/*
 * Fire-and-forget work for TaskRunner.postSimple; nothing comes back.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

/**
 * Work without a result, run on a TaskRunner worker thread.
 */
public interface Task2 {
    void run();
}
