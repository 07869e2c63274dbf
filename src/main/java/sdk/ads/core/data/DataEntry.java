/*
 * Holds one value and type pair from the data table; isTypeMatch compares the type with a
 * StringTable string through TextUtils.equals, so a null type gives false.
 */
package sdk.ads.core.data;

import strings.codec.table.StringTable;

import android.text.TextUtils;

public class DataEntry {

    public String value;

    public String getValue() {
        return value;
    }

    public String type;

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTypeMatch(){
        return TextUtils.equals(type, StringTable.decode(""));
    }

}
