/*
 * Describes a line as a title, an int color and a list of Float values; the full constructor sets
 * all three, while the empty one leaves the list and title null and the color 0.
 */
package com.zenviria.net;

import java.util.List;

public class MALineEntity {
    /**
     * Elements are boxed Float, so any of them may be null and readers that unbox must handle
     * that.
     */
    private List<Float> lineData;
    private String title;
    private int lineColor;

    public MALineEntity() {
    }

    public MALineEntity(List<Float> lineData, String title, int lineColor) {
        this.lineData = lineData;
        this.title = title;
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public List<Float> getLineData() {
        return lineData;
    }

    public String getTitle() {
        return title;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
