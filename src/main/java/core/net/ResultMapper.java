/*
 * Used with map on a response stream. apply returns getData() when isSuccess() holds and throws
 * otherwise, which ends the stream with an error instead of passing a failed response on.
 */
package core.net;

import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;

import io.reactivex.functions.Function;

/**
 * 成功时取出 data，否则抛出带服务端 code 和 message 的 ApiException
 */
public class ResultMapper<T> implements Function<BaseResponse<T>, T> {
    @Override
    public T apply(BaseResponse<T> response) {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        return response.getData();
    }
}
