/*
 * Tests the history screen over the SQLite table of saved conversions. Rows are inserted directly
 * with chosen dates so ordering and date filters are predictable. Helpers count rows, read the
 * title that names the current search with its count in parentheses, and choose a search in the
 * dialog. Tests cover trimming the table and the free searches against those that need the
 * purchase flag. They also cover export as text, file and clipboard, and per-card copy, share and
 * delete.
 */
package magnetism.converter.unit;

import static magnetism.converter.unit.Ayuda.abrir;
import static magnetism.converter.unit.Ayuda.aviso;
import static magnetism.converter.unit.Ayuda.comprar;
import static magnetism.converter.unit.Ayuda.esperar;
import static magnetism.converter.unit.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import magnetism.converter.unit.registrosbd.AdminSQLliteData;

@RunWith(RobolectricTestRunner.class)
public class HistorialTest {
    /** Guarda una fila con la fecha dada (guardarDatosBD siempre pone la hora actual). */
    static void guardar(String fecha, String valor) {
        AdminSQLliteData bd = new AdminSQLliteData(RuntimeEnvironment.getApplication());
        ContentValues fila = new ContentValues();
        fila.put(AdminSQLliteData.KEY_UNIDAD1, "Tesla [T]");
        fila.put(AdminSQLliteData.KEY_UNIDAD2, "Gauss [G]");
        fila.put(AdminSQLliteData.KEY_VALOR, valor);
        // The answer is the value with "0000.000" appended, so "214" gives "2140000.000" and "0"
        // gives "00000.000".
        fila.put(AdminSQLliteData.KEY_RESPUESTA, valor + "0000.000");
        fila.put(AdminSQLliteData.KEY_FECHA, fecha);
        bd.getWritableDatabase().insert(AdminSQLliteData.TABLE_TODO, null, fila);
        // Closing releases this helper's connection before the activity opens its own.
        bd.close();
    }

    static long filas() {
        AdminSQLliteData bd = new AdminSQLliteData(RuntimeEnvironment.getApplication());
        bd.conectarBD();
        long cantidad = bd.cantidadResultadosBD();
        bd.closeBD();
        return cantidad;
    }

    /** n filas antiguas, una por minuto; la última es la más reciente. */
    static void guardarAntiguas(int n) {
        // i = 0 gives 00:00 and i = 214 gives 03:34, all on one day, so the text order of the
        // dates matches their time order.
        for (int i = 0; i < n; i++)
            guardar(String.format("2020-01-01 %02d:%02d:00", i / 60, i % 60), String.valueOf(i));
    }

    static String titulo(Principal actividad) {
        return ((TextView) actividad.findViewById(R.id.titulo_busqueda)).getText().toString();
    }

    static RecyclerView lista(Principal actividad) {
        return actividad.findViewById(R.id.reciclerBD);
    }

