package com.garrolin.libservice.server.entity.read;

/**
 * One book in a book list.
 */
public class NovelFrame {
}
