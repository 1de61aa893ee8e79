package com.dortera.theholybible_malayalam.data;

/**
 * One row of the book table in bible.db. Callers read the fields directly.
 */
public class Book {
    // Runs across the whole Bible: 0 to 38 Old Testament, 39 to 65 New Testament.
    public int id;
    public String name;
    public int chapterCount;
}
