// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore), see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * The returned task is already finished, while Firestore's finishes when the server
     * acknowledges the write.
     */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore) {
            firestore.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
