package com.garrolin.apphub.server.result;

/**
 * One page of shelf books for the community.
 */
public class ShellListResult {
}
