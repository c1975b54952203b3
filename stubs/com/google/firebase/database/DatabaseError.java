package com.google.firebase.database;

/**
 * Replacement for Firebase's error: why the tree could not be read.
 */
public class DatabaseError {
    private final String mensaje;

    DatabaseError(String mensaje) {
        this.mensaje = mensaje;
    }

    @Override
    public String toString() {
        return mensaje;
    }
}
