package com.garrolin.appuser.server.entity;

/**
 * The membership the user can upgrade to.
 */
public class UpGrade {
}
