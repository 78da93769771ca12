/*
 * Wraps one User under userInfo; getUserInfo returns null until the field is set.
 */
package com.garrolin.libservice.server.entity.user.result;

import com.garrolin.libservice.server.entity.user.User;

public class LoginResult {
    private User userInfo;

    public User getUserInfo() {
        return userInfo;
    }
}
