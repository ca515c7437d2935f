/*
 * Sends farm actions: repairing a store, starting production in a shop, and claiming the plane
 * reward and the box. Each method builds a FarmService from the shared ApiClient and sends the
 * common header map plus any id or flag as query parameters. It then unwraps the BaseResponse with
 * ResultMapper and applies RxUtil's thread transformer. The class keeps no state of its own; the
 * only shared object is the common parameter map.
 */
package app.api;

import app.model.IntPair;
import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmBoxReword;
import com.bravatro.wodejishi.remote.model.VmFixStore;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class FarmApi extends BaseApi {

    /**
     * Holds the singleton. Unlike the other API classes there is no getInstance, so callers read
     * Holder.INSTANCE directly.
     */
    public static class Holder {
        public static final FarmApi INSTANCE = new FarmApi();
    }

    public interface FarmService {
        @GET
        Observable<BaseResponse<VmFixStore>> fixStore(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        /**
         * Typed as BaseResponse<Object>: the payload is not modelled, so produceShop yields
         * whatever the converter builds for it.
         */
        @GET
        Observable<BaseResponse<Object>> produce(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<IntPair>> receivePlaneReward(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmBoxReword>> receiveBox(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    /**
     * 维修店面
     */
    public Observable<VmFixStore> fixTrouble(String store_id) {
        // A new service proxy is made on every call.
        FarmService farmService = createService(FarmService.class);
        String url = buildUrl("shua-market/fix/trouble");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        // The store id is sent under the query key "id".
        requestParams.put("id", store_id);
        return farmService
                .fixStore(url, header, requestParams.build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 生产
     */
    public Observable<Object> produceShop(String shop_id, boolean video) {
        FarmService farmService = createService(FarmService.class);
        String url = buildUrl("shua-market/shop/produce");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("id", shop_id);
        // The boolean goes into the query map next to the shop id, which is sent under "id" just
        // as in fixTrouble.
        requestParams.put("video", video);
        return farmService
                .produce(url, header, requestParams.build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 领取飞机奖励
     */
    public Observable<IntPair> receivePlaneReward() {
        // No extra query parameters; the reward comes back as an IntPair.
        return createService(FarmService.class)
                .receivePlaneReward(buildUrl("shua-market/receive/plane/reward"),
                        CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 领取宝箱
     */
    public Observable<VmBoxReword> receiveBox() {
        // Same shape as receivePlaneReward, with the payload typed as VmBoxReword.
        return createService(FarmService.class)
                .receiveBox(buildUrl("shua-market/receive/box"),
                        CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }
}
