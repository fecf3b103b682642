// Stand-in for the Backendless client's BackendlessCollection: one page of found rows.
package com.backendless;

import java.util.List;

public class BackendlessCollection<E> {
    private final List<E> mData;

    public BackendlessCollection(List<E> data) {
        mData = data;
    }

    public List<E> getData() {
        return mData;
    }
}
