package com.garrolin.appread.server.entity.result;

/**
 * Reply of the reading gift query.
 */
public class GiftResult {
}
