/*
 * A field's size in columns and rows, fixed once built.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Data;

public class FieldSize {
    private int cols;
    private int rows;

    public FieldSize(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public int getCols() { return cols; }
    public int getRows() { return rows; }
}
