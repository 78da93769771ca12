/*
 * Holds an actionType and optional taskId and rewardId strings.
 */
package com.garrolin.libservice.server.request;

public class RewardRequest {
    private String actionType;
    private String taskId;
    private String rewardId;

    /**
     * Sets only actionType; taskId and rewardId stay null. The three-argument form fills all three
     * in the order actionType, taskId, rewardId.
     */
    public RewardRequest(String actionType) {
        this.actionType = actionType;
    }

    public RewardRequest(String actionType, String taskId, String rewardId) {
        this.actionType = actionType;
        this.taskId = taskId;
        this.rewardId = rewardId;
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
