package app.main.tips;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * Shows the creating tips one after another in a text switcher: the first at once, then the next
 * every few seconds, starting over after the last. stop() ends the rotation.
 */
public final class TipRotator {
    private static final long INTERVAL_MS = 3000L;

    private final TextSwitcher switcher;
    private final List<? extends CharSequence> tips;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (tips.isEmpty()) {
                return;
            }
            switcher.setText(tips.get(index % tips.size()));
            index++;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TipRotator(TextSwitcher switcher, List<? extends CharSequence> tips) {
        this.switcher = switcher;
        this.tips = tips;
    }

    public void start() {
        handler.removeCallbacks(next);
        next.run();
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
