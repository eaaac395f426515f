// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore): the database service is not
// reachable here. Documents are kept in memory, by collection and id.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}
