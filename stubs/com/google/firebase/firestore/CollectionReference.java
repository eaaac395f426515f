// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore), see FirebaseFirestore.
package com.google.firebase.firestore;

public final class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * Joins paths unchecked, while Firestore throws IllegalArgumentException for an empty id.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }
}
