/*
 * Jackson holder for one note book entry; each field maps to the snake_case key in its annotation,
 * undeclared keys are ignored, and the getters and setters only move values.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A note book: a unit of a course (or the course) that holds notes, and whether it holds child books.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookVo implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * Primitive, so an answer without this key reads as 0.
     */
    @JsonProperty("note_count")
    private int noteCount;
    /**
     * Only a flag; the child books themselves are carried by NoteBookAndChildrenVo. An answer
     * without this key reads as false.
     */
    @JsonProperty("has_child")
    private boolean hasChild;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    /**
     * Named getHasChild; the field annotation keeps the JSON key as has_child.
     */
    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }


}
