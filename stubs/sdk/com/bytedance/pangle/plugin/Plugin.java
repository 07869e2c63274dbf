// Stand-in for the CSJ (Pangolin) plug-in framework's Plugin: the installed plug-in version.
package com.bytedance.pangle.plugin;

public class Plugin {
    public int getVersion() {
        return 0;
    }
}
