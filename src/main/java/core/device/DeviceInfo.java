/*
 * Static device fields that other code overwrites; each starts at a fallback value.
 */
package core.device;

/**
 * 设备信息，由启动时填入；取不到时保持默认值
 */
public class DeviceInfo {
    public static String imei = "";
    public static String channel = "default";
    public static String mac = "02:00:00:00:00:00";
}
