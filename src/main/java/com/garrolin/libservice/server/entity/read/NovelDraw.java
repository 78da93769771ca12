package com.garrolin.libservice.server.entity.read;

import java.io.Serializable;

public class NovelDraw implements Serializable {
    private String packId;
    private String novelId;
    private int chapterId;
    private int paragraphIndex;
    private String imgUrl;
    private String imgName;
    private String width;
    private String height;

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

    public boolean isVertical() {
        return getHeightInt() > getWidthInt();
    }

    private static int parseSize(String size) {
        try {
            int value = Integer.parseInt(size);
            return value == 0 ? 260 : value;
        } catch (Exception e) {
            return 260;
        }
    }
}
