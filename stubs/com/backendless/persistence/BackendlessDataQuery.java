// Stand-in for the Backendless client's BackendlessDataQuery: a where clause and a page size.
package com.backendless.persistence;

public class BackendlessDataQuery {
    private final String mWhereClause;
    private int mPageSize = 10;

    public BackendlessDataQuery(String whereClause) {
        mWhereClause = whereClause;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public int getPageSize() {
        return mPageSize;
    }
}
