/*
 * Guards one handler found by HandlerLookup against crashes from a few message codes. install
 * attaches a GuardCallback to that handler through CallbackInstaller and, when debug logging is
 * on, logs whether this worked. For each message, the callback picks a dispatcher by the running
 * API level, from 21 through 30, and gives any other level no special handling. A dispatcher
 * claims only its own message codes and runs the handler's own handleMessage inside a try. It ends
 * the process on a window bad-token error or on a runtime error whose text holds a decoded marker,
 * and rethrows any other error unchanged.
 */
package app.core.crash.handler;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.crash.config.DebugConfig;
import app.core.crash.hook.callback.CallbackInstaller;
import app.core.crash.hook.lookup.HandlerLookup;
import strings.codec.table.StringTable;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

/**
 * Installs a callback on a handler that dispatches selected messages itself and
 * ends the process instead of crashing on known errors, depending on the API level.
 */
public final class HandlerCrashGuard {

   /**
    * Single shared instance; the class holds no state of its own.
    */
   public static final HandlerCrashGuard INSTANCE = new HandlerCrashGuard();


   /**
    * Succeeds only when a handler is found and CallbackInstaller reports that it installed the
    * callback. A null lookup short-circuits before any install attempt, so both cases end with
    * failed set to true.
    */
   public final void install() {
      boolean failed;
      Handler handler;
      if ((handler = HandlerLookup.findHandler()) != null
             && CallbackInstaller.install(handler, new GuardCallback(handler))) {
         failed = false;
      } else {
         failed = true;
      }

      if (DebugConfig.isLoggingEnabled()) {
         // The decoded text part is chosen by the failed flag. Nothing is logged unless
         // DebugConfig enables it, so a failed install is otherwise silent.
         Log.i(StringTable.decode(""), StringTable.decode("") + StringTable.decode(failed ? "" : "") + '.');
      }

   }


   /**
    * Handler.Callback that runs before the handler's own handleMessage. Returning true tells
    * Handler the message is done, and returning false lets it dispatch the message normally.
    */
   public static final class GuardCallback implements Handler.Callback {

      /**
       * The guarded handler. Its handleMessage is called directly, so the message does not pass
       * back through this callback and loop.
       */
      public final Handler handler;

      public GuardCallback(Handler handler) {
         // Rejects a null handler with an exception at construction, so the failure does not
         // surface later in a dispatcher.
         Intrinsics.checkParameterIsNotNull(handler, StringTable.decode(""));
         this.handler = handler;
      }

      /**
       * On API 21 and 22, codes 100 and 126 break out of the switch to the shared try below. Code
       * 109 gets its own check, and every other code returns false.
       */
      public final boolean dispatchForApi21(Message message) {
         switch(message.what) {
         case 100:
         case 126:
            break;
         case 109:
            try {
               this.handler.handleMessage(message);
               return true;
            } catch (IllegalArgumentException e) {
               // Only an IllegalArgumentException with the decoded marker in its text ends the
               // process. A null message is treated as empty text, any other such exception is
               // rethrown, and other exception types propagate as they are.
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               // killProcess on the app's own pid ends it here, so the exception never reaches the
               // Looper.
               android.os.Process.killProcess(android.os.Process.myPid());
               return true;
            }
         default:
            return false;
         }

         // BadTokenException is itself a RuntimeException, so it must be caught before the general
         // clause or that clause would take it. Bad-token errors end the process without any text
         // check.
         try {
            this.handler.handleMessage(message);
         } catch (WindowManager.BadTokenException e) {
            android.os.Process.killProcess(android.os.Process.myPid());
         } catch (RuntimeException e) {
            String text = e.getMessage();
            if(text == null) {
               text = "";
            }

            // Two separate decoded markers are tested case-sensitively. A match on either ends the
            // process, and text holding neither is rethrown so unexpected failures still crash as
            // normal.
            if(StringsKt.contains(text, StringTable.decode(""), false)) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } else {
               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }
         }

         // Also reached after a normal handleMessage return, so codes 100 and 126 always report
         // handled and Handler does not dispatch them a second time.
         return true;
      }

      /**
       * Used for API 28. It claims codes 110 and 159 and returns false for every other code, so
       * Handler dispatches those itself.
       */
      public final boolean dispatchLegacyMessage(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 110:
         case 159:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (NullPointerException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            // Set after a normal return or after a kill. A rethrow skips it, so the exception
            // leaves with no result.
            handled = true;
         }

         return handled;
      }

      /**
       * API 23 guards codes 100 and 126, checking any RuntimeException against one marker, with no
       * separate NullPointerException clause.
       */
      public final boolean dispatchForApi23(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 100:
         case 126:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 24 uses the same codes and checks as API 23. Keep the two in step when changing
       * either.
       */
      public final boolean dispatchForApi24(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 100:
         case 126:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 25 repeats the API 23 and 24 logic unchanged.
       */
      public final boolean dispatchForApi25(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 100:
         case 126:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 26 repeats the same 100 and 126 guard as well.
       */
      public final boolean dispatchForApi26(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 100:
         case 126:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 27 adds code 110 to 100 and 126. Like the API 28 and 29 dispatchers, it gives
       * NullPointerException its own marker check ahead of the general one.
       */
      public final boolean dispatchForApi27(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 100:
         case 110:
         case 126:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (NullPointerException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 29 claims the same codes as API 28, 110 and 159, with the same two-stage catch.
       */
      public final boolean dispatchForApi29(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 110:
         case 159:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (NullPointerException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      /**
       * API 30 claims only code 159 and has no separate NullPointerException check.
       */
      public final boolean dispatchForApi30(Message message) {
         boolean handled = false;
         boolean matches;
         switch(message.what) {
         case 159:
            matches = true;
            break;
         default:
            matches = false;
         }

         if(matches) {
            try {
               this.handler.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
               android.os.Process.killProcess(android.os.Process.myPid());
            } catch (RuntimeException e) {
               String text = e.getMessage();
               if(text == null) {
                  text = "";
               }

               if(!StringsKt.contains(text, StringTable.decode(""), false)) {
                  throw e;
               }

               android.os.Process.killProcess(android.os.Process.myPid());
            }

            handled = true;
         }

         return handled;
      }

      @Override
      public boolean handleMessage(Message message) {
         // Rejects a null message before any dispatch.
         Intrinsics.checkParameterIsNotNull(message, StringTable.decode(""));
         boolean handled;
         // For example, on SDK_INT 28 dispatchLegacyMessage runs, so a message with what 110 is
         // guarded while what 100 returns false. On SDK_INT 20 or 31, the default leaves every
         // message to normal dispatch.
         switch(Build.VERSION.SDK_INT) {
         case 21:
         case 22:
            handled = this.dispatchForApi21(message);
            break;
         case 23:
            handled = this.dispatchForApi23(message);
            break;
         case 24:
            handled = this.dispatchForApi24(message);
            break;
         case 25:
            handled = this.dispatchForApi25(message);
            break;
         case 26:
            handled = this.dispatchForApi26(message);
            break;
         case 27:
            handled = this.dispatchForApi27(message);
            break;
         case 28:
            handled = this.dispatchLegacyMessage(message);
            break;
         case 29:
            handled = this.dispatchForApi29(message);
            break;
         case 30:
            handled = this.dispatchForApi30(message);
            break;
         default:
            handled = false;
         }

         return handled;
      }
   }
}
