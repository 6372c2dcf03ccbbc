/*
 * Stores a favourite as one LitePal row with four string columns; LitePalSupport supplies saving
 * and querying. The id is stored as text in ids.
 */
package com.lanrilia.oneprove.sql;

import org.litepal.crud.LitePalSupport;

/**
 * A favourite material: its id, name, cover and when it was stored.
 */
public class Collection extends LitePalSupport {
    private String ids;
    private String name;
    private String img;
    private String time;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * time has a setter but no getter in this class.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
