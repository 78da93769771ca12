package com.garrolin.apphub.server.entity;

/**
 * A tag circle that a user follows.
 */
public class TagCircle {
}
