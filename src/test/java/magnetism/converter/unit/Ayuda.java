/*
 * Test helpers that start Principal under Robolectric on a chosen screen and read back what it
 * shows. They can return the current fragment, the latest toast, the clipboard text or a string
 * resource, or report whether any TextView in a view tree carries a given text. Helpers that read
 * UI state idle the main looper first, so pending fragment transactions and posted work have run.
 */
package magnetism.converter.unit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Abre la app en una pantalla como lo hace Principal y lee lo que muestra.
 */
class Ayuda {
    static Principal abrir(int pantalla) {
        // Setting this before the activity is built makes its onCreate open the requested screen,
        // because Principal reads the value only on a fresh start.
        Utilidades.fragmentUltimo = pantalla;
        Principal actividad = Robolectric.buildActivity(Principal.class).setup().get();
        esperar();
        return actividad;
    }

    static Fragment pantalla(Principal actividad) {
        return actividad.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void comprar() {
        // Uses commit rather than apply so the flag is written synchronously and an activity
        // opened right afterwards sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE)
                .edit().putInt("magnetismAdmob", 1).commit();
    }

    static String aviso() {
        esperar();
        // Returns null when no toast was shown since the last reset, so callers can tell a missing
        // message from an empty one.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static CharSequence portapapeles() {
        android.content.ClipboardManager portapapeles = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return portapapeles.getText();
    }

    /** Si la vista muestra ese texto en alguno de sus TextView (como un Snackbar). */
    static boolean muestra(View vista, String texto) {
        // The search is depth-first over the whole tree and stops at the first match;
        // contentEquals compares against any CharSequence, including spanned text.
        if (vista instanceof TextView && texto.contentEquals(((TextView) vista).getText()))
            return true;
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                if (muestra(((ViewGroup) vista).getChildAt(i), texto))
                    return true;
        return false;
    }
}
