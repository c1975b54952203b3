/*
 * Drives the four converter screens through their widgets under Robolectric. Each screen's ids are
 * packed into an int array with the same positional layout, so shared helpers can open any screen,
 * pick both units, type a value and read the result. Tests cover conversion output and format, and
 * messages for empty, non-numeric or unit-less input. They also cover saving a row to the database
 * and disabling the save button, copying, sharing through a chooser, resetting, and when the
 * interstitial ad loads or shows.
 */
package magnetism.converter.unit;

import static magnetism.converter.unit.Ayuda.abrir;
import static magnetism.converter.unit.Ayuda.aviso;
import static magnetism.converter.unit.Ayuda.esperar;
import static magnetism.converter.unit.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import magnetism.converter.unit.registrosbd.AdminSQLliteData;

@RunWith(RobolectricTestRunner.class)
public class ConversoresTest {
    // Por pantalla: número, spinner1, spinner2, valor, resultado, guardar, copiar, compartir, reiniciar
    static final int[] INDUCCION = {Utilidades.fragmentInduccion, R.id.spinner1induccion, R.id.spinner2induccion, R.id.valueinduccion,
            R.id.resultadoinduccion, R.id.saveCalculoinduccion, R.id.copyCalculoinduccion, R.id.shareCalculoinduccion, R.id.refreshCalculoinduccion};
    static final int[] CAMPO = {Utilidades.fragmentCampo, R.id.spinner1Campo, R.id.spinner2Campo, R.id.valueCampo,
            R.id.resultadoCampo, R.id.saveCalculoCampo, R.id.copyCalculoCampo, R.id.shareCalculoCampo, R.id.refreshCalculoCampo};
    static final int[] FEM = {Utilidades.fragmentFem, R.id.spinner1Fem, R.id.spinner2Fem, R.id.valueFem,
            R.id.resultadoFem, R.id.saveCalculoFem, R.id.copyCalculoFem, R.id.shareCalculoFem, R.id.refreshCalculoFem};
    static final int[] FLUJO = {Utilidades.fragmentFlujo, R.id.spinner1Flujo, R.id.spinner2Flujo, R.id.valueFlujo,
            R.id.resultadoFlujo, R.id.saveCalculoFlujo, R.id.copyCalculoFlujo, R.id.shareCalculoFlujo, R.id.refreshCalculoFlujo};

    /** Como al tocar una opción: el Spinner avisa tras su layout, con la vista elegida. */
    static void elegir(Principal actividad, int spinner, int posicion) {
        ((Spinner) actividad.findViewById(spinner)).setSelection(posicion, false);
        // The selection reaches the screen's listener through posted work, so the looper is idled
        // before anything reads the new result.
        esperar();
    }

    static void escribir(Principal actividad, int campo, String valor) {
        ((EditText) actividad.findViewById(campo)).setText(valor);
        // Idling lets the text-change handling and any toast it posts run before the caller
        // asserts.
        esperar();
    }

    static String resultado(Principal actividad, int[] p) {
        return ((TextView) actividad.findViewById(p[4])).getText().toString();
    }

    /** Abre la pantalla, elige las dos unidades y escribe el valor. */
    static Principal convertir(int[] p, int unidad1, int unidad2, String valor) {
        return convertir(abrir(p[0]), p, unidad1, unidad2, valor);
    }

    static Principal convertir(Principal actividad, int[] p, int unidad1, int unidad2, String valor) {
        // Units are chosen before the value so the final write computes with both units already
        // set. Position 0 of the first spinner is treated as no unit, as
        // camposVaciosSinUnidadONoNumericos shows.
        elegir(actividad, p[1], unidad1);
        elegir(actividad, p[2], unidad2);
        escribir(actividad, p[3], valor);
        return actividad;
    }

    static void pulsar(Principal actividad, int boton) {
        actividad.findViewById(boton).performClick();
        esperar();
    }

    @Test
    public void convierteInduccionYRecalculaAlCambiarLaUnidad() {
        // 1 T is 10^4 G, shown with three decimals as 10000.000. Moving the second spinner to
        // position 1 recomputes without retyping: 1 T is 1000 mT.
        Principal actividad = convertir(INDUCCION, 2, 5, "1");
        assertEquals("10000.000", resultado(actividad, INDUCCION)); // tesla -> gauss
        elegir(actividad, R.id.spinner2induccion, 1);
        assertEquals("1000.000", resultado(actividad, INDUCCION)); // tesla -> militesla
    }

