/*
 * Robolectric tests of AdminSQLliteData, each between conectarBD and closeBD: a row saved today is
 * found by its date, its date is read back from its HTML card and used to delete it; one date
 * deletes every row that shares that timestamp; consultaBDTotal puts the oldest date first for
 * order 1 and the newest first for order 2.
 */
package magnetism.converter.unit.registrosbd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import magnetism.converter.unit.Principal;
import magnetism.converter.unit.Utilidades;
import magnetism.converter.unit.classMagnetism;

@RunWith(RobolectricTestRunner.class)
public class AdminSQLliteDataTest {
    /**
     * get() hands back the activity without running its lifecycle, so here it only serves as the
     * Context the helper needs.
     */
    final Activity actividad = Robolectric.buildActivity(Principal.class).get();
    final AdminSQLliteData bd = new AdminSQLliteData(actividad);

    @Test
    public void guardaConLaFechaActualYLaTarjetaDevuelveEsaFechaParaBorrar() {
        bd.conectarBD();
        bd.guardarDatosBD(new classMagnetism("3", "Tesla [T]", "Gauss [G]", "30000.000"));
        Cursor hoy = bd.consultaBDFecha(2, Utilidades.getDateOnly());
        assertEquals(1, hoy.getCount());
        hoy.moveToFirst();
        String fecha = hoy.getString(hoy.getColumnIndex(AdminSQLliteData.KEY_FECHA));
        hoy.close();

        // The table holds only the one saved row, so the first card is that row's card, and the
        // date read from it must match the date queried above.
        List<String> tarjetas = bd.mostrarResultadosStringHTML(actividad, bd.consultaBDCantidad(2, 10));
        assertEquals(fecha, bd.extraerFecha(actividad, tarjetas.get(0)));
        assertEquals(1, bd.eliminarRegistroBD(fecha));
        assertEquals(0, bd.cantidadResultadosBD());
        bd.closeBD();
    }

    @Test
    public void borrarPorFechaQuitaTodasLasFilasDeEseSegundo() {
        bd.conectarBD();
        ContentValues fila = new ContentValues();
        fila.put(AdminSQLliteData.KEY_FECHA, "2020-01-01 10:00:00");
        // Inserting straight through the open database with only the date column gives two rows
        // with the same timestamp, and one delete by that date should remove both.
        bd.bd.insert(AdminSQLliteData.TABLE_TODO, null, fila);
        bd.bd.insert(AdminSQLliteData.TABLE_TODO, null, fila);
        // La tarjeta solo da por bueno un 1, así que aquí avisa sqlite15
        assertEquals(2, bd.eliminarRegistroBD("2020-01-01 10:00:00"));
        assertEquals(0, bd.cantidadResultadosBD());
        bd.closeBD();
    }

    @Test
    public void elTotalSaleEnElOrdenPedido() {
        bd.conectarBD();
        ContentValues fila = new ContentValues();
        // The dates go in unsorted, so the first row shows the order consultaBDTotal sorts by
        // rather than the insertion order.
        for (String fecha : new String[]{"2020-01-02 10:00:00", "2020-01-01 10:00:00", "2020-01-03 10:00:00"}) {
            fila.put(AdminSQLliteData.KEY_FECHA, fecha);
            bd.bd.insert(AdminSQLliteData.TABLE_TODO, null, fila);
        }
        for (int orden = 1; orden <= 2; orden++) {
            Cursor total = bd.consultaBDTotal(orden);
            total.moveToFirst();
            assertEquals(orden == 1 ? "2020-01-01 10:00:00" : "2020-01-03 10:00:00", total.getString(total.getColumnIndex(AdminSQLliteData.KEY_FECHA)));
            total.close();
        }
        bd.closeBD();
    }
}
