/*
 * Holds a titled group of ExpandableChild spans, each a start and end index pair tagged with a
 * ContentType. A span carries either a content string or a text and url pair, depending on which
 * constructor built it.
 */
package com.ixrivex.common_data.view.expandable.group;

import com.ixrivex.common_data.view.expandable.type.ContentType;

import java.util.List;

public class ExpandableGroup {

    private String title;
    private List<ExpandableChild> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this group.
     */
    public List<ExpandableChild> getItems() {
        return children;
    }

    public void setItems(List<ExpandableChild> children) {
        this.children = children;
    }

    /**
     * Span record whose fields stay as given until a setter replaces them; nothing checks that
     * start is at most end.
     */
    public static class ExpandableChild {

        private int start;
        private int end;
        private String text;
        private String url;
        private String content;
        private ContentType type;

        /**
         * @param start   The start index
         * @param end     The end index
         * @param content The content
         * @param type    The current content is url or mention
         *                {@link ContentType}
         */
        public ExpandableChild(int start, int end, String content, ContentType type) {
            // Content-only form: text and url stay null unless set later.
            this.start = start;
            this.end = end;
            this.content = content;
            this.type = type;
        }

        /**
         * Text and url form: content stays null here, so readers must pick fields by which
         * constructor was used.
         */
        public ExpandableChild(int start, int end, String text, String url, ContentType type) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.url = url;
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getEnd() {
            return end;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public int getStart() {
            return start;
        }

        public String getContent() {
            return content;
        }

        public ContentType getType() {
            return type;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(ContentType type) {
            this.type = type;
        }

    }

}
