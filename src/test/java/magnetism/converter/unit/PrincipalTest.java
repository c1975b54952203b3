/*
 * Checks that Principal opens on the screen stored in Utilidades.fragmentUltimo and that its menu
 * has six entries mapped in order to the six fragments. After walking the menu, the stored last
 * screen must be the history one.
 */
package magnetism.converter.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import magnetism.converter.unit.linkapps.LinkFragment;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    private static Fragment visible(Principal actividad) {
        // Idling runs the pending replace commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return actividad.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void abreLaUltimaPantallaYElMenuLlevaALasSeis() {
        Utilidades.fragmentUltimo = Utilidades.fragmentFlujo;
        Principal actividad = Robolectric.buildActivity(Principal.class).setup().get();
        assertTrue(visible(actividad) instanceof Flujo);

        RoboMenu menu = new RoboMenu(actividad);
        actividad.onCreateOptionsMenu(menu);
        Class<?>[] pantallas = {Magmetism.class, Campo.class, Fem.class, Flujo.class, Historial.class, LinkFragment.class};
        assertEquals(pantallas.length, menu.size());
        // Menu entry i must open pantallas[i], so the menu order and this array must match.
        for (int i = 0; i < pantallas.length; i++) {
            assertTrue(actividad.onOptionsItemSelected(menu.getItem(i)));
            assertTrue(pantallas[i].isInstance(visible(actividad)));
        }
        // Cada pantalla que se cierra queda anotada como la última
        assertEquals(Utilidades.fragmentHistorial, Utilidades.fragmentUltimo);
    }
}
