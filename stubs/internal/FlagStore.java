/* Stand-in for the ads SDK's flag store: the value of each flag that has been set, by flag. */
package internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore {
    private static final Map<Object, Object> REGISTRY = new ConcurrentHashMap<>();

    private FlagStore() {}

    public static Map<Object, Object> registry() {
        return REGISTRY;
    }
}
