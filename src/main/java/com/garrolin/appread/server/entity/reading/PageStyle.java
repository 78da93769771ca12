package com.garrolin.appread.server.entity.reading;

import androidx.annotation.ColorRes;

import com.garrolin.appread.R;

/**
 * Reader page styles, in the order of the style swatches. Each getter gives a colour resource.
 */
public enum PageStyle {
    BG_WHITE(R.color.read_bg_white, R.color.read_tool_white, R.color.read_font_white, R.color.read_time_white,
            R.color.read_accent_white, R.color.read_line_white, R.color.read_select_white),
    BG_YELLOW(R.color.read_bg_yellow, R.color.read_tool_yellow, R.color.read_font_yellow, R.color.read_time_yellow,
            R.color.read_accent_yellow, R.color.read_line_yellow, R.color.read_select_yellow),
    BG_GREEN(R.color.read_bg_green, R.color.read_tool_green, R.color.read_font_green, R.color.read_time_green,
            R.color.read_accent_green, R.color.read_line_green, R.color.read_select_green),
    BG_NIGHT(R.color.read_bg_night, R.color.read_tool_night, R.color.read_font_night, R.color.read_time_night,
            R.color.read_accent_night, R.color.read_line_night, R.color.read_select_night);

    private final int bg;
    private final int tool;
    private final int font;
    private final int time;
    private final int accent;
    private final int line;
    private final int select;

    PageStyle(@ColorRes int bg, @ColorRes int tool, @ColorRes int font, @ColorRes int time,
              @ColorRes int accent, @ColorRes int line, @ColorRes int select) {
        this.bg = bg;
        this.tool = tool;
        this.font = font;
        this.time = time;
        this.accent = accent;
        this.line = line;
        this.select = select;
    }

    public int getBgColor() {
        return bg;
    }

    public int getToolColor() {
        return tool;
    }

    public int getFontColor() {
        return font;
    }

    public int getButtonColor() {
        return font;
    }

    public int getTimeColor() {
        return time;
    }

    public int getOptionColor() {
        return time;
    }

    public int getSelectColor() {
        return select;
    }

    public int getSegmentLine() {
        return line;
    }

    public int getSegmentBg() {
        return line;
    }

    public int getSegmentMaxBg() {
        return accent;
    }

    public int getIndicatorNormal() {
        return line;
    }

    public int getIndicatorSelected() {
        return accent;
    }

    public int getColorLink() {
        return accent;
    }

    public int getAuthorName() {
        return accent;
    }

    /** Background of the author's words box; a colour resource serves as its drawable. */
    public int getAuthorBg() {
        return tool;
    }

    /** Background of the page number thumb; a colour resource serves as its drawable. */
    public int getThumb() {
        return tool;
    }

    /** The voice dialog's layout; one layout serves every style. */
    public int getVoiceLayout() {
        return R.layout.read_dialog_voice;
    }

    /** The scroll-mode subscribe view's layout; one layout serves every style. */
    public int getScrollSubscribe() {
        return R.layout.read_view_scroll_subscribe;
    }

    /** The batch subscribe dialog's layout; one layout serves every style. */
    public int getDialogSubscribe() {
        return R.layout.read_dialog_subscribe;
    }
}
