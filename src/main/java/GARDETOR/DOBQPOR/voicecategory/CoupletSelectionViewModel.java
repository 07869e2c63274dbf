/*
 * Loads the couplet list from the CoupletsConfig singleton when constructed, and tracks at most
 * one selected item. Selection keeps three things in step: the selected field, each item's
 * selected flag and selectedLiveData. Selecting by position or at random does nothing when the
 * index is out of range or the list is empty.
 */
package GARDETOR.DOBQPOR.voicecategory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.config.create.CoupletsConfig;
import app.config.create.CoupletsConfig.CoupletsInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class CoupletSelectionViewModel extends ViewModel {
    public final   List<CoupletsInfo> items     = new ArrayList();
    public          CoupletsInfo selected;
    public  final   MutableLiveData<CoupletsInfo> selectedLiveData;

    public final  List<CoupletsInfo> getItems() {
        return items;
    }

    public final void selectAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        CoupletsInfo item = items.get(position);
        select(item);
    }

    public final void selectRandom() {
        if (items.size() == 0) {
            return;
        }
        // The index is uniform in the range 0 to size minus 1; the empty check above keeps nextInt
        // from getting a bound of 0.
        int position = new Random().nextInt(items.size());
        CoupletsInfo item = items.get(position);
        select(item);
    }

    public final void select( CoupletsInfo info) {
Intrinsics.checkNotNullParameter(info, "info");
         CoupletsInfo selected = this.selected;
        // The previous item's flag is cleared first, so at most one item is flagged through this
        // method.
        if (selected != null) {
            selected.setSelected(false);
        }
        this.selected = info;
        if (info !=null) {
            info.setSelected(true);
        }
        selectedLiveData.postValue(info);
    }

    public final MutableLiveData<CoupletsInfo> getSelectedLiveData() {
        return selectedLiveData;
    }

    public final CoupletsInfo getSelected() {
        return selected;
    }

    public final int getSelectedIndex() {
        // Returns -1 when nothing is selected or when the selected item is not in items.
        return CollectionsKt.indexOf(items, selected);
    }

    public CoupletSelectionViewModel() {
        selectedLiveData = new MutableLiveData();
        items.addAll(CoupletsConfig.getInstance().getCouplets());

         List<CoupletsInfo> list = this.items;
        Iterator iterator = list.iterator();
        // Clears every item's flag so that none starts selected.
        while (iterator.hasNext()) {
        final   CoupletsInfo info = (CoupletsInfo) iterator.next();
            info.setSelected(false);
        }
    }

}
