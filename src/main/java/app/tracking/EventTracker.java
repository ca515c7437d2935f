/*
 * Static shortcuts that name an event, attach its fields and send it through EventBuilder.track.
 * Each call returns at once, and the sending runs in the background without a flush. EventBuilder
 * adds the common device, user and location properties to every event.
 */
package app.tracking;

/**
 * 事件埋点工具类
 */
public class EventTracker {

    /**
     * 应用内通用事件点击
     */
    public static void trackAppClick(String element_page, String element_name) {
        EventBuilder.create("AppClick")
                .putString("element_page", element_page)
                .putString("element_name", element_name)
                .track();
    }

    /**
     * 应用内通用事件点击，跳转指定页面
     */
    public static void trackAppClickWithUri(String element_page, String element_name, String element_uri) {
        // Adds element_uri to the AppClick fields that trackAppClick sends.
        EventBuilder.create("AppClick")
                .putString("element_page", element_page)
                .putString("element_name", element_name)
                .putString("element_uri", element_uri)
                .track();
    }

    /**
     * 通用事件点击
     */
    public static void trackClick(String element_page, String element_name) {
        // Sends the same "AppClick" event with the same keys as trackAppClick.
        EventBuilder.create("AppClick")
                .putString("element_page", element_page)
                .putString("element_name", element_name)
                .track();
    }

    /**
     * 通用页面进入
     */
    public static void trackPageView(String page_name) {
        EventBuilder.create("AppPageView")
                .putString("page_name", page_name)
                .track();
    }

    /**
     * 通用页面进入，附带element_uri
     */
    public static void trackPageViewWithUri(String page_name, String element_uri) {
        // The same "AppPageView" event as trackPageView, plus element_uri.
        EventBuilder.create("AppPageView")
                .putString("page_name", page_name)
                .putString("element_uri", element_uri)
                .track();
    }

    /**
     * 推送
     */
    public static void trackPush(String action, String category, String reason) {
        // Three caller-supplied strings sent under action, category and reason.
        EventBuilder.create("AppPush")
                .putString("action", action)
                .putString("category", category)
                .putString("reason", reason)
                .track();
    }

    /**
     * 应用启动
     */
    public static void trackStartup() {
        // Carries no fields of its own, so only the common properties are sent.
        EventBuilder.create("Startup").track();
    }

    /**
     * 应用状态
     */
    public static void trackStatus(String element_page, String element_name) {
        EventBuilder.create("AppStatus")
                .putString("element_page", element_page)
                .putString("element_name", element_name)
                .track();
    }

    /**
     * 应用使用时长
     */
    public static void trackAppUse(long beginTime, long endTime, long minus) {
        // All three values are sent unchanged; nothing here computes minus or checks it against
        // the two times.
        EventBuilder.create("AppUse")
                .putLong("begin_time", beginTime)
                .putLong("end_time", endTime)
                .putLong("minus", minus)
                .track();
    }
}
