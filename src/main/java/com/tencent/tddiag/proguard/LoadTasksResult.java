package com.tencent.tddiag.proguard;

import com.tencent.tddiag.upload.UploadTask;

import java.util.List;

import unnamed.ObjectEquality;

/**
 * Holds the upload tasks that were loaded and the keys that were dropped while loading. Equality,
 * hash and toString cover both lists by value and accept null.
 */
public final class LoadTasksResult {

    public final List<UploadTask> tasks;
    public final List<String> droppedKeys;

    public LoadTasksResult(List<UploadTask> tasks, List<String> droppedKeys) {
        this.tasks = tasks;
        this.droppedKeys = droppedKeys;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoadTasksResult)) return false;
        LoadTasksResult o = (LoadTasksResult) other;
        return ObjectEquality.areEqual(tasks, o.tasks) && ObjectEquality.areEqual(droppedKeys, o.droppedKeys);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: two null lists hash to 0, and list order affects the
        // result.
        int result = 0;
        result = 31 * result + (tasks != null ? tasks.hashCode() : 0);
        result = 31 * result + (droppedKeys != null ? droppedKeys.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadTasksResult(tasks=" + tasks + ", " +
                "droppedKeys=" + droppedKeys + ')';
    }
}
