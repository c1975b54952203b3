/*
 * Displays records stored through AdminSQLliteData in a RecyclerView, lets the user pick a filter
 * from a radio dialog, and exports that same selection as shared text, a shared text file, or
 * clipboard text. There are six filters: today, yesterday, or one of four record-count limits.
 * radio_valor is the shared state linking these parts. The dialog sets it when it runs a query,
 * and each export handler reads it to rerun the matching query. The connection is opened and
 * closed around each batch of queries. registroBD is the adapter's backing list and is refilled in
 * place. Utilidades.VARIABLECOMPRA is read from preferences and normalised to 1 or 2; it gates the
 * exports and some filters, and decides whether an interstitial ad is requested.
 */
package magnetism.converter.unit;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import magnetism.converter.unit.registrosbd.AdapterRegistrobd;
import magnetism.converter.unit.registrosbd.AdminSQLliteData;
import magnetism.converter.unit.registrosbd.registroBD;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Historial.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Historial#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Historial extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * searchH opens the filter dialog; shareH, pdfH and copyH each export the records of the
     * currently selected filter.
     */
    ImageButton searchH, shareH, pdfH, copyH;
    RecyclerView rvApp;
    TextView titulo_busqueda;
    AdapterRegistrobd adapter;

    /**
     * Holds the HTML-formatted strings of the last list query; it is cleared once they are wrapped
     * into registroBD items.
     */
    List<String> mostrarStringResultados = new ArrayList<>();
    /**
     * Cursor from the most recent query, overwritten by every query and export.
     */
    Cursor cadenaResultados = null;
    AdminSQLliteData conexionBD;
    /**
     * Plain-text result strings used only to build the export text; cleared after each export.
     */
    List<String> resultado_tarjeta = new ArrayList<>();
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter sees
     * new rows without a new list. The field shares its name with its element type; inside "new
     * registroBD(nombre)" the name resolves to the type.
     */
    List<registroBD> registroBD;
    /**
     * Export text buffer, reset at the start of each export click so earlier exports do not
     * accumulate.
     */
    String cadenashareH ="";
    /**
     * Filter code: 1 today, 2 yesterday, 3 to 6 the counts CANTIDAD4_bd, CANTIDAD1_bd,
     * CANTIDAD2_bd and CANTIDAD3_bd. It is 0 until onCreateView sets it to 4.
     */
    int radio_valor = 0;

    long cantidad_resultados = 0;
    /**
     * Request code passed to startActivityForResult when the text file is shared.
     */
    static int CODE_FOR_RESULT=981;

    /**
     * Interstitial ad created in each onCreateView and loaded only for flag value 2.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Host activity as callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment, for example
     * after a configuration change.
     */
    public Historial() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Historial.
     */
    public static Historial newInstance(String param1, String param2) {
        // Arguments travel in a Bundle so they survive re-creation, unlike constructor parameters.
        Historial fragment = new Historial();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_historial, container, false);
        // Bind the list, the three export buttons, the search button and the title that shows the
        // active filter and its count.
        rvApp = view.findViewById(R.id.reciclerBD);
        shareH = view.findViewById(R.id.shareH);
        pdfH = view.findViewById(R.id.pdfH);
        copyH = view.findViewById(R.id.copyH);
        searchH = view.findViewById(R.id.searchH);
        titulo_busqueda = view.findViewById(R.id.titulo_busqueda);
        // Reads the stored purchase flag from private preferences; a missing key gives -1.
        Utilidades.VARIABLECOMPRA = getActivity().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE)
                .getInt("magnetismAdmob", -1);
        // Any value other than 1, including the -1 default, becomes 2. From here on the code only
        // has to tell 1 (exports allowed) from 2 (ads shown).
        if(Utilidades.VARIABLECOMPRA!=1){
            Utilidades.VARIABLECOMPRA=2;
        }

        // The ads SDK is initialised before the interstitial is created and configured.
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Only flag value 2 requests an ad and hands it to Utilidades.showInterstitial. With flag
        // 1 the ad object exists but is never loaded.
        if (Utilidades.VARIABLECOMPRA == 2) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Utilidades.showInterstitial(mInterstitialAd);
        }

        // The layout manager is set first; the adapter is attached later by the query methods
        // through rvApp.setAdapter.
        rvApp.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this list instance, which is why the query methods clear and add to it
        // rather than replace it.
        registroBD = new ArrayList<>();
        adapter = new AdapterRegistrobd(getContext(), registroBD);

        // Initial load: open the connection, prune old rows, show the CANTIDAD1_bd most recent
        // records, then close. Pruning comes first so the count shown reflects the trimmed table.
        conexionBD = new AdminSQLliteData(getContext());
        conexionBD.conectarBD();
        eliminarResultadosAntiguos();
        realizarConsultasCantidad(AdminSQLliteData.CANTIDAD1_bd,getString(R.string.searchratio4));
        conexionBD.closeBD();
        // Set to 4 to match the initial CANTIDAD1_bd query, so exporting before any dialog choice
        // exports exactly what the list shows.
        radio_valor=4;

        searchH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioButtonDialog();
            }
        });

        shareH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exports are allowed only for flag 1; otherwise a historial1 message is shown and
                // nothing is queried.
                if (Utilidades.VARIABLECOMPRA == 1){
                    cadenashareH="";
                    conexionBD.conectarBD();
                    // Reruns the query for radio_valor using the plain-string formatter, not the
                    // HTML one used for the list. The text is a header "title (n)" and two
                    // newlines, then each record followed by one space. Example: three records A,
                    // B, C under case 4 give "title (3)\n\nA B C ".
                    switch(radio_valor) {
                        case 1:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateOnly());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio1)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                // Only case 1 also prints each element to standard output.
                                System.out.println("elemento: " + nombre);
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 2:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateYesterday());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio2)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 3:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD4_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio3)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 4:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD1_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio4)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 5:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD2_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio5)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 6:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD3_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio6)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                    }
                    // Closes the connection before the chooser opens and empties the temporary
                    // list.
                    conexionBD.closeBD();
                    resultado_tarjeta.clear();
                    // Each case 1 to 6 writes a header even when it finds zero records, so a count
                    // of 0 is still shared. The buffer stays empty only when radio_valor matched
                    // no case.
                    if (cadenashareH.length() > 0) {
                        // Adds a footer with the app name and a store listing link built from the
                        // package name.
                        cadenashareH +="\n\n"+getString(R.string.app_name) +"\n"+ Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (getResources().getString(R.string.app_name)));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, cadenashareH);
                        // A chooser is used so the user picks the receiving app each time instead
                        // of a saved default.
                        startActivity(Intent.createChooser(shareIntent, (getResources().getString(R.string.app_name))));
                    } else {
                        Toast.makeText(getContext(), getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(),getString(R.string.historial1),Toast.LENGTH_LONG).show();
                }
            }
        });

        pdfH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same text as the share handler, but delivers it as a .txt file
                // attachment instead of as inline text.
                cadenashareH="";

                // Like sharing, this requires flag 1.
                if (Utilidades.VARIABLECOMPRA == 1){
                    conexionBD.conectarBD();
                    switch(radio_valor) {
                        case 1:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateOnly());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio1)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 2:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateYesterday());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio2)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 3:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD4_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio3)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 4:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD1_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio4)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 5:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD2_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio5)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                        case 6:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD3_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH +=getString(R.string.searchratio6)+" ("+String.valueOf(resultado_tarjeta.size())+")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH +=nombre+" ";
                            }
                            break;
                    }
                    conexionBD.closeBD();
                    resultado_tarjeta.clear();
                    // An empty buffer means radio_valor matched no case; the error4 toast is shown
                    // instead of writing a file.
                    if (cadenashareH.length() > 0) {
                        cadenashareH +="\n\n"+getString(R.string.app_name) +"\n"+ Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                        // Obtenemos el directorio de la caché externa
                        try{
                            // The file goes in the app's external cache directory. Its name is
                            // Utilidades.generarNombre(99350) with ".txt" appended.
                            File f = new File(getActivity().getExternalCacheDir(), Utilidades.generarNombre(99350)+".txt");
                            try (OutputStreamWriter fout =
                                    new OutputStreamWriter(new FileOutputStream(f))) {
                                // Newlines are written as CRLF pairs, for example "title (2)\n\nA
                                // B " becomes "title (2)\r\n\r\nA B ". Try-with-resources closes
                                // the writer even when the write fails.
                                fout.write(cadenashareH.replaceAll("\n", "\r\n"));
                                fout.flush();
                            }


                        // Besides the world-readable bit, the receiving app reads the file through
                        // the content URI below and FLAG_GRANT_READ_URI_PERMISSION.
                        f.setReadable(true, false);
                        Intent shareIntent =  new Intent(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // FileProvider.getUriForFile needs a provider registered under the
                        // authority packageName + ".fileprovider" that covers this directory;
                        // otherwise it throws, and the catch below turns that into a toast.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", f));
                        shareIntent.setType("text/plain");
                        startActivityForResult(Intent.createChooser(shareIntent, (getResources().getString(R.string.app_name))),CODE_FOR_RESULT);}
                        catch(Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.error5), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(),getString(R.string.historial1),Toast.LENGTH_LONG).show();
                }
            }
        });

        copyH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same text as the share handler and places it on the clipboard instead
                // of sending it.
                cadenashareH = "";
                if (Utilidades.VARIABLECOMPRA == 1) {
                    conexionBD.conectarBD();
                    switch (radio_valor) {
                        case 1:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateOnly());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio1) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                        case 2:
                            cadenaResultados = conexionBD.consultaBDFecha(2, Utilidades.getDateYesterday());
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio2) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                        case 3:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD4_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio3) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                        case 4:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD1_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio4) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                        case 5:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD2_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio5) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                        case 6:
                            cadenaResultados = conexionBD.consultaBDCantidad(2, AdminSQLliteData.CANTIDAD3_bd);
                            resultado_tarjeta = conexionBD.mostrarResultadosString(getActivity(), cadenaResultados);
                            cadenashareH += getString(R.string.searchratio6) + " (" + String.valueOf(resultado_tarjeta.size()) + ")\n\n";
                            for (String nombre : resultado_tarjeta) {
                                cadenashareH += nombre + " ";
                            }
                            break;
                    }
                    conexionBD.closeBD();
                    resultado_tarjeta.clear();
                    if (cadenashareH.length() > 0) {
                        cadenashareH += "\n\n" + getString(R.string.app_name) + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                        // A Snackbar on the clicked view confirms the copy.
                        Snackbar.make(view, getString(R.string.calculo3), Snackbar.LENGTH_SHORT)
                                .setAction(getString(R.string.calculo4), null).show();
                        // The clipboard receives the whole text, header and footer included.
                        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(cadenashareH);
                    } else {
                        Toast.makeText(getContext(), getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without flag 1, copying is refused with the same historial1 message as the
                    // other exports.
                    Toast.makeText(getContext(), getString(R.string.historial1), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Records this fragment as the last shown one in Utilidades.fragmentUltimo before the view
        // is torn down.
        Utilidades.fragmentUltimo= Utilidades.fragmentHistorial;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Callback the host activity implements to receive a note string from this fragment.
         */
        void onHistorialFragmentInteraction(String nota);
    }

    /**
     * Shows the filter dialog. The OK button has no listener and only dismisses it; each radio
     * selection reruns its query at once, so the list updates while the dialog is still open.
     */
    private void showRadioButtonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view1 = getLayoutInflater().inflate(R.layout.alert_dialog_searchratio, null);
        builder.setPositiveButton("OK", null);
        builder.setView(view1);
        builder.show();
        // The radio group is looked up in the inflated view after show(); it is the same view
        // passed to setView.
        RadioGroup radio_group = view1.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each selection opens a new connection, which is closed at the end of this
                // callback.
                conexionBD = new AdminSQLliteData(getContext());
                conexionBD.conectarBD();
                // radio_hoy, radio_ayer and radio_ultimo50 require flag 1. radio_ultimo,
                // radio_ultimo10 and radio_ultimo20 work for either flag. A refused choice leaves
                // radio_valor, and so the list and the exports, on the previous filter.
                if(checkedId == R.id.radio_hoy){
                    if (Utilidades.VARIABLECOMPRA == 1){
                        // radio_valor is set before the query so later exports repeat this filter.
                        radio_valor=1;
                        eliminarResultadosAntiguos();
                        realizarCosnsultasFechas(Utilidades.getDateOnly(),getString(R.string.searchratio1));
                        adapter = new AdapterRegistrobd(getContext(), registroBD);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(),getString(R.string.historial1),Toast.LENGTH_LONG).show();
                    }
                }else if (checkedId == R.id.radio_ayer){
                    if (Utilidades.VARIABLECOMPRA == 1){
                    radio_valor=2;
                    eliminarResultadosAntiguos();
                    realizarCosnsultasFechas(Utilidades.getDateYesterday(),getString(R.string.searchratio2));
                    adapter = new AdapterRegistrobd(getContext(), registroBD);
                    adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(),getString(R.string.historial1),Toast.LENGTH_LONG).show();
                    }
                }else if (checkedId == R.id.radio_ultimo){
                    // Last CANTIDAD4_bd records, available without purchase; exports still stay
                    // gated by the flag.
                    radio_valor=3;
                    eliminarResultadosAntiguos();
                    realizarConsultasCantidad(AdminSQLliteData.CANTIDAD4_bd,getString(R.string.searchratio3));
                    adapter = new AdapterRegistrobd(getContext(), registroBD);
                    adapter.notifyDataSetChanged();
                }else if (checkedId == R.id.radio_ultimo10){
                    radio_valor=4;
                    eliminarResultadosAntiguos();
                    realizarConsultasCantidad(AdminSQLliteData.CANTIDAD1_bd,getString(R.string.searchratio4));
                    adapter = new AdapterRegistrobd(getContext(), registroBD);
                    adapter.notifyDataSetChanged();
                }else if (checkedId == R.id.radio_ultimo20){
                    radio_valor=5;
                    eliminarResultadosAntiguos();
                    realizarConsultasCantidad(AdminSQLliteData.CANTIDAD2_bd,getString(R.string.searchratio5));
                    adapter = new AdapterRegistrobd(getContext(), registroBD);
                    adapter.notifyDataSetChanged();
                }else if (checkedId == R.id.radio_ultimo50){
                    if (Utilidades.VARIABLECOMPRA == 1) {
                        radio_valor = 6;
                        eliminarResultadosAntiguos();
                        realizarConsultasCantidad(AdminSQLliteData.CANTIDAD3_bd, getString(R.string.searchratio6));
                        adapter = new AdapterRegistrobd(getContext(), registroBD);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(),getString(R.string.historial1),Toast.LENGTH_LONG).show();
                    }
                }
                // Closed after every selection, including a refused one, since the connection was
                // opened unconditionally above.
                conexionBD.closeBD();
            }
        });
    }

    /**
     * Shows the records for one date. The helper queries by date, each HTML string is wrapped in a
     * registroBD item, and the title becomes "titulo (counter)". Example: two matching records
     * under title T give two rows and the title "T (2)".
     */
    public void realizarCosnsultasFechas(String fecha, String titulo){
        // The first argument 2 is the same one that every query call in this class passes.
        cadenaResultados = conexionBD.consultaBDFecha(2, fecha);
        mostrarStringResultados = conexionBD.mostrarResultadosStringHTML(getActivity(), cadenaResultados);
        int counter = 0;
        // Clearing first keeps only this query's rows; without it, results of successive filters
        // would pile up in the list.
        registroBD.clear();
        for (String nombre : mostrarStringResultados) {
            registroBD reg = new registroBD(nombre);
            registroBD.add(reg);
            counter++;
        }
        titulo_busqueda.setText(titulo+" ("+String.valueOf(counter)+")");
        // The temporary strings are no longer needed once they are wrapped in registroBD items.
        mostrarStringResultados.clear();
        // Zero rows shows the historial2 toast; the title still shows "(0)".
        if (registroBD.size()==0)Toast.makeText(getContext(), getString(R.string.historial2), Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        // The adapter is attached again on every query, so the first query also performs the
        // initial attachment.
        rvApp.setAdapter(adapter);

    }

    /**
     * Same flow as realizarCosnsultasFechas, but it asks for the most recent `cantidad` records
     * instead of one date. Example: with CANTIDAD1_bd as limit and fewer stored records, all
     * stored records are listed and counted in the title.
     */
    public void realizarConsultasCantidad(int cantidad, String titulo){
        cadenaResultados = conexionBD.consultaBDCantidad(2, cantidad);
        mostrarStringResultados = conexionBD.mostrarResultadosStringHTML(getActivity(), cadenaResultados);
        int counter = 0;
        registroBD.clear();
        for (String nombre : mostrarStringResultados) {
            registroBD reg = new registroBD(nombre);
            registroBD.add(reg);
            counter++;
        }
        titulo_busqueda.setText(titulo+" ("+String.valueOf(counter)+")");
        mostrarStringResultados.clear();
        if (registroBD.size()==0)Toast.makeText(getContext(), getString(R.string.historial2), Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        rvApp.setAdapter(adapter);

    }

    /**
     * Keeps the table bounded. When the stored count exceeds CANTIDADMAXIMA_bd, the helper deletes
     * older records. The connection must already be open; every caller opens it just before.
     */
    public void eliminarResultadosAntiguos(){
        long cantidadResultadosBD = conexionBD.cantidadResultadosBD();
        if (cantidadResultadosBD>AdminSQLliteData.CANTIDADMAXIMA_bd){
            conexionBD.eliminarRegistrosantiguos();
        }
    }

    /**
     * Required by View.OnClickListener; the buttons are wired to their own anonymous listeners in
     * onCreateView instead.
     */
    @Override
    public void onClick(View view) {

    }
}
