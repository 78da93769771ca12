package com.garrolin.appuser.server.entity;

/**
 * One coupon of the user.
 */
public class Coupon {
}
