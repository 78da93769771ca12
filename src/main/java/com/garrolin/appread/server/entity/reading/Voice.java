package com.garrolin.appread.server.entity.reading;

/**
 * One listening voice.
 */
public class Voice {
}
