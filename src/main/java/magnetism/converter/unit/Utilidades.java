/*
 * Static helpers shared by the converter screens. They randomly decide whether to show an
 * interstitial ad based on an ad mode and a layout number, show or hide a banner, check and format
 * numeric text, build share text from spinner and text-field selections, open an email chooser,
 * and produce date strings and random names. No instance state is kept. The public static fields
 * are the only shared state, and they are mutable, so any caller can change them. Both
 * interstitial methods pass the final decision to showInterstitial, which also reloads the ad
 * after it is closed.
 */
package magnetism.converter.unit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utilidades {
    public static final int LIST = 1;
    public static final int GRID = 2;
    /**
     * Fragment identifiers are plain mutable ints. fragmentUltimo copies the value of
     * fragmentInduccion (1) when the class loads and is not linked to it afterwards.
     */
    public static int fragmentInduccion = 1, fragmentCampo = 2, fragmentFem = 3, fragmentFlujo = 4, fragmentHistorial = 5, fragmentListaapps = 6,
            fragmentPolitica = 7, fragmentUltimo = fragmentInduccion;
    public static int VARIABLECOMPRA = 2;
    public static final int KEYRADOM1 = 2;
    public static final int KEYRADOM2 = 3;
    public static final int KEYRADOM3 = 5;
    /**
     * Ad modes checked by the methods below: only a mode other than PROPAGANDAOFF and
     * PROPAGANDAONCONFIG (such as PROPAGANDAONN) lets an interstitial be shown.
     */
    public static final int PROPAGANDAONCONFIG = 3, PROPAGANDAONN = 2, PROPAGANDAOFF = 1;
    public static final int RADONINTERSTITIAL1 = 18, RADONINTERSTITIAL2 = 16;
    public static final int NUMERORADOM = 7;
    public static final int CANTIDADRESULTADOS = 25;
    public static final int MAXIMOPROPAGANDAPORLAYOUT = 3;
    public static int paisimagenTemporal = -5;
    /**
     * Defaults to GRID. Any screen can overwrite it, and the new value is then seen by all
     * callers.
     */
    public static int visualizacion = GRID;

    /**
     * Only two modes change the banner. PROPAGANDAONN makes it invisible and sets its height to 10
     * pixels with 2-pixel margins, and PROPAGANDAOFF makes it visible. Any other mode leaves the
     * view untouched.
     */
    public static void mostrarAdmob(int propaganda, AdView adView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 10);
        params.setMargins(2, 2, 2, 2);
        if (propaganda == PROPAGANDAONN)
        {
            adView.setVisibility(View.INVISIBLE);
            adView.setLayoutParams(params);
        }
        if (propaganda == PROPAGANDAOFF)
            adView.setVisibility(View.VISIBLE);
    }

    public static void mostrarInterstitial(int aleatorio, InterstitialAd mInterstitialAd, int propaganda, int layout) {
        Random rand = new Random();
        // n is uniform in [0, aleatorio), so aleatorio must be positive or nextInt throws. For
        // example, with aleatorio 18, layout 1 matches 6 of the 18 values, a one-in-three chance.
        int n = rand.nextInt(aleatorio);
        // Solo se muestra el anuncio para ciertos valores aleatorios, distintos según el layout
        if (PROPAGANDAOFF != propaganda && PROPAGANDAONCONFIG != propaganda)
            switch (layout)
            {
                // Each layout has its own set of matching values, so the show chance differs per
                // screen. A layout number outside 1 to 5 never shows an ad.
                case 1:
                    if (n == 1 || n == 6 || n == 9 || n == 14 || n == 17 || n == 10)
                        showInterstitial(mInterstitialAd);
                    break;
                case 2:
                    if (n == 1 || n == 6 || n == 15 || n == 14 || n == KEYRADOM1)
                        showInterstitial(mInterstitialAd);
                    break;
                case 3:
                    if (n == 1 || n == 6 || n == RADONINTERSTITIAL2)
                        showInterstitial(mInterstitialAd);
                    break;
                case 4:
                    if (n == 1 || n == RADONINTERSTITIAL2)
                        showInterstitial(mInterstitialAd);
                    break;
                case 5:
                    if (n == 6)
                        showInterstitial(mInterstitialAd);
                    break;
            }
    }

    /**
     * Counts attempts per layout. The result is always cuantasveces + 1, and an ad can only appear
     * while that result is at most MAXIMOPROPAGANDAPORLAYOUT (3). For example, a count of 2 gives
     * 3 and may show, while a count of 3 gives 4 and never shows. Callers must store the returned
     * count and pass it back in.
     */
    public static int mostrarInterstitialEditText(int aleatorio, InterstitialAd mInterstitialAd, int propaganda, int layout, int cuantasveces) {
        Random rand = new Random();
        int n = rand.nextInt(aleatorio), respuesta = cuantasveces + 1;
        if (respuesta <= MAXIMOPROPAGANDAPORLAYOUT)
            if (PROPAGANDAOFF != propaganda && PROPAGANDAONCONFIG != propaganda)
                switch (layout) {
                    case 1:
                        if (n == 1 || n == 6 || n == 9 || n == 14 || n == 20)
                            showInterstitial(mInterstitialAd);
                        break;
                    case 2:
                        if (n == 1 || n == 6 || n == 19 || n == 14)
                            showInterstitial(mInterstitialAd);
                        break;
                    case 3:
                        if (n == 1 || n == 6 || n == 19)
                            showInterstitial(mInterstitialAd);
                        break;
                    case 4:
                        if (n == 1 || n == RADONINTERSTITIAL2)
                            showInterstitial(mInterstitialAd);
                        break;
                    case 5:
                        if (n == 6)
                            showInterstitial(mInterstitialAd);
                        break;
                }
        return respuesta;
    }

    /**
     * The close listener requests a new ad, so a later call can find a loaded one. The ad is shown
     * only if one has already finished loading, otherwise the call does nothing visible.
     */
    public static void showInterstitial(final InterstitialAd mInterstitialAd) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * True for an empty string or one made only of whitespace. cadena must not be null.
     */
    public static boolean comprobarCadenaVacia(String cadena) {
        return (cadena.trim().length() == 0);
    }

    /**
     * Builds a send intent with a single recipient, a subject and a body, and lets the user pick
     * the app through a chooser.
     */
    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { to });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, "Send an mail"));
    }

    public static String redondeoDecimal(double n) {
        // Formats with the default locale, so 3.14159 gives "3.14" or "3,14" depending on the
        // device.
        return String.format("%.2f", n);
    }

    public static String ucFirst(String str) {
        // Null and empty strings are returned unchanged. Otherwise only the first character is
        // uppercased, so "tesla" becomes "Tesla".
        if (str != null && !str.isEmpty())
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        else
            return str;
    }

    /**
     * Accepts anything Double.parseDouble accepts, including exponent forms such as "1e3".
     */
    public static boolean esDecimal1(String cadena) {
        try {
            Double.parseDouble(cadena);
            return true;
        } catch (NumberFormatException excepcion) {
            return false;
        }
    }

    /**
     * A stricter check than esDecimal1: a dot is required, it may not be the first or last
     * character, and both sides must contain only digits. A second dot fails as a non-digit. For
     * example, "12.5" is true, while "12", ".5" and "1.2.3" are false.
     */
    public boolean esDecimal2(String cadena) {
        StringBuffer cadena1 = new StringBuffer();
        StringBuffer cadena2 = new StringBuffer();
        boolean tieneDecimales = false;
        int carcter = 0, i;

        //¿Tiene decimales?
        for (i = 0; i < cadena.length(); i++) {
            if (cadena.charAt(i) == '.')
                tieneDecimales = true;
        }

        //Si tiene decimales
        if (tieneDecimales) {
            carcter = cadena.indexOf('.');
            if (carcter != cadena.length() - 1 && carcter != 0) {
                //Compruebo la parte entera
                for (i = 0; i < carcter; i++) {
                    cadena1.append(cadena.charAt(i));
                }

                for (i = 0; i < cadena1.length(); i++) {
                    if (!Character.isDigit(cadena1.charAt(i))) {
                        return false;
                    }
                }

                //Compruebo la parte decimal
                for (i = ++carcter; i < cadena.length(); i++) {
                    cadena2.append(cadena.charAt(i));
                }

                for (i = 0; i < cadena2.length(); i++) {
                    if (!Character.isDigit(cadena2.charAt(i))) {
                        return false;
                    }
                }

                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Same result as esDecimal1, written with a flag instead of early returns.
     */
    public static boolean validarDouble(String doubleBotonBusqueda) {
        boolean validador = false;
        try {
            Double.parseDouble(doubleBotonBusqueda);
            validador = true;
        } catch (NumberFormatException excepcion) {
        }

        return validador;
    }

    /**
     * Joins a number and a letter. The number is a random value below cantidad plus a million
     * offset picked from five choices, and the letter is picked from six choices. For example,
     * cantidad 100, n 42, i 2 and j 3 give "2000042c". cantidad must be positive.
     */
    public static String generarNombre(int cantidad) {
        Random rand = new Random();
        int n = rand.nextInt(cantidad);
        String cadena = "a";
        int i = rand.nextInt(5);
        int j = rand.nextInt(6);
        // i is in 0 to 4, and both 0 and 1 add one million.
        switch (i) {
            case 0:
                n = n + 1000000;
                break;
            case 1:
                n = n + 1000000;
                break;
            case 2:
                n = n + 2000000;
                break;
            case 3:
                n = n + 3000000;
                break;
            case 4:
                n = n + 4000000;
                break;
            case 5:
                n = n + 5000000;
                break;
        }

        // j is in 0 to 5, and both 0 and 1 give "a".
        switch (j) {
            case 0:
                cadena = "a";
                break;
            case 1:
                cadena = "a";
                break;
            case 2:
                cadena = "b";
                break;
            case 3:
                cadena = "c";
                break;
            case 4:
                cadena = "d";
                break;
            case 5:
                cadena = "e";
                break;
            case 6:
                cadena = "f";
                break;
        }

        return String.valueOf(n) + cadena;
    }

    /**
     * Uses the device's current time and default locale.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getDateOnly() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Subtracts one day through Calendar, which handles month and year boundaries.
     */
    public static String getDateYesterday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date today = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(today);
    }

    /**
     * Removes only these exact emphasis and bold tags, turns <br/> into a newline and &nbsp; into
     * a space. Other markup is left as it is.
     */
    public static String convertirHTMLenString(String cadenaconvertir) {
        cadenaconvertir = cadenaconvertir.replace("<em>", "");
        cadenaconvertir = cadenaconvertir.replace("</em>", "");
        cadenaconvertir = cadenaconvertir.replace("<br/>", "\n");
        cadenaconvertir = cadenaconvertir.replace("<b>", "");
        cadenaconvertir = cadenaconvertir.replace("</b>", "");
        return cadenaconvertir.replace("&nbsp;", " ");
    }

    /**
     * Shifts later elements one place left and nulls the last slot, keeping the array length. For
     * example, ["a","b","c"] with posicion 0 becomes ["b","c",null]. posicion must be between 0
     * and length - 1, or the final assignment throws.
     */
    public static void removeIndex(String[] lista, int posicion) {
        int i;
        for (i = posicion; i < lista.length - 1; i++)
            lista[i] = lista[i + 1];

        lista[i] = null;
    }

    /**
     * Returns text such as "A: 2 -> B: 4" only when both spinners are past position 0 and an
     * amount was typed. Otherwise it returns an empty string. listadoUnidades is indexed by
     * spinner position, so it must line up with the spinner entries.
     */
    public static String crearCadenaCompartir(String[] listadoUnidades, Spinner unidadesconvertir, EditText cantidad, Spinner unidadesobtener, TextView resultado) {
        String respuesta = "";
        if (unidadesconvertir.getSelectedItemPosition() > 0 && unidadesobtener.getSelectedItemPosition() > 0 && cantidad.getText().toString().length() > 0) {
            respuesta = listadoUnidades[unidadesconvertir.getSelectedItemPosition()] + ": " + cantidad.getText().toString()
                    + " -> " + listadoUnidades[unidadesobtener.getSelectedItemPosition()] + ": " + resultado.getText().toString();

        }

        return respuesta;
    }

    /**
     * Returns a format pattern, not a formatted number. The pattern is chosen from the string
     * length of n minus its nearest integer. For example, 2.0 gives "0.0" (3 characters) and
     * "%.3f", 1.25 gives "0.25" and "%.5f", and 1.123456 gives "0.12345600000000007" and falls
     * back to "%.5f".
     */
    public static String calculoDecimales(double n) {
        String valor;
        double entero;
        double decimal;
        entero = Math.round(n);
        decimal = n - entero;
        if (Double.toString(decimal).length() <= 3)
            valor = "%.3f";
        else if (Double.toString(decimal).length() <= 5)
            valor = "%.5f";
        else if (Double.toString(decimal).length() > 5) {
            if (Double.toString(decimal).length() <= 7)
                valor = "%.7f";
            else if (Double.toString(decimal).length() > 7) {
                if (Double.toString(decimal).length() <= 9)
                    valor = "%.9f";
                else
                    valor = "%.5f";
            } else
                valor = "%.5f";
        } else
            valor = "%.5f";
        return valor;
    }

    public static boolean validarPorcentaje(double d) {
        // Inclusive range, so 0 and 100 pass. NaN fails both comparisons.
        return d <= 100 && d >= 0;
    }
}
