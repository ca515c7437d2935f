/*
 * Picks the base URL of the recommendation service from an environment name set through setEnv.
 */
package app.util;

public class RecoEndpoints {
    public static String currentEnv = "";

    public static void setEnv(String env) {
        currentEnv = env;
    }

    public static String getBaseUrl(){
        // Recognizes "_test" and "staging"; any other value takes the default branch.
        switch (currentEnv) {
            case "_test":
                return "https://reco.example/";

            case "staging":
                return "https://reco.example/";

            default:
                return "https://reco.example/";
        }
    }
}
