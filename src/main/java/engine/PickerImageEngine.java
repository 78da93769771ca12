package engine;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picker. The picker in use draws its own thumbnails and previews,
 * so there is nothing for the engine to load.
 */
public class PickerImageEngine implements ImageEngine {
}
