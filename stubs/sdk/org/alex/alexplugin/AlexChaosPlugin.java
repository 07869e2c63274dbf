// Stand-in for the Alex plugin of the Chaos JS engine (org.alex.alexplugin, a vendor SDK not on Maven
// Central): RefundH5Activity registers it with JSBuilder.registerChaosPlugIn; it adds nothing here.
package org.alex.alexplugin;

public class AlexChaosPlugin {
}
