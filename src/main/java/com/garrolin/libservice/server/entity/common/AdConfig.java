/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.garrolin.libservice.server.entity.common;

public class AdConfig {
}
