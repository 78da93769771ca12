// Stand-in for the Vlion ad SDK (not served): the error its "no ad" answers carry.
package cn.vlion.ad.inland.core.config;

public class VlionAdError {
    private final int code;
    private final String desc;

    public VlionAdError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return code + ": " + desc;
    }
}
