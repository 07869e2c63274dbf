package app.network.request.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list that a service answers: its items, whether it is the last page, and where the
 * next page starts (a cursor or a page number).
 */
public class ApiResult<T> {
    private List<T> items = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private boolean isEnd;
    private String nextCursor;
    private int nextPageNum;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public int getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(int nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    public boolean isEmpty() {
        return (items == null || items.isEmpty()) && (data == null || data.isEmpty());
    }
}
