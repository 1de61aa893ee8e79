// Stand-in for Firebase Realtime Database: Query, a location read in the order of one child property.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    // Property the children are ordered by; null orders them by key.
    final String orderByChild;

    Query(FirebaseDatabase database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path);
    }

    // The listener gets the current data at once and again after every change, on the main thread.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        return database.addListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
