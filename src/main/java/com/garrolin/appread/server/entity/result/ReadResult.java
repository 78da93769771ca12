package com.garrolin.appread.server.entity.result;

/**
 * Content of one chapter.
 */
public class ReadResult {
}
