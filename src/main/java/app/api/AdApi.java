/*
 * Requests the ad-video result: a lazily built singleton creates an AdService through BaseApi,
 * sends the shared common header map with an empty query map, and unwraps the BaseResponse into a
 * VmResultString.
 */
package app.api;

import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmResultString;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AdApi extends BaseApi {

    public static class Holder {
        public static final AdApi INSTANCE = new AdApi();
    }

    public static AdApi getInstance() {
        return Holder.INSTANCE;
    }

    public interface AdService {
        @GET
        Observable<BaseResponse<VmResultString>> fetchAdVideo(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }

    public Observable<VmResultString> fetchAdVideo() {
        // Every parameter travels in the common header map. ResultMapper strips the BaseResponse
        // wrapper before RxUtil's thread transformer is applied.
        return createService(AdService.class)
                .fetchAdVideo(buildUrl("shua-market/look/ad/video"), CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

}
