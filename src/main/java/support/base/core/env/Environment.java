/*
 * Always reports "production"; this build has no other environment.
 */
package support.base.core.env;

/**
 * The build's environment name; this build is the production one (AdSlotIds compares the same
 * name).
 */
public class Environment {

    public static String current() {
        return "production";
    }
}