    @Test
    public void convierteCampo() {
        // 1 Oe is 1000/(4π) A/m, about 79.5775, which this screen prints with five decimals.
        assertEquals("79.57750", resultado(convertir(CAMPO, 3, 1, "1"), CAMPO)); // oersted -> A/m
    }

    @Test
    public void convierteFem() {
        // The expected text fixes the fem screen's output at five decimals, like the field screen.
        assertEquals("1.25660", resultado(convertir(FEM, 1, 2, "1"), FEM)); // amperio-vuelta -> gilbert
    }

    @Test
    public void convierteFlujo() {
        // 1 Wb is 10^8 Mx, shown with three decimals.
        assertEquals("100000000.000", resultado(convertir(FLUJO, 2, 5, "1"), FLUJO)); // weber -> maxwell
    }

    @Test
    public void camposVaciosSinUnidadONoNumericos() {
        // Each converter gets three checks. An empty value restores the placeholder convertir4. A
        // lone minus sign is not a number and raises error2. A first unit at position 0 raises
        // error1 and keeps the placeholder, even with a valid value.
        for (int[] p : new int[][]{INDUCCION, CAMPO, FEM, FLUJO}) {
            Principal actividad = convertir(p, 1, 1, "2");
            escribir(actividad, p[3], "");
            assertEquals(texto(R.string.convertir4), resultado(actividad, p));

            // Resetting first makes aviso report only the toast raised by the next step.
            ShadowToast.reset();
            escribir(actividad, p[3], "-");
            assertEquals(texto(R.string.error2), aviso());

            ShadowToast.reset();
            elegir(actividad, p[1], 0);
            escribir(actividad, p[3], "3");
            assertEquals(texto(R.string.error1), aviso());
            assertEquals(texto(R.string.convertir4), resultado(actividad, p));
        }
    }

