/*
 * Keeps a history of at most 12 annotations, with the newest last, and posts a copy of it to
 * LiveData after every change. Adding or replacing drops the oldest entries to stay within 12 and
 * clears the undo history. Removing first pushes a snapshot of the list, so undo can restore it.
 * Each change ends in notifyChanged, which also clears the busy flag.
 */
package GARDETOR.DOBQPOR.voicecategory;

import kotlin.jvm.internal.Intrinsics;

import app.data.model.Annotation2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationHistoryViewModel extends ViewModel {
    public final  List<Annotation2> annotations = new ArrayList<>();
    /**
     * Stack of whole-list snapshots, one pushed per removal, with the most recent one last.
     */
    public final  List<ArrayList<Annotation2>> undoStack = new ArrayList<>();

    public final  List<Annotation2> getAnnotations() {
        return annotations;
    }
    public final void setBusy(boolean busy) {
        this.busyLiveData.postValue(busy);
    }

    public final  MutableLiveData<ArrayList<Annotation2>> getAnnotationsLiveData() {
        return annotationsLiveData;
    }

    public final  MutableLiveData<Boolean> getBusyLiveData() {
        return busyLiveData;
    }

    public final void removeAnnotation(Annotation2 emoji) {
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        List undoStack = this.undoStack;
        // The snapshot is pushed even when the item is not in the list, so undo then restores an
        // identical list.
        undoStack.add(new ArrayList(this.annotations));
        annotations.remove(emoji);
        notifyChanged();
    }

    public final boolean canUndo() {
        return undoStack.size() > 0;
    }

    public final void undo() {
        // Callers should check canUndo first, because an empty stack throws instead of doing
        // nothing.
        if (undoStack.size() == 0) {
            throw new NullPointerException("无法回退数据，数据备份为空");
        }
        ArrayList remove = undoStack.remove(undoStack.size() - 1);
        annotations.clear();
        annotations.addAll(remove);
        notifyChanged();
    }

    public final void replaceAnnotations( List<? extends Annotation2> list) {
        Intrinsics.checkNotNullParameter(list, "list");
         ArrayList<Annotation2> selectedTempList =  new ArrayList<Annotation2>(this.annotations);
        this.annotations.clear();
        // New items go after the current ones. For example, 8 current plus 6 new makes 14, so the
        // subList keeps indexes 2 to 13 and the two oldest items are dropped.
        selectedTempList.addAll(list);
        if(selectedTempList.size() >= 12){
             List<Annotation2> subList = selectedTempList.subList(selectedTempList.size() - 12, selectedTempList.size());
            Intrinsics.checkNotNullExpressionValue(subList, "selectedTempList.subList\u2026E, selectedTempList.size)");
            annotations.addAll(subList);
        } else {
            annotations.addAll(selectedTempList);
        }

        undoStack.clear();
        notifyChanged();
    }

public final void addAnnotation(Annotation2 annotation) {
    Intrinsics.checkNotNullParameter(annotation, "annotation");
    // Dropping index 0 first keeps the list at 12 after the append.
    if(annotations.size() >=12){
       annotations.remove(0);
    }
    annotations.add(annotation);
    undoStack.clear();
    notifyChanged();
}

    public final void notifyChanged() {
        setBusy(false);
        // A copy is posted so that observers never hold the list that later calls change.
        annotationsLiveData.postValue(new ArrayList(this.annotations));
    }

    public final   MutableLiveData<ArrayList<Annotation2>> annotationsLiveData;
    public final   MutableLiveData<Boolean> busyLiveData;

    public AnnotationHistoryViewModel() {
        this.annotationsLiveData = new MutableLiveData();
        this.busyLiveData = new MutableLiveData();
    }



}
