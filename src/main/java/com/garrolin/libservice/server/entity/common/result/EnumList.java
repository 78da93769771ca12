/*
 * Groups six dictionary lists of EnumItem, one per category such as ad space types, age groups and
 * review statuses, behind plain getters and setters. Nothing here fills or checks them, so each
 * list stays null until its setter is called, and callers must handle null as well as an empty
 * list.
 */
package com.garrolin.libservice.server.entity.common.result;

import java.util.List;

/**
 * <p>
 * Describe: 字典列表Entity
 */
public class EnumList {
    private List<EnumItem> actTaskTypeEnum;
    private List<EnumItem> adSpaceTypeEnum;
    private List<EnumItem> ageGroupEnum;
    private List<EnumItem> gearComboTypeEnum;
    private List<EnumItem> expPositionEnum;
    private List<EnumItem> reviewStatusEnum;

    public List<EnumItem> getActTaskTypeEnum() {
        return actTaskTypeEnum;
    }

    public List<EnumItem> getAdSpaceTypeEnum() {
        return adSpaceTypeEnum;
    }

    public List<EnumItem> getAgeGroupEnum() {
        return ageGroupEnum;
    }

    public List<EnumItem> getExpPositionEnum() {
        return expPositionEnum;
    }

    public List<EnumItem> getGearComboTypeEnum() {
        return gearComboTypeEnum;
    }

    public List<EnumItem> getReviewStatusEnum() {
        return reviewStatusEnum;
    }

    public void setActTaskTypeEnum(List<EnumItem> actTaskTypeEnum) {
        this.actTaskTypeEnum = actTaskTypeEnum;
    }

    public void setAdSpaceTypeEnum(List<EnumItem> adSpaceTypeEnum) {
        this.adSpaceTypeEnum = adSpaceTypeEnum;
    }

    public void setAgeGroupEnum(List<EnumItem> ageGroupEnum) {
        this.ageGroupEnum = ageGroupEnum;
    }

    public void setExpPositionEnum(List<EnumItem> expPositionEnum) {
        this.expPositionEnum = expPositionEnum;
    }

    public void setGearComboTypeEnum(List<EnumItem> gearComboTypeEnum) {
        this.gearComboTypeEnum = gearComboTypeEnum;
    }

    public void setReviewStatusEnum(List<EnumItem> reviewStatusEnum) {
        this.reviewStatusEnum = reviewStatusEnum;
    }
}
