/*
 * Ties a request's Deferred job to a view and reports it as disposed once the view's
 * ViewRequestRegistry no longer treats it as current.
 */
package unnamed;

import android.view.View;

import coil3.request.Disposable;

import kotlinx.coroutines.Deferred;

public final class ViewDisposable implements Disposable {
   public final View view;
   /**
    * Volatile, so a job swapped in by setJob is seen by other threads calling getJob.
    */
   public volatile Deferred job;

   public ViewDisposable(View view, Deferred job) {
      this.view = view;
      this.job = job;
   }

   public boolean isDisposed() {
      return !ViewRequestRegistry.from(this.view).isCurrent(this);
   }

   @Override
   public void dispose() {
      // Clearing only while still current keeps a stale disposable from clearing a newer request
      // on the same view.
      if (!this.isDisposed()) {
         ViewRequestRegistry.from(this.view).clear();
      }
   }

   @Override
   public Deferred getJob() {
      return this.job;
   }

   public void setJob(Deferred job) {
      this.job = job;
   }
}
