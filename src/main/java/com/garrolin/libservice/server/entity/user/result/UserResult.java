/*
 * Groups a User, its MemberInfo, an Action and a banner string into one result. Each getter
 * returns its field unchanged, or null when unset, so callers check each part on its own.
 */
package com.garrolin.libservice.server.entity.user.result;

import com.garrolin.libservice.server.entity.user.Action;
import com.garrolin.libservice.server.entity.user.MemberInfo;
import com.garrolin.libservice.server.entity.user.User;

public class UserResult {
    private User cmUser;
    private MemberInfo member;
    private Action action;
    private String banner;

    public User getCmUser() {
        return cmUser;
    }

    public MemberInfo getMember() {
        return member;
    }

    public Action getAction() {
        return action;
    }

    public String getBanner() {
        return banner;
    }
}
