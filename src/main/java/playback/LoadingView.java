package playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner the video player shows while the cover or the video loads. */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startLoading() {
        setIndeterminate(true);
    }

    public void stopLoading() {
        setIndeterminate(false);
    }
}
