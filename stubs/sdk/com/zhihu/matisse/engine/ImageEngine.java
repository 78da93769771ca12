// Stand-in for Matisse (not served): loads thumbnails for Matisse's own picker screen; the system
// picker that replaces it draws its own, so no member is called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
