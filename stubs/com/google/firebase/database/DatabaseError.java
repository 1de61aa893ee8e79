// Stand-in for Firebase Realtime Database: DatabaseError, passed to onCancelled (the in-memory database never cancels).
package com.google.firebase.database;

public class DatabaseError {
}
