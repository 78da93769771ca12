/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.garrolin.libservice.server.impl.bean;

public class NullResult {
}
