/*
 * Routing screen that asks IntentResolver to turn its own launch intent into a target, starts that
 * target and finishes. Launches from inside a task let the target answer this activity's caller;
 * unresolved ones return RESULT_CANCELED. The Companion's startIntent picks the way to start:
 * non-internal calls start directly and swallow failures, while internal ones put the home screen
 * underneath unless the target is the home or splash screen.
 */
package welnotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.init.WebLauncher;
import com.ai.router.resolver.IntentResolver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

public final class RouterActivity extends AppCompatActivity {
   public static final RouterActivity.Companion Companion = new RouterActivity.Companion((DefaultConstructorMarker)null);

   public RouterActivity() {
      new LinkedHashMap<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      boolean fromExternal = false;
      IntentResolver resolver = IntentResolver.INSTANCE;
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      // The resolver reads the incoming intent; a null result means there is nowhere to route.
      Intent resolvedIntent = resolver.resolve(this, intent);
      // A launch that came in as a new task is treated as external.
      if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
         fromExternal = true;
      }

      if (resolvedIntent == null) {
         // RESULT_CANCELED is returned when nothing resolves.
         this.setResult(RESULT_CANCELED);
         this.finish();
      } else {
         // Pass the result back to the original caller when started from inside a task
         if (!fromExternal) {
            resolvedIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
         }

         // Request code -1 with internal and withMainAsRoot both true, so startIntent takes the
         // branch that may stack home below the target.
         RouterActivity.Companion.launch(Companion, this, resolvedIntent, -1, true, true);
         this.finish();
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public static final boolean launch(Companion companion, Context context, Intent intent, int requestCode,
            boolean internal, boolean withMainAsRoot) {
         return companion.startIntent(context, intent, requestCode, internal, withMainAsRoot);
      }

      public final Intent createHomeIntent(Context context) {
         Intent intent = new Intent();
         intent.setClass(context, WebLauncher.INSTANCE.getHomeActivityClass());
         return intent;
      }

      /**
       * True when the intent's explicit component is the home class or the fixed splash class
       * name; an intent without a component gives null and returns false.
       */
      public final boolean isWebOrSplash(Intent in) {
         ComponentName component = in.getComponent();
         String className;
         if (component == null) {
            className = null;
         } else {
            className = component.getClassName();
         }

         return Intrinsics.areEqual(className, WebLauncher.INSTANCE.getHomeActivityClass().getName()) || Intrinsics.areEqual(className, "org.saturn.splash.view.SplashMainActivity");
      }

      /**
       * Returns false only on the non-internal path when starting throws; the internal path lets
       * exceptions propagate and otherwise returns true. For example, an internal target that is
       * neither home nor splash launches [home, target] as one stack from the application context,
       * so back from the target reaches home, and requestCode is not used there.
       */
      public final boolean startIntent(Context context, Intent intent, int requestCode, boolean internal, boolean withMainAsRoot) {
         if (!internal) {
            try {
               this.startDirect(context, intent, requestCode);
               return true;
            } catch (Exception e) {
               return false;
            }
         } else {
            // Put the home screen below the target so that back leads home
            if (withMainAsRoot) {
               boolean homeOrSplash = this.isWebOrSplash(intent);
               if (!homeOrSplash) {
                  // NEW_TASK goes on the first intent because the stack is started from the
                  // application context.
                  Intent homeIntent = this.createHomeIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  Intrinsics.checkNotNullExpressionValue(homeIntent, "createHomeIntent(context…t.FLAG_ACTIVITY_NEW_TASK)");
                  Context applicationContext = context.getApplicationContext();
                  applicationContext.startActivities(new Intent[]{homeIntent, intent});
                  return true;
               }
            }

            this.startDirect(context, intent, requestCode);
            return true;
         }
      }

      /**
       * An Activity context starts for result with the given code; other contexts cannot, so the
       * intent gets NEW_TASK, which starting from the application context requires.
       */
      public final void startDirect(Context context, Intent in, int requestCode) {
         if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(in, requestCode);
         } else {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context applicationContext = context.getApplicationContext();
            applicationContext.startActivity(in);
         }

      }
   }
}
