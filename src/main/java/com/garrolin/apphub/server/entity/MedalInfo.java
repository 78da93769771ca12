package com.garrolin.apphub.server.entity;

/**
 * One medal of a community user.
 */
public class MedalInfo {
}
