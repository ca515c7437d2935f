/*
 * Reads the server addresses from system properties on every call, so a change applies the next
 * time. The alternate address falls back to the main one.
 */
package core.net;

/**
 * 接口域名配置。系统属性 app.host（及 app.altHost）可改指到别的服务器，例如本机的服务端替身。
 */
public class HostConfig {
    public static final String HOST_PROPERTY = "app.host";
    public static final String ALT_HOST_PROPERTY = "app.altHost";

    public static String getBaseUrl() {
        return System.getProperty(HOST_PROPERTY, "https://api.game.example/");
    }

    public static String getAltUrl() {
        return System.getProperty(ALT_HOST_PROPERTY, getBaseUrl());
    }
}
