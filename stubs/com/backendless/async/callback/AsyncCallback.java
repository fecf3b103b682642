// Stand-in for the Backendless client's AsyncCallback (com.backendless:backendless), which talks
// only to the hosted server.
package com.backendless.async.callback;

import com.backendless.exceptions.BackendlessFault;

public interface AsyncCallback<T> {
    void handleResponse(T response);

    void handleFault(BackendlessFault fault);
}
