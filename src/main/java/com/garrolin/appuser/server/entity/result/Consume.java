package com.garrolin.appuser.server.entity.result;

/**
 * One consumption record.
 */
public class Consume {
}
