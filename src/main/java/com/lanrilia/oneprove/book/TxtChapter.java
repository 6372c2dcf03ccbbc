package com.lanrilia.oneprove.book;

/**
 * One chapter of the book being read: its title and its text.
 */
public class TxtChapter {
    public String title;
    public String content;

    public String getContent() {
        return content;
    }
}
