/*
 * A plain holder for one saved note: the list fragment fills a row from its title, content and
 * stamp, and passes its id, title and content to the editor as extras.
 */
package com.dortera.theholybible_malayalam.Note;

/**
 * One row of the note table in vv.aaa, as DatabaseHelper.getNoteList reads it.
 */
public class Note {
    /**
     * Passed back to DatabaseHelper to update or delete the row; the editor treats 0 as a new
     * note.
     */
    private int id;
    private String title;
    private String content;
    // yyyyMMddHHmmss digits, see DatabaseHelper.insertIntoNoteList.
    private String createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
