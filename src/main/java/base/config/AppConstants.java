/*
 * appId is read from AppConfig once, when this class is first loaded.
 */
package base.config;

import core.config.AppConfig;

/**
 * 应用常量
 */
public class AppConstants {

    public static final String appId = String.valueOf(AppConfig.getInstance().getAppId());
}
