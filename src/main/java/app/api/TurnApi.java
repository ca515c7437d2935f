/*
 * Wraps three GET endpoints under one turn path: info fetches the wheel data, begin draws a prize
 * and reward claims it. Each method builds its URL, sends the common headers and a query map,
 * unwraps the response data with ResultMapper and applies the shared thread transformer. Only the
 * claim call carries a parameter.
 */
package app.api;

import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmTurnBeginReward;
import com.bravatro.wodejishi.remote.model.VmTurnGetReward;
import com.bravatro.wodejishi.remote.model.VmWheelData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class TurnApi extends BaseApi {

    /**
     * The single instance is created when getInstance first loads this holder class.
     */
    public static class Holder {
        public static final TurnApi INSTANCE = new TurnApi();
    }

    public static TurnApi getInstance() {
        return Holder.INSTANCE;
    }

    public interface TurnService {
        @GET
        Observable<BaseResponse<VmWheelData>> fetchTurnData(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmTurnBeginReward>> drawTurnReward(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmTurnGetReward>> addTurnReward(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    /**
     * 转盘数据
     */
    public Observable<VmWheelData> fetchTurnData() {
        return createService(TurnService.class)
                .fetchTurnData(buildUrl("shua-market/turn/info"), CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 转动转盘，返回抽中的奖项
     */
    public Observable<VmTurnBeginReward> drawTurnReward() {
        // Takes no parameters, so each call asks the server for a fresh draw.
        return createService(TurnService.class)
                .drawTurnReward(buildUrl("shua-market/turn/begin"), CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 领取转盘奖励
     *
     * @param extra 奖励倍数
     */
    public Observable<VmTurnGetReward> addTurnReward(int extra) {
        RequestParams requestParams = RequestParams.create();
        // Example: extra 2 puts extra=2 into the query map sent with the claim.
        requestParams.put("extra", extra);
        return createService(TurnService.class)
                .addTurnReward(buildUrl("shua-market/turn/reward"), CommonParams.buildCommonParams(), requestParams.build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }
}
