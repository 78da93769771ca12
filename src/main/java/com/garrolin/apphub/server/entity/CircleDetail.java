package com.garrolin.apphub.server.entity;

/**
 * The community circle of one book.
 */
public class CircleDetail {
}
