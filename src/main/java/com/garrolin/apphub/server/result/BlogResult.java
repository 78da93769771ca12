package com.garrolin.apphub.server.result;

/**
 * One page of the posts of a community channel.
 */
public class BlogResult {
}
