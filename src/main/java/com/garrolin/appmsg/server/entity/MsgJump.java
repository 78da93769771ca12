package com.garrolin.appmsg.server.entity;

/**
 * Where a comment notice leads.
 */
public class MsgJump {
}
