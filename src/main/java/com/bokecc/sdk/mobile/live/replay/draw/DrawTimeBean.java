/*
 * Holds one drawing segment of a replay: its start and end time, the file it is stored in and that
 * file's index, a write flag, and dpTime, the point up to which the segment has been drawn.
 * ReplayDrawManager keeps these beans in a list and compares dpTime against endTime to decide
 * whether a segment is fully drawn.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

public class DrawTimeBean {
    private int startTime;
    private int endTime;
    private boolean isWrite;
    private String fileName;
    private int fileIndex;
    /**
     * 绘制的最新进行时间点
     */
    private long dpTime;

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Compared with dpTime by ReplayDrawManager; a segment whose dpTime is still below this value
     * counts as unfinished.
     */
    public int getEndTime() {
        return endTime;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public int getStartTime() {
        return startTime;
    }

    public boolean isWrite() {
        return isWrite;
    }

    @Override
    public String toString() {
        return "DrawTimeBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isWrite=" + isWrite +
                ", fileName='" + fileName + "" +
                fileIndex +
                ", dpTime=" + dpTime +
                '}';
    }

    public void setWrite(boolean write) {
        isWrite = write;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDpTime() {
        return dpTime;
    }

    /**
     * Reset to 0 for every bean by ReplayDrawManager.resetDrawTimeStamps, which marks each segment
     * with a positive endTime as undrawn again.
     */
    public void setDpTime(long dpTime) {
        this.dpTime = dpTime;
    }
}
