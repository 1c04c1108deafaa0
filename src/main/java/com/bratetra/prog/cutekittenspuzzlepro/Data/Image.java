package com.bratetra.prog.cutekittenspuzzlepro.Data;

import java.util.Calendar;

/**
 * One picture on the content host, with the saved result of the current field size; a new image
 * is locked until a level list unlocks it.
 */
public class Image {
    private String url;
    private String name;
    private long size;
    private Calendar timestamp;

    private int id;
    /**
     * New images start locked. The lock only shows, and only blocks a tap, on the level list.
     */
    private int is_lock = 1;
    /**
     * The flags hold 0 or 1, as the results table stores them.
     */
    private int is_complete;
    private int is_save;
    /**
     * Best time in seconds, shown as mm:ss.
     */
    private int time;
    private int moves;

    public Image(String url, String name, long size, Calendar timestamp) {
        this.url = url;
        this.name = name;
        this.size = size;
        this.timestamp = timestamp;
    }

    public String getUrl() { return url; }
    public String getName() { return name; }
    public Calendar getTimestamp() { return timestamp; }

    public void setId(int id) { this.id = id; }

    public int getIs_lock() { return is_lock; }
    public void setIs_lock(int is_lock) { this.is_lock = is_lock; }

    public int getIs_complete() { return is_complete; }
    public void setIs_complete(int is_complete) { this.is_complete = is_complete; }

    public void setIs_save(int is_save) { this.is_save = is_save; }

    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }

    public void setMoves(int moves) { this.moves = moves; }

    /**
     * ArrayAdapter shows this text by default.
     */
    @Override
    public String toString() { return name; }
}
