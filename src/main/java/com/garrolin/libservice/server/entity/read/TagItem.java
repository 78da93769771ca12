package com.garrolin.libservice.server.entity.read;

import java.io.Serializable;

/**
 * One tag of a book.
 */
public class TagItem implements Serializable {
}
