package magnetism.converter.unit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Arranque de la app en Robolectric, no una prueba (el comando de arranque del README la nombra):
 * abre Principal, recorre las seis pantallas con su menú e imprime los textos de cada una.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {
    @Test
    public void arrancar() {
        Principal actividad = Robolectric.buildActivity(Principal.class).setup().get();
        RoboMenu menu = new RoboMenu(actividad);
        actividad.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem opcion = menu.getItem(i);
            actividad.onOptionsItemSelected(opcion);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + opcion.getTitle());
            imprimir(actividad.findViewById(android.R.id.content));
            if (ShadowToast.getLatestToast() != null)
                System.out.println("   aviso: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private void imprimir(View vista) {
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0)
            System.out.println("   " + ((TextView) vista).getText());
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                imprimir(((ViewGroup) vista).getChildAt(i));
    }
}
