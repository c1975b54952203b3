/*
 * Tests the links screen, fed from a local JSON file whose path reaches FirebaseDatabase through a
 * system property. datos writes an unrelated "otros" node plus forty entries under "enlaces". The
 * tests check that the list is capped and non-empty, that bottom navigation switches between grid
 * and list, and that images load. They also check that tapping opens the link, that repeated
 * switches trigger a single data refresh, and that a missing file leaves the list empty.
 */
package magnetism.converter.unit;

import static magnetism.converter.unit.Ayuda.abrir;
import static magnetism.converter.unit.Ayuda.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EnlacesTest {
    static final int ENLACES = 40;

    static File datos() throws Exception {
        StringBuilder json = new StringBuilder("{\"otros\": {\"x\": {\"nombre\": \"Otro\"}}, \"enlaces\": {");
        for (int i = 0; i < ENLACES; i++)
            json.append(i == 0 ? "" : ",").append("\"e").append(i).append("\": {\"nombre\": \"App ").append(i)
                    .append("\", \"link\": \"https://example.com/").append(i)
                    .append("\", \"imagen\": \"android.resource://magnetism.converter.unit/drawable/ic_sd_card_black_24dp\"}");
        File archivo = File.createTempFile("enlaces", ".json");
        Files.write(archivo.toPath(), json.append("}}").toString().getBytes("UTF-8"));
        return archivo;
    }

    static String nombre(View fila) {
        return ((TextView) fila.findViewById(R.id.nombreHolder)).getText().toString();
    }

    @Test
    public void muestraElNodoEnlacesCambiaDeVistaYAbreElTocado() throws Exception {
        // Set before abrir so the screen's first read uses this file.
        System.setProperty(FirebaseDatabase.ARCHIVO, datos().getPath());
        Utilidades.visualizacion = Utilidades.GRID;
        Principal actividad = abrir(Utilidades.fragmentListaapps);
        RecyclerView lista = actividad.findViewById(R.id.reciclerListaApps);
        int mostrados = lista.getAdapter().getItemCount();
        // Fewer than the forty entries, and at most 25, are shown, in a two-column grid whose rows
        // have no url view.
        assertTrue(mostrados > 0 && mostrados <= 25 && mostrados < ENLACES);
        assertEquals(2, ((GridLayoutManager) lista.getLayoutManager()).getSpanCount());
        assertTrue(nombre(lista.getChildAt(0)).startsWith("App "));
        assertNull(lista.getChildAt(0).findViewById(R.id.urlHolder));

        ((BottomNavigationView) actividad.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_enlacelist);
        esperar();
        assertTrue(!(lista.getLayoutManager() instanceof GridLayoutManager));
        View fila = lista.getChildAt(0);
        String enlace = "https://example.com/" + nombre(fila).substring(4);
        assertEquals(enlace, ((TextView) fila.findViewById(R.id.urlHolder)).getText().toString());

        ImageView imagen = fila.findViewById(R.id.imagenHolder);
        // The image arrives asynchronously, so this polls up to 50 times at 100 ms, about five
        // seconds, idling each time so the result is delivered.
        for (int i = 0; i < 50 && imagen.getDrawable() == null; i++) {
            Thread.sleep(100);
            esperar();
        }
        assertNotNull(imagen.getDrawable());

        fila.performClick();
        // Tapping a row starts ACTION_VIEW with that row's link as data.
        Intent abierto = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, abierto.getAction());
        assertEquals(enlace, abierto.getDataString());

        // Cada cambio de vista deja una sola escucha del nodo, así que la lista se rehace una vez
        BottomNavigationView navegacion = actividad.findViewById(R.id.navigation);
        navegacion.setSelectedItemId(R.id.navigation_enlacegrid);
        navegacion.setSelectedItemId(R.id.navigation_enlacelist);
        final int[] rehechas = {0};
        lista.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rehechas[0]++;
            }
        });
        esperar();
        // After two switches, exactly one onChanged is expected.
        assertEquals(1, rehechas[0]);
    }

    @Test
    public void sinArchivoLegibleLaListaQuedaVacia() {
        System.setProperty(FirebaseDatabase.ARCHIVO, "/no/existe.json");
        Principal actividad = abrir(Utilidades.fragmentListaapps);
        // An unreadable path yields an empty list.
        assertEquals(0, ((RecyclerView) actividad.findViewById(R.id.reciclerListaApps)).getAdapter().getItemCount());
    }
}
