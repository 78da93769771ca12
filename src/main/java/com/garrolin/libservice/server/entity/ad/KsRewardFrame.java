/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.garrolin.libservice.server.entity.ad;

public class KsRewardFrame {
}
