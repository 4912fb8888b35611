package unnamed;

import java.io.IOException;

import com.zzxy.httplibrary.HttpUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String isCached_flag = request.header("HEADER");
        boolean fromCache = false;
        if ("NemoCacheResponse".equals(isCached_flag)) {
            fromCache = true;
        }

        request = request.newBuilder().removeHeader("HEADER").build();
        Response originalResponse = chain.proceed(request);
        if (HttpUtils.isValidResponse(originalResponse) && fromCache) {
            // OkHttp's cache stores only responses to GET requests, so the attached request is
            // rewritten as a bodiless GET.
            Request new_request = request.newBuilder().method("GET", null).build();
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + Integer.MAX_VALUE)
                    .request(new_request)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
