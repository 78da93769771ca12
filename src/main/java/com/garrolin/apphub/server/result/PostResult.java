package com.garrolin.apphub.server.result;

/**
 * Reply to a published post.
 */
public class PostResult {
}
