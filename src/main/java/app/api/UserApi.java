/*
 * Covers account info, the version check, task completion and the share link. UserService mixes
 * fixed paths with a dynamic @Url method. Most methods build the service straight from ApiClient,
 * which is also what BaseApi.createService does. Payloads wrapped in BaseResponse are unwrapped by
 * ResultMapper, while the two task-finish calls return their VmResultString body as is. Every call
 * sends the shared common header map and applies RxUtil's thread transformer.
 */
package app.api;

import app.request.CommonParams;

import core.net.ApiClient;
import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.bravatro.wodejishi.remote.model.VmCheckVersion;
import com.bravatro.wodejishi.remote.model.VmResultString;
import com.bravatro.wodejishi.remote.model.VmShareUrl;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class UserApi extends BaseApi {
    public static class Holder {
        public static final UserApi INSTANCE = new UserApi();

        public static UserApi getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the Holder, so the instance is built lazily on first use.
     */
    public static UserApi getInstance() {
        return Holder.getInstance();
    }

    public interface UserService {
        @GET("/shua-market/user/message")
        Observable<BaseResponse<VmAccountInfo>> fetchAccountInfo(
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET("/shua-market/version/check")
        Observable<BaseResponse<VmCheckVersion>> checkVersion(
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        /**
         * Generic GET to a full URL; finishTask uses it for the common-task endpoint.
         */
        @GET
        Observable<VmResultString> fetchByUrl(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET("/shua-market/task/business/finish")
        Observable<VmResultString> finishBusinessTask(
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET("/shua-market/invite/shareUrl")
        Observable<BaseResponse<VmShareUrl>> fetchShareUrl(
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    /**
     * 获取用户账户信息
     */
    public Observable<VmAccountInfo> fetchAccountInfo() {
        // ApiClient is used directly here, which gives the same result as
        // createService(UserService.class).
        return ApiClient.getInstance().create(UserService.class)
                .fetchAccountInfo(CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * Sends only the common headers, which carry appVersion and pkg, with an empty query map.
     */
    public Observable<VmCheckVersion> checkVersion() {
        return ApiClient.getInstance().create(UserService.class)
                .checkVersion(CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 完成商业化任务
     */
    public Observable<VmResultString> submitTask(int taskId) {
        // Business tasks use the fixed "/shua-market/task/business/finish" path, while finishTask
        // builds its URL through buildUrl. Both send only taskId as a query parameter.
        UserService userService = ApiClient.getInstance().create(UserService.class);
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("taskId", taskId);
        // No ResultMapper, so the caller gets the VmResultString body and checks its status
        // itself.
        return userService
                .finishBusinessTask(header, requestParams.build())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 完成普通任务
     */
    public Observable<VmResultString> finishTask(int taskId) {
        UserService userService = createService(UserService.class);
        String url = buildUrl("shua-market/task/common/finish");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("taskId", taskId);
        return userService
                .fetchByUrl(url, header, requestParams.build())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 获取分享链接相关数据
     */
    public Observable<VmShareUrl> fetchShareUrl() {
        return ApiClient.getInstance().create(UserService.class)
                .fetchShareUrl(CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }
}
