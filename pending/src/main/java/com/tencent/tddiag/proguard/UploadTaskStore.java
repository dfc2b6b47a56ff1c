/*
 * Keeps pending upload tasks as JSON strings in a shared-preferences file, one entry per task key,
 * and reloads them with loadTasks. loadTasks parses every string entry, deletes invalid tasks and
 * tasks with three or more retries, keeps at most five by priority, and removes the discarded keys
 * from storage. The prefs field is opened by whichever of loadTasks, saveTask or removeTask runs
 * first, and that handle is then reused. assignTaskKey supplies the key that saveTask and
 * removeTask use as the storage key.
 */
package com.tencent.tddiag.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.tencent.tddiag.protocol.UploadLogFailReasonType;
import com.tencent.tddiag.upload.UploadTask;
import com.tencent.tddiag.util.LogUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CoroutineErrors;
import unnamed.ListSorter;
import unnamed.ListUtils;
import unnamed.ObjectEquality;

public final class UploadTaskStore {
   public static SharedPreferences prefs;

   public static final LoadTasksResult loadTasks(Context context, Set<String> labels) {
      if (prefs == null) {
         prefs = context.getSharedPreferences("tddiag_upload_task", 0);
      }

      List<UploadTask> tasks = new ArrayList<>();
      List<String> deleteKeys = new ArrayList<>();
      SharedPreferences sharedPreferences = prefs;

      Map<String, ?> all = sharedPreferences.getAll();
      if (all != null) {
         for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            // Non-string values are skipped and left in storage.
            String json = value instanceof String ? (String) value : null;
            if (json != null) {
               try {
                  UploadTask task = (UploadTask) RequestUtil.INSTANCE.fromJson(json, UploadTask.class);
                  // An entry whose stored key differs from the task's own key, or whose task lacks
                  // client info, is invalid and gets deleted.
                  if (ObjectEquality.areEqual(task.taskKey, entry.getKey()) && task.clientInfo != null) {
                     if (task.retryCount >= 3) {
                        LogUtil.INSTANCE.i("tddiag.upMgr", "task " + entry.getKey() + " reach retry limit");
                        deleteKeys.add(entry.getKey());
                     } else {
                        tasks.add(task);
                     }
                  } else {
                     LogUtil.INSTANCE.i("tddiag.upMgr", "invalid task " + entry.getKey());
                     deleteKeys.add(entry.getKey());
                  }
               } catch (JsonSyntaxException e) {
                  // An entry that cannot be parsed is only logged; it stays in storage and is read
                  // again on the next load.
                  LogUtil.INSTANCE.e("tddiag.upMgr", "load task error", e);
               }
            }
         }
      }

      int size = tasks.size();
      if (size > 5) {
         // keep the five tasks with the highest priority, drop the rest
         ListSorter.sortWith(tasks, new Comparator<UploadTask>() {
            @Override
            public int compare(UploadTask first, UploadTask second) {
               // Priorities are only 0, 1, 2 or 100, so the subtraction cannot overflow and the
               // sort is ascending, best first.
               int firstPriority = UploadTaskStore.getPriority(first, labels);
               return firstPriority - UploadTaskStore.getPriority(second, labels);
            }
         });
         // subList is a view, so the keys beyond index five are recorded before clear() removes
         // those tasks from the list itself.
         List<UploadTask> overdueTasks = tasks.subList(5, size);
         for (UploadTask overdue : overdueTasks) {
            deleteKeys.add(overdue.taskKey);
         }

         overdueTasks.clear();
      }

      if (!deleteKeys.isEmpty()) {
         SharedPreferences.Editor editor = prefs.edit();
         for (String key : deleteKeys) {
            editor.remove(key);
         }

         editor.apply();
      }

      // The result carries both the kept tasks and every key deleted above.
      return new LoadTasksResult(tasks, deleteKeys);
   }

   public static final boolean shouldUpload(UploadTask task, Set<String> labels) {
      int uploadType = task.uploadType;
      // Pulled tasks (type 1) and type 3 tasks whose label is in labels return false; every other
      // task returns true.
      return uploadType != 1 && (uploadType != 3 || !ListUtils.contains(labels, task.label));
   }

   public static final void assignTaskKey(UploadTask task) {
      String taskKey = task.taskKey;
      // A missing or empty key gets a new key; a task that already has one fails instead of being
      // reused.
      if (taskKey == null || taskKey.length() == 0) {
         String newKey;
         if (task.uploadType == 1) {
            newKey = (new StringBuilder()).append("pull_").append(task.taskId).toString();
         } else {
            // For label "x" and a clock of 1000 ms, the key is "auto_x_1000".
            newKey = (new StringBuilder()).append("auto_").append(task.label).append('_').append(System.currentTimeMillis()).toString();
         }

         task.taskKey = newKey;
         return;
      }

      CoroutineErrors.fail("UploadTask should not reuse");
   }

   // lower value means higher priority: pulled tasks first, then auto tasks with a listed label
   public static final int getPriority(UploadTask task, Set<String> labels) {
      int priority;
      if (task.uploadType == 1) {
         priority = 0;
      } else if (task.uploadType == 3) {
         priority = ListUtils.contains(labels, task.label) ? 1 : 2;
      } else {
         priority = 100;
      }

      return priority;
   }

   public static void saveTask$default(UploadTask task, Context context, boolean flush, int mask) {
      // Bit 2 of mask marks the flush argument as not supplied, so it defaults to false.
      if ((mask & 2) != 0) {
         flush = false;
      }

      saveTask(task, context, flush);
   }

   public static final void saveTask(UploadTask task, Context context, boolean flush) {
      if (prefs == null) {
         prefs = context.getSharedPreferences("tddiag_upload_task", 0);
      }

      SharedPreferences.Editor editor = prefs.edit().putString(task.taskKey, RequestUtil.INSTANCE.toJson(task));
      if (flush) {
         // commit writes synchronously before returning, while apply below queues the write.
         editor.commit();
         return;
      }

      editor.apply();
   }

   public static final void removeTask(UploadTask task, Context context) {
      if (prefs == null) {
         prefs = context.getSharedPreferences("tddiag_upload_task", 0);
      }

      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(task.taskKey).apply();
   }

   public static final boolean canRetry(UploadTask task, @UploadLogFailReasonType int statusCode) {
      // Only status codes 1 and 4 are retryable, and the limit of three matches the one loadTasks
      // uses to discard tasks.
      return (statusCode == 1 || statusCode == 4) && task.retryCount < 3 && !task.getDisableAsyncRetry();
   }
}
