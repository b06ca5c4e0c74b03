// Stand-in for Firebase Database's FirebaseDatabase: only declared as a field type.
package com.google.firebase.database;

public class FirebaseDatabase {
}
