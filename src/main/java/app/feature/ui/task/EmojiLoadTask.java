/*
 * Loads an emoji drawable off the main thread and sets it on an ImageView. loadEmoji starts the
 * AsyncTask with one item. doInBackground asks ThemeHelper's cached helper for the drawable, using
 * the weakly held context. onPostExecute sets the result on the view only if the task was not
 * cancelled and the view still exists. Like any AsyncTask, each instance can be executed only
 * once.
 */
package app.feature.ui.task;

import StringTable.common.util.ThemeHelper;
import app.data.model.Annotation2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class EmojiLoadTask extends AsyncTask<Annotation2, Void, Drawable> {
   // Weak references so the task does not keep the view or its context alive.
   public final WeakReference<ImageView> imageRef;
   public final WeakReference<Context> contextRef;

   public EmojiLoadTask(ImageView imageView) {
      super();
      this.imageRef = new WeakReference<>(imageView);
      this.contextRef = new WeakReference<>(imageView.getContext());
   }

   /**
    * cancel(true) may interrupt the background thread, and AsyncTask then calls onCancelled
    * instead of onPostExecute.
    */
   public final void cancelLoad() {
      this.cancel(true);
   }

   @Override
   public void onPostExecute(Drawable drawable) {
      if (!this.isCancelled()) {
         if (drawable != null) {
            ImageView view = this.imageRef.get();
            if (view != null) {
               view.setImageDrawable(drawable);
            }
         }
      }
   }

   public final void loadEmoji(Annotation2 emoji) {
      this.execute(new Annotation2[]{emoji});
   }

   @Override
   public Drawable doInBackground(Annotation2... emoji) {
      Context context = this.contextRef.get();
      Drawable drawable;
      // The method returns null without loading when the context has been collected or the task
      // was cancelled. Only the first argument is used.
      if (context != null && !this.isCancelled()) {
         drawable = ThemeHelper.INSTANCE.getCachedHelper().loadDrawable(emoji[0], context);
      } else {
         drawable = null;
      }

      return drawable;
   }
}
