package com.garrolin.libservice.server.request;

public class RewardRequest {
    private String actionType;
    private String taskId;
    private String rewardId;

    public RewardRequest(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getRewardId() {
        return rewardId;
    }
}
