package magnetism.converter.unit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import magnetism.converter.unit.linkapps.LinkFragment;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    @Test
    public void elMenuLlevaALasSeisPantallas() {
        Principal actividad = Robolectric.buildActivity(Principal.class).setup().get();
        int[] menu = {R.id.menu_campo, R.id.menu_fem, R.id.menu_flujo, R.id.menu_historial, R.id.menu_enlaces, R.id.menu_induccion};
        Class<?>[] pantallas = {Campo.class, Fem.class, Flujo.class, Historial.class, LinkFragment.class, Magmetism.class};
        for (int i = 0; i < menu.length; i++) {
            assertTrue(shadowOf(actividad).clickMenuItem(menu[i]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment visible = actividad.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(pantallas[i].isInstance(visible));
        }
    }
}
