// Stand-in for the Kuaishou ad SDK (not served): an ad placement, unused as every load answers "no ad".
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
