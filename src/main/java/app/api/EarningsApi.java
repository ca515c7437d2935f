/*
 * Reads earnings data: the app configuration, the red-bag count, paged income records and a
 * system-message switch. Each public method creates an EarningsService from the shared ApiClient
 * and passes the common header map, adding query parameters where needed. Service methods typed
 * with BaseResponse go through ResultMapper to yield the payload. fetchRedBag and
 * fetchSystemMessageSwitch return their result objects unwrapped, so callers read the status from
 * those objects directly.
 */
package app.api;

import app.request.CommonParams;

import core.net.RequestParams;
import core.net.ResultMapper;
import core.util.RxUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.bravatro.wodejishi.remote.model.VmIncomeItem;
import com.bravatro.wodejishi.remote.model.VmResultBoolean;
import com.bravatro.wodejishi.remote.model.VmResultInt;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class EarningsApi extends BaseApi {
    /**
     * Lazily created singleton, built on first access to Holder.
     */
    public static class Holder {
        public static final EarningsApi INSTANCE = new EarningsApi();
    }

    public static EarningsApi getInstance() {
        return Holder.INSTANCE;
    }

    public interface EarningsService {
        @GET
        Observable<VmResultInt> fetchRedBagRaw(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        /**
         * No query map; the configuration is fetched with the common headers alone.
         */
        @GET
        Observable<BaseResponse<VmConf>> fetchConf(
                @Url String url,
                @HeaderMap Map<String, Object> header);

        @GET
        Observable<VmResultBoolean> fetchSystemMessageSwitchRaw(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<List<VmIncomeItem>>> fetchIncomeRecordsRaw(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @QueryMap Map<String, Object> params);
    }


    /**
     * 配置
     */
    public Observable<VmConf> fetchConf() {
        return createService(EarningsService.class).fetchConf(buildUrl("shua-market/app/common"), CommonParams.buildCommonParams())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 红包个数
     */
    public Observable<VmResultInt> fetchRedBag() {
        // Returned without ResultMapper; the VmResultInt itself is the response body.
        return createService(EarningsService.class).fetchRedBagRaw("shua-market/app/redBag", CommonParams.buildCommonParams(), RequestParams.create().build())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 收益明细
     */
    public Observable<List<VmIncomeItem>> fetchIncomeRecords(int pageIndex, int pageSize) {
        // A fresh service proxy is created per call; this class caches nothing.
        EarningsService earningsService = createService(EarningsService.class);
        String url = buildUrl("shua-market/earningsPage/contributeRecordList");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        // No range check is made here, so values such as 0 or negatives reach the server
        // unchanged.
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);
        return earningsService.fetchIncomeRecordsRaw(url, header, requestParams.build())
                .map(new ResultMapper<>())
                .compose(RxUtil.threadTransformer());
    }

    /**
     * 系统消息开关
     */
    public Observable<VmResultBoolean> fetchSystemMessageSwitch(int type) {
        EarningsService earningsService = createService(EarningsService.class);
        // This path lies under "walk/task" rather than "shua-market", but it still goes through
        // buildUrl and so uses the same base.
        String url = buildUrl("walk/task/open/systemMessage");
        Map<String, Object> header = CommonParams.buildCommonParams();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("type", type);
        return earningsService
                .fetchSystemMessageSwitchRaw(url, header, requestParams.build())
                .compose(RxUtil.threadTransformer());
    }

}
