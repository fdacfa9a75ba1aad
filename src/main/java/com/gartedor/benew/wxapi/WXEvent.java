/*
 * Wraps the UserDTO from a WeChat authorization, fixed at construction and read through
 * getUserDTO.
 */
package com.gartedor.benew.wxapi;

import com.gartedor.benew.base.data.UserDTO;

/**
 * EventBus事件：微信授权的结果。授权取消或失败时accessToken为空。
 */
public class WXEvent {
    private UserDTO userDTO;

    public WXEvent(UserDTO userDTO) {
        this.userDTO = userDTO;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }
}
