// Stand-in for the CSJ (Pangolin) plug-in framework's PluginManager: no plug-in is installed here.
package com.bytedance.pangle.plugin;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin(String packageName) {
        return null;
    }
}
