package lib.crash.core;

/** Sees each uncaught crash in turn; CONSUME stops it there, CONTINUE passes it on. */
public interface CrashInterceptor {
    enum Action { CONSUME, CONTINUE }

    Action intercept(Thread t, Throwable e);

    void onCrash(CrashContext crashContext, Thread t, Throwable e);
}
