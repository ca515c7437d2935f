/*
 * Fetches authorization parameters and exchanges an authorization code for user info. Each call
 * creates an AuthService through BaseApi and attaches the shared common header map. It also sends
 * appVersion and pkgId as query parameters, and the second call adds the code. Only the first call
 * unwraps its BaseResponse.
 */
package app.api;

import app.request.CommonParams;

import core.config.AppConfig;
import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmAliResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AuthApi extends BaseApi {

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static class Holder {
        public static final AuthApi INSTANCE = new AuthApi();
    }

    public static AuthApi getInstance() {
        return AuthApi.Holder.INSTANCE;
    }


    public interface AuthService {
        @GET
        Observable<BaseResponse<VmAliResult>> fetchAuthParamRaw(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse> fetchAliUser(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    /**
     * 获取阿里授权参数
     */
    public Observable<VmAliResult> fetchAuthParam() {
        AuthApi.AuthService authService = createService(AuthService.class);
        String url = buildUrl("bp/user/authParam");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        // appVersion is already in the common headers; here it is repeated as a fixed literal
        // query value.
        requestParams.put("appVersion", "1.0.0");
        requestParams.put("pkgId", AppConfig.getInstance().getPkgId());

        return authService
                .fetchAuthParamRaw(url, header, requestParams.build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 根据阿里授权码获取阿里用户信息
     */
    public Observable<BaseResponse> fetchAliUserInfo(String authCode) {
        AuthApi.AuthService authService = createService(AuthService.class);
        String url = buildUrl("bp/user/authAliUserInfo");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("appVersion", "1.0.0");
        requestParams.put("pkgId", AppConfig.getInstance().getPkgId());
        requestParams.put("authCode", authCode);
        // No ResultMapper here, so the caller gets the whole raw BaseResponse and must check its
        // status and read its data itself.
        return authService
                .fetchAliUser(url, header, requestParams.build())
                .compose(RxUtil.threadTransformer());
    }

}
