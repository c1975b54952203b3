/*
 * Converts a typed number between two units that are chosen in two spinners, and lets the user
 * save, copy or share the result. Both spinners show the same string array, and position 0 counts
 * as "no unit chosen". A conversion multiplies the input by a factor from a table that the source
 * position picks, indexed by target position minus one. The same conversion runs from the
 * TextWatcher on each edit and from onItemSelected on each spinner change. Both paths write the
 * shared result, value and share-string fields that the save, copy and share buttons read later.
 * onCreateView must run first, because it fills every widget field and the ad object that the
 * listeners use.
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

public class Flujo extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Initial and reset selection for both spinners; position 0 is the "no unit" entry that every
     * conversion path rejects.
     */
    public static final int DEFAULT_POSITION_FLUJO=0;
    //componentes visuales
    Spinner spinner1Flujo,spinner2Flujo;
    EditText valueFlujo;
    TextView unidadesFlujo,resultadoFlujo;
    ImageButton saveCalculoFlujo,copyCalculoFlujo,shareCalculoFlujo,refreshCalculoFlujo;
    protected ArrayAdapter<CharSequence> adapterFlujo;
    View  v;
    int bool_calculo=10;
    //AD
    InterstitialAd mInterstitialAd;
    /**
     * Rebuilt from the current widgets before each use; an empty string means there is nothing to
     * save, copy or share.
     */
    String mensajeCompartirFlujo="";
    /**
     * One instance is reused for every save, so each save overwrites its four fields before
     * handing it to the database helper.
     */
    classMagnetism magnetismClass=new classMagnetism();
    String[] arrayFlujo;
    /**
     * Holds the return value of the last guardarDatosBD call.
     */
    long validarGuardar=0;
    int botonGuardarCal=1;
    SharedPreferences prefe;
    protected int positionFlujo;
    protected String selectionFlujo;
    /**
     * Raw text of the input field, parsed by Double.valueOf in each conversion case.
     */
    protected String valorFlujo;
    protected String resultado1Flujo;
    /**
     * Product of the last successful conversion, formatted into resultado1Flujo.
     */
    protected double convertirFlujo;
    String urlFlujo,getstringFlujo,cuerpoFlujo;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public Flujo() {
        // Required empty public constructor
    }



    /**
     * Packs both strings into the arguments Bundle so that they survive re-creation of the
     * fragment; onCreate unpacks them.
     */
    public static Flujo newInstance(String param1, String param2) {
        Flujo fragment = new Flujo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor rather than
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v =inflater.inflate(R.layout.fragment_flujo, container, false);
        //obtener datos de preferences
        SharedPreferences prefe=getActivity().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE);
        // Stored flag with default -1; any value other than 1 is normalised to 2 below, so
        // VARIABLECOMPRA ends as either 1 or 2.
        Utilidades.VARIABLECOMPRA=prefe.getInt("magnetismAdmob",-1);

        if(Utilidades.VARIABLECOMPRA!=1){
            //es una variable diferente a 1 para q muestre la pubblicidad
            Utilidades.VARIABLECOMPRA=2;
        }
        //inicializar los interstitial
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        //inicializamos el interstitial
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Only flag value 2 requests and shows an interstitial here; the ad object is still
        // created above so later mostrarInterstitial calls always get a non-null instance.
        if(Utilidades.VARIABLECOMPRA==2){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Utilidades.showInterstitial(mInterstitialAd);
        }
        spinner1Flujo=v.findViewById(R.id.spinner1Flujo);
        spinner2Flujo=v.findViewById(R.id.spinner2Flujo);
        valueFlujo=v.findViewById(R.id.valueFlujo);
        unidadesFlujo=v.findViewById(R.id.unidadesFlujo);
        resultadoFlujo=v.findViewById(R.id.resultadoFlujo);
        saveCalculoFlujo=v.findViewById(R.id.saveCalculoFlujo);
        copyCalculoFlujo=v.findViewById(R.id.copyCalculoFlujo);
        shareCalculoFlujo=v.findViewById(R.id.shareCalculoFlujo);
        refreshCalculoFlujo=v.findViewById(R.id.refreshCalculoFlujo);
        //////spinner
        adapterFlujo=ArrayAdapter.createFromResource(getContext(),
                R.array.Flujo1,
                R.layout.spinner_item_selected);
        // Closed spinners use spinner_item_selected and open lists use spinner_dropdown_item.
        adapterFlujo.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner1Flujo.setAdapter(adapterFlujo);
        // The selection is set before the listener is attached; any selection callback that comes
        // while the field is still empty returns early in onItemSelected.
        spinner1Flujo.setSelection(DEFAULT_POSITION_FLUJO);
        spinner1Flujo.setOnItemSelectedListener(this);

        // Both spinners share one adapter, so their positions refer to the same list; reordering
        // R.array.Flujo1 changes the meaning of every factor table index below.
        spinner2Flujo.setAdapter(adapterFlujo);
        spinner2Flujo.setSelection(DEFAULT_POSITION_FLUJO);
        spinner2Flujo.setOnItemSelectedListener(this);

        // Loaded from the same resource as the adapter, so arrayFlujo[position] is the label shown
        // at that spinner position; the save handler relies on this.
        arrayFlujo=getResources().getStringArray(R.array.Flujo1);

        /////cuado ingrese un numero se calcula directament
        valueFlujo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (cs.equals("")) {
                } }
            @Override
            public void afterTextChanged(Editable arg0) {
                // Length of the current text; zero means the field was cleared, for example by the
                // refresh button.
                int numero= valueFlujo.getText().toString().length();
                mensajeCompartirFlujo=Utilidades.crearCadenaCompartir(arrayFlujo,spinner1Flujo,
                        valueFlujo,spinner2Flujo,resultadoFlujo);

                // Re-enables the save button that a previous save disabled, so the user can save
                // again after editing.
                if(mensajeCompartirFlujo.length()>0){
                    saveCalculoFlujo.setEnabled(true);
                    saveCalculoFlujo.setImageResource(R.drawable.ic_sd_card_black_24dp);
                }

                 // An empty field only resets the result to the placeholder string, with no toast.
                 if(numero==0){
                     resultadoFlujo.setText(R.string.convertir4);
                }else{
                    //tomar la posicion de los spinners
                    int position1 = spinner1Flujo.getSelectedItemPosition();
                    int position2 = spinner2Flujo.getSelectedItemPosition();
                    //si no hay unidad de origen seleccionada
                    if(position1<1){
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }else{
                        // Read only after both positions are known to be usable, so the switch
                        // always parses the current text.
                        valorFlujo=valueFlujo.getText().toString();
                    //seleccionados ahora toca pasar desde el spinner1 a spinner2
                    switch (position1){
                        case 0:
                            try {
                                resultadoFlujo.setText(getString(R.string.convertir4));
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 1:
                            try {
                                // Seven factors for target positions 1 to 7. Example: input "3"
                                // with target 5 gives 3 * 100000.0 = 300000.0, and target 1
                                // returns the input unchanged because the factor is 1.0.
                                Double arrayDouble[]={1.0,0.001,0.001,
                                        0.001,100000.0,100000.0,
                                        483600000000.0};
                                // Target position 0 is the placeholder, so it gives no table
                                // index; the guard keeps position2-1 from becoming -1.
                                if(position2>0){
                                    // Double.valueOf throws NumberFormatException on text such as
                                    // "-" or "."; the catch below then shows error2 and leaves the
                                    // previous result text on screen.
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    // calculoDecimales supplies the format pattern, and
                                    // String.format applies it to the same value using the default
                                    // locale, so the decimal separator follows the device
                                    // language.
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 2:
                            try {
                                // Sources 2, 3 and 4 share this table, and its entries for targets
                                // 2 to 4 are all 1.0, so these three positions convert to one
                                // another unchanged. Example: "5" to target 1 gives 5 * 1000.0 =
                                // 5000.0.
                                Double arrayDouble[]={1000.0,1.0,1.0,
                                        1.0,100000000.0,100000000.0,
                                        483600000000.0*1000.0};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 3:
                            try {
                                // Same factors as source 2; a change to one of these three tables
                                // has to be made in the other two and in the matching cases of
                                // onItemSelected.
                                Double arrayDouble[]={1000.0,1.0,1.0,
                                        1.0,100000000.0,100000000.0,
                                        483600000000.0*1000.0};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 4:
                            try {
                                // Same factors as sources 2 and 3.
                                Double arrayDouble[]={1000.0,1.0,1.0,
                                        1.0,100000000.0,100000000.0,
                                        483600000000.0*1000.0};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 5:
                            try {
                                // Sources 5 and 6 share this table. Example: "2" to target 1 gives
                                // 2 * 0.00001 = 0.00002, which undoes the 100000.0 factor that
                                // source 1 uses toward target 5.
                                Double arrayDouble[]={0.00001,1.0/100000000.0,1.0/100000000.0,
                                        1.0/100000000.0,1.0,1.0,
                                        4835978.981};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 6:
                            try {
                                // Same factors as source 5, and the two positions convert to each
                                // other with factor 1.0.
                                Double arrayDouble[]={0.00001,1.0/100000000.0,1.0/100000000.0,
                                        1.0/100000000.0,1.0,1.0,
                                        4835978.981};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 7:
                            try {
                                // Last source position; converting "1" to target 1 gives
                                // 2.0678e-12, and target 7 returns the input unchanged.
                                Double arrayDouble[]={2.0678e-12,2.0678e-15,2.0678e-15,
                                        2.0678e-15, 2.0678e-07,2.0678e-07,
                                        1.0};
                                if(position2>0){
                                    convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                                    resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                                    resultadoFlujo.setText(resultado1Flujo);
                                }else{
                                    resultadoFlujo.setText(getString(R.string.convertir4));
                                    Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
                }
            }});

        /////boton para guardar en la base de datos
        saveCalculoFlujo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad helper gets the shared constant, the ad object, the purchase flag and the
                // value 3 before anything is saved.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,
                        mInterstitialAd,
                        Utilidades.VARIABLECOMPRA,
                        3);
                // Recomputed from the live widgets rather than taken from the last edit, so a
                // spinner change made after typing is included.
                mensajeCompartirFlujo=Utilidades.crearCadenaCompartir(arrayFlujo,spinner1Flujo,
                        valueFlujo,spinner2Flujo,resultadoFlujo);

                if(mensajeCompartirFlujo.length()>0){
                    // Stores the labels shown in the spinners, not their positions, by indexing
                    // the string array loaded from the adapter resource.
                    magnetismClass.setUnidades1(arrayFlujo[spinner1Flujo.getSelectedItemPosition()]);
                    magnetismClass.setUnidades2(arrayFlujo[spinner2Flujo.getSelectedItemPosition()]);
                    magnetismClass.setResultado(resultadoFlujo.getText().toString());
                    magnetismClass.setValor(valueFlujo.getText().toString());
                    //abrir la base de datos para insertar los datos
                    AdminSQLliteData admin=new AdminSQLliteData(getContext());
                    admin.conectarBD();
                    validarGuardar=admin.guardarDatosBD(magnetismClass);
                    // The success toast is shown right after guardarDatosBD returns; its result
                    // stays in validarGuardar.
                    Toast.makeText(getContext(), getString(R.string.calculo1), Toast.LENGTH_SHORT).show();
                    admin.closeBD();
                    // Disabling the button and swapping the icon blocks saving the same result
                    // twice; the next edit or spinner change enables it again.
                    saveCalculoFlujo.setEnabled(false);
                    saveCalculoFlujo.setImageResource(R.drawable.ic_sd_card_black_24dp1);
                    botonGuardarCal=0;
                }else{
                    // Nothing to save, so only the error4 toast appears and the button state is
                    // left unchanged.
                    Toast.makeText(getContext(),getResources().getText(R.string.error4),Toast.LENGTH_SHORT).show();
                }
            }
        });
        ////boton copiar
        copyCalculoFlujo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad call as the save button, with the value 3.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,
                        mInterstitialAd,
                        Utilidades.VARIABLECOMPRA,
                        3);
                mensajeCompartirFlujo=Utilidades.crearCadenaCompartir(arrayFlujo,spinner1Flujo,
                        valueFlujo,spinner2Flujo,resultadoFlujo);
                if(mensajeCompartirFlujo.length()>0){
                    // Clipboard text is the share string, a blank line, the app name, then a store
                    // link built from this app's package name.
                    String messageToShare =mensajeCompartirFlujo
                            + "\n\n" +
                            getString(R.string.app_name)
                            + "\n" +
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName()).toString();
                    /////// ACA COPIAR AL PORTAPAPELESS
                    Snackbar.make(v, getString(R.string.convertir6), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.convertir7), null).show();
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Replaces whatever the clipboard held with the full message.
                    clipboard.setText(messageToShare);
                }else{
                    Toast.makeText(getContext(),getResources().getText(R.string.error3),Toast.LENGTH_SHORT).show();
                }
            }
        });
        ///boton compartir
        shareCalculoFlujo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mensajeCompartirFlujo=Utilidades.crearCadenaCompartir(arrayFlujo,spinner1Flujo,
                        valueFlujo,spinner2Flujo,resultadoFlujo);
                // Builds the same message as the copy button, so shared and copied text match.
                if(mensajeCompartirFlujo.length()>0){
                    String messageToShare =mensajeCompartirFlujo
                            + "\n\n" +
                            getString(R.string.app_name)
                            + "\n" +
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName()).toString();
                    // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app
                    // that accepts text, with the app name as both subject and chooser title.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT,messageToShare);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));

                }else{
                    Toast.makeText(getContext(),getResources().getText(R.string.error3),Toast.LENGTH_SHORT).show();
                }
                // Runs after the share branch whether or not a message was built, and passes 2
                // where the save and copy buttons pass 3.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2,
                        mInterstitialAd,
                        Utilidades.VARIABLECOMPRA,
                        2);
            }
        });

        // Resets everything to the start state. Clearing the text also fires afterTextChanged with
        // length 0, which sets the placeholder too.
        refreshCalculoFlujo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner1Flujo.setSelection(DEFAULT_POSITION_FLUJO);
                spinner2Flujo.setSelection(DEFAULT_POSITION_FLUJO);
                valueFlujo.setText("");
                // Sets the placeholder explicitly, so the result is reset no matter what the
                // watcher did during the changes above.
                resultadoFlujo.setText(getString(R.string.convertir4));
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {

    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; any other host makes attaching
        // fail at once with a RuntimeException naming the context.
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
        // Drops the host reference so the detached fragment no longer holds the activity.
        mListener = null;
    }
    @Override
    public void onDestroyView() {
        // Records this fragment as the last one shown before the view is torn down; the value goes
        // into static state on Utilidades.
        Utilidades.fragmentUltimo=Utilidades.fragmentFlujo;
        super.onDestroyView();
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        // Reads both spinners from the inflated view whatever spinner fired, so the conversion
        // always uses the current pair of selections; the callback's own position argument is not
        // used.
        spinner1Flujo=v.findViewById(R.id.spinner1Flujo);
        spinner2Flujo=v.findViewById(R.id.spinner2Flujo);
        int position1 = spinner1Flujo.getSelectedItemPosition();
        int position2 = spinner2Flujo.getSelectedItemPosition();
        // As in afterTextChanged, an empty field shows the placeholder result without a toast.
        valorFlujo=valueFlujo.getText().toString();
        if(valorFlujo.length()==0){
            resultadoFlujo.setText(R.string.convertir4);
            return;
        }
        // Rebuilt only when the field has text, because the early return above skips empty input.
        mensajeCompartirFlujo=Utilidades.crearCadenaCompartir(arrayFlujo,spinner1Flujo,
                valueFlujo,spinner2Flujo,resultadoFlujo);

        // Same re-enabling as in afterTextChanged, so changing a unit after a save allows a new
        // save.
        if(mensajeCompartirFlujo.length()>0){
            saveCalculoFlujo.setEnabled(true);
            saveCalculoFlujo.setImageResource(R.drawable.ic_sd_card_black_24dp);
        }
        //seleccionados ahora toca pasar desde el spinner1 a spinner2
        switch (position1){
            // Unlike the text-change path, a source at the placeholder here only shows the
            // placeholder result, without the error1 toast.
            case 0:
                try {
                    resultadoFlujo.setText(getString(R.string.convertir4));
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                try {
                    // Must keep the same factors as case 1 of afterTextChanged, so that typing and
                    // changing a spinner show the same result.
                    Double arrayDouble[]={1.0,0.001,0.001,
                            0.001,100000.0,100000.0,
                            483600000000.0};
                    if(position2>0){
                        // Parsing here can throw NumberFormatException just as in the watcher;
                        // this catch shows its toast through the selected view's context.
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        // Target at the placeholder while a source is chosen shows the error1
                        // toast. This also happens every time only the source spinner has been
                        // set while the field holds text.
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                try {
                    // Mirrors case 2 of the watcher; sources 2 to 4 use identical factors.
                    Double arrayDouble[]={1000.0,1.0,1.0,
                            1.0,100000000.0,100000000.0,
                            483600000000.0*1000.0};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                try {
                    // Mirrors case 3 of the watcher.
                    Double arrayDouble[]={1000.0,1.0,1.0,
                            1.0,100000000.0,100000000.0,
                            483600000000.0*1000.0};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                try {
                    // Mirrors case 4 of the watcher.
                    Double arrayDouble[]={1000.0,1.0,1.0,
                            1.0,100000000.0,100000000.0,
                            483600000000.0*1000.0};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                try {
                    // Mirrors case 5 of the watcher. Example: "4" to target 5 gives 4 * 1.0 = 4.0.
                    Double arrayDouble[]={0.00001,1.0/100000000.0,1.0/100000000.0,
                            1.0/100000000.0,1.0,1.0,
                            4835978.981};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                try {
                    // Mirrors case 6 of the watcher.
                    Double arrayDouble[]={0.00001,1.0/100000000.0,1.0/100000000.0,
                            1.0/100000000.0,1.0,1.0,
                            4835978.981};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                try {
                    // Mirrors case 7 of the watcher. Example: "10" to target 5 gives 10 *
                    // 2.0678e-07 = 2.0678e-06 before formatting.
                    Double arrayDouble[]={2.0678e-12,2.0678e-15,2.0678e-15,
                            2.0678e-15, 2.0678e-07,2.0678e-07,
                            1.0};
                    if(position2>0){
                        convertirFlujo=Double.valueOf(valorFlujo)*arrayDouble[position2-1];
                        resultado1Flujo = String.format(Utilidades.calculoDecimales(convertirFlujo),convertirFlujo);
                        resultadoFlujo.setText(resultado1Flujo);
                    }else{
                        resultadoFlujo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Clearing a selection changes nothing, so the last result stays on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Hosts implement this single method to pass the type check in onAttach.
         */
        void onFlujoFragmentInteraction(String mensaje);
    }
}
