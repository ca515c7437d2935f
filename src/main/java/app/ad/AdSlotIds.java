/*
 * Holds the four ad slot ids used when loading ads; each one is chosen once, when the class loads,
 * between a test value and a release value.
 */
package app.ad;

import base.tool.TextTool;

public class AdSlotIds {
    public static final int splashSlotId = isTestEnvironment() ? 1000609 : 1000485;
    public static final int feedSlotId = isTestEnvironment() ? 1000611 : 1000487;
    public static final int interstitialSlotId = isTestEnvironment() ? 1000610 : 1000486;
    public static final int videoSlotId = isTestEnvironment() ? 1000612 : 1000488;

    /**
     * Compares the literal "production" with four environment names; a match on any of them
     * selects the test ids above.
     */
    public static boolean isTestEnvironment() {
        return TextTool.isEqual("production", "_test") ||
                TextTool.isEqual("production", "debug") ||
                TextTool.isEqual("production", "dev") ||
                TextTool.isEqual("production", "staging");
    }
}
