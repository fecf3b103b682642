// Stand-in for the Backendless client's BackendlessFault: the reason a call to the stand-in
// server failed.
package com.backendless.exceptions;

public class BackendlessFault {
    private final String mMessage;

    public BackendlessFault(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "BackendlessFault{ message='" + mMessage + "' }";
    }
}
