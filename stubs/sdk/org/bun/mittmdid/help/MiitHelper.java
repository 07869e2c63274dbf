// Stand-in for the MSA (Mobile Security Alliance) OAID SDK helper: no OAID provider here, so the id is empty.
package org.bun.mittmdid.help;

public final class MiitHelper {
    private MiitHelper() {
    }

    public static String getOAID() {
        return "";
    }
}
