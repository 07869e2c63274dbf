/*
 * isVideo, fromCreate and the share entity travel in the arguments bundle. Wallpaper id, title and
 * source page are set through setters after creation and survive recreation only through the saved
 * instance state. Tapping share builds a plain-text send intent from the entity's link and the
 * title, records a click event and opens the chooser. The sheet closes when the chooser returns,
 * when cancel is tapped, or at once when there is no link. Each time the sheet starts, its window
 * is stretched to full width at the bottom with a transparent background.
 */
package wallpaper.app.preview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.ai.report.EventReporter;
import com.tortevia.wallpaperaccts.R;

import app.camera.repository.AiResultBean;
import app.main.entity.CreateResult;
import app.main.entity.ShareResourceEntity;

/**
 * Bottom share sheet of a picture: sends the picture's link with its title through the system
 * share chooser (opened for result with {@link #REQUEST_SHARE}), or closes.
 */
public final class ShareWallpaperFragment extends DialogFragment {
    public static final int REQUEST_SHARE = 1000;

    private ShareResourceEntity shareEntity;
    private boolean isVideo;
    private boolean fromCreate;
    private String wallpaperId;
    private String title;
    private String sourcePage;

    /**
     * The entity goes in through putSerializable, and onCreate reads all three arguments back from
     * the same keys.
     */
    public static ShareWallpaperFragment newInstance(boolean isVideo, boolean fromCreate, ShareResourceEntity entity) {
        ShareWallpaperFragment fragment = new ShareWallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideo", isVideo);
        bundle.putBoolean("fromCreate", fromCreate);
        bundle.putSerializable("shareEntity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These setters are not part of the arguments, so onSaveInstanceState is the only thing that
     * carries their values across recreation.
     */
    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isVideo = args.getBoolean("isVideo");
            fromCreate = args.getBoolean("fromCreate");
            shareEntity = (ShareResourceEntity) args.getSerializable("shareEntity");
        }
        // On a fresh start this bundle is null and the fields keep their setter values. After
        // recreation the saved values fill them.
        if (savedInstanceState != null) {
            wallpaperId = savedInstanceState.getString("wallpaperId");
            title = savedInstanceState.getString("title");
            sourcePage = savedInstanceState.getString("sourcePage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("wallpaperId", wallpaperId);
        outState.putString("title", title);
        outState.putString("sourcePage", sourcePage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.share_system).setOnClickListener(v -> share());
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full width and content height, pinned to the bottom edge. The colour 0 background is
            // transparent, so only the layout's own background shows.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /** The link of the picture to share; null when the entity carries no result. */
    public String getShareUrl() {
        CreateResult result = shareEntity == null ? null : shareEntity.getCreateResult();
        AiResultBean aiResult = result == null ? null : result.aiResult;
        return aiResult == null ? null : aiResult.getUrl();
    }

    private void share() {
        String url = getShareUrl();
        // With no link there is nothing to send, so the sheet just closes. For example, an entity
        // whose create result has no aiResult ends here.
        if (TextUtils.isEmpty(url)) {
            dismissAllowingStateLoss();
            return;
        }
        // A title, when present, comes before the link with a space between; title Sunset and link
        // u give "Sunset u".
        String text = TextUtils.isEmpty(title) ? url : title + " " + url;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        EventReporter.reportClick("PictureShare", sourcePage, wallpaperId, title);
        // Started from the fragment, so the chooser's result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(Intent.createChooser(send, getString(R.string.feed_share)), REQUEST_SHARE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the chooser, sent or cancelled, closes the sheet; resultCode is not
        // checked.
        if (requestCode == REQUEST_SHARE) {
            dismissAllowingStateLoss();
        }
    }
}
