/*
 * Shows a list of couplet entries from a view model scoped to the host activity and keeps one
 * pending choice, marked through each entry's selected flag. Taps reach chooseItem from the item
 * binder through ChooseItemFunction, and chooseItem moves the flag and the
 * selectedPosition/selectedItem pair together. Confirm passes the pending entry to the view model.
 * Every way of closing runs onDismiss, which puts the flags back to the view model's selection
 * when they differ. onViewCreated must run before the other methods, since it sets up the adapter,
 * view model and starting selection they read.
 */
package wallpaper.app.preview;

import app.config.create.CoupletsConfig;
import com.ai.image.dialog.BaseDialogFragment;
import app.draw.item.TextItemBinder;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import GARDETOR.DOBQPOR.voicecategory.CoupletSelectionViewModel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CoupletChooserDialog extends BaseDialogFragment {

    public MultiTypeAdapter adapter;

    public RecyclerView recyclerView;

    public CoupletSelectionViewModel viewModel;

    /**
     * Adapter index of the entry that currently carries the selected flag; chooseItem reads it to
     * find the entry to clear, so it must be a valid index into the adapter's items.
     */
    public int selectedPosition;

    /**
     * Pending choice, seeded from the view model and changed by taps; it reaches the view model
     * only through onConfirmClick.
     */
    public CoupletsConfig.CoupletsInfo selectedItem;

    /**
     * Layout resource handed out through getLayoutId, fixed at construction.
     */
    public final int layoutId;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public CoupletChooserDialog() {
        this.layoutId = R.layout.by;
    }

    public static final void onNoopClick(View view) {
    }

    /**
     * Commits only when there is a pending entry and a view model; the dialog is dismissed either
     * way, which then runs onDismiss.
     */
    public static final void onConfirmClick(CoupletChooserDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        CoupletsConfig.CoupletsInfo coupletsInfo = dialog.selectedItem;
        if (coupletsInfo != null) {
            CoupletSelectionViewModel voiceCategoryViewModel = dialog.viewModel;
            if (voiceCategoryViewModel != null) {
                voiceCategoryViewModel.select(coupletsInfo);
            }
        }
        dialog.dismiss();
    }

    public static final void onCloseClick(CoupletChooserDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public static final void onCancelClick(CoupletChooserDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public static final void dispatchChooseItem(CoupletChooserDialog dialog, int i, CoupletsConfig.CoupletsInfo coupletsInfo) {
        dialog.chooseItem(i, coupletsInfo);
    }

    /**
     * Moves the selection from selectedPosition to i. For example, with selectedPosition 2 and a
     * tap on 5, entry 2 loses its flag, entry 5 gains it, rows 2 and 5 are redrawn, and
     * selectedPosition becomes 5. Tapping 5 again changes nothing.
     */
    public final void chooseItem(int i, CoupletsConfig.CoupletsInfo coupletsInfo) {
        List<?> items;
        CoupletsConfig.CoupletsInfo coupletsInfo2;
        if (this.selectedPosition != i) {
            Object previousItem = null;
            if (this.adapter != null && (items = this.adapter.getItems()) != null) {
                previousItem = items.get(this.selectedPosition);
            }
            // Only a CoupletsInfo at the old position has its flag cleared; any other item type,
            // or a missing adapter, is skipped.
            if (previousItem instanceof CoupletsConfig.CoupletsInfo) {
                coupletsInfo2 = (CoupletsConfig.CoupletsInfo) previousItem;
            } else {
                coupletsInfo2 = null;
            }
            if (coupletsInfo2 != null) {
                coupletsInfo2.setSelected(false);
            }
            coupletsInfo.setSelected(true);
            MultiTypeAdapter binderAdapter = this.adapter;
            if (binderAdapter != null) {
                // Notifies the old row before selectedPosition is overwritten below; in the other
                // order the old row would not be redrawn and would keep showing its selected look.
                binderAdapter.notifyItemChanged(this.selectedPosition);
            }
            MultiTypeAdapter binderAdapter2 = this.adapter;
            if (binderAdapter2 != null) {
                binderAdapter2.notifyItemChanged(i);
            }
            this.selectedPosition = i;
            this.selectedItem = coupletsInfo;
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Each step reads the dialog's window again and skips it when there is no dialog or window
     * yet, so the call has no effect before the dialog exists.
     */
    public final void setupWindow() {
        Window window;
        Window window3;
        Dialog dialog = getDialog();
        if (dialog != null && (window3 = dialog.getWindow()) != null) {
            // Colour value 0 is fully transparent, so only the inflated layout's own drawing is
            // visible.
            window3.setBackgroundDrawable(new ColorDrawable(0));
        }
        Context context = getContext();
        if (context != null) {
            Dialog dialog2 = getDialog();
            if (dialog2 == null) {
                window = null;
            } else {
                window = dialog2.getWindow();
            }
            if (window != null) {
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.cd));
            }
        }
        Dialog dialog5 = getDialog();
        if (dialog5 != null && (window = dialog5.getWindow()) != null) {
            window.setWindowAnimations(R.style.wm);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Compares by reference. If the pending entry is not the object the view model reports as
        // selected, its flag is cleared and the view model's entry is flagged again, so a choice
        // left unconfirmed does not stay marked. Both flags are reset before the base dismiss
        // runs.
        if (this.selectedItem != (this.viewModel == null ? null : this.viewModel.getSelected())) {
            CoupletsConfig.CoupletsInfo coupletsInfo = this.selectedItem;
            if (coupletsInfo != null) {
                coupletsInfo.setSelected(false);
            }
            CoupletSelectionViewModel voiceCategoryViewModel = this.viewModel;
            CoupletsConfig.CoupletsInfo selected = voiceCategoryViewModel == null ? null : voiceCategoryViewModel.getSelected();
            if (selected != null) {
                selected.setSelected(true);
            }
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupWindow();
        View findViewById = view.findViewById(R.id.yg);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                CoupletChooserDialog.onCloseClick(CoupletChooserDialog.this, view2);
            }
        });
        // Setting a listener makes this view clickable, so taps on it end in this empty handler
        // and trigger none of the dialog's actions.
        view.findViewById(R.id.ff).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CoupletChooserDialog.onNoopClick(view2);
            }
        });
        view.findViewById(R.id.ds).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                CoupletChooserDialog.onCancelClick(CoupletChooserDialog.this, view2);
            }
        });
        view.findViewById(R.id.f3).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                CoupletChooserDialog.onConfirmClick(CoupletChooserDialog.this, view2);
            }
        });
        this.recyclerView = (RecyclerView) view.findViewById(R.id.xe);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoping to the activity gives the dialog the same view model instance as other
            // activity-scoped users, so the list and the committed selection survive reopening the
            // dialog.
            this.viewModel = new ViewModelProvider(activity).get(CoupletSelectionViewModel.class);
        }
        MultiTypeAdapter binderAdapter = new MultiTypeAdapter();
        // Each CoupletsInfo row is bound by TextItemBinder, whose tap callback is
        // ChooseItemFunction wrapping this dialog.
        binderAdapter.registerBinder(CoupletsConfig.CoupletsInfo.class, new TextItemBinder(new ChooseItemFunction(this)));
        this.adapter = binderAdapter;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(this.adapter);
        }
        MultiTypeAdapter binderAdapter2 = this.adapter;
        if (binderAdapter2 != null) {
            CoupletSelectionViewModel voiceCategoryViewModel = this.viewModel;
            List<CoupletsConfig.CoupletsInfo> items = voiceCategoryViewModel == null ? null : voiceCategoryViewModel.getItems();
            // Without a view model the adapter gets an empty list, so no rows are shown.
            if (items == null) {
                items = new ArrayList<>();
            }
            binderAdapter2.setItems((List) items);
        }
        CoupletSelectionViewModel voiceCategoryViewModel2 = this.viewModel;
        if (voiceCategoryViewModel2 != null) {
            voiceCategoryViewModel2.getSelectedIndex();
        }
        CoupletSelectionViewModel voiceCategoryViewModel3 = this.viewModel;
        // The pending choice starts equal to the committed one, so onDismiss finds no difference
        // unless the user taps another row.
        this.selectedItem = voiceCategoryViewModel3 == null ? null : voiceCategoryViewModel3.getSelected();
        CoupletSelectionViewModel voiceCategoryViewModel4 = this.viewModel;
        if (voiceCategoryViewModel4 != null) {
            int selectedIndex = voiceCategoryViewModel4.getSelectedIndex();
            // The stored position has to match selectedItem's row, because the next tap clears the
            // flag of the entry found at this position; the list also scrolls so that row is
            // visible.
            this.selectedPosition = selectedIndex;
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.scrollToPosition(selectedIndex);
            }
        }
    }

    /**
     * Called from onDestroyView so cached views are not kept once the fragment's view is torn
     * down.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
