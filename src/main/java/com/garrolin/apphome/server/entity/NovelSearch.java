/*
 * Holds one search-result book record with derived display values that mirror the recommendation
 * record. Flags are string codes matched through null-safe TextUtils.equals. It differs in a few
 * places: score is kept as a string, and the discount checks also require a nonzero amount.
 * getDiscountInt returns 0 instead of throwing when discount is null. An empty or null bookType
 * marks the result as a collection rather than a single book.
 */
package com.garrolin.apphome.server.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.NumberUtils;

import textutil.FormatUtils;

public class NovelSearch {
    private String blurryImgUrl;
    private int bookCount;
    private String recomTitle;
    private String secondClassifyName;
    private String keywords;
    private String keySearchWord;
    private String bookName;
    private String bookId;
    private String endState;
    private int collectCount;
    private int listId;
    private int chapterCount;
    private String listName;
    private String isVip;
    private String authorName;
    private int wordCount;
    /**
     * Kept as a string here, so callers parse it if they need a number.
     */
    private String score;
    private int firstClassify;
    private String firstClassifyName;
    private int authorId;
    private String notes;
    private String imgUrl;
    private String imgUrls;
    private boolean bookShelfHave;
    private String bookType;
    /**
     * Protected, so subclasses can read these flag and discount fields directly.
     */
    protected String isFee;
    protected String isMember;
    protected String isDiscount;
    protected Double discount;
    private double fullDiscount;
    private String isFullDiscount;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBlurryImgUrl() {
        return blurryImgUrl;
    }

    public void setBlurryImgUrl(String blurryImgUrl) {
        this.blurryImgUrl = blurryImgUrl;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public boolean isBookShelfHave() {
        return bookShelfHave;
    }

    public void setBookShelfHave(boolean bookShelfHave) {
        this.bookShelfHave = bookShelfHave;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getEndState() {
        return endState;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    public int getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(int firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * This is a separate field from imgUrl and has no setter in this class.
     */
    public String getImgUrls() {
        return imgUrls;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getKeySearchWord() {
        return keySearchWord;
    }

    public void setKeySearchWord(String keySearchWord) {
        this.keySearchWord = keySearchWord;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRecomTitle() {
        return recomTitle;
    }

    public void setRecomTitle(String recomTitle) {
        this.recomTitle = recomTitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    /**
     * Only endState "1" selects the first label; any other value, null included, selects the
     * second.
     */
    public String getStatus() {
        if (TextUtils.equals("1", endState)) {
            return "完本";
        } else {
            return "连载";
        }
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isFree() {
        return TextUtils.equals(isFee, "0");
    }

    public boolean isLimitFree() {
        return TextUtils.equals(isFee, "2");
    }

    public boolean isManga(){
        return TextUtils.equals(bookType,"2");
    }

    public boolean isMember(){
        return TextUtils.equals(isMember,"1");
    }

    /**
     * The discount must also be at least 0.1 after scaling. A flag of "1" with discount 0.05 gives
     * 0 and returns false, and a null discount also gives 0.
     */
    public boolean isLimitDiscount() {
        return TextUtils.equals(isDiscount, "1") && getDiscountInt() > 0;
    }

    /**
     * A flag of "1" with fullDiscount 0 returns false, so getFullDiscountString is never asked to
     * show "0" after this check passes.
     */
    public boolean isFullDiscount() {
        return TextUtils.equals(isFullDiscount, "1") && fullDiscount != 0;
    }

    /**
     * Scales by ten: 0.5 gives 5.0, which equals its int and returns "5". 0.75 gives 7.5 and
     * returns "7.5" through NumberUtils.format.
     */
    public String getFullDiscountString() {
        double dZhe = fullDiscount * 10;
        int intZhe = (int) dZhe;//取整

        if (dZhe == intZhe) {//8.0
            return String.valueOf(intZhe);
        } else {//8.4
            return NumberUtils.format(dZhe, 1);
        }
    }

    /**
     * Both null and empty bookType return true. Any non-empty code, including the manga code "2",
     * returns false.
     */
    public boolean isCollection(){
        return TextUtils.isEmpty(bookType);
    }

    /**
     * Unboxing a null discount throws NullPointerException, which is caught here, so the method
     * returns 0. Otherwise the value truncates, for example 0.75 to 7.
     */
    public int getDiscountInt() {
        try {
            return (int) (discount * 10);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns an empty string for null or empty notes, so display code never receives null.
     */
    public String getNotes() {
        if (TextUtils.isEmpty(notes)) {
            return "";
        }
        return FormatUtils.formatText(notes);
    }
}
