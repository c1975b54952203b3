package com.google.firebase.database;

/**
 * Small working replacement for the Firebase Realtime Database (not served by any reachable
 * registry): the tree is the local JSON file named by the system property
 * firebase.database.archivo, read each time a listener is added.
 */
public class FirebaseDatabase {
    public static final String ARCHIVO = "firebase.database.archivo";
    private static final FirebaseDatabase instancia = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instancia;
    }

    public DatabaseReference getReference(String ruta) {
        return new DatabaseReference(ruta);
    }
}
