/*
 * Runs a two-spinner converter screen for magnetic induction. The user picks a source unit and a
 * target unit and types a number, and the result view is refilled after every text edit and every
 * spinner selection. Both paths choose a row of eight factors by source position and take the
 * factor at target position minus one. They multiply it by the parsed input and format the product
 * through Utilidades.calculoDecimales. Four button handlers share the same views and save the
 * conversion to a database, copy it to the clipboard, share it through a chooser, or reset the
 * form.
 */
package magnetism.converter.unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import magnetism.converter.unit.registrosbd.AdminSQLliteData;

/**
 * Fragment that is also the listener for both spinners. Its own View.OnClickListener method is
 * empty, so each button gets an anonymous listener in onCreateView instead. The host activity must
 * implement OnFragmentInteractionListener or onAttach throws.
 */
public class Magmetism extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    // Claves de los argumentos del fragment
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Source (spinner1) and target (spinner2) unit pickers. Both use adapterInduccion, so their
     * positions index the same label list.
     */
    Spinner spinner1Induccion, spinner2Induccion;
    /**
     * Last product of input and factor, kept in a field between calls rather than in a local.
     */
    protected double convertirInduccion;
    EditText valueInduccion;
    /**
     * The result view holds either the formatted product or the convertir4 placeholder, and
     * crearCadenaCompartir reads it when building share text.
     */
    TextView unidadesInduccion, resultadoInduccion;
    /**
     * Save, copy, refresh and share buttons. Save is disabled after a store and re-enabled once a
     * share string can be built again.
     */
    ImageButton saveCalculoInduccion, copyCalculoInduccion, refreshCalculoInduccion, shareCalculoInduccion;
    /**
     * Root view set in onCreateView. onItemSelected looks its spinners up through it, so it must
     * be inflated before any selection event is handled.
     */
    View v;
    // Almacena el resultado de una conversion
    protected String resultado1Induccion;
    /**
     * Raw input text last read from valueInduccion, parsed with Double.valueOf in each conversion.
     */
    protected String valorInduccion;

    /**
     * Adapter built from R.array.Induccion1 and set on both spinners.
     */
    protected ArrayAdapter<CharSequence> adapterInduccion;
    /**
     * Same labels as the adapter, read as plain strings so a spinner position maps straight to a
     * unit label when saving and sharing.
     */
    String[] arrayInduccion;
    /**
     * Interstitial created on every onCreateView and loaded only when the purchase flag is 2. The
     * copy, save and share handlers pass it to Utilidades.mostrarInterstitial.
     */
    InterstitialAd mInterstitialAd;
    int bool_calculo = 10;
    // Create the text mensajeCompartirInduccion.
    String mensajeCompartirInduccion = "";
    /**
     * Position both spinners start on and return to on refresh. The conversion code treats a
     * spinner at this position as not chosen.
     */
    public static final int DEFAULT_POSITION_INDUCCION = 0;
    protected int positionInduccion;
    /**
     * One record object reused across saves. Each save overwrites its four fields before handing
     * it to the database helper.
     */
    classMagnetism magnetismClass = new classMagnetism();
    protected String selectionInduccion;
    /**
     * Return value of the last guardarDatosBD call.
     */
    long validarGuardar = 0;
    String cuerpoInduccion;
    String getstringInduccion;
    String urlInduccion;
    /**
     * Set to 0 after a successful save.
     */
    int botonGuardarCal = 1;

    // Parametros para SharedPreferences
    SharedPreferences prefe;

    // Atributos de Interfaces
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, cast in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;



    /**
     * The system recreates fragments through a public no-argument constructor, so values come in
     * through newInstance arguments instead.
     */
    public Magmetism() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Magmetism.
     */
    public static Magmetism newInstance(String param1, String param2) {
        Magmetism fragment = new Magmetism();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments stored in a Bundle survive recreation, unlike constructor parameters, and
        // onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, sets up ads, binds the views and spinners, then attaches the text
     * watcher and the four button listeners. It returns the inflated root, which is also stored in
     * v.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Se infla el diseño con el layotu fragment
        v = inflater.inflate(R.layout.fragment_magmetism, container, false);
        // The purchase flag is kept in a private preferences file, and a missing key reads as -1.
        SharedPreferences preferences=getActivity().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE);
        Utilidades.VARIABLECOMPRA= preferences.getInt("magnetismAdmob",-1);
        // Folds the flag into two states. A stored 1 stays 1, and every other value, including the
        // -1 default, becomes 2, the value that enables ads.
        if(Utilidades.VARIABLECOMPRA!=1){
            Utilidades.VARIABLECOMPRA=2;
        }
        // The ads SDK is initialised and an interstitial object is created each time the view is
        // built, whatever the flag.
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(getContext());
        // The ad unit is set before any load, because loadAd below needs it.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Only with flag 2 is an ad request sent and showInterstitial called.
        if(Utilidades.VARIABLECOMPRA==2) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Utilidades.showInterstitial(mInterstitialAd);
        }

        // Lookups must follow inflation. The watcher and listeners below read these fields.
        spinner1Induccion=v.findViewById(R.id.spinner1induccion);
        spinner2Induccion=v.findViewById(R.id.spinner2induccion);
        valueInduccion=v.findViewById(R.id.valueinduccion);
        unidadesInduccion=v.findViewById(R.id.unidadesinduccion);
        resultadoInduccion=v.findViewById(R.id.resultadoinduccion);
        saveCalculoInduccion=v.findViewById(R.id.saveCalculoinduccion);
        copyCalculoInduccion=v.findViewById(R.id.copyCalculoinduccion);
        shareCalculoInduccion=v.findViewById(R.id.shareCalculoinduccion);
        refreshCalculoInduccion=v.findViewById(R.id.refreshCalculoinduccion);


        //Inducción Magnetica
        adapterInduccion=ArrayAdapter.createFromResource(getContext(), R.array.Induccion1, R.layout.spinner_item_selected);
        // Both spinners share one adapter and one listener (this), so onItemSelected runs for
        // either spinner and reads both positions itself.
        adapterInduccion.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner1Induccion.setAdapter(adapterInduccion);
        // Position 0 is the start for both spinners. A target left at 0 is later rejected with
        // error1 instead of being used as an index.
        spinner1Induccion.setSelection(DEFAULT_POSITION_INDUCCION);
        spinner1Induccion.setOnItemSelectedListener(this);
        spinner2Induccion.setAdapter(adapterInduccion);
        spinner2Induccion.setSelection(DEFAULT_POSITION_INDUCCION);
        spinner2Induccion.setOnItemSelectedListener(this);
        // String array from the same resource as the adapter, used to turn selected positions into
        // labels.
        arrayInduccion=getResources().getStringArray(R.array.Induccion1);
        // Recomputes the result after each edit of the input field.
        valueInduccion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.equals("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length of the current input. Zero means the field was cleared.
                int size=valueInduccion.getText().toString().length();
                // The share string is built from the views before this method rewrites the result.
                // A non-empty string re-enables the save button with its active icon.
                mensajeCompartirInduccion=Utilidades.crearCadenaCompartir(arrayInduccion,spinner1Induccion,valueInduccion,spinner2Induccion,resultadoInduccion);
                //Se habilita el boton para guardar el calculo
                if(mensajeCompartirInduccion.length()>0){
                    saveCalculoInduccion.setEnabled(true);
                    saveCalculoInduccion.setImageResource(R.drawable.ic_sd_card_black_24dp);
                }
                // An empty field shows the placeholder without a toast.
                if (size==0){
                    resultadoInduccion.setText(R.string.convertir4);
                }else {
                    int position1 = spinner1Induccion.getSelectedItemPosition();
                    int position2 = spinner2Induccion.getSelectedItemPosition();
                    //Seleccion INDEFINIDO
                    if (position1<1){
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                        //Opciones para convertir Induccion
                    }else{
                        valorInduccion=valueInduccion.getText().toString();
                        // The source position picks the factor row. Each row holds eight factors,
                        // one for each target position 1 to 8, read at index position2 - 1.
                        // position2 must therefore stay within 1..8.
                        switch (position1){
                            case 0:
                                try {
                                    resultadoInduccion.setText(getString(R.string.convertir4));
                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }

                                break;
                            case 1:
                                try {
                                    // Row for source position 1. Every row has factor 1 at index
                                    // source - 1, so converting a unit to itself returns the
                                    // input. Example: input 5 with target 5 reads index 4, factor
                                    // 10, giving 50.0 before formatting.
                                    Double []dimensionesInduccion={1D,1E-3,1E-6,1E-3,10D,10D,10D,1E+6};
                                    // Target 0 is the unchosen state, so it shows the placeholder
                                    // and error1 instead of reading index -1.
                                    if(position2>0){
                                        // Double.valueOf throws NumberFormatException on text it
                                        // can't parse, such as a lone "." or "-". The catch then
                                        // shows error2 and leaves the result view with its
                                        // previous text.
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        // calculoDecimales returns a format pattern chosen from
                                        // the value itself, and String.format applies it to that
                                        // same value.
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 2:
                                try {
                                    // Row for source position 2, with the same factors as the row
                                    // for position 4, so those two sources give equal results for
                                    // every target.
                                    Double []dimensionesInduccion={1E+03,1D,1E-3,1D,1E+4,1E+4,1E+4,1E+9};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 3:
                                try {
                                    // Row for source position 3. Example: input 2 with target 1
                                    // reads index 0, factor 1E+06, giving 2000000.0 before
                                    // formatting.
                                    Double []dimensionesInduccion={1E+06,1E+03,1D,1E+03,1E+07,1E+07,1E+07,1E+12};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 4:
                                try {
                                    // Identical to the row for source position 2, so a change to
                                    // one should be matched in the other to keep them equal.
                                    Double []dimensionesInduccion={1E+03,1D,1E-3,1D,1E+4,1E+4,1E+4,1E+9};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 5:
                                try {
                                    // Rows for source positions 5, 6 and 7 are identical. Targets
                                    // 5, 6 and 7 take factor 1, so the value passes through
                                    // unchanged. Example: input 8 with target 8 reads index 7,
                                    // factor 1E+5, giving 800000.0.
                                    Double []dimensionesInduccion={1E-01,1E-4,1E-07,1E-4,1D,1D,1D,1E+5};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 6:
                                try {
                                    Double []dimensionesInduccion={1E-01,1E-4,1E-07,1E-4,1D,1D,1D,1E+5};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 7:
                                try {
                                    Double []dimensionesInduccion={1E-01,1E-4,1E-07,1E-4,1D,1D,1D,1E+5};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 8:
                                try {
                                    // Row for source position 8. Example: input 3 with target 8
                                    // reads index 7, factor 1, giving 3.0, while target 3 reads
                                    // index 2 and gives 3E-12.
                                    Double []dimensionesInduccion={1E-06,1E-09,1E-12,1E-09,1E-05,1E-05,1E-05,1D};
                                    if(position2>0){
                                        convertirInduccion=(Double.valueOf(valorInduccion))*(dimensionesInduccion[(position2-1)]);
                                        resultado1Induccion=String.format(Utilidades.calculoDecimales(convertirInduccion),convertirInduccion);
                                        resultadoInduccion.setText(resultado1Induccion);
                                    }else{
                                        resultadoInduccion.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                                    }

                                }catch (NumberFormatException e){
                                    //Se muestra Toast al lanzarse la excepcion
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                    }
                }
            }
        });
        // Stores the current conversion as one database row, then locks the button until the next
        // edit or selection.
        saveCalculoInduccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad call is made before the check, so it runs whether or not anything gets
                // saved.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,mInterstitialAd,Utilidades.VARIABLECOMPRA,3);
                // Rebuilt from the live views so the save matches what is on screen, not a string
                // left over from an earlier event.
                mensajeCompartirInduccion=Utilidades.crearCadenaCompartir(arrayInduccion,spinner1Induccion,valueInduccion,spinner2Induccion,resultadoInduccion);
                if(mensajeCompartirInduccion.length()>0){
                    // Labels are taken from arrayInduccion at the spinners' current positions.
                    magnetismClass.setUnidades1(arrayInduccion[spinner1Induccion.getSelectedItemPosition()]);
                    magnetismClass.setUnidades2(arrayInduccion[spinner2Induccion.getSelectedItemPosition()]);
                    // Result and value are stored as the displayed strings, not as the double in
                    // convertirInduccion.
                    magnetismClass.setResultado(resultadoInduccion.getText().toString());
                    magnetismClass.setValor(valueInduccion.getText().toString());
                    // A new helper is created for each save, and closeBD is called right after the
                    // write.
                    AdminSQLliteData gBD = new AdminSQLliteData(getContext());
                    gBD.conectarBD();
                    validarGuardar=gBD.guardarDatosBD(magnetismClass);
                    // The success toast is shown whatever value guardarDatosBD returned.
                    Toast.makeText(getContext(), getString(R.string.calculo1), Toast.LENGTH_SHORT).show();
                    gBD.closeBD();

                    // The disabled state and the alternate icon stop repeat saves of the same
                    // result. The text watcher and onItemSelected switch both back.
                    saveCalculoInduccion.setEnabled(false);
                    saveCalculoInduccion.setImageResource(R.drawable.ic_sd_card_black_24dp1);
                    botonGuardarCal=0;
                }else{
                    Toast.makeText(getContext(),getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Copies the share text, followed by the app name and a store link, to the clipboard.
        copyCalculoInduccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,mInterstitialAd,Utilidades.VARIABLECOMPRA,3);
                mensajeCompartirInduccion=Utilidades.crearCadenaCompartir(arrayInduccion,spinner1Induccion,valueInduccion,spinner2Induccion,resultadoInduccion);
                if(mensajeCompartirInduccion.length()>0){
                    // Store link built from this app's package name, so it follows the installed
                    // build.
                    String url=Uri.parse("http://play.google.com/store/apps/details?id="+getContext().getPackageName()).toString();
                    String texto=mensajeCompartirInduccion +"\n\n"+getString(R.string.app_name)+"\n"+url;
                    Snackbar.make(view, getString(R.string.convertir6), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.convertir7), null).show();
                    // Uses the android.text ClipboardManager, whose setText stores plain text.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(texto);
                }else{
                    Toast.makeText(getContext(),getResources().getText(R.string.error3), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sends the same text as the copy handler through a system chooser. The ad call here comes
        // after the chooser is started and passes 2 as its last argument instead of 3.
        shareCalculoInduccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mensajeCompartirInduccion=Utilidades.crearCadenaCompartir(arrayInduccion,spinner1Induccion,valueInduccion,spinner2Induccion,resultadoInduccion);
                if(mensajeCompartirInduccion.length()>0){
                    String url=Uri.parse("http://play.google.com/store/apps/details?id="+getContext().getPackageName()).toString();
                    String texto=mensajeCompartirInduccion +"\n\n"+getString(R.string.app_name)+"\n"+url;
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,texto);
                    // The chooser title and the email-style subject both use the app name.
                    startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.app_name)));
                }else{
                    Toast.makeText(getContext(),getResources().getText(R.string.error3), Toast.LENGTH_SHORT).show();
                }
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,mInterstitialAd,Utilidades.VARIABLECOMPRA,2);
            }
        });

        // Returns the form to its start state.
        refreshCalculoInduccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner1Induccion.setSelection(DEFAULT_POSITION_INDUCCION);
                spinner2Induccion.setSelection(DEFAULT_POSITION_INDUCCION);
                // Clearing the field also fires afterTextChanged, which already shows the
                // placeholder. The next line sets it again directly.
                valueInduccion.setText("");
                resultadoInduccion.setText(getString(R.string.convertir4));
            }
        });

        return v;
    }

    /**
     * Empty, because button clicks are handled by the anonymous listeners set in onCreateView.
     */
    @Override
    public void onClick(View view) {


    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
           mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment holds none after detaching.
        mListener = null;
    }


    @Override
    public void onDestroyView() {
        // Records this screen in Utilidades.fragmentUltimo before the view is torn down.
        Utilidades.fragmentUltimo=Utilidades.fragmentInduccion;
        super.onDestroyView();
    }

    /**
     * Called for either spinner. Recomputes the result from both current positions and the input
     * text, following the same steps as the text watcher.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Re-reads both spinners through v, which must already be inflated.
        spinner1Induccion=v.findViewById(R.id.spinner1induccion);
        spinner2Induccion=v.findViewById(R.id.spinner2induccion);

        int position1 = spinner1Induccion.getSelectedItemPosition();
        int position2 = spinner2Induccion.getSelectedItemPosition();
        // As in the text watcher, an empty field shows the placeholder result without a toast.
        valorInduccion=valueInduccion.getText().toString();
        if(valorInduccion.length()==0){
            resultadoInduccion.setText(R.string.convertir4);
            return;
        }
        // Share string built before the switch, as in the text watcher. A non-empty one re-enables
        // save after an earlier store.
        mensajeCompartirInduccion=Utilidades.crearCadenaCompartir(arrayInduccion,spinner1Induccion,valueInduccion,spinner2Induccion,resultadoInduccion);
        if(mensajeCompartirInduccion.length()>0){
            saveCalculoInduccion.setEnabled(true);
            saveCalculoInduccion.setImageResource(R.drawable.ic_sd_card_black_24dp);
        }
        // Unlike the text watcher, a source at 0 reaches case 0 here and only shows the
        // placeholder, with no error1 toast.
        switch (position1) {

            case 0:
                try {
                    resultadoInduccion.setText(getString(R.string.convertir4));
                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }

                break;
            case 1:
                try {
                    // Same factor table as in the text watcher. A change to one copy must also be
                    // made in the other, or editing and selecting would give different results.
                    Double[] dimensionesInduccion = {1D, 1E-3, 1E-6, 1E-3, 10D, 10D, 10D, 1E+6};
                    if (position2 > 0) {
                        // Example: input 4 with source 1 and target 2 reads index 1, factor 1E-3,
                        // giving 0.004 before formatting.
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;

            case 2:
                try {
                    Double[] dimensionesInduccion = {1E+03, 1D, 1E-3, 1D, 1E+4, 1E+4, 1E+4, 1E+9};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                try {
                    // Example: input 1 with source 3 and target 5 reads index 4, factor 1E+07,
                    // giving 10000000.0.
                    Double[] dimensionesInduccion = {1E+06, 1E+03, 1D, 1E+03, 1E+07, 1E+07, 1E+07, 1E+12};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                try {
                    Double[] dimensionesInduccion = {1E+03, 1D, 1E-3, 1D, 1E+4, 1E+4, 1E+4, 1E+9};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                try {
                    Double[] dimensionesInduccion = {1E-01, 1E-4, 1E-07, 1E-4, 1D, 1D, 1D, 1E+5};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                try {
                    Double[] dimensionesInduccion = {1E-01, 1E-4, 1E-07, 1E-4, 1D, 1D, 1D, 1E+5};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                try {
                    Double[] dimensionesInduccion = {1E-01, 1E-4, 1E-07, 1E-4, 1D, 1D, 1D, 1E+5};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
            case 8:
                try {
                    Double[] dimensionesInduccion = {1E-06, 1E-09, 1E-12, 1E-09, 1E-05, 1E-05, 1E-05, 1D};
                    if (position2 > 0) {
                        convertirInduccion = (Double.valueOf(valorInduccion)) * (dimensionesInduccion[(position2 - 1)]);
                        resultado1Induccion = String.format(Utilidades.calculoDecimales(convertirInduccion), convertirInduccion);
                        resultadoInduccion.setText(resultado1Induccion);
                    } else {
                        resultadoInduccion.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1), Toast.LENGTH_LONG).show();
                    }

                } catch (NumberFormatException e) {
                    //Se muestra Toast al lanzarse la excepcion
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
    /**
     * No-op, so the last result stays on screen when a selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void onButtonPressed(Uri uri) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener{
        void onInduccionFragmentInteraction(String text);
    }

}
