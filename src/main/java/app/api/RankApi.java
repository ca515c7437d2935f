/*
 * Fetches the water ranking list as a VmDropRankList, unwrapped from its BaseResponse, through a
 * lazily built singleton.
 */
package app.api;

import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmDropRankList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RankApi extends BaseApi {

    public static class Holder {
        public static final RankApi INSTANCE = new RankApi();

        public static RankApi getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to Holder.getInstance, which returns the instance created when Holder is first
     * initialized.
     */
    public static RankApi getInstance() {
        return RankApi.Holder.getInstance();
    }


    public interface RankService {
        @GET
        Observable<BaseResponse<VmDropRankList>> fetchWaterMessage(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }


    public Observable<VmDropRankList> fetchWaterRank(){
        // The public name says rank and the service method says message; both hit
        // "shua-market/rank/water/Message" with only the common headers and an empty query map.
        return createService(RankService.class)
                .fetchWaterMessage(buildUrl("shua-market/rank/water/Message"), CommonParams.buildCommonParams(), RequestParams.create().build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

}
