// Stand-in for the WeChat sign-in service (not rebuilt): the user's consent is taken as given, and
// the sign-in is recorded by the game server (the server stand-in under tests and the launcher),
// which then answers the device's account as signed in.
package signin;

import android.os.Handler;
import android.os.Looper;

import core.net.HostConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONObject;

public class WeChatSignIn {

    public interface Listener {
        void onResult(boolean success, String message);
    }

    /**
     * Signs the account of this access key in; the listener runs on the main thread.
     */
    public static void signIn(String accessKey, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = false;
            String message;
            try {
                URL url = new URL(HostConfig.getBaseUrl() + "wx/signIn?code=" + UUID.randomUUID());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("accessKey", accessKey == null ? "" : accessKey);
                try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    JSONObject answer = new JSONObject(in.hasNext() ? in.next() : "{}");
                    success = answer.optInt("code", -1) == 0;
                    message = answer.optString("message");
                }
            } catch (Exception e) {
                message = e.getMessage();
            }
            boolean result = success;
            String text = message;
            main.post(() -> listener.onResult(result, text));
        }).start();
    }
}
