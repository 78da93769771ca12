/*
 * Gives the reader one shared place to read and write its settings. Each getter asks Hawk for a
 * key and falls back to a fixed default when the key was never written. Each setter writes its
 * value straight through, so no setting is cached here except the voice list. Enum-typed settings
 * go into Hawk as the enum values themselves.
 */
package com.garrolin.appread.manager;

import com.garrolin.appread.server.entity.reading.PageMode;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.SegmentMode;
import com.garrolin.appread.server.entity.reading.TtsRes;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Reader settings kept in Hawk: page style and mode, font, paragraph spacing, brightness, listening.
 */
public class ReadSettingsManager {
    public static final String KEY_BRIGHTNESS = "readBrightness";
    public static final String KEY_EMOTION_INDEX = "readEmotionIndex";
    public static final String KEY_FOLLOW_SYSTEM = "readFollowSystem";
    public static final String KEY_FONT_SIZE = "readFontSize";
    public static final String KEY_KEEP_SCREEN_ON = "readKeepScreenOn";
    public static final String KEY_NOTCH_HEIGHT = "readNotchHeight";
    public static final String KEY_PAGE_MODE = "readPageMode";
    public static final String KEY_PAGE_STYLE = "readPageStyle";
    public static final String KEY_PARAGRAPH_LEVEL = "readParagraphLevel";
    public static final String KEY_PLAIN_AUTHOR_WORDS = "readPlainAuthorWords";
    public static final String KEY_READ_MODE = "readMode";
    public static final String KEY_SCROLL_MODE = "readScrollMode";
    public static final String KEY_SEGMENT_MODE = "readSegmentMode";
    public static final String KEY_SPEECH_SPEED = "readSpeechSpeed";
    public static final String KEY_STATUS_BAR_STYLE = "readStatusBarStyle";
    public static final String KEY_TIMER_MINUTES = "readTimerMinutes";
    public static final String KEY_TINTED = "readTinted";
    public static final String KEY_VOICE_INDEX = "readVoiceIndex";
    public static final String KEY_VOLUME_KEY_TURN = "readVolumeKeyTurn";
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in
     * getInstance without taking the lock.
     */
    private static volatile ReadSettingsManager instance;
    /** Voices read from the bundled list; kept for the session only. */
    private ArrayList<TtsRes> ttsList;

    /**
     * This is double-checked locking: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two early callers from each creating one.
     */
    public static ReadSettingsManager getInstance() {
        if (instance == null) {
            synchronized (ReadSettingsManager.class) {
                if (instance == null) {
                    instance = new ReadSettingsManager();
                }
            }
        }
        return instance;
    }

