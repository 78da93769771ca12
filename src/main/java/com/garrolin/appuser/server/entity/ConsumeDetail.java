package com.garrolin.appuser.server.entity;

/**
 * One line of a consumption record.
 */
public class ConsumeDetail {
}
