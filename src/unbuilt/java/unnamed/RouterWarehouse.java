/*
 * Process-wide static registries for ARouter routing: group names to group classes, paths to route
 * metadata, provider classes to instances, a route metadata cache, interceptor classes by
 * priority, and the interceptor instances.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouterWarehouse {
    static Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap();
    static Map<String, RouteMeta> routes = new HashMap();
    static Map<Class, IProvider> providers = new HashMap();
    static Map<String, RouteMeta> routeMetaCache = new HashMap();
    /**
     * Tree-ordered by integer priority; the constructor takes the message used when a priority
     * repeats.
     */
    static Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new UniqueKeyTreeMap("More than one interceptors use same priority [%s]");
    static List<IInterceptor> interceptors = new ArrayList();
}
