package com.garrolin.appread.server.entity.reading;

/**
 * One comment on a paragraph.
 */
public class ParaComment {
}
