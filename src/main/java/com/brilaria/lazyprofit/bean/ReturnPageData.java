/*
 * Holds one page of VipOrder results with its paging metadata, and converts it to and from JSON.
 * fillData takes an already parsed order list plus the response object and copies total, end flag,
 * next page start, end time and version from that object. currentPage, batchId and nextDeadLine
 * are not touched by fillData; callers set them through the setters. toJsonString writes every
 * metadata field and the orders, each via its own toJson, into one JSON object string.
 */
package com.brilaria.lazyprofit.bean;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import kotlin.Unit;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public final class ReturnPageData<T> {
    public boolean isEnd;
    public long batchId;
    public int total;
    public long currentPage;
    /**
     * Starts at -1 rather than 0 and is never set by fillData, so a page without an explicit
     * deadline serializes this field as -1.
     */
    public long nextDeadLine = -1;
    public long nextPageStart;
    public long endTime;
    public long version;
    /**
     * Begins as an empty list, so isValid is false until orders are supplied.
     */
    public List<VipOrder> dataList = new ArrayList<>();

    public final long getNextPageStart() {
        return this.nextPageStart;
    }

    public final void setNextPageStart(long x) {
        this.nextPageStart = x;
    }

    public final long getNextDeadLine() {
        return this.nextDeadLine;
    }

    public final void setNextDeadLine(long x) {
        this.nextDeadLine = x;
    }

    public final long getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public final long getBatchId() {
        return this.batchId;
    }

    public final void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final List<VipOrder> getDataList() {
        return this.dataList;
    }

    public final void setDataList(List<VipOrder> dataList) {
        Intrinsics.checkNotNullParameter(dataList, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.dataList = dataList;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long x) {
        this.endTime = x;
    }

    /**
     * Only the presence of orders counts; paging fields such as total play no part, so a page with
     * total 5 but an empty list is still invalid.
     */
    public final boolean isValid() {
        return !this.dataList.isEmpty();
    }

    public final void fillData(List<VipOrder> list, JSONObject obj) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ReturnPageData<T> returnPageData = this;
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // through dataList and the serialized output.
        returnPageData.dataList = list;
        // optInt and optLong yield 0 when a key is missing or not numeric, so absent metadata
        // becomes zero instead of raising an error.
        returnPageData.total = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The end flag arrives as a number: 1 gives true, while 0, 2 or a missing key (read as 0)
        // all give false.
        returnPageData.isEnd = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        returnPageData.nextPageStart = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        returnPageData.endTime = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        returnPageData.version = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final String toJsonString() {
        try {
            final ReturnPageData<T> returnPageData = this;
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.total);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.currentPage);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.nextPageStart);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.isEnd);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.nextDeadLine);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.batchId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.endTime);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), returnPageData.version);
            // Falls back to a placeholder value if the orders cannot be serialized
            Object dataListJson;
            try {
                JSONArray array = new JSONArray();
                // The array is bound before the loop, but any failure while adding orders replaces
                // it with the placeholder, so a partly filled array is never written.
                dataListJson = array;
                for (VipOrder it : returnPageData.dataList) {
                    array.put(it.toJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
                dataListJson = Unit.INSTANCE;
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dataListJson);
            String result = json.toString();
            Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        } catch (Throwable throwable) {
            // JSONObject.put can throw the checked JSONException; it is passed on unchanged and
            // unwrapped even though this method declares no exceptions.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast does nothing at runtime and the original
        // throwable, checked or not, propagates as is; the RuntimeException return type only lets
        // callers write throw in front of the call.
        throw (T) thrown;
    }
}
