package com.garrolin.apphub.server.result;

/**
 * One page of book search results for the community.
 */
public class SearchListResult {
}