    public int getBrightness() {
        // Returns 128 when unset; values are stored as given, with no range check.
        return Hawk.get(KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(int brightness) {
        Hawk.put(KEY_BRIGHTNESS, brightness);
    }

    public boolean isFollowSystem() {
        return Hawk.get(KEY_FOLLOW_SYSTEM, true);
    }

    public void setFollowSystem(boolean followSystem) {
        Hawk.put(KEY_FOLLOW_SYSTEM, followSystem);
    }

    /** Body text size in sp. */
    public int getFontSize() {
        return Hawk.get(KEY_FONT_SIZE, 18);
    }

    public void setFontSize(int fontSize) {
        Hawk.put(KEY_FONT_SIZE, fontSize);
    }

    /**
     * Paragraph level 0 (narrowest) to 4 (widest): page margins and line and paragraph spacing.
     */
    public int getParagraphLevel() {
        // Returns level 1 when unset; setParagraphLevel stores any int without bounds.
        return Hawk.get(KEY_PARAGRAPH_LEVEL, 1);
    }

    public void setParagraphLevel(int level) {
        Hawk.put(KEY_PARAGRAPH_LEVEL, level);
    }

    /**
     * The paragraph slider (0 to 99, twenty per level) at the middle of the stored level's band.
     */
    public int getParagraphValue() {
        // For example, the default level 1 gives 1 * 20 + 10 = 30, and level 4 gives 90; these are
        // the centres of 20..39 and 80..99.
        return getParagraphLevel() * 20 + 10;
    }

    public PageMode getPageMode() {
        // Page mode and scroll mode are kept under separate keys and read independently of each
        // other.
        return Hawk.get(KEY_PAGE_MODE, PageMode.COVER);
    }

    public void setPageMode(PageMode pageMode) {
        Hawk.put(KEY_PAGE_MODE, pageMode);
    }

    public boolean isScrollMode() {
        return Hawk.get(KEY_SCROLL_MODE, false);
    }

    public void setScrollMode(boolean scrollMode) {
        Hawk.put(KEY_SCROLL_MODE, scrollMode);
    }

    public PageStyle getPageStyle() {
        return Hawk.get(KEY_PAGE_STYLE, PageStyle.BG_WHITE);
    }

    public void setPageStyle(PageStyle pageStyle) {
        Hawk.put(KEY_PAGE_STYLE, pageStyle);
    }

    public boolean isNightStyle() {
        // This is derived from the stored page style and is not stored itself.
        return getPageStyle() == PageStyle.BG_NIGHT;
    }

    public SegmentMode getSegmentMode() {
        return Hawk.get(KEY_SEGMENT_MODE, SegmentMode.END);
    }

    public void setSegmentMode(SegmentMode segmentMode) {
        Hawk.put(KEY_SEGMENT_MODE, segmentMode);
    }

    /** 0 hides both system bars while reading, 1 only the status bar. */
    public int getStatusBarStyle() {
        return Hawk.get(KEY_STATUS_BAR_STYLE, 0);
    }

    /** Footer layout; 2 leaves room for the navigation bar. */
    public int getReadMode() {
        return Hawk.get(KEY_READ_MODE, 0);
    }

    public boolean isKeepScreenOn() {
        return Hawk.get(KEY_KEEP_SCREEN_ON, false);
    }

    public boolean isVolumeKeyTurn() {
        // When unset, volume key turning is on, while keeping the screen on and plain author words
        // are both off.
        return Hawk.get(KEY_VOLUME_KEY_TURN, true);
    }

    public boolean isPlainAuthorWords() {
        return Hawk.get(KEY_PLAIN_AUTHOR_WORDS, false);
    }

    public void setNotchHeight(int notchHeight) {
        Hawk.put(KEY_NOTCH_HEIGHT, notchHeight);
    }

    public void setTinted(boolean tinted) {
        Hawk.put(KEY_TINTED, tinted);
    }

    public void setTimerMinutes(int minutes) {
        Hawk.put(KEY_TIMER_MINUTES, minutes);
    }

    /** Speech speed, 0 to 13. */
    public int getSpeechSpeed() {
        // Defaults to 5; setSpeechSpeed stores the value without clamping it to the 0 to 13 range.
        return Hawk.get(KEY_SPEECH_SPEED, 5);
    }

    public void setSpeechSpeed(int speed) {
        Hawk.put(KEY_SPEECH_SPEED, speed);
    }

    /**
     * The voice and emotion indexes are plain ints that default to 0; nothing here checks them
     * against the size of the voice list.
     */
    public int getVoiceIndex() {
        return Hawk.get(KEY_VOICE_INDEX, 0);
    }

    public void setVoiceIndex(int index) {
        Hawk.put(KEY_VOICE_INDEX, index);
    }

    public int getEmotionIndex() {
        return Hawk.get(KEY_EMOTION_INDEX, 0);
    }

    public void setEmotionIndex(int index) {
        Hawk.put(KEY_EMOTION_INDEX, index);
    }

    /**
     * Returns null until setTtsList is called. The list itself is returned, so changes made by a
     * caller show up in later calls.
     */
    public ArrayList<TtsRes> getTtsResList() {
        return ttsList;
    }

    /**
     * Keeps the reference it is given without copying it; passing null clears the list.
     */
    public void setTtsList(ArrayList<TtsRes> list) {
        ttsList = list;
    }
}
