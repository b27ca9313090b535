/*
 * Wraps one RecordSaveData as a content-type entry of a listen-history list built on
 * BaseListenHistoryBean, and makes that entry Parcelable. Only data goes into the parcel, as a
 * nested parcelable. It is restored through RecordSaveData's own CREATOR, so that class's field
 * order governs the nested bytes.
 */
package com.ixvitor.app.model.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvitor.app.model.RecordSaveData;

/**
 * History list entry of content type. Both constructors set the type, as it is not parcelled.
 */
public class ListenHistoryContent extends BaseListenHistoryBean implements Parcelable {

    private RecordSaveData data;

    public RecordSaveData getData() {
        return data;
    }

    public void setData(RecordSaveData data) {
        this.data = data;
    }

    public ListenHistoryContent(RecordSaveData data) {
        this.data = data;
        type = TYPE_CONTENT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the record's fields. A null data is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected ListenHistoryContent(Parcel in) {
        // The class loader lets readParcelable resolve RecordSaveData by name and find its
        // CREATOR.
        this.data = in.readParcelable(RecordSaveData.class.getClassLoader());
        type = TYPE_CONTENT;
    }

    public static final Creator<ListenHistoryContent> CREATOR = new Creator<ListenHistoryContent>() {
        @Override
        public ListenHistoryContent createFromParcel(Parcel source) {
            return new ListenHistoryContent(source);
        }

        @Override
        public ListenHistoryContent[] newArray(int size) {
            return new ListenHistoryContent[size];
        }
    };
}