    @Test
    public void guardaUnaFilaYDesactivaElBotonHastaQueCambieLaEntrada() {
        Principal actividad = abrir(Utilidades.fragmentInduccion);
        // Saving before any conversion only shows error4.
        pulsar(actividad, R.id.saveCalculoinduccion);
        assertEquals(texto(R.string.error4), aviso());

        convertir(actividad, INDUCCION, 2, 5, "3");
        // After a conversion, saving shows calculo1, disables the button and swaps its icon to
        // ic_sd_card_black_24dp1.
        pulsar(actividad, R.id.saveCalculoinduccion);
        assertEquals(texto(R.string.calculo1), aviso());
        ImageButton guardar = actividad.findViewById(R.id.saveCalculoinduccion);
        assertFalse(guardar.isEnabled());
        assertEquals(R.drawable.ic_sd_card_black_24dp1, shadowOf(guardar.getDrawable()).getCreatedFromResId());

        AdminSQLliteData bd = new AdminSQLliteData(RuntimeEnvironment.getApplication());
        bd.conectarBD();
        // The table holds exactly the one saved row. Its units are stored as the spinner texts,
        // not positions, and its answer is 3 T = 30000.000 G.
        Cursor c = bd.consultaBDCantidad(2, 10);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        String[] unidades = actividad.getResources().getStringArray(R.array.Induccion1);
        assertEquals(unidades[2], c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD1)));
        assertEquals(unidades[5], c.getString(c.getColumnIndex(AdminSQLliteData.KEY_UNIDAD2)));
        assertEquals("3", c.getString(c.getColumnIndex(AdminSQLliteData.KEY_VALOR)));
        assertEquals("30000.000", c.getString(c.getColumnIndex(AdminSQLliteData.KEY_RESPUESTA)));
        bd.closeBD();

        escribir(actividad, R.id.valueinduccion, "4");
        // Changing the input re-enables saving, so the same conversion cannot be stored twice in a
        // row.
        assertTrue(guardar.isEnabled());
    }

    @Test
    public void copiaElCalculoConElNombreYElEnlace() {
        Principal actividad = abrir(Utilidades.fragmentCampo);
        pulsar(actividad, R.id.copyCalculoCampo);
        // Copying with no result yet shows error3.
        assertEquals(texto(R.string.error3), aviso());

        convertir(actividad, CAMPO, 3, 1, "1");
        pulsar(actividad, R.id.copyCalculoCampo);
        String[] unidades = actividad.getResources().getStringArray(R.array.Campo1);
        // Copied text is "unit1: value -> unit2: result", a blank line, the app name, and the
        // store link on its own line.
        assertEquals(unidades[3] + ": 1 -> " + unidades[1] + ": 79.57750\n\n" + texto(R.string.app_name)
                        + "\nhttp://play.google.com/store/apps/details?id=magnetism.converter.unit",
                Ayuda.portapapeles().toString());
        // The convertir6 confirmation is looked for anywhere in the window's view tree, as a
        // Snackbar's text would be.
        assertTrue(Ayuda.muestra(actividad.getWindow().getDecorView(), texto(R.string.convertir6)));
    }

    @Test
    public void comparteElCalculoConUnSelector() {
        Principal actividad = abrir(Utilidades.fragmentFem);
        pulsar(actividad, R.id.shareCalculoFem);
        assertEquals(texto(R.string.error3), aviso());
        // With nothing to share, no activity is started.
        assertNull(shadowOf(actividad).getNextStartedActivity());

        convertir(actividad, FEM, 2, 1, "10");
        pulsar(actividad, R.id.shareCalculoFem);
        // Sharing starts an ACTION_CHOOSER that wraps the real ACTION_SEND as EXTRA_INTENT, with
        // the app name as subject. 10 of the second unit to the first gives 7.95800.
        Intent selector = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(texto(R.string.app_name), envio.getStringExtra(Intent.EXTRA_SUBJECT));
        String[] unidades = actividad.getResources().getStringArray(R.array.Fuerza1);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith(unidades[2] + ": 10 -> " + unidades[1] + ": 7.95800\n\n"));
    }

    @Test
    public void reiniciaUnidadesCampoYResultado() {
        // Reset puts both spinners back at position 0, clears the value and restores the
        // convertir4 placeholder.
        Principal actividad = convertir(FLUJO, 2, 5, "1");
        pulsar(actividad, R.id.refreshCalculoFlujo);
        assertEquals(0, ((Spinner) actividad.findViewById(R.id.spinner1Flujo)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) actividad.findViewById(R.id.spinner2Flujo)).getSelectedItemPosition());
        assertEquals("", ((EditText) actividad.findViewById(R.id.valueFlujo)).getText().toString());
        assertEquals(texto(R.string.convertir4), resultado(actividad, FLUJO));
    }

    @Test
    public void elIntersticialSoloSeCargaSinCompra() {
        Principal actividad = abrir(Utilidades.fragmentInduccion);
        // Without the purchase flag the interstitial is loaded when the screen opens. After
        // comprar, neither opening the screen nor saving loads it.
        assertTrue(((Magmetism) Ayuda.pantalla(actividad)).mInterstitialAd.isLoaded());
        Ayuda.comprar();
        actividad = abrir(Utilidades.fragmentInduccion);
        assertFalse(((Magmetism) Ayuda.pantalla(actividad)).mInterstitialAd.isLoaded());
        pulsar(actividad, R.id.saveCalculoinduccion);
        assertFalse(((Magmetism) Ayuda.pantalla(actividad)).mInterstitialAd.isLoaded());

        // Con la publicidad apagada ningún sorteo muestra el anuncio, aunque esté cargado
        final int[] mostrados = {0};
        // The anonymous subclass counts show calls instead of displaying anything.
        InterstitialAd anuncio = new InterstitialAd(actividad) {
            @Override
            public void show() {
                mostrados[0]++;
            }
        };
        // Loading first means a zero count comes from PROPAGANDAOFF and not from an ad that was
        // never ready.
        anuncio.loadAd(null);
        // One hundred calls to each of the two helpers make it very unlikely that any chance-based
        // path showing the ad would go unexercised.
        for (int i = 0; i < 100; i++) {
            Utilidades.mostrarInterstitial(2, anuncio, Utilidades.PROPAGANDAOFF, 1);
            Utilidades.mostrarInterstitialEditText(2, anuncio, Utilidades.PROPAGANDAOFF, 1, 0);
        }
        assertEquals(0, mostrados[0]);
    }
}
