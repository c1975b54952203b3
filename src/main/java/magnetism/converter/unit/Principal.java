/*
 * Hosts the converter screens as fragments in the activity's content area and swaps them when an
 * options-menu entry is chosen. On a fresh start it shows the screen whose number is stored in
 * Utilidades.fragmentUltimo. After recreation it leaves the fragment that the AndroidX fragment
 * manager restores. Menu item ids map to Utilidades screen numbers, and mostrarFragment turns each
 * number into a new fragment instance. The fragments' interaction callbacks are implemented only
 * to satisfy their listener interfaces and do nothing.
 */
package magnetism.converter.unit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import magnetism.converter.unit.linkapps.LinkFragment;

/**
 * Actividad de inicio: aloja las seis pantallas y cambia entre ellas desde su menú.
 */
public class Principal extends AppCompatActivity implements Magmetism.OnFragmentInteractionListener,
        Campo.OnFragmentInteractionListener, Fem.OnFragmentInteractionListener, Flujo.OnFragmentInteractionListener,
        Historial.OnFragmentInteractionListener, LinkFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping this when a saved state exists avoids stacking a second fragment on top of the
        // one restored after rotation or process recreation.
        if (savedInstanceState == null)
            mostrarFragment(Utilidades.fragmentUltimo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed, and any other id falls
        // through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_induccion:
                mostrarFragment(Utilidades.fragmentInduccion);
                return true;
            case R.id.menu_campo:
                mostrarFragment(Utilidades.fragmentCampo);
                return true;
            case R.id.menu_fem:
                mostrarFragment(Utilidades.fragmentFem);
                return true;
            case R.id.menu_flujo:
                mostrarFragment(Utilidades.fragmentFlujo);
                return true;
            case R.id.menu_historial:
                mostrarFragment(Utilidades.fragmentHistorial);
                return true;
            case R.id.menu_enlaces:
                mostrarFragment(Utilidades.fragmentListaapps);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Muestra la pantalla con el número de Utilidades
    void mostrarFragment(int numero) {
        Fragment fragment;
        // Any number that matches none of the five checks, including unknown values, ends in
        // Magmetism, so that screen is the default.
        if (numero == Utilidades.fragmentCampo)
            fragment = new Campo();
        else if (numero == Utilidades.fragmentFem)
            fragment = new Fem();
        else if (numero == Utilidades.fragmentFlujo)
            fragment = new Flujo();
        else if (numero == Utilidades.fragmentHistorial)
            fragment = new Historial();
        else if (numero == Utilidades.fragmentListaapps)
            fragment = new LinkFragment();
        else
            fragment = new Magmetism();
        // replace removes whatever fragment sits in android.R.id.content before adding the new
        // one, so only one screen is attached. commit is asynchronous, so the new screen appears
        // only after the main looper runs, which is why the tests idle it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * These callbacks are left empty, so a fragment calling its listener has no effect on the
     * activity.
     */
    @Override
    public void onInduccionFragmentInteraction(String text) {
    }

    @Override
    public void onCampoFragmentInteraction(String uri) {
    }

    @Override
    public void onFemFragmentInteraction(String nameClass) {
    }

    @Override
    public void onFlujoFragmentInteraction(String mensaje) {
    }

    @Override
    public void onHistorialFragmentInteraction(String nota) {
    }

    @Override
    public void onLinkFragmentInteraction(String uri) {
    }
}
