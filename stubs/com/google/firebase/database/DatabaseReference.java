/*
 * Reference that reads the JSON file named by FirebaseDatabase.ARCHIVO and walks the segments of
 * its path; unlike Firebase, it delivers each listener's value once and never on later changes,
 * and keepSynced does nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for Firebase's node reference: delivers the node at its path, read from the JSON
 * file that FirebaseDatabase.ARCHIVO names, on the main thread as the SDK does. A listener removed
 * before its delivery gets nothing.
 */
public class DatabaseReference {
    private static final Set<List<Object>> escuchas = new HashSet<>();
    private final String ruta;

    DatabaseReference(String ruta) {
        this.ruta = ruta;
    }

    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        escuchas.add(clave(listener));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!escuchas.contains(clave(listener)))
                    return;
                Object nodo;
                try {
                    nodo = leerNodo();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(String.valueOf(e)));
                    return;
                }
                listener.onDataChange(new DataSnapshot(nodo));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        escuchas.remove(clave(listener));
    }

    private List<Object> clave(ValueEventListener listener) {
        return Arrays.<Object>asList(ruta, listener);
    }

    private Object leerNodo() throws Exception {
        String archivo = System.getProperty(FirebaseDatabase.ARCHIVO);
        if (archivo == null)
            throw new IllegalStateException("falta la propiedad " + FirebaseDatabase.ARCHIVO);
        Object nodo = new JSONTokener(new String(Files.readAllBytes(Paths.get(archivo)), StandardCharsets.UTF_8)).nextValue();
        for (String clave : ruta.split("/")) {
            if (!clave.isEmpty())
                nodo = nodo instanceof JSONObject ? ((JSONObject) nodo).opt(clave) : null;
        }
        return nodo;
    }
}
