/*
 * Reads a config value from FileStorage and, if that yields nothing, from a file named after the
 * key under .SystemConfig.
 */
package unnamed;

import java.io.File;

public final class SystemConfigReader {
    public static String readConfig(String configKey) {
        String result = "";
        try {
            // Any Throwable here is swallowed, which leaves result empty so the fallback runs.
            result = FileStorage.read(configKey);
        } catch (Throwable e) {
        }
        //如果第一次获取失败
        if (StringUtils.isEmpty(result)) {
            result = StoragePaths.readFile(".SystemConfig" + File.separator + configKey);
        }
        return result;

    }
}
