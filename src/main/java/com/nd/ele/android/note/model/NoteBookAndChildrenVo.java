/*
 * Jackson holder that pairs one note book with the list of its child books, read from the
 * note_book and children keys; keys it does not declare are ignored.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A note book with its child books.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookAndChildrenVo implements Serializable {

    @JsonProperty("note_book")
    private NoteBookVo noteBook;
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @JsonProperty("children")
    private List<NoteBookVo> children;

    public NoteBookVo getNoteBook() {
        return noteBook;
    }

    public void setNoteBook(NoteBookVo noteBook) {
        this.noteBook = noteBook;
    }

    public List<NoteBookVo> getChildren() {
        return children;
    }

    public void setChildren(List<NoteBookVo> children) {
        this.children = children;
    }


}
