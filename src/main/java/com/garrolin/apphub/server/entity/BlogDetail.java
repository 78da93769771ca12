package com.garrolin.apphub.server.entity;

/**
 * Detail of one community post.
 */
public class BlogDetail {
}
