package com.dortera.theholybible_malayalam.data;

/**
 * One row of the favorite table in vv.aaa, as DatabaseHelper.getAllFavorites reads it.
 */
public class Favorite {
    private String book;
    private int chapter;
    private int verse;
    private String text;
    // Display text written by DatabaseHelper.insertIntoFavorite, not a sortable date.
    private String date;

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getVerse() {
        return verse;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
