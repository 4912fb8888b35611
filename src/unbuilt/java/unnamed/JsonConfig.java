/*
 * Holds an empty array of fastjson serialize filters. The constructor also calls getGlobalInstance
 * on SerializeConfig and ParserConfig, which initializes those classes if they are not yet loaded.
 */
package unnamed;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;

public class JsonConfig {

    private SerializeFilter[] serializeFilters;

    public JsonConfig() {
        Charset charset = IOUtils.UTF8;
        SerializeConfig.getGlobalInstance();
        ParserConfig.getGlobalInstance();
        SerializerFeature feature = SerializerFeature.BrowserSecure;
        this.serializeFilters = new SerializeFilter[0];
    }
}
