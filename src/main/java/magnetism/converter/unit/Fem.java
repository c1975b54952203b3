/*
 * Converts a number typed by the user between two units picked in two spinners that share one list
 * of unit names, and shows the result in a text view. A text watcher on the input and the
 * spinners' selection callback run the same conversion. The source position picks a factor table,
 * and the target position picks the factor inside it. The save, copy and share buttons rebuild a
 * summary string from the current widgets. Only when that string is non-empty do they store the
 * calculation in a local database, put it on the clipboard or send it through a chooser. A flag
 * read from shared preferences decides whether interstitial ads are requested.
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
 * {@link Fem.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fem#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fem extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Bundle keys that newInstance uses to store the two strings and that onCreate uses to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Root view inflated in onCreateView. onItemSelected looks the spinners up through it again,
     * so it must be set before any selection callback arrives.
     */
    View v;
    Spinner spinner1Fem, spinner2Fem;
    TextView resultadoFem, unidadesFem;
    EditText valueFem;
    /**
     * One adapter backs both spinners, so both list the same units in the same order as arrayFem.
     */
    protected ArrayAdapter<CharSequence> adapterFem;//adaptador de datos
    ImageButton saveCalculoFem, copyCalculoFem, shareCalculoFem, refreshCalculoFem;
    SharedPreferences prefe;
    /**
     * Starting selection for both spinners. A target at this position produces no conversion, only
     * the placeholder result.
     */
    public static final int DEFAULT_POSITION_FEM = 0;
    protected int positionFem = DEFAULT_POSITION_FEM;
    /**
     * Unit labels loaded from the same resource as the adapter, so a spinner position indexes
     * straight into this array when saving.
     */
    String [] arrayFem;
    String getstringFem, cuerpoFem, urlFem;
    int bool_calculo = 10;
    /**
     * valorFem holds the raw input text and resultado1Fem the formatted result shown to the user.
     */
    protected String selectionFem, valorFem, resultado1Fem;
    protected double convertirFem;
    InterstitialAd mInterstitialAd;
    /**
     * Summary built by Utilidades.crearCadenaCompartir. Its length decides whether save is enabled
     * and whether save, copy and share act at all.
     */
    String mensajeCompartirFem="";
    /**
     * Single holder reused for every save; each save overwrites its four fields before handing it
     * to the database helper.
     */
    classMagnetism magnetismClass = new classMagnetism();
    /**
     * Value returned by guardarDatosBD for the last save.
     */
    long validarGuardar = 0;
    int botonGuardarCal = 1;

    public Fem() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fem.
     */
    public static Fem newInstance(String param1, String param2) {
        Fem fragment = new Fem();
        Bundle args = new Bundle();
        // Arguments travel in a Bundle so they are restored with the fragment; onCreate reads them
        // back under the same keys.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built through the empty constructor without newInstance has no arguments,
        // hence the null check.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_fem,container,false);

        // The stored int defaults to -1 when the key is absent. Any value other than 1 is
        // normalised to 2 on the next lines, and 2 is the case in which ads are requested and
        // shown. The same value is passed to every mostrarInterstitial call.
        Utilidades.VARIABLECOMPRA = (getActivity().getSharedPreferences("PREFERENCIAS_MAGNETISM", Context.MODE_PRIVATE).getInt("magnetismAdmob", -1));
        if (Utilidades.VARIABLECOMPRA != 1){
            Utilidades.VARIABLECOMPRA = 2;
        }

        //cargar interstitial
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");

        // The ad object is always created so the click handlers can pass it along, but a request
        // is issued only when the flag is 2.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        if (Utilidades.VARIABLECOMPRA == 2) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Utilidades.showInterstitial (mInterstitialAd);
        }

        spinner1Fem = v.findViewById(R.id.spinner1Fem);
        spinner2Fem = v.findViewById(R.id.spinner2Fem);
        valueFem = v.findViewById(R.id.valueFem);
        unidadesFem = v.findViewById(R.id.unidadesFem);
        resultadoFem = v.findViewById(R.id.resultadoFem);
        saveCalculoFem = v.findViewById(R.id.saveCalculoFem);
        copyCalculoFem = v.findViewById(R.id.copyCalculoFem);
        shareCalculoFem = v.findViewById(R.id.shareCalculoFem);
        refreshCalculoFem = v.findViewById(R.id.refreshCalculoFem);

        // Spinner entries come from the same array resource that is read into arrayFem below,
        // keeping positions and labels aligned.
        adapterFem = ArrayAdapter.createFromResource(getContext(),R.array.Fuerza1,R.layout.spinner_item_selected);
        adapterFem.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner1Fem.setAdapter(adapterFem);
        spinner1Fem.setSelection(DEFAULT_POSITION_FEM);   // esta linea permite que siempre comience en la posicion 0
        spinner1Fem.setOnItemSelectedListener(this);
        spinner2Fem.setAdapter(adapterFem);
        spinner2Fem.setSelection(DEFAULT_POSITION_FEM);   // esta linea permite que siempre comience en la posicion 0
        spinner2Fem.setOnItemSelectedListener(this);

        // Must use the same resource as the adapter, or saved labels would not match what the
        // spinners show.
        arrayFem = getResources().getStringArray(R.array.Fuerza1);

        // Recomputes the result on every edit of the input field.
        valueFem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if(s.equals("")) {
                    //No necesitamos hacer nada aquí
                }
            }

            @Override
            public void afterTextChanged(Editable s){
                int logitudEditText = valueFem.getText().toString().length();
                // The summary is rebuilt on each edit so the save button, disabled after a save,
                // becomes usable again once there is something to save.
                mensajeCompartirFem = Utilidades.crearCadenaCompartir(arrayFem,spinner1Fem,valueFem,spinner2Fem,resultadoFem);
                if (mensajeCompartirFem.length() > 0){
                    saveCalculoFem.setEnabled(true);
                    saveCalculoFem.setImageResource(R.drawable.ic_sd_card_black_24dp);
                }
                // An empty field shows the placeholder result without any toast.
                if (logitudEditText == 0) {
                    resultadoFem.setText(R.string.convertir4);
                } else {
                    int pos1 = spinner1Fem.getSelectedItemPosition();
                    int pos2 = spinner2Fem.getSelectedItemPosition();

                    // With no source unit chosen, the placeholder is shown together with the
                    // error1 toast.
                    if (pos1 >= 1) {
                        valorFem = valueFem.getText().toString();
                        // The source position selects the factor table and the target position,
                        // minus one, selects the factor within it.
                        switch (pos1) {
                            case 0: {
                                try {
                                    resultadoFem.setText(getString(R.string.convertir4));
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                            }break;
                            case 1:  {
                                try {
                                    //factores desde la unidad de la posicion 1
                                    Double[] cgs_si = {1.0, 1.2566};
                                    if (pos2 > 0) {
                                        // Double.valueOf throws NumberFormatException for text it
                                        // cannot parse, such as a lone "-" or "."; the catch below
                                        // shows the error2 toast and leaves the previous result on
                                        // screen.
                                        convertirFem = Double.valueOf(valorFem) * cgs_si[pos2 - 1];
                                        // calculoDecimales returns a format pattern for this
                                        // value, which String.format then applies to the same
                                        // value.
                                        resultado1Fem = String.format(Utilidades.calculoDecimales(convertirFem), convertirFem);
                                        resultadoFem.setText(resultado1Fem);
                                    } else {
                                        resultadoFem.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                            }break;
                            case 2:  {
                                try {
                                    //factores desde la unidad de la posicion 2
                                    Double[] si_cgs = {0.7958, 1.0};
                                    // A target of 0 has no factor, so the placeholder and the
                                    // error1 toast are shown instead.
                                    if (pos2 > 0) {
                                        convertirFem = Double.valueOf(valorFem) * si_cgs[pos2 - 1];
                                        resultado1Fem = String.format(Utilidades.calculoDecimales(convertirFem), convertirFem);
                                        resultadoFem.setText(resultado1Fem);
                                    } else {
                                        resultadoFem.setText(getString(R.string.convertir4));
                                        Toast.makeText(getContext(), getString(R.string.error1),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                                }
                            } break;
                        }
                    } else {
                        resultadoFem.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        saveCalculoFem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial may be shown before the save itself; the flag and the ad object
                // are passed through as they are.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 3);
                mensajeCompartirFem = Utilidades.crearCadenaCompartir(arrayFem,spinner1Fem,valueFem,spinner2Fem,resultadoFem);
                // Nothing is stored unless the summary is non-empty; otherwise the error4 toast
                // explains why.
                if (mensajeCompartirFem.length() > 0){
                    // Labels are looked up by spinner position in arrayFem, which relies on it
                    // matching the adapter's order.
                    magnetismClass.setUnidades1(arrayFem[spinner1Fem.getSelectedItemPosition()]);
                    magnetismClass.setUnidades2(arrayFem[spinner2Fem.getSelectedItemPosition()]);
                    magnetismClass.setResultado(resultadoFem.getText().toString());
                    magnetismClass.setValor(valueFem.getText().toString());
                    // Each click opens a fresh helper, connects, writes one row and closes, in
                    // that order.
                    AdminSQLliteData admin = new AdminSQLliteData(getContext());
                    admin.conectarBD();
                    validarGuardar = admin.guardarDatosBD(magnetismClass);
                    Toast.makeText(getContext(), getString(R.string.calculo1), Toast.LENGTH_SHORT).show();
                    admin.closeBD();
                    // Disabling the button and swapping its icon stops the same calculation being
                    // saved twice. The text watcher or onItemSelected re-enables it once the
                    // summary is non-empty.
                    saveCalculoFem.setEnabled(false);
                    saveCalculoFem.setImageResource(R.drawable.ic_sd_card_black_24dp1);
                    botonGuardarCal = 0;
                } else {
                    Toast.makeText(getContext(), getResources().getText(R.string.error4), Toast.LENGTH_SHORT).show();
                }
            }
        });


        copyCalculoFem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 3);
                mensajeCompartirFem = Utilidades.crearCadenaCompartir(arrayFem, spinner1Fem, valueFem, spinner2Fem, resultadoFem);
                if (mensajeCompartirFem.length() > 0){
                    // Clipboard text is the summary, a blank line, the app name and the store page
                    // address built from this package name.
                    String uriText = mensajeCompartirFem + "\n\n" + getString(R.string.app_name) + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName()).toString();
                    Snackbar.make(view, getString(R.string.convertir6), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.convertir7), null).show();
                    // Uses the android.text ClipboardManager; setText replaces whatever the
                    // clipboard held.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(uriText);
                } else {
                    Toast.makeText(getContext(), getResources().getText(R.string.error3), Toast.LENGTH_SHORT).show();
                }
            }
        });


        shareCalculoFem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mensajeCompartirFem = Utilidades.crearCadenaCompartir(arrayFem, spinner1Fem, valueFem, spinner2Fem, resultadoFem);
                if (mensajeCompartirFem.length() > 0){
                    String uriText = mensajeCompartirFem + "\n\n" + getString(R.string.app_name) + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName()).toString();
                    // A plain-text ACTION_SEND with the app name as subject, wrapped in a chooser
                    // so the user picks the target app.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,uriText);
                    startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.app_name)));
                } else {
                    Toast.makeText(getContext(), getResources().getText(R.string.error3), Toast.LENGTH_SHORT).show();
                }
                // Runs after the chooser is started, on both branches, so an interstitial can
                // follow a share or a failed share.
                Utilidades.mostrarInterstitial(Utilidades.RADONINTERSTITIAL2, mInterstitialAd, Utilidades.VARIABLECOMPRA, 2);
            }
        });


        refreshCalculoFem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners go back to the first position. Clearing the text also fires
                // afterTextChanged with empty input, which shows the placeholder too.
                spinner1Fem.setSelection(DEFAULT_POSITION_FEM);
                spinner2Fem.setSelection(DEFAULT_POSITION_FEM);
                valueFem.setText("");
                resultadoFem.setText(getString(R.string.convertir4));
            }
        });


        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException.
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
        // Dropping the reference keeps a detached fragment from holding on to its activity.
        mListener = null;
    }


    /**
     * The buttons get their own anonymous listeners in onCreateView, so this interface method does
     * no work.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    /**
     * Callback method to be invoked when an item in this view has been
     * selected. This callback is invoked only when the newly selected
     * position is different from the previously selected position or if
     * there was no selected item.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that is selected
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners, so positions are read from both spinners rather than
        // from the position argument.
        spinner1Fem = v.findViewById(R.id.spinner1Fem);
        spinner2Fem = v.findViewById(R.id.spinner2Fem);
        int pos1 = spinner1Fem.getSelectedItemPosition();
        int pos2 = spinner2Fem.getSelectedItemPosition();

        // As in the text watcher, an empty field shows the placeholder result without a toast.
        valorFem = valueFem.getText().toString();
        if (valorFem.length() == 0) {
            resultadoFem.setText(R.string.convertir4);
            return;
        }

        // As in the text watcher, a non-empty summary re-enables the save button after a previous
        // save disabled it.
        mensajeCompartirFem = Utilidades.crearCadenaCompartir(arrayFem, spinner1Fem, valueFem, spinner2Fem, resultadoFem);
        if (mensajeCompartirFem.length() > 0){
            saveCalculoFem.setEnabled(true);
            saveCalculoFem.setImageResource(R.drawable.ic_sd_card_black_24dp);
        }

        // Same conversion as the text watcher, but a source of 0 here shows the placeholder
        // without a toast.
        switch (pos1) {
            case 0: {
                try {
                    resultadoFem.setText(getString(R.string.convertir4));
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
            }break;
            case 1:  {
                try {
                    //factores desde la unidad de la posicion 1
                    Double[] cgs_si = {1.0, 1.2566};
                    if (pos2 > 0) {
                        convertirFem = Double.valueOf(valorFem)*cgs_si[pos2-1];
                        resultado1Fem = String.format( Utilidades.calculoDecimales(convertirFem), convertirFem);
                        resultadoFem.setText(resultado1Fem);
                    } else {
                        resultadoFem.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
            }break;
            case 2:  {
                try {
                    //factores desde la unidad de la posicion 2
                    Double[] si_cgs = {0.7958, 1.0};
                    if (pos2 > 0) {
                        convertirFem = Double.valueOf(valorFem)*si_cgs[pos2-1];
                        resultado1Fem = String.format(Utilidades.calculoDecimales(convertirFem), convertirFem);
                        resultadoFem.setText(resultado1Fem);
                    } else {
                        resultadoFem.setText(getString(R.string.convertir4));
                        Toast.makeText(getContext(), getString(R.string.error1),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(), getString(R.string.error2), Toast.LENGTH_LONG).show();
                }
            } break;
        }


    }


    @Override
    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onDestroyView() {
        // Records this fragment as the last one shown in a static Utilidades field before the view
        // is torn down.
        Utilidades.fragmentUltimo = Utilidades.fragmentFem;
        super.onDestroyView();
    }

    /**
     * Host activities must implement this interface, as onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFemFragmentInteraction(String nameClass);
    }
}
