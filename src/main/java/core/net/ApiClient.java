/*
 * Shared Retrofit client whose services parse bodies with Gson and return RxJava 2 types, with
 * 15-second connect and read timeouts.
 */
package core.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端。相对路径按 HostConfig.getBaseUrl() 解析；该设置改变后下次 getInstance() 重建。
 */
public class ApiClient {
    private static ApiClient instance;

    public final String baseUrl;
    public final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Rebuilds the client whenever the base URL differs from the last one, for example after
     * app.host is set; services created earlier keep the old host. The method is synchronized, so
     * two threads never build clients at the same time.
     */
    public static synchronized ApiClient getInstance() {
        String baseUrl = HostConfig.getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
