/*
 * Stand-in for the device: starts the server stand-in, points the app at it and runs MainActivity
 * under Robolectric, driven by standard-input commands (bridge <json>, tap <id name>, back,
 * wait <ms>, shot <file.png>); after each it prints what appeared on the screen. See README, Start.
 */
package launcher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.wodejishi.controller.MainActivity;
import com.bravatro.wodejishi.controller.homes.Home;
import com.bravatro.wodejishi.model.Tab;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

public class Launcher {

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer().start();
        System.setProperty("app.host", server.baseUrl());
        // Native graphics (real pixels for shot) ships for Linux on x86_64 only; elsewhere the
        // legacy graphics run the app and shot saves what they draw.
        if (System.getProperty("os.arch").matches("amd64|x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session runs as one Robolectric test, so MainActivity gets the phone's stand-in. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp")
    public static class Session {
        MainActivity activity;
        int toasts, dialogs;
        String page = "";
        final Map<Dialog, String> open = new IdentityHashMap<>();

        @Test
        public void run() throws Exception {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(30);
            report();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; !activity.isFinishing() && (line = in.readLine()) != null; ) {
                String[] cmd = line.trim().split("\\s+", 2);
                String arg = cmd.length > 1 ? cmd[1] : "";
                System.out.println("> " + line.trim());
                try {
                    switch (cmd[0]) {
                        case "bridge":
                            BridgeWebView bridge = currentBridge();
                            if (bridge == null) {
                                System.out.println("no page with a bridge is shown");
                            } else {
                                bridge.receive(arg, "launcher");
                            }
                            break;
                        case "tap":
                            tap(arg);
                            break;
                        case "back":
                            back();
                            break;
                        case "wait":
                            settle((int) (Long.parseLong(arg) / 50));
                            break;
                        case "shot":
                            shot(arg);
                            break;
                        case "":
                            continue;
                        default:
                            System.out.println("commands: bridge <json>, tap <id name>, back, wait <ms>, shot <file.png>");
                    }
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                settle(10);
                report();
            }
            if (activity.isFinishing()) {
                System.out.println("exit");
            }
        }

        /** Lets the server's answers arrive and runs the main looper, 50 ms of app time a step. */
        void settle(int steps) throws InterruptedException {
            for (int i = 0; i < Math.max(1, steps); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }

        void report() {
            List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shownToasts.size(); toasts++) {
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
            }
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (; dialogs < shownDialogs.size(); dialogs++) {
                System.out.println("dialog: " + describe(shownDialogs.get(dialogs)));
                open.put(shownDialogs.get(dialogs), describe(shownDialogs.get(dialogs)));
            }
            open.entrySet().removeIf(d -> {
                if (!d.getKey().isShowing()) {
                    System.out.println("dialog closed: " + d.getValue());
                }
                return !d.getKey().isShowing();
            });
            String shown = describePage();
            if (!shown.equals(page)) {
                page = shown;
                System.out.println(page);
            }
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + intent);
            }
            BridgeWebView bridge = currentBridge();
            if (bridge != null) {
                ShadowWebView web = shadowOf((android.webkit.WebView) bridge.getView());
                if (web.getLastEvaluatedJavascript() != null) {
                    System.out.println("page told: " + web.getLastEvaluatedJavascript());
                    ReflectionHelpers.setField(web, "lastEvaluatedJavascript", null); // each answer once
                }
            }
            System.out.flush();
        }

        String describe(Dialog dialog) {
            return String.join(" | ", texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }

        List<String> texts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) {
                return out;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
            return out;
        }

        /** The top page and, inside it, the shown child pages; Home adds its tabs (* = selected). */
        String describePage() {
            StringBuilder out = new StringBuilder("page: ").append(activity.getClass().getSimpleName());
            Fragment f = activity.topFragment();
            String url = null;
            while (f != null) {
                out.append(" > ").append(f.getClass().getSimpleName());
                if (f instanceof Home && ((Home) f).tabLayout != null) {
                    TabLayout tabs = ((Home) f).tabLayout;
                    out.append(" [");
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        TabLayout.Tab tab = tabs.getTabAt(i);
                        out.append(i > 0 ? " " : "").append(((Tab) tab.getTag()).getName()).append(tab.isSelected() ? "*" : "");
                    }
                    out.append("]");
                }
                Fragment next = null;
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof BaseFragment && child.isVisible()) {
                        next = child;
                    }
                }
                f = next;
            }
            BridgeWebView bridge = currentBridge();
            if (bridge != null) {
                url = shadowOf((android.webkit.WebView) bridge.getView()).getLastLoadedUrl();
            }
            return url == null ? out.toString() : out + " (" + url + ")";
        }

        /** The topmost shown bridge WebView: the current page's. */
        BridgeWebView currentBridge() {
            View found = topmost(activity.getWindow().getDecorView(), v -> v instanceof BridgeWebView);
            return (BridgeWebView) found;
        }

        void tap(String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            if (id == 0) {
                id = activity.getResources().getIdentifier(name, "id", "android");
            }
            final int viewId = id;
            java.util.function.Predicate<View> match = v -> (viewId != 0 && v.getId() == viewId)
                    || (v instanceof TextView && name.contentEquals(((TextView) v).getText()));
            View target = null;
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && target == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).getWindow() != null) {
                    target = topmost(shown.get(i).getWindow().getDecorView(), match);
                }
            }
            if (target == null) {
                target = topmost(activity.getWindow().getDecorView(), match);
            }
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (target == null || !target.performClick()) {
                System.out.println("nothing to tap: " + name);
            }
        }

        /** The last shown view in drawing order that matches: the one on top. */
        View topmost(View view, java.util.function.Predicate<View> match) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    View found = topmost(((ViewGroup) view).getChildAt(i), match);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return match.test(view) ? view : null;
        }

        /** Back goes to the showing dialog on top (it has the focus), else to the activity. */
        void back() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) {
                    shown.get(i).onBackPressed();
                    return;
                }
            }
            activity.onBackPressed();
        }

        void shot(String file) throws Exception {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View decor = dialog.getWindow().getDecorView();
                    canvas.save();
                    canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                    decor.draw(canvas);
                    canvas.restore();
                }
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }
    }
}
