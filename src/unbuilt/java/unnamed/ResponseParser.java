package unnamed;

import okhttp3.Response;

/**
 * 响应解析转换器
 *
 * @param <T> 解析后的数据类型
 */
public interface ResponseParser<T> {
    /**
     * 解析响应
     *
     * @param response okhttp的响应
     * @return 解析后的对象
     * @throws Throwable 解析异常
     */
    T parse(Response response) throws Throwable;
}
