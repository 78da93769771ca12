// Stand-in for the Vlion ad SDK (not served): an ad placement, unused as every load answers "no ad".
package cn.vlion.ad.inland.core.config;

public class VlionSlotConfig {
    public static class Builder {
        public Builder setSlotID(String slotId) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public VlionSlotConfig build() {
            return new VlionSlotConfig();
        }
    }
}
