package com.dortera.theholybible_malayalam.data;

/**
 * One verse of a chapter in bible.db. Callers read and replace the fields directly.
 */
public class Verse {
    // Boxed because callers unbox them with intValue().
    public Integer number;
    public Integer chapter;
    public String text;
}
