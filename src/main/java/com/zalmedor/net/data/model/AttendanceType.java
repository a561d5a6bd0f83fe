/*
 * Mutable holder. AttendanceActivity keeps one instance as the current choice and replaces it with
 * the object the dialog returns.
 */
package com.zalmedor.net.data.model;

/**
 * The attendance type picked in FragmentDialogAttendanceType: idx is the code sent to the
 * server (0 come in to 5 overtime out), type its label.
 */
public class AttendanceType {

    private int idx;
    public String type;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
