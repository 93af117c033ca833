/*
 * Extends the game item with the local download and install state of one APK: file path, byte
 * counts, speed, a download state code, an operation code and a creation time. The first group of
 * static codes gives the values of loadState and the second the values of operationState.
 * Parcelling writes the parent's fields first, then this class's fields in a fixed order. The
 * Parcel constructor reads them back in that same order, and CREATOR rebuilds the object through
 * it.
 */
package com.cyrorel.jzsyhz.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class APKFileEntity extends GameItemEntity {
    /**
     * Values for loadState. AppGlobal gives NORMAL to a game with no stored record and treats
     * FINSH as ready to install. They are mutable statics, not constants, so they cannot serve as
     * switch case labels.
     */
    public static int NORMAL = 0;//正常
    public static int WAIT = 1;//等待下载
    public static int DOWNLOAD = 2;//下载中
    public static int STOP = 3;//暂停中
    public static int ERROR = 4;//下载失败
    public static int FINSH = 5;//已完成
    public static int REMOVE = 6;//删除

    /**
     * Values for operationState. AppGlobal sets INSTALL for a finished download, OPEN when the
     * package is installed on the device, and NO otherwise.
     */
    public static int NO = 0;//无操作
    public static int INSTALL = 1;//安装
    public static int OPEN = 2;//打开
    public static int UNINSTALL = 3;//卸载
    public static int DELECT = 4;//删除

    /**
     * Public and also reachable through its getter and setter; it is the first of this class's own
     * fields to be parcelled.
     */
    public int rankIndex;
    private String filePath;
    private long totalLength;
    private long currentLength;
    private long downSpeed;
    private int loadState;
    private int operationState;
    private long createTime;
    private String msg;

    public APKFileEntity() {
        super();
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public int getOperationState() {
        return operationState;
    }

    public void setOperationState(int operationState) {
        this.operationState = operationState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Overrides the parent's accessor so that it uses this class's own msg field, the value
     * written last by writeToParcel.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first because the Parcel constructor calls super(in) before
        // reading these fields. A new field must take the same position in both methods, or every
        // later read gets shifted data.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.rankIndex);
        dest.writeString(this.filePath);
        dest.writeLong(this.totalLength);
        dest.writeLong(this.currentLength);
        dest.writeLong(this.downSpeed);
        dest.writeInt(this.loadState);
        dest.writeInt(this.operationState);
        dest.writeLong(this.createTime);
        dest.writeString(this.msg);
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent data, rankIndex, filePath, the three
     * long counters, the two state codes, createTime, then msg.
     */
    protected APKFileEntity(Parcel in) {
        super(in);
        this.rankIndex = in.readInt();
        this.filePath = in.readString();
        this.totalLength = in.readLong();
        this.currentLength = in.readLong();
        this.downSpeed = in.readLong();
        this.loadState = in.readInt();
        this.operationState = in.readInt();
        this.createTime = in.readLong();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<APKFileEntity> CREATOR = new Parcelable.Creator<APKFileEntity>() {
        @Override
        public APKFileEntity createFromParcel(Parcel source) {
            return new APKFileEntity(source);
        }

        @Override
        public APKFileEntity[] newArray(int size) {
            return new APKFileEntity[size];
        }
    };

    @Override
    public String toString() {
        return "APKFileEntity{" +
                "rankIndex=" + rankIndex +
                ", filePath='" + filePath + '\'' +
                ", totalLength=" + totalLength +
                ", currentLength=" + currentLength +
                ", downSpeed=" + downSpeed +
                ", loadState=" + loadState +
                ", operationState=" + operationState +
                ", createTime=" + createTime +
                ", msg='" + msg + '\'' +
                '}';
    }
}
