package com.garrolin.appuser.server.entity.result;

/**
 * Reply of the auto-subscribe query for new chapters.
 */
public class AutoNewResult {
}
