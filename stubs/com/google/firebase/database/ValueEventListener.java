// Stand-in for Firebase Realtime Database: ValueEventListener, told of the data at a location and of each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
