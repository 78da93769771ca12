package com.garrolin.apphub.server.result;

/**
 * Reply to a comment on a post.
 */
public class CommentResult {
}
