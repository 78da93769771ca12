/*
 * Holds one ad strategy, with its id, name, ad space type code and a list of StrategyParam
 * settings, and turns the type code into yes/no checks. Each isX method compares adSpaceType with
 * one fixed string, so a strategy whose type is null or unknown answers false to every check.
 */
package com.garrolin.libservice.server.entity.ad;

import android.text.TextUtils;

import java.util.List;

/**
 * <p>
 * Describe: 广告策略
 */
public class Strategy {
    private int strategyId;//策略id
    private String strategyName;//策略名称
    private String adSpaceType;//广告位类型
    /**
     * Stays null until setParamList is called, so callers must check it before they iterate.
     */
    private List<StrategyParam> paramList;//参数配置

    public String getAdSpaceType() {
        return adSpaceType;
    }

    public List<StrategyParam> getParamList() {
        return paramList;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    /**
     * 开屏
     *
     * @return
     */
    public boolean isScreen() {
        // TextUtils.equals accepts null on either side, so a null adSpaceType gives false rather
        // than an exception.
        return TextUtils.equals("1", adSpaceType);
    }

    /**
     * 插屏
     *
     * @return
     */
    public boolean isInsert() {
        return TextUtils.equals("2", adSpaceType);
    }

    /**
     * 激励
     *
     * @return
     */
    public boolean isReward() {
        return TextUtils.equals("3", adSpaceType);
    }

    /**
     * 书城banner
     *
     * @return
     */
    public boolean isBanner() {
        return TextUtils.equals("4", adSpaceType);
    }

    /**
     * 个人中心bannner
     *
     * @return
     */
    public boolean isMineBanner() {
        return TextUtils.equals("5", adSpaceType);
    }

    /**
     * 再看一次、福利
     *
     * @return
     */
    public boolean isFlash() {
        // Matches two codes, "6" or "7", so this is the only check here that more than one stored
        // value can satisfy.
        return TextUtils.equals("6", adSpaceType) || TextUtils.equals("7", adSpaceType);
    }

    public void setAdSpaceType(String adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    public void setParamList(List<StrategyParam> paramList) {
        this.paramList = paramList;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    @Override
    public String toString() {
        return "Strategy{" +
                "strategyId=" + strategyId +
                ", strategyName='" + strategyName + '\'' +
                ", adSpaceType='" + adSpaceType + '\'' +
                ", paramList=" + paramList +
                '}';
    }
}
