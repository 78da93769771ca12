/*
 * Width and height arrive as strings and are parsed into ints on each call, with 260 as the
 * fallback. This lets orientation be judged even when a size is missing or malformed. The key and
 * location fields are written through setters or directly.
 */
package com.garrolin.libservice.server.entity.read;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One illustration of a chapter; also the row of the draw table, whose fields Room reads directly.
 */
@Entity(tableName = "draw")
public class NovelDraw implements Serializable {
    @PrimaryKey
    @NonNull
    public String packId;
    public String novelId;
    public int chapterId;
    public int paragraphIndex;
    public String imgUrl;
    public String imgName;
    public String width;
    public String height;

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public int getWidthInt() {
        return parseSize(width);
    }

    public int getHeightInt() {
        return parseSize(height);
    }

    /**
     * Uses strictly greater: a square image, or one where both sizes fall back to 260, counts as
     * not vertical.
     */
    public boolean isVertical() {
        return getHeightInt() > getWidthInt();
    }

    /**
     * parseInt throws on null, empty text, decimals or text such as "300px", and each of these
     * returns 260. An explicit "0" is also turned into 260, while negative numbers pass through
     * unchanged. For example, width "abc" with height "400" gives 260 by 400, which is vertical.
     */
    private static int parseSize(String size) {
        try {
            int value = Integer.parseInt(size);
            return value == 0 ? 260 : value;
        } catch (Exception e) {
            return 260;
        }
    }
}