    static void buscar(Principal actividad, int opcion) {
        actividad.findViewById(R.id.searchH).performClick();
        esperar();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_group)).check(opcion);
        esperar();
    }

    static void pulsar(View boton) {
        boton.performClick();
        esperar();
    }

    @Test
    public void abreConLosUltimos10DespuesDePodarMasAllaDe210() {
        Principal actividad = abrir(Utilidades.fragmentHistorial);
        // With an empty table the title shows (0) and the toast historial2.
        assertEquals(texto(R.string.searchratio4) + " (0)", titulo(actividad));
        assertEquals(texto(R.string.historial2), aviso());

        // After 215 rows, reopening leaves 210 in the table and lists 10. The first card is the
        // newest, i = 214 at 03:34.
        guardarAntiguas(215);
        actividad = abrir(Utilidades.fragmentHistorial);
        assertEquals(texto(R.string.searchratio4) + " (10)", titulo(actividad));
        assertEquals(10, lista(actividad).getAdapter().getItemCount());
        assertEquals(210, filas());
        TextView primera = lista(actividad).getChildAt(0).findViewById(R.id.resultadoRegistro);
        assertTrue(primera.getText().toString().contains("2020-01-01 03:34:00"));
        assertTrue(primera.getText().toString().contains("Tesla [T]: 214 -> Gauss [G]: 2140000.000"));
    }

    @Test
    public void buscaLasUltimasYSoloConCompraPorFechaOLas50() {
        // Sixty old rows, two from today and one from yesterday. Without the purchase, "last"
        // shows 1 and "last 20" shows 20. Today, yesterday and last 50 only raise historial1 and
        // keep the previous title.
        guardarAntiguas(60);
        // Early times keep these rows on today's date whatever the clock reads. Yesterday's
        // 23:59:59 checks the end of that day is included.
        guardar(Utilidades.getDateOnly() + " 00:00:01", "1");
        guardar(Utilidades.getDateOnly() + " 00:00:02", "2");
        guardar(Utilidades.getDateYesterday() + " 23:59:59", "3");
        Principal actividad = abrir(Utilidades.fragmentHistorial);
        buscar(actividad, R.id.radio_ultimo);
        assertEquals(texto(R.string.searchratio3) + " (1)", titulo(actividad));
        buscar(actividad, R.id.radio_ultimo20);
        assertEquals(texto(R.string.searchratio5) + " (20)", titulo(actividad));
        for (int opcion : new int[]{R.id.radio_hoy, R.id.radio_ayer, R.id.radio_ultimo50}) {
            ShadowToast.reset();
            buscar(actividad, opcion);
            assertEquals(texto(R.string.historial1), aviso());
            assertEquals(texto(R.string.searchratio5) + " (20)", titulo(actividad));
        }

        comprar();
        actividad = abrir(Utilidades.fragmentHistorial);
        buscar(actividad, R.id.radio_hoy);
        // With the purchase, today finds 2, yesterday 1, and last 50 lists 50 of the 63 rows.
        assertEquals(texto(R.string.searchratio1) + " (2)", titulo(actividad));
        buscar(actividad, R.id.radio_ayer);
        assertEquals(texto(R.string.searchratio2) + " (1)", titulo(actividad));
        buscar(actividad, R.id.radio_ultimo50);
        assertEquals(texto(R.string.searchratio6) + " (50)", titulo(actividad));
        assertEquals(50, lista(actividad).getAdapter().getItemCount());
    }

    @Test
    public void sinCompraNoExporta() {
        guardarAntiguas(3);
        Principal actividad = abrir(Utilidades.fragmentHistorial);
        for (int boton : new int[]{R.id.shareH, R.id.pdfH, R.id.copyH}) {
            ShadowToast.reset();
            pulsar(actividad.findViewById(boton));
            assertEquals(texto(R.string.historial1), aviso());
        }
        // Without the purchase, nothing is started and the clipboard stays empty.
        assertNull(shadowOf(actividad).getNextStartedActivity());
        assertNull(Ayuda.portapapeles());
    }

    @Test
    public void conCompraComparteEscribeElArchivoYCopia() throws Exception {
        guardarAntiguas(3);
        comprar();
        Principal actividad = abrir(Utilidades.fragmentHistorial);
        // Every export begins with the search title and count, followed by a blank line.
        String cabecera = texto(R.string.searchratio4) + " (3)\n\n";

        pulsar(actividad.findViewById(R.id.shareH));
        Intent envio = shadowOf(actividad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        String exportado = envio.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(exportado.startsWith(cabecera));
        assertTrue(exportado.contains("Tesla [T]: 2 -> Gauss [G]: 20000.000"));

        pulsar(actividad.findViewById(R.id.pdfH));
        envio = shadowOf(actividad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri archivo = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        // The pdfH button writes a .txt file into the external cache dir and shares it as a
        // content URI with read permission. The file text equals the shared text with each \n
        // turned into \r\n.
        assertEquals("content", archivo.getScheme());
        assertTrue((envio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(archivo.getLastPathSegment().endsWith(".txt"));
        assertTrue(new File(actividad.getExternalCacheDir(), archivo.getLastPathSegment()).isFile());
        InputStream leido = actividad.getContentResolver().openInputStream(archivo);
        assertEquals(exportado.replace("\n", "\r\n"), new String(leido.readAllBytes(), "UTF-8"));
        leido.close();

        pulsar(actividad.findViewById(R.id.copyH));
        // Copy puts the same text as share on the clipboard and confirms with calculo3.
        assertEquals(exportado, Ayuda.portapapeles().toString());
        assertTrue(Ayuda.muestra(actividad.getWindow().getDecorView(), texto(R.string.calculo3)));
    }

    @Test
    public void laTarjetaCopiaComparteConCompraYSeEliminaTrasConfirmar() {
        guardarAntiguas(2);
        Principal actividad = abrir(Utilidades.fragmentHistorial);
        // The first card is the newer row, i = 1. Its copied text starts with sqlite1.
        View tarjeta = lista(actividad).getChildAt(0);
        pulsar(tarjeta.findViewById(R.id.copyCardView));
        assertTrue(Ayuda.portapapeles().toString().startsWith(texto(R.string.sqlite1)));
        assertTrue(Ayuda.portapapeles().toString().contains("Tesla [T]: 1 -> Gauss [G]: 10000.000\n"));
        pulsar(tarjeta.findViewById(R.id.shareCardView));
        // Sharing a single card also needs the purchase.
        assertEquals(texto(R.string.historial1), aviso());
        assertNull(shadowOf(actividad).getNextStartedActivity());

        pulsar(tarjeta.findViewById(R.id.eliminarCardView));
        // Confirming the delete shows sqlite14, leaves one row and sets the card text to texto1.
        // Deleting the same card again shows sqlite15 instead.
        pulsar(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(texto(R.string.sqlite14), aviso());
        assertEquals(1, filas());
        assertEquals(actividad.getColor(R.color.texto1), ((TextView) tarjeta.findViewById(R.id.resultadoRegistro)).getCurrentTextColor());
        pulsar(tarjeta.findViewById(R.id.eliminarCardView));
        pulsar(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(texto(R.string.sqlite15), aviso());

        comprar();
        actividad = abrir(Utilidades.fragmentHistorial);
        // After the purchase, the remaining row is i = 0, whose answer is "00000.000". The shared
        // text ends with a blank line, the app name and the store link.
        pulsar(lista(actividad).getChildAt(0).findViewById(R.id.shareCardView));
        Intent envio = shadowOf(actividad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String compartido = envio.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(compartido.contains("Tesla [T]: 0 -> Gauss [G]: 00000.000\n"));
        assertTrue(compartido.endsWith("\n\n" + texto(R.string.app_name) + "\nhttp://play.google.com/store/apps/details?id=magnetism.converter.unit"));
    }
}
