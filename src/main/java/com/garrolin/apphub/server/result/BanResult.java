package com.garrolin.apphub.server.result;

/**
 * Reply of the post ban check for one book circle.
 */
public class BanResult {
}
