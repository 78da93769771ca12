/*
 * Groups a list of chapters into one purchase batch and derives what a subscribe option needs from
 * it: a joined id string, whether the option is offered, the first locked chapter, the locked
 * count and the prices. Both price methods sum only chapters whose isLock() is true. getTotal
 * applies the discount to current prices unless the batch is marked full, in which case it returns
 * getOriTotal over original prices instead. The derived methods all read the same chapters list,
 * which setChapters can replace at any time.
 */
package com.garrolin.appread.server.entity.reading;

import com.garrolin.libservice.server.entity.read.Chapter;

import java.util.ArrayList;
import java.util.List;

import util.IdJoiner;

import calc.FormatUtils;

public class SubscribeBatch {
    private List<Chapter> chapters;
    private String name;
    private int index;
    private boolean enable;
    /**
     * Stays 0 unless the four-argument constructor sets it; getTotal range-checks it, while
     * getOriTotal passes it straight through as the multiplier.
     */
    private double discount;
    /**
     * Only the four-argument constructor can set this; when true, getTotal skips its own loop and
     * returns getOriTotal.
     */
    private boolean isFull = false;

    public SubscribeBatch(List<Chapter> chapters, int index) {
        this.chapters = chapters;
        this.index = index;
    }

    public SubscribeBatch(List<Chapter> chapters, int index, double discount, boolean isFull) {
        this.chapters = chapters;
        this.index = index;
        this.discount = discount;
        this.isFull = isFull;
    }

    public String getChapterIds() {
        List<String > ids = new ArrayList<>();
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                ids.add(String.valueOf(chapters.get(i).getChapterId()));
            }
        }
        // A null or empty chapters list still reaches the joiner, with an empty id list.
        return IdJoiner.join(ids);
    }

    /**
     * The threshold depends on index. For example, index 1 with 99 chapters gives false and with
     * 100 gives true. Indexes 3 and 4 need at least one chapter, and any other index gives false.
     * Unlike the other methods, this one reads chapters.size() directly, so chapters must be
     * non-null whenever index is 0 to 4.
     */
    public boolean getEnable() {
        switch (index) {
            case 0:
                return chapters.size() >= 20;
            case 1:
                return chapters.size() >= 100;
            case 2:
                return chapters.size() >= 200;
            case 3:
            case 4:
                return chapters.size() > 0;
            default:
                return false;
        }
    }

    /**
     * Scans in list order and returns the earliest locked chapter, or null when no chapter is
     * locked or the list is null or empty.
     */
    public Chapter getFirstLock() {
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (chapter.isLock()) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * Counts only chapters whose isLock() is true, so it can be lower than chapters.size().
     */
    public int getLockCount() {
        int i = 0;
        if (chapters != null && chapters.size() > 0) {
            for (int j = 0; j < chapters.size(); j++) {
                Chapter chapter = chapters.get(j);
                if (chapter.isLock()) {
                    i++;
                }
            }
        }
        return i;
    }

    public int getTotal() {
        if (isFull) {
            return getOriTotal();
        }
        int total = 0;
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (chapter.isLock()) {
                    // A discount strictly between 0 and 1 scales the price: with a price of 10 and
                    // a discount of 0.8, it calls multiply(10, 0.8). A discount of 0, 1 or 1.5
                    // instead charges full price through multiply(price, 1.0).
                    if (discount > 0 && discount < 1) {
                        total += FormatUtils.multiply(chapter.getPrice(), discount);
                    } else {
                        total += FormatUtils.multiply(chapter.getPrice(), 1.0);
                    }
                }
            }
        }
        return total;
    }

    public int getOriTotal() {
        int total = 0;
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (chapter.isLock()) {
                    // Uses getOrigPrice rather than getPrice, and applies the discount without the
                    // 0-to-1 check that getTotal makes.
                    total += FormatUtils.multiply(chapter.getOrigPrice(), discount);
                }
            }
        }
        return total;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
