/*
 * Snapshot over a parsed JSON value: getChildren wraps an object's values or an array's non-null
 * items, and getValue fills the class's declared fields by name through reflection, private ones
 * included, unlike Firebase, which maps through public getters, setters and fields.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Replacement for Firebase's snapshot over one node of the JSON tree.
 */
public class DataSnapshot {
    private final Object valor;

    DataSnapshot(Object valor) {
        this.valor = valor;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> hijos = new ArrayList<>();
        if (valor instanceof JSONObject) {
            JSONObject objeto = (JSONObject) valor;
            for (Iterator<String> claves = objeto.keys(); claves.hasNext(); )
                hijos.add(new DataSnapshot(objeto.opt(claves.next())));
        } else if (valor instanceof JSONArray) {
            JSONArray lista = (JSONArray) valor;
            for (int i = 0; i < lista.length(); i++)
                if (!lista.isNull(i))
                    hijos.add(new DataSnapshot(lista.opt(i)));
        }
        return hijos;
    }

    /**
     * Builds the class through its no-argument constructor and fills each field named like a key
     * of the node.
     */
    public <T> T getValue(Class<T> clase) {
        if (!(valor instanceof JSONObject))
            return valor == null || valor == JSONObject.NULL ? null : clase.cast(valor);
        JSONObject objeto = (JSONObject) valor;
        try {
            Constructor<T> constructor = clase.getDeclaredConstructor();
            constructor.setAccessible(true);
            T resultado = constructor.newInstance();
            for (Field campo : clase.getDeclaredFields()) {
                Object dato = objeto.opt(campo.getName());
                if (dato == null || Modifier.isStatic(campo.getModifiers()))
                    continue;
                campo.setAccessible(true);
                campo.set(resultado, dato == JSONObject.NULL ? null
                        : campo.getType() == String.class ? String.valueOf(dato) : dato);
            }
            return resultado;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no se puede construir " + clase.getName(), e);
        }
    }
}
