package com.ai.entity;

/**
 * An empty slot of the 12-emoji row; the slot flagged loadMore is the undo button.
 */
public final class EmojiBlank {
    public final int index;
    public boolean loadMore;

    public EmojiBlank(int index, boolean loadMore) {
        this.index = index;
        this.loadMore = loadMore;
    }

    public final boolean isLoadMore() {
        return loadMore;
    }

    public final void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
