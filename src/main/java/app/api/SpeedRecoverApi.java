/*
 * Exposes one GET endpoint as an Observable. It builds the full URL, attaches the common header
 * map and an empty query, unwraps the response body with ResultMapper and applies the shared
 * thread transformer.
 */
package app.api;

import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmResultInt;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class SpeedRecoverApi extends BaseApi {

    /**
     * The nested holder class creates the single instance the first time getInstance touches it.
     */
    public static class Holder {
        public static final SpeedRecoverApi INSTANCE = new SpeedRecoverApi();
    }

    public static SpeedRecoverApi getInstance() {
        return Holder.INSTANCE;
    }

    public interface SpeedRecoverService {
        @GET
        Observable<BaseResponse<VmResultInt>> recoverSpeed(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    /**
     * 加速：返回加速剩余的秒数
     */
    public Observable<VmResultInt> getRecoverSpeedTime() {
        // The Retrofit service is created again on every call through createService.
        return createService(SpeedRecoverService.class)
                .recoverSpeed(buildUrl("shua-market/speed/recover"), CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }
}
