/*
 * Image record stored by Realm and read from JSON, holding four path strings under the keys path,
 * thumb_path, preview_path and mobile_path. Hotel embeds one, and Hotel.getInitialParams copies
 * all but the mobile path into an ImageUrl.
 */
package com.telvator.hotel101.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Image extends RealmObject implements Serializable {
    /**
     * Kept fixed so Java-serialized Image instances, including those inside a serialized Hotel,
     * stay readable.
     */
    private static final long serialVersionUID = -7578946504104005234L;
    @Expose
    @SerializedName("path")
    private String            path;
    @Expose
    @SerializedName("thumb_path")
    private String            thumbPath;
    @Expose
    @SerializedName("preview_path")
    private String            previewPath;
    /**
     * The one path that Hotel.getInitialParams does not carry over.
     */
    @Expose
    @SerializedName("mobile_path")
    private String            mobilePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getMobilePath() {
        return mobilePath;
    }

    public void setMobilePath(String mobilePath) {
        this.mobilePath = mobilePath;
    }
}
