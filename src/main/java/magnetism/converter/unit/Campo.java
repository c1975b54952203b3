/*
 * Runs a unit-conversion screen for magnetic quantities. The user picks a source unit in the first
 * spinner and a target unit in the second, then types a number. The result is that number times a
 * factor taken from a table chosen by the source position. The same conversion switch runs after
 * every text edit and after every spinner change, and both paths write the shared fields
 * valorCampo, convertirCampo, resultado1Campo and mensajeCompartirCampo. The save, copy and share
 * buttons each rebuild the message with Utilidades.crearCadenaCompartir and act only when it is
 * non-empty; save writes a classMagnetism record through AdminSQLliteData, and interstitial calls
 * through Utilidades are gated on VARIABLECOMPRA.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Campo.OnFragmentInteractionListener} interface.
 * Use the {@link Campo#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Campo extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 and ARG_PARAM2 are the Bundle keys that newInstance writes and onCreate reads
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Both spinners return to this index when the view is created and on refresh. No conversion
     * treats position 0 as a valid unit, so it leaves the result at the convertir4 text.
     */
    public static final int DEFAULT_POSITION_CAMPO = 0;
    protected int positionCampo;
    protected String selectionCampo;
    /**
     * Filled from R.array.Campo1, the same array that feeds the spinner adapter, so a spinner's
     * selected position indexes straight into it when a record is saved.
     */
    String[] arrayCampo;
    protected String valorCampo;
    protected String resultado1Campo;
    protected double convertirCampo;
    /**
     * One adapter backs both spinners, so source and target list the same units in the same order.
     */
    protected ArrayAdapter<CharSequence> adapterCampo;
    Spinner spinner1Campo, spinner2Campo;
    EditText valueCampo;
    TextView unidadesCampo;
    TextView resultadoCampo;
    ImageButton shareCalculoCampo, copyCalculoCampo, refreshCalculoCampo, saveCalculoCampo;
    View v;
    InterstitialAd mInterstitialAd;
    int bool_calculo=10;
    String cuerpoCampo;
    /**
     * Every handler rebuilds this before reading it. An empty string means there is nothing to
     * save, copy or share.
     */
    String mensajeCompartirCampo = "";
    /**
     * A single record created in the constructor and refilled with the current units, value and
     * result on each save.
     */
    classMagnetism magnetismClass;
    /**
     * Holds the value guardarDatosBD returned on the last save, and stays 0 before any save.
     */
    long validarGuardar = 0;
    /**
     * Starts at 1 and drops to 0 once a save has been written.
     */
    int botonGuardarCal = 1;
    String urlCampo;
    String getstringCampo;
    SharedPreferences prefe;

    /**
     * Set to the host activity in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Framework re-creation also goes through this no-argument constructor, so every instance gets
     * its own magnetismClass record whether or not newInstance was used.
     */
    public Campo() {
        // Required empty public constructor
        magnetismClass = new classMagnetism();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Campo.
     */
    public static Campo newInstance(String param1, String param2) {
        Campo fragment = new Campo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads the arguments back under the same keys.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the bare constructor there are no arguments, and mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v =  inflater.inflate(R.layout.fragment_campo, container, false);

        SharedPreferences preferencias= getActivity().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE);
        // The stored flag defaults to -1. Every value other than 1 is folded into 2 below, so
        // afterwards VARIABLECOMPRA is always 1 or 2.
        Utilidades.VARIABLECOMPRA = preferencias.getInt("magnetismAdmob",-1);

        if (Utilidades.VARIABLECOMPRA != 1){
            Utilidades.VARIABLECOMPRA = 2;
        }

        // The Mobile Ads SDK is initialised with the app id before any interstitial is created.
        MobileAds.initialize(getContext(),
                "ca-app-pub-0000000000000000~0000000000");

        // The interstitial is built unconditionally, so the later Utilidades.mostrarInterstitial
        // calls always get a non-null ad object together with VARIABLECOMPRA.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // An ad is requested and Utilidades.showInterstitial is called only when the flag is 2; a
        // stored value of 1 skips both.
        if (Utilidades.VARIABLECOMPRA == 2){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Utilidades.showInterstitial(mInterstitialAd);
        }

        // Every view is looked up here, before any listener that reads these fields is attached.
        spinner1Campo = v.findViewById(R.id.spinner1Campo);
        spinner2Campo = v.findViewById(R.id.spinner2Campo);
        valueCampo = v.findViewById(R.id.valueCampo);
        unidadesCampo = v.findViewById(R.id.unidadesCampo);
        resultadoCampo = v.findViewById(R.id.resultadoCampo);

        saveCalculoCampo = v.findViewById(R.id.saveCalculoCampo);
        copyCalculoCampo = v.findViewById(R.id.copyCalculoCampo);
        shareCalculoCampo = v.findViewById(R.id.shareCalculoCampo);
        refreshCalculoCampo = v.findViewById(R.id.refreshCalculoCampo);

        //Adaptando string spinner1Campo.
        adapterCampo = ArrayAdapter.createFromResource(getContext(), R.array.Campo1, R.layout.spinner_item_selected);
        adapterCampo.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner1Campo.setAdapter(adapterCampo);
        spinner1Campo.setSelection(DEFAULT_POSITION_CAMPO);
        spinner1Campo.setOnItemSelectedListener(this);

        //Adaptando string spinner2Campo.
        spinner2Campo.setAdapter(adapterCampo);
        // Sharing the adapter keeps the target spinner's positions aligned with arrayCampo as
        // well.
        spinner2Campo.setSelection(DEFAULT_POSITION_CAMPO);
        spinner2Campo.setOnItemSelectedListener(this);

        //arrayCampo.
        arrayCampo = getResources().getStringArray(R.array.Campo1);

        // Each edit of the value field recomputes the result in afterTextChanged using the current
        // spinner positions.
        valueCampo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No work happens here: the empty check takes no action and all computation is
                // done in afterTextChanged.
                String valor = charSequence.toString();

                if (valor.equals("")){
                    //no se hace nada.
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int logitudTextoCampo = valueCampo.getText().toString().length();

                // The message is built before the result is recomputed below, so it reads the
                // result view as it stood before this edit.
                mensajeCompartirCampo = Utilidades.crearCadenaCompartir(arrayCampo, spinner1Campo, valueCampo,
                        spinner2Campo, resultadoCampo);

                // A non-empty message turns the save button back on after a previous save disabled
                // it.
                if (mensajeCompartirCampo.length() > 0){
                    saveCalculoCampo.setEnabled(true);
                    saveCalculoCampo.setImageResource(R.drawable.ic_sd_card_black_24dp);
                }


                // An emptied field shows the convertir4 text without any toast.
                if (logitudTextoCampo == 0){
                    resultadoCampo.setText(R.string.convertir4);
                }else {
                    int spinner1position = spinner1Campo.getSelectedItemPosition();
                    int spinner2position = spinner2Campo.getSelectedItemPosition();

                    // Source position 0 is rejected here with the error1 toast, before the switch
                    // runs.
                    if (spinner1position < 1){
                        resultadoCampo.setText(getString(R.string.convertir4));

                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }else {
                        valorCampo = valueCampo.getText().toString();

                        // A source position above 4 matches no case, so the result view keeps its
                        // previous text.
                        switch (spinner1position){
                            case 0:
                            try{
                                resultadoCampo.setText(getString(R.string.convertir4));
                            }catch (NumberFormatException ex){
                                Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                            }
                                break;
                            case 1:
                                try{
                                    // The four factors belong to target positions 1 to 4 in order.
                                    // For example, source 1, target 3 and input 10 give 10 ×
                                    // 0.0126 = 0.126.
                                    Double conversionElectroMagnetica [] = {1.0, 1.0, 0.0126, 1.2566};

                                    if (spinner2position > 0){
                                        // spinner2position-1 maps target positions 1 to 4 onto
                                        // indexes 0 to 3. Double.valueOf throws
                                        // NumberFormatException for text such as "." or "-", and
                                        // the catch below handles it.
                                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                                        // Utilidades.calculoDecimales picks a format pattern from
                                        // the value, and String.format applies that pattern to the
                                        // same value.
                                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                                        resultadoCampo.setText(resultado1Campo);
                                    }else {
                                        // Target position 0 gives the convertir4 text and the
                                        // error1 toast instead of a number.
                                        resultadoCampo.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                    }
                                }catch (NumberFormatException ex){
                                    // On unparsable input only the error2 toast appears; the
                                    // result view keeps whatever it showed before.
                                    Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 2:
                                try{
                                    // This is the same table as case 1, so source positions 1 and
                                    // 2 give identical results.
                                    Double conversionElectroMagnetica [] = {1.0, 1.0, 0.0126, 1.2566};

                                    if (spinner2position > 0){
                                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                                        resultadoCampo.setText(resultado1Campo);
                                    }else {
                                        resultadoCampo.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                    }
                                }catch (NumberFormatException ex){
                                    Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                                }

                            break;
                            case 3:
                                try{
                                    // Target 3 is the identity here. With input 2, target 4 gives
                                    // 2 × 100.0 = 200.0 and target 1 gives 159.155.
                                    Double conversionElectroMagnetica [] = {79.5775, 79.5775, 1.0, 100.0};

                                    if (spinner2position > 0){
                                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                                        resultadoCampo.setText(resultado1Campo);
                                    }else {
                                        resultadoCampo.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                    }
                                }catch (NumberFormatException ex){
                                    Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 4:
                                try{
                                    // With input 50, target 3 gives 50 × 0.01 = 0.5 and target 4
                                    // returns 50.0 unchanged.
                                    Double conversionElectroMagnetica [] = {0.7958, 0.7958, 0.01, 1.0};

                                    if (spinner2position > 0){
                                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                                        resultadoCampo.setText(resultado1Campo);
                                    }else {
                                        resultadoCampo.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                                    }
                                }catch (NumberFormatException ex){
                                    Toast.makeText(getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                    }
                }
            }
        });

        // Save first calls the interstitial helper, then rebuilds the message so the check
        // reflects the current inputs.
        saveCalculoCampo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //mostrando anuncio completo.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 3);
                mensajeCompartirCampo = Utilidades.crearCadenaCompartir(arrayCampo,spinner1Campo, valueCampo,
                        spinner2Campo,resultadoCampo);

                if (mensajeCompartirCampo.length() > 0){
                    // Both positions index arrayCampo, which is safe because the spinners are fed
                    // from the same resource array.
                    magnetismClass.setUnidades1(arrayCampo[spinner1Campo.getSelectedItemPosition()]);
                    magnetismClass.setUnidades2(arrayCampo[spinner2Campo.getSelectedItemPosition()]);
                    magnetismClass.setResultado(resultadoCampo.getText().toString());
                    magnetismClass.setValor(valueCampo.getText().toString());

                    // A connection is opened for each save and closed after the confirmation
                    // toast.
                    AdminSQLliteData bd = new AdminSQLliteData(getContext());
                    bd.conectarBD();
                    validarGuardar = bd.guardarDatosBD(magnetismClass);

                    Toast.makeText(getContext(), getString(R.string.calculo1), Toast.LENGTH_SHORT).show();
                    bd.closeBD();

                    // The button stays disabled, with the alternate icon, until an edit or a
                    // spinner change produces a non-empty message again.
                    saveCalculoCampo.setEnabled(false);
                    saveCalculoCampo.setImageResource(R.drawable.ic_sd_card_black_24dp1);
                    botonGuardarCal = 0;
                }else {
                    // With an empty message nothing is written, and the error4 toast is shown.
                    Toast.makeText(getContext(), getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();


                }
            }
        });

        copyCalculoCampo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mensajeCopiar;

                //mostrando anuncio completo.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 3);
                mensajeCompartirCampo = Utilidades.crearCadenaCompartir(arrayCampo,spinner1Campo, valueCampo,
                        spinner2Campo,resultadoCampo);
                // The copied text is the shared message plus a trailer. mensajeCompartirCampo
                // itself is not extended.
                mensajeCopiar = mensajeCompartirCampo;

                //Preparando para copiar.
                if (mensajeCopiar.length() > 0){
                    // The trailer is a blank line, the app name and a store link built from this
                    // app's package name.
                    mensajeCopiar += "\n\n"+getString(R.string.app_name)+"\n"+
                            Uri.parse("http://play.google.com/store/apps/details?id="+ getContext().getPackageName()).toString();

                    Snackbar.make(view, getString(R.string.convertir6), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.convertir7), null).show();
                    // This is the android.text ClipboardManager; setText replaces the clipboard
                    // contents with the whole message.
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(mensajeCopiar);
                }else {
                    Toast.makeText(getContext(), getResources().getText(R.string.error3),Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareCalculoCampo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike save and copy, the interstitial call here comes after the share attempt,
                // passes 2 as its last argument, and runs even when the message was empty.
                String mensajeCompartir;

                mensajeCompartirCampo = Utilidades.crearCadenaCompartir(arrayCampo,spinner1Campo, valueCampo,
                        spinner2Campo,resultadoCampo);
                mensajeCompartir = mensajeCompartirCampo;

                if (mensajeCompartir.length() > 0){
                    mensajeCompartir += "\n\n"+getString(R.string.app_name)+"\n"+
                            Uri.parse("http://play.google.com/store/apps/details?id="+ getContext().getPackageName()).toString();

                    // A plain-text ACTION_SEND with the app name as subject goes through a
                    // chooser, so the user picks the receiving app.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    shareIntent.putExtra(Intent.EXTRA_TEXT, mensajeCompartir);

                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                }else {
                    // An empty message gets the same error3 toast as copy.
                    Toast.makeText(getContext(), getResources().getText(R.string.error3),Toast.LENGTH_SHORT).show();

                }


                //mostrando anuncio completo.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 2);
            }
        });

        refreshCalculoCampo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners go back to DEFAULT_POSITION_CAMPO.
                spinner1Campo.setSelection(DEFAULT_POSITION_CAMPO);
                spinner2Campo.setSelection(DEFAULT_POSITION_CAMPO);

                // Clearing the text fires afterTextChanged with length 0, which shows convertir4.
                // Any onItemSelected fired by the resets finds the field empty and does the same.
                valueCampo.setText("");
                resultadoCampo.setText(getString(R.string.convertir4));
            }
        });

        return v;
    }

    /**
     * The buttons use their own anonymous listeners; this interface method has no body.
     */
    @Override
    public void onClick(View view) {

    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, otherwise attaching the fragment
        // throws a RuntimeException.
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
        // Clearing the reference means the fragment no longer points at the detached activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Runs before super on every view teardown, including when the fragment moves to the back
        // stack, so Utilidades.fragmentUltimo always ends up holding fragmentCampo.
        Utilidades.fragmentUltimo = Utilidades.fragmentCampo;
        super.onDestroyView();
    }

    /**
     * Either spinner calls this. The arguments saying which one changed are ignored, and both
     * positions are read afresh.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The lookups return the same views already stored in onCreateView.
        spinner1Campo = v.findViewById(R.id.spinner1Campo);
        spinner2Campo = v.findViewById(R.id.spinner2Campo);

        int spinner1position = spinner1Campo.getSelectedItemPosition();
        int spinner2position = spinner2Campo.getSelectedItemPosition();
        // As in afterTextChanged, an empty field shows the placeholder result without a toast.
        valorCampo = valueCampo.getText().toString();
        if (valorCampo.length() == 0) {
            resultadoCampo.setText(R.string.convertir4);
            return;
        }

        //Mandando mensaje para compartir y copiar.
        mensajeCompartirCampo = Utilidades.crearCadenaCompartir(arrayCampo, spinner1Campo,
                valueCampo, spinner2Campo, resultadoCampo);


        //aplicandolo cuando mensaje este lleno.
        if (mensajeCompartirCampo.length() > 0){
            // As in the text watcher, a non-empty message re-enables saving after an earlier save.
            saveCalculoCampo.setEnabled(true);
            saveCalculoCampo.setImageResource(R.drawable.ic_sd_card_black_24dp);
        }

        // There is no separate check for source position 0 here, so it reaches case 0 and shows
        // convertir4 without the error1 toast that afterTextChanged gives.
        switch (spinner1position){
            case 0:
            try{
                resultadoCampo.setText(getString(R.string.convertir4));
            }catch (NumberFormatException ex){
                Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
            }
                break;
            case 1:
                try{
                    // These tables repeat those in afterTextChanged, so a factor changed in one
                    // place must also be changed in the other or the two paths will disagree.
                    Double conversionElectroMagnetica [] = {1.0, 1.0, 0.0126, 1.2566};

                    if (spinner2position > 0){
                        // Same lookup as the watcher: target positions 1 to 4 select factors 0 to
                        // 3. For example, input 5 to target 4 gives 5 × 1.2566 = 6.283.
                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                        resultadoCampo.setText(resultado1Campo);
                    }else {
                        resultadoCampo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                }catch (NumberFormatException ex){
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                try{
                    // Identical to case 1, so source positions 1 and 2 convert the same way.
                    Double conversionElectroMagnetica [] = {1.0, 1.0, 0.0126, 1.2566};

                    if (spinner2position > 0){
                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                        resultadoCampo.setText(resultado1Campo);
                    }else {
                        resultadoCampo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                }catch (NumberFormatException ex){
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }

                break;
            case 3:
                try{
                    // Input 1 to target 1 gives 79.5775, and to target 3 gives 1.0.
                    Double conversionElectroMagnetica [] = {79.5775, 79.5775, 1.0, 100.0};

                    if (spinner2position > 0){
                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                        resultadoCampo.setText(resultado1Campo);
                    }else {
                        resultadoCampo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                }catch (NumberFormatException ex){
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                try{
                    // Input 100 to target 1 gives 79.58, and to target 3 gives 1.0.
                    Double conversionElectroMagnetica [] = {0.7958, 0.7958, 0.01, 1.0};

                    if (spinner2position > 0){
                        convertirCampo = Double.valueOf(valorCampo) * conversionElectroMagnetica[spinner2position-1];

                        resultado1Campo = String.format(Utilidades.calculoDecimales(convertirCampo), convertirCampo);
                        resultadoCampo.setText(resultado1Campo);
                    }else {
                        resultadoCampo.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(),getString(R.string.error1),Toast.LENGTH_LONG).show();
                    }
                }catch (NumberFormatException ex){
                    // The error2 toast appears and the result view keeps its last text.
                    Toast.makeText(view.getContext(),getString(R.string.error2),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * With no selection the result view is left as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Host activities implement this so that the type check in onAttach passes.
         */
        void onCampoFragmentInteraction(String uri);
    }
}
