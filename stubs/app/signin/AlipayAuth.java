// Stand-in for the Alipay authorization service (not rebuilt): the user's consent is taken as
// given, and an auth code is handed back for the auth parameters the game server issued; the app
// then checks the code with the server.
package signin;

import android.os.Handler;
import android.os.Looper;

public class AlipayAuth {

    public interface Listener {
        /** authCode is null when the authorization failed. */
        void onResult(String authCode);
    }

    public static void auth(String authInfo, Listener listener) {
        String code = authInfo == null || authInfo.isEmpty() ? null
                : "auth" + Integer.toHexString(authInfo.hashCode());
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(code));
    }
}
