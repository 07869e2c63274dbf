/*
 * Lottie view whose replay only starts once setInterruptWaitTime has created a Handler on the
 * calling thread's looper. The end listener then re-posts retryRunnable after that wait time.
 * Detaching the view removes the listeners, the pending post and the handler, and pauses the
 * animation.
 */
package welnotia;

import com.airbnb.lottie.LottieListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

/*
 * Lottie view that, once an interrupt wait time is set, replays after each run ends
 * and ignores exceptions thrown while starting playback.
 */
public class JsonAnimationView extends LottieAnimationView {
    public static final Boolean DEBUG = false;
    public Handler handler;
    /**
     * The posted retry calls this class's playAnimation, so any exception it throws is swallowed
     * there as well.
     */
    public Runnable retryRunnable = this::playAnimation;
    public int interruptWaitTime;
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (getDebug()) {
                Log.d("JsonAnimationView", "onAnimationEnd() ");
            }
            // Without a handler the run simply ends. Removing the callback first keeps at most one
            // retry queued.
            if (getHandler(JsonAnimationView.this) != null) {
                getHandler(JsonAnimationView.this).removeCallbacks(getRetryRunnable(JsonAnimationView.this));
                getHandler(JsonAnimationView.this).postDelayed(getRetryRunnable(JsonAnimationView.this), getInterruptWaitTime(JsonAnimationView.this));
            }
        }
    };

    public JsonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public JsonAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setSafeMode(true);
        this.addAnimatorListener(animatorListener);
        // With this listener a load failure is only logged, and only when DEBUG is true.
        this.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (getDebug()) {
                    Log.d("JsonAnimationView", "setFailureListener: Throwable = " + throwable.getMessage());
                }
            }
        });

    }


    @Override
    public void resumeAnimation() {
        try{
            super.resumeAnimation();
        }catch (Exception e){

        }
    }

    @Override
    public void playAnimation() {
        try{
            super.playAnimation();
        }catch (Exception e){

        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }
        removeAllAnimatorListeners();
        // The listener and runnable are nulled here and never recreated, so a reattached view does
        // not replay after each run.
        animatorListener = null;
        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
            handler = null;
        }
        retryRunnable = null;

        pauseAnimation();
    }


    /**
     * Any wait time enables replay, and 0 replays on the handler's next turn. The handler is
     * created only once and reused on later calls.
     */
    public void setInterruptWaitTime(int waitTime) {
        this.interruptWaitTime = waitTime;
        if (handler == null) {
            handler = new Handler();
        }
    }

    public static Boolean getDebug() {
        return DEBUG;
    }

    /**
     * These static accessors let the anonymous end listener read this view's fields.
     */
    public static Runnable getRetryRunnable(JsonAnimationView view) {
        return view.retryRunnable;
    }

    public static int getInterruptWaitTime(JsonAnimationView view) {
        return view.interruptWaitTime;
    }

    public static Handler getHandler(JsonAnimationView view) {
        return view.handler;
    }


}
