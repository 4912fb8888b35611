/*
 * An AutoDiscoverable whose configure does nothing; its static block sets the shared autoDiscover
 * flag once, when the class loads, from a system property.
 */
package unnamed;

import javax.annotation.Priority;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.jersey.internal.spi.AutoDiscoverable;

/**
 * When the fastjson.auto.discoverable system property is set, it decides autoDiscover.
 */
@Priority(1999)
public class AutoDiscoverConfig implements AutoDiscoverable {

    public static volatile boolean autoDiscover = true;

    static {
        try {
            String property = System.getProperty("fastjson.auto.discoverable", String.valueOf(autoDiscover));

            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // property value turns the flag off; if reading the property throws, the flag keeps
            // its default of true.
            autoDiscover = Boolean.parseBoolean(property);
        } catch (Throwable e) {
            // skip
        }
    }

    @Override
    public void configure(FeatureContext context) {
    }
}
