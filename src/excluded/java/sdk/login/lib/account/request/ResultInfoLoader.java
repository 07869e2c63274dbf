package sdk.login.lib.account.request;

import strings.codec.table.StringTable;
import sdk.login.lib.account.model.ResultInfo;
import sdk.login.lib.net.BaseLoader;
import sdk.login.lib.net.RequestException;

import android.content.Context;

import org.json.JSONException;

public class ResultInfoLoader extends BaseLoader<ResultInfo> {
    public ResultInfoLoader(Context context) {
        super(context);
    }

    @Override
    public ResultInfo parseResponse(String data) throws RequestException {
        if (this.data == null) {
            return null;
        }
        try {
            return ResultInfo.fromJson(this.data.getJSONObject(StringTable.get("")));
        } catch (JSONException e) {
        }
        return null;
    }
}
