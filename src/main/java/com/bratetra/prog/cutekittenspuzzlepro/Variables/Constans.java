/*
 * Shared constants: a log tag, identifier strings, a save folder name, three distinct request
 * codes, and the "rows"/"cols" keys with their default values.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Variables;

public class Constans {
    public static final String LOG_TAG = "Debug";
    public static final String PACKAGE = "sexy.puzzle.free";
    public static final String AppID = "YOUR_APP_ID";
    public static final String DeveloperID = "YOUR_DEVELOPER_ID";

    public static final String SAVE_FOLDER = "Puzzle";

    public static final int LOAD_IMAGES_URLS = 1001;
    public static final int PUZZLE_REQUEST = 2001;
    public static final int REQUEST_CODE_CROP_IMAGE = 3001;

    public static final String ROWS = "rows";
    public static final String COLS = "cols";

    /**
     * Both defaults are 1, so the default grid is one row by one column.
     */
    public static final int DEFAULT_ROWS = 1;
    public static final int DEFAULT_COLS = 1;

}
