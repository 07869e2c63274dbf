/*
 * Supplies the plugin SDK base class with app identity and endpoints: device id, id list and
 * channel are read from AppContext on each call, extra info is always null, and the three server
 * addresses are fixed string constants.
 */
package app.main.setup.config.impl;

import java.util.List;

import lib.env.context.AppContext;
import sdk.plugin.core.AppInfoBase;

public class AppInfo extends AppInfoBase {
    @Override
    public String getDeviceId() {
        return AppContext.getDeviceId();
    }

    @Override
    public List<String> getIdList() {
        return AppContext.getIdList();
    }

    @Override
    public String getChannel() {
        return AppContext.getChannel();
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String getStarkServerUrl() {
        return "https://sbiz.backend.example/phoenix/stark/put/5";
    }

    @Override
    public String getSimpleServerUrl() {
        return "https://sbiz.backend.example/v1/simple/";
    }

    @Override
    public String getServerUrl() {
        return "https://s.backend.example/phoenix/events/put/5";
    }
}
