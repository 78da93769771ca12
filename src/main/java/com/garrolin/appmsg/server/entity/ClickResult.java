package com.garrolin.appmsg.server.entity;

/**
 * Reply to opening a red packet.
 */
public class ClickResult {
}
