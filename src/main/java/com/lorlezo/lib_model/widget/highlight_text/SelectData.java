/*
 * A plain value holder: the fields are set once in the constructor and only read through getters,
 * so a mark never changes after it is created. content keeps the marked characters as text.
 */
package com.lorlezo.lib_model.widget.highlight_text;

/**
 * One highlighted stretch of a material's text: characters start (inclusive) to end (exclusive),
 * with the highlight type chosen from the menu. Stored as JSON per material.
 */
public class SelectData {
    private int start;
    private int end;
    private int type;
    private String content;

    public SelectData(int start, int end, int type, String content) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.content = content;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
