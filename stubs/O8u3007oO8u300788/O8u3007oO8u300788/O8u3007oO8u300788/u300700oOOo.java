package O8u3007oO8u300788.O8u3007oO8u300788.O8u3007oO8u300788;

import java.util.List;

/**
 * Working replacement for the runtime-permission library that the app imports from this package,
 * which is not served; written from its callers on Android's own permission APIs.
 * The request's callback.
 */
public interface u300700oOOo {

    /** Some or all permissions were granted; all tells whether every one was. */
    void O8〇oO8〇88(List<String> permissions, boolean all);

    /** Some permissions were denied; never tells whether Android will no longer ask. */
    void 〇Ooo(List<String> permissions, boolean never);
}
