/*
 * Constant app identifiers from one shared instance: package id 1, app id 1 and product
 * "wodejishi".
 */
package core.config;

/**
 * 应用标识配置
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getPkgId() {
        return 1;
    }

    public int getAppId() {
        return 1;
    }

    public String getProduct() {
        return "wodejishi";
    }
}
