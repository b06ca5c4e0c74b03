// Stand-in for Firebase Database's DatabaseReference: only declared as a field type.
package com.google.firebase.database;

public class DatabaseReference {
}
