/*
 * Holds one membership flag; isMember reads false until the field is assigned.
 */
package com.garrolin.libservice.server.entity.user;

public class MemberInfo {
    private boolean member;

    public boolean isMember() {
        return member;
    }
}
