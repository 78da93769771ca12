package com.garrolin.appread.server.entity.reading;

/**
 * Page turning modes, in the order of the page mode dialog.
 */
public enum PageMode {
    NONE, COVER, SCROLL, SIMULATION, VERTICAL
}
