package server;

import com.google.gson.JsonElement;

/**
 * One endpoint of the backend stand-in (see StandInServer): computes the JSON answer of a request
 * from the store, and may change the store.
 */
public interface Route {

    JsonElement handle(Request request, Store store);
}
