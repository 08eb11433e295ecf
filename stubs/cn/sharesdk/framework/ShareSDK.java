// Stand-in for ShareSDK (a share and sign-in service that no registry here serves): one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
