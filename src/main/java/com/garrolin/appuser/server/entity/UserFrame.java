package com.garrolin.appuser.server.entity;

/**
 * One avatar frame.
 */
public class UserFrame {
}
