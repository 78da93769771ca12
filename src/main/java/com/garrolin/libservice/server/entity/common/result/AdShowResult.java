/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.garrolin.libservice.server.entity.common.result;

public class AdShowResult {
}
