/*
 * Models one group of a chapter tree read from JSON: a group name, its content and catalog ids,
 * and a list of Children chapters. At the top level only children has a setter, so the other
 * fields come from reflective deserialization, and any key missing from the JSON stays null.
 */
package com.lanrilia.oneprove.tools.net;

import java.util.List;

/**
 * A group of the book's chapter tree (name, ids and its chapters), or the reading record
 * (readCommit: "group&chapter&page").
 */
public class Book {
    private String name;
    private String contentId;
    private String catalogId;
    private List<Children> children;
    private String readCommit;

    public String getName() {
        return name;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * Stores the given list reference as is; no copy is made, so later changes to that list show
     * through getChildren.
     */
    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public String getReadCommit() {
        return readCommit;
    }

    /** A chapter of a group. */
    public static class Children {
        /**
         * A chapter carries the same three ids as a group but has no nested children.
         */
        private String name;
        private String contentId;
        private String catalogId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        /**
         * catalogId can be set but has no getter in this class.
         */
        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }
    }
}
