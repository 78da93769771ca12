package com.garrolin.libservice.server.entity.read;

/**
 * One illustration of a chapter.
 */
public class NovelDraw {
}
