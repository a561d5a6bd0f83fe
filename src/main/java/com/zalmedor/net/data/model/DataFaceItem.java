/*
 * Describes one face image entry that Gson builds as an element of DataUser's data_face list. It
 * holds an index, a file name, a creation time and a full path.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

public class DataFaceItem{

    public void setIndexNr(int indexNr) {
        this.indexNr = indexNr;
    }

    public int getIndexNr() {
        return indexNr;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getFullPath() {
        return fullPath;
    }
    @SerializedName("index_nr")
    private int indexNr;

    @SerializedName("file_name")
    private String fileName;

    @Override
    public String toString() {
        return
                "DataFaceItem{" +
                        "index_nr = '" + indexNr + '\'' +
                        ",file_name = '" + fileName + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",full_path = '" + fullPath + '\'' +
                        "}";
    }

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("full_path")
    private String fullPath;

}
