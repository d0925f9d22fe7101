/*
 * Read-only ad request settings: keywords, testing and audience-related flags.
 */
package ads.mediation;

import java.util.Set;

public interface AdRequestConfiguration {
    Set getKeywords();

    boolean isDesignedForFamilies();

    boolean isTesting();

    int taggedForChildDirectedTreatment();
}
