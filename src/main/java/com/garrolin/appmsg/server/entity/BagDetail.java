package com.garrolin.appmsg.server.entity;

/**
 * Detail of one red packet.
 */
public class BagDetail {
}
